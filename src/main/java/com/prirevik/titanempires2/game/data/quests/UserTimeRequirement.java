/*
 * A requirement node holding a UserTimeType that picks which user time is compared with the value
 * by op.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.network.messages.UserTimeType;

/** Compares a user time with the value. */
class UserTimeRequirement extends Quest {
    final UserTimeType type;

    UserTimeRequirement(RequirementOperation op, String value, UserTimeType type, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.type = type;
    }
}
