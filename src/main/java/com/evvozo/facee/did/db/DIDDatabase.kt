package com.evvozo.facee.did.db

import androidx.room.RoomDatabase
import app.did.db.PhotoDao
import app.did.db.UserDao

/**
 * Room generates this class's implementation, including the bodies of both DAO getters.
 */
abstract class DIDDatabase : RoomDatabase() {
    abstract fun getDigitalManDao(): PhotoDao
    abstract fun getEventDao(): UserDao
}
