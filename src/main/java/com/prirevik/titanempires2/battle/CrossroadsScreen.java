package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.FindMatches;
import com.prirevik.titanempires2.save.FindMatchesResponse;
import com.prirevik.titanempires2.save.LeftCrossroads;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.Fonts;
import com.prirevik.titanempires2.ui.kingdom.HeaderBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The crossroads, where a raid begins: a row of orbs, one per location the server offers. The
 * orbs show a loading look until the locations arrive (FindMatchesResponse); the last orb is for
 * VIP players only and shows its lock to the others. Tapping a location starts the raid on it.
 */
public class CrossroadsScreen extends GameScreen {
    /** How many orbs the crossroads shows; the last is the VIP orb. */
    static final int ORB_COUNT = 4;
    /** The size of an orb; the orbs lay out their layers in shares of it. */
    static float unit = UiScale.scale(150.0f);
    static final Random random = new Random();

    /** What the orbs show of the player: the rank, and the fonts for their text. */
    record Profile(PlayerRank player, Fonts fonts) {
    }

    /** The player's rank; its name is the key of the rank's icon. */
    record PlayerRank(Rank rank) {
        @Override
        public String toString() {
            return rank.name();
        }
    }

    final Profile profile;
    final OrbActions orbActions = new OrbActions(this);
    final List<CrossroadsOrb> orbs = new ArrayList<>();

    public CrossroadsScreen() {
        super("CrossroadsScreen");
        UserData user = app.getUser();
        // Without a user, the orbs show Rank.RANK.
        profile = new Profile(new PlayerRank(user != null ? user.getRank() : Rank.RANK), app.getFonts());
    }

    @Override
    public void buildUI() {
        Table root = new Table();
        root.setFillParent(true);
        root.add(HeaderBar.create(skin, LocalizedText.genericText("CROSSROADS"), new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                leave();
            }
        })).expandX().fillX().top();
        root.row();
        Table orbRow = new Table();
        // Every orb starts in its loading look; handleMessage fills them when the locations
        // arrive.
        for (int i = 0; i < ORB_COUNT; i++) {
            CrossroadsOrb orb = new CrossroadsOrb(this);
            orb.buildLoadingView();
            orb.addListener(new OrbClickListener(this, orb));
            orbs.add(orb);
            orbRow.add(orb).size(unit).pad(UiScale.scale(8.0f));
        }
        root.add(orbRow).expand();
        stage.addActor(root);
    }

    @Override
    public void show() {
        super.show();
        // The attack screen stops the locations reaching screens when it goes; they are wanted here.
        app.registerMessage(FindMatchesResponse.class);
        // A new request goes out on every show, and each reply fills the orbs again.
        app.getNetwork().send(new FindMatches());
    }

    /** Shows the offered locations on the orbs; the VIP orb shows its lock to players without VIP. */
    @Override
    public boolean handleMessage(Message message) {
        if (message instanceof FindMatchesResponse) {
            FindMatchesResponse response = (FindMatchesResponse) message;
            boolean vip = app.getUser() != null && app.getUser().hasLootBonus();
            for (int i = 0; i < orbs.size(); i++) {
                CrossroadsOrb orb = orbs.get(i);
                // Without VIP, the last orb shows its lock even when the server offered a location
                // for it. With VIP, it takes location 3 if there is one. Orbs past the offered
                // locations keep their loading look. With 3 locations and no VIP, orbs 0 to 2 show
                // them and orb 3 shows the lock.
                if (i == orbs.size() - 1 && !vip) {
                    orb.showVip();
                } else if (i < response.locations.size()) {
                    orb.showLocation(response.locations.get(i));
                }
            }
            return true;
        }
        return false;
    }

    /** Leaves the crossroads for home; the server hears of it. */
    void leave() {
        // The server hears of leaving before the screen changes.
        app.getNetwork().send(new LeftCrossroads());
        if (app.getScreenManager().needsNewCityScreen()) {
            // A fresh home screen on the plains, without the castle's range.
            app.getScreenManager().setScreen(new CityView(Terrain.PLAINS, false), true);
        } else {
            app.getScreenManager().setScreen(app.getCityScreen());
        }
    }
}
