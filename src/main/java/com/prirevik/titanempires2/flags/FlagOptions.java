/*
 * Declares no members, so reflection over its nested classes finds none.
 */
package com.prirevik.titanempires2.flags;

public class FlagOptions {
}
