/*
 * Binds the activity_speed_test_result layout: thirteen required views, including a RecyclerView
 * and a LottieAnimationView, held in typed, non-null fields. The inflate overloads build the tree
 * and pass its root to bind. bind looks each view up by id in declaration order and throws a
 * NullPointerException naming the first absent one. Only when every view is found does it cast the
 * root to ConstraintLayout and construct the binding, so instances are always fully populated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pellezo.freevpn.unlimitedvpn.R;

public final class SpeedTestResultBinding {
    /**
     * Root of the bound tree, returned by getRoot and never looked up by id.
     */
    private final ConstraintLayout rootView;
    /**
     * Filled from R.id.bannercontainer; the field's capitalisation differs from the id.
     */
    public final FrameLayout bannerContainer;
    public final TextView datetime;
    public final ConstraintLayout header;
    public final ImageView imgView;
    public final FrameLayout nativeContainer;
    public final TextView network;
    /**
     * Filled from R.id.notfound and typed as a LottieAnimationView, so the layout must declare
     * that class or a subclass under this id, or the lookup's cast fails.
     */
    public final LottieAnimationView notFound;
    public final RecyclerView rvSpeeds;
    /**
     * Bound as a TextView, so the view under R.id.shimmer_view_container must be a TextView or a
     * subclass.
     */
    public final TextView shimmerViewContainer;
    public final Toolbar toolbar;
    public final ConstraintLayout topAdLayout;
    public final TextView tvDownloadSpeed;
    public final TextView tvUploadSpeed;

    /**
     * Only bind calls this constructor. It stores the references unchecked, since bind has already
     * rejected nulls.
     */
    private SpeedTestResultBinding(ConstraintLayout rootView,
            FrameLayout bannerContainer,
            TextView datetime,
            ConstraintLayout header,
            ImageView imgView,
            FrameLayout nativeContainer,
            TextView network,
            LottieAnimationView notFound,
            RecyclerView rvSpeeds,
            TextView shimmerViewContainer,
            Toolbar toolbar,
            ConstraintLayout topAdLayout,
            TextView tvDownloadSpeed,
            TextView tvUploadSpeed) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.datetime = datetime;
        this.header = header;
        this.imgView = imgView;
        this.nativeContainer = nativeContainer;
        this.network = network;
        this.notFound = notFound;
        this.rvSpeeds = rvSpeeds;
        this.shimmerViewContainer = shimmerViewContainer;
        this.toolbar = toolbar;
        this.topAdLayout = topAdLayout;
        this.tvDownloadSpeed = tvDownloadSpeed;
        this.tvUploadSpeed = tvUploadSpeed;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false), leaving the root detached and without LayoutParams
     * from a container.
     */
    public static SpeedTestResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SpeedTestResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the layout root, not parent, is returned. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_speed_test_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout. That is only enforced at the final cast,
     * after all thirteen lookups, so a wrong root class throws ClassCastException only when every
     * child exists.
     */
    public static SpeedTestResultBinding bind(View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bannercontainer;
            // Example of the order rule: if bannerContainer and tvUploadSpeed are both absent, id
            // is left at R.id.bannercontainer and the message names it. Typed assignments also
            // cast, so a view of the wrong class throws ClassCastException rather than the
            // missing-view error.
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.datetime;
            TextView datetime = ViewBindings.findChildViewById(rootView, id);
            if (datetime == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.imgView;
            ImageView imgView = ViewBindings.findChildViewById(rootView, id);
            if (imgView == null) {
                break missingId;
            }

            id = R.id.nativeContainer;
            FrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeContainer == null) {
                break missingId;
            }

            id = R.id.network;
            TextView network = ViewBindings.findChildViewById(rootView, id);
            if (network == null) {
                break missingId;
            }

            id = R.id.notfound;
            LottieAnimationView notFound = ViewBindings.findChildViewById(rootView, id);
            if (notFound == null) {
                break missingId;
            }

            id = R.id.rvSpeeds;
            RecyclerView rvSpeeds = ViewBindings.findChildViewById(rootView, id);
            if (rvSpeeds == null) {
                break missingId;
            }

            id = R.id.shimmer_view_container;
            TextView shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.topAdLayout;
            ConstraintLayout topAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (topAdLayout == null) {
                break missingId;
            }

            id = R.id.tvDownloadSpeed;
            TextView tvDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadSpeed == null) {
                break missingId;
            }

            id = R.id.tvUploadSpeed;
            TextView tvUploadSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadSpeed == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null.
            return new SpeedTestResultBinding((ConstraintLayout) rootView, bannerContainer, datetime, header, imgView, nativeContainer, network, notFound, rvSpeeds, shimmerViewContainer, toolbar, topAdLayout, tvDownloadSpeed, tvUploadSpeed);
        }
        // Converts the id of the failed lookup into its package:type/entry name, so the message
        // names the layout entry rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
