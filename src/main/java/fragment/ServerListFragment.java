/*
 * Drives the VPN screen. It mirrors the activity's selected server into the header, opens the
 * server-choice and premium screens, and turns the VPN button into a connect or disconnect request
 * on the VpnEngine singleton. As the engine's listener it receives state changes and statistics
 * and repaints the status views from them. onStateChanged also renders the engine's current state
 * when the view is built and reports a missing profile. The binding is cleared in onDestroyView,
 * and both callbacks ignore calls that arrive after that.
 */
package fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.pellezo.freevpn.unlimitedvpn.R;
import com.pellezo.freevpn.unlimitedvpn.ui.chooseserver.ActivityChooseServer;
import com.pellezo.freevpn.unlimitedvpn.ui.premium.ActivityPremium;
import com.pellezo.freevpn.unlimitedvpn.ui.vpn.MainVPNActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import ads.InterstitialAdManager;
import app.ui.binding.VpnStatusBinding;
import model.VpnServer;
import vpnengine.VpnEngine;

/**
 * The VPN screen's body: the selected server, the connect button and the connection's state.
 */
public class ServerListFragment extends Fragment implements VpnEngine.Listener {
    private VpnStatusBinding binding;
    /**
     * Holds the last server the observer delivered; toggle reads the profile name and credentials
     * from here.
     */
    private VpnServer server;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        MainVPNActivity activity = (MainVPNActivity) requireActivity();
        // Each selection replaces server and repaints the name and flag. The flag string is parsed
        // as a URI for the image view.
        activity.selectedServer.observe(getViewLifecycleOwner(), selected -> {
            server = selected;
            binding.countryNameText.setText(selected.getName());
            binding.selectedServerIcon.setImageURI(Uri.parse(selected.getFlag()));
        });
        binding.currentConnectionLayout.setOnClickListener(v ->
                activity.startActivityForResult(new Intent(activity, ActivityChooseServer.class), 101));
        // When isPremium reports true, the purchase entry is hidden.
        if (new InterstitialAdManager(activity).isPremium()) {
            binding.purchaseLayout.setVisibility(View.GONE);
        }
        binding.purchaseLayout.setOnClickListener(v ->
                startActivity(new Intent(activity, ActivityPremium.class).putExtra("fromMain", true)));
        binding.vpnButton.setOnClickListener(v -> toggle());
        VpnEngine engine = VpnEngine.getInstance();
        // Paints the engine's current state with an empty message, so a view rebuilt while
        // connected shows the connection instead of the connect button.
        onStateChanged(engine.getState(), "");
        return binding.getRoot();
    }

    private void toggle() {
        VpnEngine engine = VpnEngine.getInstance();
        // Any state other than DISCONNECTED, including CONNECTING, makes the button disconnect.
        // Only a fully disconnected engine starts a new connection.
        if (engine.getState() != VpnEngine.State.DISCONNECTED) {
            engine.disconnect();
            return;
        }
        String profile;
        // Reads the server's .ovpn asset as UTF-8 text. try-with-resources closes the stream
        // whether or not the read succeeds.
        try (InputStream in = requireContext().getAssets().open(server.getOvpn())) {
            profile = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable asset is shown as a DISCONNECTED state with the
            // profile_missing message naming the file, and no connection is attempted.
            onStateChanged(VpnEngine.State.DISCONNECTED, getString(R.string.profile_missing, server.getOvpn()));
            return;
        }
        // Passes this fragment as the listener, so later state and statistics updates arrive
        // through onStateChanged and onStatistics.
        engine.connect(profile, server.getUsername(), server.getPassword(), this);
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1 or 0, then returns all the bytes
     * in one array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void onStateChanged(VpnEngine.State state, String message) {
        // Engine callbacks can arrive after onDestroyView has cleared the binding, and they are
        // dropped then.
        if (binding == null) {
            return;
        }
        binding.logText.setText(message);
        // Each view maps the three states on its own. CONNECTING, for example, shows the
        // connecting text and the btn_connecting image, labels the button disconnect, hides the
        // timer and blanks the IP. The status text and image fall back to disconnected for any
        // state that is neither CONNECTED nor CONNECTING.
        int status = state == VpnEngine.State.CONNECTED ? R.string.connected
                : state == VpnEngine.State.CONNECTING ? R.string.connecting : R.string.disconnected;
        ((TextView) binding.connectionStatusLayout.findViewById(R.id.statusText)).setText(status);
        binding.connectionStatusImage.setBackgroundResource(state == VpnEngine.State.CONNECTED ? R.drawable.btn_disconnect
                : state == VpnEngine.State.CONNECTING ? R.drawable.btn_connecting : R.drawable.btn_connect);
        ((TextView) binding.vpnButton.findViewById(R.id.vpnBtnText))
                .setText(state == VpnEngine.State.DISCONNECTED ? R.string.connect : R.string.disconnect);
        binding.statusTimeLayout.setVisibility(state == VpnEngine.State.CONNECTED ? View.VISIBLE : View.GONE);
        binding.ipAddressText.setText(state == VpnEngine.State.CONNECTED ? VpnEngine.getInstance().getRemote() : "");
        // On entering CONNECTED, the timer and byte counters are reset to zero until the engine
        // reports real statistics.
        if (state == VpnEngine.State.CONNECTED) {
            onStatistics(0, 0, 0);
        }
    }

    @Override
    public void onStatistics(long connectedSeconds, long bytesIn, long bytesOut) {
        if (binding == null) {
            return;
        }
        // Locale.US keeps ASCII digits whatever the device locale is. For 3725 seconds: 3725/3600
        // = 1, 3725/60%60 = 2 and 3725%60 = 5, which gives 01:02:05. Hours are not wrapped, so
        // 90000 seconds shows 25:00:00.
        binding.durationText.setText(String.format(Locale.US, "%02d:%02d:%02d",
                connectedSeconds / 3600, connectedSeconds / 60 % 60, connectedSeconds % 60));
        binding.byteInText.setText(getString(R.string.bytes_in, bytesIn));
        binding.byteOutText.setText(getString(R.string.bytes_out, bytesOut));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view be collected, and it is the signal both callbacks
        // check before they touch any view.
        binding = null;
    }
}
