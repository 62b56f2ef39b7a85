package com.huantansheng.easyphotos.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * These methods are not suspend; Room rejects them on the main thread unless main-thread queries
 * are allowed.
 */
@Dao
interface FaceBodyPhotoDao {

    /**
     * REPLACE overwrites the whole row for an existing file_path.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg faceBodyPhoto: FaceBodyPhoto)

    @Query("DELETE FROM face_body_photo")
    fun deleteAll()

    @Query("DELETE FROM face_body_photo WHERE file_path = :filePath")
    fun deleteByFilePath(filePath: String)

    @Query("SELECT count(*) FROM face_body_photo")
    fun count(): Int

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM face_body_photo WHERE file_path = :filePath")
    fun findByFilePath(filePath: String): FaceBodyPhoto?
}
