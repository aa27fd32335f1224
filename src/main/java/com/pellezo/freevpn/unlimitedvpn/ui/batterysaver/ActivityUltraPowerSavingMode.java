/*
 * Shows a screen that works out how much battery time the ultra mode would add and animates a list
 * of planned steps into view. It reads two times from the launching intent's extras, takes their
 * difference in minutes, and shows it as hours and minutes, with 4 h 7 m when parsing fails or
 * gives zero. onCreate must create the ad manager before setupAds and attach the adapter before
 * the delayed posts append the six entries at 300 ms steps. The apply button opens
 * ActivityApplyingUltra and closes this screen.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.batterysaver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellezo.freevpn.unlimitedvpn.MyApplication;
import com.pellezo.freevpn.unlimitedvpn.R;

import ads.InterstitialAdManager;
import adapters.PowerSavingAdapter;
import models.PowerSavingItem;

import java.text.MessageFormat;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityUltraPowerSavingMode extends AppCompatActivity  {
    LinearLayout applyButton;
    RecyclerView recyclerView;
    List<PowerSavingItem> items;
    PowerSavingAdapter adapter;
    /**
     * Set only in onCreate; minuteDiff first holds the whole difference in minutes and is then cut
     * down to the remainder after hours are taken out.
     */
    int hourDiff;
    int minuteDiff;

    TextView addedTime;
    TextView addedTimeDetail;
    InterstitialAdManager adHelper;

    /**
     * The View parameter lets this method serve as the button's click listener through a method
     * reference; finish() takes this screen off the back stack, so Back from the next screen does
     * not come here.
     */
    private void launchApplyingActivity(View view) {
        Intent intent =new Intent(this,ActivityApplyingUltra.class);
        startActivity(intent);
        finish();
    }

    private void addBrightnessItem() {
        // Each add method passes the position its entry will take, from 0 to 5, in the same order
        // the delayed posts run, so the notified position matches the index just appended.
        addItem(getString(R.string.limit_brightness), 0);
    }

    private void addPerformanceItem() {
        addItem(getString(R.string.decrease_performance), 1);
    }

    private void addConsumingAppsItem() {
        addItem(getString(R.string.consuming_apps), 2);
    }

    private void addBlackWhiteItem() {
        addItem(getString(R.string.use_black_white), 3);
    }

    private void addBatteryDrainingItem() {
        addItem(getString(R.string.battery_draining), 4);
    }

    private void addCloseServiceItem() {
        addItem(ActivityUltraPowerSavingMode.this.getString(R.string.close_service), 5);
    }

    private void setupAds() {
        // For premium users only topAdLayout and the small banner container are hidden; both show
        // calls below still run, and nativeContainer stays visible.
        ConstraintLayout topAdLayout = findViewById(R.id.topAdLayout);
        FrameLayout nativeAdContainerSmall = findViewById(R.id.bannercontainer);
        FrameLayout nativeAdContainer = findViewById(R.id.nativeContainer);
        if (adHelper.isPremium()) {
            topAdLayout.setVisibility(View.GONE);
            nativeAdContainerSmall.setVisibility(View.GONE);
        }
        TextView shimmerView = findViewById(R.id.shimmer_view_container);
        MyApplication.Companion.showBanner(nativeAdContainerSmall);
        MyApplication.Companion.showBannerWithAlternate(nativeAdContainer, shimmerView);
    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if no action bar was installed; the two calls after it
        // read getSupportActionBar() again and rely on this check.
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.ulta);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes this screen instead of going to a parent activity.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the intent has no extras; the parsing below runs inside the try, so
        // that case falls back to the default figure.
        Bundle bundle = getIntent().getExtras();
        setContentView(R.layout.activity_ultra_powersaving);
        // Must exist before setupAds, which asks it whether the user is premium.
        adHelper = new InterstitialAdManager(this);


        this.setupToolbar();
        this.setupAds();
        applyButton = findViewById(R.id.btnApply);
        addedTime = findViewById(R.id.addedtime);
        addedTimeDetail = findViewById(R.id.addedtimedetail);

        try {
            // Non-digits are stripped before parsing; the difference is taken in minutes, e.g.
            // 13 h 8 m - 7 h 18 m = 350 m, then split into 5 h 50 m. A missing bundle or extra,
            // or nothing left after stripping, throws and lands in the catch.
            minuteDiff = (Integer.parseInt(bundle.getString("hour").replaceAll("[^0-9]", "")) * 60 + Integer.parseInt(bundle.getString("minutes").replaceAll("[^0-9]", "")))
                    - (Integer.parseInt(bundle.getString("hournormal").replaceAll("[^0-9]", "")) * 60 + Integer.parseInt(bundle.getString("minutesnormal").replaceAll("[^0-9]", "")));
            // A negative total keeps its sign in both parts, because Java division and remainder
            // truncate toward zero: -70 gives hourDiff -1 and minuteDiff -10.
            hourDiff = minuteDiff / 60;
            minuteDiff = minuteDiff % 60;
        } catch (Exception ignored) {
            // Any parse failure shows a fixed 4 h 7 m.
            hourDiff = 4;
            minuteDiff = 7;
        }
        // A zero difference is replaced by the same fixed figure.
        if (hourDiff == 0 && minuteDiff == 0) {
            hourDiff = 4;
            minuteDiff = 7;
        }

        // The first text keeps the sign of the hours and drops the sign of the minutes; the second
        // uses absolute values of both and starts on a new line.
        addedTime.setText(MessageFormat.format("( +{0} h {1} m )", hourDiff, Math.abs(minuteDiff)));
        addedTimeDetail.setText(MessageFormat.format("\n{0}h {1}m", Math.abs(hourDiff), Math.abs(minuteDiff)));
        applyButton.setOnClickListener(this::launchApplyingActivity);

        // The adapter holds this same list, so appending in addItem plus notifyItemInserted is
        // enough to show a new entry.
        items = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new SlideInLeftAnimator());
        Objects.requireNonNull(recyclerView.getItemAnimator()).setAddDuration(200);
        adapter = new PowerSavingAdapter(items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // Replaces the animator set just above, so entries slide up with a mild overshoot (tension
        // 1) as they are inserted.
        recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
        recyclerView.computeHorizontalScrollExtent();
        recyclerView.setAdapter(adapter);
        // The list is still empty here; entries arrive only through the delayed posts below.
        adapter.notifyDataSetChanged();

        // The list items appear one after another
        new Handler().postDelayed(this::addBrightnessItem, 300);
        // A no-argument Handler uses the looper of the thread that creates it, the main thread
        // inside onCreate, so every addItem call runs on the UI thread in the order of its delay.
        new Handler().postDelayed(this::addPerformanceItem, 600);
        new Handler().postDelayed(this::addConsumingAppsItem, 900);
        new Handler().postDelayed(this::addBlackWhiteItem, 1200);
        new Handler().postDelayed(this::addBatteryDrainingItem, 1500);
        new Handler().postDelayed(this::addCloseServiceItem, 1800);
    }

    /**
     * The logo argument is not stored on the item; it is used only as the inserted position, so
     * callers must pass the index the entry lands at, items.size() - 1 after the add.
     */
    public void addItem(String name, int logo) {
        PowerSavingItem item = new PowerSavingItem();
        item.setName(name);
        items.add(item);
        adapter.notifyItemInserted(logo);
    }
}
