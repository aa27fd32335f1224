/*
 * Robolectric tests cover the VPN screen, the server chooser that feeds it, and the VpnEngine
 * singleton both of them drive. Since the engine is static and outlives each test, setUp
 * disconnects it first. A chosen server travels from ActivityChooseServer as a parcelable
 * VpnServer in the result Intent and comes back under request code 101. It is then kept, so a new
 * MainVPNActivity shows it. Connecting takes time, so the tests move the main looper's virtual
 * clock forward instead of waiting.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellezo.freevpn.unlimitedvpn.R;
import com.pellezo.freevpn.unlimitedvpn.ui.chooseserver.ActivityChooseServer;
import com.pellezo.freevpn.unlimitedvpn.ui.premium.ActivityPremium;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import ads.InterstitialAdManager;
import model.VpnServer;
import utils.FlagResolver;
import vpnengine.VpnEngine;

@RunWith(RobolectricTestRunner.class)
public class VpnScreenTest {
    @Before
    public void setUp() {
        // Ensures that no CONNECTING or CONNECTED state left over from an earlier test changes the
        // first click.
        VpnEngine.getInstance().disconnect();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheDefaultServerWithItsFlag() {
        MainVPNActivity activity = Robolectric.buildActivity(MainVPNActivity.class).setup().get();
        // A new screen shows the default server with its flag, and offers the purchase area to
        // users without premium.
        assertEquals("USA 1", text(activity, R.id.countryName));
        assertNotNull(((ImageView) activity.findViewById(R.id.selectedServerIcon)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.purchase_layout).getVisibility());
    }

    @Test
    public void chosenServerIsShownSavedAndRestored() {
        ActivityChooseServer list = Robolectric.buildActivity(ActivityChooseServer.class).setup().get();
        RecyclerView servers = list.findViewById(R.id.recyclerView);
        // The chooser lists 15 servers. A 4000 px tall layout makes sure the row at position 10 is
        // bound.
        assertEquals(15, servers.getAdapter().getItemCount());
        servers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        servers.layout(0, 0, 480, 4000);
        View japanRow = servers.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("Japan", ((TextView) japanRow.findViewById(R.id.serverName)).getText().toString());
        // Clicking a row finishes the chooser with RESULT_OK and the chosen server in the result
        // Intent.
        japanRow.performClick();
        ShadowActivity shadowList = shadowOf(list);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowList.getResultCode());
        Intent result = shadowList.getResultIntent();
        VpnServer japan = result.getParcelableExtra("server");
        assertEquals("japan443.ovpn", japan.getOvpn());

        ActivityController<MainVPNActivity> controller = Robolectric.buildActivity(MainVPNActivity.class).setup();
        MainVPNActivity activity = controller.get();
        // Tapping the current connection opens the chooser for a result with request code 101.
        activity.findViewById(R.id.currentConnectionLayout).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivityChooseServer.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(101, asked.requestCode);
        // Feeds the captured Japan result back as if the chooser had returned it.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals("Japan", text(activity, R.id.countryName));
        assertTrue(activity.isServerSelected());
        // After pause and stop, a newly built screen still shows Japan, so the choice persists.
        controller.pause().stop();

        MainVPNActivity next = Robolectric.buildActivity(MainVPNActivity.class).setup().get();
        assertEquals("Japan", text(next, R.id.countryName));
    }

    @Test
    public void connectsThroughTheEngineAndDisconnects() {
        MainVPNActivity activity = Robolectric.buildActivity(MainVPNActivity.class).setup().get();
        activity.findViewById(R.id.vpnBtn).performClick();
        // The click sets the engine to CONNECTING at once and logs the default server's host.
        assertEquals(VpnEngine.State.CONNECTING, VpnEngine.getInstance().getState());
        assertEquals("Connecting to us1.vpnbook.com", text(activity, R.id.logTv));
        assertEquals("Connecting", text(activity, R.id.statusText));

        // 4.5 s of virtual time ends the connecting phase and leaves the session timer at three
        // whole seconds, with no bytes counted yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals("Connected", text(activity, R.id.statusText));
        assertEquals("us1.vpnbook.com", text(activity, R.id.tv_ip_address));
        assertEquals("00:00:03", text(activity, R.id.durationTv));
        assertEquals("↓ 0 B", text(activity, R.id.byteInTv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_time_layout).getVisibility());
        assertEquals("Disconnect", text(activity, R.id.vpnBtnText));

        // A second click disconnects at once and hides the timer and status row.
        activity.findViewById(R.id.vpnBtn).performClick();
        assertEquals(VpnEngine.State.DISCONNECTED, VpnEngine.getInstance().getState());
        assertEquals("Not connected", text(activity, R.id.statusText));
        assertEquals(View.GONE, activity.findViewById(R.id.status_time_layout).getVisibility());
    }

    @Test
    public void missingOrRefusedProfileShowsTheFailure() {
        MainVPNActivity activity = Robolectric.buildActivity(MainVPNActivity.class).setup().get();
        // A profile file the app can't find fails at once with a log message, and the engine stays
        // DISCONNECTED.
        activity.selectedServer.setValue(new VpnServer("Nowhere", FlagResolver.getFlag(R.drawable.nl), "missing.ovpn", "u", "p"));
        activity.findViewById(R.id.vpnBtn).performClick();
        assertEquals("Server profile missing.ovpn is missing", text(activity, R.id.logTv));
        assertEquals(VpnEngine.State.DISCONNECTED, VpnEngine.getInstance().getState());

        // A profile whose credentials are refused reports the failure within 2 s of virtual time
        // and ends up not connected.
        activity.selectedServer.setValue(new VpnServer("France", FlagResolver.getFlag(R.drawable.fr), "vpnbook-fr1-tcp80.ovpn", "vpnbook", ""));
        activity.findViewById(R.id.vpnBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("The profile asks for a username and password", text(activity, R.id.logTv));
        assertEquals("Not connected", text(activity, R.id.statusText));
    }

    @Test
    public void premiumIsOfferedUntilBought() {
        MainVPNActivity activity = Robolectric.buildActivity(MainVPNActivity.class).setup().get();
        // The purchase area opens the premium offer marked with fromMain.
        activity.findViewById(R.id.purchase_layout).performClick();
        Intent premium = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPremium.class.getName(), premium.getComponent().getClassName());
        assertTrue(premium.getBooleanExtra("fromMain", false));

        ActivityChooseServer list = Robolectric.buildActivity(ActivityChooseServer.class).setup().get();
        // The chooser's toolbar also leads to the premium offer.
        shadowOf(list).clickMenuItem(R.id.premium);
        assertEquals(ActivityPremium.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Once premium is set, a newly built screen hides the purchase area.
        new InterstitialAdManager(RuntimeEnvironment.getApplication()).setPremium(true);
        MainVPNActivity paid = Robolectric.buildActivity(MainVPNActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.purchase_layout).getVisibility());
    }
}
