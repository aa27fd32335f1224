/*
 * Stores one chosen VpnServer in private SharedPreferences under five string keys and rebuilds it
 * on request. When nothing has been saved, it falls back to a fixed USA server.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellezo.freevpn.unlimitedvpn.R;

import model.VpnServer;
import utils.FlagResolver;

/** Keeps the selected VPN server between launches. */
public class ServerRepository {
    /**
     * Name of the preferences file that holds the saved server.
     */
    private static final String PREFS = "vpn_server";

    private final SharedPreferences prefs;

    public ServerRepository(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved server, else the first server of the list. */
    public VpnServer getDefaultServer() {
        // The name key alone decides whether a server was saved. The other keys are read only when
        // it exists, and each defaults to null if it is absent.
        String name = prefs.getString("name", null);
        if (name == null) {
            return new VpnServer("USA 1", FlagResolver.getFlag(R.drawable.us), "vpnbook-us1-tcp443.ovpn",
                    "vpnbook", "YOUR_VPNBOOK_PASSWORD");
        }
        return new VpnServer(name, prefs.getString("flag", null), prefs.getString("ovpn", null),
                prefs.getString("username", null), prefs.getString("password", null));
    }

    public void saveSelectedServer(VpnServer server) {
        // Writes the same five keys that getDefaultServer reads. apply changes the in-memory
        // preferences at once and writes them to disk asynchronously.
        prefs.edit()
                .putString("name", server.getName())
                .putString("flag", server.getFlag())
                .putString("ovpn", server.getOvpn())
                .putString("username", server.getUsername())
                .putString("password", server.getPassword())
                .apply();
    }
}
