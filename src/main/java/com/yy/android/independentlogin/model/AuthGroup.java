/*
 * Named group holding a list of string values. AuthGroupList looks through these groups by name.
 */
package com.yy.android.independentlogin.model;

import java.util.List;

public final class AuthGroup {
	private String name;

	private List<String> values;

	public final List<String> getValues() {
		return values;
	}

	public final void setValues(List<String> values) {
		this.values = values;
	}

	public final void setName(String name) {
		this.name = name;

	}

	public final String getName() {
		return name;

	}

}
