/*
 * Stand-in for the confirmation-dialog library the history screen uses (not served), under the
 * names the screen calls: a plain android Dialog with an icon, a title, a message and two
 * buttons, each of which hands the dialog to its listener.
 */
package ta;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b_2 extends Dialog {
    public interface OnClick {
        void onClick(Dialog dialog);
    }

    b_2(b_3 builder) {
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

    /** Shows the dialog. */
    public void a() {
        show();
    }

    public static class b_3 {
        final Activity activity;
        String title, message, negativeText, positiveText;
        int background = Color.DKGRAY, positiveColor = Color.BLUE, icon, iconVisibility = View.GONE;
        boolean cancelable = true;
        OnClick positive = Dialog::dismiss, negative = Dialog::dismiss;

        private b_3(Activity activity) {
            this.activity = activity;
        }

        public static b_3 G(Activity activity) {
            return new b_3(activity);
        }

        public b_3 F(String title) {
            this.title = title;
            return this;
        }

        public b_3 z(int color) {
            this.background = color;
            return this;
        }

        public b_3 B(String message) {
            this.message = message;
            return this;
        }

        public b_3 C(String text) {
            this.negativeText = text;
            return this;
        }

        public b_3 D(int color) {
            this.positiveColor = color;
            return this;
        }

        public b_3 E(String text) {
            this.positiveText = text;
            return this;
        }

        public b_3 y(a_2 animation) {
            return this;
        }

        public b_3 s(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public b_3 A(int icon, int visibility) {
            this.icon = icon;
            this.iconVisibility = visibility;
            return this;
        }

        public b_3 x(OnClick listener) {
            this.positive = listener;
            return this;
        }

        public b_3 w(OnClick listener) {
            this.negative = listener;
            return this;
        }

        public b_2 r() {
            return new b_2(this);
        }
    }
}
