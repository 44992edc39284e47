/*
 * Plays the attack sound for an entity event, choosing the clip from the event's target. Troops
 * switch on their troop type and buildings on their building type; any other target, including a
 * null one, plays nothing. Every sound goes through the arena screen's sound player, with plain,
 * queued, looped or repeated playback depending on the case. A few cases look further: the raider
 * checks whether the event source is a wall, the druid and orc check for a special ability, and a
 * cannon shot also posts a tutorial event while the tutorial is active.
 */
package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.audio.Sound;
import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.entities.Troop;
import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.game.abilities.AbilityType;
import com.prirevik.titanempires2.game.events.EntityEvent;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.EventFactory;
import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.tutorial.TutorialEventType;

class AttackSoundListener implements GameEventListener<EntityEvent>
{
    /**
     * Supplies the sound player, plus the tutorial flag and services that only the cannon case
     * reads.
     */
    final ArenaScreen screen;
    
    AttackSoundListener(ArenaScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onEvent(EntityEvent subject)
    {
        Entity e = subject.getTarget();
        if (e instanceof Troop)
        {
            // Troop types without a case reach default and stay silent.
            switch (((Troop) e).getType())
            {
            case ARCHER:
                screen.sounds.play(Sound.ARCHER_ATTACK);
                break;
            case TANK:
                screen.sounds.play(Sound.TANK_ATTACK);
                break;
            case HEALER:
                screen.sounds.play(Sound.HEALER_ATTACK);
                break;
            case GRUNT:
                screen.sounds.play(Sound.GRUNT_ATTACK);
                break;
            case RAIDER:
                // A raider whose event source is a wall building gets the queued wall clip. Any
                // other source, including a null one, fails the instanceof test and gets the
                // normal raider sound.
                if (subject.getSource() instanceof Building && ((Building) subject.getSource()).getBuildingType() == BuildingType.WALL)
                {
                    screen.sounds.playQueued(Sound.RAIDER_WALL_ATTACK);
                }
                else
                {
                    screen.sounds.play(Sound.RAIDER_ATTACK);
                }
                break;
            case SCOUT:
                screen.sounds.play(Sound.SCOUT_ATTACK);
                break;
            case BOMBER:
                screen.sounds.play(Sound.BOMBER_ATTACK);
                break;
            case CAPTAIN:
                screen.sounds.play(Sound.CAPTAIN_ATTACK);
                break;
            case DRUID:
                // The looped karma clip replaces the normal one only while the druid holds the
                // karma ability; a null lookup means the druid lacks it.
                if (e.getAbility(AbilityType.DRUID_KARMA) != null)
                {
                    screen.sounds.playLooped(Sound.DRUID_KARMA_ATTACK);
                }
                else
                {
                    screen.sounds.play(Sound.DRUID_ATTACK);
                }
                break;
            case ENGINEER:
                screen.sounds.play(Sound.ENGINEER_ATTACK);
                break;
            case GOBLIN:
                screen.sounds.play(Sound.GOBLIN_ATTACK);
                break;
            case OGRE:
                screen.sounds.play(Sound.OGRE_ATTACK);
                break;
            case ORC:
                // Same pattern as the druid: the looped fury clip plays only while the orc holds
                // the fury slash ability, otherwise the plain orc clip plays.
                if (e.getAbility(AbilityType.ORC_FURY_SLASH) != null)
                {
                    screen.sounds.playLooped(Sound.ORC_FURY_ATTACK);
                }
                else
                {
                    screen.sounds.play(Sound.ORC_ATTACK);
                }
                break;
            case DRAGON:
                screen.sounds.playQueued(Sound.DRAGON_ATTACK);
                break;
            case HAMMERSMITH:
                screen.sounds.playQueued(Sound.HAMMERSMITH_ATTACK);
                break;
            case SCARLET:
                screen.sounds.play(Sound.SCARLET_ATTACK);
                break;
            case STITCHES:
                screen.sounds.play(Sound.STITCHES_ATTACK);
                break;
            case AURORA:
                screen.sounds.play(Sound.AURORA_ATTACK);
                break;
            case ACOLYTE:
                // Repeated playback takes the clip, a float and a count. The acolyte and the ice
                // dragon pass 1.0 and 2, and the rook passes 0.25 and 3.
                screen.sounds.playRepeated(Sound.ACOLYTE_ATTACK, 1.0f, 2);
                break;
            case ROOK:
                screen.sounds.playRepeated(Sound.ROOK_ATTACK, 0.25f, 3);
                break;
            case ICE_DRAGON:
                screen.sounds.playRepeated(Sound.ICE_DRAGON_ATTACK, 1.0f, 2);
                break;
            default:
                break;
            }
        }
        else if (e instanceof Building)
        {
            // Building types without a case, walls among them, reach default and stay silent.
            switch (((Building) e).getBuildingType())
            {
            case ARCHER_TOWER:
                screen.sounds.play(Sound.ARCHER_ATTACK);
                break;
            case CANNON:
                screen.sounds.play(Sound.CANNON_ATTACK);
                // The cannon sound always plays first. The tutorial event follows only when the
                // screen's tutorial flag is set, and it is built from the current state held by
                // the screen's services.
                if (screen.tutorialActive)
                {
                    EventBus.post(EventFactory.create(screen.services.getState(),
                            TutorialEventType.CANNON_FIRED));
                }
                break;
            case FIREBALL_TOWER:
                screen.sounds.play(Sound.FIREBALL_TOWER_ATTACK);
                break;
            case LIGHTNING_TOWER:
                screen.sounds.play(Sound.LIGHTNING_TOWER_ATTACK);
                break;
            case CATAPULT:
                screen.sounds.playQueued(Sound.CATAPULT_ATTACK);
                break;
            case DWARVEN_TOWER:
                screen.sounds.play(Sound.DWARVEN_TOWER_ATTACK);
                break;
            case SKYWARD:
                screen.sounds.play(Sound.SKYWARD_ATTACK);
                break;
            case MARKSMAN_TOWER:
                screen.sounds.playQueued(Sound.MARKSMAN_TOWER_ATTACK);
                break;
            default:
                break;
            }
        }
    }
}
