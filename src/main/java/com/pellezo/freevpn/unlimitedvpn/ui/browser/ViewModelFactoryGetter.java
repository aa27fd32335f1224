/*
 * Supplies the activity's default ViewModelProvider.Factory to BrowserActivity's ViewModelLazy,
 * which calls invoke() when it first builds the view model. The arity 0 given to the Lambda base
 * matches Function0.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.browser;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryGetter extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
	final ComponentActivity activity;
	
	public ViewModelFactoryGetter(ComponentActivity activity) {
		super(0);
		this.activity = activity;
	}
	
	
	@Override
	public final ViewModelProvider.Factory invoke() {
		ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
		return defaultViewModelProviderFactory;
	}
	
}
