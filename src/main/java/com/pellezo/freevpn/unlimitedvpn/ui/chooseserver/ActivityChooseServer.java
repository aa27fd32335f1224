/*
 * Shows a fixed list of VPN servers in a vertical list and hands the one the user taps back to the
 * calling screen. onCreate inflates the view binding, sets up ads and the toolbar, attaches a
 * ServerAdapter whose select callback points back at this activity, and only then calls
 * loadServers so the filled list reaches the adapter. A tap goes through onServerSelected to
 * returnResult, which sets RESULT_OK with the server under the extra key "server" and closes the
 * screen. The toolbar menu offers a premium item that opens ActivityPremium.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.chooseserver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellezo.freevpn.unlimitedvpn.MyApplication;
import com.pellezo.freevpn.unlimitedvpn.R;
import com.pellezo.freevpn.unlimitedvpn.ui.premium.ActivityPremium;

import java.util.ArrayList;

import adapter.ServerAdapter;
import app.ui.binding.ActivityChooseServerBinding;
import model.VpnServer;
import utils.FlagResolver;
import ads.InterstitialAdManager;

/**
 * Implements the adapter's select listener, so a tapped row calls onServerSelected on this
 * activity.
 */
public final class ActivityChooseServer extends androidx.appcompat.app.AppCompatActivity implements ServerAdapter.ServerSelectListener {

    /**
     * Only read in setupAds, to check whether the user has premium.
     */
    private InterstitialAdManager prefs;
    private ServerAdapter adapter;
    /**
     * loadServers only appends to this list and never clears it, so it relies on being called once
     * per instance, as onCreate does.
     */
    private ArrayList<VpnServer> servers = new ArrayList();

    private ActivityChooseServerBinding binding;

    /**
     * Needs binding to be inflated first; the up arrow it enables is handled by
     * onSupportNavigateUp.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Premium users lose only the banner container; the native ad call below runs in every case,
     * whatever the premium state.
     */
    private void setupAds() {
        prefs = new InterstitialAdManager(this);
        if (prefs.isPremium()) {
            binding.bannerContainer.setVisibility(View.GONE);
        }
        MyApplication.Companion.showBannerWithAlternate(binding.nativeContainer, binding.shimmerViewContainer);
    }
    /**
     * Builds 15 entries, each with a display name, a flag drawable from FlagResolver, an .ovpn
     * file name and two credential strings; the numbered pairs share a host and differ in the port
     * in the file name, for example tcp80 and tcp443.
     */
    private void loadServers() {
        servers.add(new VpnServer("USA 1",
                FlagResolver.getFlag(R.drawable.us),
                "vpnbook-us1-tcp443.ovpn",
                "vpnbook",
                "YOUR_VPNBOOK_PASSWORD"
        ));
        servers.add(new VpnServer("USA 2",
                FlagResolver.getFlag(R.drawable.us),
                "vpnbook-us1-tcp80.ovpn",
                "vpnbook",
                "YOUR_VPNBOOK_PASSWORD"
        ));
        servers.add(new VpnServer("Canada 1",
                FlagResolver.getFlag(R.drawable.ca),
                "vpnbook-ca198-tcp80.ovpn",
                "vpnbook",
                "YOUR_VPNBOOK_PASSWORD"
        ));
        servers.add(new VpnServer("Canada 2",
                FlagResolver.getFlag(R.drawable.ca),
                "vpnbook-ca198-tcp443.ovpn",
                "vpnbook",
                "YOUR_VPNBOOK_PASSWORD"
        ));
        servers.add(new VpnServer("French 1",
                FlagResolver.getFlag(R.drawable.fr),
                "vpnbook-fr1-tcp80.ovpn",
                "vpnbook",
                "YOUR_VPNBOOK_PASSWORD"
        ));
        servers.add(new VpnServer("French 2",
                FlagResolver.getFlag(R.drawable.fr),
                "vpnbook-fr1-tcp443.ovpn",
                "vpnbook",
                "YOUR_VPNBOOK_PASSWORD"
        ));
        servers.add(new VpnServer("Germany 1",
                FlagResolver.getFlag(R.drawable.de),
                "vpnbook-de4-tcp80.ovpn",
                "vpnbook",
                "YOUR_VPNBOOK_PASSWORD"
        ));
        servers.add(new VpnServer("Germany 2",
                FlagResolver.getFlag(R.drawable.de),
                "vpnbook-de4-tcp443.ovpn",
                "vpnbook",
                "YOUR_VPNBOOK_PASSWORD"
        ));
        servers.add(new VpnServer("Poland 1",
                FlagResolver.getFlag(R.drawable.poland),
                "vpnbook-pl226-tcp80.ovpn",
                "vpnbook",
                "YOUR_VPNBOOK_PASSWORD"
        ));
        servers.add(new VpnServer("Poland 2",
                FlagResolver.getFlag(R.drawable.poland),
                "vpnbook-pl226-tcp443.ovpn",
                "vpnbook",
                "YOUR_VPNBOOK_PASSWORD"
        ));

        servers.add(new VpnServer("Japan",
                FlagResolver.getFlag(R.drawable.jp),
                "japan443.ovpn",
                "vpn",
                "YOUR_VPN_PASSWORD"
        ));
        servers.add(new VpnServer("Vietnam",
                FlagResolver.getFlag(R.drawable.vietnam),
                "vietnam_443.ovpn",
                "vpn",
                "YOUR_VPN_PASSWORD"
        ));
        servers.add(new VpnServer("Korea",
                FlagResolver.getFlag(R.drawable.korea),
                "korea_443.ovpn",
                "vpn",
                "YOUR_VPN_PASSWORD"
        ));
        servers.add(new VpnServer("Thailand",
                FlagResolver.getFlag(R.drawable.thailand),
                "thailand_443.ovpn",
                "vpn",
                "YOUR_VPN_PASSWORD"
        ));
        servers.add(new VpnServer("Netherlands",
                FlagResolver.getFlag(R.drawable.nl),
                "netherlands_udp.ovpn",
                "freeopenvpn",
                "YOUR_FREEOPENVPN_PASSWORD"
        ));

        // In onCreate the adapter already exists by this point, so the list always reaches it
        // there; the guard only matters if this runs before the adapter is built.
        if (adapter != null) {
            adapter.setServers(servers);
        }
    }
    /**
     * The caller reads the chosen server from the "server" extra. putExtra compiles with a
     * VpnServer, so that type must be Parcelable or Serializable.
     */
    private void returnResult(VpnServer server) {
        Intent intent = new Intent();
        intent.putExtra("server", server);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    /**
     * Up navigation goes through the back behaviour, so the screen closes without setting a result
     * and the caller sees the default RESULT_CANCELED.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Order matters: setupAds and setupToolbar read binding, and the adapter must be attached
     * before loadServers pushes the list into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseServerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupAds();
        setupToolbar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new ServerAdapter(this);
        adapter.setSelectListener(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        loadServers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    /**
     * The premium item passes fromMain=true, so ActivityPremium just finishes back here instead of
     * starting MainActivity. The super call's result is returned, so the item is not reported as
     * consumed here.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.premium) {
            Intent intent = new Intent(this, ActivityPremium.class);
            intent.putExtra("fromMain", true);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the adapter on a row tap; the screen closes straight away with that server.
     */
    @Override
    public void onServerSelected(VpnServer server) {
        returnResult(server);
    }
}
