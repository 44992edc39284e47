/*
 * Builds one BootData with values in many nested sections and writes it in both layouts: the
 * tagged one (a 43 byte, then writeTagged) and the legacy one. Each is read back through the
 * factory under the name BootData1, and each read copy must rewrite both layouts byte for byte,
 * which checks every field at once. A few deep values are also asserted by name. A third test cuts
 * each stream just after the timestamp and requires the rest of the object to keep its constructor
 * defaults.
 */
package com.prirevik.titanempires2.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import org.junit.Test;

/** BootData through its tagged and legacy writers and back through its reading constructor. */
public class BootDataTest {

    /**
     * Sets at least one value in lists, enum-keyed maps, nested messages, a Date and floats, so a
     * field lost by either layout shows up as a byte difference.
     */
    private static BootData sample() {
        BootData boot = new BootData();
        boot.timestamp = 1700000000000L;
        boot.header.player.name = "Ruler";
        boot.header.player.clanRole = Role.RULER;
        boot.header.cityName = "Karth";
        boot.header.rating = 2.5f;
        boot.economy.language = "en";
        boot.data.displayName = "Nick";
        boot.data.friendIds.add(7L);
        UnitEntry unit = new UnitEntry();
        unit.level = 4;
        Cost cost = new Cost();
        cost.bonusType = BonusType.DEFAULT;
        cost.value = 30;
        unit.costs.add(cost);
        boot.data.units.add(unit);
        boot.battle.stats.name = "Crown";
        boot.battle.stats.combatant.mainHand = Category.DEFAULT;
        boot.battle.duration = 1.5f;
        boot.paused = true;
        boot.boosters.put("speed", UnitStatus.ACTIVE);
        // The city holds one tile with a slot and a research entry, plus one obstacle, which puts
        // lists three levels deep into the entries section.
        CityData city = new CityData();
        city.id = 11L;
        Tile2 tile = new Tile2();
        tile.type = BuildingType.GOLD_MINE;
        tile.buildEndTime = new Date(5000L);
        Slot slot = new Slot();
        slot.unitType = UnitType.ARCHER;
        slot.count = 3;
        tile.slots.add(slot);
        tile.state.research.put(ResearchType.NUMBER_8, 2);
        city.tiles.add(tile);
        Building2 obstacle = new Building2();
        obstacle.position.x = 4f;
        city.obstacles.add(obstacle);
        boot.entries.add(city);
        boot.name = "login";
        boot.counters.put("dust", 9);
        CombatBuildingExtra extra = new CombatBuildingExtra();
        extra.actualResources.put(ResourceType2.GOLD, 40);
        boot.buildings.buildingExtras.add(extra);
        Guild guild = new Guild();
        guild.slot.row = 2;
        boot.buildings.guilds.add(guild);
        Event event = new Event();
        event.title = "Festival";
        event.flags.add(EventFlag.DEFAULT);
        boot.config.events.add(event);
        boot.properties.put("k", "v");
        boot.labels.put(ResourceType.GOLD, "gold");
        Achievement2 sale = new Achievement2();
        sale.name = "sale";
        boot.cities.items.add(sale);
        boot.intConstants.put(ResourceType.DIAMONDS_PER_RANK, 3);
        boot.floatConstants.put(ResourceType.BASE_PROTECTION_TIME, 0.5f);
        GameEvent season = new GameEvent();
        season.score = 12;
        boot.events.add(season);
        boot.cooldowns.put(CooldownType.TREASURE_REWARD, 60L);
        AchievementEntry reward = new AchievementEntry();
        reward.amount = 5;
        boot.achievements.secondary.add(reward);
        // The battle entry fills the attacker, the defender units, a slot and a cost map, so the
        // battleLogs section carries nested data too.
        Tile battle = new Tile();
        battle.attacker.name = "Attacker";
        battle.defenderUnits.combatant.head = 6;
        battle.slots.add(new Slot());
        battle.costs.put(ResourceType.GOLD, 100);
        boot.battleLogs.attackLog.battles.add(battle);
        boot.battleLogs.newReplays = 2;
        return boot;
    }

    /**
     * Prefixes 43 before writeTagged, as every tagged helper in these tests does; the legacy
     * helper writes no prefix.
     */
    private static byte[] tagged(BootData boot) throws IOException {
        ByteWriter writer = new ByteWriter();
        writer.write(43);
        boot.writeTagged(writer);
        return writer.toByteArray();
    }

    private static byte[] legacy(BootData boot) throws IOException {
        ByteWriter writer = new ByteWriter();
        boot.writeLegacy(writer);
        return writer.toByteArray();
    }

    @Test
    public void taggedLayoutReadsBackEqual() throws IOException {
        BootData boot = sample();
        byte[] bytes = tagged(boot);
        BootData read = (BootData) MessageCoreTest.viaFactory("BootData1", bytes);
        // The copy must reproduce the tagged bytes and also give the same legacy bytes as the
        // original, so the tagged reader keeps everything the legacy writer emits.
        assertArrayEquals(bytes, tagged(read));
        assertArrayEquals(legacy(boot), legacy(read));
        assertEquals("Karth", read.header.cityName);
        assertEquals(Integer.valueOf(3), read.entries.get(0).tiles.get(0).slots.get(0).count);
        assertEquals("Attacker", read.battleLogs.attackLog.battles.get(0).attacker.name);
    }

    @Test
    public void legacyLayoutReadsBackEqual() throws IOException {
        BootData boot = sample();
        byte[] bytes = legacy(boot);
        BootData read = (BootData) MessageCoreTest.viaFactory("BootData1", bytes);
        // This mirrors the tagged test: the input is legacy bytes, and both layouts must come out
        // unchanged.
        assertArrayEquals(bytes, legacy(read));
        assertArrayEquals(tagged(boot), tagged(read));
        assertEquals(boot.boosters, read.boosters);
    }

    @Test
    public void shortStreamKeepsDefaults() throws IOException {
        BootData boot = sample();
        BootData empty = new BootData();
        // Tagged: marker and timestamp only; legacy: the 42 and the timestamp only.
        BootData tagged = (BootData) MessageCoreTest.viaFactory("BootData1", Arrays.copyOf(tagged(boot), 10));
        BootData legacy = (BootData) MessageCoreTest.viaFactory("BootData1", Arrays.copyOf(legacy(boot), 12));
        for (BootData read : new BootData[] {tagged, legacy}) {
            // The timestamp lies before both cuts, so it is the one value read from the truncated
            // streams.
            assertEquals(boot.timestamp, read.timestamp);
            // The timestamp is reset to the default first; only then can the legacy bytes match
            // those of a new BootData, which shows that every later field kept its default.
            read.timestamp = empty.timestamp;
            assertArrayEquals(legacy(empty), legacy(read));
            // entries is also checked directly, as a list that the cut stream never reached.
            assertTrue(read.entries.isEmpty());
        }
    }
}
