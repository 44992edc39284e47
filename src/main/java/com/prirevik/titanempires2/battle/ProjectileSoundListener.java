/*
 * Plays the impact sound for a projectile event, choosing both the clip and the playback style
 * from the projectile's type on the arena screen's sound player. Catapult stones, fireballs and
 * dragon fire are queued, engineer rockets play directly and lotus orbs loop; any other type stays
 * silent.
 */
package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.audio.Sound;
import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.events.ProjectileEvent;
import com.prirevik.titanempires2.game.entities.Projectile;

class ProjectileSoundListener implements GameEventListener<ProjectileEvent>
{
    final ArenaScreen screen;
    
    ProjectileSoundListener(ArenaScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onEvent(ProjectileEvent subject)
    {
        Projectile p = subject.getProjectile();
        switch (p.getType()) {
        case CATAPULT_STONE:
            screen.sounds.playQueued(Sound.CATAPULT_STONE_HIT);
            break;
        case FIREBALL:
            screen.sounds.playQueued(Sound.FIREBALL_HIT);
            break;
        case ENGINEER_ROCKET:
            screen.sounds.play(Sound.ENGINEER_ROCKET_HIT);
            break;
        case LOTUS_ORB:
            screen.sounds.playLooped(Sound.LOTUS_ORB_HIT);
            break;
        case DRAGON_FIRE:
            screen.sounds.playQueued(Sound.DRAGON_FIRE_HIT);
            break;
        default:
            break;
        }
    }
}
