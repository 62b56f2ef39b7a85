/*
 * Builds one Room database named "facee-did-db" from the app context on first use, then hands out
 * its two DAOs, each fetched once and cached.
 */
package com.evvozo.facee.did.db

import androidx.room.Room
import com.evvozo.facee.common.AppContext
import app.did.db.PhotoDao
import app.did.db.UserDao

object DatabaseProvider {
/**
 * The default lazy mode is synchronized, so concurrent first calls still build only one database
 * instance.
 */
private val databaseLazy = lazy {
    Room
        .databaseBuilder(
            AppContext.getContext(),
            DIDDatabase::class.java,
            "facee-did-db"
        ).build()
}

private val eventDaoLazy = lazy {
    getDatabase().getEventDao()
}

private val digitalManDaoLazy = lazy {
    getDatabase().getDigitalManDao()
}

fun getDatabase(): DIDDatabase {
    return database()
}

fun getDigitalManDao(): PhotoDao {
    return digitalManDaoLazy.value
}

private fun database(): DIDDatabase {
    return databaseLazy.value
}

fun getEventDao(): UserDao {
    return eventDaoLazy.value
}
}
