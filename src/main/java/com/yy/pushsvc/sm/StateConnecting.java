package com.yy.pushsvc.sm;

/**
 * The service holds a token and connects with it.
 */
public class StateConnecting extends State {
}
