/*
 * Lazily builds one Room database named "mokoroom-db" from the app context and exposes its two
 * DAOs, each created once from that shared instance. Nothing is built until a DAO is first read.
 */
@file:JvmName("DatabaseHolder")

package com.huantansheng.easyphotos.db

import androidx.room.Room
import com.evvozo.facee.common.AppHolder

/**
 * Kotlin's default lazy is synchronized, so concurrent first reads still build a single database.
 */
private val databaseLazy = lazy {
    Room
            .databaseBuilder(AppHolder.getApp(), UserDatabase::class.java, "mokoroom-db")
            .build()
}

private val database: UserDatabase
    get() {
        return databaseLazy.value
    }
private val faceBodyDaoLazy = lazy {
    database.faceBodyPhotoDao()
}

val faceBodyDao: FaceBodyDao
    get() {
        return faceBodyDaoLazy.value
    }
private val photoDaoLazy = lazy {
    database.recentPhotoDao()
}

val photoDao: RecentPhotoDao
    get() {
        return photoDaoLazy.value
    }
