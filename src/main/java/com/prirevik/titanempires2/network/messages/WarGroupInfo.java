package com.prirevik.titanempires2.network.messages;

import java.util.ArrayList;
import java.util.List;

/** A war group: its zone, its members, the slots it fills, and the opponents it was matched to. */
public class WarGroupInfo {
    public WarGroup group = WarGroup.UNASSIGNED;
    public List<WarMember> members = new ArrayList<>();
    /**
     * size counts the slots to fill and is stored apart from members, so the two can differ.
     */
    public Integer size = 0;
    public List<WarMember> opponents = new ArrayList<>();
}
