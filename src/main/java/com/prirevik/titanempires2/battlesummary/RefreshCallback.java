package com.prirevik.titanempires2.battlesummary;

/** Refreshes both rows of the owning table. */
class RefreshCallback implements b.a.m {
    final DualSideTable owner;
    RefreshCallback(DualSideTable owner) { this.owner = owner; }
    @Override
    public void a(int arg0, b.a.a_2<?> arg1) {
        // Each row is checked for null before refreshing.
        if (owner.attackerRow != null) {
            owner.attackerRow.refresh();
        }
        if (owner.defenderRow != null) {
            owner.defenderRow.refresh();
        }
    }
}
