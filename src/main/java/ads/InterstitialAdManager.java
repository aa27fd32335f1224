package ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the premium flag: when it is set, no ad is requested or shown.
 */
public final class InterstitialAdManager {
    private static final String PREFS_NAME = "premium";
    private static final String KEY_PREMIUM = "is_premium";

    private final SharedPreferences prefs;

    public InterstitialAdManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isPremium() {
        return prefs.getBoolean(KEY_PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean(KEY_PREMIUM, premium).apply();
    }
}
