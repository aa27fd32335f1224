package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.roomdb.DbHelper
import app.roomdb.entity.SpeedTest

/** The stored speed test runs, newest first, once loadResults has run. */
class SpeedTestViewModel : ViewModel() {
    private var speedResults: LiveData<List<SpeedTest>>? = null

    fun loadResults() {
        speedResults = DbHelper.getHistory()
    }

    fun getSpeedResults(): LiveData<List<SpeedTest>>? = speedResults
}
