/*
 * Holds one VpnDatabase reference and wraps the speed-test and bookmark DAOs around it. init must
 * run first. Before that, the LiveData getters throw, while the suspend calls skip their work and
 * return null. Every suspend call switches to Dispatchers.IO before touching a DAO.
 */
package app.roomdb

import android.content.Context
import androidx.lifecycle.LiveData
import app.roomdb.entity.Bookmark
import app.roomdb.entity.SpeedTest
import com.pellezo.freevpn.unlimitedvpn.roomdb.database.VpnDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DbHelper {

    /**
     * Stays null until init runs; each later init call replaces it.
     */
    private var database: VpnDatabase? = null

    fun getDatabase(): VpnDatabase? {
        return database
    }

    fun init(context: Context) {
        // The declared type makes Kotlin read VpnDatabase.Companion as the Java static field, not
        // as the nested class of the same name.
        val opener: VpnDatabase.Companion = VpnDatabase.Companion
        database = opener.getDatabase(context)
    }

    fun getHistory(): LiveData<List<SpeedTest>> {
        // The !! throws NullPointerException when init has not run, instead of returning null like
        // the suspend methods.
        return database?.speedTestDao()?.all!!
    }

    suspend fun insertHistory(speedTest: SpeedTest): Long? {
        return withContext(Dispatchers.IO) {
            // Gives the DAO insert result, or null when there is no database.
            database?.speedTestDao()?.insert(speedTest)
        }
    }

    suspend fun clearAll() {
        return withContext(Dispatchers.IO) {
            database?.speedTestDao()?.clear()
        }
    }


    fun getBookmarks(): LiveData<List<Bookmark>> {
        return database?.bookmarkDao()?.all!!
    }

    suspend fun addToBookmark(bookmark: Bookmark) {
        return withContext(Dispatchers.IO) {
            database?.bookmarkDao()?.insert(bookmark)
        }
    }

    suspend fun deleteFromBookmark(url: String) {
        return withContext(Dispatchers.IO) {
            database?.bookmarkDao()?.delete(url)
        }
    }

    suspend fun isBookmarkExist(url: String): Int? {
        return withContext(Dispatchers.IO) {
            // Null means the database is absent, not that the count is zero.
            database?.bookmarkDao()?.count(url)
        }
    }

}
