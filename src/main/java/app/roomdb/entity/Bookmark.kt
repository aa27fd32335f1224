package app.roomdb.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A bookmarked page, keyed by its url, with what its preview gave.
 */
@Entity(tableName = "bookmark")
data class Bookmark(
    @PrimaryKey
    val url: String,
    val title: String,
    @ColumnInfo(name = "image_url")
    val imageUrl: String,
    val description: String,
    val name: String,
    @ColumnInfo(name = "media_type")
    val mediaType: String
)
