/*
 * Declares an enum with no constants, so no flag value exists yet.
 */
package com.prirevik.titanempires2.game.state;

public enum UserFlag {
}
