/*
 * Decodes and encodes the response to a city visit: a header about a player and a city, the city
 * layout, a stats block, an attack and a defense battle log, and a top-level slot list. The
 * reading constructor checks one marker byte and hands the stream either to readLegacy, where each
 * part follows an int 42 and reads itself, or to readVisits. readVisits runs readCityInfo,
 * readWorldData, readStats and readBattleLogs in that order, then reads the slot list. Each of
 * those readers calls nextField before every field and writes straight into the public fields,
 * filling lists one column at a time across all elements. writeTagged writes the same columnar
 * layout in the same order, and writeLegacy writes the marker-led form, so every read method and
 * its matching writes must change together.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Response message holding a visited city's header, city data, stats, battle logs and slot list.
 * Every field starts as a new empty object. A read that stops early therefore leaves the fields it
 * never reached non-null, holding their constructor defaults rather than values from the stream.
 *
 * Response for visiting a city, holding the user header, city data, kingdom info, battle logs and
 * a unit list. It has two encodings. writeTagged writes every list as columns, one field at a time
 * across all elements. writeLegacy lets each part write itself.
 */
public class VisitCityResponse extends GruntMessage {

	/**
	 * Filled by readCityInfo, which swaps in a new Header as soon as the header section reads, and
	 * by readLegacy. writeTagged unboxes header.player and every header value with no checks, so
	 * whatever Header sits here at write time must have all of them set.
	 */
	public Header header = new Header();
	/**
	 * Replaced whole by readWorldData or readLegacy. writeTagged walks its tiles, obstacles and
	 * abilities lists and writes one column per field in list iteration order, so those lists must
	 * not change while a write runs.
	 */
	public CityData cityData = new CityData();
	/**
	 * Holds the Stats block that readStats fills and that writeTagged and toString label
	 * kingdomInfo. It has an id, a name and a nested combatant with six fields.
	 */
	public Stats battles = new Stats();
	/**
	 * Holds the BattleLogs: an attack log, a defense log, a user id and a replay count.
	 * readBattleLogs replaces it whenever its outer field reads, so logs from any earlier read are
	 * dropped and not merged.
	 */
	public BattleLogs animations = new BattleLogs();
	/**
	 * Starts with capacity 0. readLegacy swaps in a new list sized from the stream only when the slot
	 * marker is present, so an absent slot section leaves this empty list in place.
	 */
	public List<Slot> skills = new ArrayList<Slot>(0);

	/**
	 * Every part starts non-null so writeTagged can reach into it without checks. The unit list starts
	 * empty, so an unfilled response still writes a count of 0 for units.
	 */
	public VisitCityResponse() {
		// Both constructors pass the same message name string to GruntMessage, so a response built
		// in code and one read from a stream name themselves the same way.
		super("VisitCityResponse1");
	}

	/**
	 * Picks a decoder from one marker byte, read after the superclass constructor has run with the
	 * same reader. The result is one of four: an empty V1 message, a legacy V1 decode, a tagged
	 * decode through readVisits, or an exception.
	 */
	public VisitCityResponse(ByteReader reader) throws IOException {
		super("VisitCityResponse1", reader);
		// Nothing is left after the superclass part. The message is marked V1 and every field
		// keeps the value set by its initialiser, so a write right after this emits an all-default
		// response.
		if (reader.available() == 0) {
			this.setVersion(GruntVersion.V1);
			return;
		}
		// Read the format marker
		int version = reader.read();
		switch (version) {
			// Marker 42 leads into the legacy layout. There the rest of the stream is a nest of
			// parts, each introduced by the int 42 and decoded by that part's own readLegacy.
			case 42:
				// Older format: the marker is followed by three zero bytes
				if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0) {
					// A nonzero byte ends the switch here. No version is set, nothing more is
					// read, and every field keeps its initial value, while the bytes already taken
					// stay consumed.
					break;
				}
				// Only a stream that began with 42 0 0 0 gets here and is marked V1 before any
				// field is read.
				this.setVersion(GruntVersion.V1);
				// force is true because the leading marker has already been consumed. readLegacy
				// must therefore start with the header and not read an int to compare against 42
				// first.
				readLegacy(reader, true);
				break;
			// Marker 43 selects the columnar layout, the same field order that writeTagged uses.
			// No setVersion call is made on this branch.
			case 43:
				// A false result means some field returned RETURN part way through. Fields read
				// before that point keep their new values, and the rest keep their initial ones.
				readVisits(reader);
				break;
			default:
				// Any other marker, for example 0 or 44, throws an unchecked RuntimeException
				// rather than an IOException, so it escapes a catch block that handles only
				// IOException.
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
		}
	}

	/**
	 * Reads the four sections in stream order and then the top-level slot list, and stops at the
	 * first section that returns false. A section that finds no bytes left returns true, so a
	 * stream cut off after the header still gives true, with later fields at their defaults.
	 */
	protected boolean readVisits(ByteReader reader) throws IOException {
		// Each reader starts where the previous one stopped. Swapping two of these calls would
		// make one section's bytes be read as another's fields.
		if (!readCityInfo(reader)) {
			return false;
		}
		if (!readWorldData(reader)) {
			return false;
		}

		if (!readStats(reader)) {
			return false;
		}
		if (!readBattleLogs(reader)) {
			return false;
		}
		// Declared outside the switch so that the READ branch can assign it. It is used only for
		// sizing the new skills list.
		int length;
		if (reader.available() != 0) {
			// The same three-way test used before every field. READ reads the slot list, RETURN
			// ends the whole decode with false, and any other result leaves skills as the empty
			// list it started with.
			switch (nextField(16, reader)) {
				case READ:
					// Opens the units group that writeTagged writes last. The endGroup after the
					// capacity column closes it.
					reader.beginGroup();
					// The element count comes straight after the group opens, with no field test
					// before it, exactly where writeTagged writes skills.size().
					length = ByteCodec.readInt(reader);
					// Checks the count before anything is allocated. With 8 bytes left, a count of
					// 9 or -1 throws IOException, while 0 to 8 pass. This is the readSize rule
					// written inline, with its own message.
					if (length < 0 || length > reader.available()) {
						throw new IOException("Invalid list length " + length);
					}
					// The list is replaced, not cleared, so any reference to the old skills list
					// kept elsewhere still sees the old slots.
					this.skills = new ArrayList<Slot>(length);
					// Every Slot is created before any column is read, because each column loop
					// below walks the whole list and stores one value per slot. With length 3,
					// each column reads three values.
					for (int i = 0; i < length; i++) {
						Slot obj = new Slot();
						this.skills.add(obj);
					}
					// The columns come in the order unitType, level, count, trainingCount,
					// capacity, the same order writeTagged uses for skills. A skipped column
					// leaves that field as a new Slot sets it.
					if (reader.available() != 0) {
						switch (nextField(16, reader)) {
							case READ:
								for (Slot obj : skills) {
									int id = ByteCodec.readInt(reader);
									// Ordinals outside UnitType.cachedValues() fall back to
									// UnitType.DEFAULT instead of throwing. If the table held 6
									// entries, both 6 and -1 would become DEFAULT, and 0 to 5
									// would index the table.
									obj.unitType = (id >= 0 && id < UnitType.cachedValues().length) ? UnitType.cachedValues()[id] : UnitType.DEFAULT;

								}
								break;
							case RETURN:
								// RETURN stops decoding at once. Slots keep whatever columns were
								// already filled, and the later columns stay at their defaults.
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (nextField(16, reader)) {
							case READ:
								for (Slot obj : skills) {
									// level is stored as the raw int, with no range check.
									obj.level = ByteCodec.readInt(reader);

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
								for (Slot obj : skills) {
									// count follows level here. In the tile slot columns of
									// readWorldData, count comes before level instead, so the two
									// lists cannot share one column-reading helper as they stand.
									obj.count = ByteCodec.readInt(reader);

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
								for (Slot obj : skills) {
									// trainingCount is one raw int per slot.
									obj.trainingCount = ByteCodec.readInt(reader);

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
								for (Slot obj : skills) {
									// capacity is the last slot column, matching the last units
									// column in writeTagged.
									obj.capacity = ByteCodec.readInt(reader);

								}
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					// Closes the units group. It runs after all five column tests, whether each
					// column was read or skipped.
					reader.endGroup();
					break;
				case RETURN:
					return false;
				default:
					break;
			}
		}
		 // true covers both a complete read and a stream that ran out before the slot field.
		 return true;
	}

	/**
	 * Reads the userInfo section: an optional nested player group, then cityLevel, cityName,
	 * cityId, a value tested with 32 that is dropped, rating, startTime and endTime, all stored in
	 * this.header.
	 */
	protected boolean readCityInfo(ByteReader reader) throws IOException {
		// With no bytes left, header keeps its current object and the method returns true.
		if (reader.available() != 0) {
			switch (nextField(16, reader)) {
				case READ:
					reader.beginGroup();
					// header is replaced before any of its fields is read. Values from an earlier
					// read are dropped even if most fields of this section are then skipped.
					this.header = new Header();
					if (reader.available() != 0) {
						switch (nextField(16, reader)) {
							case READ:
								// Opens the nested player group. Its endGroup is reached only if
								// none of the nine player fields returns RETURN.
								reader.beginGroup();
								// The player object is created only when its field reads. If the
								// field is skipped, header.player stays as a new Header sets it.
								this.header.player = new PlayerInfo();
								if (reader.available() != 0) {
									switch (nextField(16, reader)) {
										case READ:
											// The player id is read as a long, the reverse of
											// longValue() in writeTagged.
											this.header.player.id = ByteCodec.readLong(reader);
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
											// The name uses ByteCodec's string encoding, which
											// writeTagged also uses.
											this.header.player.name = ByteCodec.readString(reader);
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
											int id = ByteCodec.readInt(reader);
											// Rank ordinals outside the table become Rank.RANK.
											// Because the first test fails first, -1 never reaches
											// the array index.
											this.header.player.rank = (id >= 0 && id < Rank.cachedValues().length) ? Rank.cachedValues()[id] : Rank.RANK;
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
											// returnLevel is a plain int with no range check.
											this.header.player.returnLevel = ByteCodec.readInt(reader);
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
											// clanId is a long like the player id.
											this.header.player.clanId = ByteCodec.readLong(reader);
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
											int id = ByteCodec.readInt(reader);
											// Role ordinals out of range fall back to Role.MEMBER,
											// so a bad role reads as MEMBER, not as an error.
											this.header.player.clanRole = (id >= 0 && id < Role.cachedValues().length) ? Role.cachedValues()[id] : Role.MEMBER;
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
											// avatarId is a long, written in writeTagged with
											// longValue().
											this.header.player.avatarId = ByteCodec.readLong(reader);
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
											int id = ByteCodec.readInt(reader);
											// avatarRank uses the same Rank table and fallback as
											// rank.
											this.header.player.avatarRank = (id >= 0 && id < Rank.cachedValues().length) ? Rank.cachedValues()[id] : Rank.RANK;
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
											// avatarLevel is the ninth and last player field.
											this.header.player.avatarLevel = ByteCodec.readInt(reader);
											break;
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// Closes the player group. The remaining header fields sit
								// directly in the userInfo group.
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
								// cityLevel is the first field after the player group, in the
								// order writeTagged writes it.
								this.header.cityLevel = ByteCodec.readInt(reader);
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
								// cityName is a string, read with the same codec as the player
								// name.
								this.header.cityName = ByteCodec.readString(reader);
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
								// cityId is a long.
								this.header.cityId = ByteCodec.readLong(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						// This field is tested with 32 rather than 16, in the same place as the
						// lone write(32) that writeTagged puts between cityId and rating.
						switch (nextField(32, reader)) {
							case READ:
								// This value is read but not kept
								Boolean.valueOf(ByteCodec.readBoolean(reader));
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
								// rating is a float in both directions.
								this.header.rating = ByteCodec.readFloat(reader);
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
								// startTime and endTime are kept as raw longs here, not wrapped in
								// Date the way the tile times are.
								this.header.startTime = ByteCodec.readLong(reader);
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
								this.header.endTime = ByteCodec.readLong(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					// Closes the userInfo section so the reader is positioned for readWorldData.
					reader.endGroup();
					break;
				case RETURN:
					return false;
				default:
					break;
			}
		}
		// Reached after a full read and also when the stream was already empty.
		return true;
	}

	// Reads the city data; list fields are sent column by column, one value per element.
	protected boolean readWorldData(ByteReader reader) throws IOException {
		// With an empty stream, cityData keeps its current object and true is returned.
		if (reader.available() != 0) {
			// A READ result opens the nested city object. RETURN makes the method return false at
			// once, without reaching the endGroup calls of any objects already begun. Any other
			// result leaves the field as it stands and moves on to the next one. The same
			// three-way choice repeats before every field below.
			switch (this.nextField(16, reader)) {
				case READ:
					// Opens the city group. Every field below, including the tile, obstacle and
					// ability lists, sits inside it, and the endGroup at the end of this branch
					// closes it.
					reader.beginGroup();
					// cityData is replaced, not updated, so any previously read city is dropped.
					// Fields not read below keep whatever a new CityData starts with.
					this.cityData = new CityData();
					if (reader.available() != 0) {
						switch (this.nextField(16, reader)) {
							case READ:
								// City id and owner id are longs, the first two city fields.
								this.cityData.id = ByteCodec.readLong(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (this.nextField(16, reader)) {
							case READ:
								this.cityData.ownerId = ByteCodec.readLong(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					// The tile list: a count, then one column per field over all tiles, with
					// nested groups for position, slots, costs and items.
					if (reader.available() != 0) {
						switch (this.nextField(16, reader)) {
							case READ:
								{
									// Opens the tile group. It is closed after the state subgroup
									// and before the obstacle list.
									reader.beginGroup();
									// The count comes right after beginGroup, with no field test.
									// readCount rejects any value below 0 or above the bytes left.
									int count = readCount(reader);
									// Tiles are created up front so that every later column loops
									// over a list of fixed length. A count of 0 gives an empty
									// list, and each column loop then reads no values.
									this.cityData.tiles = new ArrayList<>(count);
									for (int i = 0; i < count; i++) {
										Tile2 tile = new Tile2();
										this.cityData.tiles.add(tile);
									}
									if (reader.available() != 0) {
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// One long per tile, in list order. Tile ids and
														// every later column must come in the same order in
														// which the tiles were created.
														iterator.next().id = ByteCodec.readLong(reader);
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													// Opens the position group, which holds two columns,
													// x and y.
													reader.beginGroup();
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// Every tile gets a new Position before x or y is
														// read. The column loops below can then set
														// position.x and position.y with no null check.
														iterator.next().position = new Position();
													}
													if (reader.available() != 0) {
														switch (this.nextField(16, reader)) {
															case READ:
																{
																	Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
																	while (tileIterator.hasNext()) {
																		// x and y are separate columns. Every tile's x value
																		// comes first, then every tile's y value.
																		tileIterator.next().position.x = ByteCodec.readFloat(reader);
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
														switch (this.nextField(16, reader)) {
															case READ:
																{
																	Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
																	while (tileIterator.hasNext()) {
																		// With three tiles, this loop reads the fourth to
																		// sixth floats of the position group, after the
																		// three x values.
																		tileIterator.next().position.y = ByteCodec.readFloat(reader);
																	}
																	break;
																}
															case RETURN:
																return false;
															default:
																break;
														}
													}
													// Closes the position object opened for the tiles.
													// Each beginGroup in a READ branch is paired with
													// exactly one endGroup at the end of that branch.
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
										switch (this.nextField(16, reader)) {
											case READ:
												for (Tile2 tile : this.cityData.tiles) {
													int ordinal = ByteCodec.readInt(reader);
													// BuildingType ordinals out of range fall back to
													// BuildingType.DEFAULT.
													tile.type = ordinal >= 0 && ordinal < BuildingType.cachedValues().length
															? BuildingType.cachedValues()[ordinal] : BuildingType.DEFAULT;
												}
												break;
											case RETURN:
												return false;
											default:
												break;
										}
									}
									if (reader.available() != 0) {
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// level is one int per tile, with no range check.
														iterator.next().level = ByteCodec.readInt(reader);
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// Each long becomes a new Date, the reverse of
														// getTime() in writeTagged, so the value round-trips
														// as epoch milliseconds.
														iterator.next().buildStartTime = new Date(ByteCodec.readLong(reader));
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// buildEndTime is read the same way as
														// buildStartTime, one Date per tile.
														iterator.next().buildEndTime = new Date(ByteCodec.readLong(reader));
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// lastCollectTime is another long-to-Date column.
														iterator.next().lastCollectTime = new Date(ByteCodec.readLong(reader));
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// storedAmount is a long per tile. hitPoints, just
														// below, is an int.
														iterator.next().storedAmount = ByteCodec.readLong(reader);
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// hitPoints is one int per tile.
														iterator.next().hitPoints = ByteCodec.readInt(reader);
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// upgradeTime is the last time column before the
														// slot group.
														iterator.next().upgradeTime = new Date(ByteCodec.readLong(reader));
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
										switch (this.nextField(16, reader)) {
											case READ:
												// Per-tile slot lists share one group. First comes
												// every tile's slot count, then each column across
												// all slots of all tiles.
												reader.beginGroup();
												for (Tile2 tile : this.cityData.tiles) {
													// All counts are read before any slot column, since
													// the columns walk every tile's slots as one flat
													// sequence. For tiles with 2 and 3 slots, each
													// column holds 5 values: 2 for the first tile, then
													// 3 for the second.
													int unitCount = readCount(reader);
													// Each tile's slot list is replaced, even when its
													// count is 0.
													tile.slots = new ArrayList<>(unitCount);
													for (int i = 0; i < unitCount; i++) {
														Slot unit = new Slot();
														tile.slots.add(unit);
													}
												}
												if (reader.available() != 0) {
													switch (this.nextField(16, reader)) {
														case READ:
															{
																Iterator<Tile2> iterator = this.cityData.tiles.iterator();
																while (iterator.hasNext()) {
																	for (Slot unit : iterator.next().slots) {
																		int ordinal = ByteCodec.readInt(reader);
																		// Out-of-range unit ordinals become
																		// UnitType.DEFAULT.
																		unit.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
																				? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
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
													switch (this.nextField(16, reader)) {
														case READ:
															for (Tile2 tile : this.cityData.tiles) {
																Iterator<Slot> iterator = tile.slots.iterator();
																while (iterator.hasNext()) {
																	// count comes before level here, the reverse of the
																	// top-level skills list, and the same order
																	// writeTagged uses for tile slots.
																	iterator.next().count = ByteCodec.readInt(reader);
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
													switch (this.nextField(16, reader)) {
														case READ:
															for (Tile2 tile : this.cityData.tiles) {
																Iterator<Slot> iterator = tile.slots.iterator();
																while (iterator.hasNext()) {
																	// level is the third tile-slot column.
																	iterator.next().level = ByteCodec.readInt(reader);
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
													switch (this.nextField(16, reader)) {
														case READ:
															for (Tile2 tile : this.cityData.tiles) {
																Iterator<Slot> iterator = tile.slots.iterator();
																while (iterator.hasNext()) {
																	// trainingCount is one int per slot.
																	iterator.next().trainingCount = ByteCodec.readInt(reader);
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
													switch (this.nextField(16, reader)) {
														case READ:
															for (Tile2 tile : this.cityData.tiles) {
																Iterator<Slot> iterator = tile.slots.iterator();
																while (iterator.hasNext()) {
																	// capacity is the last tile-slot column.
																	iterator.next().capacity = ByteCodec.readInt(reader);
																}
															}
															break;
														case RETURN:
															return false;
														default:
															break;
													}
												}
												// Closes the slot group. The remaining tile columns
												// sit back in the tile group.
												reader.endGroup();
												break;
											case RETURN:
												return false;
											default:
												break;
										}
									}
									if (reader.available() != 0) {
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// workerCount is one int per tile, read after the
														// slot group closes.
														iterator.next().workerCount = ByteCodec.readInt(reader);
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// Boost start and end are both longs turned into
														// Dates, one per tile.
														iterator.next().boostStartTime = new Date(ByteCodec.readLong(reader));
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// boostEndTime pairs with boostStartTime above.
														iterator.next().boostEndTime = new Date(ByteCodec.readLong(reader));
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// damaged is one boolean per tile.
														iterator.next().damaged = ByteCodec.readBoolean(reader);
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														// repairTime is the last tile column before the
														// state group.
														iterator.next().repairTime = new Date(ByteCodec.readLong(reader));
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													// Each tile gets a new BuildingState before any
													// state column is read. Every state column that
													// follows assumes state is set: id, enums, level,
													// costs, items, research and lastUpdateTime. That holds
													// only because they are all nested in this object.
													reader.beginGroup();
													Iterator<Tile2> iterator = this.cityData.tiles.iterator();
													while (iterator.hasNext()) {
														iterator.next().state = new BuildingState();
													}
													if (reader.available() != 0) {
														switch (this.nextField(16, reader)) {
															case READ:
																{
																	Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
																	while (tileIterator.hasNext()) {
																		// state.id is a long per tile.
																		tileIterator.next().state.id = ByteCodec.readLong(reader);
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
														switch (this.nextField(16, reader)) {
															case READ:
																for (Tile2 tile : this.cityData.tiles) {
																	int ordinal = ByteCodec.readInt(reader);
																	// This column uses UnitType2, a separate table from
																	// the UnitType used for slots, and falls back to
																	// UnitType2.DEFAULT.
																	tile.state.unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
																			? UnitType2.cachedValues()[ordinal] : UnitType2.DEFAULT;
																}
																break;
															case RETURN:
																return false;
															default:
																break;
														}
													}
													if (reader.available() != 0) {
														switch (this.nextField(16, reader)) {
															case READ:
																for (Tile2 tile : this.cityData.tiles) {
																	int ordinal = ByteCodec.readInt(reader);
																	// Rarity ordinals out of range fall back to
																	// Rarity.COMMON.
																	tile.state.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
																			? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
																}
																break;
															case RETURN:
																return false;
															default:
																break;
														}
													}
													if (reader.available() != 0) {
														switch (this.nextField(16, reader)) {
															case READ:
																{
																	Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
																	while (tileIterator.hasNext()) {
																		// state.level is a plain int.
																		tileIterator.next().state.level = ByteCodec.readInt(reader);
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
														switch (this.nextField(16, reader)) {
															case READ:
																{
																	Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
																	while (tileIterator.hasNext()) {
																		// experience is a long. rank, just below, is a plain
																		// int and not an enum ordinal.
																		tileIterator.next().state.experience = ByteCodec.readLong(reader);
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
														switch (this.nextField(16, reader)) {
															case READ:
																{
																	Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
																	while (tileIterator.hasNext()) {
																		// rank is stored raw, with no table lookup.
																		tileIterator.next().state.rank = ByteCodec.readInt(reader);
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
														switch (this.nextField(16, reader)) {
															case READ:
																// Costs use the same counts-then-columns layout as
																// slots, nested one level deeper inside state.
																reader.beginGroup();
																for (Tile2 tile : this.cityData.tiles) {
																	// One count per tile, all read before the bonusType
																	// column. A tile with 0 costs adds no values to any
																	// cost column.
																	int costCount = readCount(reader);
																	// Each tile's costs list is replaced here, even if
																	// the tile ends up with none.
																	tile.state.costs = new ArrayList<>(costCount);
																	for (int i = 0; i < costCount; i++) {
																		Cost cost = new Cost();
																		tile.state.costs.add(cost);
																	}
																}
																if (reader.available() != 0) {
																	switch (this.nextField(16, reader)) {
																		case READ:
																			{
																				Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
																				while (tileIterator.hasNext()) {
																					for (Cost cost : tileIterator.next().state.costs) {
																						int ordinal = ByteCodec.readInt(reader);
																						// BonusType ordinals out of range fall back to
																						// BonusType.DEFAULT.
																						cost.bonusType = ordinal >= 0 && ordinal < BonusType.cachedValues().length
																								? BonusType.cachedValues()[ordinal] : BonusType.DEFAULT;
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
																	switch (this.nextField(16, reader)) {
																		case READ:
																			for (Tile2 tile : this.cityData.tiles) {
																				Iterator<Cost> costIterator = tile.state.costs.iterator();
																				while (costIterator.hasNext()) {
																					// The cost columns arrive as bonusType, value, level
																					// and endTime, the order writeTagged writes them in.
																					costIterator.next().value = ByteCodec.readInt(reader);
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
																	switch (this.nextField(16, reader)) {
																		case READ:
																			for (Tile2 tile : this.cityData.tiles) {
																				Iterator<Cost> costIterator = tile.state.costs.iterator();
																				while (costIterator.hasNext()) {
																					// level is the third cost column.
																					costIterator.next().level = ByteCodec.readInt(reader);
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
																	switch (this.nextField(16, reader)) {
																		case READ:
																			for (Tile2 tile : this.cityData.tiles) {
																				Iterator<Cost> costIterator = tile.state.costs.iterator();
																				while (costIterator.hasNext()) {
																					// endTime is kept as a raw long, unlike the tile
																					// time columns, which become Dates.
																					costIterator.next().endTime = ByteCodec.readLong(reader);
																				}
																			}
																			break;
																		case RETURN:
																			return false;
																		default:
																			break;
																	}
																}
																// Closes the costs group. Items follow as a sibling
																// group inside state.
																reader.endGroup();
																break;
															case RETURN:
																return false;
															default:
																break;
														}
													}
													if (reader.available() != 0) {
														switch (this.nextField(16, reader)) {
															case READ:
																// Items repeat the counts-then-columns layout: type,
																// quantity, itemId, level and rarity.
																reader.beginGroup();
																for (Tile2 tile : this.cityData.tiles) {
																	// A count larger than the bytes left throws
																	// IOException through readCount before the list is
																	// sized.
																	int itemCount = readCount(reader);
																	tile.state.items = new ArrayList<>(itemCount);
																	for (int i = 0; i < itemCount; i++) {
																		Item item = new Item();
																		tile.state.items.add(item);
																	}
																}
																if (reader.available() != 0) {
																	switch (this.nextField(16, reader)) {
																		case READ:
																			{
																				Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
																				while (tileIterator.hasNext()) {
																					for (Item item : tileIterator.next().state.items) {
																						int ordinal = ByteCodec.readInt(reader);
																						// ItemType ordinals out of range fall back to
																						// ItemType.DEFAULT.
																						item.type = ordinal >= 0 && ordinal < ItemType.cachedValues().length
																								? ItemType.cachedValues()[ordinal] : ItemType.DEFAULT;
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
																	switch (this.nextField(16, reader)) {
																		case READ:
																			for (Tile2 tile : this.cityData.tiles) {
																				Iterator<Item> itemIterator = tile.state.items.iterator();
																				while (itemIterator.hasNext()) {
																					// quantity is one int per item.
																					itemIterator.next().quantity = ByteCodec.readInt(reader);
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
																	switch (this.nextField(16, reader)) {
																		case READ:
																			for (Tile2 tile : this.cityData.tiles) {
																				Iterator<Item> itemIterator = tile.state.items.iterator();
																				while (itemIterator.hasNext()) {
																					// itemId is a long. quantity and level are ints.
																					itemIterator.next().itemId = ByteCodec.readLong(reader);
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
																	switch (this.nextField(16, reader)) {
																		case READ:
																			for (Tile2 tile : this.cityData.tiles) {
																				Iterator<Item> itemIterator = tile.state.items.iterator();
																				while (itemIterator.hasNext()) {
																					// level is the fourth item column.
																					itemIterator.next().level = ByteCodec.readInt(reader);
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
																	switch (this.nextField(16, reader)) {
																		case READ:
																			{
																				Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
																				while (tileIterator.hasNext()) {
																					for (Item item : tileIterator.next().state.items) {
																						int ordinal = ByteCodec.readInt(reader);
																						// Item rarity shares the Rarity table and the COMMON
																						// fallback with the state rarity.
																						item.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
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
																// Closes the items group. The research map and
																// lastUpdateTime are read directly inside the state
																// group.
																reader.endGroup();
																break;
															case RETURN:
																return false;
															default:
																break;
														}
													}
													if (reader.available() != 0) {
														switch (this.nextField(16, reader)) {
															case READ:
																{
																	// Map entries come as all sizes, then all keys, then all values.
																	List counts = new ArrayList<>();
																	// counts is a raw List of Integer. The later loops
																	// index it by the tile's position in the list.
																	Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
																	while (tileIterator.hasNext()) {
																		// Each tile gets a new, empty EnumMap here, so an
																		// earlier research map is replaced even when its new
																		// count is 0.
																		tileIterator.next().state.research = new EnumMap<>(ResearchType.class);
																		// readCount bounds each map size by the bytes left.
																		// All sizes are read in one pass before any key.
																		counts.add(Integer.valueOf(readCount(reader)));
																	}
																	List keyLists = new ArrayList<>();
																	// keyIndex steps in tile order, so keyLists entry i
																	// pairs with counts entry i.
																	int keyIndex = 0;
																	for (Tile2 tile : this.cityData.tiles) {
																		keyLists.add(new ArrayList());
																		int entryCount = (Integer) counts.get(keyIndex);
																		for (int k = 0; k < entryCount; k++) {
																			// Key ordinals outside ResearchType.cachedValues()
																			// become ResearchType.NONE.
																			int ordinal = ByteCodec.readInt(reader);
																			ResearchType researchType = ordinal >= 0 && ordinal < ResearchType.cachedValues().length
																					? ResearchType.cachedValues()[ordinal] : ResearchType.NONE;
																			((List) keyLists.get(keyIndex)).add(researchType);
																		}
																		keyIndex++;
																	}
																	List valueLists = new ArrayList<>();
																	// valueIndex walks the tiles again in the same
																	// order, so valueLists lines up with keyLists.
																	int valueIndex = 0;
																	for (Tile2 tile : this.cityData.tiles) {
																		valueLists.add(new ArrayList());
																		int entryCount = (Integer) counts.get(valueIndex);
																		for (int k = 0; k < entryCount; k++) {
																			// Values are plain ints, read in the same per-tile
																			// grouping as the keys.
																			Integer value = ByteCodec.readInt(reader);
																			((List) valueLists.get(valueIndex)).add(value);
																		}
																		valueIndex++;
																	}
																	int tileIndex = 0;
																	// Keys and values are paired by position. For a tile
																	// with count 2, keys [A, B] and values [5, 7] give
																	// A=5 and B=7. If two keys decode to the same
																	// ResearchType, the later put replaces the first
																	// value, so the map can end up smaller than its
																	// count.
																	for (Tile2 tile : this.cityData.tiles) {
																		List keys = (List) keyLists.get(tileIndex);
																		List values = (List) valueLists.get(tileIndex);
																		int entryCount = (Integer) counts.get(tileIndex);
																		for (int k = 0; k < entryCount; k++) {
																			((Map) tile.state.research)
																					.put(keys.get(k), values.get(k));
																		}
																		tileIndex++;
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
														switch (this.nextField(16, reader)) {
															case READ:
																{
																	Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
																	while (tileIterator.hasNext()) {
																		// lastUpdateTime is the last state field and becomes
																		// a Date like the other tile times.
																		tileIterator.next().state.lastUpdateTime = new Date(ByteCodec.readLong(reader));
																	}
																	break;
																}
															case RETURN:
																return false;
															default:
																break;
														}
													}
													// Closes the state group opened before state.id.
													reader.endGroup();
													break;
												}
											case RETURN:
												return false;
											default:
												break;
										}
									}
									// Closes the tile group, after which the obstacle list starts.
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
						switch (this.nextField(16, reader)) {
							case READ:
								{
									// Obstacles use the same group layout as tiles: a count, an id
									// column, a position subgroup, then type, createdTime and
									// reward.
									reader.beginGroup();
									// readCount throws on a negative count or on one above the
									// bytes left.
									int count = readCount(reader);
									// The obstacle list is replaced with one sized to the count
									// read.
									this.cityData.obstacles = new ArrayList<>(count);
									for (int i = 0; i < count; i++) {
										Building2 building = new Building2();
										this.cityData.obstacles.add(building);
									}
									if (reader.available() != 0) {
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Building2> iterator = this.cityData.obstacles.iterator();
													while (iterator.hasNext()) {
														// Obstacle ids are longs, one per obstacle.
														iterator.next().id = ByteCodec.readLong(reader);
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													// Each obstacle gets a new Position before its x and
													// y columns, as the tiles did.
													reader.beginGroup();
													Iterator<Building2> iterator = this.cityData.obstacles.iterator();
													while (iterator.hasNext()) {
														iterator.next().position = new Position();
													}
													if (reader.available() != 0) {
														switch (this.nextField(16, reader)) {
															case READ:
																{
																	Iterator<Building2> buildingIterator = this.cityData.obstacles.iterator();
																	while (buildingIterator.hasNext()) {
																		// Every obstacle's x comes before any obstacle's y,
																		// as with the tile positions.
																		buildingIterator.next().position.x = ByteCodec.readFloat(reader);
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
														switch (this.nextField(16, reader)) {
															case READ:
																{
																	Iterator<Building2> buildingIterator = this.cityData.obstacles.iterator();
																	while (buildingIterator.hasNext()) {
																		// y completes the obstacle position group.
																		buildingIterator.next().position.y = ByteCodec.readFloat(reader);
																	}
																	break;
																}
															case RETURN:
																return false;
															default:
																break;
														}
													}
													// Closes the obstacle position group before the type
													// column.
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
										switch (this.nextField(16, reader)) {
											case READ:
												for (Building2 building : this.cityData.obstacles) {
													int ordinal = ByteCodec.readInt(reader);
													// BuildingType2 ordinals out of range fall back to
													// BuildingType2.ROCK_1X1, a different fallback from
													// the tiles' BuildingType.DEFAULT.
													building.type = ordinal >= 0 && ordinal < BuildingType2.cachedValues().length
															? BuildingType2.cachedValues()[ordinal] : BuildingType2.ROCK_1X1;
												}
												break;
											case RETURN:
												return false;
											default:
												break;
										}
									}
									if (reader.available() != 0) {
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Building2> iterator = this.cityData.obstacles.iterator();
													while (iterator.hasNext()) {
														// Each building's createdTime gets its own Date, built
														// from the long taken as epoch milliseconds.
														iterator.next().createdTime = new Date(ByteCodec.readLong(reader));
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
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Building2> iterator = this.cityData.obstacles.iterator();
													while (iterator.hasNext()) {
														// reward is a long per obstacle, the last obstacle
														// column.
														iterator.next().reward = ByteCodec.readLong(reader);
													}
													break;
												}
											case RETURN:
												return false;
											default:
												break;
										}
									}
									// Closes the obstacle group. The scalar city fields follow.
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
						switch (this.nextField(16, reader)) {
							case READ:
								// lastVisitTime becomes a Date, while createdTime and updatedTime
								// below stay raw longs.
								this.cityData.lastVisitTime = new Date(ByteCodec.readLong(reader));
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (this.nextField(16, reader)) {
							case READ:
								{
									int ordinal = ByteCodec.readInt(reader);
									// Terrain ordinals out of range fall back to Terrain.PLAINS.
									this.cityData.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length
											? Terrain.cachedValues()[ordinal] : Terrain.PLAINS;
									break;
								}
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (this.nextField(16, reader)) {
							case READ:
								// The city rating is a float, read like the header rating.
								this.cityData.rating = ByteCodec.readFloat(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (this.nextField(16, reader)) {
							case READ:
								// createdTime is stored as a long, not wrapped in a Date.
								this.cityData.createdTime = ByteCodec.readLong(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (this.nextField(16, reader)) {
							case READ:
								// updatedTime is a long, like createdTime.
								this.cityData.updatedTime = ByteCodec.readLong(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (this.nextField(16, reader)) {
							case READ:
								// The city level is a plain int.
								this.cityData.level = ByteCodec.readInt(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (this.nextField(16, reader)) {
							case READ:
								{
									reader.beginGroup();
									// Abilities use the same sized, column-by-column layout as
									// tiles and buildings, closed by the endGroup below.
									int count = readCount(reader);
									// The ability list is replaced with one sized to the checked
									// count.
									this.cityData.abilities = new ArrayList<>(count);
									for (int i = 0; i < count; i++) {
										Ability ability = new Ability();
										this.cityData.abilities.add(ability);
									}
									if (reader.available() != 0) {
										switch (this.nextField(16, reader)) {
											case READ:
												for (Ability ability : this.cityData.abilities) {
													int ordinal = ByteCodec.readInt(reader);
													// Ability building types share the BuildingType
													// table and the DEFAULT fallback with the tiles.
													ability.buildingType = ordinal >= 0 && ordinal < BuildingType.cachedValues().length
															? BuildingType.cachedValues()[ordinal] : BuildingType.DEFAULT;
												}
												break;
											case RETURN:
												return false;
											default:
												break;
										}
									}
									if (reader.available() != 0) {
										switch (this.nextField(16, reader)) {
											case READ:
												{
													Iterator<Ability> iterator = this.cityData.abilities.iterator();
													while (iterator.hasNext()) {
														// count is one int per ability.
														iterator.next().count = ByteCodec.readInt(reader);
													}
													break;
												}
											case RETURN:
												return false;
											default:
												break;
										}
									}
									// Closes the ability group before revision.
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
						switch (this.nextField(16, reader)) {
							case READ:
								// revision is the last city field, read as a long after the
								// ability list.
								this.cityData.revision = ByteCodec.readLong(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					// Closes the city group opened at the start of the READ branch.
					reader.endGroup();
					break;
				case RETURN:
					return false;
				default:
					break;
			}
		}
		return true;
	}

	/**
	 * Reads a list length as an int and accepts it only when it is between 0 and the number of
	 * bytes still available, inclusive. This caps the capacity passed to ArrayList at the
	 * remaining byte count. With 4 bytes left, a count of 5 throws IOException before any list is
	 * allocated.
	 */
	private static int readCount(ByteReader reader) throws IOException {
		int count = ByteCodec.readInt(reader);
		if (count < 0 || count > reader.available()) {
			throw new IOException("Invalid element count: " + count);
		}
		return count;
	}

	// Each field is read only while data remains; RETURN aborts the whole read.
	protected boolean readStats(ByteReader byteReader) throws IOException {
		// With an empty stream, battles keeps its current object and true is returned.
		if (byteReader.available() != 0) {
			switch (nextField(16, byteReader)) {
				case READ:
					byteReader.beginGroup();
					// battles is replaced when this section reads, so stats from a previous read
					// are dropped.
					this.battles = new Stats();
					if (byteReader.available() != 0) {
						switch (nextField(16, byteReader)) {
							case READ:
								// The stats id is a long.
								this.battles.id = ByteCodec.readLong(byteReader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}

					if (byteReader.available() != 0) {
						switch (nextField(16, byteReader)) {
							case READ:
								// name is a string, the second value in the kingdomInfo section of
								// writeTagged.
								this.battles.name = ByteCodec.readString(byteReader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}

					if (byteReader.available() != 0) {
						switch (nextField(16, byteReader)) {
							case READ:
								// Opens the combatant subgroup, whose fields run from head to
								// artifactLevel.
								byteReader.beginGroup();
								// combatant is created only when this field reads. If it is
								// skipped, it stays as a new Stats sets it.
								this.battles.combatant = new Combatant();
								if (byteReader.available() != 0) {
									switch (nextField(16, byteReader)) {
										case READ:
											// head and feet are stored as plain ints.
											this.battles.combatant.head = ByteCodec.readInt(byteReader);
											break;
										case RETURN:
											return false;
										default:
											break;
									}
								}

								if (byteReader.available() != 0) {
									switch (nextField(16, byteReader)) {
										case READ:
											this.battles.combatant.feet = ByteCodec.readInt(byteReader);
											break;
										case RETURN:
											return false;
										default:
											break;
									}
								}

								if (byteReader.available() != 0) {
									switch (nextField(16, byteReader)) {
										case READ:
											{
												int category = ByteCodec.readInt(byteReader);
												// Category ordinals out of range become
												// Category.DEFAULT. The test is written in negated
												// form but gives the same result as the other enum
												// reads: 3 in a table of 3 is out of range, and -1
												// is out of range.
												this.battles.combatant.mainHand = category < 0 || category >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[category];
												break;
											}
										case RETURN:
											return false;
										default:
											break;
									}
								}

								if (byteReader.available() != 0) {
									switch (nextField(16, byteReader)) {
										case READ:
											{
												int category = ByteCodec.readInt(byteReader);
												// offHand is decoded the same way as mainHand.
												this.battles.combatant.offHand = category < 0 || category >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[category];
												break;
											}
										case RETURN:
											return false;
										default:
											break;
									}
								}

								if (byteReader.available() != 0) {
									switch (nextField(16, byteReader)) {
										case READ:
											// battleArtifactId is a plain int, not decoded through
											// a table.
											this.battles.combatant.battleArtifactId = ByteCodec.readInt(byteReader);
											break;
										case RETURN:
											return false;
										default:
											break;
									}
								}

								if (byteReader.available() != 0) {
									switch (nextField(16, byteReader)) {
										case READ:
											// artifactLevel is the last combatant field.
											this.battles.combatant.artifactLevel = ByteCodec.readInt(byteReader);
											break;
										case RETURN:
											return false;
										default:
											break;
									}
								}

								// Closes combatant. The next endGroup closes the stats section.
								byteReader.endGroup();
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}

					// Closes the stats section, leaving the reader at the battle-log section.
					byteReader.endGroup();
					break;
				case RETURN:
					return false;
				default:
					break;
			}
		}

		return true;
	}

	// Lists are read column by column: each field is read for every element before the next field.
	protected boolean readBattleLogs(ByteReader reader) throws IOException {
		// Reads an attack log and a defense log with identical per-battle layouts, then userID and
		// newReplays. The two log branches differ only in which BattleLog they fill.
		if (reader.available() != 0) {
			switch (nextField(16, reader)) {
				case READ:
					reader.beginGroup();
					// animations is replaced, so both logs start from a new BattleLogs. A log
					// whose field is skipped stays as a new BattleLogs sets it.
					animations = new BattleLogs();
					if (reader.available() != 0) {
						switch (nextField(16, reader)) {
							case READ:
								// Opens the attack log group.
								reader.beginGroup();
								// attackLog is created only when its field reads.
								animations.attackLog = new BattleLog();
								if (reader.available() != 0) {
									switch (nextField(16, reader)) {
										case READ: {
											// The battles list has its own group: a size, then one
											// column per battle field.
											reader.beginGroup();
											// readSize bounds the count by the remaining bytes, as
											// readCount does for the city lists.
											int size = readSize(reader);
											animations.attackLog.battles = new ArrayList<>(size);
											// All Tile objects exist before the first column, so
											// every column loop below sees the same fixed list.
											for (int i = 0; i < size; i++) {
												Tile tile = new Tile();
												animations.attackLog.battles.add(tile);
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// battleId is a long per battle.
															iterator.next().battleId = ByteCodec.readLong(reader);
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
														// Opens the attacker group, which holds nine
														// columns.
														reader.beginGroup();
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// attacker is allocated on every tile before any
															// of its columns are read. Each column below
															// dereferences attacker directly, and allocating
															// first is what allows that without a check. A tile
															// whose group is skipped never gets this allocation
															// here.
															iterator.next().attacker = new PlayerInfo();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// Columns inside a nested object follow the same
																		// rule as tile columns: one value per tile, in tile
																		// order. The id is a long, the name a string, and rank an
																		// int ordinal.
																		iterator1.next().attacker.id = ByteCodec.readLong(reader);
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// Names are strings, one per battle.
																		iterator1.next().attacker.name = ByteCodec.readString(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// Attacker rank uses Rank with the Rank.RANK
																		// fallback, as the header's player does.
																		tile.attacker.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// returnLevel is an int per battle.
																		iterator1.next().attacker.returnLevel = ByteCodec.readInt(reader);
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// clanId is a long per battle.
																		iterator1.next().attacker.clanId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// clanRole falls back to Role.MEMBER when out of
																		// range.
																		tile.attacker.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// avatarId is a long per battle.
																		iterator1.next().attacker.avatarId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// avatarRank also uses the Rank table with the RANK
																		// fallback.
																		tile.attacker.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// avatarLevel is the last attacker column.
																		iterator1.next().attacker.avatarLevel = ByteCodec.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the attacker group opened above. It is
														// reached only after all nine sub-field blocks have
														// run, so the whole group is consumed before the
														// next tile-level field. The nine columns are id,
														// name, rank, returnLevel, clanId, clanRole, avatarId,
														// avatarRank and avatarLevel.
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
														// attackerUnits holds two columns of its own, id
														// and name, followed by a nested combatant group.
														// Each level is allocated for all tiles before that
														// level's columns are read.
														reader.beginGroup();
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// attackerUnits reuses the Stats type that readStats
															// fills for the top-level kingdomInfo block.
															iterator.next().attackerUnits = new Stats();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// id and then name, one value per battle each, come
																		// before the combatant subgroup.
																		iterator1.next().attackerUnits.id = ByteCodec.readLong(reader);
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// attackerUnits.name is one string per battle.
																		iterator1.next().attackerUnits.name = ByteCodec.readString(reader);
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
																	// Third level of nesting: tiles, then attackerUnits,
																	// then combatant. This group is closed by the
																	// endGroup after artifactLevel, and attackerUnits is
																	// closed by the one after that. Both must run before
																	// control returns to the tile-level fields.
																	reader.beginGroup();
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// Allocated for every tile here, and only when the
																		// combatant field is read. Tiles whose attackerUnits
																		// block was skipped never reach this line.
																		iterator1.next().attackerUnits.combatant = new Combatant();
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = animations.attackLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					// head and feet are plain ints, one per battle.
																					iterator2.next().attackerUnits.combatant.head = ByteCodec.readInt(reader);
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
																				Iterator<Tile> iterator2 = animations.attackLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					// feet follows head in the combatant columns.
																					iterator2.next().attackerUnits.combatant.feet = ByteCodec.readInt(reader);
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
																				for (Tile tile : animations.attackLog.battles) {
																					int ordinal = ByteCodec.readInt(reader);
																					// mainHand falls back to Category.DEFAULT when out
																					// of range.
																					tile.attackerUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																				for (Tile tile : animations.attackLog.battles) {
																					// offHand is decoded from the same Category
																					// table, with the same fallback as mainHand.
																					int ordinal = ByteCodec.readInt(reader);
																					tile.attackerUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																				Iterator<Tile> iterator2 = animations.attackLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					// battleArtifactId is one raw int per battle.
																					iterator2.next().attackerUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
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
																				Iterator<Tile> iterator2 = animations.attackLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					// artifactLevel is the last combatant column.
																					iterator2.next().attackerUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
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
														// Closes the attackerUnits group after its combatant
														// group has been closed.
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
														// defender has the same nine-column layout as
														// attacker: id, name, rank, returnLevel, clanId,
														// clanRole, avatarId, avatarRank and avatarLevel, each one value per
														// tile.
														reader.beginGroup();
														// Opens the defender group.
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// Each battle gets a new defender PlayerInfo before
															// its columns are read.
															iterator.next().defender = new PlayerInfo();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// defender.id is a long per battle.
																		iterator1.next().defender.id = ByteCodec.readLong(reader);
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// defender.name is one string per battle.
																		iterator1.next().defender.name = ByteCodec.readString(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// The defender rank falls back to Rank.RANK.
																		tile.defender.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// returnLevel is an int.
																		iterator1.next().defender.returnLevel = ByteCodec.readInt(reader);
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// clanId is a long.
																		iterator1.next().defender.clanId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// The defender clanRole falls back to Role.MEMBER.
																		tile.defender.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// avatarId is a long.
																		iterator1.next().defender.avatarId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// avatarRank uses the Rank table.
																		tile.defender.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// avatarLevel is the ninth defender column.
																		iterator1.next().defender.avatarLevel = ByteCodec.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the defender group.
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
														// defenderUnits repeats the attackerUnits layout,
														// including its nested combatant group with head,
														// feet, mainHand, offHand, battleArtifactId and
														// artifactLevel.
														reader.beginGroup();
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// Each battle gets a new defenderUnits Stats.
															iterator.next().defenderUnits = new Stats();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// defenderUnits.id is a long per battle.
																		iterator1.next().defenderUnits.id = ByteCodec.readLong(reader);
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// defenderUnits.name is one string per battle.
																		iterator1.next().defenderUnits.name = ByteCodec.readString(reader);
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
																	// Opens the defenderUnits combatant subgroup.
																	reader.beginGroup();
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// defenderUnits.combatant is allocated for every
																		// battle before head is read.
																		iterator1.next().defenderUnits.combatant = new Combatant();
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = animations.attackLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					// head is a plain int per battle.
																					iterator2.next().defenderUnits.combatant.head = ByteCodec.readInt(reader);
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
																				Iterator<Tile> iterator2 = animations.attackLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().defenderUnits.combatant.feet = ByteCodec.readInt(reader);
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
																				for (Tile tile : animations.attackLog.battles) {
																					int ordinal = ByteCodec.readInt(reader);
																					// Out-of-range ordinals fall back to
																					// Category.DEFAULT.
																					tile.defenderUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																				for (Tile tile : animations.attackLog.battles) {
																					int ordinal = ByteCodec.readInt(reader);
																					// offHand uses the same Category table as mainHand.
																					tile.defenderUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																				Iterator<Tile> iterator2 = animations.attackLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					// battleArtifactId is a raw int.
																					iterator2.next().defenderUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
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
																				Iterator<Tile> iterator2 = animations.attackLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().defenderUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	// Closes the defenderUnits combatant group.
																	reader.endGroup();
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes defenderUnits.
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// winner is stored as an int per battle.
															iterator.next().winner = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// fake is one boolean per battle.
															iterator.next().fake = ByteCodec.readBoolean(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// seedFirstRoll is a long per battle.
															iterator.next().seedFirstRoll = ByteCodec.readLong(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// endTime becomes a Date per battle.
															iterator.next().endTime = new Date(ByteCodec.readLong(reader));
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
														for (Tile tile : animations.attackLog.battles) {
															int ordinal = ByteCodec.readInt(reader);
															// BattleType ordinals out of range fall back to
															// BattleType.BATTLE.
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
														for (Tile tile : animations.attackLog.battles) {
															int ordinal = ByteCodec.readInt(reader);
															// Terrain falls back to Terrain.PLAINS, as it does
															// for the city.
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
														// Unit slots per battle: all sizes first, then the
														// unitType, level, startHealth, endHealth and
														// chewedSlot columns over all slots.
														reader.beginGroup();
														for (Tile tile : animations.attackLog.battles) {
															// readSize bounds each size. Sizes 1 and 0 for two
															// battles mean that each column holds one value.
															int unitCount = readSize(reader);
															// Each battle's slots list is replaced, even when it
															// is empty.
															tile.slots = new ArrayList<>(unitCount);
															for (int i = 0; i < unitCount; i++) {
																Slot unit = new Slot();
																tile.slots.add(unit);
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = animations.attackLog.battles.iterator();
																	while (iterator.hasNext()) {
																		for (Slot unit : iterator.next().slots) {
																			// UnitType ordinals fall back to UnitType.DEFAULT
																			// when out of range.
																			int ordinal = ByteCodec.readInt(reader);
																			unit.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
																					? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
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
																	for (Tile tile : animations.attackLog.battles) {
																		Iterator<Slot> slotIterator = tile.slots.iterator();
																		while (slotIterator.hasNext()) {
																			// These slots use level, startHealth, endHealth and
																			// chewedSlot, not the count and capacity columns
																			// that the city slots use.
																			slotIterator.next().level = ByteCodec.readInt(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		Iterator<Slot> slotIterator = tile.slots.iterator();
																		while (slotIterator.hasNext()) {
																			// startHealth is one int per slot.
																			slotIterator.next().startHealth = ByteCodec.readInt(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		Iterator<Slot> slotIterator = tile.slots.iterator();
																		while (slotIterator.hasNext()) {
																			// endHealth follows startHealth.
																			slotIterator.next().endHealth = ByteCodec.readInt(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		Iterator<Slot> slotIterator = tile.slots.iterator();
																		while (slotIterator.hasNext()) {
																			// chewedSlot is the last battle-slot column.
																			slotIterator.next().chewedSlot = ByteCodec.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the slot group.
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
														// Buildings per battle: sizes first, then the
														// unitType, rarity, level, specialBuff and ascension
														// columns.
														reader.beginGroup();
														for (Tile tile : animations.attackLog.battles) {
															// readSize throws on a size outside the range from 0
															// to the bytes left.
															int buildingCount = readSize(reader);
															// Each battle's buildings list is replaced with one
															// of the checked size.
															tile.buildings = new ArrayList<>(buildingCount);
															for (int i = 0; i < buildingCount; i++) {
																Building building = new Building();
																tile.buildings.add(building);
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = animations.attackLog.battles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			// type is decoded with the UnitType table, not a
																			// table of its own, and falls back to
																			// UnitType.DEFAULT.
																			int ordinal = ByteCodec.readInt(reader);
																			building.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
																					? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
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
																	Iterator<Tile> iterator = animations.attackLog.battles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			int ordinal = ByteCodec.readInt(reader);
																			// Rarity falls back to Rarity.COMMON.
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
																	for (Tile tile : animations.attackLog.battles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			// level is one int per building.
																			buildingIterator.next().level = ByteCodec.readInt(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			// specialBuff is one boolean per building.
																			buildingIterator.next().specialBuff = ByteCodec.readBoolean(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			// ascension is the last building column.
																			buildingIterator.next().ascension = ByteCodec.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the building group.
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// dispelled is a boolean per battle.
															iterator.next().dispelled = ByteCodec.readBoolean(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// The eight time columns from completionTime to
															// actualReturnTime are plain ints, unlike endTime,
															// which became a Date.
															iterator.next().completionTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// expirationTime is an int per battle.
															iterator.next().expirationTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// waitTime is an int per battle.
															iterator.next().waitTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// returnTime is an int per battle.
															iterator.next().returnTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// The actual* columns mirror the four planned time
															// columns in the same order.
															iterator.next().actualCompletionTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().actualExpirationTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().actualWaitTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().actualReturnTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// tile is an int per battle.
															iterator.next().tile = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// vaultPercentPerMobileResource is a long per
															// battle.
															iterator.next().vaultPercentPerMobileResource = ByteCodec.readLong(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// zoneName is a string per battle.
															iterator.next().zoneName = ByteCodec.readString(reader);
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
														for (Tile tile : animations.attackLog.battles) {
															int ordinal = ByteCodec.readInt(reader);
															// Status ordinals out of range fall back to
															// Status.UNASSIGNED.
															tile.zoneStatus = ordinal >= 0 && ordinal < Status.cachedValues().length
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// originDistance is an int per battle.
															iterator.next().originDistance = ByteCodec.readInt(reader);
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
												// This column is tested with 32, in the same place
												// as the lone write(32) between originDistance and
												// nextZoneCaptureDefenderBattleId in writeTagged.
												switch (nextField(32, reader)) {
													case READ:
														// read once per tile and discarded
														for (Tile tile : animations.attackLog.battles) {
															Boolean.valueOf(ByteCodec.readBoolean(reader));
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// nextZoneCaptureDefenderBattleId is an int per
															// battle.
															iterator.next().nextZoneCaptureDefenderBattleId = ByteCodec.readInt(reader);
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
														for (Tile tile : animations.attackLog.battles) {
															int ordinal = ByteCodec.readInt(reader);
															// Multiplier falls back to Multiplier.ONE.
															tile.zoneRewardPointsMultiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length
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
														for (Tile tile : animations.attackLog.battles) {
															int ordinal = ByteCodec.readInt(reader);
															// Bonus falls back to Bonus.NONE.
															tile.bonusToApply = ordinal >= 0 && ordinal < Bonus.cachedValues().length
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
														// attackerTeam has the same nine-column layout as
														// attacker and defender, and it is allocated
														// for every tile before its columns are read.
														reader.beginGroup();
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// Each battle gets a new attackerTeam PlayerInfo
															// before the nine columns.
															iterator.next().attackerTeam = new PlayerInfo();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// attackerTeam.id is a long per battle.
																		iterator1.next().attackerTeam.id = ByteCodec.readLong(reader);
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// attackerTeam.name is a string per battle.
																		iterator1.next().attackerTeam.name = ByteCodec.readString(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// The attackerTeam rank falls back to Rank.RANK.
																		tile.attackerTeam.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// returnLevel is an int.
																		iterator1.next().attackerTeam.returnLevel = ByteCodec.readInt(reader);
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// clanId is a long.
																		iterator1.next().attackerTeam.clanId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// The attackerTeam clanRole falls back to
																		// Role.MEMBER.
																		tile.attackerTeam.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// avatarId is a long.
																		iterator1.next().attackerTeam.avatarId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.attackLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// avatarRank uses the Rank table.
																		tile.attackerTeam.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.attackLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// avatarLevel is the last attackerTeam column.
																		iterator1.next().attackerTeam.avatarLevel = ByteCodec.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes attackerTeam.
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// shardCost is an int. docked, smasher and showdown,
															// below, are booleans.
															iterator.next().shardCost = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// docked is one boolean per battle.
															iterator.next().docked = ByteCodec.readBoolean(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// smasher is one boolean per battle.
															iterator.next().smasher = ByteCodec.readBoolean(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// showdown is one boolean per battle.
															iterator.next().showdown = ByteCodec.readBoolean(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// constructionProgress, constructionSpeedUp,
															// unitCount, technologyType and targetLevel are
															// plain ints. technologyType is not decoded through
															// an enum table.
															iterator.next().constructionProgress = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().constructionSpeedUp = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															// unitCount here is a single int per battle,
															// separate from the battle's slots list.
															iterator.next().unitCount = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().technologyType = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().targetLevel = ByteCodec.readInt(reader);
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
														// Each battle gets a new EnumMap of ResourceType
														// before its size is read.
														Iterator<Tile> iterator = animations.attackLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().costs = new EnumMap<>(ResourceType.class);
															// Sizes here come straight from ByteCodec.readInt,
															// without the readSize bound. A negative size makes
															// the key and value loops for that battle run zero
															// times.
															costCounts.add(Integer.valueOf(ByteCodec.readInt(reader)));
														}
														List<List<ResourceType>> costTypes = new ArrayList<>();
														int index = 0;
														for (Tile tile : animations.attackLog.battles) {
															costTypes.add(new ArrayList<>());
															// The stored size is unboxed. index walks the
															// battles in the same order as the size loop.
															int costCount = costCounts.get(index);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																int ordinal = ByteCodec.readInt(reader);
																// Key ordinals outside the table fall back to
																// ResourceType.GOLD.
																ResourceType costType = ordinal >= 0 && ordinal < ResourceType.cachedValues().length
																		? ResourceType.cachedValues()[ordinal] : ResourceType.GOLD;
																costTypes.get(index).add(costType);
															}
															index++;
														}
														List<List<Integer>> costValues = new ArrayList<>();
														int valueIndex = 0;
														for (Tile tile : animations.attackLog.battles) {
															costValues.add(new ArrayList<>());
															int costCount = costCounts.get(valueIndex);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																// Values are ints, read in the same per-battle
																// grouping as the keys.
																Integer costValue = ByteCodec.readInt(reader);
																costValues.get(valueIndex).add(costValue);
															}
															valueIndex++;
														}
														int putIndex = 0;
														// Keys and values are paired by position within each
														// battle. Sizes [2, 1] mean keys k1 k2 | k3 and
														// values v1 v2 | v3, giving {k1=v1, k2=v2} and
														// {k3=v3}.
														for (Tile tile : animations.attackLog.battles) {
															List<ResourceType> costType = costTypes.get(putIndex);
															List<Integer> costValue = costValues.get(putIndex);
															int costCount = costCounts.get(putIndex);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																// EnumMap.put replaces the value on a repeated key.
																// If two entries decode to the same ResourceType,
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
											// Closes the attack battles list group.
											reader.endGroup();
											break;
										}
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// Closes the attack log group. The defense log follows.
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
								// The defense log has the same layout as the attack log and fills
								// animations.defenseLog.
								reader.beginGroup();
								// defenseLog is created only when its field reads.
								animations.defenseLog = new BattleLog();
								if (reader.available() != 0) {
									switch (nextField(16, reader)) {
										case READ: {
											reader.beginGroup();
											// readSize bounds the battle count, as it does for the
											// attack log.
											int size = readSize(reader);
											animations.defenseLog.battles = new ArrayList<>(size);
											// All defense Tiles are created before the first
											// column.
											for (int i = 0; i < size; i++) {
												Tile tile = new Tile();
												animations.defenseLog.battles.add(tile);
											}
											if (reader.available() != 0) {
												switch (nextField(16, reader)) {
													case READ: {
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// battleId is a long per defense battle.
															iterator.next().battleId = ByteCodec.readLong(reader);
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
														// Same nine-column attacker group as in the
														// attack log, allocated for all tiles first.
														reader.beginGroup();
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().attacker = new PlayerInfo();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// attacker.id is a long per battle.
																		iterator1.next().attacker.id = ByteCodec.readLong(reader);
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// attacker.name is a string per battle.
																		iterator1.next().attacker.name = ByteCodec.readString(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// The attacker rank falls back to Rank.RANK.
																		tile.attacker.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// returnLevel is an int.
																		iterator1.next().attacker.returnLevel = ByteCodec.readInt(reader);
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// clanId is a long.
																		iterator1.next().attacker.clanId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// The attacker clanRole falls back to Role.MEMBER.
																		tile.attacker.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// avatarId is a long.
																		iterator1.next().attacker.avatarId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// avatarRank uses the Rank table.
																		tile.attacker.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// avatarLevel is the last attacker column in the
																		// defense log.
																		iterator1.next().attacker.avatarLevel = ByteCodec.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the defense log attacker group.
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
														// attackerUnits here is laid out like the attack
														// log's, with the same nested combatant group.
														reader.beginGroup();
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// attackerUnits gets a new Stats per defense battle.
															iterator.next().attackerUnits = new Stats();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// attackerUnits.id is a long per battle.
																		iterator1.next().attackerUnits.id = ByteCodec.readLong(reader);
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// attackerUnits.name is a string per battle.
																		iterator1.next().attackerUnits.name = ByteCodec.readString(reader);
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// The combatant inside attackerUnits is allocated
																		// before its columns are read.
																		iterator1.next().attackerUnits.combatant = new Combatant();
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = animations.defenseLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					// head is an int per battle.
																					iterator2.next().attackerUnits.combatant.head = ByteCodec.readInt(reader);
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
																				Iterator<Tile> iterator2 = animations.defenseLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().attackerUnits.combatant.feet = ByteCodec.readInt(reader);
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
																				for (Tile tile : animations.defenseLog.battles) {
																					int ordinal = ByteCodec.readInt(reader);
																					// mainHand falls back to Category.DEFAULT.
																					tile.attackerUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																				for (Tile tile : animations.defenseLog.battles) {
																					int ordinal = ByteCodec.readInt(reader);
																					// offHand falls back to Category.DEFAULT.
																					tile.attackerUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																				Iterator<Tile> iterator2 = animations.defenseLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().attackerUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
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
																				Iterator<Tile> iterator2 = animations.defenseLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().attackerUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	// Closes the attackerUnits combatant group.
																	reader.endGroup();
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes attackerUnits.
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// defender gets a new PlayerInfo per defense battle.
															iterator.next().defender = new PlayerInfo();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// defender.id is a long.
																		iterator1.next().defender.id = ByteCodec.readLong(reader);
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// defender.name is a string.
																		iterator1.next().defender.name = ByteCodec.readString(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// The defender rank falls back to Rank.RANK.
																		tile.defender.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defender.returnLevel = ByteCodec.readInt(reader);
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defender.clanId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// The defender clanRole falls back to Role.MEMBER.
																		tile.defender.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defender.avatarId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		tile.defender.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defender.avatarLevel = ByteCodec.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the defense log defender group.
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// defenderUnits gets a new Stats per defense battle.
															iterator.next().defenderUnits = new Stats();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenderUnits.id = ByteCodec.readLong(reader);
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().defenderUnits.name = ByteCodec.readString(reader);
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		// defenderUnits.combatant is allocated for every
																		// battle before head.
																		iterator1.next().defenderUnits.combatant = new Combatant();
																	}
																	if (reader.available() != 0) {
																		switch (nextField(16, reader)) {
																			case READ: {
																				Iterator<Tile> iterator2 = animations.defenseLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().defenderUnits.combatant.head = ByteCodec.readInt(reader);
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
																				Iterator<Tile> iterator2 = animations.defenseLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().defenderUnits.combatant.feet = ByteCodec.readInt(reader);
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
																				for (Tile tile : animations.defenseLog.battles) {
																					int ordinal = ByteCodec.readInt(reader);
																					// mainHand falls back to Category.DEFAULT.
																					tile.defenderUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																				for (Tile tile : animations.defenseLog.battles) {
																					int ordinal = ByteCodec.readInt(reader);
																					tile.defenderUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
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
																				Iterator<Tile> iterator2 = animations.defenseLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().defenderUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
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
																				Iterator<Tile> iterator2 = animations.defenseLog.battles.iterator();
																				while (iterator2.hasNext()) {
																					iterator2.next().defenderUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	// Closes the defenderUnits combatant group.
																	reader.endGroup();
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes defenderUnits.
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// winner, fake, seedFirstRoll and endTime follow in
															// the same order as in the attack log.
															iterator.next().winner = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().fake = ByteCodec.readBoolean(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().seedFirstRoll = ByteCodec.readLong(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// endTime becomes a Date per battle.
															iterator.next().endTime = new Date(ByteCodec.readLong(reader));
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
														for (Tile tile : animations.defenseLog.battles) {
															int ordinal = ByteCodec.readInt(reader);
															// BattleType falls back to BattleType.BATTLE.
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
														for (Tile tile : animations.defenseLog.battles) {
															int ordinal = ByteCodec.readInt(reader);
															// Terrain falls back to Terrain.PLAINS.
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
														// Per-battle slot sizes, then the five slot columns.
														reader.beginGroup();
														for (Tile tile : animations.defenseLog.battles) {
															// readSize throws on a negative size or one above
															// the bytes left.
															int unitCount = readSize(reader);
															tile.slots = new ArrayList<>(unitCount);
															for (int i = 0; i < unitCount; i++) {
																Slot unit = new Slot();
																tile.slots.add(unit);
															}
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
																	while (iterator.hasNext()) {
																		for (Slot unit : iterator.next().slots) {
																			int ordinal = ByteCodec.readInt(reader);
																			// Unit ordinals out of range become
																			// UnitType.DEFAULT.
																			unit.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
																					? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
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
																	for (Tile tile : animations.defenseLog.battles) {
																		Iterator<Slot> slotIterator = tile.slots.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().level = ByteCodec.readInt(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		Iterator<Slot> slotIterator = tile.slots.iterator();
																		while (slotIterator.hasNext()) {
																			// startHealth is one int per slot.
																			slotIterator.next().startHealth = ByteCodec.readInt(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		Iterator<Slot> slotIterator = tile.slots.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().endHealth = ByteCodec.readInt(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		Iterator<Slot> slotIterator = tile.slots.iterator();
																		while (slotIterator.hasNext()) {
																			slotIterator.next().chewedSlot = ByteCodec.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the defense slot group.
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
														// Per-battle building sizes, then the five building
														// columns.
														reader.beginGroup();
														for (Tile tile : animations.defenseLog.battles) {
															// readSize bounds each building count.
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
																	Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			int ordinal = ByteCodec.readInt(reader);
																			// Building unitType uses UnitType ordinals, as in
																			// the attack log.
																			building.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
																					? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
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
																	Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
																	while (iterator.hasNext()) {
																		for (Building building : iterator.next().buildings) {
																			int ordinal = ByteCodec.readInt(reader);
																			// Rarity falls back to Rarity.COMMON.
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
																	for (Tile tile : animations.defenseLog.battles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().level = ByteCodec.readInt(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			// specialBuff is one boolean per building.
																			buildingIterator.next().specialBuff = ByteCodec.readBoolean(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		Iterator<Building> buildingIterator = tile.buildings.iterator();
																		while (buildingIterator.hasNext()) {
																			buildingIterator.next().ascension = ByteCodec.readInt(reader);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the defense building group.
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// dispelled is a boolean per battle.
															iterator.next().dispelled = ByteCodec.readBoolean(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// The time columns are ints, as in the attack log.
															iterator.next().completionTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().expirationTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().waitTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().returnTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().actualCompletionTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().actualExpirationTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().actualWaitTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().actualReturnTime = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// tile is an int per battle.
															iterator.next().tile = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// vaultPercentPerMobileResource is a long per
															// battle.
															iterator.next().vaultPercentPerMobileResource = ByteCodec.readLong(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// zoneName is a string per battle.
															iterator.next().zoneName = ByteCodec.readString(reader);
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
														for (Tile tile : animations.defenseLog.battles) {
															int ordinal = ByteCodec.readInt(reader);
															// Status falls back to Status.UNASSIGNED.
															tile.zoneStatus = ordinal >= 0 && ordinal < Status.cachedValues().length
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().originDistance = ByteCodec.readInt(reader);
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
												// A column tested with 32, holding one discarded
												// boolean per battle, as in the attack log.
												switch (nextField(32, reader)) {
													case READ:
														// read once per tile and discarded
														for (Tile tile : animations.defenseLog.battles) {
															Boolean.valueOf(ByteCodec.readBoolean(reader));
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// nextZoneCaptureDefenderBattleId is an int per
															// battle.
															iterator.next().nextZoneCaptureDefenderBattleId = ByteCodec.readInt(reader);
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
														for (Tile tile : animations.defenseLog.battles) {
															int ordinal = ByteCodec.readInt(reader);
															// Multiplier falls back to Multiplier.ONE.
															tile.zoneRewardPointsMultiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length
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
														for (Tile tile : animations.defenseLog.battles) {
															int ordinal = ByteCodec.readInt(reader);
															// Bonus falls back to Bonus.NONE.
															tile.bonusToApply = ordinal >= 0 && ordinal < Bonus.cachedValues().length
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// attackerTeam gets a new PlayerInfo per defense
															// battle.
															iterator.next().attackerTeam = new PlayerInfo();
														}
														if (reader.available() != 0) {
															switch (nextField(16, reader)) {
																case READ: {
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackerTeam.id = ByteCodec.readLong(reader);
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackerTeam.name = ByteCodec.readString(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// The attackerTeam rank falls back to Rank.RANK.
																		tile.attackerTeam.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackerTeam.returnLevel = ByteCodec.readInt(reader);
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackerTeam.clanId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		// The attackerTeam clanRole falls back to
																		// Role.MEMBER.
																		tile.attackerTeam.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackerTeam.avatarId = ByteCodec.readLong(reader);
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
																	for (Tile tile : animations.defenseLog.battles) {
																		int ordinal = ByteCodec.readInt(reader);
																		tile.attackerTeam.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
																	Iterator<Tile> iterator1 = animations.defenseLog.battles.iterator();
																	while (iterator1.hasNext()) {
																		iterator1.next().attackerTeam.avatarLevel = ByteCodec.readInt(reader);
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the defense log attackerTeam group.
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// shardCost is an int per battle.
															iterator.next().shardCost = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// docked, smasher and showdown are booleans.
															iterator.next().docked = ByteCodec.readBoolean(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().smasher = ByteCodec.readBoolean(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().showdown = ByteCodec.readBoolean(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															// The construction fields, unitCount, technologyType
															// and targetLevel are plain ints.
															iterator.next().constructionProgress = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().constructionSpeedUp = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().unitCount = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().technologyType = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().targetLevel = ByteCodec.readInt(reader);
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
														Iterator<Tile> iterator = animations.defenseLog.battles.iterator();
														while (iterator.hasNext()) {
															iterator.next().costs = new EnumMap<>(ResourceType.class);
															// As in the attack log, sizes are read with
															// ByteCodec.readInt and not checked by readSize.
															costCounts.add(Integer.valueOf(ByteCodec.readInt(reader)));
														}
														List<List<ResourceType>> costTypes = new ArrayList<>();
														int index = 0;
														for (Tile tile : animations.defenseLog.battles) {
															costTypes.add(new ArrayList<>());
															int costCount = costCounts.get(index);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																int ordinal = ByteCodec.readInt(reader);
																// Key ordinals outside the table fall back to
																// ResourceType.GOLD.
																ResourceType costType = ordinal >= 0 && ordinal < ResourceType.cachedValues().length
																		? ResourceType.cachedValues()[ordinal] : ResourceType.GOLD;
																costTypes.get(index).add(costType);
															}
															index++;
														}
														List<List<Integer>> costValues = new ArrayList<>();
														int valueIndex = 0;
														for (Tile tile : animations.defenseLog.battles) {
															costValues.add(new ArrayList<>());
															int costCount = costCounts.get(valueIndex);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																// Values are ints, grouped per battle like the keys.
																Integer costValue = ByteCodec.readInt(reader);
																costValues.get(valueIndex).add(costValue);
															}
															valueIndex++;
														}
														int putIndex = 0;
														for (Tile tile : animations.defenseLog.battles) {
															List<ResourceType> costType = costTypes.get(putIndex);
															List<Integer> costValue = costValues.get(putIndex);
															int costCount = costCounts.get(putIndex);
															for (int costIndex = 0; costIndex < costCount; costIndex++) {
																// A later put on the same ResourceType replaces the
																// earlier value.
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
											// Closes the defense battles list group.
											reader.endGroup();
											break;
										}
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// Closes the defense log group.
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
								// Kept as a raw long, unlike the tile endTime column, which is
								// wrapped in a Date.
								animations.userID = ByteCodec.readLong(reader);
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
								// newReplays is an int and the last field of the battle-log
								// section.
								animations.newReplays = ByteCodec.readInt(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					// Closes the battle-log section opened at the start of the READ branch.
					reader.endGroup();
					break;
				case RETURN:
					return false;
				default:
					break;
			}
		}
		return true;
	}

	/**
	 * The same bound as readCount, under another name and message: a size must lie between 0 and
	 * the bytes still available, inclusive. With 2 bytes left, a size of 3 throws IOException.
	 */
	private static int readSize(ByteReader reader) throws IOException {
		int size = ByteCodec.readInt(reader);
		if (size < 0 || size > reader.available()) {
			throw new IOException("Invalid list size: " + size);
		}
		return size;
	}

	// Each field after the first is present only when preceded by the marker value 42.
	protected void readLegacy(ByteReader reader, boolean force) throws IOException {
		// With force true, the && part is never evaluated, so no marker int is consumed. With
		// force false, an int is read and must equal 42. A non-42 int is still consumed: reading 7
		// leaves every field untouched and the 7 gone.
		if (force || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
			// header is replaced before its own readLegacy fills it, and that call receives force
			// false.
			header = new Header();
			header.readLegacy(reader, false);
			// The parts are nested. cityData is tried only after a header was read, and each later
			// part only after the one before it, so a missing marker ends the read at that point.
			if (reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
				// cityData is replaced only when its marker is found.
				cityData = new CityData();
				cityData.readLegacy(reader, false);
				if (reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
					// battles is read through Stats.readLegacy, the same type that writeTagged
					// labels kingdomInfo.
					battles = new Stats();
					battles.readLegacy(reader, false);
					if (reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
						// animations is replaced before the BattleLogs reads itself.
						animations = new BattleLogs();
						animations.readLegacy(reader, false);
						// The slot list needs its own 42 marker, like the other parts.
						if (reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
							// readSize rejects negative sizes and sizes above the remaining bytes.
							int size = readSize(reader);
							// skills is replaced only here. Without the marker it keeps its
							// earlier contents.
							skills = new ArrayList<>(size);
							for (int i = 0; i < size; i++) {
								Slot slot = new Slot();
								// Each Slot reads itself whole, row by row, unlike the columnar
								// tagged layout.
								slot.readLegacy(reader, false);
								skills.add(slot);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * No field names go into the stream, so position alone identifies each value. Moving, adding
	 * or dropping any write shifts everything after it, and every beginGroup must be matched by
	 * an endGroup in the same order. Boxed numbers, Dates and enums are unboxed with no null
	 * check, so any null field throws NullPointerException part way through the stream. Enums go
	 * out as ordinal(), so reordering or inserting enum constants changes the numbers written.
	 */
	@Override
	public void writeTagged(ByteWriter protocol) throws IOException {

		/* userInfo */
		protocol.write(16);
		// Opens the userInfo group that readCityInfo reads. It is closed after endTime.
		protocol.beginGroup();

		//userInfo.user
		protocol.write(16);
		// Opens the nested player group. readCityInfo allocates header.player when it sees this
		// field.
		protocol.beginGroup();

		protocol.write(16);
		// Each write(16) stands where the matching reader calls nextField(16, reader), one before
		// each value.
		ByteCodec.write(protocol, header.player.id.longValue());
		
		protocol.write(16);
		// The player name is written with ByteCodec's string form.
		ByteCodec.write(protocol, header.player.name);
		
		protocol.write(16);
		// Enums are written as ordinal(). readCityInfo maps the int back through
		// Rank.cachedValues().
		ByteCodec.write(protocol, header.player.rank.ordinal());
		
		protocol.write(16);
		// returnLevel is unboxed with intValue().
		ByteCodec.write(protocol, header.player.returnLevel.intValue());

		protocol.write(16);
		// clanId is unboxed as a long.
		ByteCodec.write(protocol, header.player.clanId.longValue());
		
		protocol.write(16);
		// The clanRole ordinal is decoded back through Role.cachedValues().
		ByteCodec.write(protocol, header.player.clanRole.ordinal());
		
		protocol.write(16);
		ByteCodec.write(protocol, header.player.avatarId.longValue());
		
		protocol.write(16);
		// avatarRank is written as a Rank ordinal.
		ByteCodec.write(protocol, header.player.avatarRank.ordinal());
		
		protocol.write(16);
		ByteCodec.write(protocol, header.player.avatarLevel.intValue());

		//end userInfo.user
		protocol.endGroup();

		protocol.write(16);
		// cityLevel follows the player group inside userInfo.
		ByteCodec.write(protocol, header.cityLevel.intValue());

		protocol.write(16);
		// cityName is a string.
		ByteCodec.write(protocol, header.cityName);

		protocol.write(16);
		// cityId is a long.
		ByteCodec.write(protocol, header.cityId.longValue());

		// This 32 is written on its own with no value after it. Its place between cityId and
		// rating is part of the layout.
		protocol.write(32);

		protocol.write(16);
		// rating goes out as a float, and readCityInfo reads it with readFloat.
		ByteCodec.write(protocol, header.rating.floatValue());

		protocol.write(16);
		ByteCodec.write(protocol, header.startTime.longValue());

		protocol.write(16);
		// endTime is the last userInfo value before the group closes.
		ByteCodec.write(protocol, header.endTime.longValue());
		
		//end userInfo
		protocol.endGroup();

		/* cityData */
		protocol.write(16);
		// Opens the cityData group that readWorldData reads.
		protocol.beginGroup();

		protocol.write(16);
		// cityData.id and ownerId are longs.
		ByteCodec.write(protocol, cityData.id.longValue());
		
		protocol.write(16);
		ByteCodec.write(protocol, cityData.ownerId.longValue());
		
		//tiles
		protocol.write(16);
		// Opens the tiles group.
		protocol.beginGroup();
		
		// The tile count is written once, straight after beginGroup with no 16 before it. Every
		// per-tile column below holds exactly this many values, in the list's iteration order.
		ByteCodec.write(protocol, cityData.tiles.size());

		protocol.write(16);
		// One long per tile. readWorldData fills the tile ids in the same list order.
		for (Tile2 tile : cityData.tiles) {
			ByteCodec.write(protocol, tile.id.longValue());
		}

		protocol.write(16);
		// Nested position group, with the x column and then the y column.
		protocol.beginGroup();

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ByteCodec.write(protocol, tile.position.x.floatValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ByteCodec.write(protocol, tile.position.y.floatValue());
		}

		// Closes the tile position group.
		protocol.endGroup();

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// BuildingType ordinal per tile.
			ByteCodec.write(protocol, tile.type.ordinal());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// level is one int per tile.
			ByteCodec.write(protocol, tile.level.intValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// Dates go out as getTime() longs, and readWorldData wraps each back in a Date.
			ByteCodec.write(protocol, tile.buildStartTime.getTime());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ByteCodec.write(protocol, tile.buildEndTime.getTime());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ByteCodec.write(protocol, tile.lastCollectTime.getTime());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// storedAmount is a long per tile.
			ByteCodec.write(protocol, tile.storedAmount.longValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// hitPoints is an int per tile.
			ByteCodec.write(protocol, tile.hitPoints.intValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ByteCodec.write(protocol, tile.upgradeTime.getTime());
		}

		//tiles.units: one size per tile, then each column over all tiles
		protocol.write(16);
		// Opens the tile slot group.
		protocol.beginGroup();

		// The sizes follow beginGroup directly with no 16 before them, like the tile count above.
		for (Tile2 tile : cityData.tiles) {
			// One size per tile, all before the first slot column. Tiles with 2 and 0 slots write
			// 2 then 0, and each column then holds two values.
			ByteCodec.write(protocol, tile.slots.size());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Slot s: tile.slots) {
				// unitType, count, level, trainingCount and capacity is the column order
				// readWorldData expects for tile slots.
				ByteCodec.write(protocol, s.unitType.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Slot s: tile.slots) {
				ByteCodec.write(protocol, s.count.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Slot s: tile.slots) {
				ByteCodec.write(protocol, s.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Slot s: tile.slots) {
				ByteCodec.write(protocol, s.trainingCount.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Slot s: tile.slots) {
				ByteCodec.write(protocol, s.capacity.intValue());
			}
		}

		//end tiles.units
		protocol.endGroup();

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// Back in the tile group: workerCount per tile.
			ByteCodec.write(protocol, tile.workerCount.intValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// Boost start and end go out via getTime().
			ByteCodec.write(protocol, tile.boostStartTime.getTime());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ByteCodec.write(protocol, tile.boostEndTime.getTime());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// damaged goes out as one boolean per tile.
			ByteCodec.write(protocol, tile.damaged.booleanValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// repairTime is the last tile column before the state group.
			ByteCodec.write(protocol, tile.repairTime.getTime());
		}

		//tiles.bundle
		protocol.write(16);
		// Opens the state group. readWorldData allocates a BuildingState per tile when it reads
		// this field.
		protocol.beginGroup();

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ByteCodec.write(protocol, tile.state.id.longValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// state.unitType ordinals are looked up in UnitType2 on the read side.
			ByteCodec.write(protocol, tile.state.unitType.ordinal());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// state.rarity is written as a Rarity ordinal.
			ByteCodec.write(protocol, tile.state.rarity.ordinal());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			ByteCodec.write(protocol, tile.state.level.intValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// experience is a long per tile.
			ByteCodec.write(protocol, tile.state.experience.longValue());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// rank is written with intValue(), not as an enum ordinal.
			ByteCodec.write(protocol, tile.state.rank.intValue());
		}

		//bundle.costs
		protocol.write(16);
		// Opens the costs group. The sizes for every tile come first, with no 16 before them.
		protocol.beginGroup();

		for (Tile2 tile : cityData.tiles) {
			// One cost count per tile.
			ByteCodec.write(protocol, tile.state.costs.size());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Cost cost: tile.state.costs) {
				// The cost columns are bonusType, value, level and endTime, each flattened across
				// all tiles' costs.
				ByteCodec.write(protocol, cost.bonusType.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Cost cost: tile.state.costs) {
				ByteCodec.write(protocol, cost.value.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Cost cost: tile.state.costs) {
				ByteCodec.write(protocol, cost.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Cost cost: tile.state.costs) {
				// endTime goes out as a raw long.
				ByteCodec.write(protocol, cost.endTime.longValue());
			}
		}
		
		//end bundle.costs, start items
		protocol.endGroup();

		protocol.write(16);
		// Opens the items group. Like costs, it starts with one size per tile.
		protocol.beginGroup();

		for (Tile2 tile : cityData.tiles) {
			ByteCodec.write(protocol, tile.state.items.size());
		}

		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Item item: tile.state.items) {
				// The item columns are type, quantity, itemId, level and rarity.
				ByteCodec.write(protocol, item.type.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Item item: tile.state.items) {
				ByteCodec.write(protocol, item.quantity.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Item item: tile.state.items) {
				// itemId is a long per item.
				ByteCodec.write(protocol, item.itemId.longValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Item item: tile.state.items) {
				ByteCodec.write(protocol, item.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			for (Item item: tile.state.items) {
				ByteCodec.write(protocol, item.rarity.ordinal());
			}
		}
		
		//end items, start research map
		protocol.endGroup();
		
		// Research is not a group: one 16, then every tile's map size, then all keys, then all
		// values.
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// Sizes come from the map's size(), so a map with 3 entries writes 3 here and later 3
			// keys and 3 values.
			ByteCodec.write(protocol, tile.state.research.size());
		}

		//keys first, remembering their order so the values follow in the same order
		Map<Map<ResearchType, Integer>, List<ResearchType>> researches = new HashMap<Map<ResearchType, Integer>, List<ResearchType>>();
		// Tiles whose research maps are equal share one HashMap entry. The later tile's put
		// replaces that list with a new one before its keys are added again.
		for (Tile2 tile : cityData.tiles) {
			researches.put(tile.state.research, new ArrayList<ResearchType>());
			for (ResearchType researchType : tile.state.research.keySet()) {
				// Each key's ordinal is written and remembered in the same step.
				ByteCodec.write(protocol, researchType.ordinal());
				researches.get(tile.state.research).add(researchType);
			}
		}
		for (Tile2 tile : cityData.tiles) {
			for (ResearchType researchType : researches.get(tile.state.research)) {
				// Values are written by looking up each remembered key, so they come out in the
				// order the keys went out.
				ByteCodec.write(protocol, tile.state.research.get(researchType).intValue());
			}
		}
		
		protocol.write(16);
		for (Tile2 tile : cityData.tiles) {
			// lastUpdateTime is the last state column.
			ByteCodec.write(protocol, tile.state.lastUpdateTime.getTime());
		}
		
		//end bundle, end tiles
		protocol.endGroup();
		// The endGroup before this closes state, and this one closes tiles.
		protocol.endGroup();
		
		//buildings
		protocol.write(16);
		// Opens the obstacles group.
		protocol.beginGroup();
		
		// The building count likewise follows beginGroup with no 16 before it. Every building
		// column below has this many entries.
		ByteCodec.write(protocol, cityData.obstacles.size());
		
		protocol.write(16);
		for (Building2 building : cityData.obstacles) {
			// Obstacle ids are longs.
			ByteCodec.write(protocol, building.id.longValue());
		}
		
		protocol.write(16);
		// Obstacle position subgroup, x then y.
		protocol.beginGroup();
		
		protocol.write(16);		
		for (Building2 building : cityData.obstacles) {
			ByteCodec.write(protocol, building.position.x.floatValue());
		}
		
		protocol.write(16);		
		for (Building2 building : cityData.obstacles) {
			ByteCodec.write(protocol, building.position.y.floatValue());
		}
		
		// Closes the obstacle position group.
		protocol.endGroup();
		
		protocol.write(16);		
		for (Building2 building : cityData.obstacles) {
			// BuildingType2 ordinal per obstacle.
			ByteCodec.write(protocol, building.type.ordinal());
		}
		
		protocol.write(16);		
		for (Building2 building : cityData.obstacles) {
			// createdTime goes out via getTime().
			ByteCodec.write(protocol, building.createdTime.getTime());
		}
		
		protocol.write(16);		
		for (Building2 building : cityData.obstacles) {
			// reward is a long per obstacle.
			ByteCodec.write(protocol, building.reward.longValue());
		}
		
		// Closes obstacles.
		protocol.endGroup();
		
		//cityData cont.
		
		protocol.write(16);
		// lastVisitTime is written via getTime(). createdTime and updatedTime, below, are already
		// longs.
		ByteCodec.write(protocol, cityData.lastVisitTime.getTime());
		
		protocol.write(16);
		// Terrain ordinal.
		ByteCodec.write(protocol, cityData.terrain.ordinal());
		
		protocol.write(16);
		// The city rating is a float.
		ByteCodec.write(protocol, cityData.rating.floatValue());
		
		protocol.write(16);
		ByteCodec.write(protocol, cityData.createdTime.longValue());
		
		protocol.write(16);
		ByteCodec.write(protocol, cityData.updatedTime.longValue());
		
		protocol.write(16);
		// The city level is an int.
		ByteCodec.write(protocol, cityData.level.intValue());
		
		protocol.write(16);
		// Opens the abilities group. Its count follows directly.
		protocol.beginGroup();
		
		// The ability count, read back by readCount.
		ByteCodec.write(protocol, cityData.abilities.size());
		
		protocol.write(16);
		for (Ability ability : cityData.abilities) {
			// BuildingType ordinal per ability.
			ByteCodec.write(protocol, ability.buildingType.ordinal());
		}
		
		protocol.write(16);
		for (Ability ability : cityData.abilities) {
			ByteCodec.write(protocol, ability.count.intValue());
		}
		
		// Closes abilities.
		protocol.endGroup();
		
		protocol.write(16);
		// revision is the last cityData value.
		ByteCodec.write(protocol, cityData.revision.longValue());
		
		//end cityData
		protocol.endGroup();
		
		/* kingdomInfo */
		protocol.write(16);
		// Opens kingdomInfo, which readStats reads into battles.
		protocol.beginGroup();
		
		protocol.write(16);
		// battles.id is a long.
		ByteCodec.write(protocol, battles.id.longValue());
		
		protocol.write(16);
		// battles.name is a string.
		ByteCodec.write(protocol, battles.name);
		
		protocol.write(16);
		// combatant is a struct nested inside battles, with fields head, feet, mainHand, offHand,
		// battleArtifactId and artifactLevel in that order.
		protocol.beginGroup();
		
		protocol.write(16);
		// head and feet are ints.
		ByteCodec.write(protocol, battles.combatant.head.intValue());
		
		protocol.write(16);
		ByteCodec.write(protocol, battles.combatant.feet.intValue());
		
		protocol.write(16);
		// mainHand and offHand go out as Category ordinals.
		ByteCodec.write(protocol, battles.combatant.mainHand.ordinal());

		protocol.write(16);
		ByteCodec.write(protocol, battles.combatant.offHand.ordinal());
		
		protocol.write(16);
		// battleArtifactId and artifactLevel are ints.
		ByteCodec.write(protocol, battles.combatant.battleArtifactId.intValue());
		
		protocol.write(16);
		ByteCodec.write(protocol, battles.combatant.artifactLevel.intValue());
		
		//end kingdomInfo
		protocol.endGroup();
		// The endGroup before this closes combatant, and this one closes kingdomInfo.
		protocol.endGroup();
		
		/* battleLogs */
		protocol.write(16);
		// Opens the battleLogs section that readBattleLogs reads.
		protocol.beginGroup();
		
		//attacks
		protocol.write(16);
		// Opens the attack log.
		protocol.beginGroup();
		
		protocol.write(16);
		// Opens the attack battles list. Its size follows immediately.
		protocol.beginGroup();
		
		// Battle count. Every column through costs holds this many values.
		ByteCodec.write(protocol, animations.attackLog.battles.size());
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// battleId is a long per battle.
			ByteCodec.write(protocol, ti.battleId.longValue());
		}
		
		//attacker
		protocol.write(16);
		// Opens the attacker group, with nine columns.
		protocol.beginGroup();
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// attacker.id is a long per battle.
			ByteCodec.write(protocol, ti.attacker.id.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// Names are written once per battle.
			ByteCodec.write(protocol, ti.attacker.name);
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// The attacker rank is a Rank ordinal.
			ByteCodec.write(protocol, ti.attacker.rank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attacker.returnLevel.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attacker.clanId.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// The attacker clanRole is a Role ordinal.
			ByteCodec.write(protocol, ti.attacker.clanRole.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attacker.avatarId.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attacker.avatarRank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attacker.avatarLevel.intValue());
		}
		
		// Closes attacker.
		protocol.endGroup();
		
		//attacker kingdom
		protocol.write(16);
		// Opens attackerUnits: id, name, then the combatant subgroup.
		protocol.beginGroup();

		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.id.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.name);
		}
		protocol.write(16);
		// Opens attackerUnits.combatant.
		protocol.beginGroup();
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.combatant.head.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.combatant.feet.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// Category ordinals for mainHand, then offHand.
			ByteCodec.write(protocol, ti.attackerUnits.combatant.mainHand.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.combatant.offHand.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.combatant.battleArtifactId.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.combatant.artifactLevel.intValue());
		}

		//end attacker kingdom (location, kingdom)
		protocol.endGroup();
		// Closes attackerUnits after its combatant.
		protocol.endGroup();

		//defender
		protocol.write(16);
		// Opens defender, with the same nine columns as attacker.
		protocol.beginGroup();

		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defender.id.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defender.name);
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// The defender rank is a Rank ordinal.
			ByteCodec.write(protocol, ti.defender.rank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defender.returnLevel.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defender.clanId.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defender.clanRole.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defender.avatarId.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defender.avatarRank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defender.avatarLevel.intValue());
		}
		
		protocol.endGroup();
		
		//defender kingdom
		protocol.write(16);
		// Opens defenderUnits.
		protocol.beginGroup();
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.id.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol,ti.defenderUnits.name);
		}
		
		protocol.write(16);
		// Opens defenderUnits.combatant.
		protocol.beginGroup();
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.head.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.feet.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.mainHand.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.offHand.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.battleArtifactId.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.artifactLevel.intValue());
		}
		
		//end defender kingdom (location, kingdom)
		protocol.endGroup();
		// Closes defenderUnits.
		protocol.endGroup();
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// winner per battle, back at the battle level.
			ByteCodec.write(protocol, ti.winner.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// fake is one boolean per battle.
			ByteCodec.write(protocol, ti.fake.booleanValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// seedFirstRoll is a long.
			ByteCodec.write(protocol, ti.seedFirstRoll.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// endTime is written as getTime().
			ByteCodec.write(protocol, ti.endTime.getTime());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// BattleType ordinal.
			ByteCodec.write(protocol, ti.battleType.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// Terrain ordinal.
			ByteCodec.write(protocol, ti.terrain.ordinal());
		}

		//units
		protocol.write(16);
		// Opens the battle slots group. The sizes come first.
		protocol.beginGroup();
		
		for (Tile ti: animations.attackLog.battles) {
			// One size per battle.
			ByteCodec.write(protocol, ti.slots.size());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			for (Slot s: ti.slots) {
				// The slot columns here are unitType, level, startHealth, endHealth and
				// chewedSlot.
				ByteCodec.write(protocol, s.unitType.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			for (Slot s: ti.slots) {
				ByteCodec.write(protocol, s.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			for (Slot s: ti.slots) {
				ByteCodec.write(protocol, s.startHealth.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			for (Slot s: ti.slots) {
				ByteCodec.write(protocol, s.endHealth.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			for (Slot s: ti.slots) {
				ByteCodec.write(protocol, s.chewedSlot.intValue());
			}
		}
		
		//end units
		protocol.endGroup();

		//buildings
		protocol.write(16);
		// Opens the battle buildings group. The sizes come first.
		protocol.beginGroup();
		
		for (Tile ti: animations.attackLog.battles) {
			// One building count per battle.
			ByteCodec.write(protocol, ti.buildings.size());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			for (Building b : ti.buildings) {
				// Building unitType ordinal, read back through UnitType.
				ByteCodec.write(protocol, b.unitType.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			for (Building b : ti.buildings) {
				ByteCodec.write(protocol, b.rarity.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			for (Building b : ti.buildings) {
				ByteCodec.write(protocol, b.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			for (Building b : ti.buildings) {
				// specialBuff is one boolean per building.
				ByteCodec.write(protocol, b.specialBuff.booleanValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			for (Building b : ti.buildings) {
				ByteCodec.write(protocol, b.ascension.intValue());
			}
		}
		
		//end buildings
		protocol.endGroup();
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// dispelled per battle.
			ByteCodec.write(protocol, ti.dispelled.booleanValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// The time fields go out as ints.
			ByteCodec.write(protocol, ti.completionTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.expirationTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.waitTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.returnTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.actualCompletionTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.actualExpirationTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.actualWaitTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.actualReturnTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// tile is an int.
			ByteCodec.write(protocol, ti.tile.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// vaultPercentPerMobileResource is a long.
			ByteCodec.write(protocol, ti.vaultPercentPerMobileResource.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// zoneName is a string per battle.
			ByteCodec.write(protocol, ti.zoneName);
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// Status ordinal.
			ByteCodec.write(protocol, ti.zoneStatus.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// originDistance is an int.
			ByteCodec.write(protocol, ti.originDistance.intValue());
		}
		
		// A lone 32 sits between originDistance and nextZoneCaptureDefenderBattleId. The defenses block has one in the same
		// place, and both must stay put.
		protocol.write(32);
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// nextZoneCaptureDefenderBattleId is an int.
			ByteCodec.write(protocol, ti.nextZoneCaptureDefenderBattleId.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// Multiplier ordinal.
			ByteCodec.write(protocol, ti.zoneRewardPointsMultiplier.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// Bonus ordinal.
			ByteCodec.write(protocol, ti.bonusToApply.ordinal());
		}
		
		//ally
		protocol.write(16);
		// Opens the attackerTeam group, with the same nine columns as attacker.
		protocol.beginGroup();
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.id.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.name);
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.rank.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.returnLevel.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.clanId.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.clanRole.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.avatarId.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.avatarRank.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.avatarLevel.intValue());
		}
		
		//end ally
		protocol.endGroup();

		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			// shardCost through targetLevel follow, one value per battle each.
			ByteCodec.write(protocol, ti.shardCost.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.docked.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.smasher.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.showdown.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.constructionProgress.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.constructionSpeedUp.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.unitCount.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.technologyType.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.targetLevel.intValue());
		}
		
		// Costs follow the same plan as research: one 16, sizes for all battles, then keys, then
		// values.
		protocol.write(16);
		for (Tile ti: animations.attackLog.battles) {
			ByteCodec.write(protocol, ti.costs.size());
		}
		
		//keys first, remembering their order so the values follow in the same order
		Map<Map<ResourceType, Integer>, List<ResourceType>> resourceOrder = new HashMap<Map<ResourceType, Integer>, List<ResourceType>>();
		for (Tile ti: animations.attackLog.battles) {
			// resourceOrder remembers the key order per costs map. Equal maps share an entry, as
			// with researches.
			resourceOrder.put(ti.costs, new ArrayList<ResourceType>());
			for (ResourceType r : ti.costs.keySet()) {
				ByteCodec.write(protocol,r.ordinal());
				resourceOrder.get(ti.costs).add(r);
			}
		}
		for (Tile ti: animations.attackLog.battles) {
			for (ResourceType r : resourceOrder.get(ti.costs)) {
				// Values follow in the remembered key order.
				ByteCodec.write(protocol, ti.costs.get(r).intValue());
			}
		}
		
		//end entries, end attacks
		protocol.endGroup();
		// The endGroup before this closes the battles list, and this one closes the attack log.
		protocol.endGroup();
		
		//defenses
		protocol.write(16);
		// Opens the defense log, written in the same order as the attack log.
		protocol.beginGroup();
		
		protocol.write(16);
		// Opens the defense battles list.
		protocol.beginGroup();
		
		// The defense battle count.
		ByteCodec.write(protocol, animations.defenseLog.battles.size());
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.battleId.longValue());
		}
		
		//attacker
		protocol.write(16);
		// Opens the defense log attacker group.
		protocol.beginGroup();
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attacker.id.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attacker.name);
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attacker.rank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attacker.returnLevel.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attacker.clanId.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attacker.clanRole.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attacker.avatarId.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attacker.avatarRank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attacker.avatarLevel.intValue());
		}
		
		protocol.endGroup();
		
		//attacker kingdom
		protocol.write(16);
		// Opens the defense log attackerUnits group.
		protocol.beginGroup();

		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.id.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.name);
		}
		protocol.write(16);
		// Opens its combatant group.
		protocol.beginGroup();
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.combatant.head.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.combatant.feet.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.combatant.mainHand.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.combatant.offHand.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.combatant.battleArtifactId.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerUnits.combatant.artifactLevel.intValue());
		}

		//end attacker kingdom (location, kingdom)
		protocol.endGroup();
		// Closes attackerUnits.
		protocol.endGroup();

		//defender
		protocol.write(16);
		// Opens the defense log defender group.
		protocol.beginGroup();

		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defender.id.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defender.name);
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defender.rank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defender.returnLevel.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defender.clanId.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defender.clanRole.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defender.avatarId.longValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defender.avatarRank.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defender.avatarLevel.intValue());
		}
		
		protocol.endGroup();
		
		//defender kingdom
		protocol.write(16);
		// Opens the defense log defenderUnits group.
		protocol.beginGroup();
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.id.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol,ti.defenderUnits.name);
		}
		
		protocol.write(16);
		// Opens its combatant group.
		protocol.beginGroup();
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.head.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.feet.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.mainHand.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.offHand.ordinal());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.battleArtifactId.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.defenderUnits.combatant.artifactLevel.intValue());
		}
		
		//end defender kingdom (location, kingdom)
		protocol.endGroup();
		// Closes defenderUnits.
		protocol.endGroup();
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			// winner per defense battle.
			ByteCodec.write(protocol, ti.winner.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.fake.booleanValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.seedFirstRoll.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.endTime.getTime());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.battleType.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.terrain.ordinal());
		}

		//units
		protocol.write(16);
		// Opens the defense slots group.
		protocol.beginGroup();
		
		for (Tile ti: animations.defenseLog.battles) {
			// One slot count per defense battle.
			ByteCodec.write(protocol, ti.slots.size());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			for (Slot s: ti.slots) {
				ByteCodec.write(protocol, s.unitType.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			for (Slot s: ti.slots) {
				ByteCodec.write(protocol, s.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			for (Slot s: ti.slots) {
				ByteCodec.write(protocol, s.startHealth.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			for (Slot s: ti.slots) {
				ByteCodec.write(protocol, s.endHealth.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			for (Slot s: ti.slots) {
				ByteCodec.write(protocol, s.chewedSlot.intValue());
			}
		}
		
		//end units
		protocol.endGroup();

		//buildings
		protocol.write(16);
		// Opens the defense buildings group.
		protocol.beginGroup();
		
		for (Tile ti: animations.defenseLog.battles) {
			// One building count per defense battle.
			ByteCodec.write(protocol, ti.buildings.size());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			for (Building b : ti.buildings) {
				ByteCodec.write(protocol, b.unitType.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			for (Building b : ti.buildings) {
				ByteCodec.write(protocol, b.rarity.ordinal());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			for (Building b : ti.buildings) {
				ByteCodec.write(protocol, b.level.intValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			for (Building b : ti.buildings) {
				ByteCodec.write(protocol, b.specialBuff.booleanValue());
			}
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			for (Building b : ti.buildings) {
				ByteCodec.write(protocol, b.ascension.intValue());
			}
		}
		
		//end buildings
		protocol.endGroup();
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			// dispelled per defense battle.
			ByteCodec.write(protocol, ti.dispelled.booleanValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.completionTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.expirationTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.waitTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.returnTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.actualCompletionTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.actualExpirationTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.actualWaitTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.actualReturnTime.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.tile.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.vaultPercentPerMobileResource.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.zoneName);
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.zoneStatus.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.originDistance.intValue());
		}
		
		// The lone 32 in the defense log, in the same place as the one in the attack log.
		protocol.write(32);
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.nextZoneCaptureDefenderBattleId.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.zoneRewardPointsMultiplier.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.bonusToApply.ordinal());
		}
		
		//ally
		protocol.write(16);
		// Opens the defense log attackerTeam group.
		protocol.beginGroup();
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.id.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.name);
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.rank.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.returnLevel.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.clanId.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.clanRole.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.avatarId.longValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.avatarRank.ordinal());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.attackerTeam.avatarLevel.intValue());
		}
		
		//end ally
		protocol.endGroup();

		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			// shardCost per defense battle.
			ByteCodec.write(protocol, ti.shardCost.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.docked.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.smasher.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.showdown.booleanValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.constructionProgress.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.constructionSpeedUp.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.unitCount.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.technologyType.intValue());
		}
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			ByteCodec.write(protocol, ti.targetLevel.intValue());
		}
		
		protocol.write(16);
		for (Tile ti: animations.defenseLog.battles) {
			// One cost count per defense battle, before all keys.
			ByteCodec.write(protocol, ti.costs.size());
		}
		
		Map<Map<ResourceType, Integer>, List<ResourceType>> resourceOrder1 = new HashMap<Map<ResourceType, Integer>, List<ResourceType>>();
		for (Tile ti: animations.defenseLog.battles) {
			// resourceOrder1 plays the same part for the defense log as resourceOrder does for the
			// attack log.
			resourceOrder1.put(ti.costs, new ArrayList<ResourceType>());
			for (ResourceType r : ti.costs.keySet()) {
				ByteCodec.write(protocol,r.ordinal());
				resourceOrder1.get(ti.costs).add(r);
			}
		}
		for (Tile ti: animations.defenseLog.battles) {
			for (ResourceType r : resourceOrder1.get(ti.costs)) {
				// Values follow in the remembered key order.
				ByteCodec.write(protocol, ti.costs.get(r).intValue());
			}
		}
		
		//end entries, end defenses
		protocol.endGroup();
		// Closes the defense log.
		protocol.endGroup();
		
		protocol.write(16);
		// userID goes out as a long after both logs.
		ByteCodec.write(protocol, animations.userID.longValue());
		
		protocol.write(16);
		// newReplays is the last battleLogs value.
		ByteCodec.write(protocol, animations.newReplays.intValue());
		
		//end battleLogs
		protocol.endGroup();
		
		/* units */
		protocol.write(16);
		// Opens the top-level units group. Its count is read back by the inline check in
		// readVisits.
		protocol.beginGroup();
		// The count comes straight after beginGroup.
		ByteCodec.write(protocol, skills.size());
		
		protocol.write(16);
		for (Slot s : skills) {
			// The columns are unitType, level, count, trainingCount and capacity, the order
			// readVisits reads.
			ByteCodec.write(protocol, s.unitType.ordinal());
		}
		
		protocol.write(16);
		for (Slot s : skills) {
			ByteCodec.write(protocol, s.level.intValue());
		}
		
		protocol.write(16);
		for (Slot s : skills) {
			ByteCodec.write(protocol, s.count.intValue());
		}
		
		protocol.write(16);
		for (Slot s : skills) {
			ByteCodec.write(protocol, s.trainingCount.intValue());
		}
		
		protocol.write(16);
		for (Slot s : skills) {
			ByteCodec.write(protocol, s.capacity.intValue());
		}
		
		//end units
		protocol.endGroup();
	}

	/**
	 * Nested encoding puts 42 before each part and lets the part write its own content, so the
	 * layout of each part lies in its own writeLegacy.
	 */
	@Override
	public void writeLegacy(ByteWriter out) throws IOException {

		/* userInfo */
		ByteCodec.write(out, 42); //field header
		// Each part writes its own body after the 42.
		header.writeLegacy(out);
		
		/* cityData */
		ByteCodec.write(out, 42); //field header
		// cityData writes its own legacy body.
		cityData.writeLegacy(out);
		
		/* kingdomInfo */
		ByteCodec.write(out, 42); //field header
		// battles writes the Stats legacy body.
		battles.writeLegacy(out);
		
		/* battleLogs */
		ByteCodec.write(out, 42); //field header
		// animations writes both logs through BattleLogs.
		animations.writeLegacy(out);
		
		/* units */
		ByteCodec.write(out, 42);
		// Units are written row by row here, as a count and then each Slot whole, unlike the
		// columns in writeTagged. An empty list writes just 42 and 0.
		ByteCodec.write(out, skills.size());
		// Each Slot writes its whole row before the next one.
		for (Slot s : skills) {
			s.writeLegacy(out);
		}
	}

	/**
	 * Builds one line from each part's own toString, labelled userInfo, cityData, kingdomInfo,
	 * battleLogs and units, the section names used in writeTagged rather than the field names.
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("userInfo=").append(header);
		sb.append(", cityData=").append(cityData);
		sb.append(", kingdomInfo=").append(battles);
		sb.append(", battleLogs=").append(animations);
		// skills prints through List.toString, so an empty list shows as [].
		sb.append(", units=").append(skills);
		return "VisitCityResponse [" + sb.toString() + "]";
	}
}
