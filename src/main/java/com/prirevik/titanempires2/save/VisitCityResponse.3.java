package com.prirevik.titanempires2.save;

import com.prirevik.common.messaging.Message;
import com.prirevik.common.messaging.io.ByteReader;
import com.prirevik.common.messaging.io.ValueReader;
import java.io.IOException;

public class VisitCityResponse extends Message {

  /**
   * Fields start non-null, so callers can use them even when a section is never read.
   */
  public Header header = new Header();

  public CityData cityData = new CityData();

  public Stats animations = new Stats();

  public BattleLogs battles = new BattleLogs();

  // Each field is read only while data remains; RETURN aborts the whole read.
  protected boolean readStats(ByteReader byteReader) throws IOException {
    if (byteReader.available() != 0) {
      // Any state other than READ or RETURN skips the field and keeps its current value.
      switch (readFieldState(16, byteReader)) {
        case READ:
          byteReader.beginGroup();
          // A fresh Stats replaces the previous one, so fields absent from the data keep
          // constructor defaults, not earlier values.
          this.animations = new Stats();
          if (byteReader.available() != 0) {
            switch (readFieldState(16, byteReader)) {
              case READ:
                this.animations.id = ValueReader.readLong(byteReader);
                break;
              case RETURN:
                return false;
              default:
                break;
            }
          }

          if (byteReader.available() != 0) {
            switch (readFieldState(16, byteReader)) {
              case READ:
                this.animations.name = ValueReader.readString(byteReader);
                break;
              case RETURN:
                return false;
              default:
                break;
            }
          }

          if (byteReader.available() != 0) {
            switch (readFieldState(16, byteReader)) {
              case READ:
                byteReader.beginGroup();
                // The combatant is likewise rebuilt on every read, so missing fields stay at
                // Combatant defaults.
                this.animations.combatant = new Combatant();
                if (byteReader.available() != 0) {
                  switch (readFieldState(16, byteReader)) {
                    case READ:
                      this.animations.combatant.id = ValueReader.readInt(byteReader);
                      break;
                    case RETURN:
                      return false;
                    default:
                      break;
                  }
                }

                if (byteReader.available() != 0) {
                  switch (readFieldState(16, byteReader)) {
                    case READ:
                      this.animations.combatant.level = ValueReader.readInt(byteReader);
                      break;
                    case RETURN:
                      return false;
                    default:
                      break;
                  }
                }

                if (byteReader.available() != 0) {
                  switch (readFieldState(16, byteReader)) {
                    case READ:
                      {
                        int category = ValueReader.readInt(byteReader);
                        // A negative or too-large index falls back to Category.DEFAULT instead of
                        // throwing. With three cached values, both 3 and -1 give DEFAULT.
                        this.animations.combatant.primaryCategory = category < 0 || category >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[category];
                        break;
                      }
                    case RETURN:
                      return false;
                    default:
                      break;
                  }
                }

                if (byteReader.available() != 0) {
                  switch (readFieldState(16, byteReader)) {
                    case READ:
                      {
                        int category = ValueReader.readInt(byteReader);
                        // Same range check as the primary category, so an unknown index never
                        // reaches the array lookup.
                        this.animations.combatant.secondaryCategory = category < 0 || category >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[category];
                        break;
                      }
                    case RETURN:
                      return false;
                    default:
                      break;
                  }
                }

                if (byteReader.available() != 0) {
                  switch (readFieldState(16, byteReader)) {
                    case READ:
                      this.animations.combatant.currentValue = ValueReader.readInt(byteReader);
                      break;
                    case RETURN:
                      return false;
                    default:
                      break;
                  }
                }

                if (byteReader.available() != 0) {
                  switch (readFieldState(16, byteReader)) {
                    case READ:
                      this.animations.combatant.maxValue = ValueReader.readInt(byteReader);
                      break;
                    case RETURN:
                      return false;
                    default:
                      break;
                  }
                }

                // Must balance the inner beginGroup before the outer group is closed.
                byteReader.endGroup();
                break;
              case RETURN:
                return false;
              default:
                break;
            }
          }

          // Closes the group opened above. An early false return skips this and leaves the group
          // open.
          byteReader.endGroup();
          break;
        case RETURN:
          return false;
        default:
          break;
      }
    }

    // Also reached when no data remains at all, which leaves animations untouched.
    return true;
  }
}
