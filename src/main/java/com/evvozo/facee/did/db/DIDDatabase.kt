package com.evvozo.facee.did.db

import androidx.room.RoomDatabase
import app.did.db.PhotoDao
import app.did.db.UserDao

/**
 * DIDDatabase_Impl, beside it, implements this class, including the bodies of both DAO getters;
 * Room.databaseBuilder loads it by that name.
 */
abstract class DIDDatabase : RoomDatabase() {
    abstract fun getDigitalManDao(): PhotoDao
    abstract fun getEventDao(): UserDao
}
