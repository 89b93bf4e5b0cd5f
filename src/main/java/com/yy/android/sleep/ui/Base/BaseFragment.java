/*
 * Base fragment that ties EventBus registration to its view: it subscribes in onCreateView and
 * unsubscribes in onDestroyView. Because it returns no view, subclasses call super for
 * registration and return their own view.
 */
package com.yy.android.sleep.ui.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sleep.eventbus.EventBus;

public class BaseFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		EventBus.INSTANCE.register(this);
		
		return null;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		EventBus.INSTANCE.unregister(this);
	}
}
