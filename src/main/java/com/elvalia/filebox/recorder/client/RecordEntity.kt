package com.elvalia.filebox.recorder.client

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of record_entity: a cached download, keyed by its url. */
@Entity(tableName = "record_entity")
class RecordEntity(
    @PrimaryKey
    @JvmField
    @ColumnInfo(name = "url")
    val url: String,
    @JvmField
    @ColumnInfo(name = "file_name")
    val fileName: String,
    @JvmField
    @ColumnInfo(name = "encoded_file_name")
    val encodedFileName: String,
    @JvmField
    @ColumnInfo(name = "file_extension")
    val fileExtension: String,
    @JvmField
    @ColumnInfo(name = "file_path")
    val filePath: String,
    @JvmField
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @JvmField
    @ColumnInfo(name = "last_read_at")
    val lastReadAt: Long,
    @JvmField
    @ColumnInfo(name = "etag")
    val etag: String,
    @JvmField
    @ColumnInfo(name = "file_total_length")
    val fileTotalLength: Long,
)
