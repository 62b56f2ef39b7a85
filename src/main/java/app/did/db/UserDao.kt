/*
 * Declares storage operations for DIDEntity records: insert, update and delete, plus lookups of
 * all records, by business id or by status.
 */
package app.did.db

import com.evvozo.facee.did.db.model.DIDEntity

/**
 * Desc: DIDEntity 的数据访问层.
 */
interface UserDao {
    fun insert(vararg users: DIDEntity)

    fun getAll(): List<DIDEntity>

    fun getByBusinessId(businessId: String): DIDEntity?

    fun getByStatus(status: String): List<DIDEntity>

    fun update(user: DIDEntity)

    fun delete(vararg users: DIDEntity)
}
