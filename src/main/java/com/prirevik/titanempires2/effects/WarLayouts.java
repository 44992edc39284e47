/*
 * Turns a saved battle layout into a WarLayout message. It maps the queue state to a queue status,
 * then adds one group entry for each round group whose zone name matches a WarGroup constant. Each
 * entry carries the zone's required base count and one member per base, holding the player info
 * and town centre level.
 */
package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.network.messages.QueueStatus;
import com.prirevik.titanempires2.network.messages.WarGroup;
import com.prirevik.titanempires2.network.messages.WarGroupInfo;
import com.prirevik.titanempires2.network.messages.WarLayout;
import com.prirevik.titanempires2.network.messages.WarMember;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.save.WarQueueState;

/** The war map's layout from a war's data: each zone's group, its bases and how many it needs. */
final class WarLayouts {
    private WarLayouts() {
    }

    /** Zones with no group on the map (and the unassigned bases) are left off. */
    static WarLayout of(BattleLayout war) {
        WarLayout layout = new WarLayout();
        // NOT_QUEUED and QUEUED map directly; any other state, null included, becomes MATCHED.
        layout.status = war.queueState == WarQueueState.NOT_QUEUED ? QueueStatus.NOT_QUEUED
                : war.queueState == WarQueueState.QUEUED ? QueueStatus.QUEUED : QueueStatus.MATCHED;
        for (RoundGroup zone : war.roundGroups) {
            WarGroup group = groupOf(zone);
            // Zones with no matching name come back as UNASSIGNED and are skipped, and so is a
            // zone that is itself named UNASSIGNED.
            if (group == WarGroup.UNASSIGNED) {
                continue;
            }
            WarGroupInfo info = new WarGroupInfo();
            info.group = group;
            // size is the required count, not the number of bases listed, so it can be larger than
            // members.size when a zone is not full.
            info.size = zone.requiredBases;
            for (WarBase base : zone.bases) {
                WarMember member = new WarMember();
                member.player = base.userInfo;
                member.townCenterLevel = base.townCenterLevel;
                info.members.add(member);
            }
            layout.groups.add(info);
        }
        return layout;
    }

    private static WarGroup groupOf(RoundGroup zone) {
        // Zones are matched by enum name, not by ordinal, so the two enums may list their
        // constants in different orders.
        for (WarGroup group : WarGroup.values()) {
            if (group.name().equals(zone.zone.name())) {
                return group;
            }
        }
        return WarGroup.UNASSIGNED;
    }
}
