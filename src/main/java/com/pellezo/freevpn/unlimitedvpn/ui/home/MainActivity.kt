/*
 * Runs the app's home screen, which holds a navigation drawer, a connect button and a recycler of
 * menu tiles that open feature screens, store pages, a share sheet or a mail app. onCreate has to
 * run first. It inflates the binding, sets up the consent and ad helpers, and fills menuItems
 * before the adapter is built from that list. Tile taps come back as a position, and the
 * position's key string picks the action. Drawer taps go to onNavigationItemSelected and toolbar
 * taps go to onOptionsItemSelected. Opening a feature screen is followed by an interstitial
 * request, and the back key either closes the drawer or shows a reusable exit dialog.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.home

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import com.pellezo.freevpn.unlimitedvpn.R
import com.pellezo.freevpn.unlimitedvpn.ui.batterysaver.ActivityBatteryMain
import com.pellezo.freevpn.unlimitedvpn.ui.browser.BrowserActivity
import com.pellezo.freevpn.unlimitedvpn.ui.premium.ActivityPremium
import com.pellezo.freevpn.unlimitedvpn.ui.speedtest.SpeedTestActivity
import com.pellezo.freevpn.unlimitedvpn.ui.vpn.MainVPNActivity
import com.pellezo.freevpn.unlimitedvpn.ui.webview.ActivityPrivacyPolicy
import com.google.android.material.navigation.NavigationView
import ads.AdHelper
import ads.ConsentManager
import app.ui.binding.ActivityMainBinding
import adapter.MenuAdapter
import model.MenuItemModel
import ads.InterstitialAdManager

/**
 * Implements the drawer's item listener itself, so setupDrawer can register this activity as the
 * navigation listener.
 */
class MainActivity : AppCompatActivity() , NavigationView.OnNavigationItemSelectedListener{

    private lateinit var binding: ActivityMainBinding
    private lateinit var interstitialAdManager: InterstitialAdManager
    private lateinit var bannerAdManager: ConsentManager
    /**
     * Filled once by populateMenuItems. The adapter's callback indexes this list by position, so
     * the order of entries is both the tile order and the lookup order.
     */
    private val menuItems : MutableList<MenuItemModel> = mutableListOf()
    private lateinit var adapterMenu: MenuAdapter
    /**
     * Inflated once in onCreate and reused by every showExitDialog call, which is why that method
     * detaches it from any earlier parent.
     */
    private var alertDialogView: View? = null
    private lateinit var googleMobileAdsConsentManager: ConsentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both consent fields are set from ConsentManager.getInstance(this). showPrivacySettings
        // calls googleMobileAdsConsentManager.
        googleMobileAdsConsentManager = ConsentManager.getInstance(this)
        bannerAdManager = ConsentManager.getInstance(this)
        interstitialAdManager = InterstitialAdManager(this)
        setupVpnButton()
        setupDrawer()
        // Inflated with a null root, so it has no parent yet; it is attached later, when a dialog
        // sets it as its view.
        alertDialogView = layoutInflater.inflate(R.layout.layout_custom_alert_dialog, null)
        // Must run before MenuAdapter is built, because the adapter receives this same list.
        populateMenuItems()
        // The callback receives the tapped position. For example, position 3 gives menuItems[3],
        // whose key "rate" leads to rateApp().
        adapterMenu = MenuAdapter(menuItems, this) {
            with(menuItems[it]){

                // Keys must match those in populateMenuItems exactly. An unmatched key falls to
                // else and does nothing.
                when (key){
                    "speedtest" ->{
                        startActivity(Intent(this@MainActivity, SpeedTestActivity::class.java))
                        // The interstitial is requested after the launch of the new screen has
                        // been started.
                        showInterstitial()
                    }
                    "browser" ->{
                        startActivity(Intent(this@MainActivity, BrowserActivity::class.java))
                        showInterstitial()
                    }
                    "battery"-> {
                        startActivity(Intent(this@MainActivity, ActivityBatteryMain::class.java))
                        showInterstitial()
                    }
                    "meet"->{
                        // If no app handles this ACTION_VIEW link, ActivityNotFoundException is
                        // thrown; it is caught here and a toast is shown instead of a crash.
                        try {
                            startActivity(Intent( Intent.ACTION_VIEW , Uri.parse("https://play.google.com/store/apps/details?id=com.meetme.sweetchat.randochat")))
                        } catch (anf: ActivityNotFoundException) {
                            Toast.makeText(this@MainActivity,
                                " unable to find market app", Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                    "rate"-> rateApp()
                    "share" -> shareApp()
                    else -> {}
                }
            }
        }
        binding.contentMain.menuRecycler.adapter = adapterMenu
    }


    /**
     * Each entry is a key, a label split onto two lines by \n, and a drawable. The six entries
     * fill positions 0 to 5 in this order.
     */
    private fun populateMenuItems(){
        menuItems.add(MenuItemModel("speedtest" , "Speed\nTest" , R.drawable.speedtest))
        menuItems.add(MenuItemModel("browser" , "Private\nBrowser",  R.drawable.ic_browser_colorful))
        menuItems.add(MenuItemModel("battery" , "Battery\nSaver", R.drawable.ic_battery_saver))
        menuItems.add(MenuItemModel("rate" , "Rate\nApp" , R.drawable.ic_rate))
        menuItems.add(MenuItemModel("share" , "Share\nApp" , R.drawable.ic_share))
        menuItems.add(MenuItemModel("meet" , "Meet People\n(Ad)" , R.drawable.meet))
    }
    private fun setupVpnButton(){
        // Each tap opens the VPN screen and then requests an interstitial.
        binding.contentMain.btnConnect.setOnClickListener {
            startActivity(Intent(this, MainVPNActivity::class.java))
            showInterstitial()
        }
    }

    /**
     * Tries the market: scheme first. If no app handles it, it opens the https store page for the
     * same package name instead.
     */
    private fun rateApp(){
        val appPackageName: String = packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    private fun setupDrawer(){
        // The toolbar must be set as the support action bar before the toggle is tied to it.
        setSupportActionBar(binding.contentMain.toolbar)
        val toolbar: Toolbar = binding.contentMain.toolbar
        val mDrawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, toolbar,  0,  0)

        // The listener keeps the toggle icon in step with the drawer's slide, and syncState sets
        // that icon to match the drawer's current state.
        binding.drawerLayout.addDrawerListener(mDrawerToggle)
        mDrawerToggle.syncState()
        binding.navView.itemIconTintList = null // this is helpful to show custom drawable without any tint
        // Routes drawer item taps to onNavigationItemSelected.
        binding.navView.setNavigationItemSelectedListener(this)

    }

    /**
     * All feature launches request their interstitial through this one call.
     */
    private fun showInterstitial(){
        AdHelper.showInterstitial(this)
    }

    /**
     * Sends a plain-text share with a store link. createChooser shows the app picker every time,
     * and any exception is printed instead of propagated.
     */
    private fun shareApp(){
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "share app")
            val shareBodyText = "Hey there check this Free VPN App, it's provides all fast servers free. \n https://play.google.com/store/apps/details?id=com.pellezo.freevpn.unlimitedvpn"
            intent.putExtra(Intent.EXTRA_TEXT, shareBodyText)
            startActivity(Intent.createChooser(intent, "choose one"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Used by the cross-promotion drawer entries. A missing store handler gives a toast.
     */
    private fun openStoreLink(url:String){
        try {
            startActivity(Intent( Intent.ACTION_VIEW , Uri.parse(url)))
        } catch (anf: ActivityNotFoundException) {
            Toast.makeText(this,
                " unable to find market app", Toast.LENGTH_LONG)
                .show()
        }
    }
    /**
     * Runs the consent flow again from the drawer. Only a non-null error reaches the user, as a
     * short toast with its message.
     */
    private fun showPrivacySettings() {
        googleMobileAdsConsentManager.gatherConsent(this) { error ->
            if (error != null) {
                // Consent gathering failed.
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show()
            }
        }
    }
    private fun showExitDialog(){

        val alertDialog = AlertDialog.Builder(this)
        // A view can have only one parent. Adding the reused view to a new dialog while it is
        // still attached to the old one would throw IllegalStateException.
        if(alertDialogView!!.parent != null){
            (alertDialogView!!.parent as ViewGroup).removeView(alertDialogView)
        }
        alertDialog.setView(alertDialogView)
        val dialog: AlertDialog = alertDialog.create()
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Listeners are set again on each call, so they refer to the dialog created in this call.
        val btnPositive: Button = alertDialogView!!.findViewById(R.id.btn_positive)
        btnPositive.setOnClickListener{
            dialog.dismiss()
            dialog.cancel()
            // Closes this activity and those below it in the task that share its affinity.
            finishAffinity()
        }
        val btnNeg: Button = alertDialogView!!.findViewById(R.id.btn_negative)
        btnNeg.setOnClickListener {
            dialog.dismiss()
            dialog.cancel()
        }

        // Outside taps no longer close the dialog. Cancelability is left unchanged.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Every branch, including unmatched IDs, ends by closing the drawer and returning true, which
     * marks the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_share -> shareApp()
            R.id.action_privacy_settings -> showPrivacySettings()
            R.id.nav_rate -> rateApp()
            R.id.nav_policy-> {
                startActivity(Intent(this , ActivityPrivacyPolicy::class.java))
            }
            R.id.nav_helpus -> {
                // Stays null on success. Each catch sets a message that is shown once after the
                // try.
                var result :String? = null
                val message: String = "message body"
                val emails = arrayOf("feedback@app.example")
                // ACTION_SENDTO with a mailto: URI limits handlers to mail apps. Recipients go in
                // EXTRA_EMAIL as an array.
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse("mailto:")
                emailIntent.putExtra(Intent.EXTRA_EMAIL, emails) // single email
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Improve Comments")
                emailIntent.putExtra(Intent.EXTRA_TEXT, message)
                try {
                    startActivity(
                        Intent.createChooser(
                            emailIntent,
                            "send mail"
                        )
                    )
                } catch (e1: ActivityNotFoundException) {
                    result = "No mail app found!!!"
                } catch (e1: Exception) {
                    result = "Unexpected Error!!!"
                }
                if (result != null) {
                    Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
                }
            }

            R.id.family_apps -> {
                openDeveloperPage()
            }
            R.id.cp_whatsrecover -> openStoreLink("https://play.google.com/store/apps/details?id=com.pellezo.wadelete.recover.statusaver")
            R.id.cp_calvault -> openStoreLink(("https://play.google.com/store/apps/details?id=com.pellezo.galleryvault.hidegallery"))
            R.id.cp_pip -> openStoreLink("https://play.google.com/store/apps/details?id=com.pellezo.pip.camera.editor.collage")
            R.id.cp_audio-> openStoreLink("https://play.google.com/store/apps/details?id=com.pellezo.audio.recovery")
            R.id.action_premium -> openPremium()
        }

        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Shared by the drawer and the toolbar. It passes the boolean extra "fromMain" as true.
     */
    private fun openPremium(){
        val i = Intent(this , ActivityPremium::class.java)
        i.putExtra("fromMain" , true)
        startActivity(i)
    }

    /**
     * Opens the developer page in the store, with a toast if nothing can open the link.
     */
    private fun openDeveloperPage(){
        val launchUri = "https://play.google.com/store/apps/developer?id=b-Tech".toUri()
        val rateIntent = Intent( Intent.ACTION_VIEW ,launchUri)
        try {
            startActivity(rateIntent)
        } catch (anf: ActivityNotFoundException) {
            Toast.makeText(this,
                " unable to find market app", Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun onBackPressed() {
        // The first back press closes an open drawer. Only with the drawer closed does back ask to
        // exit.
        if(binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
        else{
            showExitDialog()
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates menu_home into the toolbar menu. Returning true makes the menu show.
        menuInflater.inflate(R.menu.menu_home , menu)
        return true
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.premium -> openPremium()
        }
        // Runs after the premium branch too, so the base class supplies the return value for every
        // item.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Extension helpers scoped to this class. GONE hides the view and frees its layout space, and
     * VISIBLE brings it back.
     */
    fun View.hide(){
        visibility = View.GONE
    }
    fun View.show(){
        visibility = View.VISIBLE
    }

}
