/*
 * Ways a requirement node compares; AND and OR combine child nodes instead.
 */
package com.prirevik.titanempires2.game.data.quests;

public enum RequirementOperation {
    AND,
    OR,
    NOT_ZERO,
    LESS,
    GREATER_OR_EQUAL
}
