package com.prirevik.titanempires2.network.messages;

import java.util.ArrayList;
import java.util.List;

/** The groups of a war and where the war stands in matchmaking. */
public class WarLayout {
    public List<WarGroupInfo> groups = new ArrayList<>();
    /**
     * A new layout starts unqueued and has no groups.
     */
    public QueueStatus status = QueueStatus.NOT_QUEUED;
}
