/*
 * Suspending loader that returns all DIDEntity rows from the event DAO, so it must run in a
 * coroutine.
 */
package com.evvozo.facee.did.ui

import com.evvozo.facee.did.db.DatabaseProvider
import com.evvozo.facee.did.db.model.DIDEntity

class LoadAllDidEntities {
    suspend operator fun invoke(): List<DIDEntity> {
        return DatabaseProvider.getEventDao().getAll()
    }
}
