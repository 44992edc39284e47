package com.prirevik.titanempires2.save;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.prirevik.common.protocol.Message;
import com.prirevik.common.protocol.io.ProtocolCodec;
import com.prirevik.common.protocol.io.ProtocolOutput;

/**
 * Response for visiting a city, holding the user header, city data, kingdom info, battle logs and
 * a unit list. It has two encodings. encode writes every list as columns, one field at a time
 * across all elements. encodeNested lets each part write itself.
 */
public class VisitCityResponse extends Message {

	public Header userInfo;
	public CityData cityData;
	public Stats kingdomInfo;
	public BattleLogs battleLogs;
	public List<Slot> units;

	/**
	 * Every part starts non-null so encode can reach into it without checks. The unit list starts
	 * empty, so an unfilled response still writes a count of 0 for units.
	 */
	public VisitCityResponse() {
		userInfo = new Header();
		cityData = new CityData();
		kingdomInfo = new Stats();
		battleLogs = new BattleLogs();
		units = new ArrayList<Slot>(0);
	}

	/**
	 * No field names go into the stream, so position alone identifies each value. Moving, adding
	 * or dropping any write shifts everything after it, and every beginStruct must be matched by
	 * an endStruct in the same order. Boxed numbers, Dates and enums are unboxed with no null
	 * check, so any null field throws NullPointerException part way through the stream. Enums go
	 * out as ordinal(), so reordering or inserting enum constants changes the numbers written.
	 */
	@Override
	public void encode(ProtocolOutput protocol) throws IOException {

		/* userInfo */
		protocol.write(16);
		protocol.beginStruct();

		//userInfo.user
		protocol.write(16);
		protocol.beginStruct();

		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.user.userId.longValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.user.name);
		
		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.user.avatar.ordinal());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.user.level.intValue());

		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.user.power.longValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.user.faction.ordinal());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.user.allianceId.longValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.user.allianceRank.ordinal());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.user.vipLevel.intValue());

		//end userInfo.user
		protocol.endStruct();

		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.cityNum.intValue());

		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.cityName);

		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.score.longValue());

		// This 32 is written on its own with no value after it. Its place between score and
		// taxRate is part of the layout.
		protocol.write(32);

		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.taxRate.floatValue());

		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.gold.longValue());

		protocol.write(16);
		ProtocolCodec.write(protocol, userInfo.food.longValue());
		
		//end userInfo
		protocol.endStruct();

		/* cityData */
		protocol.write(16);
		protocol.beginStruct();

		protocol.write(16);
		ProtocolCodec.write(protocol, cityData.cityId.longValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, cityData.ownerId.longValue());
		
		//tiles
		protocol.write(16);
		protocol.beginStruct();
		
		// The tile count is written once, straight after beginStruct with no 16 before it. Every
		// per-tile column below holds exactly this many values, in the list's iteration order.
		ProtocolCodec.write(protocol, cityData.tiles.size());

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.id.longValue());
		}

		// Coordinates form their own struct, with all x values first and then all y values, not
		// interleaved. For 2 tiles the order is x1, x2, y1, y2.
		protocol.write(16);
		protocol.beginStruct();

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.coord.x.floatValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.coord.y.floatValue());
		}

		protocol.endStruct();

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.regionType.ordinal());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.regionKingdomId.intValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// Dates go out as getTime(), a long count of milliseconds since the epoch. The same
			// holds for every Date column here.
			ProtocolCodec.write(protocol, tile.nextResource.getTime());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.lastResource.getTime());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.blockedUntil.getTime());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.ownerUserId.longValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.ownerCityNum.intValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.armyReturn.getTime());
		}

		//tiles.units: one size per tile, then each column over all tiles
		protocol.write(16);
		// Each tile has a variable-length unit list, so the per-tile sizes come first and each
		// Slot field follows as one flat column across all tiles. With tiles holding 2 and 3
		// units, the stream has sizes 2, 3, then 5 type ordinals, 5 counts, 5 levels, 5 healths
		// and 5 positions.
		protocol.beginStruct();

		// The sizes follow beginStruct directly with no 16 before them, like the tile count above.
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.units.size());
		}

		// The tiles and their units must be walked in the same order in every column, or values
		// would pair with the wrong unit.
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Slot s: tile.units) {
				ProtocolCodec.write(protocol, s.type.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Slot s: tile.units) {
				ProtocolCodec.write(protocol, s.count.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Slot s: tile.units) {
				ProtocolCodec.write(protocol, s.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Slot s: tile.units) {
				ProtocolCodec.write(protocol, s.health.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Slot s: tile.units) {
				ProtocolCodec.write(protocol, s.position.intValue());
			}
		}

		//end tiles.units
		protocol.endStruct();

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.totalTime.intValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.totalDone.getTime());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.ownerLastReward.getTime());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.active.booleanValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.resetPayout.getTime());
		}

		//tiles.bundle
		protocol.write(16);
		// The bundle struct holds one column per bundle field, with one entry per tile, because
		// every tile carries exactly one bundle.
		protocol.beginStruct();

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.bundle.amount.longValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.bundle.ownerType.ordinal());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.bundle.type.ordinal());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.bundle.listIndex.intValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.bundle.capacity.longValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.bundle.load.intValue());
		}

		//bundle.costs
		protocol.write(16);
		// Costs use the same layout as tile units: one size per tile, then one flat column per
		// Cost field.
		protocol.beginStruct();

		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.bundle.costs.size());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Cost cost: tile.bundle.costs) {
				ProtocolCodec.write(protocol, cost.resourceType.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Cost cost: tile.bundle.costs) {
				ProtocolCodec.write(protocol, cost.amount.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Cost cost: tile.bundle.costs) {
				ProtocolCodec.write(protocol, cost.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Cost cost: tile.bundle.costs) {
				ProtocolCodec.write(protocol, cost.duration.longValue());
			}
		}
		
		//end bundle.costs, start items
		protocol.endStruct();

		// Items use the same layout as costs: sizes per tile, then type, count, id, level and
		// rarity columns.
		protocol.write(16);
		protocol.beginStruct();

		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.bundle.items.size());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Item item: tile.bundle.items) {
				ProtocolCodec.write(protocol, item.type.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Item item: tile.bundle.items) {
				ProtocolCodec.write(protocol, item.count.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Item item: tile.bundle.items) {
				ProtocolCodec.write(protocol, item.id.longValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Item item: tile.bundle.items) {
				ProtocolCodec.write(protocol, item.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Item item: tile.bundle.items) {
				ProtocolCodec.write(protocol, item.rarity.ordinal());
			}
		}
		
		//end items, start research map
		protocol.endStruct();
		
		// The research map has no struct of its own. The entry count for each tile comes first,
		// then all keys, then all values.
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.bundle.research.size());
		}

		//keys first, remembering their order so the values follow in the same order
		Map<Map<ResearchType, Integer>, List<ResearchType>> researches = new HashMap<Map<ResearchType, Integer>, List<ResearchType>>();
		// Keys are written now and values only in the next pass, so the key order seen here is
		// recorded. The record is looked up by the tile's own map as a HashMap key, so that map's
		// hashCode must not change between put and get.
		for (Tile2 tile : cityData.tiles) {
			researches.put(tile.bundle.research, new ArrayList<ResearchType>());
			for (ResearchType researchType : tile.bundle.research.keySet()) {
				ProtocolCodec.write(protocol, researchType.ordinal());
				researches.get(tile.bundle.research).add(researchType);
			}
		}
		// Values are written in the recorded key order, so the n-th value belongs to the n-th key.
		// Say two tiles have 2 and 1 entries. Then the stream is sizes 2, 1, keys k1, k2, k3, and
		// values v1, v2, v3.
		for (Tile2 tile : cityData.tiles) {
			for (ResearchType researchType : researches.get(tile.bundle.research)) {
				// A null value in the research map throws NullPointerException here.
				ProtocolCodec.write(protocol, tile.bundle.research.get(researchType).intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ProtocolCodec.write(protocol, tile.bundle.finishTime.getTime());
		}
		
		//end bundle, end tiles
		protocol.endStruct();
		protocol.endStruct();
		
		//buildings
		protocol.write(16);
		protocol.beginStruct();
		
		// The building count likewise follows beginStruct with no 16 before it. Every building
		// column below has this many entries.
		ProtocolCodec.write(protocol, cityData.buildings.size());
		
		protocol.write(16);
		for (Building2 building : cityData.buildings) {
			ProtocolCodec.write(protocol, building.id.longValue());
		}
		
		// Building coordinates use the same split x-column, y-column struct as tile coordinates.
		protocol.write(16);
		protocol.beginStruct();
		
		protocol.write(16);		
		for (Building2 building : cityData.buildings) {
			ProtocolCodec.write(protocol, building.coord.x.floatValue());
		}
		
		protocol.write(16);		
		for (Building2 building : cityData.buildings) {
			ProtocolCodec.write(protocol, building.coord.y.floatValue());
		}
		
		protocol.endStruct();
		
		protocol.write(16);		
		for (Building2 building : cityData.buildings) {
			ProtocolCodec.write(protocol, building.type.ordinal());
		}
		
		protocol.write(16);		
		for (Building2 building : cityData.buildings) {
			ProtocolCodec.write(protocol, building.finishTime.getTime());
		}
		
		protocol.write(16);		
		for (Building2 building : cityData.buildings) {
			ProtocolCodec.write(protocol, building.ownerId.longValue());
		}
		
		protocol.endStruct();
		
		//cityData cont.
		
		protocol.write(16);
		ProtocolCodec.write(protocol, cityData.lastUpdate.getTime());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, cityData.status.ordinal());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, cityData.productionRate.floatValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, cityData.storage.longValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, cityData.population.longValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, cityData.level.intValue());
		
		protocol.write(16);
		// Abilities are a counted list: the count first, then a type column and a level column.
		protocol.beginStruct();
		
		ProtocolCodec.write(protocol, cityData.abilities.size());
		
		protocol.write(16);
		for (Ability ability : cityData.abilities) {
			ProtocolCodec.write(protocol, ability.type.ordinal());
		}
		
		protocol.write(16);
		for (Ability ability : cityData.abilities) {
			ProtocolCodec.write(protocol, ability.level.intValue());
		}
		
		protocol.endStruct();
		
		protocol.write(16);
		ProtocolCodec.write(protocol, cityData.power.longValue());
		
		//end cityData
		protocol.endStruct();
		
		/* kingdomInfo */
		protocol.write(16);
		protocol.beginStruct();
		
		protocol.write(16);
		ProtocolCodec.write(protocol, kingdomInfo.id.longValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, kingdomInfo.name);
		
		protocol.write(16);
		// Location is a struct nested inside kingdomInfo, with fields x, y, regionType, terrain,
		// regionKingdomId and zone in that order.
		protocol.beginStruct();
		
		protocol.write(16);
		ProtocolCodec.write(protocol, kingdomInfo.location.x.intValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, kingdomInfo.location.y.intValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, kingdomInfo.location.regionType.ordinal());

		protocol.write(16);
		ProtocolCodec.write(protocol, kingdomInfo.location.terrain.ordinal());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, kingdomInfo.location.regionKingdomId.intValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, kingdomInfo.location.zone.intValue());
		
		//end kingdomInfo
		protocol.endStruct();
		// The line above closes location, and this line closes kingdomInfo.
		protocol.endStruct();
		
		/* battleLogs */
		protocol.write(16);
		protocol.beginStruct();
		
		//attacks
		protocol.write(16);
		// Attacks open two levels. The outer one is the attacks part, and the inner one holds the
		// entry list with its count and columns.
		protocol.beginStruct();
		
		protocol.write(16);
		protocol.beginStruct();
		
		// Every column up to the end of the attacks entries has exactly this many values, one per
		// log entry.
		ProtocolCodec.write(protocol, battleLogs.attacks.entries.size());
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.id.longValue());
		}
		
		//attacker
		protocol.write(16);
		// The attacker user's nine fields come in the same order as userInfo.user, each as a
		// column across all entries.
		protocol.beginStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attacker.userId.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attacker.name);
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attacker.avatar.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attacker.level.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attacker.power.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attacker.faction.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attacker.allianceId.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attacker.allianceRank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attacker.vipLevel.intValue());
		}
		
		protocol.endStruct();
		
		//attacker kingdom
		protocol.write(16);
		// The attacker kingdom is written like kingdomInfo, with id, name and then a nested
		// location struct, each field as a column across entries.
		protocol.beginStruct();

		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.id.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.name);
		}
		protocol.write(16);
		protocol.beginStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.x.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.y.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.regionType.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.terrain.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.regionKingdomId.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.zone.intValue());
		}

		//end attacker kingdom (location, kingdom)
		protocol.endStruct();
		// The line above closes location, and this line closes the attacker kingdom.
		protocol.endStruct();

		//defender
		protocol.write(16);
		protocol.beginStruct();

		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defender.userId.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defender.name);
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defender.avatar.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defender.level.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defender.power.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defender.faction.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defender.allianceId.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defender.allianceRank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defender.vipLevel.intValue());
		}
		
		protocol.endStruct();
		
		//defender kingdom
		protocol.write(16);
		// The defender kingdom uses the same layout as the attacker kingdom.
		protocol.beginStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.id.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol,ti.defenderKingdom.name);
		}
		
		protocol.write(16);
		protocol.beginStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.x.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.y.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.regionType.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.terrain.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.regionKingdomId.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.zone.intValue());
		}
		
		//end defender kingdom (location, kingdom)
		protocol.endStruct();
		protocol.endStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.score.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.won.booleanValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.lootValue.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.time.getTime());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.type.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.outcome.ordinal());
		}

		//units
		protocol.write(16);
		// Units per log entry use the counted-column layout: sizes per entry, then flat Slot field
		// columns.
		protocol.beginStruct();
		
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.units.size());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			for (Slot s: ti.units) {
				ProtocolCodec.write(protocol, s.type.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			for (Slot s: ti.units) {
				ProtocolCodec.write(protocol, s.count.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			for (Slot s: ti.units) {
				ProtocolCodec.write(protocol, s.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			for (Slot s: ti.units) {
				ProtocolCodec.write(protocol, s.health.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			for (Slot s: ti.units) {
				ProtocolCodec.write(protocol, s.position.intValue());
			}
		}
		
		//end units
		protocol.endStruct();

		//buildings
		protocol.write(16);
		// Buildings per log entry use the same layout: sizes per entry, then type, state, level,
		// destroyed and damage columns.
		protocol.beginStruct();
		
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.buildings.size());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			for (Building b : ti.buildings) {
				ProtocolCodec.write(protocol, b.type.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			for (Building b : ti.buildings) {
				ProtocolCodec.write(protocol, b.state.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			for (Building b : ti.buildings) {
				ProtocolCodec.write(protocol, b.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			for (Building b : ti.buildings) {
				ProtocolCodec.write(protocol, b.destroyed.booleanValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			for (Building b : ti.buildings) {
				ProtocolCodec.write(protocol, b.damage.intValue());
			}
		}
		
		//end buildings
		protocol.endStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.read.booleanValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerDamage.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderDamage.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerKills.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderKills.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerLosses.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderLosses.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.wallDamage.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.towerDamage.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.buildingsDestroyed.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.powerChange.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.replayData);
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.battleType.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.rounds.intValue());
		}
		
		// A lone 32 sits between rounds and attackerLevel. The defenses block has one in the same
		// place, and both must stay put.
		protocol.write(32);
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerLevel.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerFaction.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderFaction.ordinal());
		}
		
		//ally
		protocol.write(16);
		// Ally is a third user struct with the same nine fields as attacker and defender.
		protocol.beginStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.ally.userId.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.ally.name);
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.ally.avatar.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.ally.level.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.ally.power.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.ally.faction.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.ally.allianceId.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.ally.allianceRank.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.ally.vipLevel.intValue());
		}
		
		//end ally
		protocol.endStruct();

		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.honor.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.revenged.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.shared.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.replayAvailable.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.experience.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.attackerPowerLost.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.defenderPowerLost.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.trophies.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.kingdomPoints.intValue());
		}
		
		// Resources use the two-pass map layout of the research map: sizes per entry, then all
		// keys, then all values.
		protocol.write(16);
		for (Tile ti: battleLogs.attacks.entries) {
			ProtocolCodec.write(protocol, ti.resources.size());
		}
		
		//keys first, remembering their order so the values follow in the same order
		Map<Map<ResourceType2, Integer>, List<ResourceType2>> resourceOrder = new HashMap<Map<ResourceType2, Integer>, List<ResourceType2>>();
		// The key order is recorded per entry so the value pass below matches it. The entry's
		// resources map is the lookup key and must not change in between.
		for (Tile ti: battleLogs.attacks.entries) {
			resourceOrder.put(ti.resources, new ArrayList<ResourceType2>());
			for (ResourceType2 r : ti.resources.keySet()) {
				ProtocolCodec.write(protocol,r.ordinal());
				resourceOrder.get(ti.resources).add(r);
			}
		}
		for (Tile ti: battleLogs.attacks.entries) {
			for (ResourceType2 r : resourceOrder.get(ti.resources)) {
				// A null value in a resources map throws NullPointerException here.
				ProtocolCodec.write(protocol, ti.resources.get(r).intValue());
			}
		}
		
		//end entries, end attacks
		protocol.endStruct();
		// The line above closes the entries, and this line closes attacks.
		protocol.endStruct();
		
		//defenses
		protocol.write(16);
		// Defenses repeat the attacks layout field for field. A change to one block needs the same
		// change in the other.
		protocol.beginStruct();
		
		protocol.write(16);
		protocol.beginStruct();
		
		ProtocolCodec.write(protocol, battleLogs.defenses.entries.size());
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.id.longValue());
		}
		
		//attacker
		protocol.write(16);
		protocol.beginStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attacker.userId.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attacker.name);
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attacker.avatar.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attacker.level.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attacker.power.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attacker.faction.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attacker.allianceId.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attacker.allianceRank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attacker.vipLevel.intValue());
		}
		
		protocol.endStruct();
		
		//attacker kingdom
		protocol.write(16);
		protocol.beginStruct();

		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.id.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.name);
		}
		protocol.write(16);
		protocol.beginStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.x.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.y.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.regionType.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.terrain.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.regionKingdomId.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerKingdom.location.zone.intValue());
		}

		//end attacker kingdom (location, kingdom)
		protocol.endStruct();
		protocol.endStruct();

		//defender
		protocol.write(16);
		protocol.beginStruct();

		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defender.userId.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defender.name);
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defender.avatar.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defender.level.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defender.power.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defender.faction.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defender.allianceId.longValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defender.allianceRank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defender.vipLevel.intValue());
		}
		
		protocol.endStruct();
		
		//defender kingdom
		protocol.write(16);
		protocol.beginStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.id.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol,ti.defenderKingdom.name);
		}
		
		protocol.write(16);
		protocol.beginStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.x.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.y.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.regionType.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.terrain.ordinal());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.regionKingdomId.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderKingdom.location.zone.intValue());
		}
		
		//end defender kingdom (location, kingdom)
		protocol.endStruct();
		protocol.endStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.score.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.won.booleanValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.lootValue.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.time.getTime());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.type.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.outcome.ordinal());
		}

		//units
		protocol.write(16);
		protocol.beginStruct();
		
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.units.size());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			for (Slot s: ti.units) {
				ProtocolCodec.write(protocol, s.type.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			for (Slot s: ti.units) {
				ProtocolCodec.write(protocol, s.count.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			for (Slot s: ti.units) {
				ProtocolCodec.write(protocol, s.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			for (Slot s: ti.units) {
				ProtocolCodec.write(protocol, s.health.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			for (Slot s: ti.units) {
				ProtocolCodec.write(protocol, s.position.intValue());
			}
		}
		
		//end units
		protocol.endStruct();

		//buildings
		protocol.write(16);
		protocol.beginStruct();
		
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.buildings.size());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			for (Building b : ti.buildings) {
				ProtocolCodec.write(protocol, b.type.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			for (Building b : ti.buildings) {
				ProtocolCodec.write(protocol, b.state.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			for (Building b : ti.buildings) {
				ProtocolCodec.write(protocol, b.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			for (Building b : ti.buildings) {
				ProtocolCodec.write(protocol, b.destroyed.booleanValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			for (Building b : ti.buildings) {
				ProtocolCodec.write(protocol, b.damage.intValue());
			}
		}
		
		//end buildings
		protocol.endStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.read.booleanValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerDamage.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderDamage.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerKills.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderKills.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerLosses.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderLosses.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.wallDamage.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.towerDamage.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.buildingsDestroyed.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.powerChange.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.replayData);
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.battleType.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.rounds.intValue());
		}
		
		protocol.write(32);
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerLevel.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerFaction.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderFaction.ordinal());
		}
		
		//ally
		protocol.write(16);
		protocol.beginStruct();
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.ally.userId.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.ally.name);
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.ally.avatar.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.ally.level.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.ally.power.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.ally.faction.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.ally.allianceId.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.ally.allianceRank.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.ally.vipLevel.intValue());
		}
		
		//end ally
		protocol.endStruct();

		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.honor.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.revenged.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.shared.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.replayAvailable.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.experience.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.attackerPowerLost.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.defenderPowerLost.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.trophies.intValue());
		}
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.kingdomPoints.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: battleLogs.defenses.entries) {
			ProtocolCodec.write(protocol, ti.resources.size());
		}
		
		// This is a separate order map for defenses, so the key lists recorded for attack entries
		// play no part here.
		Map<Map<ResourceType2, Integer>, List<ResourceType2>> resourceOrder1 = new HashMap<Map<ResourceType2, Integer>, List<ResourceType2>>();
		for (Tile ti: battleLogs.defenses.entries) {
			resourceOrder1.put(ti.resources, new ArrayList<ResourceType2>());
			for (ResourceType2 r : ti.resources.keySet()) {
				ProtocolCodec.write(protocol,r.ordinal());
				resourceOrder1.get(ti.resources).add(r);
			}
		}
		for (Tile ti: battleLogs.defenses.entries) {
			for (ResourceType2 r : resourceOrder1.get(ti.resources)) {
				ProtocolCodec.write(protocol, ti.resources.get(r).intValue());
			}
		}
		
		//end entries, end defenses
		protocol.endStruct();
		protocol.endStruct();
		
		// These two values follow both lists and sit directly in the battleLogs struct.
		protocol.write(16);
		ProtocolCodec.write(protocol, battleLogs.lastLogId.longValue());
		
		protocol.write(16);
		ProtocolCodec.write(protocol, battleLogs.unreadCount.intValue());
		
		//end battleLogs
		protocol.endStruct();
		
		/* units */
		protocol.write(16);
		// Top-level units form a single counted list. With 3 slots the stream is 3, then 3 types,
		// 3 counts, 3 levels, 3 healths and 3 positions.
		protocol.beginStruct();
		ProtocolCodec.write(protocol, units.size());
		
		protocol.write(16);
		for (Slot s : units) {
			ProtocolCodec.write(protocol, s.type.ordinal());
		}
		
		protocol.write(16);
		for (Slot s : units) {
			ProtocolCodec.write(protocol, s.count.intValue());
		}
		
		protocol.write(16);
		for (Slot s : units) {
			ProtocolCodec.write(protocol, s.level.intValue());
		}
		
		protocol.write(16);
		for (Slot s : units) {
			ProtocolCodec.write(protocol, s.health.intValue());
		}
		
		protocol.write(16);
		for (Slot s : units) {
			ProtocolCodec.write(protocol, s.position.intValue());
		}
		
		//end units
		protocol.endStruct();
	}

	/**
	 * Nested encoding puts 42 before each part and lets the part write its own content, so the
	 * layout of each part lies in its own encodeNested.
	 */
	@Override
	public void encodeNested(ProtocolOutput out) throws IOException {

		/* userInfo */
		ProtocolCodec.write(out, 42); //field header
		userInfo.encodeNested(out);
		
		/* cityData */
		ProtocolCodec.write(out, 42); //field header
		cityData.encodeNested(out);
		
		/* kingdomInfo */
		ProtocolCodec.write(out, 42); //field header
		kingdomInfo.encodeNested(out);
		
		/* battleLogs */
		ProtocolCodec.write(out, 42); //field header
		battleLogs.encodeNested(out);
		
		/* units */
		ProtocolCodec.write(out, 42);
		// Units are written row by row here, as a count and then each Slot whole, unlike the
		// columns in encode. An empty list writes just 42 and 0.
		ProtocolCodec.write(out, units.size());
		for (Slot s : units) {
			s.encodeNested(out);
		}
	}

	/**
	 * The result looks like "VisitCityResponse [userInfo=..., cityData=..., kingdomInfo=...,
	 * battleLogs=..., units=[...]]", with each part shown through its own toString.
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("userInfo=").append(userInfo);
		sb.append(", cityData=").append(cityData);
		sb.append(", kingdomInfo=").append(kingdomInfo);
		sb.append(", battleLogs=").append(battleLogs);
		sb.append(", units=").append(units);
		return "VisitCityResponse [" + sb.toString() + "]";
	}

}
