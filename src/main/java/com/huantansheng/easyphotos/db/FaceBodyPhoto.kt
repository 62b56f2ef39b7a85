/*
 * Declares the FaceBodyPhoto table with one row per file path. Each row records the file's
 * modification time, when the row was written, whether face and body checks have run, and the
 * image size.
 */
package com.huantansheng.easyphotos.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "FaceBodyPhoto"
)
data class FaceBodyPhoto(
    @PrimaryKey @ColumnInfo(name = "filePath") val filePath: String,
    @ColumnInfo(name = "fileUpdateTime") val fileUpdateTime: Long = 0L,//文件修改时间
    @ColumnInfo(name = "dbUpdateTime") val dbUpdateTime: Long = 0L,// 数据的更新时间
    @ColumnInfo(name = "haveFace") val haveFace: Boolean = false,// 是否检测过Face
    @ColumnInfo(name = "haveBody") val haveBody: Boolean = false,// 是否检查过抠像
    @ColumnInfo(name = "width") val width: Int = 0,
    @ColumnInfo(name = "height") val height: Int = 0,
)
