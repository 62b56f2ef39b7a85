/*
 * Declares storage operations for DIDPhoto records: insert, list all, and delete by object or by
 * path.
 */
package app.did.db

import com.evvozo.facee.did.db.model.DIDPhoto

interface PhotoDao {
    fun insert(photo: DIDPhoto)

    fun getAll(): List<DIDPhoto>

    fun deleteByPath(path: String)

    fun delete(photo: DIDPhoto)
}
