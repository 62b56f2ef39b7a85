/*
 * Builds one Room database lazily and caches its two DAOs, so the first getter call opens the
 * database and later calls reuse the same instances.
 */
package com.huantansheng.easyphotos.db

import androidx.room.Room
import com.evvozo.facee.common.AppHolder

/**
 * Room DB 延迟初始化
 */
private val databaseLazy = lazy {
    // Kotlin's lazy is synchronized by default, so concurrent first calls still build one
    // database.
    Room.databaseBuilder(AppHolder.xyApp, UserDatabase::class.java, "mokoroom-db").build()
}

/**
 * 拿到自定义数据库
 */
fun getDatabase(): UserDatabase = databaseLazy.value

/**
 * faceBody dao
 */
private val faceBodyDaoLazy = lazy { getDatabase().faceBodyPhotoDao() }

/**
 * faceBody dao
 */
fun getFaceBodyDao() = faceBodyDaoLazy.value

/**
 * 最近访问图片 dao
 */
private val recentPhotoDaoLazy = lazy { getDatabase().recentPhotoDao() }

/**
 * 最近访问图片 dao
 */
fun getRecentPhotoDao() = recentPhotoDaoLazy.value
