/*
 * Room data access for FaceBodyPhoto rows keyed by filePath, with suspend lookups, inserts and
 * deletions, and a count that can be checked against the deleteOverLimit cap.
 */
package com.huantansheng.easyphotos.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface FaceBodyDao {
    /**
     * Returns null when no row has this path.
     */
    @Query("SELECT * FROM FaceBodyPhoto WHERE filePath = :filePath")
    suspend fun findByFilePath(filePath: String): FaceBodyPhoto?

    @Insert
    suspend fun insertAll(vararg faceBodyPhoto: FaceBodyPhoto)

    @Query("DELETE FROM FaceBodyPhoto WHERE filePath = :filePath")
    suspend fun deleteByFilePath(filePath: String)

    @Query("DELETE FROM FaceBodyPhoto")
    suspend fun clearAll()

    /**
     * Total number of rows, which can be compared with the deleteOverLimit cap.
     */
    @Query("select count(*) from FaceBodyPhoto")
    suspend fun count():Int

    /**
     * Keeps the [limit] most recently written rows and deletes the rest.
     */
    @Query("DELETE FROM FaceBodyPhoto WHERE filePath NOT IN (SELECT filePath FROM FaceBodyPhoto ORDER BY dbUpdateTime DESC LIMIT :limit)")
    suspend fun deleteOverLimit(limit: Int = 1000)
}
