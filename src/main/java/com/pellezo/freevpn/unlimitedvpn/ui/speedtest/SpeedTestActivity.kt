/*
 * Runs one speed test per button press. The button is disabled, and SpeedTestClient measures on an
 * IO thread inside the activity's lifecycle scope. The result is then shown, or a failure toast
 * appears, before the button is enabled again. Each shown result is also written to the history
 * through DbHelper, and the options menu opens the stored runs; premium users see no ad area, and
 * others get a native ad.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.speedtest

import ads.InterstitialAdManager
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.roomdb.DbHelper
import app.roomdb.entity.SpeedTest
import app.ui.binding.SpeedTestBinding
import com.pellezo.freevpn.unlimitedvpn.MyApplication
import com.pellezo.freevpn.unlimitedvpn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import java.io.IOException
import java.util.Locale

/**
 * Runs a speed test against the configured server, shows what it measured and what the service
 * reports of the network, and stores the run in the history.
 */
class SpeedTestActivity : AppCompatActivity() {
    private lateinit var binding: SpeedTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SpeedTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.speedtest)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (InterstitialAdManager(this).isPremium()) {
            binding.topAdLayout.visibility = View.GONE
        } else {
            val application: MyApplication.Companion = MyApplication.Companion
            application.showNativeAd(binding.nativeContainer, binding.shimmerViewContainer)
        }
        binding.startButton.setOnClickListener { startTest() }
    }

    private fun startTest() {
        // Disabling the button keeps a second run from starting while one is in progress.
        binding.startButton.isEnabled = false
        binding.startButtonText.setText(R.string.testing)
        val client = SpeedTestClient(SpeedTestClient.serverUrl(this))
        // lifecycleScope cancels the run when the activity is destroyed, so no views are touched
        // after that.
        lifecycleScope.launch {
            val result = try {
                withContext(Dispatchers.IO) { client.run() }
            } catch (e: IOException) {
                AppLogger.log("speed test failed: %s", e.toString())
                null
            }
            if (result == null) {
                Toast.makeText(this@SpeedTestActivity, R.string.speed_test_failed, Toast.LENGTH_LONG).show()
            } else {
                show(result)
            }
            // Reached after either outcome, so the user can start another run.
            binding.startButton.isEnabled = true
            binding.startButtonText.setText(R.string.start_again)
        }
    }

    private suspend fun show(result: SpeedTestClient.Result) {
        // Two decimals with Locale.US keep a dot as the separator: 12.3456 becomes 12.35. This
        // same text is what the history row stores.
        val download = String.format(Locale.US, "%.2f", result.downloadMbps)
        val upload = String.format(Locale.US, "%.2f", result.uploadMbps)
        binding.pingTextView.text = getString(R.string.ping_value, result.pingMs)
        binding.downloadTextView.text = getString(R.string.speed_value, download)
        binding.uploadTextView.text = getString(R.string.speed_value, upload)
        binding.tvIspName.text = result.isp
        binding.tvCountryName.text = result.country
        binding.hostLocation.text = result.host
        binding.tvLatitude.text = result.latitude.toString()
        binding.tvLongitude.text = result.longitude.toString()
        // The argument order follows SpeedTest's constructor: upload before download, the colo
        // code as hostName, and the current time in milliseconds as timeStamp, which the results
        // list turns back into a date.
        DbHelper.insertHistory(
            SpeedTest(upload, download, result.pingMs.toString(), result.isp, result.host,
                result.latitude, result.longitude, System.currentTimeMillis())
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.speed_test_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_history) {
            startActivity(Intent(this, ActivitySpeedTestResults::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
