/*
 * Room queries for FaceBodyPhoto rows, looked up and deleted by filePath.
 */
package com.huantansheng.easyphotos.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FaceBodyPhotoDao {

    /**
     * REPLACE overwrites the existing row when a path is inserted again, so saving an updated
     * record needs no separate update call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg faceBodyPhoto: FaceBodyPhoto)

    @Query("DELETE FROM FaceBodyPhoto")
    fun deleteAll()

    @Query("DELETE FROM FaceBodyPhoto WHERE filePath = :filePath")
    fun deleteByFilePath(filePath: String)

    @Query("SELECT count(*) FROM FaceBodyPhoto")
    fun count(): Int

    @Query("SELECT * FROM FaceBodyPhoto WHERE filePath = :filePath")
    fun findByFilePath(filePath: String): FaceBodyPhoto?
}
