/*
 * Declares two ways to give a host an empty view: a public one and an internal one.
 */
package com.yy.android.sleep.widget.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewHost {

	public void setEmptyView(View view);

	public void setEmptyViewInternal(View view);

}
