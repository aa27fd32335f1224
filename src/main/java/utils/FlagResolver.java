package utils;

import android.content.ContentResolver;

import com.pellezo.freevpn.unlimitedvpn.R;

public final class FlagResolver {
    private FlagResolver() {
    }

    /** The flag drawable as a resource URI, which a server keeps and an ImageView shows. */
    public static String getFlag(int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + R.class.getPackage().getName() + "/" + resId;
    }
}
