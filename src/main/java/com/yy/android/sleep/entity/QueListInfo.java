/*
 * One question: its stem text, option strings and answer string.
 */
package com.yy.android.sleep.entity;

import java.util.List;

public class QueListInfo {
	public String stem;
	public List<String> optionsList;
	public String answer;
}
