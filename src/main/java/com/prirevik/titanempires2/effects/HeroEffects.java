/*
 * Manages the visual effects on a hero or unit entity. It registers three listeners: selection
 * shows a "selected" orb, and attack and damage events show hits. For the local player, a drop-in
 * tween starts at construction. Each updateEffect call does two things: it cycles the tint for the
 * illusion type, and it creates or removes a bobbing "zzz" sleep display while a hero is resting.
 * startLoopEffect attaches looping effects for each type, and onMove keeps them pointed or swapped
 * as the unit walks. reset detaches the orb and sleep actors and stops their tweens before
 * clearing `hero`, so reset must run last.
 */
package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.kingdomui.OrbImage;
import com.prirevik.titanempires2.save.ItemType;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.game.data.hero.HeroStats;
import com.prirevik.titanempires2.game.data.unit.UnitStats;
import com.prirevik.titanempires2.game.entities.LivingEntity;
import com.prirevik.titanempires2.game.entities.UnitEntity;
import com.prirevik.titanempires2.game.events.AttackEvent;
import com.prirevik.titanempires2.game.events.DamageEvent;
import com.prirevik.titanempires2.game.events.SelectionEvent;
import com.prirevik.titanempires2.game.items.ItemHelper;
import com.prirevik.titanempires2.game.logic.RestLogic;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.tween.TwoPointAccessor;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.assets.AssetManager;

import java.util.Random;

public class HeroEffects extends BaseEffect {
    /**
     * Used only by the Stitches illusion color cycle
     */
    private static final float ILLUSION_COLOR_CYCLE_TIME = 0.2f;
    /**
     * Seconds since the last tint change. It is reset to 0, not reduced, so any overshoot past 0.2
     * s is dropped.
     */
    private float illusionTimer = 0;
    /**
     * Index of the next tint: 0 red, 1 green, 2 yellow, then back to 0.
     */
    private int colorIndex = 0;

    private UnitType2 heroType;
    /**
     * Package-private so HeroSpawnListener can read it. It is set to null by reset, after which
     * updateEffect and startLoopEffect would dereference null.
     */
    UnitEntity hero;
    private EffectHandle loopEffect;
    /**
     * Created lazily by HeroSpawnListener the first time a selection event arrives for a hero.
     */
    Table heroTable;
    /**
     * Non-null exactly while the sleep display is attached. updateEffect uses it to tell whether
     * the display must be created or removed.
     */
    private Table sleepIconTable;

    public HeroEffects(RepresentationManager repManager, UnitEntity hero, UiSkin skin, boolean isLocalPlayer) {
        super(skin, repManager, hero, false, isLocalPlayer);
        this.heroType = hero.getUnitType();
        this.hero = hero;

        this.addListener(SelectionEvent.class, new HeroSpawnListener(this));
        this.addListener(AttackEvent.class, new AttackEventListener(this));
        this.addListener(DamageEvent.class, new DamageEventListener(this));
        if (isLocalPlayer) {
            // Drop-in: the Y offset starts high and tweens to 0. Default units fall 75 in 0.2 s;
            // heroes and compact units fall 25 in 0.15 s.
            float startHeight = 75;
            float duration = 0.2f;
            // Custom heights for some special heroes
            if (HeroStats.isHero(hero.getUnitType()) || UnitStats.isCompact(hero.getUnitType())) {
                startHeight = 25;
                duration = 0.15f;
            }
            getOffset().y = startHeight;
            Tween.to(this, TwoPointAccessor.START_Y, duration).target(0f).start(tweenManager);
        }
    }

    @Override
    protected boolean shouldAnimate() {
        return false;
    }

    final Table createHeroTable() {
        Table table = new Table();
        // The large bottom pad raises the orb well above the entity's anchor point.
        table.add(new OrbImage(skin.getDrawable("BaseScreen/attack/hero_selected"))).size(100).padBottom(340);
        return table;
    }

    /**
     * Builds three stacked "zzz" images, all starting transparent. A looping opacity sequence
     * blinks them in turn, and a looping Y tween bobs the whole stack. Both loops start on
     * tweenManager.
     */
    private Table createSleepIcons() {
        Stack stack = new Stack();
        OrbImage zzz1 = new OrbImage(skin.getDrawable("BaseScreen/heroes/zzz_1_icon"));
        zzz1.getColor().a = 0;
        OrbImage zzz2 = new OrbImage(skin.getDrawable("BaseScreen/heroes/zzz_2_icon"));
        zzz2.getColor().a = 0;
        OrbImage zzz3 = new OrbImage(skin.getDrawable("BaseScreen/heroes/zzz_icon"));
        zzz3.getColor().a = 0;
        stack.add(zzz1);
        stack.add(zzz2);
        stack.add(zzz3);

        // Randomly adjust bobbing period and timing for some variance
        Random rand = new Random();
        // Random start delay of 0 to 4 s, and random repeat gap of 2 to 4 s. Different heroes
        // therefore don't bob in step.
        float bobbing = 4f * rand.nextFloat();
        float bobRate = rand.nextFloat() * 2f + 2f;

        // Blinks from 1 to 2, then from 2 to 3, then fades 3 out
        Timeline first = Timeline.createParallel();
        first.push(Tween.to(zzz1, ActorAccessor.OPACITY, .5f).target(0));
        first.push(Tween.to(zzz2, ActorAccessor.OPACITY, .5f).target(1));
        first.delay(1.5f);
        Timeline second = Timeline.createParallel();
        second.push(Tween.to(zzz2, ActorAccessor.OPACITY, .5f).target(0));
        second.push(Tween.to(zzz3, ActorAccessor.OPACITY, .5f).target(1));
        second.delay(1.5f);

        // One pass lasts 6.5 s: 0.5 fade-in, then 1.5 + 0.5 for each of `first`, `second` and the
        // final fade-out. repeat(-1, ...) loops forever, with a gap of bobRate between passes.
        Timeline sequence = Timeline.createSequence();
        sequence.push(Tween.to(zzz1, ActorAccessor.OPACITY, .5f).target(1));
        sequence.push(first);
        sequence.push(second);
        sequence.push(Tween.to(zzz3, ActorAccessor.OPACITY, .5f).target(0).delay(1.5f));
        sequence.repeat(-1, bobRate);
        sequence.delay(bobbing);
        sequence.start(tweenManager);

        // Uses this effect's height, so the icons sit relative to the unit's size.
        float bobHeight = getHeight();
        // Engineer uses a fixed height
        if (hero.getUnitType() == UnitType2.ENGINEER) {
            bobHeight = 300;
        }

        Table bobTable = new Table();
        bobTable.add(stack).size(75).padBottom(bobHeight * .6f);
        // The Y tween lasts 6 s with a gap of bobRate + 0.5. Its period, 6.5 + bobRate, matches
        // the blink sequence, and both share the `bobbing` delay, so the bob and the blink stay in
        // step.
        Tween.to(stack, ActorAccessor.Y, 1.5f * 3 + .5f * 3)
                .ease(Linear.INOUT)
                .repeat(-1, bobRate + .5f)
                .target(bobHeight * .35f).delay(bobbing)
                .start(tweenManager);
        return bobTable;
    }

    /**
     * Relies on the stack being the first child of the table made by createSleepIcons. Killing the
     * tweens on the stack and on each icon stops tweenManager from animating actors that have been
     * removed.
     */
    private void killSleepTweens(Table table) {
        Actor stack = table.getChildren().first();
        tweenManager.killTarget(stack);
        for (Actor icon : ((Stack) stack).getChildren()) {
            tweenManager.killTarget(icon);
        }
    }

    @Override
    public void reset(AssetManager assetManager) {
        // The actors are removed and the sleep tweens are killed while `hero` is still set. `hero`
        // is cleared before the base reset.
        if (heroTable != null) {
            actorLayer.removeActor(heroTable);
        }
        if (sleepIconTable != null) {
            killSleepTweens(sleepIconTable);
            actorLayer.removeActor(sleepIconTable);
        }

        hero = null;
        super.reset(assetManager);
    }

    @Override
    public float getHeight() {
        switch (heroType) {
            case OGRE:
            case DRUID:
                return 500;
            case GOBLIN:
                return 250;
            default:
                if (HeroStats.isHero(heroType)) {
                    return 450;
                }
                switch (heroType) {
                    case SCOUT:
                        return 200f;
                    case VILLAGER:
                    case GRUNT:
                        return 250;
                }
        }

        return 300;
    }

    @Override
    public void updateEffect(Batch2 batch, float life, float deltaTime) {
        super.updateEffect(batch, life, deltaTime);

        if (hero.getUnitType() == UnitType2.STITCHES_ILLUSION) {
            illusionTimer += deltaTime;
            // With about 60 frames per second, about 13 frames (just over 0.2 s) pass between
            // colour changes.
            if (illusionTimer > ILLUSION_COLOR_CYCLE_TIME) {
                illusionTimer = 0;
                cycleColor();
            }
        }

        // Resting is checked against server time on every frame. The display is built only once
        // per resting period and torn down as soon as resting ends.
        if (HeroStats.isHero(hero.getUnitType()) && RestLogic.isResting(hero, ServerClock.now())) {
            if (sleepIconTable == null) {
                sleepIconTable = createSleepIcons();
                actorLayer.addEntityActor(hero, sleepIconTable);
            }
        } else {
            if (sleepIconTable != null) {
                killSleepTweens(sleepIconTable);
                actorLayer.removeActor(sleepIconTable);
                sleepIconTable = null;
            }
        }
    }

    private void cycleColor() {
        // Tint strength is set to 0.6 before each colour change. Any colorIndex other than 0 to 2
        // changes only the amount, not the colour.
        setTintAmount(.6f);
        switch (colorIndex) {
            case 0:
                setTint(Color.RED);
                ++colorIndex;
                break;
            case 1:
                setTint(Color.GREEN);
                ++colorIndex;
                break;
            case 2:
                setTint(Color.YELLOW);
                colorIndex = 0;
                break;
        }
    }

    @Override
    public void startLoopEffect() {
        super.startLoopEffect();

        switch (hero.getUnitType()) {
            case STITCHES_ILLUSION:
                cycleColor();
                // The illusion gets its first tint right away, rather than after 0.2 s.
                loopEffect = playEffect(EffectType.Stitches_Illusion_Glow, -1L, 1.5f, false);
                break;
            case ENGINEER:
                loopEffect = attachEffect(EffectType.Engineer_Jetpack, false);
                break;
            case SCARLET:
                // Scarlet gets the jetpack handle only to stop it. A stopped loopEffect makes
                // onMove attach the right walk dust on the first walk step.
                loopEffect = attachEffect(EffectType.Engineer_Jetpack, false);
                loopEffect.stop();
                break;
        }

        UnitEntity heroUnit = hero;
        // The mana-regen effect is added only for a living entity that carries a mana-regen item.
        if (heroUnit instanceof LivingEntity && ItemHelper.findItem(heroUnit, ItemType.MANA_REGEN) != null) {
            attachEffect(EffectType.Effect_Mana_Regen, false);
        }
    }

    @Override
    protected void onMove(MoveType moveType, Direction direction, boolean slow) {
        switch (heroType) {
            case ENGINEER:
                if (loopEffect != null) {
                    // Only the sign of dx matters. dx = -0.5 gives -1, and dx = 0 or positive
                    // gives 1.
                    int sign = direction.dx >= 0.0f ? 1 : -1;
                    loopEffect.setDirection(sign);
                }
                break;
            case SCARLET:
                if (loopEffect != null) {
                    if (moveType == MoveType.WALK) {
                        EffectType pickDust = pickWalkDust(direction, slow);
                        // Only restarts when the needed dust differs or the effect was stopped, so
                        // walking one way keeps one effect running.
                        if (loopEffect.isStopped() || pickDust != loopEffect.type) {
                            // Removes any other effect of the chosen dust type first, so the new
                            // attach doesn't leave a duplicate running.
                            EffectHandle dust = findEffect(pickDust);
                            if (dust != null) {
                                removeEffect(dust);
                            }

                            // Kill loop effect and restart with new dust
                            loopEffect.stop();
                            loopEffect = attachEffect(pickDust, false);
                        }
                    } else {
                        // Any move type other than walking stops the dust. The handle is kept, so
                        // the next walk step restarts it.
                        loopEffect.stop();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static EffectType pickWalkDust(Direction direction, boolean slow) {
        // The slow flag picks the second variant for each direction. Any direction not listed
        // falls back to the east dust.
        switch (direction) {
            case N:
                return slow ? EffectType.Lotus_Sword_Dust_WalkN_L : EffectType.Lotus_Sword_Dust_WalkN_R;
            case NE:
                return slow ? EffectType.Lotus_Sword_Dust_WalkNW : EffectType.Lotus_Sword_Dust_WalkNE;
            case E:
                return slow ? EffectType.Lotus_Sword_Dust_WalkW : EffectType.Lotus_Sword_Dust_WalkE;
            case SE:
                return slow ? EffectType.Lotus_Sword_Dust_WalkSW : EffectType.Lotus_Sword_Dust_WalkSE;
            case S:
                return slow ? EffectType.Lotus_Sword_Dust_WalkS_R : EffectType.Lotus_Sword_Dust_WalkS_L;
        }
        return EffectType.Lotus_Sword_Dust_WalkE;
    }
}
