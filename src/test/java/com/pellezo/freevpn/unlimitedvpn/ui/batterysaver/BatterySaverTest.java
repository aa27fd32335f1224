/*
 * Robolectric tests of the battery saver screens: the home screen's level and time estimates, the
 * power saving, ultra and normal modes, and ad hiding for premium users. Write settings access is
 * granted or denied through the shadow AppOpsManager, and runArc advances the main looper three
 * seconds so each processing screen completes. Results are read back from Settings.System, the
 * Bluetooth adapter, master sync and the "was" shared preferences where the mode is kept. Without
 * access, the processing screens show a dialog instead, and its positive button asks for the
 * system write settings screen for this package.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellezo.freevpn.unlimitedvpn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import ads.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void allowWriteSettings(boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED denies the WRITE_SETTINGS operation for this uid and package; MODE_ALLOWED
        // grants it.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static void runArc() {
        // Three seconds of looper time is enough for the processing screens to reach 100% and act.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private int setting(String name) throws Settings.SettingNotFoundException {
        // Throws if the setting was never written, which fails the test.
        return Settings.System.getInt(app.getContentResolver(), name);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String mode() {
        // Null when no mode has been stored.
        return app.getSharedPreferences("was", Context.MODE_PRIVATE).getString("mode", null);
    }

    @Test
    public void homeShowsLevelAndEstimatesAndOpensTheModes() {
        // A sticky ACTION_BATTERY_CHANGED with level 50 out of scale 100 is what the home screen
        // reads at start; it is expected to show 50%, 5 h 0 m for normal use and 9 h 0 m in ultra.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ActivityBatteryMain activity = Robolectric.buildActivity(ActivityBatteryMain.class).setup().get();
        assertEquals("50%", text(activity, R.id.batteryLevel));
        assertEquals("5 h 0 m", text(activity, R.id.normalTime));
        assertEquals("9 h 0 m", text(activity, R.id.ultraTime));

        activity.findViewById(R.id.btnNormal).performClick();
        assertEquals(ActivityBatteryNormalMode.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnPowerSaving).performClick();
        assertEquals(ActivityPowerSavingProcessing.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnUltra).performClick();
        // Ultra receives both estimates split into hour and minute strings, from which it works
        // out the added time.
        Intent ultra = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityUltraPowerSavingMode.class.getName(), ultra.getComponent().getClassName());
        assertEquals("9 h", ultra.getStringExtra("hour"));
        assertEquals("0 m", ultra.getStringExtra("minutes"));
        assertEquals("5 h", ultra.getStringExtra("hournormal"));
        assertEquals("0 m", ultra.getStringExtra("minutesnormal"));
    }

    @Test
    public void powerSavingAppliesItsSettingsWithAccess() throws Exception {
        allowWriteSettings(true);
        // Bluetooth and sync start on so the test can see the screen turn them off.
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(true);
        ActivityPowerSavingProcessing activity = Robolectric.buildActivity(ActivityPowerSavingProcessing.class).setup().get();
        runArc();
        assertEquals("100%", text(activity, R.id.completion));
        // Power saving sets brightness to 50, against 30 in ultra and 255 in normal mode.
        assertEquals(50, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAccessTheDialogAsksTheSystemSettingsScreen() {
        allowWriteSettings(false);
        ActivityPowerSavingProcessing activity = Robolectric.buildActivity(ActivityPowerSavingProcessing.class).setup().get();
        runArc();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button is expected to start the system screen for a result, with a package:
        // URI so that it opens on this app.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
    }

    private ActivityUltraPowerSavingMode openUltra(Intent intent) {
        return Robolectric.buildActivity(ActivityUltraPowerSavingMode.class, intent).setup().get();
    }

    @Test
    public void ultraModeListsItsStepsAndTheAddedTime() {
        Intent intent = new Intent(app, ActivityUltraPowerSavingMode.class)
                .putExtra("hour", "13 h").putExtra("minutes", "8 m")
                .putExtra("hournormal", "7 h").putExtra("minutesnormal", "18 m");
        ActivityUltraPowerSavingMode activity = openUltra(intent);
        // The added time is ultra minus normal: 13 h 8 m is 788 minutes and 7 h 18 m is 438
        // minutes, so the difference is 350 minutes, shown as +5 h 50 m.
        assertEquals("( +5 h 50 m )", text(activity, R.id.addedtime));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Steps appear over time: one after 300 ms, and all six after a further 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(6, list.getAdapter().getItemCount());
        // A RecyclerView creates view holders only after measure and layout, so the list is sized
        // by hand before its rows are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.limit_brightness), ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals(R.drawable.ic_limit_brightness, shadowOf(((ImageView) first.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        View last = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(R.drawable.ic_close_service, shadowOf(((ImageView) last.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        // Apply opens the applying screen and closes this one.
        activity.findViewById(R.id.btnApply).performClick();
        assertEquals(ActivityApplyingUltra.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With no extras, or with equal estimates, the added time shows +4 h 7 m in both cases.
        assertEquals("( +4 h 7 m )", text(openUltra(new Intent(app, ActivityUltraPowerSavingMode.class)), R.id.addedtime));
        Intent same = new Intent(app, ActivityUltraPowerSavingMode.class).putExtra("hour", "5 h").putExtra("minutes", "0 m")
                .putExtra("hournormal", "5 h").putExtra("minutesnormal", "0 m");
        assertEquals("( +4 h 7 m )", text(openUltra(same), R.id.addedtime));
    }

    @Test
    public void applyingUltraAppliesItsSettingsAndStoresTheMode() throws Exception {
        allowWriteSettings(true);
        // Sync starts on so the test can see ultra turn it off.
        ContentResolver.setMasterSyncAutomatically(true);
        ActivityApplyingUltra activity = Robolectric.buildActivity(ActivityApplyingUltra.class).setup().get();
        runArc();
        assertEquals(30, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals("0", mode());
        assertTrue(activity.isFinishing());

        // The same screen without access shows the dialog instead of applying its settings.
        allowWriteSettings(false);
        Robolectric.buildActivity(ActivityApplyingUltra.class).setup();
        runArc();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void normalModeRestoresTheSettings() throws Exception {
        allowWriteSettings(true);
        // Sync starts off so the test can see it restored to on.
        ContentResolver.setMasterSyncAutomatically(false);
        ActivityBatteryNormalMode activity = Robolectric.buildActivity(ActivityBatteryNormalMode.class).setup().get();
        runArc();
        // Normal mode brings back full brightness 255 and turns auto-rotate on with 1.
        assertEquals(255, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(1, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals("0", mode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumHidesTheTopAdLayout() {
        // Premium is set once before all five screens are built; the simple name labels whichever
        // screen fails.
        new InterstitialAdManager(app).setPremium(true);
        Class<?>[] screens = {ActivityBatteryMain.class, ActivityBatteryNormalMode.class, ActivityPowerSavingProcessing.class,
                ActivityUltraPowerSavingMode.class, ActivityApplyingUltra.class};
        for (Class<?> screen : screens) {
            // The Class array is raw, so it needs an unchecked cast to pass to buildActivity.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            assertEquals(screen.getSimpleName(), View.GONE, activity.findViewById(R.id.topAdLayout).getVisibility());
        }
    }
}
