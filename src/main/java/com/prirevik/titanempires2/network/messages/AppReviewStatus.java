/*
 * Declares one constant, NO_RESPONSE, the only non-null value this type can hold.
 */
package com.prirevik.titanempires2.network.messages;

public enum AppReviewStatus {
    NO_RESPONSE
}
