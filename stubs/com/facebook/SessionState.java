/*
 * Stand-in for the Facebook SDK, whose login and photo service can't be had here: the states a
 * stand-in Session goes through.
 */
package com.facebook;

/**
 * The SDK's enum has more states, among them OPENING and CLOSED.
 */
public enum SessionState {
	CREATED, OPENED
}
