package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.Tween;
import com.prirevik.titanempires2.game.data.building.BuildingStats;
import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.tween.SingleValueAccessor;
import com.prirevik.titanempires2.ui.UiSkin;

/**
 * The range ring of a selected building: its attack range or its effect range (the castle's when
 * neither), faded in when asked. A persistent ring is not faded out on deselection.
 */
public class BuildingRangeRep extends RangeEffect {
    private final BuildingEntity building;
    private final boolean attackRange;
    private final boolean effectRange;
    /**
     * False until set, so by default the ring fades out on deselection.
     */
    private boolean persistent;

    public BuildingRangeRep(UiSkin skin, RepresentationManager rep, BuildingEntity building, boolean attackRange,
            boolean effectRange, boolean fadeIn) {
        super(skin, rep, building);
        this.building = building;
        this.attackRange = attackRange;
        this.effectRange = effectRange;
        if (fadeIn) {
            // Starts invisible and reaches full view in 0.2 s; without fadeIn it shows at once.
            tweenTarget.setTime(0);
            Tween.to(tweenTarget, SingleValueAccessor.TIME, 0.2f).target(1).start(tweenManager);
        }
    }

    @Override
    protected float getRadius() {
        // When both flags are set, the attack range wins.
        if (attackRange)
            return BuildingStats.getAttackRange(building.getType());
        if (effectRange)
            return BuildingStats.getEffectRange(building.getType());
        // With neither flag set, the radius comes from the base ring.
        return super.getRadius();
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }
}
