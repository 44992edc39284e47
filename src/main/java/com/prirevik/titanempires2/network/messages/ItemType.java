/*
 * Declares no constants, so any ItemType variable can only be null.
 */
package com.prirevik.titanempires2.network.messages;

public enum ItemType {
}
