/*
 * Keeps one lazily created instance that holds the actions in the order they were added.
 */
package com.yy.pushsvc;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the broadcast actions the app adds through PushMgr.
 */
public class PushAppMsgHandler {
	private static PushAppMsgHandler instance = null;
	private List<BroadcastAction> actions = new LinkedList<BroadcastAction>();

	public static PushAppMsgHandler getInstance() {
		if (instance == null) {
			instance = new PushAppMsgHandler();
		}
		return instance;
	}

	public void addBroadcastAction(BroadcastAction action) {
		// contains compares with equals, so adding the same action twice keeps one entry.
		if (!actions.contains(action)) {
			actions.add(action);
		}
	}

	public void removeBroadcastAction(BroadcastAction action) {
		// Removing an action that was never added changes nothing.
		actions.remove(action);
	}
}
