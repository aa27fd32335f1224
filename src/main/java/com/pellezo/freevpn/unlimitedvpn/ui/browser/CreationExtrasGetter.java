/*
 * Supplies the CreationExtras for the browser's lazy view model: it uses a given producer's result
 * when that producer exists and returns non-null, and otherwise the activity's default extras.
 * BrowserActivity passes a null producer, so there it always yields the defaults.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.browser;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasGetter extends Lambda<CreationExtras> implements Function0<CreationExtras> {
	final Function0 extrasProducer;
	final ComponentActivity activity;
	
	public CreationExtrasGetter(Function0 extrasProducer, ComponentActivity activity) {
		// Arity 0 for the Kotlin Lambda base, matching Function0.
		super(0);
		this.extrasProducer = extrasProducer;
		this.activity = activity;
	}
	
	
	@Override
	public final CreationExtras invoke() {
		Function0 producer = this.extrasProducer;
		if (producer != null) {
			CreationExtras extras = (CreationExtras) producer.invoke();
			if (extras != null) {
				return extras;
			}
		}
		CreationExtras defaultExtras = this.activity.getDefaultViewModelCreationExtras();
		return defaultExtras;
	}
}
