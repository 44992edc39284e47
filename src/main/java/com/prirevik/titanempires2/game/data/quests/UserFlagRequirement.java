/*
 * A requirement node holding the UserFlag whose state is compared with the value by Quest's op.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.game.state.UserFlag;

/** Compares a user flag with the value. */
class UserFlagRequirement extends Quest {
    final UserFlag flag;

    UserFlagRequirement(RequirementOperation op, String value, UserFlag flag, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.flag = flag;
    }
}
