/*
 * Generic list adapter whose item ids equal their positions; getItem returns null for any
 * out-of-range position.
 */
package com.yy.android.sleep.ui.Base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected List<T> items = new ArrayList<T>();

	/**
	 * Copies the given list, so later changes to the caller's list don't show; a null list throws
	 * from the ArrayList constructor.
	 */
	public final void setItems(List<T> newItems) {
		this.items = new ArrayList<T>(newItems);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public T getItem(int position) {
		return (position < 0 || position >= this.items.size()) ? 
				null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
