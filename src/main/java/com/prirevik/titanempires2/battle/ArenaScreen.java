package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.audio.SoundPlayer;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.game.entities.Wall;
import com.prirevik.titanempires2.game.events.EntityEvent;
import com.prirevik.titanempires2.game.events.ProjectileEvent;
import com.prirevik.titanempires2.game.events.WallEvent;

/**
 * The arena: while it is shown, its entities' attacks, projectile hits and wall strikes play
 * their sounds over the arena's ambient music.
 */
public class ArenaScreen extends CityBaseScreenView {
    final SoundPlayer sounds;
    /** Whether the tutorial runs the fight: a cannon's shot then tells it. */
    boolean tutorialActive;
    final ScreenServices services;
    private final City arena;

    public ArenaScreen(City arena) {
        super("ArenaScreen");
        this.arena = arena;
        sounds = new SoundPlayer(app.getSoundManager(), app.getAssets());
        services = new ScreenServices(app);
    }

    @Override
    public void buildUI() {
        registerEventHandler(EntityEvent.class, new AttackSoundListener(this));
        registerEventHandler(ProjectileEvent.class, new ProjectileSoundListener(this));
        registerEventHandler(WallEvent.class, new UnitEventListener(this));
    }

    @Override
    public void show() {
        super.show();
        app.getSoundManager().playAmbientMusic(AssetManager.ARENA_MUSIC, 1.0f);
    }

    @Override
    public void render(float delta) {
        // The sound player has no clock of its own; without this tick, queued and repeated sounds
        // never play.
        sounds.update(delta);
        super.render(delta);
    }

    @Override
    public void hide() {
        // Loops stop and queued or repeating sounds are dropped, so none carry over to the next
        // screen.
        sounds.stop();
        app.getSoundManager().stopAmbientMusic();
    }

    @Override
    protected City getCity() {
        return arena;
    }

    /** A wall was struck: its look is redrawn (a broken wall changes its neighbours' too). */
    void onWallEvent(Wall wall) {
        representation.onEntityChanged(wall);
    }
}
