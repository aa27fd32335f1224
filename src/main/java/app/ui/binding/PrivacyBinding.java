/*
 * Binds the progress bar, toolbar and web view of the activity_privacy layout into typed, non-null
 * fields. inflate builds the tree and passes its root to bind. bind looks the three views up in
 * that order and stops with a NullPointerException naming the first absent one. Otherwise it wraps
 * them together with the root, which must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.pellezo.freevpn.unlimitedvpn.R;

public final class PrivacyBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final WebView webView;

    private PrivacyBinding(ConstraintLayout rootView,
            ProgressBar progressBar,
            Toolbar toolbar,
            WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PrivacyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the layout root comes back. When attachToParent is true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order matters only for reporting: if progressBar and webView are both absent, the
     * message names progressBar, because the block is left at the first failure.
     */
    public static PrivacyBinding bind(View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The lookup is typed as the AndroidX appcompat Toolbar, so the layout must use that
            // class or a subclass, or the cast fails.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root cast happens only after all three views were found.
            return new PrivacyBinding((ConstraintLayout) rootView, progressBar, toolbar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
