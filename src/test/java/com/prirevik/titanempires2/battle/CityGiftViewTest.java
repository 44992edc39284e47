/*
 * Feeds a neighbour's VisitCityResponse into the game's network on the render thread and checks
 * the screen that results. The response carries one level-3 tavern tile and one gift slot. The
 * test expects a CityGiftView holding that building at column 5, no claim bubble on it, and labels
 * showing the neighbour's name and the gift.
 */
package com.prirevik.titanempires2.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.Slot;
import com.prirevik.titanempires2.save.Tile2;
import com.prirevik.titanempires2.save.UnitType;
import com.prirevik.titanempires2.save.VisitCityResponse;
import com.prirevik.titanempires2.ui.StyledLabel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class CityGiftViewTest {
    /**
     * Walks the tree depth-first and appends the text of every StyledLabel to found, which it
     * returns. A StyledLabel that is also a group has its children searched too.
     */
    private static List<String> texts(Group group, List<String> found) {
        for (Actor child : group.getChildren()) {
            if (child instanceof StyledLabel) found.add(((StyledLabel) child).getText().toString());
            if (child instanceof Group) texts((Group) child, found);
        }
        return found;
    }

    @Test
    public void aVisitOpensTheVisitedCityWithItsGifts() throws Exception {
        GameApp game = new GameApp();
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            VisitCityResponse response = new VisitCityResponse();
            response.header.player.name = "Neighbour";
            response.header.cityName = "Oakhold";
            Tile2 tavern = new Tile2();
            tavern.type = BuildingType.TITAN_TAVERN;
            tavern.level = 3;
            // Position x of 5 becomes the building's column, checked below.
            tavern.position.x = 5f;
            tavern.position.y = 6f;
            response.cityData.tiles.add(tavern);
            // One slot of 4 archers at level 2, expected on screen as "ARCHER x4 2": the unit
            // type, the count after an x, then the level.
            Slot gift = new Slot();
            gift.unitType = UnitType.ARCHER;
            gift.count = 4;
            gift.level = 2;
            response.skills.add(gift);
            HeadlessGame.onRenderThread(() -> {
                game.getNetwork().receive(response);
                return null;
            });
            // Read in a later render-thread task than the one that delivered the response.
            CityGiftView view = HeadlessGame.onRenderThread(() -> (CityGiftView) game.getScreenManager().getCurrentScreen());
            Building building = view.getCity().getBuildings().get(0);
            assertEquals(BuildingType.TITAN_TAVERN, building.getType());
            assertEquals(5, ((com.prirevik.titanempires2.game.entities.GridEntity) building).getColumn());
            // A visit only looks: nothing of the neighbour's can be claimed.
            assertNull(HeadlessGame.onRenderThread(() -> view.representation.getBubble(building)));
            List<String> shown = HeadlessGame.onRenderThread(() -> texts(view.getStage().getRoot(), new ArrayList<>()));
            assertTrue(shown.toString(), shown.contains("Neighbour"));
            assertTrue(shown.toString(), shown.contains("ARCHER x4 2"));
        } finally {
            app.exit();
        }
    }
}
