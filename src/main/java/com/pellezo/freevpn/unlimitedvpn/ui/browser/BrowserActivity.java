/*
 * Runs an in-app browser whose navigation passes through a ViewModelBrowser: buttons, the URL
 * field, bookmark picks and clicked links all call load on the view model, and only the state
 * observer calls loadUrl on the WebView, and only when the state's status is REQUEST. WebView
 * callbacks send progress and page-finish back to the view model. The back key steps through
 * WebView history first, then resets the view model's state, then closes the activity. The view
 * model is built lazily from the activity's store, factory and default creation extras.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.browser;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;

import com.pellezo.freevpn.unlimitedvpn.R;

import ads.AdHelper;
import ads.InterstitialAdManager;

import app.ui.binding.ActivityBrowserBinding;

import dialog.BookmarksDialog;

import app.roomdb.entity.Bookmark;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import util.KeyboardUtils;

import ui.browser.BrowserState;
import ui.browser.LoadStatus;
import ui.browser.ViewModelBrowser;

public final class BrowserActivity extends AppCompatActivity implements BookmarksDialog.Listener {
	/**
	 * A bookmark picked in BookmarksDialog goes through the view model like a typed URL, so the
	 * state observer does the actual loading.
	 */
	@Override
	public void onEntrySelected(Bookmark bookmark) {

		getViewModel().load(bookmark.getUrl());
	}


	/**
	 * An empty holder with a private constructor; its single instance is the public Companion
	 * field.
	 */
	public static final class Companion {
		
		private Companion() {
			
		}
	}
	
	public static final Companion Companion = new Companion();
	
	/**
	 * Resolved on the first getValue() call and the same instance returned after that; the store
	 * lookup needs the activity attached, which holds from onCreate on.
	 */
	private final Lazy viewModel;
	private ActivityBrowserBinding binding;
	
	private InterstitialAdManager premiumStatusChecker;
	
	/**
	 * Both clients are built in the constructor and attached to the WebView in configureWebView.
	 */
	private final WebViewClient webViewClient;
	private final WebChromeClient chromeClient;
	
	public BrowserActivity() {
		// The extras producer is null, so CreationExtrasGetter falls back to the activity's
		// default creation extras.
		viewModel = new ViewModelLazy(
			Reflection.getOrCreateKotlinClass(ViewModelBrowser.class),
			new ViewModelStoreGetter(this),
			new ViewModelFactoryGetter(this),
			new CreationExtrasGetter(null, this));
		
		webViewClient = new WebViewClient() {
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Drops focus from the URL field and hides the keyboard whenever a page starts
				// loading.
				refocusUrlField();
				
				KeyboardUtils.hideKeyboard(
					BrowserActivity.this,
					binding.edittextUrl);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				getViewModel().dismissDialog();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from following the link by itself; the URL goes
				// to the view model, and the page loads when the observer sees a REQUEST state.
				getViewModel().load(url);
				return true;
			}
		};
		
		chromeClient = new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Forwards the 0 to 100 progress value so the bound state can show it.
				getViewModel().setProgress(newProgress);
			}
		};
	}
	
	private ViewModelBrowser getViewModel() {
		return (ViewModelBrowser) viewModel.getValue();
	}
	
	/**
	 * The caller must have checked canGoBack(), so currentIndex - 1 is a valid entry; with history
	 * [a, b, c] at index 2, the view model is told b before the WebView goes back.
	 */
	private void goBackInWebView() {
		WebBackForwardList mWebBackForwardList = binding.webView.copyBackForwardList();
		String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
		getViewModel().completeWithUrl(historyUrl);
		binding.webView.goBack();
	}
	
	private void configureWebView() {
		// CookieManager is process-wide, so this turns cookies off for every WebView in the app.
		CookieManager.getInstance().setAcceptCookie(false);
		
		WebView web = binding.webView;
		web.setWebChromeClient(chromeClient);
		web.setWebViewClient(webViewClient);
		web.getSettings().setJavaScriptEnabled(true);
		// With caching off and history, cache and form data cleared, each new activity starts
		// without stored browsing data.
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.clearHistory();
		web.clearCache(true);
		web.clearFormData();
		web.getSettings().setSavePassword(false);
		web.getSettings().setSaveFormData(false);
	}
	
	
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding must exist before configureWebView, which reads binding.webView.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_browser);
		

		
		configureWebView();
		premiumStatusChecker = new InterstitialAdManager(this);
		boolean isPurchased = premiumStatusChecker.isPremium();
		if (isPurchased) {
			// Premium users do not see the ad layout.
			binding.adLayout.setVisibility(View.GONE);
		}
		binding.backButton
			.setOnClickListener(view -> BrowserActivity.onBackClicked(BrowserActivity.this, view));
		binding.facebookButton
			.setOnClickListener(view -> BrowserActivity.onFacebookClicked(BrowserActivity.this, view));
		binding.googleButton
			.setOnClickListener(view -> BrowserActivity.onGoogleClicked(BrowserActivity.this, view));
		binding.instagramButton
			.setOnClickListener(view -> BrowserActivity.onInstagramClicked(BrowserActivity.this, view));
		binding.twitterButton
			.setOnClickListener(view -> BrowserActivity.onTwitterClicked(BrowserActivity.this, view));
		binding.youtubeButton
			.setOnClickListener(view -> BrowserActivity.onYoutubeClicked(BrowserActivity.this, view));
		binding.menuButton
			.setOnClickListener(view -> BrowserActivity.onMenuClicked(BrowserActivity.this, view));
		binding.bookmarkButton
			.setOnClickListener(view -> BrowserActivity.onBookmarkClicked(BrowserActivity.this, view));
		binding.edittextUrl
			.setOnEditorActionListener((textView, actionId, event) -> BrowserActivity.onEditorAction(BrowserActivity.this, textView, actionId, event));
		// The observer is tied to this activity's lifecycle and receives the current state when
		// the activity starts.
		getViewModel().getLiveState().observe(this, state -> BrowserActivity.onStateChanged(BrowserActivity.this, state));
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed in all three cases; every other key keeps the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (binding.webView.canGoBack()) {
				goBackInWebView();
				
			} else if (getViewModel().hasNoStatus()) {
				finish();
			} else {
				getViewModel().reset();
				
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
	}
	
	
	private static final void onBackClicked(BrowserActivity activity, View it) {
		activity.finish();
	}
	
	private static final void onFacebookClicked(BrowserActivity activity, View it) {
		// Each shortcut button starts loading its site through the view model, then shows an
		// interstitial ad.
		activity.getViewModel().load("https://facebook.com");
		AdHelper.INSTANCE.showInterstitial(activity);
	}
	
	private static final void onGoogleClicked(BrowserActivity activity, View it) {
		activity.getViewModel().load("https://google.com");
		AdHelper.INSTANCE.showInterstitial(activity);
	}
	
	private static final void onInstagramClicked(BrowserActivity activity, View it) {
		activity.getViewModel().load("https://instagram.com");
		AdHelper.INSTANCE.showInterstitial(activity);
	}
	
	private static final void onTwitterClicked(BrowserActivity activity, View it) {
		activity.getViewModel().load("https://twitter.com");
		AdHelper.INSTANCE.showInterstitial(activity);
	}
	
	private static final void onYoutubeClicked(BrowserActivity activity, View it) {
		activity.getViewModel().load("https://youtube.com");
		AdHelper.INSTANCE.showInterstitial(activity);
	}
	
	private static final void onMenuClicked(BrowserActivity activity, View it) {
		// Opens the bookmark list; this activity implements the dialog's Listener through
		// onEntrySelected.
		BookmarksDialog.Companion.newInstance().show(activity.getSupportFragmentManager(), "");
	}
	
	private static final void onBookmarkClicked(BrowserActivity activity, View it) {
		// When the view model's isLoading() returns true the current page is removed from
		// bookmarks and the outline icon is shown; otherwise the filled icon is shown and the page
		// is added.
		if (activity.getViewModel().isLoading()) {
			activity.getViewModel().removeFromBookmark();
			activity.binding.bookmarkButton
				.setImageResource(R.drawable.ic_round_bookmark_border_24px);
		} else {
			activity.binding.bookmarkButton
				.setImageResource(R.drawable.ic_round_bookmark_24px);
			activity.getViewModel().addToBookmarks();
		}
	}
	
	private static final boolean onEditorAction(BrowserActivity activity, TextView it, int actionId, KeyEvent keyEvent) {
		// Only the search action loads the typed text; returning false leaves the event
		// unconsumed, so the default editor handling still runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.getViewModel().load(activity.binding.edittextUrl.getText().toString());
		}
		return false;
	}
	
	private static final void onStateChanged(BrowserActivity activity, BrowserState it) {
		activity.binding.edittextUrl.clearFocus();
		activity.binding.setState(it);
		// Runs the pending bindings at once so the views match the new state before any page load
		// starts.
		activity.binding.executePendingBindings();
		boolean isRequest = it.getStatus() == LoadStatus.REQUEST;
		
		if (isRequest) {
			// Other statuses only update the bound views; only a REQUEST makes the WebView fetch
			// the URL.
			activity.binding.webView.loadUrl(it.getUrl());
		}
		
	}
	
	
	// Toggling focusability off and on drops the focus from the URL field
	private void refocusUrlField() {
		View urlField = binding.edittextUrl;
		urlField.setFocusableInTouchMode(false);
		urlField.setFocusable(false);
		urlField.setFocusableInTouchMode(true);
		urlField.setFocusable(true);
	}
	
	
}
