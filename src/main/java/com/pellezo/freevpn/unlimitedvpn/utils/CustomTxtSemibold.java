/*
 * A text view subclass that adds only the constructor used for XML inflation and sets no typeface
 * of its own.
 */
package com.pellezo.freevpn.unlimitedvpn.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTxtSemibold extends AppCompatTextView {

    public CustomTxtSemibold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
