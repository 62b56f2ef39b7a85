package com.huantansheng.easyphotos.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "face_body_photo"
)
/**
 * Keyed by file path, so each file has at most one row. Zero and false defaults mean not yet
 * recorded or checked.
 */
data class FaceBodyPhoto(
    @PrimaryKey @ColumnInfo(name = "file_path") val filePath: String,
    @ColumnInfo(name = "file_update_time") val fileUpdateTime: Long = 0L,//文件修改时间
    @ColumnInfo(name = "db_update_time") val dbUpdateTime: Long = 0L,// 数据的更新时间
    @ColumnInfo(name = "have_face") val haveFace: Boolean = false,// 是否检测过Face
    @ColumnInfo(name = "have_body") val haveBody: Boolean = false,// 是否检查过抠像
    @ColumnInfo(name = "width") val width: Int = 0,
    @ColumnInfo(name = "height") val height: Int = 0,
)
