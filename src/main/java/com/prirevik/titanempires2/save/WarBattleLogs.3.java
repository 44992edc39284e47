package com.prirevik.titanempires2.save;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import com.prirevik.common.protocol.Message;
import com.prirevik.common.protocol.io.ByteReader;
import com.prirevik.common.protocol.io.VarInts;

public class WarBattleLogs extends Message {
	
	public Long revision = 0L;
	public Stats firstStats = new Stats();
	public Stats secondStats = new Stats();
	public Map<Multiplier, WarRoundData> firstRounds = new EnumMap(Multiplier.class);
	public Map<Multiplier, WarRoundData> secondRounds = new EnumMap(Multiplier.class);
	public BattleLogs battleLogs = new BattleLogs();
	public Long value = 0L;
	public Map<Multiplier, Long> multiplierValues = new EnumMap(Multiplier.class);

	// Every field after the first is preceded by the tag 42; reading stops at the first field whose tag is missing.
	@Override
	protected void mergeFrom(ByteReader r, boolean isDelimitedField) throws IOException {
		// When isDelimitedField is false, the revision also needs a leading 42 tag; when true, it
		// is read with no tag.
		if (isDelimitedField || r.available() != 0 && VarInts.readInt(r) == 42) {
			this.revision = VarInts.readLong(r);
			if (r.available() != 0 && VarInts.readInt(r) == 42) {
				// A fresh Stats is built first, so fields not present in the stream reset to
				// defaults instead of keeping earlier values.
				this.firstStats = new Stats();
				this.firstStats.mergeFrom(r, false);
				if (r.available() != 0 && VarInts.readInt(r) == 42) {
					this.secondStats = new Stats();
					this.secondStats.mergeFrom(r, false);
					if (r.available() != 0 && VarInts.readInt(r) == 42) {
						int len = VarInts.readInt(r);
						// Capacity is capped by the bytes left and floored at 0, so a huge or
						// negative length cannot force a large allocation. A negative length also
						// skips the loop.
						this.firstRounds = new HashMap(Math.max(0, Math.min(len, r.available())));
						for (int i = 0; i < len; i++) {
							Multiplier k = null;
							int t = VarInts.readInt(r);
							if (t >= 0 && t < Multiplier.allValues().length) {
								k = Multiplier.allValues()[t];
							} else {
								// Out-of-range indexes fall back to ONE. Later entries overwrite
								// earlier ones with the same key.
								k = Multiplier.ONE;
							}
							WarRoundData v = new WarRoundData();
							v.mergeFrom(r, false);
							this.firstRounds.put(k, v);
						}
						if (r.available() != 0 && VarInts.readInt(r) == 42) {
							len = VarInts.readInt(r);
							this.secondRounds = new HashMap(Math.max(0, Math.min(len, r.available())));
							for (int i = 0; i < len; i++) {
								Multiplier k = null;
								int t = VarInts.readInt(r);
								if (t >= 0 && t < Multiplier.allValues().length) {
									k = Multiplier.allValues()[t];
								} else {
									k = Multiplier.ONE;
								}
								WarRoundData v = new WarRoundData();
								v.mergeFrom(r, false);
								this.secondRounds.put(k, v);
							}
							if (r.available() != 0 && VarInts.readInt(r) == 42) {
								this.battleLogs = new BattleLogs();
								this.battleLogs.mergeFrom(r, false);
								if (r.available() != 0 && VarInts.readInt(r) == 42) {
									this.value = VarInts.readLong(r);
									if (r.available() != 0 && VarInts.readInt(r) == 42) {
										len = VarInts.readInt(r);
										this.multiplierValues = new HashMap(Math.max(0, Math.min(len, r.available())));

										for (int i = 0; i < len; i++) {
											Multiplier k = null;
											int t = VarInts.readInt(r);
											if (t >= 0 && t < Multiplier.allValues().length) {
												k = Multiplier.allValues()[t];
											} else {
												k = Multiplier.ONE;
											}

											// Values here are plain varint longs, not nested
											// messages.
											Long v = VarInts.readLong(r);
											this.multiplierValues.put(k, v);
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
