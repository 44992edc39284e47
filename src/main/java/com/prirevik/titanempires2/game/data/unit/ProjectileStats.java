package com.prirevik.titanempires2.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.titanempires2.game.data.RepDescriptor;
import com.prirevik.titanempires2.game.entities.ProjectileType;

import java.util.EnumMap;
import java.util.Map;

/** What each projectile looks like, from ProjectileStats.tab. */
public class ProjectileStats extends GeneralStats<ProjectileType, ProjectileStats.Column> {
    /** Table columns. */
    public enum Column {
        REP
    }

    /**
     * Built when the class loads, so an unreadable table fails class initialisation.
     */
    private static final ProjectileStats instance = new ProjectileStats("ProjectileStats.tab");

    private final Map<ProjectileType, String> reps = new EnumMap<>(ProjectileType.class);

    protected ProjectileStats(String file) {
        parseStats(file, ProjectileType.class, Column.class);
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
    }

    @Override
    protected void saveStat(ProjectileType type, Column column, String value) {
        // Blank cells are skipped so getRep's arrow fallback still applies.
        if (!value.isEmpty()) {
            reps.put(type, value);
        }
    }

    /** The projectile's art; a type without a row is drawn as an arrow. */
    public static RepDescriptor getRep(ProjectileType type) {
        String spec = instance.reps.get(type);
        // Falls back to ARCHER_ARROW's spec; if that row is missing too, RepDescriptor gets null.
        return new RepDescriptor(spec != null ? spec : instance.reps.get(ProjectileType.ARCHER_ARROW));
    }

    /** The goblin's dagger, whose first region replaces the plain projectile region. */
    public static RepDescriptor getGoblinDaggerRep() {
        // Has no fallback of its own beyond getRep's arrow.
        return getRep(ProjectileType.GOBLIN_DAGGER);
    }
}
