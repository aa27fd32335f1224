/*
 * Two connectivity checks, both reading ConnectivityManager from MyApplication.getInstance().
 * isNoNetworkConnected scans all networks for a CONNECTED state and treats any failure to get the
 * manager as no connection. isNetworkAvailable looks only at the active network and also counts a
 * connecting state.
 */
package ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.pellezo.freevpn.unlimitedvpn.MyApplication

object NetworkUtil {
    /**
     * True when the manager cannot be obtained or when no network is CONNECTED. For example, a
     * single Wi-Fi network that is still CONNECTING yields true.
     */
    val isNoNetworkConnected: Boolean
        get() {
            var connectivityManager: ConnectivityManager? = null
            try {
                // A null from getInstance makes the cast throw here. The exception is caught, so
                // the getter reports no connection.
                connectivityManager = MyApplication.getInstance()
                    ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (connectivityManager != null) {
                // any connected network means there is a connection
                for (networkInfo in connectivityManager.getAllNetworkInfo()) if (networkInfo.getState() == NetworkInfo.State.CONNECTED) return false
            }
            // Also reached when getAllNetworkInfo returns no entries.
            return true
        }

    val isNetworkAvailable: Boolean
        get() {
            // This getter has no try block, so a null from getInstance makes the cast throw.
            val activeNetworkInfo = (MyApplication.getInstance()
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            // A network that is still connecting counts as available here, whereas
            // isNoNetworkConnected counts only CONNECTED.
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }
}
