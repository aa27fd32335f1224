/*
 * Stand-in for the OpenVPN engine (a device-level VPN service, not served): it takes the profile
 * text and credentials, checks the profile, and reports connecting, connected and disconnected on
 * the main looper, with its own connection time and byte counters. No tunnel is made and no
 * traffic flows, so the byte counters stay at zero.
 */
package vpnengine;

import android.os.Handler;
import android.os.Looper;

public final class VpnEngine {
    public enum State {
        DISCONNECTED, CONNECTING, CONNECTED
    }

    public interface Listener {
        void onStateChanged(State state, String message);

        void onStatistics(long connectedSeconds, long bytesIn, long bytesOut);
    }

    private static final long CONNECT_MS = 1000;
    private static VpnEngine instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.DISCONNECTED;
    private Listener listener;
    private String remote;
    private long seconds;
    private long bytesIn, bytesOut;

    private VpnEngine() {
    }

    public static synchronized VpnEngine getInstance() {
        if (instance == null) {
            instance = new VpnEngine();
        }
        return instance;
    }

    public State getState() {
        return state;
    }

    /** The server the profile names, once a connection was asked for. */
    public String getRemote() {
        return remote;
    }

    public void connect(String profile, String username, String password, Listener listener) {
        this.listener = listener;
        handler.removeCallbacksAndMessages(null);
        String error = check(profile, username, password);
        if (error != null) {
            report(State.DISCONNECTED, error);
            return;
        }
        report(State.CONNECTING, "Connecting to " + remote);
        handler.postDelayed(() -> {
            seconds = 0;
            bytesIn = 0;
            bytesOut = 0;
            report(State.CONNECTED, "Connected to " + remote);
            handler.postDelayed(this::tick, 1000);
        }, CONNECT_MS);
    }

    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        report(State.DISCONNECTED, "Disconnected");
    }

    private void tick() {
        seconds++;
        if (listener != null) {
            listener.onStatistics(seconds, bytesIn, bytesOut);
        }
        handler.postDelayed(this::tick, 1000);
    }

    private void report(State newState, String message) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(newState, message);
        }
    }

    /** Null when the profile can be used, else what is wrong with it. */
    private String check(String profile, String username, String password) {
        boolean client = false, device = false, auth = false;
        remote = null;
        for (String raw : profile.split("\n")) {
            String[] words = raw.trim().split("\\s+");
            switch (words[0]) {
                case "client":
                    client = true;
                    break;
                case "dev":
                    device = words.length > 1 && (words[1].startsWith("tun") || words[1].startsWith("tap"));
                    break;
                case "auth-user-pass":
                    auth = true;
                    break;
                case "remote":
                    if (remote == null && words.length > 1 && (words.length < 3 || words[2].matches("\\d{1,5}"))) {
                        remote = words[1];
                    }
                    break;
                default:
                    break;
            }
        }
        if (!client || !device || remote == null) {
            return "Invalid profile: it needs client, dev tun and a remote server";
        }
        if (auth && (username == null || username.isEmpty() || password == null || password.isEmpty())) {
            return "The profile asks for a username and password";
        }
        return null;
    }
}
