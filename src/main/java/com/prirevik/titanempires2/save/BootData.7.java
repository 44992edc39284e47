package com.prirevik.titanempires2.save;

import com.prirevik.common.net.Message;
import com.prirevik.common.net.io.ByteReader;
import com.prirevik.common.net.io.WireFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Boot payload read from the wire in a fixed field order. Every field starts with a non-null
 * default, so a truncated stream still leaves a fully populated object.
 */
public class BootData extends Message {

	public Long timestamp = 0L;

	public Header header = new Header();

	public PrivateUserInfo economy = new PrivateUserInfo();

	public AccountSnapshot data = new AccountSnapshot();

	public BattleData battle = new BattleData();

	public Boolean paused = false;

	public Boolean dirty = false;

	public Map<String, UnitStatus> boosters = new HashMap<String, UnitStatus>(0);

	public List<CityData> entries = new ArrayList<CityData>(0);

	public Integer count = 0;

	public Long lastSyncTime = 0L;

	public Long endTime = 0L;

	public Long seed = 0L;

	public String name = "";

	public Map<String, Integer> counters = new HashMap<String, Integer>(0);

	public AttackResults buildings = new AttackResults();

	public Config config = new Config();

	public Map<String, String> properties = new HashMap<String, String>(0);

	public Map<ResourceType, String> labels = new EnumMap<ResourceType, String>(ResourceType.class);

	public CityList cities = new CityList();

	public Map<ResourceType, Integer> intConstants = new EnumMap<ResourceType, Integer>(ResourceType.class);

	public Map<ResourceType, Float> floatConstants = new EnumMap<ResourceType, Float>(ResourceType.class);

	public List<com.prirevik.titanempires2.save.GameEvent> events = new ArrayList<com.prirevik.titanempires2.save.GameEvent>(0);

	public Map<CooldownType, Long> cooldowns = new EnumMap<CooldownType, Long>(CooldownType.class);

	public Achievements2 achievements = new Achievements2();

	public BattleLogs battleLogs = new BattleLogs();

	private static int capacity(int l, ByteReader buffer) throws IOException {
		// Caps the initial collection size at the bytes still available, and at 0 for negative
		// counts. For example, l = 1000000 with 64 bytes left gives 64, and l = -5 gives 0. This
		// only sizes the collection; the loops still run l times.
		return Math.max(0, (int) Math.min(l, buffer.available()));
	}

	// Each field is preceded by a marker byte 42; reading stops at the first missing marker.
	protected void mergeFrom(ByteReader buffer, boolean onlyThisValue) throws IOException {

		// With onlyThisValue set, the first marker is not checked and the timestamp is read
		// directly. Later fields still need their own markers.
		if (onlyThisValue || (buffer.available() != 0 && WireFormat.readInt(buffer) == 42)) {
			this.timestamp = WireFormat.readLong(buffer);

			// Fields are positional, so each one is tried only if every earlier one was present.
			// If the buffer runs out or a marker differs from 42, that field and all later ones
			// keep their current values. The int read as a marker is consumed either way.
			if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
				// Each object field is replaced with a fresh instance before merging, so values
				// from an earlier read are never mixed into the new data.
				this.header = new Header();
				this.header.mergeFrom(buffer, false);

				if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
					this.economy = new PrivateUserInfo();
					this.economy.mergeFrom(buffer, false);

					if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
						this.data = new AccountSnapshot();
						this.data.mergeFrom(buffer, false);

						if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
							this.battle = new BattleData();
							this.battle.mergeFrom(buffer, false);

							// The value must still be consumed so that the fields after it are
							// read from the right position.
							if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
								// read and discarded
								WireFormat.readLong(buffer);

								if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
									this.paused = WireFormat.readBoolean(buffer);

									if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
										this.dirty = WireFormat.readBoolean(buffer);

										// ClientFlags is parsed only to advance past it in the
										// stream.
										if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
											// read and discarded
											new ClientFlags().mergeFrom(buffer, false);

											if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
												// A negative or zero count reads no entries and
												// leaves an empty map.
												int l = WireFormat.readInt(buffer);
												this.boosters = new HashMap<String, UnitStatus>(capacity(l, buffer));

												for (int i1 = 0; i1 < l; i1++) {
													String keyVal = WireFormat.readString(buffer);
													int valVal = WireFormat.readInt(buffer);
													// An ordinal that is negative or past the end of
													// UnitStatus.getValues() becomes UnitStatus.ACTIVE
													// instead of failing. For example, 9 with five
													// values gives ACTIVE.
													UnitStatus val = (valVal >= 0) && (valVal < UnitStatus.getValues().length)
														? UnitStatus.getValues()[valVal]
														: UnitStatus.ACTIVE;
													// A repeated key overwrites the earlier entry, so
													// the map can hold fewer than l entries.
													this.boosters.put(keyVal, val);
												}

												if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
													l = WireFormat.readInt(buffer);
													this.entries = new ArrayList<CityData>(capacity(l, buffer));

													// List entries keep the order in which they appear
													// in the stream.
													for (int i1 = 0; i1 < l; i1++) {
														CityData city = new CityData();
														city.mergeFrom(buffer, false);
														this.entries.add(city);
													}

													if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
														this.count = WireFormat.readInt(buffer);

														if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
															this.lastSyncTime = WireFormat.readLong(buffer);

															if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
																this.endTime = WireFormat.readLong(buffer);

																if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
																	this.seed = WireFormat.readLong(buffer);

																	if (buffer.available() != 0 && WireFormat.readInt(buffer) == 42) {
																		this.name = WireFormat.readString(buffer);

																		if (buffer.available() != 0
																			&& WireFormat.readInt(buffer) == 42) {
																			l = WireFormat.readInt(buffer);
																			this.counters = new HashMap<String, Integer>(capacity(l, buffer));

																			for (int i1 = 0; i1 < l; i1++) {
																				String keyVal = WireFormat.readString(buffer);
																				// Like the other map values, the value is read even
																				// when the key repeats, so the stream position stays
																				// in step.
																				Integer valVal = WireFormat.readInt(buffer);
																				this.counters.put(keyVal, valVal);
																			}

																			if (buffer.available() != 0
																				&& WireFormat.readInt(buffer) == 42) {
																				this.buildings = new AttackResults();
																				this.buildings.mergeFrom(buffer, false);

																				if (buffer.available() != 0
																					&& WireFormat.readInt(buffer) == 42) {
																					this.config = new Config();
																					this.config.mergeFrom(buffer, false);

																					if (buffer.available() != 0
																						&& WireFormat.readInt(buffer) == 42) {
																						l = WireFormat.readInt(buffer);
																						this.properties = new HashMap<String, String>(
																							capacity(l, buffer));

																						for (int i1 = 0; i1 < l; i1++) {
																							String keyVal = WireFormat.readString(buffer);
																							String valVal = WireFormat.readString(buffer);
																							this.properties.put(keyVal,
																								valVal);
																						}

																						if (buffer.available() != 0
																							&& WireFormat.readInt(buffer) == 42) {
																							// This map and the two constant maps after it are
																							// rebuilt as HashMaps sized from the count.
																							l = WireFormat.readInt(buffer);
																							this.labels = new HashMap<ResourceType, String>(
																								capacity(l, buffer));

																							for (int i1 = 0; i1 < l; i1++) {
																								int valVal = WireFormat.readInt(buffer);
																								// An out-of-range key ordinal becomes
																								// ResourceType.BAD_CONSTANT. Because it is a map
																								// key, several unknown entries collapse into one,
																								// and the last value read wins.
																								ResourceType keyVal = (valVal >= 0)
																									&& (valVal < ResourceType
																										.getValues().length)
																											? ResourceType
																												.getValues()[valVal]
																											: ResourceType.BAD_CONSTANT;
																								String valVal2 = WireFormat.readString(buffer);
																								this.labels.put(keyVal,
																									valVal2);
																							}

																							if (buffer.available() != 0
																								&& WireFormat.readInt(buffer) == 42) {
																								this.cities = new CityList();
																								this.cities.mergeFrom(buffer,
																									false);

																								// ConstantSet is parsed only to skip its bytes,
																								// keeping the intConstants that follow aligned.
																								if (buffer.available() != 0
																									&& WireFormat.readInt(buffer) == 42) {
																									// read and discarded
																									new ConstantSet().mergeFrom(buffer,
																										false);

																									if (buffer
																										.available() != 0
																										&& WireFormat.readInt(buffer) == 42) {
																										l = WireFormat.readInt(buffer);
																										this.intConstants = new HashMap<ResourceType, Integer>(
																											capacity(l, buffer));

																										for (int i1 = 0; i1 < l; i1++) {
																											int valVal = WireFormat.readInt(buffer);
																											// Unknown ordinals map to ResourceType.BAD_CONSTANT.
																											// The int value is still read, so the stream stays
																											// aligned.
																											ResourceType keyVal = (valVal >= 0)
																												&& (valVal < ResourceType
																													.getValues().length)
																														? ResourceType
																															.getValues()[valVal]
																														: ResourceType.BAD_CONSTANT;
																											Integer valVal3 = WireFormat.readInt(buffer);
																											this.intConstants
																												.put(keyVal,
																													valVal3);
																										}

																										if (buffer
																											.available() != 0
																											&& WireFormat.readInt(buffer) == 42) {
																											l = WireFormat.readInt(buffer);
																											this.floatConstants = new HashMap<ResourceType, Float>(
																												capacity(l, buffer));

																											for (int i1 = 0; i1 < l; i1++) {
																												int valVal = WireFormat.readInt(buffer);
																												// As with intConstants, unknown ordinals collapse
																												// onto ResourceType.BAD_CONSTANT, and the float is
																												// still consumed.
																												ResourceType keyVal = (valVal >= 0)
																													&& (valVal < ResourceType
																														.getValues().length)
																															? ResourceType
																																.getValues()[valVal]
																															: ResourceType.BAD_CONSTANT;
																												Float valVal4 = WireFormat.readFloat(buffer);
																												this.floatConstants
																													.put(keyVal,
																														valVal4);
																											}

																											if (buffer
																												.available() != 0
																												&& WireFormat.readInt(buffer) == 42) {
																												l = WireFormat.readInt(buffer);
																												this.events = new ArrayList<com.prirevik.titanempires2.save.GameEvent>(
																													capacity(l, buffer));

																												// Each event is read fully by its own mergeFrom
																												// before the next one starts. A short buffer inside
																												// one event affects only what that call reads.
																												for (int i1 = 0; i1 < l; i1++) {
																													com.prirevik.titanempires2.save.GameEvent event = new com.prirevik.titanempires2.save.GameEvent();
																													event.mergeFrom(buffer, false);
																													this.events
																														.add(event);
																												}

																												if (buffer
																													.available() != 0
																													&& WireFormat.readInt(buffer) == 42) {
																													l = WireFormat.readInt(buffer);
																													this.cooldowns = new HashMap<CooldownType, Long>(
																														capacity(l, buffer));

																													for (int i1 = 0; i1 < l; i1++) {
																														int valVal = WireFormat.readInt(buffer);
																														// Unknown cooldown ordinals fall back to
																														// CooldownType.DEFAULT. Several of them share that
																														// one key, and the last value read wins.
																														CooldownType keyVal = (valVal >= 0)
																															&& (valVal < CooldownType
																																.getValues().length)
																																	? CooldownType
																																		.getValues()[valVal]
																																	: CooldownType.DEFAULT;
																														Long valVal5 = WireFormat.readLong(buffer);
																														this.cooldowns
																															.put(keyVal,
																																valVal5);
																													}

																													if (buffer
																														.available() != 0
																														&& WireFormat.readInt(buffer) == 42) {
																														this.achievements = new Achievements2();
																														this.achievements
																															.mergeFrom(buffer,
																																false);

																														// This is the last field. Any bytes after it are
																														// left unread in the buffer.
																														if (buffer
																															.available() != 0
																															&& WireFormat.readInt(buffer) == 42) {
																															this.battleLogs = new BattleLogs();
																															this.battleLogs
																																.mergeFrom(buffer,
																																	false);
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

	}

}
