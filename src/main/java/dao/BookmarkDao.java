/*
 * Declares the bookmark queries that Room backs with SQL. getAll streams every row as LiveData,
 * insert replaces a row that conflicts on a key, delete removes rows by url, and count reports how
 * many rows hold a url.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.roomdb.entity.Bookmark;

@Dao
public interface BookmarkDao {
    @Query("SELECT * FROM bookmark")
    LiveData<List<Bookmark>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Bookmark bookmark);

    @Query("DELETE FROM bookmark WHERE url = :url")
    void delete(String url);

    @Query("SELECT COUNT(*) FROM bookmark WHERE url = :url")
    int count(String url);
}
