package com.prirevik.titanempires2.save;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.prirevik.common.protocol.Message;
import com.prirevik.common.protocol.io.ByteReader;
import com.prirevik.common.protocol.io.ValueDecoder;

/**
 * Message whose payload is decoded by readPayload into stats. Every field starts non-null, so a
 * payload that ends early still leaves usable defaults.
 */
public class WarBattleLogs extends Message {
	/**
	 * Boxed Long set to 0 so it is never null before any decoding.
	 */
	public java.lang.Long revision = (long)0;
	public Stats attackerSide = new Stats();
	/**
	 * EnumMap iterates in Multiplier declaration order, not insertion order, and throws on a null
	 * key.
	 */
	public java.util.Map<Multiplier, WarRoundData> attackerUnits = new EnumMap<Multiplier, WarRoundData>(Multiplier.class);
	public BattleLogs stats = new BattleLogs();

	/**
	 * Reads the battle logs payload into {@link #stats}. Fields of the battle entries are stored
	 * column by column: each field holds one value per entry, in list order.
	 * Returns false when the reader asks to stop.
	 */
	protected boolean readPayload(ByteReader reader) throws IOException {
		// Every optional field sits behind this check. When the stream runs out, the remaining
		// fields keep whatever they already hold and the method still returns true.
		if (reader.available() != 0) {
			// READ means the field is present and must be consumed in full here. RETURN stops
			// decoding at once and returns false, leaving stats partly filled and any groups
			// opened so far unclosed. Any other result leaves the field unread by this method.
			switch (readTag(16, reader)) {
				case READ:
					// This beginGroup pairs with the endGroup at 3186. Every beginGroup on a READ
					// path in this method has exactly one matching endGroup, with inner groups
					// closed before outer ones.
					reader.beginGroup();
					// A fresh BattleLogs replaces any earlier one. Decoding into the same message
					// twice therefore never merges old battles with new ones.
					stats = new BattleLogs();
					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case READ:
								// Opens the attackLog group, which is closed at 1590 after the
								// battles column block ends at 1581.
								reader.beginGroup();
								// attackLog is replaced only when its tag reads READ. Otherwise it
								// keeps what the new BattleLogs at 31 gave it.
								stats.attackLog = new BattleLog();
								if (reader.available() != 0) {
									switch (readTag(16, reader)) {
										case READ: {
											// Opens the battles group. Its first value is the
											// entry count, and every column after it holds one
											// value per entry until the endGroup at 1581.
											reader.beginGroup();
											// The count is checked before allocating, so a
											// negative or oversized count fails with IOException
											// instead of building a huge list. With 12 bytes left,
											// 12 passes and 13 throws.
											int size = checkedSize(ValueDecoder.readInt(reader), reader);
											stats.attackLog.battles = new ArrayList<>(size);
											// All entries must exist before any column is read.
											// Every column loop walks this list and assumes
											// exactly size non-null entries in the writer's order.
											// A count of 0 gives an empty list, and each later
											// column then reads no values.
											for (int i = 0; i < size; i++) {
												Tile entry = new Tile();
												stats.attackLog.battles.add(entry);
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ: {
														// The id column holds exactly size values in list
														// order. Reading one value too few or too many here
														// would shift every later column onto the wrong
														// fields.
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().id = ValueDecoder.readLong(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														// Opens the attacker sub-group. An attacker object
														// is created for every entry before any of its
														// sub-columns is read, because those loops
														// dereference entry.attacker directly.
														reader.beginGroup();
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attacker = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		// Sub-columns of a nested object follow the same
																		// column layout, one value per entry and in entry
																		// order.
																		entryIterator.next().attacker.id = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		// level uses the signed decoder while points and
																		// power use readInt. The writer must encode each
																		// column with the matching variant, or this value
																		// and every one after it will be misread.
																		entryIterator.next().attacker.level = ValueDecoder.readSignedInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		// The ordinal is range-checked against
																		// Rank.cachedValues(). A negative value or one at or
																		// past the array length falls back to Rank.RANK
																		// instead of throwing. With a 4-value enum, ordinals
																		// 0 to 3 map directly and 4 or -1 give Rank.RANK.
																		int ordinal = ValueDecoder.readInt(reader);
																		// The fallback is indistinguishable from a real
																		// Rank.RANK afterwards, so callers cannot tell an
																		// unknown rank from that value.
																		entry.attacker.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attacker.points = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attacker.groupId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		// Role uses the same bounds check, with Role.MEMBER
																		// as the fallback for out-of-range ordinals.
																		entry.attacker.role = ordinal >= 0 && ordinal < Role.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attacker.leaderId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		// highestRank is its own Rank column with the same
																		// fallback as rank. It is read after leaderId, and
																		// that position is what makes it distinct from rank.
																		entry.attacker.highestRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attacker.power = ValueDecoder.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the attacker group opened at 65 before the
														// next top-level column is read.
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
												switch (readTag(16, reader)) {
													case READ: {
														// Opens the attackerStats group. It contains id,
														// level and a nested combatant group, so two
														// endGroup calls follow: 350 for combatant, then 359
														// for attackerStats.
														reader.beginGroup();
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// Stats objects are created for all entries here.
															// The combatant loop at 258 needs them to exist
															// before it runs.
															iterator.next().attackerStats = new Stats();
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attackerStats.id = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		// level inside Stats is also read with the signed
																		// decoder, matching the UnitStats2 level column.
																		entryIterator.next().attackerStats.level = ValueDecoder.readSignedInt(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	// Opens the combatant group nested inside
																	// attackerStats. A Combatant is created per entry
																	// before its five columns are read.
																	reader.beginGroup();
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attackerStats.combatant = new Combatant();
																	}
																	if (reader.available() != 0) {
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					// The combatant columns are strength, defense,
																					// primaryCategory, secondaryCategory, health and
																					// speed, in that fixed order.
																					nestedIterator.next().attackerStats.combatant.strength = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().attackerStats.combatant.defense = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ:
																				for (Tile entry : stats.attackLog.battles) {
																					int ordinal = ValueDecoder.readInt(reader);
																					// Category ordinals outside the cached array fall
																					// back to Category.DEFAULT. The same rule applies to
																					// secondaryCategory at 310.
																					entry.attackerStats.combatant.primaryCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																		switch (readTag(16, reader)) {
																			case READ:
																				for (Tile entry : stats.attackLog.battles) {
																					int ordinal = ValueDecoder.readInt(reader);
																					entry.attackerStats.combatant.secondaryCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().attackerStats.combatant.health = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().attackerStats.combatant.speed = ValueDecoder.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	// Closes the combatant group. It must come before
																	// the endGroup at 359, which closes attackerStats.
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
												switch (readTag(16, reader)) {
													case READ: {
														// The defender group has the same nine columns in
														// the same order as attacker at 65. A layout change
														// to one must be mirrored in the other.
														reader.beginGroup();
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// A fresh UnitStats2 is created for every entry
															// before its columns are read, as with attacker.
															iterator.next().defender = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defender.id = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		// Signed decoder, as for attacker.level.
																		entryIterator.next().defender.level = ValueDecoder.readSignedInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.defender.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defender.points = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defender.groupId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.defender.role = ordinal >= 0 && ordinal < Role.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defender.leaderId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.defender.highestRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defender.power = ValueDecoder.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the defender group opened at 371.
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
												switch (readTag(16, reader)) {
													case READ: {
														// defenderStats mirrors attackerStats, including the
														// nested combatant group opened at 561 and closed at
														// 656.
														reader.beginGroup();
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// Each entry gets its own Stats before the id, level
															// and combatant columns are filled.
															iterator.next().defenderStats = new Stats();
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defenderStats.id = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defenderStats.level = ValueDecoder.readSignedInt(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	// Combatant objects are created for every entry's
																	// defenderStats. This relies on 526 having run
																	// within the same READ branch.
																	reader.beginGroup();
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defenderStats.combatant = new Combatant();
																	}
																	if (reader.available() != 0) {
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().defenderStats.combatant.strength = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().defenderStats.combatant.defense = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ:
																				for (Tile entry : stats.attackLog.battles) {
																					int ordinal = ValueDecoder.readInt(reader);
																					entry.defenderStats.combatant.primaryCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																		switch (readTag(16, reader)) {
																			case READ:
																				for (Tile entry : stats.attackLog.battles) {
																					int ordinal = ValueDecoder.readInt(reader);
																					entry.defenderStats.combatant.secondaryCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().defenderStats.combatant.health = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().defenderStats.combatant.speed = ValueDecoder.readInt(reader);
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
														// Closes the defenderStats group. The combatant
														// group was already closed at 656.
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// From here on, plain per-entry columns follow. Each
															// takes one value per entry in list order.
															iterator.next().turns = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// won is decoded as a boolean per entry, with no
															// bounds handling needed.
															iterator.next().won = ValueDecoder.readBoolean(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().targetId = ValueDecoder.readLong(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// Each value is passed to the Date(long)
															// constructor, so it is taken as milliseconds since
															// the Java epoch. Every entry gets its own Date
															// instance.
															iterator.next().date = new Date(ValueDecoder.readLong(reader));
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
												switch (readTag(16, reader)) {
													case READ:
														for (Tile entry : stats.attackLog.battles) {
															int ordinal = ValueDecoder.readInt(reader);
															// Unknown BattleType ordinals fall back to
															// BattleType.BATTLE.
															entry.battleType = ordinal >= 0 && ordinal < BattleType.cachedValues().length ? BattleType.cachedValues()[ordinal]
																	: BattleType.BATTLE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ:
														for (Tile entry : stats.attackLog.battles) {
															int ordinal = ValueDecoder.readInt(reader);
															// Unknown Terrain ordinals fall back to
															// Terrain.PLAINS.
															entry.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length ? Terrain.cachedValues()[ordinal]
																	: Terrain.PLAINS;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ:
														// Opens the slots group. All per-entry slot counts
														// come first, one per entry, and only then the slot
														// columns. The columns are flattened across entries:
														// with counts 2, 0 and 1, each slot column carries 3
														// values, two for the first entry and one for the
														// third.
														reader.beginGroup();
														for (Tile entry : stats.attackLog.battles) {
															// Each count is bounded on its own against the bytes
															// left at that moment, not against a running total.
															int count = checkedSize(ValueDecoder.readInt(reader), reader);
															// An entry whose count is 0 gets an empty list and
															// contributes no values to any slot column.
															entry.slots = new ArrayList<>(count);
															for (int i = 0; i < count; i++) {
																Slot slot = new Slot();
																entry.slots.add(slot);
															}
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = stats.attackLog.battles.iterator();
																	while (iterator.hasNext()) {
																		// The iteration is entries first, then each entry's
																		// slots in list order. The writer must emit values
																		// in exactly this nested order.
																		for (Slot slot : iterator.next().slots) {
																			int ordinal = ValueDecoder.readInt(reader);
																			// Unknown unit ordinals fall back to
																			// UnitType2.DEFAULT, as they do for buildings at
																			// 886.
																			slot.unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		Iterator<Slot> slotIterator = entry.slots.iterator();
																		while (slotIterator.hasNext()) {
																			// count, level, losses and survivors are separate
																			// flattened columns, each walking the same
																			// entry-then-slot order.
																			slotIterator.next().count = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		Iterator<Slot> slotIterator = entry.slots.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().level = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		Iterator<Slot> slotIterator = entry.slots.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().losses = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		Iterator<Slot> slotIterator = entry.slots.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().survivors = ValueDecoder.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the slots group opened at 767.
														reader.endGroup();
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ:
														// Opens the buildings group, with the same layout as
														// slots: all per-entry counts first, then flattened
														// columns for unitType, rarity, level, boosted and
														// stars.
														reader.beginGroup();
														for (Tile entry : stats.attackLog.battles) {
															int count = checkedSize(ValueDecoder.readInt(reader), reader);
															// An entry with count 0 gets an empty buildings list
															// and takes no values from the columns below.
															entry.buildings = new ArrayList<>(count);
															for (int i = 0; i < count; i++) {
																Building building = new Building();
																entry.buildings.add(building);
															}
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = stats.attackLog.battles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			int ordinal = ValueDecoder.readInt(reader);
																			building.unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = stats.attackLog.battles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			int ordinal = ValueDecoder.readInt(reader);
																			// Unknown Rarity ordinals fall back to
																			// Rarity.COMMON.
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		Iterator<Building> buildingIterator = entry.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().level = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		Iterator<Building> buildingIterator = entry.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			// boosted is a boolean column and is read in the
																			// same entry-then-building order as the other
																			// columns.
																			buildingIterator.next().boosted = ValueDecoder.readBoolean(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		Iterator<Building> buildingIterator = entry.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().stars = ValueDecoder.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the buildings group opened at 870.
														reader.endGroup();
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().replayAvailable = ValueDecoder.readBoolean(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attackerScore = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenderScore = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attackerLosses = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenderLosses = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attackerKills = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenderKills = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attackerPower = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenderPower = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().duration = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().replayId = ValueDecoder.readLong(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// ratingChange uses the signed decoder, unlike the
															// neighbouring score, loss, kill and power columns.
															iterator.next().ratingChange = ValueDecoder.readSignedInt(reader);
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
												switch (readTag(16, reader)) {
													case READ:
														for (Tile entry : stats.attackLog.battles) {
															int ordinal = ValueDecoder.readInt(reader);
															// Unknown Status ordinals fall back to
															// Status.UNASSIGNED.
															entry.status = ordinal >= 0 && ordinal < Status.cachedValues().length ? Status.cachedValues()[ordinal]
																	: Status.UNASSIGNED;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().round = ValueDecoder.readInt(reader);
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
												// This is the only field in the battle entry whose
												// tag is read with 32 instead of 16. Keep that
												// argument as it is when reshaping the surrounding
												// code.
												switch (readTag(32, reader)) {
													case READ:
														// one value per entry is read and discarded
														for (Tile entry : stats.attackLog.battles) {
															Boolean.valueOf(ValueDecoder.readBoolean(reader));
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().tileIndex = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ:
														for (Tile entry : stats.attackLog.battles) {
															int ordinal = ValueDecoder.readInt(reader);
															// Unknown Multiplier ordinals fall back to
															// Multiplier.ONE.
															entry.multiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length ? Multiplier.cachedValues()[ordinal]
																	: Multiplier.ONE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ:
														for (Tile entry : stats.attackLog.battles) {
															int ordinal = ValueDecoder.readInt(reader);
															// Unknown Bonus ordinals fall back to Bonus.NONE.
															entry.bonus = ordinal >= 0 && ordinal < Bonus.cachedValues().length ? Bonus.cachedValues()[ordinal]
																	: Bonus.NONE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ: {
														// Opens the ally group, with the same nine columns
														// and order as attacker and defender. It is closed
														// at 1385.
														reader.beginGroup();
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// An ally object is created for every entry before
															// its columns are read, so ally is non-null for all
															// entries whenever this group is present.
															iterator.next().ally = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().ally.id = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		// Signed decoder, as for the other UnitStats2 level
																		// columns.
																		entryIterator.next().ally.level = ValueDecoder.readSignedInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.ally.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().ally.points = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().ally.groupId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.ally.role = ordinal >= 0 && ordinal < Role.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().ally.leaderId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.attackLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.ally.highestRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().ally.power = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// allyScore is a top-level entry column. It is read
															// after the ally group has been closed.
															iterator.next().allyScore = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// The three online flags follow in attacker,
															// defender, ally order, one boolean per entry each.
															iterator.next().attackerOnline = ValueDecoder.readBoolean(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenderOnline = ValueDecoder.readBoolean(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().allyOnline = ValueDecoder.readBoolean(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// The gold and troop columns are independent ints
															// per entry. Their order here is their order on the
															// wire.
															iterator.next().goldGained = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().goldLost = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().troopsGained = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().troopsLost = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().experience = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														// map sizes first, then all keys, then all values
														List sizes = new ArrayList<>();
														Iterator<Tile> iterator = stats.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// Each entry gets a fresh EnumMap before its size is
															// read. Any entry therefore ends with an empty map
															// if its size is 0.
															iterator.next().resources = new EnumMap<>(ResourceType2.class);
															// Each map size is bounded against the remaining
															// bytes as soon as it is read, before any keys are
															// decoded.
															sizes.add(Integer.valueOf(checkedSize(ValueDecoder.readInt(reader), reader)));
														}
														// Second pass: all keys for all entries, entry by
														// entry. With sizes 2 and 1, three key ordinals
														// follow, two for the first entry and one for the
														// second.
														List keyLists = new ArrayList<>();
														int keyIndex = 0;
														for (Tile entry : stats.attackLog.battles) {
															keyLists.add(new ArrayList());
															int count = (Integer) sizes.get(keyIndex);
															for (int j = 0; j < count; j++) {
																int ordinal = ValueDecoder.readInt(reader);
																// Unknown resource ordinals fall back to
																// ResourceType2.GOLD, so they become a GOLD key.
																ResourceType2 resource = ordinal >= 0 && ordinal < ResourceType2.cachedValues().length
																		? ResourceType2.cachedValues()[ordinal] : ResourceType2.GOLD;
																((List) keyLists.get(keyIndex)).add(resource);
															}
															keyIndex++;
														}
														// Third pass: all values, in the same entry-by-entry
														// order and with the same per-entry counts as the
														// keys.
														List valueLists = new ArrayList<>();
														int valueIndex = 0;
														for (Tile entry : stats.attackLog.battles) {
															valueLists.add(new ArrayList());
															int count = (Integer) sizes.get(valueIndex);
															for (int j = 0; j < count; j++) {
																// Values are decoded with readInt and boxed, then
																// paired by position with the key read at the same
																// index.
																Integer amount = ValueDecoder.readInt(reader);
																((List) valueLists.get(valueIndex)).add(amount);
															}
															valueIndex++;
														}
														// Keys and values are joined only after both passes
														// finish, because the stream holds every key before
														// any value.
														int mapIndex = 0;
														for (Tile entry : stats.attackLog.battles) {
															List keys = (List) keyLists.get(mapIndex);
															List values = (List) valueLists.get(mapIndex);
															int count = (Integer) sizes.get(mapIndex);
															// EnumMap.put replaces an earlier value for the same
															// key, so duplicates keep the later amount and the
															// map can end smaller than its count. If the keys
															// decode as GOLD and then an out-of-range ordinal,
															// with values 5 and 7, the entry holds only GOLD=7.
															for (int j = 0; j < count; j++) {
																((Map) entry.resources).put(keys.get(j), values.get(j));
															}
															mapIndex++;
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											// Closes the battles group opened at 40.
											reader.endGroup();
											break;
										}
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// Closes the attackLog group opened at 35.
								reader.endGroup();
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					// defenseLog is decoded with exactly the same layout as attackLog, column by
					// column. Any change to one block must be made identically in the other.
					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case READ:
								reader.beginGroup();
								// Replaced only on READ. Otherwise defenseLog keeps what the new
								// BattleLogs at 31 gave it.
								stats.defenseLog = new BattleLog();
								if (reader.available() != 0) {
									switch (readTag(16, reader)) {
										case READ: {
											reader.beginGroup();
											// The same bound applies as at 41: a count below 0 or
											// above the remaining bytes throws IOException.
											int size = checkedSize(ValueDecoder.readInt(reader), reader);
											stats.defenseLog.battles = new ArrayList<>(size);
											// Entries are pre-created for the same reason as at
											// 43, since every column below walks this list.
											for (int i = 0; i < size; i++) {
												Tile entry = new Tile();
												stats.defenseLog.battles.add(entry);
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().id = ValueDecoder.readLong(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														// Mirrors the attacker group at 65 and is closed at
														// 1771.
														reader.beginGroup();
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attacker = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attacker.id = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attacker.level = ValueDecoder.readSignedInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.attacker.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attacker.points = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attacker.groupId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.attacker.role = ordinal >= 0 && ordinal < Role.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attacker.leaderId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.attacker.highestRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attacker.power = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														// Mirrors attackerStats at 217. The nested combatant
														// group opens at 1821 and closes at 1916, then this
														// group closes at 1925.
														reader.beginGroup();
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attackerStats = new Stats();
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attackerStats.id = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attackerStats.level = ValueDecoder.readSignedInt(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	reader.beginGroup();
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().attackerStats.combatant = new Combatant();
																	}
																	if (reader.available() != 0) {
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().attackerStats.combatant.strength = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().attackerStats.combatant.defense = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ:
																				for (Tile entry : stats.defenseLog.battles) {
																					int ordinal = ValueDecoder.readInt(reader);
																					entry.attackerStats.combatant.primaryCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																		switch (readTag(16, reader)) {
																			case READ:
																				for (Tile entry : stats.defenseLog.battles) {
																					int ordinal = ValueDecoder.readInt(reader);
																					entry.attackerStats.combatant.secondaryCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().attackerStats.combatant.health = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().attackerStats.combatant.speed = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														// Mirrors the defender group at 371 and is closed at
														// 2077.
														reader.beginGroup();
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defender = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defender.id = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defender.level = ValueDecoder.readSignedInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.defender.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defender.points = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defender.groupId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.defender.role = ordinal >= 0 && ordinal < Role.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defender.leaderId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.defender.highestRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defender.power = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														// Mirrors defenderStats at 523. The nested combatant
														// group opens at 2127 and closes at 2222.
														reader.beginGroup();
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenderStats = new Stats();
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defenderStats.id = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defenderStats.level = ValueDecoder.readSignedInt(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	reader.beginGroup();
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().defenderStats.combatant = new Combatant();
																	}
																	if (reader.available() != 0) {
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().defenderStats.combatant.strength = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().defenderStats.combatant.defense = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ:
																				for (Tile entry : stats.defenseLog.battles) {
																					int ordinal = ValueDecoder.readInt(reader);
																					entry.defenderStats.combatant.primaryCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																		switch (readTag(16, reader)) {
																			case READ:
																				for (Tile entry : stats.defenseLog.battles) {
																					int ordinal = ValueDecoder.readInt(reader);
																					entry.defenderStats.combatant.secondaryCategory = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().defenderStats.combatant.health = ValueDecoder.readInt(reader);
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
																		switch (readTag(16, reader)) {
																			case READ: {
																				Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
																				while (nestedIterator.hasNext()) {
																					nestedIterator.next().defenderStats.combatant.speed = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().turns = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().won = ValueDecoder.readBoolean(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().targetId = ValueDecoder.readLong(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// Each value is passed to Date(long), the same as at
															// 724.
															iterator.next().date = new Date(ValueDecoder.readLong(reader));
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
												switch (readTag(16, reader)) {
													case READ:
														for (Tile entry : stats.defenseLog.battles) {
															int ordinal = ValueDecoder.readInt(reader);
															entry.battleType = ordinal >= 0 && ordinal < BattleType.cachedValues().length ? BattleType.cachedValues()[ordinal]
																	: BattleType.BATTLE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ:
														for (Tile entry : stats.defenseLog.battles) {
															int ordinal = ValueDecoder.readInt(reader);
															entry.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length ? Terrain.cachedValues()[ordinal]
																	: Terrain.PLAINS;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ:
														// Slots use the same layout as at 767: all per-entry
														// counts first, then flattened columns.
														reader.beginGroup();
														for (Tile entry : stats.defenseLog.battles) {
															int count = checkedSize(ValueDecoder.readInt(reader), reader);
															entry.slots = new ArrayList<>(count);
															for (int i = 0; i < count; i++) {
																Slot slot = new Slot();
																entry.slots.add(slot);
															}
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
																	while (iterator.hasNext()) {
																		for (Slot slot : iterator.next().slots) {
																			int ordinal = ValueDecoder.readInt(reader);
																			slot.unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		Iterator<Slot> slotIterator = entry.slots.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().count = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		Iterator<Slot> slotIterator = entry.slots.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().level = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		Iterator<Slot> slotIterator = entry.slots.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().losses = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		Iterator<Slot> slotIterator = entry.slots.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().survivors = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ:
														// Buildings use the same layout as at 870.
														reader.beginGroup();
														for (Tile entry : stats.defenseLog.battles) {
															int count = checkedSize(ValueDecoder.readInt(reader), reader);
															entry.buildings = new ArrayList<>(count);
															for (int i = 0; i < count; i++) {
																Building building = new Building();
																entry.buildings.add(building);
															}
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			int ordinal = ValueDecoder.readInt(reader);
																			building.unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			int ordinal = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		Iterator<Building> buildingIterator = entry.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().level = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		Iterator<Building> buildingIterator = entry.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().boosted = ValueDecoder.readBoolean(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		Iterator<Building> buildingIterator = entry.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().stars = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().replayAvailable = ValueDecoder.readBoolean(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attackerScore = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenderScore = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attackerLosses = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenderLosses = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attackerKills = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenderKills = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attackerPower = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenderPower = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().duration = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().replayId = ValueDecoder.readLong(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// Signed decoder, as at 1143.
															iterator.next().ratingChange = ValueDecoder.readSignedInt(reader);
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
												switch (readTag(16, reader)) {
													case READ:
														for (Tile entry : stats.defenseLog.battles) {
															int ordinal = ValueDecoder.readInt(reader);
															entry.status = ordinal >= 0 && ordinal < Status.cachedValues().length ? Status.cachedValues()[ordinal]
																	: Status.UNASSIGNED;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().round = ValueDecoder.readInt(reader);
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
												// Read with 32 and discarded, as at 1184. One
												// boolean per entry must still be consumed so that
												// tileIndex lines up.
												switch (readTag(32, reader)) {
													case READ:
														// one value per entry is read and discarded
														for (Tile entry : stats.defenseLog.battles) {
															Boolean.valueOf(ValueDecoder.readBoolean(reader));
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().tileIndex = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ:
														for (Tile entry : stats.defenseLog.battles) {
															int ordinal = ValueDecoder.readInt(reader);
															entry.multiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length ? Multiplier.cachedValues()[ordinal]
																	: Multiplier.ONE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ:
														for (Tile entry : stats.defenseLog.battles) {
															int ordinal = ValueDecoder.readInt(reader);
															entry.bonus = ordinal >= 0 && ordinal < Bonus.cachedValues().length ? Bonus.cachedValues()[ordinal]
																	: Bonus.NONE;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (readTag(16, reader)) {
													case READ: {
														// Mirrors the ally group at 1245 and is closed at
														// 2951.
														reader.beginGroup();
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().ally = new UnitStats2();
														}
														if (reader.available() != 0) {
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().ally.id = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().ally.level = ValueDecoder.readSignedInt(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.ally.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().ally.points = ValueDecoder.readInt(reader);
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().ally.groupId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.ally.role = ordinal >= 0 && ordinal < Role.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().ally.leaderId = ValueDecoder.readLong(reader);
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
															switch (readTag(16, reader)) {
																case READ:
																	for (Tile entry : stats.defenseLog.battles) {
																		int ordinal = ValueDecoder.readInt(reader);
																		entry.ally.highestRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
															switch (readTag(16, reader)) {
																case READ: {
																	Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
																	while (entryIterator.hasNext()) {
																		entryIterator.next().ally.power = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().allyScore = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attackerOnline = ValueDecoder.readBoolean(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().defenderOnline = ValueDecoder.readBoolean(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().allyOnline = ValueDecoder.readBoolean(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().goldGained = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().goldLost = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().troopsGained = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().troopsLost = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().experience = ValueDecoder.readInt(reader);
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
												switch (readTag(16, reader)) {
													case READ: {
														// map sizes first, then all keys, then all values
														List sizes = new ArrayList<>();
														Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().resources = new EnumMap<>(ResourceType2.class);
															sizes.add(Integer.valueOf(checkedSize(ValueDecoder.readInt(reader), reader)));
														}
														List keyLists = new ArrayList<>();
														int keyIndex = 0;
														for (Tile entry : stats.defenseLog.battles) {
															keyLists.add(new ArrayList());
															int count = (Integer) sizes.get(keyIndex);
															for (int j = 0; j < count; j++) {
																int ordinal = ValueDecoder.readInt(reader);
																ResourceType2 resource = ordinal >= 0 && ordinal < ResourceType2.cachedValues().length
																		? ResourceType2.cachedValues()[ordinal] : ResourceType2.GOLD;
																((List) keyLists.get(keyIndex)).add(resource);
															}
															keyIndex++;
														}
														List valueLists = new ArrayList<>();
														int valueIndex = 0;
														for (Tile entry : stats.defenseLog.battles) {
															valueLists.add(new ArrayList());
															int count = (Integer) sizes.get(valueIndex);
															for (int j = 0; j < count; j++) {
																Integer amount = ValueDecoder.readInt(reader);
																((List) valueLists.get(valueIndex)).add(amount);
															}
															valueIndex++;
														}
														int mapIndex = 0;
														for (Tile entry : stats.defenseLog.battles) {
															List keys = (List) keyLists.get(mapIndex);
															List values = (List) valueLists.get(mapIndex);
															int count = (Integer) sizes.get(mapIndex);
															// Later duplicates overwrite earlier ones, as at
															// 1568.
															for (int j = 0; j < count; j++) {
																((Map) entry.resources).put(keys.get(j), values.get(j));
															}
															mapIndex++;
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											// Closes the battles group opened at 1606.
											reader.endGroup();
											break;
										}
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// Closes the defenseLog group opened at 1601.
								reader.endGroup();
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case READ:
								// Read only after both logs, so its position depends on both log
								// blocks consuming exactly their own bytes.
								stats.lastBattleTime = ValueDecoder.readLong(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case READ:
								// battleCount is read as stored. It is not checked against the
								// number of decoded entries.
								stats.battleCount = ValueDecoder.readInt(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					// Closes the stats group opened at 30. Tags for the fields above are read only
					// inside this group.
					reader.endGroup();
					break;
				case RETURN:
					return false;
				default:
					break;
			}
		}
		// true means every present field was consumed or the stream ran out. Fields not reached
		// keep their earlier values.
		return true;
	}

	/**
	 * Checks a decoded element count before it is used to size a list or drive a loop. It accepts
	 * 0 to reader.available() inclusive, so the bound counts remaining bytes, not elements.
	 */
	private static int checkedSize(int size, ByteReader reader) throws IOException {
		// A negative count or one larger than the remaining bytes cannot be satisfied. With 8
		// bytes left, 8 passes, while 9 and -1 both throw.
		if (size < 0 || size > reader.available()) {
			// The IOException propagates out of readPayload and ends decoding, unlike the RETURN
			// path, which ends it with false.
			throw new IOException("Invalid element count: " + size);
		}
		return size;
	}
}
