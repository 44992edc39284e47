/*
 * Writes an offer table and an offer requirement table, then checks the parsed rewards, product
 * ids and requirements. It also checks the fallbacks for unknown entries: a null property, a
 * NOT_ZERO operation, empty rewards for a negative id and an empty product id.
 */
package com.prirevik.titanempires2.game.data.misc;

import com.prirevik.titanempires2.TestFiles;
import com.prirevik.titanempires2.game.data.quests.RequirementOperation;
import com.prirevik.titanempires2.game.data.quests.RequirementProperty;
import com.prirevik.titanempires2.shared.types.ItemType2;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.*;

public class OfferStatsTest {
    @BeforeClass
    public static void tables() throws Exception {
        TestFiles files = new TestFiles();
        files.write("offerstats.tab",
                "ID|DIAMONDS|EXTRA_REWARDS|PRODUCT_ID|HUD_ICON",
                "1|500|1000 GOLD , 2 GOLD,0 GOLD,5 NONE,3 BOGUS,9 DIAMONDS,GOLD|starter_1|",
                "-5|1|||");
        files.write("offerreqstats.tab",
                "ID|PROPERTY|OPERATION|VALUE",
                "new_player|KEEP_LEVEL|LESS|5",
                "odd|BOGUS|BOGUS|1");
    }

    @Test
    public void offersAndRequirements() {
        // The two GOLD amounts add up, 1000 + 2 = 1002. Diamonds stay at the column's 500 rather
        // than gaining the 9, and the NONE, BOGUS, zero and bare entries add nothing.
        assertEquals(Map.of(ItemType2.DIAMONDS, 500, ItemType2.GOLD, 1002), OfferStats.getRewards(1));
        assertEquals("starter_1", OfferStats.getProductId(1));
        assertEquals("", OfferStats.getHudIcon(1));

        OfferStats.RequirementStats reqs = OfferStats.getRequirementStats();
        assertEquals(RequirementProperty.KEEP_LEVEL, reqs.requirements.get("new_player").property);
        assertEquals(RequirementOperation.LESS, reqs.requirements.get("new_player").operation);
        // An unknown property reads as null, while an unknown operation falls back to NOT_ZERO.
        assertNull(reqs.requirements.get("odd").property);
        assertEquals(RequirementOperation.NOT_ZERO, reqs.requirements.get("odd").operation);
    }

    @Test
    public void unknownAndNegativeIdsGiveFallbacks() {
        // Id -5 has a row, yet a negative id still yields no rewards.
        assertTrue(OfferStats.getRewards(-5).isEmpty());
        assertEquals("", OfferStats.getProductId(99));
    }
}
