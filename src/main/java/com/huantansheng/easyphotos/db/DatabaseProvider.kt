/*
 * Keeps a single Room database named mokoroom-db and its two DAOs behind lazy delegates. Nothing
 * is built until a DAO getter is first called, and later calls return the same instances.
 */
package com.huantansheng.easyphotos.db

import androidx.room.Room
import com.evvozo.facee.common.AppContext

// 数据库及 DAO 按需创建
private val databaseLazy = lazy {
    Room.databaseBuilder(AppContext.app, UserDatabase::class.java, "mokoroom-db")
        .build()
}
private val faceBodyPhotoDaoLazy = lazy { getDatabase().faceBodyPhotoDao() }
private val photoDaoLazy = lazy { getDatabase().recentPhotoDao() }

private fun getDatabase() = databaseLazy.value

fun getFaceBodyPhotoDao() = faceBodyPhotoDaoLazy.value

fun getPhotoDao() = photoDaoLazy.value
