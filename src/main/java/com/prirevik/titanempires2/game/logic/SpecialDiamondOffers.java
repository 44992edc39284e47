/*
 * Decides whether special diamond bundles are offered and until when, based on the integer setting
 * SpecialDiamondsBundle1. A value of -1 bypasses the offer logic; any other value selects an
 * OfferType, with CONTROL as the fallback. isSpecialDiamondAvailable relies on
 * getSpecialDiamondEnd and reads a nonzero end as available for the timed modes.
 */
package com.prirevik.titanempires2.game.logic;

import com.prirevik.common.collections.iterators.ResourceCloser;
import com.prirevik.common.util.EnumUtil;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.ExchangeRate;
import com.prirevik.titanempires2.support.ServerClock;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public abstract class SpecialDiamondOffers {
    private static final long sevenDayMillis = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS);
    private static final long threeDayMillis = TimeUnit.MILLISECONDS.convert(3, TimeUnit.DAYS);

    /**
     * Example: setting -1 returns true immediately, NONE returns false, and CONTROL or any value
     * that falls back to it returns true.
     */
    public static boolean isSpecialDiamondAvailable(GameContext ctx, String productID) {
        boolean z = false;
        int setting = ctx.getIntSetting("SpecialDiamondsBundle1");
        if (setting == -1) {
            return true;
        }
        switch ((OfferType) EnumUtil.fromIndex(OfferType.class, setting, OfferType.CONTROL)) {
            // In the timed modes an end of 0, meaning the bundle was purchased or is not unlocked,
            // makes the bundle unavailable.
            case SERIES_UNLOCK:
            case SEVEN_DAY:
                if (getSpecialDiamondEnd(ctx, productID, ServerClock.now()) != 0) {
                    z = true;
                }
                return z;
            case NONE:
                return false;
            default:
                return true;
        }
    }

    /**
     * Returns 0 once the product has been purchased or when the mode is NONE, and -1 for setting
     * -1 or for CONTROL. Otherwise it returns an end time stored on the context.
     */
    public static long getSpecialDiamondEnd(GameContext ctx, String productID, long now) {
        if (ctx.hasPurchased(productID)) {
            return 0;
        }
        int setting = ctx.getIntSetting("SpecialDiamondsBundle1");
        if (setting == -1) {
            return -1;
        }
        long allEndTime;
        switch ((OfferType) EnumUtil.fromIndex(OfferType.class, setting, OfferType.CONTROL)) {
            // SERIES_UNLOCK chooses the end time from the last character of the product ID; an ID
            // ending in anything other than 2, 3 or 4 uses the fifth bundle's end.
            case SERIES_UNLOCK:
                // Bundle 2 unlocks only if some string map value contains builder, or if the offer
                // timer under the empty key has ended (end time at most 0); otherwise its end is
                // 0.
                if (productID.endsWith("2")) {
                    boolean foundBuild = false;
                    Iterator it = ctx.getStringMap().values().iterator();
                    while (it.hasNext()) {
                        try {
                            if (((String) it.next()).contains("builder")) {
                                foundBuild = true;
                                break;
                            }
                        } catch (Throwable th) {
                            ResourceCloser.close(it);
                            throw th;
                        }
                    }
                    ResourceCloser.close(it);
                    if (foundBuild || OfferTimers.getEndTime(ctx, "", now) <= 0) {
                        allEndTime = ctx.getTime(ExchangeRate.SPECIAL_DIAMOND_2_END);
                    } else {
                        allEndTime = 0;
                    }
                } else if (productID.endsWith("3")) {
                    allEndTime = ctx.getTime(ExchangeRate.SPECIAL_DIAMOND_3_END);
                } else if (productID.endsWith("4")) {
                    allEndTime = ctx.getTime(ExchangeRate.SPECIAL_DIAMOND_4_END);
                } else {
                    allEndTime = ctx.getTime(ExchangeRate.SPECIAL_DIAMOND_5_END);
                }
                return allEndTime;
            case SEVEN_DAY:
                return ctx.getTime(ExchangeRate.SPECIAL_DIAMOND_ALL_END);
            case NONE:
                return 0;
            default:
                return -1;
        }
    }
}
