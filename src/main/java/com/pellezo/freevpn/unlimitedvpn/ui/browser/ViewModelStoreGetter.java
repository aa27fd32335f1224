/*
 * Supplies the activity's ViewModelStore to BrowserActivity's ViewModelLazy, so the view model
 * lives in, and is shared through, that activity's store.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.browser;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreGetter extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
	final ComponentActivity activity;
	
	public ViewModelStoreGetter(ComponentActivity activity) {
		super(0);
		this.activity = activity;
	}
	
	
	@Override
	public final ViewModelStore invoke() {
		ViewModelStore viewModelStore = this.activity.getViewModelStore();
		return viewModelStore;
	}
	
}
