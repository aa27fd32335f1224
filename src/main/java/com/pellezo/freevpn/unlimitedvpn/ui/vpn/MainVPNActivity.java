/*
 * Lets the user pick a VPN server and keeps that choice in the selectedServer LiveData. The value
 * is seeded from ServerRepository's default in onCreate, replaced when a result with request code
 * 101 arrives, and written back to the repository in onStop. A ServerListFragment is placed in
 * R.id.container, and the toolbar's Up button finishes the activity.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.vpn;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.pellezo.freevpn.unlimitedvpn.R;

import model.VpnServer;
import fragment.ServerListFragment;
import helper.ServerRepository;
import logging.AppLogger;

public class MainVPNActivity extends AppCompatActivity {

    /**
     * Public so other components can observe or change the selection. onStop persists it only when
     * it is non-null.
     */
    public MutableLiveData<VpnServer> selectedServer = new MutableLiveData<>();
    private ServerRepository serverRepository;
    /**
     * Becomes true only after onActivityResult accepts a server, and nothing here resets it.
     */
    private boolean serverSelected;

    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_vpn);

        serverRepository = new ServerRepository(this);
        VpnServer selected = serverRepository.getDefaultServer();
        selectedServer.setValue(selected);

        setupToolbar();
        // initFragment must come first, because currentFragment is null until it runs.
        initFragment();
        replaceFragment(currentFragment);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        //Back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initFragment() {
        currentFragment = new ServerListFragment();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 101 that carries data changes the selection. Any other
        // result leaves the default or previous server in place.
        if (resultCode == RESULT_OK && requestCode == 101 && data != null) {
            serverSelected = true;
            VpnServer server = data.getParcelableExtra("server");
            AppLogger.log("server selected is %s", server.getName());
            // postValue delivers the new server to observers on the main thread asynchronously.
            selectedServer.postValue(server);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        // Saving on every stop keeps the repository's stored server in step with the last
        // selection.
        if (selectedServer.getValue() != null)
            serverRepository.saveSelectedServer(selectedServer.getValue());
        super.onStop();
    }

    public boolean isServerSelected() {
        return serverSelected;
    }

    void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
            // executePendingTransactions applies the commit at once, so the fragment is attached
            // before onCreate returns. Any exception is printed and swallowed.
            manager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
