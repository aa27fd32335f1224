/*
 * Declares access to the speed test history. getAll streams results newest first as LiveData,
 * insert adds one result and returns its row id, and clear deletes every stored result.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import app.roomdb.entity.SpeedTest;

@Dao
public interface SpeedTestDao {
    @Query("SELECT * FROM speedTestResults ORDER BY timeStamp DESC")
    LiveData<List<SpeedTest>> getAll();

    @Insert
    long insert(SpeedTest speedTest);

    @Query("DELETE FROM speedTestResults")
    void clear();
}
