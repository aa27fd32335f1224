package app.roomdb.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One speed test run, a row of speedTestResults; id 0 lets the database pick the next one.
 */
@Entity(tableName = "speedTestResults")
data class SpeedTest(
    val uploadSpeed: String,
    val downloadSpeed: String,
    val ping: String,
    val isp: String,
    val hostName: String,
    val lat: Double,
    val lng: Double,
    val timeStamp: Long,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
)
