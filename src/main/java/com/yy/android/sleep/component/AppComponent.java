/*
 * Holds the Application passed in at construction as an application-level component.
 */
package com.yy.android.sleep.component;

import android.app.Application;

/**
 * 应用级的组件.
 * 
 */
public final class AppComponent extends BaseComponent {

	private Application application;

	public AppComponent(Application application) {
		this.application = application;
	}

}
