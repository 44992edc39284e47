package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.GruntReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VisitCityResponse extends GruntMessage {

	public Header header = new Header();
	public CityData cityData = new CityData();
	public Stats battles = new Stats();
	public BattleLogs animations = new BattleLogs();
	public List<Slot> skills = new ArrayList<Slot>(0);

	public VisitCityResponse() {
		super("VisitCityResponse1");
	}

	public VisitCityResponse(ByteReader reader) throws IOException {
		super("VisitCityResponse1", reader);
		// An empty payload keeps every field at its initializer default and is treated as V1.
		if (reader.available() == 0) {
			this.setVersion(GruntVersion.V1);
			return;
		}
		// Read the format marker
		int version = reader.read();
		switch (version) {
			case 42:
				// Older format: the marker is followed by three zero bytes
				if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0) {
					break;
				}
				this.setVersion(GruntVersion.V1);
				readLegacyFormat(reader, true);
				break;
			case 43:
				readVisits(reader);
				break;
			default:
				// Any marker other than 42 or 43 aborts construction with an unchecked exception.
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
		}
	}

	/**
	 * Sections are read in a fixed order: city info, world data, fields, sections, then skills.
	 * The first RETURN stops reading and leaves everything after it at its default. Every field is
	 * guarded by available(), so a stream that ends early also leaves the remaining fields
	 * untouched.
	 */
	protected boolean readVisits(ByteReader reader) throws IOException {
		if (!readCityInfo(reader)) {
			return false;
		}
		if (!readWorldData(reader)) {
			return false;
		}

		if (!readFields(reader)) {
			return false;
		}
		if (!readSections(reader)) {
			return false;
		}
		int length;
		if (reader.available() != 0) {
			switch (nextField(16, reader)) {
				case READ:
					reader.beginObject();
					length = GruntReader.readInt(reader);
					// Rejects a negative count, or one larger than the bytes left, before anything
					// is allocated. For example, a count of 1000 with 40 bytes remaining throws
					// instead of building 1000 slots.
					if (length < 0 || length > reader.available()) {
						throw new IOException("Invalid list length " + length);
					}
					// Skills are stored column by column: every type, then every level, count,
					// position and progress. All slots are created first so that each later loop
					// fills one field per slot, in list order.
					this.skills = new ArrayList<Slot>(length);
					for (int i = 0; i < length; i++) {
						Slot obj = new Slot();
						this.skills.add(obj);
					}
					if (reader.available() != 0) {
						switch (nextField(16, reader)) {
							case READ:
								for (Slot obj : skills) {
									int id = GruntReader.readInt(reader);
									// An ordinal outside the enum's range becomes
									// UnitType2.DEFAULT instead of failing. For example, -1, or an
									// id equal to the number of values, both map to DEFAULT.
									obj.type = (id >= 0 && id < UnitType2.cachedValues().length) ? UnitType2.cachedValues()[id] : UnitType2.DEFAULT;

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
									obj.level = GruntReader.readInt(reader);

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
									obj.count = GruntReader.readInt(reader);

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
									obj.position = GruntReader.readInt(reader);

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
									obj.progress = GruntReader.readInt(reader);

								}
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					reader.endObject();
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
	 * Reads the header object, including its nested player object. It returns false if any field
	 * signals RETURN.
	 */
	protected boolean readCityInfo(ByteReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (nextField(16, reader)) {
				case READ:
					reader.beginObject();
					// The header is replaced, not updated. Fields missing from the stream end up
					// at Header defaults rather than keeping earlier values.
					this.header = new Header();
					if (reader.available() != 0) {
						switch (nextField(16, reader)) {
							case READ:
								reader.beginObject();
								// The player is likewise rebuilt from scratch before its fields
								// are read.
								this.header.player = new UnitStats2();
								if (reader.available() != 0) {
									switch (nextField(16, reader)) {
										case READ:
											this.header.player.id = GruntReader.readLong(reader);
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
											this.header.player.name = GruntReader.readString(reader);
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
											int id = GruntReader.readInt(reader);
											// An unknown rank ordinal falls back to Rank.RANK.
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
											this.header.player.level = GruntReader.readInt(reader);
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
											this.header.player.guildId = GruntReader.readLong(reader);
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
											int id = GruntReader.readInt(reader);
											// An unknown role ordinal falls back to Role.MEMBER.
											this.header.player.guildRole = (id >= 0 && id < Role.cachedValues().length) ? Role.cachedValues()[id] : Role.MEMBER;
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
											this.header.player.lastActive = GruntReader.readLong(reader);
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
											int id = GruntReader.readInt(reader);
											// The previous rank uses the same out-of-range
											// fallback to Rank.RANK as the current rank.
											this.header.player.previousRank = (id >= 0 && id < Rank.cachedValues().length) ? Rank.cachedValues()[id] : Rank.RANK;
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
											this.header.player.points = GruntReader.readInt(reader);
											break;
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// Closes the player object opened above before the remaining
								// header fields are read.
								reader.endObject();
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
								this.header.cityLevel = GruntReader.readInt(reader);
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
								this.header.cityName = GruntReader.readString(reader);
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
								this.header.cityId = GruntReader.readLong(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (nextField(32, reader)) {
							case READ:
								// This value is read but not kept
								Boolean.valueOf(GruntReader.readBoolean(reader));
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
								this.header.rating = GruntReader.readFloat(reader);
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
								this.header.startTime = GruntReader.readLong(reader);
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
								this.header.endTime = GruntReader.readLong(reader);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					reader.endObject();
					break;
				case RETURN:
					return false;
				default:
					break;
			}
		}
		return true;
	}
}
