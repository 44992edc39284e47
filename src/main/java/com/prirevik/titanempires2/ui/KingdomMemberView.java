package com.prirevik.titanempires2.ui;

import com.prirevik.titanempires2.save.Role;

/** A view of a kingdom's members that follows changes to them. */
public interface KingdomMemberView {
    /** The player can no longer be acted on (e.g. was kicked). */
    void markDisabled(long playerId);

    /**
     * Gives one member a new role; the other members keep theirs.
     */
    void setRecordStatus(long playerId, Role role);

    /** Every member with the old role gets the new one (e.g. a new ruler). */
    void replaceRecordStatus(Role oldRole, Role newRole);
}
