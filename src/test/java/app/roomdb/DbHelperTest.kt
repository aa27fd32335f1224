/*
 * Robolectric tests of DbHelper's speed test history and bookmark calls against a fresh Room
 * VpnDatabase, plus one schema check. Before each test the singleton is cleared and DbHelper is
 * initialised again, so no rows carry over. Suspend calls run inside runBlocking. LiveData reads
 * go through await, which idles the main looper until the value matches.
 */
package app.roomdb

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.room.Room
import com.pellezo.freevpn.unlimitedvpn.roomdb.database.VpnDatabase
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import app.roomdb.entity.Bookmark
import app.roomdb.entity.SpeedTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DbHelperTest {

    /** The opened database outlives a test in VpnDatabase; each test opens its own. */
    @Before
    fun freshDatabase() {
        VpnDatabase.setInstance(null)
        DbHelper.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun storesListsAndClearsSpeedTestHistory(): Unit = runBlocking {
        // insertHistory returns the new row id; ids grow, so the second is larger.
        val first = DbHelper.insertHistory(SpeedTest("1.5", "20.25", "12", "Local ISP", "host", 1.5, 2.5, 1000L))!!
        val second = DbHelper.insertHistory(SpeedTest("2", "30", "9", "Local ISP", "host", 1.5, 2.5, 2000L))!!
        assertTrue(second > first)

        val rows = await(DbHelper.getHistory()) { it.size == 2 }
        // Rows come back newest first by timestamp, so 2000 comes before 1000.
        assertEquals(listOf(2000L, 1000L), rows.map { it.timeStamp })
        // The stored row equals the input plus the id assigned when it was inserted.
        assertEquals(SpeedTest("1.5", "20.25", "12", "Local ISP", "host", 1.5, 2.5, 1000L, first.toInt()), rows[1])

        DbHelper.clearAll()
        await(DbHelper.getHistory()) { it.isEmpty() }
    }

    @Test
    fun bookmarkIsAddedReplacedCountedAndDeleted(): Unit = runBlocking {
        val url = "https://example.com/"
        DbHelper.addToBookmark(Bookmark(url, "Old", "img", "desc", "Site", "website"))
        // A second add with the same url replaces the first, so the count stays 1 and the listed
        // row has the newer fields.
        DbHelper.addToBookmark(Bookmark(url, "New", "img2", "desc2", "Site", "article"))
        assertEquals(1, DbHelper.isBookmarkExist(url))
        assertEquals(0, DbHelper.isBookmarkExist("https://other.example/"))
        val rows = await(DbHelper.getBookmarks()) { it.isNotEmpty() }
        assertEquals(listOf(Bookmark(url, "New", "img2", "desc2", "Site", "article")), rows)

        DbHelper.deleteFromBookmark(url)
        assertEquals(0, DbHelper.isBookmarkExist(url))
    }

    @Test
    fun existingTableOfAnotherShapeFailsSchemaValidation() {
        val app = RuntimeEnvironment.getApplication()
        val file = app.getDatabasePath("VpnDb-other")
        file.parentFile!!.mkdirs()
        // A bookmark table that already exists with only a url column must make Room refuse the
        // database, naming that table in the message.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { it.execSQL("CREATE TABLE bookmark (url TEXT)") }
        val database = Room.databaseBuilder(app, VpnDatabase::class.java, file.path).build()
        // The error surfaces when the writable database is requested, not at build().
        val error = assertThrows(IllegalStateException::class.java) { database.openHelper.writableDatabase }
        assertTrue(error.message!!.contains("bookmark"))
    }

    /** Room answers LiveData queries on its own threads and posts them to the main looper. */
    private fun <T> await(data: LiveData<T>, until: (T) -> Boolean): T {
        // An empty observer keeps the LiveData active so Room runs its query.
        data.observeForever { }
        // Up to 500 rounds with 10 ms sleeps, about five seconds, before failing with the last
        // value seen.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = data.value
            if (value != null && until(value)) return value
            Thread.sleep(10)
        }
        throw AssertionError("LiveData never reached the expected value: ${data.value}")
    }
}
