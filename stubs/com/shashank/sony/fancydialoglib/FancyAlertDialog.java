/*
 * Stand-in for the confirmation-dialog library the history screen uses (not served), under the
 * names the screen calls: a plain android Dialog with an icon, a title, a message and two
 * buttons, each of which hands the dialog to its listener.
 */
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyAlertDialog extends Dialog {
    public interface OnClick {
        void onClick(Dialog dialog);
    }

    FancyAlertDialog(Builder builder) {
        super(builder.activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(builder.activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(builder.background);
        content.setPadding(32, 32, 32, 32);
        ImageView icon = new ImageView(builder.activity);
        icon.setImageResource(builder.icon);
        icon.setVisibility(builder.iconVisibility);
        content.addView(icon);
        content.addView(text(builder.title));
        content.addView(text(builder.message));
        Button negative = new Button(builder.activity);
        negative.setText(builder.negativeText);
        negative.setOnClickListener(v -> builder.negative.onClick(this));
        content.addView(negative);
        Button positive = new Button(builder.activity);
        positive.setText(builder.positiveText);
        positive.setBackgroundColor(builder.positiveColor);
        positive.setTextColor(Color.WHITE);
        positive.setOnClickListener(v -> builder.positive.onClick(this));
        content.addView(positive);
        setContentView(content);
        setCancelable(builder.cancelable);
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(Color.WHITE);
        return view;
    }

    public static class Builder {
        final Activity activity;
        String title, message, negativeText, positiveText;
        int background = Color.DKGRAY, positiveColor = Color.BLUE, icon, iconVisibility = View.GONE;
        boolean cancelable = true;
        OnClick positive = Dialog::dismiss, negative = Dialog::dismiss;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public static Builder with(Activity activity) {
            return new Builder(activity);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.background = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveText = text;
            return this;
        }

        /**
         * The animation is ignored here, so the dialog opens with the platform's default window
         * animation, unlike the library, which plays the chosen one.
         */
        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder isCancellable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(int icon, int visibility) {
            this.icon = icon;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder onPositiveClicked(OnClick listener) {
            this.positive = listener;
            return this;
        }

        public Builder onNegativeClicked(OnClick listener) {
            this.negative = listener;
            return this;
        }

        public FancyAlertDialog build() {
            return new FancyAlertDialog(this);
        }
    }
}
