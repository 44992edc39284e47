package com.prirevik.titanempires2.game.data.quests;

/** The cells of one requirement row, filled column by column. */
public class OfferRequirement {
    public RequirementProperty property;
    public RequirementOperation operation;
    public String value = "";
    public String extra = "";
    /**
     * Left null unless a progress cell sets them.
     */
    public String progressNum;
    public String progressDenom;
}
