/*
 * Groups child requirement nodes under one node that uses the AND operation.
 */
package com.prirevik.titanempires2.game.data.quests;

import java.util.List;

/** Met when all of its components are. */
class AndRequirement extends Quest {
    final List<Quest> components;

    AndRequirement(List<Quest> components, String progressNum, String progressDenom) {
        // The value is null because the children hold the comparisons.
        super(RequirementOperation.AND, null, progressNum, progressDenom);
        this.components = components;
    }
}
