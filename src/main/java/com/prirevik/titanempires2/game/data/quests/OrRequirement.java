/*
 * Groups child requirement nodes under one node that uses the OR operation.
 */
package com.prirevik.titanempires2.game.data.quests;

import java.util.List;

/** Met when any of its components are. */
class OrRequirement extends Quest {
    final List<Quest> components;

    OrRequirement(List<Quest> components, String progressNum, String progressDenom) {
        // The value is null because each child holds its own comparison.
        super(RequirementOperation.OR, null, progressNum, progressDenom);
        this.components = components;
    }
}
