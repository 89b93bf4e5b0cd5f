/*
 * Holds the span filters in the order given, as a fixed-size list backed by the argument array.
 */
package com.yy.android.sleep.widget.richtext;

import java.util.Arrays;
import java.util.List;

public final class FilterChain {

	public FilterChain(SpanFilter... spanFilters) {
		this.filters = Arrays.asList(spanFilters);
	}

	private List<SpanFilter> filters;

	public final List<SpanFilter> getFilters() {
		return filters;
	}

}
