/*
 * Checks share URLs per channel and the two-way mapping between hero items and units. It also
 * checks when a special diamond offer ends or is available. That depends on a setting's offer
 * type, an end time, a purchase record, a hired builder and an offer timer checked against the
 * current time.
 */
package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.ExchangeRate;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.UnitType2;
import org.junit.Test;

import static org.junit.Assert.*;

public class OfferLogicTest {
    /**
     * The key under which the offer type's ordinal is stored in the int settings.
     */
    private static final String SETTING = "SpecialDiamondsBundle1";

    @Test
    public void shareUrlPerChannel() {
        // The SMS and DIRECT channels put different path segments before the same id.
        assertEquals("http://share.example/t/42", ShareLinks.buildShareUrl(ShareChannel.SMS, "42"));
        assertEquals("http://share.example/r/42", ShareLinks.buildShareUrl(ShareChannel.DIRECT, "42"));
    }

    @Test
    public void heroItemsMapToUnits() {
        assertEquals(UnitType2.CAPTAIN, UnitItemMaps.getUnitForItem(ResourceType2.HERO_CAPTAIN));
        assertEquals(ResourceType2.HERO_CAPTAIN, UnitItemMaps.getItemForUnit(UnitType2.CAPTAIN));
        assertTrue(UnitItemMaps.isUnitOrShard(ResourceType2.ITEM_SHARD));
        assertFalse(UnitItemMaps.isUnitItem(ResourceType2.GOLD));
    }

    @Test
    public void specialDiamondOfferBySetting() {
        GameContext ctx = new GameContext();
        // With no end time and no setting, the end is -1.
        assertEquals(-1, SpecialDiamondOffers.getSpecialDiamondEnd(ctx, "bundle5", 0));
        ctx.times.put(ExchangeRate.SPECIAL_DIAMOND_ALL_END, 5000L);
        ctx.intSettings.put(SETTING, OfferType.SEVEN_DAY.ordinal());
        // With the SEVEN_DAY type, the stored end time of 5000 is returned.
        assertEquals(5000, SpecialDiamondOffers.getSpecialDiamondEnd(ctx, "bundle5", 0));
        ctx.intSettings.put(SETTING, OfferType.NONE.ordinal());
        assertFalse(SpecialDiamondOffers.isSpecialDiamondAvailable(ctx, "bundle5"));
        ctx.intSettings.put(SETTING, 99);
        // An ordinal that matches no listed type still counts as available, unlike NONE.
        assertTrue(SpecialDiamondOffers.isSpecialDiamondAvailable(ctx, "bundle5"));
        ctx.purchases.add("bundle5");
        // Once the bundle is purchased, its end drops to 0.
        assertEquals(0, SpecialDiamondOffers.getSpecialDiamondEnd(ctx, "bundle5", 0));
    }

    @Test
    public void seriesOfferTwoNeedsBuilderOrExpiredTimer() {
        GameContext ctx = new GameContext();
        ctx.intSettings.put(SETTING, OfferType.SERIES_UNLOCK.ordinal());
        ctx.times.put(ExchangeRate.SPECIAL_DIAMOND_2_END, 7000L);
        // An offer timer that ends at 60,000 gates the second bundle of the series.
        ctx.offerEnds.put("", 60_000L);
        // At time 0 with no builder hired and the timer still running, the offer is shut, which
        // gives 0.
        assertEquals(0, SpecialDiamondOffers.getSpecialDiamondEnd(ctx, "bundle2", 0));
        ctx.stringMap.put("hire", "builder_2");
        // With builder_2 hired, the second bundle's end of 7000 is returned even though the timer
        // runs on.
        assertEquals(7000, SpecialDiamondOffers.getSpecialDiamondEnd(ctx, "bundle2", 0));
        ctx.stringMap.clear();
        // With no builder, a current time equal to the timer's end of 60,000 counts as expired and
        // opens the offer.
        assertEquals(7000, SpecialDiamondOffers.getSpecialDiamondEnd(ctx, "bundle2", 60_000L));
    }
}
