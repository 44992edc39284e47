/*
 * A requirement node that uses a UserFlag to pick which user counter is compared with the value by
 * op.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.game.state.UserFlag;

/** Compares a user counter with the value. */
class UserCountRequirement extends Quest {
    final UserFlag flag;

    UserCountRequirement(RequirementOperation op, String value, UserFlag flag, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.flag = flag;
    }
}
