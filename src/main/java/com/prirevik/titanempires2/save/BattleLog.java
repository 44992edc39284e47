/*
 * Converts a list of Tile battle entries to and from bytes in two layouts: a column-by-column
 * tagged layout and an older row-by-row legacy layout. The reading constructor looks at the first
 * byte and picks the legacy reader, the tagged reader, or an empty V1 log. writeTagged writes a
 * marker byte before each field, then that field's value for every battle, and wraps nested
 * structs, slots and buildings in groups. readFields walks exactly the same field order, calling
 * nextField before each column and stopping with false when it reports RETURN. readCount checks
 * each element count against the bytes still left, before any list is sized from it.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.grunt.core.io.ByteCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only the battle list. All serialization state lives in the ByteReader or ByteWriter passed
 * in, so one instance can be written several times. writeTagged and readFields must keep the same
 * field order, marker values and group nesting, because the tagged layout stores no field names,
 * only position.
 */
public class BattleLog extends GruntMessage {
   /**
    * Starts as an empty list, so a log built with the no-argument constructor, or read from empty
    * input, writes a count of zero. readFields and readLegacy replace the list with a new one
    * instead of adding to it, so a list the caller holds from before a read is not filled in.
    */
   public List<Tile> battles = new ArrayList(0);

   /**
    * Creates an empty log under the message name that the reading constructor also passes to the
    * superclass. The version is not set here, so this object depends on whatever GruntMessage sets
    * by default.
    */
   public BattleLog() {
      super("BattleLog1");
   }

   /**
    * Chooses a decoder from one leading byte. The value 42 leads to the legacy reader, 43 to the
    * tagged reader, and any other value throws. Input with no bytes left gives an empty V1 log.
    */
   public BattleLog(ByteReader in) throws IOException {
      super("BattleLog1", in);

      // The superclass constructor has already read from `in`, so available() counts only the
      // bytes left for this message. A message that ends right after the header takes the empty
      // branch below and does not throw.
      if(in.available() != 0) {
         // Reads a single raw byte with in.read(), not ByteCodec.readInt, because the version
         // marker is one byte wide whichever layout follows it.
         int version = in.read();
         // The three reads that follow short-circuit on the first nonzero byte. For example, bytes
         // 42, 0, 5 consume three bytes and stop. Neither setVersion nor readLegacy runs then, so
         // battles stays empty and the version stays as the superclass left it.
         if(version == 42) {
            // legacy format: the marker is followed by three zero bytes
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               // The version is set before readLegacy, and readLegacy is called with headerRead
               // true because the 42 marker has already been used up here. Passing false would
               // make readLegacy look for a second marker in the count's position.
               this.setVersion(GruntVersion.V1);
               this.readLegacy(in, true);
            }
         } else if(version == 43) {
            // The boolean from readFields is dropped here. A stream that ends early with RETURN
            // still produces a BattleLog, holding whatever columns were read before that point.
            this.readFields(in);
         } else {
            // Any first byte other than 42 or 43 ends construction with an unchecked
            // RuntimeException, not the declared IOException, so callers that catch only
            // IOException will not catch it.
            throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
         }
      } else {
         // Nothing follows the header, so the log is treated as V1 and keeps the empty battle list
         // from the field initializer.
         this.setVersion(GruntVersion.V1);
      }

   }

   // Fields are stored column by column: each field holds the values of all battles in order.
   protected boolean readFields(ByteReader in) throws IOException {
      // Returns true when the whole message was read, or when the outer field was skipped. It
      // returns false as soon as any nextField reports RETURN; groups already opened are then left
      // without endGroup, and the battles read so far keep their partial values. Each column is
      // guarded by available(), so input that ends between columns leaves the remaining fields as
      // Tile's constructor set them.
      if(in.available() != 0) {
         // The outer field holds everything else. Under the default outcome nothing is read and
         // the method returns true with the battle list unchanged.
         switch(this.nextField(16, in)) {
         case READ: {
            // Opens the group that the endGroup after the costs column closes. writeTagged opens
            // it right after its first marker and closes it as its very last call.
            in.beginGroup();
            // The count comes first in the group, before any column. readCount rejects it when it
            // is negative or larger than the bytes left. Because of that check, a corrupt count
            // such as two billion throws before ArrayList reserves room for that many entries.
            int count = readCount(in, 0L);
            // A fresh list replaces the old one, so a BattleLog read twice does not append. Its
            // capacity comes from the count already checked above.
            this.battles = new ArrayList(count);

            // Every Tile is created before any column is read, because each column loop below
            // assigns one value to each battle in list order. For example, with a count of 3,
            // three Tiles exist, and the battleId column then fills them first, second and third.
            for(int i = 0; i < count; ++i) {
               Tile newElement = new Tile();
               this.battles.add(newElement);
            }

            // The battleId column. writeTagged writes the ids with ByteCodec.write(long), so the
            // matching readLong is needed here; reading an int would shift every later column.
            if(in.available() != 0) {
               // Each nextField call consumes the marker for one column and gives one of three
               // outcomes. READ reads one value per battle. RETURN stops the whole read with
               // false. Any other outcome reads nothing and moves on to the next column.
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.battleId = ByteCodec.readLong(in);
                  }
                  break;
               // Returning here, before the attacker and later columns are read, leaves every
               // battle with only its id set from this stream.
               case RETURN:
                  return false;
               // A skipped column reads no values. The battles keep the ids their Tile constructor
               // gave them, and reading moves on to the attacker struct.
               default:
                  break;
               }
            }

            // The attacker struct is stored as its own group of columns, one per PlayerInfo field,
            // in the order writeTagged uses: id, name, rank, returnLevel, clanId, clanRole,
            // avatarId, avatarRank, avatarLevel.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  // beginGroup is called only on READ, matching the writer, which opens this group
                  // right after the struct's marker.
                  in.beginGroup();
                  // A new PlayerInfo is put on every battle before its columns are read. If the
                  // struct itself is skipped, the battle keeps whatever attacker Tile's
                  // constructor set.
                  for(Tile battle : this.battles) {
                     battle.attacker = new PlayerInfo();
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attacker.id = ByteCodec.readLong(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attacker.name = ByteCodec.readString(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  // The rank is stored as an enum ordinal, so the value read depends on the enum's
                  // declaration order. Adding constants at the end keeps older data readable;
                  // reordering them changes what existing bytes mean.
                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           int ordinal = ByteCodec.readInt(in);
                           // An ordinal outside the cachedValues() array falls back to Rank.RANK
                           // instead of throwing. For example, with four constants, stored values
                           // 4 and -1 both become RANK, while 0 to 3 map directly.
                           battle.attacker.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length?Rank.cachedValues()[ordinal]:Rank.RANK;
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attacker.returnLevel = ByteCodec.readInt(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attacker.clanId = ByteCodec.readLong(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  // The clan role uses the same ordinal scheme. Out-of-range values become
                  // Role.MEMBER, so a role written by a build with more constants is read as
                  // MEMBER rather than failing.
                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           int ordinal = ByteCodec.readInt(in);
                           battle.attacker.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length?Role.cachedValues()[ordinal]:Role.MEMBER;
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attacker.avatarId = ByteCodec.readLong(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           int ordinal = ByteCodec.readInt(in);
                           battle.attacker.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length?Rank.cachedValues()[ordinal]:Rank.RANK;
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attacker.avatarLevel = ByteCodec.readInt(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  // endGroup must pair with the beginGroup above, or later fields would be read
                  // from the wrong position.
                  in.endGroup();
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // The attacker's unit struct is a group holding an id column, a name column and a
            // nested combatant group. Its columns sit between the attacker and defender groups,
            // matching the writer's order.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  in.beginGroup();
                  for(Tile battle : this.battles) {
                     battle.attackerUnits = new Stats();
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attackerUnits.id = ByteCodec.readLong(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attackerUnits.name = ByteCodec.readString(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        // The combatant struct sits inside the unit struct, so two endGroup calls
                        // follow it: one for the combatant and one for the units.
                        in.beginGroup();
                        // Combatant objects exist only when the nested group is present with READ.
                        // If it is skipped, attackerUnits.combatant is whatever the Stats
                        // constructor left, and the outer endGroup still runs.
                        for(Tile battle : this.battles) {
                           battle.attackerUnits.combatant = new Combatant();
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 battle.attackerUnits.combatant.head = ByteCodec.readInt(in);
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 battle.attackerUnits.combatant.feet = ByteCodec.readInt(in);
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 int ordinal = ByteCodec.readInt(in);
                                 // Hand slots are Category ordinals. Out-of-range values become
                                 // Category.DEFAULT, the same bounds check used for every enum
                                 // column in this method.
                                 battle.attackerUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length?Category.cachedValues()[ordinal]:Category.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 int ordinal = ByteCodec.readInt(in);
                                 battle.attackerUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length?Category.cachedValues()[ordinal]:Category.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 battle.attackerUnits.combatant.battleArtifactId = ByteCodec.readInt(in);
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 battle.attackerUnits.combatant.artifactLevel = ByteCodec.readInt(in);
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        // Closes the combatant group. It sits inside the READ branch, so it is
                        // paired only with the beginGroup from that same branch.
                        in.endGroup();
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the unit group opened after the attackerUnits marker. It runs whether
                  // or not the nested combatant group was read, because that group is balanced on
                  // its own.
                  in.endGroup();
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // The defender struct repeats the attacker layout column for column. writeTagged
            // writes the defender's columns in the same order, so the two blocks must be changed
            // together.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  in.beginGroup();
                  for(Tile battle : this.battles) {
                     battle.defender = new PlayerInfo();
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.defender.id = ByteCodec.readLong(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.defender.name = ByteCodec.readString(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           int ordinal = ByteCodec.readInt(in);
                           battle.defender.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length?Rank.cachedValues()[ordinal]:Rank.RANK;
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.defender.returnLevel = ByteCodec.readInt(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.defender.clanId = ByteCodec.readLong(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           int ordinal = ByteCodec.readInt(in);
                           battle.defender.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length?Role.cachedValues()[ordinal]:Role.MEMBER;
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.defender.avatarId = ByteCodec.readLong(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           int ordinal = ByteCodec.readInt(in);
                           battle.defender.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length?Rank.cachedValues()[ordinal]:Rank.RANK;
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.defender.avatarLevel = ByteCodec.readInt(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  in.endGroup();
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // The defender's unit struct mirrors the attacker's, including its nested combatant
            // group and its two closing endGroup calls.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  in.beginGroup();
                  for(Tile battle : this.battles) {
                     battle.defenderUnits = new Stats();
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.defenderUnits.id = ByteCodec.readLong(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.defenderUnits.name = ByteCodec.readString(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        in.beginGroup();
                        for(Tile battle : this.battles) {
                           battle.defenderUnits.combatant = new Combatant();
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 battle.defenderUnits.combatant.head = ByteCodec.readInt(in);
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 battle.defenderUnits.combatant.feet = ByteCodec.readInt(in);
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 int ordinal = ByteCodec.readInt(in);
                                 battle.defenderUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length?Category.cachedValues()[ordinal]:Category.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 int ordinal = ByteCodec.readInt(in);
                                 battle.defenderUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length?Category.cachedValues()[ordinal]:Category.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 battle.defenderUnits.combatant.battleArtifactId = ByteCodec.readInt(in);
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(Tile battle : this.battles) {
                                 battle.defenderUnits.combatant.artifactLevel = ByteCodec.readInt(in);
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }

                        in.endGroup();
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  in.endGroup();
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // From here on, single columns of plain Tile fields follow, each holding one value per
            // battle, until the slot group.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.winner = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Booleans use ByteCodec.readBoolean to match ByteCodec.write(boolean) in writeTagged.
            // The byte width is left to ByteCodec.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.fake = ByteCodec.readBoolean(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // The seed is read as a long, matching seedFirstRoll.longValue() on the write side.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.seedFirstRoll = ByteCodec.readLong(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     // The stored long is treated as epoch milliseconds, matching getTime() in
                     // writeTagged.
                     battle.endTime = new Date(ByteCodec.readLong(in));
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Out-of-range battle type ordinals become BattleType.BATTLE.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     int ordinal = ByteCodec.readInt(in);
                     battle.battleType = ordinal >= 0 && ordinal < BattleType.cachedValues().length?BattleType.cachedValues()[ordinal]:BattleType.BATTLE;
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Out-of-range terrain ordinals become Terrain.PLAINS.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     int ordinal = ByteCodec.readInt(in);
                     battle.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length?Terrain.cachedValues()[ordinal]:Terrain.PLAINS;
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Slot lists vary in length per battle. The group therefore starts with one size per
            // battle, with no marker before the sizes, followed by the slot columns that hold all
            // battles' slots back to back.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  in.beginGroup();
                  // A running total of slots already counted is passed to readCount, so the
                  // combined total, not just one size, must fit in the bytes left. For example,
                  // sizes 2 and 3 are checked as 0+2 and then 2+3 against the available bytes at
                  // each point.
                  long slotTotal = 0L;
                  for(Tile battle : this.battles) {
                     int size = readCount(in, slotTotal);
                     slotTotal += size;
                     // Each battle gets a new list sized from its own count. A count of zero gives
                     // an empty list, and that battle then takes no values from any slot column.
                     battle.slots = new ArrayList<>(size);
                     for(int i = 0; i < size; ++i) {
                        Slot slot = new Slot();
                        battle.slots.add(slot);
                     }
                  }

                  // Slot columns are flattened. With battles holding 2 and 3 slots, this column
                  // has five ordinals: the first two go to the first battle's slots and the next
                  // three to the second battle's.
                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           // The nested loops must walk battles and slots in the same order that
                           // writeTagged used to write them.
                           for(Slot slot : battle.slots) {
                              int ordinal = ByteCodec.readInt(in);
                              slot.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length?UnitType.cachedValues()[ordinal]:UnitType.DEFAULT;
                           }
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           for(Slot slot : battle.slots) {
                              slot.level = ByteCodec.readInt(in);
                           }
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           for(Slot slot : battle.slots) {
                              slot.startHealth = ByteCodec.readInt(in);
                           }
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           for(Slot slot : battle.slots) {
                              slot.endHealth = ByteCodec.readInt(in);
                           }
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           for(Slot slot : battle.slots) {
                              slot.chewedSlot = ByteCodec.readInt(in);
                           }
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the slot group. The writer likewise closes it after the chewedSlot
                  // column, before the buildings marker.
                  in.endGroup();
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Buildings use the same layout as slots: a group, one size per battle checked with a
            // running total, then flattened columns for unitType, rarity, level, specialBuff and
            // ascension.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  in.beginGroup();
                  // The running total starts again at zero for buildings. Slot counts already read
                  // have consumed their bytes, so only building elements are weighed against what
                  // is left.
                  long buildingTotal = 0L;
                  for(Tile battle : this.battles) {
                     int size = readCount(in, buildingTotal);
                     buildingTotal += size;
                     battle.buildings = new ArrayList<>(size);
                     for(int i = 0; i < size; ++i) {
                        Building building = new Building();
                        battle.buildings.add(building);
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           for(Building building : battle.buildings) {
                              int ordinal = ByteCodec.readInt(in);
                              building.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length?UnitType.cachedValues()[ordinal]:UnitType.DEFAULT;
                           }
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           for(Building building : battle.buildings) {
                              int ordinal = ByteCodec.readInt(in);
                              // Rarity ordinals outside the enum become Rarity.COMMON.
                              building.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length?Rarity.cachedValues()[ordinal]:Rarity.COMMON;
                           }
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           for(Building building : battle.buildings) {
                              building.level = ByteCodec.readInt(in);
                           }
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           for(Building building : battle.buildings) {
                              building.specialBuff = ByteCodec.readBoolean(in);
                           }
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           for(Building building : battle.buildings) {
                              building.ascension = ByteCodec.readInt(in);
                           }
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  in.endGroup();
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // These Tile columns carry no group. They follow the buildings group directly in
            // writeTagged's order.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.dispelled = ByteCodec.readBoolean(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // The timing fields come next as plain ints, in the order completion, expiration, wait
            // and return, then their actual variants. Swapping two of these lines would silently
            // give one field another's values.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.completionTime = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.expirationTime = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.waitTime = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.returnTime = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.actualCompletionTime = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.actualExpirationTime = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.actualWaitTime = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.actualReturnTime = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // The tile column is a plain int, read like the timing fields.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.tile = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // This column is read as a long to match longValue() in writeTagged. Using readInt
            // would misalign every later column.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.vaultPercentPerMobileResource = ByteCodec.readLong(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Strings use ByteCodec.readString. Its length handling is ByteCodec's own and is not
            // checked by readCount.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.zoneName = ByteCodec.readString(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Out-of-range zone status ordinals become Status.UNASSIGNED.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     int ordinal = ByteCodec.readInt(in);
                     battle.zoneStatus = ordinal >= 0 && ordinal < Status.cachedValues().length?Status.cachedValues()[ordinal]:Status.UNASSIGNED;
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.originDistance = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               // This is the only column here whose nextField call uses 32 instead of 16, matching
               // the single write(32) in writeTagged. No Tile field receives the value.
               switch(this.nextField(32, in)) {
               case READ:
                  // retired field: the values are read and discarded
                  for(Tile battle : this.battles) {
                     ByteCodec.readBoolean(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Reading goes on with the column after the retired one, read as an int.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.nextZoneCaptureDefenderBattleId = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Out-of-range multiplier ordinals become Multiplier.ONE.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     int ordinal = ByteCodec.readInt(in);
                     battle.zoneRewardPointsMultiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length?Multiplier.cachedValues()[ordinal]:Multiplier.ONE;
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Out-of-range bonus ordinals become Bonus.NONE.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     int ordinal = ByteCodec.readInt(in);
                     battle.bonusToApply = ordinal >= 0 && ordinal < Bonus.cachedValues().length?Bonus.cachedValues()[ordinal]:Bonus.NONE;
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // A third PlayerInfo struct with the same nine-column layout as attacker and defender,
            // read into attackerTeam.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  in.beginGroup();
                  for(Tile battle : this.battles) {
                     battle.attackerTeam = new PlayerInfo();
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attackerTeam.id = ByteCodec.readLong(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attackerTeam.name = ByteCodec.readString(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           int ordinal = ByteCodec.readInt(in);
                           battle.attackerTeam.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length?Rank.cachedValues()[ordinal]:Rank.RANK;
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attackerTeam.returnLevel = ByteCodec.readInt(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attackerTeam.clanId = ByteCodec.readLong(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           int ordinal = ByteCodec.readInt(in);
                           battle.attackerTeam.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length?Role.cachedValues()[ordinal]:Role.MEMBER;
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attackerTeam.avatarId = ByteCodec.readLong(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           int ordinal = ByteCodec.readInt(in);
                           battle.attackerTeam.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length?Rank.cachedValues()[ordinal]:Rank.RANK;
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Tile battle : this.battles) {
                           battle.attackerTeam.avatarLevel = ByteCodec.readInt(in);
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }

                  in.endGroup();
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Plain per-battle columns follow again until the costs map.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.shardCost = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Three boolean columns, docked, smasher and showdown, are read one after another in
            // the writer's order.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.docked = ByteCodec.readBoolean(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.smasher = ByteCodec.readBoolean(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.showdown = ByteCodec.readBoolean(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // The construction, unit-count, technology and target-level columns that follow are
            // all plain ints.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.constructionProgress = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.constructionSpeedUp = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.unitCount = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.technologyType = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  for(Tile battle : this.battles) {
                     battle.targetLevel = ByteCodec.readInt(in);
                  }
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // The costs map has no group of its own: the writer emits no beginGroup for it, so
            // this branch has no beginGroup or endGroup. It is the last column in the outer group.
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ: {
                  // map sizes come first, then all keys, then all values
                  List<Integer> sizes = new ArrayList<>();
                  // As with slots, costTotal makes the check cover all map entries seen so far.
                  // Each battle gets an EnumMap before its size is read, so a battle whose size is
                  // zero ends with an empty map, not a null one.
                  long costTotal = 0L;
                  for(Tile battle : this.battles) {
                     battle.costs = new EnumMap<>(ResourceType.class);
                     int costSize = readCount(in, costTotal);
                     costTotal += costSize;
                     sizes.add(Integer.valueOf(costSize));
                  }

                  // All keys are read before any value, because writeTagged writes every battle's
                  // keys first. The sizes list says how many keys belong to each battle.
                  List<List<ResourceType>> keyLists = new ArrayList<>();
                  int keyIndex = 0;
                  for(Tile battle : this.battles) {
                     keyLists.add(new ArrayList<ResourceType>());
                     int size = sizes.get(keyIndex);
                     for(int k = 0; k < size; ++k) {
                        int ordinal = ByteCodec.readInt(in);
                        // Out-of-range key ordinals become ResourceType.GOLD. If a battle's stored
                        // keys include GOLD's ordinal and an out-of-range ordinal, both map to
                        // GOLD, and the later put keeps only the second value.
                        ResourceType type = ordinal >= 0 && ordinal < ResourceType.cachedValues().length?ResourceType.cachedValues()[ordinal]:ResourceType.GOLD;
                        keyLists.get(keyIndex).add(type);
                     }
                     ++keyIndex;
                  }

                  // Values follow in the same per-battle grouping and key order, so the k-th value
                  // of a battle belongs to its k-th key.
                  List<List<Integer>> valueLists = new ArrayList<>();
                  int valueIndex = 0;
                  for(Tile battle : this.battles) {
                     valueLists.add(new ArrayList<Integer>());
                     int size = sizes.get(valueIndex);
                     for(int k = 0; k < size; ++k) {
                        Integer value = ByteCodec.readInt(in);
                        valueLists.get(valueIndex).add(value);
                     }
                     ++valueIndex;
                  }

                  // Keys and values are paired only after both passes are done, using the same
                  // index into sizes, keyLists and valueLists for each battle.
                  int battleIndex = 0;
                  for(Tile battle : this.battles) {
                     List<ResourceType> keys = keyLists.get(battleIndex);
                     List<Integer> values = valueLists.get(battleIndex);
                     int size = sizes.get(battleIndex);
                     for(int k = 0; k < size; ++k) {
                        // An EnumMap keeps one entry per key, so duplicate keys in the stream end
                        // as one entry holding the last value read for that key.
                        battle.costs.put(keys.get(k), values.get(k));
                     }
                     ++battleIndex;
                  }
                  break;
               }
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            // Closes the outer group opened after the first marker. The writer's final endGroup
            // pairs with it.
            in.endGroup();
            break;
         }
         // RETURN on the outer field leaves the battle list exactly as it was before readFields.
         case RETURN:
            return false;
         default:
            break;
         }
      }
      // Also reached when the input was empty or the outer field was skipped, so true does not
      // mean that any battles were read.
      return true;
   }

   // Legacy format: a marker of 42 (unless already consumed), the count, then each battle.
   protected void readLegacy(ByteReader in, boolean headerRead) throws IOException {
      // Because && binds tighter than ||, this reads as headerRead OR (bytes left AND marker 42).
      // With headerRead true, nothing is read before the count. If the marker read is not 42, the
      // battle list stays unchanged and the marker's bytes are still consumed.
      if(headerRead || in.available() != 0 && ByteCodec.readInt(in) == 42) {
         // The count is checked with nothing preceding it. Each battle is then decoded in full by
         // Tile.readLegacy before the next one starts, the opposite of the tagged layout's
         // columns.
         int count = readCount(in, 0L);
         this.battles = new ArrayList(count);

         for(int i = 0; i < count; ++i) {
            Tile newElement = new Tile();
            // headerRead false is passed on to Tile.readLegacy, so the battle's own decoding
            // handles whatever header it expects.
            newElement.readLegacy(in, false);
            this.battles.add(newElement);
         }
      }

   }

   // Reads an element count; together with the elements counted before it, every element takes at least one byte of the remaining input.
   private static int readCount(ByteReader in, long preceding) throws IOException {
      // Worked example: with 3 bytes left, a count of 2 and a preceding total of 2, the check is
      // 2+2 = 4 > 3, so it throws. A negative count is rejected before the sum is looked at.
      int count = ByteCodec.readInt(in);
      // preceding is a long, so the sum cannot overflow: Integer.MAX_VALUE plus a large preceding
      // total stays positive and is simply compared with available().
      if(count < 0 || preceding + count > in.available()) {
         throw new IOException("Invalid element count \'" + count + "\'");
      }
      return count;
   }

   /**
    * Writes every battle column by column in the order readFields expects. Each boxed field is
    * unboxed with intValue(), longValue() or booleanValue(), and enum fields use ordinal(), so a
    * null in any of them throws NullPointerException before the field is written.
    */
   @Override
   public void writeTagged(ByteWriter out) throws IOException {
      // The outer marker, then the group that holds the rest of the message. The count follows
      // directly inside the group, with no marker of its own, where readFields reads it after
      // beginGroup.
      out.write(16);
      out.beginGroup();
      // The count is written with no bound. On the read side, readCount accepts it only if enough
      // bytes follow.
      ByteCodec.write(out, this.battles.size());
      // Each column starts with its marker byte, followed by one value per battle in list order.
      // readFields assigns them back by walking its own list in that same order.
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.battleId.longValue());
      }

      // The attacker struct: a marker, beginGroup, then nine marked columns, closed by endGroup.
      // readFields mirrors this in its attacker block.
      out.write(16);
      out.beginGroup();
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attacker.id.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attacker.name);
      }
      out.write(16);
      for(Tile battle : this.battles) {
         // Enums are stored by ordinal(), so their values depend on declaration order. The reader
         // maps an unknown ordinal back to a default constant rather than failing.
         ByteCodec.write(out, battle.attacker.rank.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attacker.returnLevel.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attacker.clanId.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attacker.clanRole.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attacker.avatarId.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attacker.avatarRank.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attacker.avatarLevel.intValue());
      }
      // Closes the attacker group. Without it, the reader's endGroup would not line up and the
      // unit struct would be read from the wrong position.
      out.endGroup();

      out.write(16);
      out.beginGroup();
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerUnits.id.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerUnits.name);
      }
      // The combatant group nests inside the unit group, so two endGroup calls close them,
      // innermost first.
      out.write(16);
      out.beginGroup();
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerUnits.combatant.head.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerUnits.combatant.feet.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerUnits.combatant.mainHand.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerUnits.combatant.offHand.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerUnits.combatant.battleArtifactId.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerUnits.combatant.artifactLevel.intValue());
      }
      out.endGroup();
      out.endGroup();

      // The defender struct repeats the attacker's columns and group in the same order.
      out.write(16);
      out.beginGroup();
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defender.id.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defender.name);
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defender.rank.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defender.returnLevel.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defender.clanId.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defender.clanRole.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defender.avatarId.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defender.avatarRank.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defender.avatarLevel.intValue());
      }
      out.endGroup();

      // The defender's unit struct, with its nested combatant group, mirrors the attacker's.
      out.write(16);
      out.beginGroup();
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defenderUnits.id.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defenderUnits.name);
      }
      out.write(16);
      out.beginGroup();
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defenderUnits.combatant.head.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defenderUnits.combatant.feet.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defenderUnits.combatant.mainHand.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defenderUnits.combatant.offHand.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defenderUnits.combatant.battleArtifactId.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.defenderUnits.combatant.artifactLevel.intValue());
      }
      out.endGroup();
      out.endGroup();

      // Plain Tile columns follow, each marked and holding one value per battle.
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.winner.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.fake.booleanValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.seedFirstRoll.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         // Stores the Date as epoch milliseconds. The reader rebuilds it with new Date(long), so
         // the time survives unchanged.
         ByteCodec.write(out, battle.endTime.getTime());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.battleType.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.terrain.ordinal());
      }

      // The slot sizes go directly after beginGroup with no marker, one per battle, so the reader
      // can build every slot list before the flattened columns arrive.
      out.write(16);
      out.beginGroup();
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.slots.size());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         // Slots are written battle by battle and, inside each battle, in list order. The reader
         // fills them in that same nested order.
         for(Slot slot : battle.slots) {
            ByteCodec.write(out, slot.unitType.ordinal());
         }
      }
      out.write(16);
      for(Tile battle : this.battles) {
         for(Slot slot : battle.slots) {
            ByteCodec.write(out, slot.level.intValue());
         }
      }
      out.write(16);
      for(Tile battle : this.battles) {
         for(Slot slot : battle.slots) {
            ByteCodec.write(out, slot.startHealth.intValue());
         }
      }
      out.write(16);
      for(Tile battle : this.battles) {
         for(Slot slot : battle.slots) {
            ByteCodec.write(out, slot.endHealth.intValue());
         }
      }
      out.write(16);
      for(Tile battle : this.battles) {
         for(Slot slot : battle.slots) {
            ByteCodec.write(out, slot.chewedSlot.intValue());
         }
      }
      out.endGroup();

      // Buildings use the slot layout: group, sizes, then five flattened columns.
      out.write(16);
      out.beginGroup();
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.buildings.size());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         for(Building building : battle.buildings) {
            ByteCodec.write(out, building.unitType.ordinal());
         }
      }
      out.write(16);
      for(Tile battle : this.battles) {
         for(Building building : battle.buildings) {
            ByteCodec.write(out, building.rarity.ordinal());
         }
      }
      out.write(16);
      for(Tile battle : this.battles) {
         for(Building building : battle.buildings) {
            ByteCodec.write(out, building.level.intValue());
         }
      }
      out.write(16);
      for(Tile battle : this.battles) {
         for(Building building : battle.buildings) {
            ByteCodec.write(out, building.specialBuff.booleanValue());
         }
      }
      out.write(16);
      for(Tile battle : this.battles) {
         for(Building building : battle.buildings) {
            ByteCodec.write(out, building.ascension.intValue());
         }
      }
      out.endGroup();

      // The plain columns resume after the buildings group, in the order readFields expects.
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.dispelled.booleanValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.completionTime.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.expirationTime.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.waitTime.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.returnTime.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.actualCompletionTime.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.actualExpirationTime.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.actualWaitTime.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.actualReturnTime.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.tile.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.vaultPercentPerMobileResource.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.zoneName);
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.zoneStatus.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.originDistance.intValue());
      }
      // retired field: only its marker is written
      out.write(32);
      // The column after the retired marker. It gets its own 16 marker, just like the columns
      // before the retired one.
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.nextZoneCaptureDefenderBattleId.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.zoneRewardPointsMultiplier.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.bonusToApply.ordinal());
      }

      // The attackerTeam struct, written with the same nine-column group layout as attacker and
      // defender.
      out.write(16);
      out.beginGroup();
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerTeam.id.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerTeam.name);
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerTeam.rank.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerTeam.returnLevel.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerTeam.clanId.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerTeam.clanRole.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerTeam.avatarId.longValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerTeam.avatarRank.ordinal());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.attackerTeam.avatarLevel.intValue());
      }
      out.endGroup();

      // Plain columns follow until the costs map, which comes last.
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.shardCost.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.docked.booleanValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.smasher.booleanValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.showdown.booleanValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.constructionProgress.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.constructionSpeedUp.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.unitCount.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.technologyType.intValue());
      }
      out.write(16);
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.targetLevel.intValue());
      }

      // map sizes come first, then all keys, then the values in the same key order
      out.write(16);
      // One map size per battle comes first. The reader checks them against the remaining bytes
      // with a running total.
      for(Tile battle : this.battles) {
         ByteCodec.write(out, battle.costs.size());
      }
      // Remembers, for each map, the order in which its keys were written, so the values pass can
      // write them in that order. Lookups use the map's own equals and hashCode, so battles whose
      // cost maps are equal share one entry: the later put replaces the earlier list.
      Map<Map<ResourceType, Integer>, List<ResourceType>> keyOrder = new HashMap<>();
      for(Tile battle : this.battles) {
         keyOrder.put(battle.costs, new ArrayList<ResourceType>());
         // Keys are written in keySet iteration order, and that same order is recorded for the
         // values pass.
         for(ResourceType type : battle.costs.keySet()) {
            ByteCodec.write(out, type.ordinal());
            keyOrder.get(battle.costs).add(type);
         }
      }
      // Values are written only after every key of every battle, matching the reader's two passes.
      // A missing key would make get return null and the unboxing throw.
      for(Tile battle : this.battles) {
         for(ResourceType type : keyOrder.get(battle.costs)) {
            ByteCodec.write(out, battle.costs.get(type).intValue());
         }
      }
      // Closes the outer group opened at the start of this method. It pairs with the reader's
      // endGroup after the costs column.
      out.endGroup();
   }

   /**
    * Writes the legacy layout: the 42 marker, the count, then each battle row by row.
    */
   @Override
   public void writeLegacy(ByteWriter out) throws IOException {
      // The marker is written with ByteCodec.write(int). The reading constructor checks it one raw
      // byte at a time, while readLegacy with headerRead false reads it back with
      // ByteCodec.readInt.
      ByteCodec.write(out, 42);
      // The count is written before the rows so that readLegacy can size the list and check the
      // count with readCount before decoding any battle.
      ByteCodec.write(out, this.battles.size());
      for(Tile battle : this.battles) {
         // Each battle writes its own row in full before the next one starts.
         battle.writeLegacy(out);
      }
   }

   /**
    * Shows the battle list through the list's own toString, which calls toString on each element.
    */
   @Override
   public String toString() {
      String fields = "battles=" + this.battles;
      return "BattleLog [" + fields + "]";
   }
}
