package com.prirevik.titanempires2.save;

import com.prirevik.common.network.Message;
import com.prirevik.common.network.io.ByteReader;
import com.prirevik.common.network.io.ByteReaders;
import java.io.IOException;

public class BootData extends Message {
	public PrivateUserInfo economy = new PrivateUserInfo();

	public Header header = new Header();

	public Long timestamp = 0L;

	public Integer count = 0;

	/**
	 * Reads one nested header message; fields must come in exactly this order. When input runs
	 * out, remaining fields keep their defaults and the result is still true, so empty input
	 * returns true and changes nothing.
	 */
	protected boolean readProfile(ByteReader reader) throws IOException {
		if (reader.available() != 0) {
			// Only RETURN and READ are handled; any other tag result leaves the field untouched
			// and moves on to the next one.
			switch (readTag(16, reader)) {
				// A RETURN tag aborts with false at once, skipping endMessage and leaving header
				// partly filled: fields already read keep their new values, the rest keep
				// defaults.
				case RETURN: return false;
				case READ: reader.beginMessage();
					// Replaces any earlier header, so values from a previous read never survive
					// into this one.
					this.header = new Header();

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ: reader.beginMessage();
								this.header.unitStats = new UnitStats2();

								if (reader.available() != 0) {
									switch (readTag(16, reader)) {
										case RETURN: return false;
										case READ:
											this.header.unitStats.name = ByteReaders.readString(reader);
											break;
									}
								}

								if (reader.available() != 0) {
									switch (readTag(16, reader)) {
										case RETURN: return false;
										case READ:
											this.header.unitStats.id = ByteReaders.readLong(reader);
											break;
									}
								}

								if (reader.available() != 0) {
									switch (readTag(16, reader)) {
										case RETURN: return false;
										case READ:
											// Out-of-range ordinals fall back to a default constant
											int peek1 = ByteReaders.readInt(reader);
											this.header.unitStats.rank = (peek1 >= 0 && peek1 < Rank.cachedValues().length ? Rank.cachedValues()[peek1] : Rank.RANK);
											break;
									}
								}

								if (reader.available() != 0) {
									switch (readTag(16, reader)) {
										case RETURN: return false;
										case READ:
											this.header.unitStats.level = ByteReaders.readInt(reader);
											break;
									}
								}

								if (reader.available() != 0) {
									switch (readTag(16, reader)) {
										case RETURN: return false;
										case READ:
											this.header.unitStats.title = ByteReaders.readString(reader);
											break;
									}
								}

								if (reader.available() != 0) {
									switch (readTag(16, reader)) {
										case RETURN: return false;
										case READ:
											int peek2 = ByteReaders.readInt(reader);
											// As with rank, an ordinal such as -1 or one past the
											// last Role becomes MEMBER instead of throwing.
											this.header.unitStats.role = (peek2 >= 0 && peek2 < Role.cachedValues().length ? Role.cachedValues()[peek2] : Role.MEMBER);
											break;
									}
								}

								if (reader.available() != 0) {
									switch (readTag(16, reader)) {
										case RETURN: return false;
										case READ:
											this.header.unitStats.description = ByteReaders.readString(reader);
											break;
									}
								}

								if (reader.available() != 0) {
									switch (readTag(16, reader)) {
										case RETURN: return false;
										case READ:
											int peek3 = ByteReaders.readInt(reader);
											// Uses the same bounds check and RANK fallback as rank
											// above.
											this.header.unitStats.highestRank = (peek3 >= 0 && peek3 < Rank.cachedValues().length ? Rank.cachedValues()[peek3] : Rank.RANK);
											break;
									}
								}

								if (reader.available() != 0) {
									switch (readTag(16, reader)) {
										case RETURN: return false;
										case READ:
											this.header.unitStats.score = ByteReaders.readInt(reader);
											break;
									}
								}

								// Closes the unitStats message before the header's own fields
								// continue, so version is read from the outer message.
								reader.endMessage();
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.header.version = ByteReaders.readInt(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.header.id = ByteReaders.readLong(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.header.name = ByteReaders.readString(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						// This boolean must still be consumed even though it is dropped, or every
						// later header field would be read from the wrong position. Its tag read
						// uses 32 where all others use 16.
						switch (readTag(32, reader)) {
							case RETURN: return false;
							case READ:
								// Value is read and ignored
								ByteReaders.readBoolean(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.header.value = ByteReaders.readDouble(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.header.label = ByteReaders.readString(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.header.text = ByteReaders.readString(reader);
								break;
						}
					}

					reader.endMessage();
					break;
			}
		}

		return true;
	}

	/**
	 * Same scheme as readProfile, applied to economy: fixed field order, false only on a RETURN
	 * tag, true on exhausted or empty input.
	 */
	protected boolean readStats(ByteReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (readTag(16, reader)) {
				case RETURN: return false;
				case READ: reader.beginMessage();
					// A fresh PrivateUserInfo is created only when the outer tag reads, so earlier
					// economy values are dropped only then.
					this.economy = new PrivateUserInfo();

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.economy.id = ByteReaders.readLong(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.economy.name = ByteReaders.readString(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.economy.gold = ByteReaders.readLong(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.economy.food = ByteReaders.readLong(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.economy.wood = ByteReaders.readLong(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.economy.stone = ByteReaders.readLong(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.economy.iron = ByteReaders.readLong(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.economy.diamonds = ByteReaders.readLong(reader);
								break;
						}
					}

					if (reader.available() != 0) {
						switch (readTag(16, reader)) {
							case RETURN: return false;
							case READ:
								this.economy.experience = ByteReaders.readLong(reader);
								break;
						}
					}

					reader.endMessage();
					break;
			}
		}

		return true;
	}
}
