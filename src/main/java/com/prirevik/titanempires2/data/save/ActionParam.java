package com.prirevik.titanempires2.data.save;

/** Named parameters of a player action request. */
public enum ActionParam {
    /** The research (ResearchType name) a research action is for. */
    TYPE
}
