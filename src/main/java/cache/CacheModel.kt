/*
 * Declares the properties CacheManager reads for a cached request (key, subDir, maxAge, type,
 * isCompress, policy); each getter here throws NullPointerException whenever it is read.
 */
package cache

class CacheModel<T>() {

    val key: String
        get() {
            throw NullPointerException()
        }
    val subDir: String
        get() {
            throw NullPointerException()
        }
    val maxAge: Long
        get() {
            throw NullPointerException()
        }
    val type: Class<T>
        get() {
            throw NullPointerException()
        }
    val isCompress: Boolean
        get() {
            throw NullPointerException()
        }
    val policy: CachePolicy
        get() {
            throw NullPointerException()
        }
}
