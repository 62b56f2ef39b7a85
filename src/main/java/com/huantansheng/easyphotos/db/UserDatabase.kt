/*
 * Declares the version 1 Room database holding the Photo and FaceBodyPhoto tables. Converters maps
 * column types that Room cannot store directly. getDatabase builds it.
 */
package com.huantansheng.easyphotos.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.huantansheng.easyphotos.models.album.entity.Photo

@Database(
    entities = [Photo::class, FaceBodyPhoto::class],
    version = 1
)
@TypeConverters(Converters::class)
abstract class UserDatabase : RoomDatabase() {

    abstract fun faceBodyPhotoDao(): FaceBodyDao

    abstract fun recentPhotoDao(): RecentPhotoDao

}
