/*
 * Gives typed, non-null references to the twenty required views of the activity_premium layout.
 * Both inflate overloads build the view tree and hand its root to bind. bind looks up each view by
 * id in declaration order and passes them all to the private constructor, so every instance comes
 * out of bind with every field set. A single absent view stops binding with a NullPointerException
 * naming that view's resource, so a partly filled binding is never returned. The root itself must
 * be a ConstraintLayout; it is kept private and reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.pellezo.freevpn.unlimitedvpn.R;

public final class PremiumBinding {
    /**
     * Root of the bound tree. Its type is fixed by the cast in bind, and callers reach it through
     * getRoot.
     */
    private final ConstraintLayout rootView;
    public final Button btnFree;
    public final ImageView cancel;
    public final TextView description;
    /**
     * The field name and the id are spelled differently: bind fills encryptedBackup from
     * R.id.encyrptedbackup, so search by the id, not the field, when editing the layout.
     */
    public final TextView encryptedBackup;
    public final ConstraintLayout hNonPremiumLayout;
    public final ConstraintLayout ivMobile;
    public final ConstraintLayout lloneYear;
    public final TextView noAds;
    public final CardView oneYear;
    public final View oneYearBordersView;
    public final FrameLayout oneYearLayout;
    public final TextView oneYearPrice;
    public final TextView oneYearText;
    public final TextView oneYearTopText;
    public final ConstraintLayout packagesLayout;
    public final TextView saveUnlimited;
    public final ScrollView scroll;
    public final LinearLayout submit;
    public final TextView tvOneYearBuy;
    public final TextView xSpeed;

    /**
     * Private so that only bind can build an instance. It stores each reference as given and
     * checks nothing, relying on bind having already rejected every null.
     */
    private PremiumBinding(ConstraintLayout rootView,
            Button btnFree,
            ImageView cancel,
            TextView description,
            TextView encryptedBackup,
            ConstraintLayout hNonPremiumLayout,
            ConstraintLayout ivMobile,
            ConstraintLayout lloneYear,
            TextView noAds,
            CardView oneYear,
            View oneYearBordersView,
            FrameLayout oneYearLayout,
            TextView oneYearPrice,
            TextView oneYearText,
            TextView oneYearTopText,
            ConstraintLayout packagesLayout,
            TextView saveUnlimited,
            ScrollView scroll,
            LinearLayout submit,
            TextView tvOneYearBuy,
            TextView xSpeed) {
        this.rootView = rootView;
        this.btnFree = btnFree;
        this.cancel = cancel;
        this.description = description;
        this.encryptedBackup = encryptedBackup;
        this.hNonPremiumLayout = hNonPremiumLayout;
        this.ivMobile = ivMobile;
        this.lloneYear = lloneYear;
        this.noAds = noAds;
        this.oneYear = oneYear;
        this.oneYearBordersView = oneYearBordersView;
        this.oneYearLayout = oneYearLayout;
        this.oneYearPrice = oneYearPrice;
        this.oneYearText = oneYearText;
        this.oneYearTopText = oneYearTopText;
        this.packagesLayout = packagesLayout;
        this.saveUnlimited = saveUnlimited;
        this.scroll = scroll;
        this.submit = submit;
        this.tvOneYearBuy = tvOneYearBuy;
        this.xSpeed = xSpeed;
    }

    /**
     * Returns the exact view that was passed to bind, ready to be set as an activity's content
     * view or added to a container.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the root gets no LayoutParams from a
     * container and is left detached.
     */
    public static PremiumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Here parent only supplies LayoutParams during inflation. When attachToParent is true, parent
     * must be non-null, otherwise addView throws NullPointerException. Binding happens after any
     * attaching, so the views are found whether or not the root was added.
     */
    public static PremiumBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent. The root is
        // attached by hand below, so bind always receives that root.
        View root = inflater.inflate(R.layout.activity_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout. The cast only runs at the constructor
     * call, after all twenty lookups have succeeded, so a root of another class throws
     * ClassCastException rather than the missing-view error.
     */
    public static PremiumBinding bind(View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btnFree;
            // findChildViewById is generic, so assigning its result to Button inserts a cast. A
            // view with this id that is not a Button throws ClassCastException instead of reaching
            // the null check. The same holds for every typed lookup below.
            Button btnFree = ViewBindings.findChildViewById(rootView, id);
            if (btnFree == null) {
                break missingId;
            }

            // Example: if btnFree is found but nothing has R.id.cancel, the break leaves id equal
            // to R.id.cancel. The message then ends with cancel's full resource name, and none of
            // the later lookups run.
            id = R.id.cancel;
            ImageView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.encyrptedbackup;
            TextView encryptedBackup = ViewBindings.findChildViewById(rootView, id);
            if (encryptedBackup == null) {
                break missingId;
            }

            id = R.id.hNonPremiumCL;
            ConstraintLayout hNonPremiumLayout = ViewBindings.findChildViewById(rootView, id);
            if (hNonPremiumLayout == null) {
                break missingId;
            }

            id = R.id.iv_mobile;
            ConstraintLayout ivMobile = ViewBindings.findChildViewById(rootView, id);
            if (ivMobile == null) {
                break missingId;
            }

            id = R.id.lloneYear;
            ConstraintLayout lloneYear = ViewBindings.findChildViewById(rootView, id);
            if (lloneYear == null) {
                break missingId;
            }

            id = R.id.noads;
            TextView noAds = ViewBindings.findChildViewById(rootView, id);
            if (noAds == null) {
                break missingId;
            }

            id = R.id.oneYear;
            CardView oneYear = ViewBindings.findChildViewById(rootView, id);
            if (oneYear == null) {
                break missingId;
            }

            id = R.id.oneYearBordersView;
            View oneYearBordersView = ViewBindings.findChildViewById(rootView, id);
            if (oneYearBordersView == null) {
                break missingId;
            }

            id = R.id.oneYearLayout;
            FrameLayout oneYearLayout = ViewBindings.findChildViewById(rootView, id);
            if (oneYearLayout == null) {
                break missingId;
            }

            id = R.id.oneYearPrice;
            TextView oneYearPrice = ViewBindings.findChildViewById(rootView, id);
            if (oneYearPrice == null) {
                break missingId;
            }

            id = R.id.oneYearText;
            TextView oneYearText = ViewBindings.findChildViewById(rootView, id);
            if (oneYearText == null) {
                break missingId;
            }

            id = R.id.oneYearTopText;
            TextView oneYearTopText = ViewBindings.findChildViewById(rootView, id);
            if (oneYearTopText == null) {
                break missingId;
            }

            id = R.id.packagesLayout;
            ConstraintLayout packagesLayout = ViewBindings.findChildViewById(rootView, id);
            if (packagesLayout == null) {
                break missingId;
            }

            id = R.id.saveunlimited;
            TextView saveUnlimited = ViewBindings.findChildViewById(rootView, id);
            if (saveUnlimited == null) {
                break missingId;
            }

            id = R.id.scroll;
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.submit;
            LinearLayout submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.tv_one_year_buy;
            TextView tvOneYearBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvOneYearBuy == null) {
                break missingId;
            }

            id = R.id.xspeed;
            TextView xSpeed = ViewBindings.findChildViewById(rootView, id);
            if (xSpeed == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned non-null.
            return new PremiumBinding((ConstraintLayout) rootView, btnFree, cancel, description,
                    encryptedBackup, hNonPremiumLayout, ivMobile, lloneYear, noAds, oneYear, oneYearBordersView, oneYearLayout, oneYearPrice, oneYearText, oneYearTopText, packagesLayout, saveUnlimited, scroll, submit, tvOneYearBuy, xSpeed);
        }
        // getResourceName turns the numeric id into its readable package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
