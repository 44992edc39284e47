/*
 * Share targets; each gets its own path segment in ShareLinks, with DIRECT using the default.
 */
package com.prirevik.titanempires2.game.logic;

public enum ShareChannel {
	DIRECT,
	EMAIL,
	SMS,
	GOOGLE_PLUS,
}
