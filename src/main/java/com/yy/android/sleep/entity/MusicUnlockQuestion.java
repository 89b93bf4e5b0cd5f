/*
 * Response holder: status code and message plus a list of QueListInfo questions.
 */
package com.yy.android.sleep.entity;

import java.util.List;

public class MusicUnlockQuestion {
	public int statusCode;
	public String statusMsg;
	public List<QueListInfo> queList;
}
