/*
 * Shows the page named by R.string.privacy_policy_link in a WebView below a toolbar. The toolbar
 * title comes from the "title" intent extra and falls back to "Privacy Policy". A progress bar is
 * visible while a page loads, and Up navigation behaves like Back.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.PrivacyBinding;

import com.pellezo.freevpn.unlimitedvpn.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityPrivacyPolicy extends AppCompatActivity {

    private PrivacyBinding binding;

    private final void setupToolbar() {
        // The fallback title is used when there is no intent or the "title" extra is missing.
        String title = (getIntent() == null || getIntent().getStringExtra("title") == null) ? "Privacy Policy" : getIntent().getStringExtra("title");
        binding.toolbar.setTitle(title);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar()!=null) {
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private final void loadPolicyUrl(String link) {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Throws NullPointerException before any load if the resource string is null.
        Intrinsics.checkNotNull(link);
        binding.webView.loadUrl(link);
        binding.webView.setHorizontalScrollBarEnabled(false);
        // These callbacks run for every page loaded in this view, including links followed inside
        // it. The progress bar shows on start and hides on finish.
        binding.webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progressBar.setVisibility(View.GONE);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    public boolean onSupportNavigateUp() {
        // Sends Up through the same path as the Back key.
        onBackPressed();
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        String link = getResources().getString(R.string.privacy_policy_link);
        loadPolicyUrl(link);
    }

}
