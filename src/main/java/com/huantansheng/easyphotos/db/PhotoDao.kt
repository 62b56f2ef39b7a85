/*
 * Room access to the recentPhoto table of Photo entities.
 */
package com.huantansheng.easyphotos.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.huantansheng.easyphotos.models.album.entity.Photo

@Dao
interface PhotoDao {
    @Insert
    fun insert(photo: Photo)

    /**
     * 删除一条记录
     */
    @Delete
    fun delete(photo: Photo)

    @Query("SELECT * FROM recentPhoto ORDER BY name")
    fun getAll(): List<Photo>
}
