/*
 * A text view that loads Montserrat-Regular.ttf from the app's assets and applies it when inflated
 * from XML.
 */
package com.pellezo.freevpn.unlimitedvpn.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTxTRegular extends AppCompatTextView {

    public CustomTxTRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    private void applyTypeface() {
        // Editor previews skip loading the asset, so the view still renders with its default font
        // there.
        if (!isInEditMode()) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Regular.ttf");
            setTypeface(typeface);
        }
    }
}
