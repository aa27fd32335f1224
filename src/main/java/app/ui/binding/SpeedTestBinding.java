/*
 * Binds the activity_speed_test layout: thirty required child views plus the root. The inflate
 * overloads produce the view tree and call bind. bind casts the root to ConstraintLayout first,
 * then looks up each child by id in declaration order, stopping at the first absent one with a
 * NullPointerException that names its resource. On success the private constructor receives the
 * root twice, as rootView and as rootLayout, so getRoot() and rootLayout refer to the same object.
 * Callers only ever get fully populated instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.pellezo.freevpn.unlimitedvpn.R;

public final class SpeedTestBinding {
    /**
     * Private root returned by getRoot; the same object as rootLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * Public alias of the root, filled from the same cast in bind. It is not looked up by id, so
     * the layout's root needs no id for this field.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView barImageView;
    public final LinearLayout chartDownload;
    public final LinearLayout chartPing;
    public final LinearLayout chartUpload;
    /**
     * Several field names are spelled differently from their ids: countryHeading comes from
     * R.id.countryheading, hostLinear from R.id.hostlinear, ispLinear from R.id.isplinear,
     * scrollView from R.id.scrollview and tvLatitude from R.id.tvlatitude. Search by the id when
     * editing the layout.
     */
    public final TextView countryHeading;
    public final TextView downloadTextView;
    public final TextView hostLocation;
    public final LinearLayout hostLinear;
    public final ImageView imageView;
    public final LinearLayout ispLinear;
    public final TextView latHeading;
    public final LinearLayout linearLayout;
    public final TextView longHeading;
    public final LinearLayout mainLinear;
    public final FrameLayout nativeContainer;
    public final TextView pingTextView;
    public final ScrollView scrollView;
    /**
     * Bound as a TextView. Whatever the layout places under R.id.shimmer_view_container must be a
     * TextView or a subclass, or bind fails with ClassCastException at that lookup.
     */
    public final TextView shimmerViewContainer;
    public final LinearLayout startButton;
    public final TextView startButtonText;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;
    public final Toolbar toolbar;
    public final ConstraintLayout topAdLayout;
    public final TextView tvCountryName;
    public final TextView tvIspName;
    public final TextView tvLongitude;
    public final TextView tvLatitude;
    public final TextView uploadTextView;

    /**
     * Only bind calls this, and it passes the same object as the first two arguments. No argument
     * is checked here, because bind has already rejected nulls.
     */
    private SpeedTestBinding(ConstraintLayout rootView,
            ConstraintLayout rootLayout,
            ImageView barImageView,
            LinearLayout chartDownload,
            LinearLayout chartPing,
            LinearLayout chartUpload,
            TextView countryHeading,
            TextView downloadTextView,
            TextView hostLocation,
            LinearLayout hostLinear,
            ImageView imageView,
            LinearLayout ispLinear,
            TextView latHeading,
            LinearLayout linearLayout,
            TextView longHeading,
            LinearLayout mainLinear,
            FrameLayout nativeContainer,
            TextView pingTextView,
            ScrollView scrollView,
            TextView shimmerViewContainer,
            LinearLayout startButton,
            TextView startButtonText,
            TextView textView,
            TextView textView2,
            TextView textView3,
            Toolbar toolbar,
            ConstraintLayout topAdLayout,
            TextView tvCountryName,
            TextView tvIspName,
            TextView tvLongitude,
            TextView tvLatitude,
            TextView uploadTextView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.barImageView = barImageView;
        this.chartDownload = chartDownload;
        this.chartPing = chartPing;
        this.chartUpload = chartUpload;
        this.countryHeading = countryHeading;
        this.downloadTextView = downloadTextView;
        this.hostLocation = hostLocation;
        this.hostLinear = hostLinear;
        this.imageView = imageView;
        this.ispLinear = ispLinear;
        this.latHeading = latHeading;
        this.linearLayout = linearLayout;
        this.longHeading = longHeading;
        this.mainLinear = mainLinear;
        this.nativeContainer = nativeContainer;
        this.pingTextView = pingTextView;
        this.scrollView = scrollView;
        this.shimmerViewContainer = shimmerViewContainer;
        this.startButton = startButton;
        this.startButtonText = startButtonText;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.toolbar = toolbar;
        this.topAdLayout = topAdLayout;
        this.tvCountryName = tvCountryName;
        this.tvIspName = tvIspName;
        this.tvLongitude = tvLongitude;
        this.tvLatitude = tvLatitude;
        this.uploadTextView = uploadTextView;
    }

    /**
     * Returns the root given to bind, identical to rootLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent LayoutParams and no attachment.
     */
    public static SpeedTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SpeedTestBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the layout root itself is returned and handed to bind. If
        // attachToParent is true, the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_speed_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpeedTestBinding bind(View rootView) {
        // This cast runs before any lookup. A root that is not a ConstraintLayout therefore throws
        // ClassCastException even when every child view exists.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.barImageView;
            // Lookups run in declaration order: if barImageView and uploadTextView are both
            // absent, the message names barImageView. Each typed assignment also casts, so a view
            // of the wrong class throws ClassCastException instead.
            ImageView barImageView = ViewBindings.findChildViewById(rootView, id);
            if (barImageView == null) {
                break missingId;
            }

            id = R.id.chartDownload;
            LinearLayout chartDownload = ViewBindings.findChildViewById(rootView, id);
            if (chartDownload == null) {
                break missingId;
            }

            id = R.id.chartPing;
            LinearLayout chartPing = ViewBindings.findChildViewById(rootView, id);
            if (chartPing == null) {
                break missingId;
            }

            id = R.id.chartUpload;
            LinearLayout chartUpload = ViewBindings.findChildViewById(rootView, id);
            if (chartUpload == null) {
                break missingId;
            }

            id = R.id.countryheading;
            TextView countryHeading = ViewBindings.findChildViewById(rootView, id);
            if (countryHeading == null) {
                break missingId;
            }

            id = R.id.downloadTextView;
            TextView downloadTextView = ViewBindings.findChildViewById(rootView, id);
            if (downloadTextView == null) {
                break missingId;
            }

            id = R.id.host_location;
            TextView hostLocation = ViewBindings.findChildViewById(rootView, id);
            if (hostLocation == null) {
                break missingId;
            }

            id = R.id.hostlinear;
            LinearLayout hostLinear = ViewBindings.findChildViewById(rootView, id);
            if (hostLinear == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.isplinear;
            LinearLayout ispLinear = ViewBindings.findChildViewById(rootView, id);
            if (ispLinear == null) {
                break missingId;
            }

            id = R.id.latheading;
            TextView latHeading = ViewBindings.findChildViewById(rootView, id);
            if (latHeading == null) {
                break missingId;
            }

            id = R.id.linearlayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.longheading;
            TextView longHeading = ViewBindings.findChildViewById(rootView, id);
            if (longHeading == null) {
                break missingId;
            }

            id = R.id.mainLinear;
            LinearLayout mainLinear = ViewBindings.findChildViewById(rootView, id);
            if (mainLinear == null) {
                break missingId;
            }

            id = R.id.nativeContainer;
            // nativeContainer is bound as a FrameLayout, so replacing it in the layout with
            // another container class breaks this cast.
            FrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeContainer == null) {
                break missingId;
            }

            id = R.id.pingTextView;
            TextView pingTextView = ViewBindings.findChildViewById(rootView, id);
            if (pingTextView == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.shimmer_view_container;
            TextView shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }

            id = R.id.startButton;
            LinearLayout startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.startButtonText;
            TextView startButtonText = ViewBindings.findChildViewById(rootView, id);
            if (startButtonText == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Typed as the AndroidX appcompat Toolbar, so a framework toolbar in the layout fails
            // the cast here.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.topAdLayout;
            ConstraintLayout topAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (topAdLayout == null) {
                break missingId;
            }

            id = R.id.tvCountryName;
            TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryName == null) {
                break missingId;
            }

            id = R.id.tvIspName;
            TextView tvIspName = ViewBindings.findChildViewById(rootView, id);
            if (tvIspName == null) {
                break missingId;
            }

            id = R.id.tvLongitude;
            TextView tvLongitude = ViewBindings.findChildViewById(rootView, id);
            if (tvLongitude == null) {
                break missingId;
            }

            id = R.id.tvlatitude;
            TextView tvLatitude = ViewBindings.findChildViewById(rootView, id);
            if (tvLatitude == null) {
                break missingId;
            }

            id = R.id.uploadTextView;
            TextView uploadTextView = ViewBindings.findChildViewById(rootView, id);
            if (uploadTextView == null) {
                break missingId;
            }

            // Reached only after all thirty lookups succeed. rootLayout is passed twice, filling
            // both the private rootView and the public rootLayout field.
            return new SpeedTestBinding(rootLayout, rootLayout, barImageView, chartDownload, chartPing, chartUpload, countryHeading, downloadTextView, hostLocation, hostLinear, imageView, ispLinear, latHeading, linearLayout, longHeading, mainLinear, nativeContainer, pingTextView, scrollView, shimmerViewContainer, startButton, startButtonText, textView, textView2, textView3, toolbar, topAdLayout, tvCountryName, tvIspName, tvLongitude, tvLatitude, uploadTextView);
        }
        // Builds the message from the id left by the failed lookup. For example, an absent
        // tvIspName yields "Missing required view with ID: " followed by the full resource name
        // ending in id/tvIspName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
