package com.prirevik.titanempires2.war.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.titanempires2.game.CostSource;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class CostButtonTest {
    private static void labels(Group group, List<String> out) {
        for (Actor child : group.getChildren()) {
            if (child instanceof StyledLabel) out.add(((StyledLabel) child).getText().toString());
            if (child instanceof Group) labels((Group) child, out);
        }
    }

    @Test
    public void amountFollowsTheCostSourceEachFrame() {
        UiTestEnv.init(null);
        int[] cost = {1200};
        CostButton button = new CostButton(UiTestEnv.skin, "Finish", ResourceType2.GOLD, 1, 20);
        button.setCostSource(new CostSource() {
            public ResourceType2 getResourceType() {
                return ResourceType2.DIAMONDS;
            }

            public int getCost() {
                return cost[0];
            }
        });
        List<String> shown = new ArrayList<>();
        labels(button, shown);
        assertEquals(List.of("Finish", "1,200"), shown);
        cost[0] = 7;
        button.act(0.1f);
        shown.clear();
        labels(button, shown);
        assertEquals("7", shown.get(1));
    }
}
