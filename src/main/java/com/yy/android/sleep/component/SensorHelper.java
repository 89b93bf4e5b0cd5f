/*
 * Empty component: the constructor ignores its Application and there is no other state.
 */
package com.yy.android.sleep.component;

import android.app.Application;

/**
 * The component AppContext keeps on API 14 and above (AppComponent below it); nothing reads it.
 */
public final class SensorHelper extends BaseComponent {

	public SensorHelper(Application application) {
	}

}
