package com.yy.pushsvc;

/**
 * An action the app hands to PushMgr.addBroadcastAction for the service's broadcast messages.
 */
public interface BroadcastAction {
}
