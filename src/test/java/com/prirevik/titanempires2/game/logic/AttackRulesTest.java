/*
 * Checks the rules a raid rests on. Loot is released in proportion to the damage done to storages.
 * Stars come from how much of the town and its center are destroyed. A unit must raze a building
 * from any approach angle. The VIP gold bonus, the finish of an attack with no unit deployed, win
 * points and demotion, and the charge for a match are covered too.
 */
package com.prirevik.titanempires2.game.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirevik.titanempires2.game.GameActions;
import com.prirevik.titanempires2.game.model.BattleState;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.CityData;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.Tile2;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.ui.UiTestEnv;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The rules a raid rests on: loot from damaged storages, stars, the VIP bonus, the raid's cost. */
public class AttackRulesTest {

    /**
     * Gives each type a 100 hit point tile, 3 units apart along x so the buildings do not overlap.
     * Targets come back in the order the types are given.
     */
    private static BattleState base(BuildingType... types) {
        CityData city = new CityData();
        for (int i = 0; i < types.length; i++) {
            Tile2 tile = new Tile2();
            tile.type = types[i];
            tile.hitPoints = 100;
            tile.position.x = i * 3f;
            city.tiles.add(tile);
        }
        BattleState attack = new BattleState();
        attack.setBase(city);
        return attack;
    }

    @Test
    public void aStorageGivesUpItsLootAsItIsDamaged() {
        BattleState attack = base(BuildingType.TOWN_CENTER, BuildingType.GOLD_MINE, BuildingType.GOLD_MINE);
        // 901 gold split between two mines gives 451 and 450.
        attack.setAvailableLoot(901, 0, 40);
        BattleState.Target mine = attack.getTargets().get(1);
        // Two mines share the gold; the first takes the odd coin.
        assertEquals(451, mine.getLoot(ResourceType2.GOLD));
        // Half of 100 hit points releases half of 451, which is 225.5, rounded down to 225.
        attack.damage(mine, 50);
        assertEquals(225, attack.getLootedGold());
        // 80 more damage exceeds the 50 hit points left, so the loot stops at the mine's full 451.
        attack.damage(mine, 80);
        assertEquals(451, attack.getLootedGold());
        assertEquals(0, attack.getLootedTitanite());
    }

    @Test
    public void starsForHalfTheTownItsCenterAndAllOfIt() {
        BattleState attack = base(BuildingType.TOWN_CENTER, BuildingType.GOLD_MINE, BuildingType.STONE_QUARRY, BuildingType.BARRACKS);
        List<BattleState.Target> targets = new ArrayList<>(attack.getTargets());
        // One of four buildings destroyed gives no star.
        attack.damage(targets.get(1), 100);
        assertEquals(0, attack.getStars());
        // Two of four is half the town, which gives the first star.
        attack.damage(targets.get(2), 100);
        assertEquals(1, attack.getStars());
        // Destroying the town center adds the second star, and the last building brings all of it
        // down for the third.
        attack.damage(targets.get(0), 100);
        assertEquals(2, attack.getStars());
        attack.damage(targets.get(3), 100);
        assertEquals(3, attack.getStars());
    }

    @Test
    public void aUnitComingFromAnyDirectionRazesItsBuilding() {
        for (int i = 0; i < 20; i++) {
            BattleState attack = base(BuildingType.GOLD_MINE);
            // The 20 angles run from 0.1 to 19 × 0.31 + 0.1 = 5.99 radians, nearly a full circle
            // around the mine.
            double angle = i * 0.31 + 0.1;
            attack.getTargets().get(0).placeAt(23.5f, 17.5f);
            attack.deploy(UnitType2.GRUNT, 1, false, 23.5f + 7.3f * (float) Math.cos(angle), 17.5f + 7.3f * (float) Math.sin(angle));
            // Up to 60 × 30 = 1800 frames of 1/60 s, which is 30 simulated seconds, stopping as
            // soon as the mine is fully destroyed.
            for (int frame = 0; frame < 60 * 30 && attack.getDestroyedPercent() < 100; frame++) {
                attack.update(1 / 60f);
            }
            assertEquals("from angle " + angle, 100, attack.getDestroyedPercent());
        }
    }

    @Test
    public void vipBonusIsSplitOutOfTheLootOrOffered() {
        UserData vip = new UserData(1, "vip");
        // The bonus ends at 5000, so a start time of 1000 falls inside it and 6000 falls after it.
        vip.setLootBonusEnd(5000);
        // Started while the bonus ran: 120 looted holds 20 of bonus.
        assertEquals(20, LootLogic.getGoldBonus(120, 1000, vip, AttackType.RAID));
        // Started after it ended: none.
        assertEquals(0, LootLogic.getGoldBonus(120, 6000, vip, AttackType.RAID));
        // Without the bonus, the window offers what it would have added.
        assertEquals(20, LootLogic.getDefaultGoldBonus(100, 1000, new UserData(2, "plain")));
    }

    @Test
    public void anAttackWithNoUnitDeployedGivesNothing() {
        BattleState attack = base(BuildingType.GOLD_MINE);
        attack.setAvailableLoot(100, 0, 0);
        // The mine is destroyed without any unit ever being deployed.
        attack.damage(attack.getTargets().get(0), 100);
        UserData user = new UserData(1, "me");
        // Called with true and 0, the attack pays nothing and the call returns false.
        assertFalse(AttackLogic.finishAttack(attack, user, null, true, 0));
        assertEquals(0, user.getGold());
        // Called with false and 1, the full 100 gold of loot is credited and the call returns
        // true.
        assertTrue(AttackLogic.finishAttack(attack, user, null, false, 1));
        assertEquals(100, user.getGold());
    }

    @Test
    public void winPointsGrowWithStarsAndOnlyMastersAboveTheBottomDemote() {
        // The results fit stars / 3 × 30: 2 stars give 20 and 3 give 30.
        assertEquals(20, AttackLogic.computePoints(2, 0, 30));
        assertEquals(30, AttackLogic.computePoints(3, 0, 30));
        assertTrue(UserRankingHelper.canDemote(Rank.MASTER, 10));
        // A master at the lowest master level cannot be demoted, only one above it.
        assertFalse(UserRankingHelper.canDemote(Rank.MASTER, UserRankingHelper.LOWEST_MASTER_LEVEL));
        assertFalse(UserRankingHelper.canDemote(Rank.RANK, 10));
    }

    @Test
    public void chargingForAMatchTakesTheRaidCostOrRefuses() {
        UiTestEnv.init(null); // the charge's log goes through Gdx.app
        GameContext player = new GameContext();
        Town town = new Town(1, 1, Terrain.PLAINS);
        town.getBuildings().add(new Building(BuildingType.TOWN_CENTER, 3));
        player.getTowns().add(town);
        // A level 3 town center sets the raid cost at 150.
        assertEquals(150, RaidCosts.getRaidCost(player));

        // A one-element array lets the lambda store the callback's result, since a captured local
        // must be effectively final.
        boolean[] paid = new boolean[1];
        player.resources.put(ResourceType2.GOLD, 100L);
        GameActions.perform(ActionType.CHARGE_FOR_MATCH, player, null, didPay -> paid[0] = didPay);
        // 100 gold is below the 150 cost, so the charge is refused and the gold is untouched.
        assertFalse(paid[0]);
        assertEquals(100L, player.getGold());

        player.resources.put(ResourceType2.GOLD, 200L);
        GameActions.perform(ActionType.CHARGE_FOR_MATCH, player, null, didPay -> paid[0] = didPay);
        assertTrue(paid[0]);
        // 200 - 150 = 50 is left after the charge.
        assertEquals(50L, player.getGold());
    }
}
