package com.prirevik.titanempires2.save;

import com.prirevik.common.serial.Message;
import com.prirevik.common.serial.io.ByteReader;
import com.prirevik.common.serial.io.ReadUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;

/**
 * Wire message whose fields are read strictly in stream order, each announced by nextField;
 * reordering any read here misaligns every later field.
 */
public class BootData extends Message {
	public Long timestamp = 0L;
	
	public Header header = new Header();
	
	public BattleData battle = new BattleData();
	
	public Boolean paused = false;
	
	public List<CityData> entries = new ArrayList<CityData>(0);
	
	public Integer count = 0;
	
	public AttackResults buildings = new AttackResults();	

	/**
	 * Reads {@link #battle} and its nested objects; returns false when the stream asks to stop.
	 */
	protected boolean readBattle(ByteReader in) throws IOException {
		// With no bytes left, battle keeps whatever it already holds and the method still reports
		// true.
		if (in.available() != 0) {
			// READ means the field's bytes follow; RETURN stops the whole read. Any other result
			// reads nothing and moves on to the next field, leaving that field at its default.
			switch (this.nextField(16, in)) {
				case READ:
					in.beginGroup();
					// A fresh object is built, so fields absent from the stream take BattleData's
					// defaults rather than values from an earlier read.
					battle = new BattleData();
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								in.beginGroup();
								// stats is replaced only when this field is READ; otherwise it
								// keeps what the new BattleData set.
								battle.stats = new Stats();
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											battle.stats.id = ReadUtils.readLong(in);
											break;
										// Returning here leaves battle assigned with only the
										// fields read so far; no later field is read.
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											battle.stats.ratio = ReadUtils.readDouble(in);
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											in.beginGroup();
											battle.stats.combatant = new Combatant();
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														battle.stats.combatant.level = ReadUtils.readInt(in);
														break;
													case RETURN: return false;
												}
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														battle.stats.combatant.experience = ReadUtils.readInt(in);
														break;
													case RETURN: return false;
												}
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														int ordinalPrimaryCategory = ReadUtils.readInt(in);
														// Out-of-range ordinals fall back rather than throw.
														// With 5 categories, 0..4 map directly, while -1 or
														// 5 become Category.DEFAULT.
														battle.stats.combatant.primaryCategory = (ordinalPrimaryCategory >= 0 && ordinalPrimaryCategory < Category.getValues().length) ? Category.getValues()[ordinalPrimaryCategory] : Category.DEFAULT;
														break;
													case RETURN: return false;
												}
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														int ordinalSecondaryCategory = ReadUtils.readInt(in);
														battle.stats.combatant.secondaryCategory = (ordinalSecondaryCategory >= 0 && ordinalSecondaryCategory < Category.getValues().length) ? Category.getValues()[ordinalSecondaryCategory] : Category.DEFAULT;
														break;
													case RETURN: return false;
												}
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														battle.stats.combatant.attack = ReadUtils.readInt(in);
														break;
													case RETURN: return false;
												}
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														battle.stats.combatant.defense = ReadUtils.readInt(in);
														break;
													case RETURN: return false;
												}
											}
											// This closes the group opened for combatant, and must
											// run after its last sub-field so the stats fields
											// that follow line up.
											in.endGroup();
											break;
										case RETURN: return false;
									}
								}
								in.endGroup();
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								battle.score = ReadUtils.readInt(in);
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								battle.rating = ReadUtils.readDouble(in);
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								int ordinalVisibility = ReadUtils.readInt(in);
								// An unknown ordinal becomes PRIVATE, which cannot be told apart
								// from a stored PRIVATE.
								battle.visibility = (ordinalVisibility >= 0 && ordinalVisibility < Visibility.getValues().length) ? Visibility.getValues()[ordinalVisibility] : Visibility.PRIVATE;
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								battle.rank = ReadUtils.readInt(in);
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								battle.duration = ReadUtils.readFloat(in);
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								int ordinalCurrency = ReadUtils.readInt(in);
								// An unknown ordinal becomes COPPER.
								battle.currency = (ordinalCurrency >= 0 && ordinalCurrency < Currency.getValues().length) ? Currency.getValues()[ordinalCurrency] : Currency.COPPER;
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								battle.cost = ReadUtils.readInt(in);
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								battle.reward = ReadUtils.readInt(in);
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								battle.bonus = ReadUtils.readInt(in);
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								battle.startTime = ReadUtils.readLong(in);
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								battle.endTime = ReadUtils.readLong(in);
								break;
							case RETURN: return false;
						}
					}
					in.endGroup();
					break;
				case RETURN: return false;
			}
		}
		return true;
	}
	
	/**
	 * Reads {@link #buildings} and its nested lists; returns false when the stream asks to stop.
	 * List elements are created first, then each field is read for every element in turn.
	 */
	protected boolean readBuildings(ByteReader in) throws IOException {
		if (in.available() != 0) {
			switch (this.nextField(16, in)) {
				case READ:
					in.beginGroup();
					// A fresh AttackResults is built, so lists and fields not in the stream keep
					// its defaults.
					buildings = new AttackResults();
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								buildings.name = ReadUtils.readString(in);
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								in.beginGroup();
								// The element count comes before any element data. The whole list
								// is stored column by column: one field for every element, then
								// the next field.
								int numberExtras = ReadUtils.readInt(in);
								// Rejects the count before it sizes the list below.
								checkElementCount(numberExtras, in);
								buildings.buildingExtras = new ArrayList<CombatBuildingExtra>(numberExtras);
								// Every element must exist before the first column is read,
								// because each column loop writes into every element.
								for (int i = 0; i < numberExtras; i++) {
									CombatBuildingExtra val;
									{
										val = new CombatBuildingExtra();
									}
									buildings.buildingExtras.add(val);
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											// One value per element, in list order. With 3 extras,
											// this reads 3 longs back to back.
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.id = ReadUtils.readLong(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.angle = ReadUtils.readFloat(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.type = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.level = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.x = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.y = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.health = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.maxHealth = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.damageDealt = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.damageTaken = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											// map sizes first, then all keys, then all values
											List<Integer> actualResources_outerlen = new ArrayList<Integer>();
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												// Each extra gets a new empty map even when its size
												// is 0, replacing any earlier map.
												extra.actualResources = new EnumMap<ResourceType2, Integer>(ResourceType2.class);
												actualResources_outerlen.add(ReadUtils.readInt(in));
											}
											List<List<ResourceType2>> actualResources_outerkey = new ArrayList<List<ResourceType2>>();
											int actualResources_outeri = 0;
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												actualResources_outerkey.add(new ArrayList<ResourceType2>());
												// Inner sizes are not checked by checkElementCount;
												// a negative size reads nothing and leaves that map
												// empty.
												int actualResources_innerlen = actualResources_outerlen.get(actualResources_outeri);
												for (int actualResources_i = 0; actualResources_i < actualResources_innerlen; actualResources_i++) {
													int actualResources_ordinalval = ReadUtils.readInt(in);
													// An unknown key ordinal becomes GOLD, so it can
													// land on the same key as a real GOLD entry.
													ResourceType2 ordinalval = (actualResources_ordinalval >= 0 && actualResources_ordinalval < ResourceType2.getValues().length) ? ResourceType2.getValues()[actualResources_ordinalval] : ResourceType2.GOLD;
													actualResources_outerkey.get(actualResources_outeri).add(ordinalval);
												}
												actualResources_outeri++;
											}
											List<List<Integer>> actualResources_outerval = new ArrayList<List<Integer>>();
											int actualResources_outeri1 = 0;
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												actualResources_outerval.add(new ArrayList<Integer>());
												int actualResources_innerlen1 = actualResources_outerlen.get(actualResources_outeri1);
												for (int actualResources_i1 = 0; actualResources_i1 < actualResources_innerlen1; actualResources_i1++) {
													Integer val_obj = ReadUtils.readInt(in);
													actualResources_outerval.get(actualResources_outeri1).add(val_obj);
												}
												actualResources_outeri1++;
											}
											int actualResources_outeri2 = 0;
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												List<ResourceType2> actualResources_key = actualResources_outerkey.get(actualResources_outeri2);
												List<Integer> actualResources_val = actualResources_outerval.get(actualResources_outeri2);
												int actualResources_len = actualResources_outerlen.get(actualResources_outeri2);
												for (int actualResources_i2 = 0; actualResources_i2 < actualResources_len; actualResources_i2++) {
													// EnumMap.put overwrites, so when keys repeat the
													// later value wins and the map holds fewer entries
													// than its read size.
													extra.actualResources.put(actualResources_key.get(actualResources_i2), actualResources_val.get(actualResources_i2));
												}
												actualResources_outeri2++;
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.lootedAmount = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.storedAmount = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.capacity = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (CombatBuildingExtra extra : buildings.buildingExtras) {
												extra.productionRate = ReadUtils.readInt(in);
											}
											break;
										case RETURN: return false;
									}
								}
								in.endGroup();
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								in.beginGroup();
								int numberGuilds = ReadUtils.readInt(in);
								// Same bound as for buildingExtras, checked before the list is
								// sized.
								checkElementCount(numberGuilds, in);
								buildings.guilds = new ArrayList<Guild>(numberGuilds);
								// All guilds exist before any guild column is read.
								for (int i = 0; i < numberGuilds; i++) {
									Guild val;
									{
										val = new Guild();
									}
									buildings.guilds.add(val);
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											in.beginGroup();
											// Every guild gets a new Slot before its columns, so
											// each slot column can write into every guild without
											// a null check.
											for (Guild guild : buildings.guilds) {
												guild.slot = new Slot();
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														for (Guild guild : buildings.guilds) {
															int unitType = ReadUtils.readInt(in);
															// An unknown unit ordinal becomes UnitType2.DEFAULT.
															guild.slot.unitType = (unitType >= 0 && unitType < UnitType2.getValues().length) ? UnitType2.getValues()[unitType] : UnitType2.DEFAULT;
														}
														break;
													case RETURN: return false;
												}
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														for (Guild guild : buildings.guilds) {
															guild.slot.count = ReadUtils.readInt(in);
														}
														break;
													case RETURN: return false;
												}
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														for (Guild guild : buildings.guilds) {
															guild.slot.level = ReadUtils.readInt(in);
														}
														break;
													case RETURN: return false;
												}
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														for (Guild guild : buildings.guilds) {
															guild.slot.row = ReadUtils.readInt(in);
														}
														break;
													case RETURN: return false;
												}
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														for (Guild guild : buildings.guilds) {
															guild.slot.column = ReadUtils.readInt(in);
														}
														break;
													case RETURN: return false;
												}
											}
											in.endGroup();
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											in.beginGroup();
											// Every guild gets a new Position first, for the same
											// reason as slot.
											for (Guild guild : buildings.guilds) {
												guild.position = new Position();
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														for (Guild guild : buildings.guilds) {
															guild.position.x = ReadUtils.readFloat(in);
														}
														break;
													case RETURN: return false;
												}
											}
											if (in.available() != 0) {
												switch (this.nextField(16, in)) {
													case READ:
														for (Guild guild : buildings.guilds) {
															guild.position.y = ReadUtils.readFloat(in);
														}
														break;
													case RETURN: return false;
												}
											}
											in.endGroup();
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (Guild guild : buildings.guilds) {
												guild.name = ReadUtils.readString(in);
											}
											break;
										case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (this.nextField(16, in)) {
										case READ:
											for (Guild guild : buildings.guilds) {
												guild.id = ReadUtils.readLong(in);
											}
											break;
										case RETURN: return false;
									}
								}
								in.endGroup();
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								buildings.description = ReadUtils.readString(in);
								break;
							case RETURN: return false;
						}
					}
					if (in.available() != 0) {
						switch (this.nextField(16, in)) {
							case READ:
								// The long is taken as milliseconds since the epoch, as
								// java.util.Date expects.
								buildings.date = new Date(ReadUtils.readLong(in));
								break;
							case RETURN: return false;
						}
					}
					// Closes the buildings group after the last field; on an early false return
					// this point is never reached.
					in.endGroup();
					break;
				case RETURN: return false;
			}
		}
		return true;
	}

	/**
	 * A count passes when it lies between 0 and the bytes still available, inclusive. With 12
	 * bytes left, 12 passes and 13 throws. Zero passes and yields an empty list, so every column
	 * loop then reads nothing.
	 */
	private static void checkElementCount(int count, ByteReader in) throws IOException {
		// Negative counts would make the ArrayList constructor throw IllegalArgumentException.
		// Counts above the remaining bytes are refused before any list capacity is allocated from
		// them.
		if (count < 0 || count > in.available()) {
			throw new IOException("Invalid element count: " + count);
		}
	}
}
