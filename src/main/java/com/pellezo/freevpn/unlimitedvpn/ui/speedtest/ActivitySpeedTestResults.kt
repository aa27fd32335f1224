/*
 * Shows saved speed test results in a list, lets the user clear them, and shows banner ads.
 * onCreate inflates the views and hides the ad containers for premium users. It then asks the view
 * model to load results and binds the RecyclerView adapter to the `results` list. The LiveData
 * observer refills that list and switches between the header with list and the not-found view. The
 * delete menu item opens a confirmation dialog. Its positive button shows an interstitial, clears
 * the database in a coroutine and empties the same list.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.speedtest

import adapters.SpeedTestResultsAdapter
import ads.InterstitialAdManager
import ads.AdHelper
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pellezo.freevpn.unlimitedvpn.MyApplication
import com.pellezo.freevpn.unlimitedvpn.R
import com.shashank.sony.fancydialoglib.Animation
import com.shashank.sony.fancydialoglib.FancyAlertDialog
import app.ui.binding.SpeedTestResultBinding
import kotlinx.coroutines.launch
import logging.AppLogger
import app.roomdb.entity.SpeedTest
import app.roomdb.DbHelper
import viewmodels.SpeedTestViewModel

class ActivitySpeedTestResults : AppCompatActivity() {
    private val viewModel: SpeedTestViewModel by viewModels()
    private lateinit var binding: SpeedTestResultBinding
    private lateinit var adapter: SpeedTestResultsAdapter
    /**
     * The only list the adapter is built on; it is a val and is only cleared and refilled, so the
     * adapter keeps seeing the current data.
     */
    private val results: MutableList<SpeedTest> = ArrayList()
    private lateinit var premiumStatusChecker: InterstitialAdManager
    private fun showDeleteDialog() {
        FancyAlertDialog.Builder.with(this@ActivitySpeedTestResults)
            .setTitle(getString(R.string.clear_historyyyy))
            .setBackgroundColor(Color.parseColor("#303F9F"))
            .setMessage(getString(R.string.clear_history))
            .setNegativeBtnText(resources.getString(R.string.no))
            .setPositiveBtnBackground(Color.parseColor("#2859C2"))
            .setPositiveBtnText(resources.getString(R.string.yes))
            .setAnimation(Animation.POP)
            .isCancellable(true)
            .setIcon(R.drawable.delete_big, View.VISIBLE)
            .onPositiveClicked { onDeleteConfirmed(this, it) }
            .onNegativeClicked { dismissDialog(it) }.build().show()
        }
    /**
     * Steps inside the coroutine run in order, so the list and views are emptied only after
     * DbHelper.clearAll returns. The coroutine belongs to the activity's lifecycleScope.
     */
    private fun onDeleteConfirmed(activity: ActivitySpeedTestResults, dialog: Dialog) {
        AdHelper.showInterstitial(activity)
        activity.lifecycleScope.launch{
        DbHelper.clearAll()
        activity.results.clear()
        activity.adapter.notifyDataSetChanged()
        dialog.dismiss()
        // Matches the empty branch of the observer in onCreate: header hidden, not-found view
        // shown.
        activity.binding.header.visibility=View.INVISIBLE
        activity.binding.notFound.visibility=View.VISIBLE}
    }
    private fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun setupAds() {
        val application: MyApplication.Companion = MyApplication.Companion
        application.showBannerWithAlternate(binding.nativeContainer,binding.shimmerViewContainer)
        application.showBanner(binding.bannerContainer)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
            supportActionBar?.setTitle(R.string.speedtest)
            if (supportActionBar != null) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
    /**
     * The toolbar's up arrow, enabled in setupToolbar, closes this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SpeedTestResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // For premium users only the top ad layout and banner container are hidden here.
        premiumStatusChecker = InterstitialAdManager(this)
        if (premiumStatusChecker.isPremium()) {
            binding.topAdLayout.visibility = View.GONE
            binding.bannerContainer.visibility = View.GONE
        }
        // Loading starts before the observer is registered; once the activity is active, the
        // observer receives whatever value the LiveData already holds.
        viewModel.loadResults()
        setupToolbar()
        setupAds()
        binding.rvSpeeds.layoutManager = LinearLayoutManager(this)
        // The adapter receives `results` itself, which is why the observer mutates it in place
        // rather than assigning a new list.
        adapter = SpeedTestResultsAdapter(this, results)
        binding.rvSpeeds.adapter = adapter

        // Sau khi setAdapter vÃ  khi danh sÃ¡ch thay Ä‘á»•i

        viewModel.getSpeedResults()?.observe(this) { speedResults ->
            AppLogger.log("speed result "+speedResults.size)
            // Replaces the whole contents on each emission, so repeated emissions do not duplicate
            // rows.
            results.clear()
            results.addAll(speedResults)
            // With 3 results, the header and list are shown and the not-found view is hidden. With
            // 0 results, the header and list become invisible and the not-found view is shown.
            if (results.size > 0) {
                binding.header.visibility=View.VISIBLE
                binding.notFound.visibility=View.INVISIBLE
                binding.rvSpeeds.visibility=View.VISIBLE
                adapter.notifyDataSetChanged()
            } else {
                binding.header.visibility=View.INVISIBLE
                binding.notFound.visibility=View.VISIBLE
                binding.rvSpeeds.visibility=View.INVISIBLE
            }

            // Runs in both branches, so an emptied list is also redrawn.
            adapter.notifyDataSetChanged()
        }


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.delete_menu, menu)
        return true
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only action_delete is handled here. The call to super still runs for every item, and its
        // result is returned.
        when (item.itemId) {
            R.id.action_delete -> showDeleteDialog()
        }
        return super.onOptionsItemSelected(item)
    }
}
