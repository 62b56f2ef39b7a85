/*
 * Receives the result, error or progress of one upload, keyed by uniqueKey.
 */
package upload2

interface UploadCallback {
    fun onUploaded(uniqueKey: String?, url: String?)

    fun onUploadError(uniqueKey: String?, errorCode: Int, errorMsg: String?)

    fun onUploadProgress(uniqueKey: String?, percent: Int)
}
