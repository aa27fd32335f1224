/*
 * Holds one VPN server's display name, flag, profile asset name and credentials as immutable
 * strings. It is Parcelable so it can be placed in Intents and Bundles. writeToParcel and the
 * Parcel constructor must use the same field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A VPN server: its name, its flag (a resource URI from FlagResolver), the .ovpn profile in the
 * assets and the credentials the profile asks for.
 */
public class VpnServer implements Parcelable {
    private final String name;
    private final String flag;
    private final String ovpn;
    private final String username;
    private final String password;

    public VpnServer(String name, String flag, String ovpn, String username, String password) {
        this.name = name;
        this.flag = flag;
        this.ovpn = ovpn;
        this.username = username;
        this.password = password;
    }

    /**
     * Reads the five strings back in writeToParcel's order: name, flag, ovpn, username, password.
     * Reordering either side would silently swap fields.
     */
    protected VpnServer(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public String getOvpn() {
        return ovpn;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(flag);
        dest.writeString(ovpn);
        dest.writeString(username);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<VpnServer> CREATOR = new Creator<VpnServer>() {
        @Override
        public VpnServer createFromParcel(Parcel in) {
            return new VpnServer(in);
        }

        @Override
        public VpnServer[] newArray(int size) {
            // Returns an array of nulls of the requested size, for Parcel's array reading.
            return new VpnServer[size];
        }
    };
}
