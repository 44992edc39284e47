package com.prirevik.titanempires2.save;

import com.prirevik.common.net.Message;
import com.prirevik.common.net.io.ByteReader;
import com.prirevik.common.net.io.ValueReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;

/**
 * Response message holding a visited city's header, city data, stats, battle logs and slot list.
 * Every field starts as a new empty object. A read that stops early therefore leaves the fields it
 * never reached non-null, holding their constructor defaults rather than values from the stream.
 */
public class VisitCityResponse extends Message {
	public Header header = new Header();
	public CityData cityData = new CityData();
	public Stats stats = new Stats();
	public BattleLogs battleLogs = new BattleLogs();
	/**
	 * Starts with capacity 0. read swaps in a new list sized from the stream only when the slot
	 * marker is present, so an absent slot section leaves this empty list in place.
	 */
	public List<Slot> slots = new ArrayList<>(0);

	// Lists are read column by column: each field is read for every element before the next field.
	protected boolean readBattleLogs(ByteReader reader) throws IOException {
		// Reads the battle log section in its column layout. Returns true when the section was
		// fully read, skipped, or cut short by the end of input. Returns false as soon as any
		// nextField call yields RETURN. On false, groups already opened here get no matching
		// endGroup, and the objects keep whatever was filled in up to that point. Running out of
		// bytes is not an error: every field is guarded by an available check, so truncated input
		// leaves the remaining fields at their defaults and still returns true.
		if (reader.available() != 0) {
			// Every field below follows one pattern. READ consumes the field, RETURN ends the
			// whole method with false, and any other result skips the field without reading a
			// value for it here. The order of these blocks is the wire order. Moving, adding or
			// removing one puts every later field onto the wrong data.
			switch (nextField(16, reader)) {
				case READ:
					// Each beginGroup in a READ branch is closed by the endGroup just before that
					// branch's break. The fields read between the two belong to that group, so a
					// block must never be moved across a group boundary.
					reader.beginGroup();
					// Replaces any battle logs held before this call, so nothing from an earlier
					// read survives. Sub-fields the stream does not supply keep the BattleLogs
					// constructor defaults.
					battleLogs = new BattleLogs();
					if (reader.available() != 0) {
						switch (nextField(16, reader)) {
							case READ:
								reader.beginGroup();
								// attackLog is created only when its field is read. If the stream
								// skips it, attackLog stays as BattleLogs left it.
								battleLogs.attackLog = new BattleLog();
								if (reader.available() != 0) {
									switch (nextField(16, reader)) {
										case READ: {
											reader.beginGroup();
											// The tile count comes first, and every tile is
											// created empty before any column is read. Each
											// following column walks this list in order and writes
											// one value per tile. With 3 tiles, the id column is
											// three longs: tile 0, then tile 1, then tile 2.
											// readSize throws before anything is allocated if the
											// count is negative or exceeds the bytes left.
											int size = readSize(reader);
											battleLogs.attackLog.tiles = new ArrayList<>(size);
											for (int i = 0; i < size; i++) {
												Tile tile = new Tile();
												battleLogs.attackLog.tiles.add(tile);
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															// One long per tile in list order. With an empty
															// tile list, nothing is read for this column, though
															// nextField is still called for the field.
															iterator.next().id = ValueReader.readLong(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														// This group is opened before the allocation loop.
														// The allocation itself reads nothing, so the first
														// thing consumed inside the group is the power
														// column.
														reader.beginGroup();
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															// attackStats is allocated on every tile before any
															// of its columns are read. Each column below
															// dereferences attackStats directly, and allocating
															// first is what allows that without a check. A tile
															// whose group is skipped never gets this allocation
															// here.
															iterator.next().attackStats = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		// Columns inside a nested object follow the same
																		// rule as tile columns: one value per tile, in tile
																		// order. Power is a long, speed a float, and rank an
																		// int ordinal.
																		iterator1.next().attackStats.power = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackStats.speed = ValueReader.readFloat(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		// Enum values travel as int ordinals. An ordinal
																		// outside 0 to length-1, including any negative
																		// value, becomes Rank.RANK instead of throwing, so
																		// after reading an unknown value cannot be told
																		// apart from a real RANK. Example: with four Rank
																		// constants, ordinal 2 gives the third constant,
																		// while ordinal 4 or -1 both give RANK.
																		int ordinal = ValueReader.readInt(reader);
																		tile.attackStats.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackStats.count = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackStats.cooldown = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		// Role ordinals use the same range check and fall
																		// back to Role.MEMBER.
																		int ordinal = ValueReader.readInt(reader);
																		tile.attackStats.role = ordinal >= 0 && ordinal < Role.cachedValues().length
																				? Role.cachedValues()[ordinal] : Role.MEMBER;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackStats.lastHit = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		// tier is decoded with the Rank table, the same as
																		// rank, and falls back to Rank.RANK when out of
																		// range.
																		int ordinal = ValueReader.readInt(reader);
																		tile.attackStats.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackStats.slots = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the attackStats group opened above. It is
														// reached only after all nine sub-field blocks have
														// run, so the whole group is consumed before the
														// next tile-level field. The nine columns are power,
														// speed, rank, count, cooldown, role, lastHit, tier
														// and slots.
														reader.endGroup();
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														// currentStats holds two columns of its own, value
														// and scale, followed by a nested combatant group.
														// Each level is allocated for all tiles before that
														// level's columns are read.
														reader.beginGroup();
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().currentStats = new Stats();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().currentStats.value = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().currentStats.scale = ValueReader.readFloat(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	// Third level of nesting: tiles, then currentStats,
																	// then combatant. This group is closed by the
																	// endGroup after maxLevel, and currentStats is
																	// closed by the one after that. Both must run before
																	// control returns to the tile-level fields.
																	reader.beginGroup();
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		// Allocated for every tile here, and only when the
																		// combatant field is read. Tiles whose currentStats
																		// block was skipped never reach this line.
																		iterator1.next().currentStats.combatant = new Combatant2();
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.attackLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().currentStats.combatant.attack = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.attackLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().currentStats.combatant.defense = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ:
																				for (Tile tile : battleLogs.attackLog.tiles) {
																					// Category ordinals fall back to Category.DEFAULT
																					// when out of range.
																					int ordinal = ValueReader.readInt(reader);
																					tile.currentStats.combatant.category = ordinal >= 0 && ordinal < Category.cachedValues().length
																							? Category.cachedValues()[ordinal] : Category.DEFAULT;
																				}
																				break;
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ:
																				for (Tile tile : battleLogs.attackLog.tiles) {
																					// subCategory is decoded from the same Category
																					// table, with the same fallback as category.
																					int ordinal = ValueReader.readInt(reader);
																					tile.currentStats.combatant.subCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
																							? Category.cachedValues()[ordinal] : Category.DEFAULT;
																				}
																				break;
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.attackLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().currentStats.combatant.minLevel = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.attackLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().currentStats.combatant.maxLevel = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	reader.endGroup();
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														// defenseStats has the same nine-column layout as
														// attackStats: power, speed, rank, count, cooldown,
														// role, lastHit, tier and slots, each one value per
														// tile.
														reader.beginGroup();
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenseStats = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.power = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.speed = ValueReader.readFloat(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.defenseStats.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.count = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.cooldown = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.defenseStats.role = ordinal >= 0 && ordinal < Role.cachedValues().length
																				? Role.cachedValues()[ordinal] : Role.MEMBER;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.lastHit = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.defenseStats.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.slots = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														// baseStats repeats the currentStats layout,
														// including its nested combatant group with attack,
														// defense, category, subCategory, minLevel and
														// maxLevel.
														reader.beginGroup();
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().baseStats = new Stats();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().baseStats.value = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().baseStats.scale = ValueReader.readFloat(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	reader.beginGroup();
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().baseStats.combatant = new Combatant2();
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.attackLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().baseStats.combatant.attack = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.attackLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().baseStats.combatant.defense = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ:
																				for (Tile tile : battleLogs.attackLog.tiles) {
																					int ordinal = ValueReader.readInt(reader);
																					tile.baseStats.combatant.category = ordinal >= 0 && ordinal < Category.cachedValues().length
																							? Category.cachedValues()[ordinal] : Category.DEFAULT;
																				}
																				break;
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ:
																				for (Tile tile : battleLogs.attackLog.tiles) {
																					int ordinal = ValueReader.readInt(reader);
																					tile.baseStats.combatant.subCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
																							? Category.cachedValues()[ordinal] : Category.DEFAULT;
																				}
																				break;
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.attackLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().baseStats.combatant.minLevel = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.attackLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().baseStats.combatant.maxLevel = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	reader.endGroup();
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															// Back at tile level, all remaining columns up to
															// costs are one value per tile, unless the layout is
															// noted otherwise below.
															iterator.next().level = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															// health on the tile is read as a boolean. The unit
															// health column further down is an int per unit.
															iterator.next().health = ValueReader.readBoolean(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().seed = ValueReader.readLong(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															// The long goes to java.util.Date, which takes it as
															// milliseconds since the Unix epoch. A value of
															// 86400000 is one day past the epoch, and a negative
															// value lies before it.
															iterator.next().expiresAt = new Date(ValueReader.readLong(reader));
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														for (Tile tile : battleLogs.attackLog.tiles) {
															// BattleType ordinals fall back to BattleType.BATTLE
															// when out of range.
															int ordinal = ValueReader.readInt(reader);
															tile.battleType = ordinal >= 0 && ordinal < BattleType.cachedValues().length
																	? BattleType.cachedValues()[ordinal] : BattleType.BATTLE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														for (Tile tile : battleLogs.attackLog.tiles) {
															// Terrain ordinals fall back to Terrain.PLAINS when
															// out of range.
															int ordinal = ValueReader.readInt(reader);
															tile.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length
																	? Terrain.cachedValues()[ordinal] : Terrain.PLAINS;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														// Units use a second level of the column layout. All
														// per-tile unit counts come first, one after
														// another. After them, each unit field is a single
														// column across every unit of every tile, tile by
														// tile. Example: tiles holding 2, 0 and 1 units give
														// counts 2, 0, 1, then three unitType ints, then
														// three quantity ints, and so on.
														reader.beginGroup();
														for (Tile tile : battleLogs.attackLog.tiles) {
															// Checked against the bytes remaining at this point,
															// which shrink as earlier counts are read. A count
															// below zero or above that amount throws IOException
															// out of the whole method.
															int unitCount = readSize(reader);
															tile.units = new ArrayList<>(unitCount);
															for (int i = 0; i < unitCount; i++) {
																Slot unit = new Slot();
																tile.units.add(unit);
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
																	while (iterator.hasNext()) {
																		for (Slot unit : iterator.next().units) {
																			// UnitType2 ordinals fall back to UnitType2.DEFAULT
																			// when out of range.
																			int ordinal = ValueReader.readInt(reader);
																			unit.unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
																					? UnitType2.cachedValues()[ordinal] : UnitType2.DEFAULT;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		// Tile-major, unit-minor order. This must match the
																		// order used for unitType so that each quantity,
																		// health, damage and armor value lands on the same
																		// unit.
																		Iterator<Slot> slotIterator = tile.units.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().quantity = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		Iterator<Slot> slotIterator = tile.units.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().health = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		Iterator<Slot> slotIterator = tile.units.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().damage = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		Iterator<Slot> slotIterator = tile.units.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().armor = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the units group only after its four unit
														// columns, so the buildings field starts right after
														// the last armor value.
														reader.endGroup();
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														// Buildings use the same layout as units: one count
														// per tile first, then each building field as a
														// single column across all buildings in tile order.
														reader.beginGroup();
														for (Tile tile : battleLogs.attackLog.tiles) {
															int buildingCount = readSize(reader);
															tile.buildings = new ArrayList<>(buildingCount);
															for (int i = 0; i < buildingCount; i++) {
																Building building = new Building();
																tile.buildings.add(building);
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			// type is decoded with the UnitType2 table, not a
																			// table of its own, and falls back to
																			// UnitType2.DEFAULT.
																			int ordinal = ValueReader.readInt(reader);
																			building.type = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
																					? UnitType2.cachedValues()[ordinal] : UnitType2.DEFAULT;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			// Rarity ordinals fall back to Rarity.COMMON when
																			// out of range.
																			int ordinal = ValueReader.readInt(reader);
																			building.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
																					? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().level = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			// cost is read as one boolean per building. count
																			// follows as one int per building.
																			buildingIterator.next().cost = ValueReader.readBoolean(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().count = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().fertility = ValueReader.readBoolean(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().ownerId = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().wallLevel = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().tax = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().food = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().wood = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().stone = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().gold = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().iron = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().mana = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().startTime = ValueReader.readLong(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().rate = ValueReader.readFloat(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														for (Tile tile : battleLogs.attackLog.tiles) {
															int ordinal = ValueReader.readInt(reader);
															// Status ordinals fall back to Status.UNASSIGNED
															// when out of range.
															tile.status = ordinal >= 0 && ordinal < Status.cachedValues().length
																	? Status.cachedValues()[ordinal] : Status.UNASSIGNED;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().flags = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												// This field is requested from nextField with 32
												// rather than the 16 used for every other field in
												// this method. It must stay in this position so the
												// locked column still follows it.
												switch (nextField(32, reader)) {
													case READ:
														// read once per tile and discarded
														for (Tile tile : battleLogs.attackLog.tiles) {
															// One boolean per tile is consumed even though
															// nothing keeps it. Removing the loop would leave
															// these bytes in place and shift locked and every
															// later column onto the wrong values.
															Boolean.valueOf(ValueReader.readBoolean(reader));
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().locked = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														for (Tile tile : battleLogs.attackLog.tiles) {
															int ordinal = ValueReader.readInt(reader);
															// Multiplier ordinals fall back to Multiplier.ONE
															// when out of range.
															tile.multiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length
																	? Multiplier.cachedValues()[ordinal] : Multiplier.ONE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														for (Tile tile : battleLogs.attackLog.tiles) {
															int ordinal = ValueReader.readInt(reader);
															// Bonus ordinals fall back to Bonus.NONE when out of
															// range.
															tile.bonus = ordinal >= 0 && ordinal < Bonus.cachedValues().length
																	? Bonus.cachedValues()[ordinal] : Bonus.NONE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														// garrison has the same nine-column layout as
														// attackStats and defenseStats, and it is allocated
														// for every tile before its columns are read.
														reader.beginGroup();
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().garrison = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.power = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.speed = ValueReader.readFloat(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.garrison.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.count = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.cooldown = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.garrison.role = ordinal >= 0 && ordinal < Role.cachedValues().length
																				? Role.cachedValues()[ordinal] : Role.MEMBER;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.lastHit = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.attackLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.garrison.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.attackLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.slots = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().rallyId = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															// This speed is a boolean on the tile itself. It is
															// separate from the float speed inside attackStats,
															// defenseStats and garrison.
															iterator.next().speed = ValueReader.readBoolean(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().morale = ValueReader.readBoolean(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().fatigue = ValueReader.readBoolean(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defense = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attack = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().range = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().mobility = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().reserve = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														// map sizes first, then all keys, then all values
														List<Integer> costCounts = new ArrayList<>();
														Iterator<Tile> iterator = battleLogs.attackLog.tiles.iterator();
														while (iterator.hasNext()) {
															// Each tile gets a new empty EnumMap here, before
															// its count is read. A tile with count 0 ends up
															// with an empty map, not a missing one.
															iterator.next().costs = new EnumMap<>(ResourceType2.class);
															// These counts are raw ints and do not go through
															// readSize. A negative count makes the loops below
															// read nothing for that tile instead of throwing.
															costCounts.add(Integer.valueOf(ValueReader.readInt(reader)));
														}
														List<List<ResourceType2>> costTypes = new ArrayList<>();
														// index, valueIndex and putIndex each count tiles
														// from zero in list order. This keeps costCounts,
														// costTypes and costValues aligned by tile position.
														int index = 0;
														for (Tile tile : battleLogs.attackLog.tiles) {
															costTypes.add(new ArrayList<>());
															int costCount = costCounts.get(index);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																int ordinal = ValueReader.readInt(reader);
																// Key ordinals outside the table fall back to
																// ResourceType2.GOLD.
																ResourceType2 costType = ordinal >= 0 && ordinal < ResourceType2.cachedValues().length
																		? ResourceType2.cachedValues()[ordinal] : ResourceType2.GOLD;
																costTypes.get(index).add(costType);
															}
															index++;
														}
														List<List<Integer>> costValues = new ArrayList<>();
														int valueIndex = 0;
														for (Tile tile : battleLogs.attackLog.tiles) {
															costValues.add(new ArrayList<>());
															int costCount = costCounts.get(valueIndex);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																Integer costValue = ValueReader.readInt(reader);
																costValues.get(valueIndex).add(costValue);
															}
															valueIndex++;
														}
														int putIndex = 0;
														for (Tile tile : battleLogs.attackLog.tiles) {
															List<ResourceType2> costType = costTypes.get(putIndex);
															List<Integer> costValue = costValues.get(putIndex);
															int costCount = costCounts.get(putIndex);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																// EnumMap.put replaces the value on a repeated key.
																// If two entries decode to the same ResourceType2,
																// for example a real GOLD and an unknown ordinal
																// that fell back to GOLD, the later value wins, and
																// the map ends up smaller than its count.
																tile.costs.put(costType.get(costIndex), costValue.get(costIndex));
															}
															putIndex++;
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											// Closes the tiles group after the costs column, the
											// last tile-level field.
											reader.endGroup();
											break;
										}
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// Closes the attackLog group. Anything after this belongs to
								// BattleLogs itself.
								reader.endGroup();
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (nextField(16, reader)) {
							case READ:
								reader.beginGroup();
								// defenseLog uses exactly the same tile layout and field order as
								// attackLog. A change to one block has to be mirrored in the
								// other, or the two logs will be read differently.
								battleLogs.defenseLog = new BattleLog();
								if (reader.available() != 0) {
									switch (nextField(16, reader)) {
										case READ: {
											reader.beginGroup();
											// Same rule as the attack log: the tile count comes
											// first, and every tile is created before any column,
											// which then writes one value per tile in list order.
											int size = readSize(reader);
											battleLogs.defenseLog.tiles = new ArrayList<>(size);
											for (int i = 0; i < size; i++) {
												Tile tile = new Tile();
												battleLogs.defenseLog.tiles.add(tile);
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().id = ValueReader.readLong(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														// Same nine-column attackStats group as in the
														// attack log, allocated for all tiles first.
														reader.beginGroup();
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attackStats = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackStats.power = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackStats.speed = ValueReader.readFloat(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.attackStats.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackStats.count = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackStats.cooldown = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.attackStats.role = ordinal >= 0 && ordinal < Role.cachedValues().length
																				? Role.cachedValues()[ordinal] : Role.MEMBER;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackStats.lastHit = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.attackStats.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackStats.slots = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														// currentStats here is laid out like the attack
														// log's, with the same nested combatant group.
														reader.beginGroup();
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().currentStats = new Stats();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().currentStats.value = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().currentStats.scale = ValueReader.readFloat(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	reader.beginGroup();
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().currentStats.combatant = new Combatant2();
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.defenseLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().currentStats.combatant.attack = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.defenseLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().currentStats.combatant.defense = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ:
																				for (Tile tile : battleLogs.defenseLog.tiles) {
																					int ordinal = ValueReader.readInt(reader);
																					tile.currentStats.combatant.category = ordinal >= 0 && ordinal < Category.cachedValues().length
																							? Category.cachedValues()[ordinal] : Category.DEFAULT;
																				}
																				break;
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ:
																				for (Tile tile : battleLogs.defenseLog.tiles) {
																					int ordinal = ValueReader.readInt(reader);
																					tile.currentStats.combatant.subCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
																							? Category.cachedValues()[ordinal] : Category.DEFAULT;
																				}
																				break;
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.defenseLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().currentStats.combatant.minLevel = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.defenseLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().currentStats.combatant.maxLevel = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	reader.endGroup();
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														reader.beginGroup();
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenseStats = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.power = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.speed = ValueReader.readFloat(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.defenseStats.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.count = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.cooldown = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.defenseStats.role = ordinal >= 0 && ordinal < Role.cachedValues().length
																				? Role.cachedValues()[ordinal] : Role.MEMBER;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.lastHit = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.defenseStats.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenseStats.slots = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														reader.beginGroup();
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().baseStats = new Stats();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().baseStats.value = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().baseStats.scale = ValueReader.readFloat(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	reader.beginGroup();
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().baseStats.combatant = new Combatant2();
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.defenseLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().baseStats.combatant.attack = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.defenseLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().baseStats.combatant.defense = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ:
																				for (Tile tile : battleLogs.defenseLog.tiles) {
																					int ordinal = ValueReader.readInt(reader);
																					tile.baseStats.combatant.category = ordinal >= 0 && ordinal < Category.cachedValues().length
																							? Category.cachedValues()[ordinal] : Category.DEFAULT;
																				}
																				break;
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ:
																				for (Tile tile : battleLogs.defenseLog.tiles) {
																					int ordinal = ValueReader.readInt(reader);
																					tile.baseStats.combatant.subCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
																							? Category.cachedValues()[ordinal] : Category.DEFAULT;
																				}
																				break;
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.defenseLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().baseStats.combatant.minLevel = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = battleLogs.defenseLog.tiles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().baseStats.combatant.maxLevel = ValueReader.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	reader.endGroup();
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().level = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().health = ValueReader.readBoolean(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().seed = ValueReader.readLong(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().expiresAt = new Date(ValueReader.readLong(reader));
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														for (Tile tile : battleLogs.defenseLog.tiles) {
															int ordinal = ValueReader.readInt(reader);
															tile.battleType = ordinal >= 0 && ordinal < BattleType.cachedValues().length
																	? BattleType.cachedValues()[ordinal] : BattleType.BATTLE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														for (Tile tile : battleLogs.defenseLog.tiles) {
															int ordinal = ValueReader.readInt(reader);
															tile.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length
																	? Terrain.cachedValues()[ordinal] : Terrain.PLAINS;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														// Unit counts for every defense tile come first,
														// then each unit field as one column across all
														// units in tile order.
														reader.beginGroup();
														for (Tile tile : battleLogs.defenseLog.tiles) {
															// The bound here is the bytes left at this moment,
															// after all earlier counts and columns have been
															// consumed.
															int unitCount = readSize(reader);
															tile.units = new ArrayList<>(unitCount);
															for (int i = 0; i < unitCount; i++) {
																Slot unit = new Slot();
																tile.units.add(unit);
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
																	while (iterator.hasNext()) {
																		for (Slot unit : iterator.next().units) {
																			int ordinal = ValueReader.readInt(reader);
																			unit.unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
																					? UnitType2.cachedValues()[ordinal] : UnitType2.DEFAULT;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		Iterator<Slot> slotIterator = tile.units.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().quantity = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		Iterator<Slot> slotIterator = tile.units.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().health = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		Iterator<Slot> slotIterator = tile.units.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().damage = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		Iterator<Slot> slotIterator = tile.units.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().armor = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														// Buildings follow the same count-then-columns
														// layout as units, exactly as in the attack log.
														reader.beginGroup();
														for (Tile tile : battleLogs.defenseLog.tiles) {
															int buildingCount = readSize(reader);
															tile.buildings = new ArrayList<>(buildingCount);
															for (int i = 0; i < buildingCount; i++) {
																Building building = new Building();
																tile.buildings.add(building);
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			int ordinal = ValueReader.readInt(reader);
																			building.type = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
																					? UnitType2.cachedValues()[ordinal] : UnitType2.DEFAULT;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			int ordinal = ValueReader.readInt(reader);
																			building.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
																					? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().level = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().cost = ValueReader.readBoolean(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().count = ValueReader.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().fertility = ValueReader.readBoolean(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().ownerId = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().wallLevel = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().tax = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().food = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().wood = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().stone = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().gold = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().iron = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().mana = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().startTime = ValueReader.readLong(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().rate = ValueReader.readFloat(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														for (Tile tile : battleLogs.defenseLog.tiles) {
															int ordinal = ValueReader.readInt(reader);
															tile.status = ordinal >= 0 && ordinal < Status.cachedValues().length
																	? Status.cachedValues()[ordinal] : Status.UNASSIGNED;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().flags = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												// Same position and nextField argument as the
												// matching field in the attack log, so both logs
												// stay aligned up to locked.
												switch (nextField(32, reader)) {
													case READ:
														// read once per tile and discarded
														for (Tile tile : battleLogs.defenseLog.tiles) {
															// Consumed once per tile and dropped, only to keep
															// the following columns in place.
															Boolean.valueOf(ValueReader.readBoolean(reader));
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().locked = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														for (Tile tile : battleLogs.defenseLog.tiles) {
															int ordinal = ValueReader.readInt(reader);
															tile.multiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length
																	? Multiplier.cachedValues()[ordinal] : Multiplier.ONE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ:
														for (Tile tile : battleLogs.defenseLog.tiles) {
															int ordinal = ValueReader.readInt(reader);
															tile.bonus = ordinal >= 0 && ordinal < Bonus.cachedValues().length
																	? Bonus.cachedValues()[ordinal] : Bonus.NONE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														reader.beginGroup();
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().garrison = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.power = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.speed = ValueReader.readFloat(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.garrison.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.count = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.cooldown = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.garrison.role = ordinal >= 0 && ordinal < Role.cachedValues().length
																				? Role.cachedValues()[ordinal] : Role.MEMBER;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.lastHit = ValueReader.readLong(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ:
																	for (Tile tile : battleLogs.defenseLog.tiles) {
																		int ordinal = ValueReader.readInt(reader);
																		tile.garrison.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
																				? Rank.cachedValues()[ordinal] : Rank.RANK;
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = battleLogs.defenseLog.tiles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().garrison.slots = ValueReader.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														reader.endGroup();
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().rallyId = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().speed = ValueReader.readBoolean(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().morale = ValueReader.readBoolean(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().fatigue = ValueReader.readBoolean(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defense = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attack = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().range = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().mobility = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().reserve = ValueReader.readInt(reader);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														// map sizes first, then all keys, then all values
														List<Integer> costCounts = new ArrayList<>();
														Iterator<Tile> iterator = battleLogs.defenseLog.tiles.iterator();
														while (iterator.hasNext()) {
															iterator.next().costs = new EnumMap<>(ResourceType2.class);
															costCounts.add(Integer.valueOf(ValueReader.readInt(reader)));
														}
														List<List<ResourceType2>> costTypes = new ArrayList<>();
														int index = 0;
														for (Tile tile : battleLogs.defenseLog.tiles) {
															costTypes.add(new ArrayList<>());
															int costCount = costCounts.get(index);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																int ordinal = ValueReader.readInt(reader);
																ResourceType2 costType = ordinal >= 0 && ordinal < ResourceType2.cachedValues().length
																		? ResourceType2.cachedValues()[ordinal] : ResourceType2.GOLD;
																costTypes.get(index).add(costType);
															}
															index++;
														}
														List<List<Integer>> costValues = new ArrayList<>();
														int valueIndex = 0;
														for (Tile tile : battleLogs.defenseLog.tiles) {
															costValues.add(new ArrayList<>());
															int costCount = costCounts.get(valueIndex);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																Integer costValue = ValueReader.readInt(reader);
																costValues.get(valueIndex).add(costValue);
															}
															valueIndex++;
														}
														int putIndex = 0;
														for (Tile tile : battleLogs.defenseLog.tiles) {
															List<ResourceType2> costType = costTypes.get(putIndex);
															List<Integer> costValue = costValues.get(putIndex);
															int costCount = costCounts.get(putIndex);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																// Repeated keys overwrite, so the last value read
																// for a key is the one kept.
																tile.costs.put(costType.get(costIndex), costValue.get(costIndex));
															}
															putIndex++;
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											reader.endGroup();
											break;
										}
										case RETURN:
											return false;
										default:
											break;
									}
								}
								reader.endGroup();
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					// timestamp and count come after both logs. They are read only if input
					// remains and nextField yields READ for each.
					if (reader.available() != 0) {
						switch (nextField(16, reader)) {
							case READ:
								// Kept as a raw long, unlike the tile expiresAt column, which is
								// wrapped in a Date.
								battleLogs.timestamp = ValueReader.readLong(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (nextField(16, reader)) {
							case READ:
								// Read as-is and not compared with the number of tiles in either
								// log.
								battleLogs.count = ValueReader.readInt(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					// Closes the group opened when the battleLogs field was read. It is reached
					// only after both logs and the two trailing fields have been handled.
					reader.endGroup();
					break;
				case RETURN:
					return false;
				default:
					break;
			}
		}
		// Also returned when the reader was empty on entry or the battleLogs field was skipped. In
		// those cases battleLogs keeps whatever it held before the call.
		return true;
	}

	/**
	 * Reads a list count and checks it against the bytes that remain after the count itself. This
	 * keeps a corrupt count from asking for a list capacity larger than the input. Example: with
	 * 12 bytes left, 12 is accepted, while 13 or -1 throws "Invalid list size: 13" or "Invalid
	 * list size: -1". Zero is accepted and yields an empty list.
	 */
	private static int readSize(ByteReader reader) throws IOException {
		int size = ValueReader.readInt(reader);
		if (size < 0 || size > reader.available()) {
			throw new IOException("Invalid list size: " + size);
		}
		return size;
	}

	// Each field after the first is present only when preceded by the marker value 42.
	protected void read(ByteReader reader, boolean force) throws IOException {
		// force skips the marker for header only. Every later field needs its own 42. The marker
		// int is consumed even when it is not 42, so a wrong marker is lost and reading stops
		// there. No later field is tried, because each one is nested inside the check for the one
		// before. Example: 42, header, 42, cityData, 7 reads header and cityData, consumes the 7,
		// and leaves stats, battleLogs and slots at their defaults.
		if (force || reader.available() != 0 && ValueReader.readInt(reader) == 42) {
			// Each field is replaced with a new object before its read, so values from a previous
			// read of this message never mix with the new ones.
			header = new Header();
			header.read(reader, false);
			if (reader.available() != 0 && ValueReader.readInt(reader) == 42) {
				cityData = new CityData();
				cityData.read(reader, false);
				if (reader.available() != 0 && ValueReader.readInt(reader) == 42) {
					stats = new Stats();
					stats.read(reader, false);
					if (reader.available() != 0 && ValueReader.readInt(reader) == 42) {
						// This calls BattleLogs.read, not readBattleLogs above. The column layout
						// in readBattleLogs is not used on this path.
						battleLogs = new BattleLogs();
						battleLogs.read(reader, false);
						if (reader.available() != 0 && ValueReader.readInt(reader) == 42) {
							// The slot count goes through readSize, so a negative count or one
							// beyond the remaining bytes throws before the list is allocated.
							int size = readSize(reader);
							slots = new ArrayList<>(size);
							for (int i = 0; i < size; i++) {
								Slot slot = new Slot();
								// slots has already been replaced before this loop. If a slot read
								// throws, slots holds only the slots that finished before it, not
								// the previous list.
								slot.read(reader, false);
								slots.add(slot);
							}
						}
					}
				}
			}
		}
	}
}
