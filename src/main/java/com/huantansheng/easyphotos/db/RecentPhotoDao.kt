/*
 * Room DAO for Photo entities in the recentPhoto table, read back newest first by dbUpdateTime.
 */
package com.huantansheng.easyphotos.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.huantansheng.easyphotos.models.album.entity.Photo

@Dao
interface RecentPhotoDao {

    /**
     * REPLACE means inserting a photo whose primary key already exists overwrites that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(photo: Photo)

    @Query("DELETE FROM recentPhoto")
    fun deleteAll()

    @Delete
    fun delete(photo: Photo)

    @Query("SELECT * FROM recentPhoto Order by dbUpdateTime DESC")
    fun getAll(): List<Photo>

}
