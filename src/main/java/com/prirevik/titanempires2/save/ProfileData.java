/*
 * Reads and writes a player profile: two lists (titans as BuildingState, units as Slot), then
 * twelve scalar fields ending with rank and rankLevel. The constructor picks readTagged or
 * readLegacy from the body layout. Both readers and both writers walk the fields in one fixed
 * order, and a reader that runs out of bytes or finds no marker leaves the remaining fields at
 * their defaults. Enum fields travel as ordinals and fall back to a default on values out of
 * range.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A player profile: titans, units and record. */
public class ProfileData extends GruntMessage {
   public ProfileData() {
      super("ProfileData1");
   }

   public ProfileData(ByteReader reader) throws IOException {
      super("ProfileData1", reader);
      // Field initializers have already run by this point, so titans and units start as empty
      // lists. A layout below LEGACY is marked V1 but reads no body, and a layout that is neither
      // LEGACY nor TAGGED reads none either.
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   /**
    * Reads fourteen fields, each only while bytes remain and only when nextField(16, ...) says
    * READ. RETURN stops at once with false, and any other result skips just that field. The
    * constructor ignores the returned boolean.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // The whole titans list sits in one group and each element in its own nested group,
            // matching writeTagged. The BuildingState reader constructor reads each element inside
            // its group.
            reader.beginGroup();
            int titansCount = ByteCodec.readInt(reader);
            // Capacity is clamped between 0 and the bytes left. A count of -3 gives capacity 0
            // instead of the IllegalArgumentException a negative ArrayList capacity throws, and
            // the loop runs zero times. A count of 1,000,000 with 40 bytes left gives capacity 40,
            // while the loop still runs the full count.
            this.titans = new ArrayList<>(Math.max(0, Math.min(titansCount, reader.available())));
            for(int i = 0; i < titansCount; ++i) {
               reader.beginGroup();
               this.titans.add(new BuildingState(reader));
               reader.endGroup();
            }
            reader.endGroup();
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            reader.beginGroup();
            // Units follow the same group and capacity rules as titans, with each element read by
            // the Slot reader constructor.
            int unitsCount = ByteCodec.readInt(reader);
            this.units = new ArrayList<>(Math.max(0, Math.min(unitsCount, reader.available())));
            for(int i = 0; i < unitsCount; ++i) {
               reader.beginGroup();
               this.units.add(new Slot(reader));
               reader.endGroup();
            }
            reader.endGroup();
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // Completed and total are read as two separate ints, and nothing here checks that
            // completed stays at or below total.
            this.achievementsCompleted = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.achievementsTotal = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int recentAchievementOrdinal = ByteCodec.readInt(reader);
            // An ordinal outside 0 to values().length - 1, such as -1, falls back to
            // AchievementType.DEFAULT instead of throwing.
            this.recentAchievement = recentAchievementOrdinal >= 0 && recentAchievementOrdinal < AchievementType.values().length ? AchievementType.values()[recentAchievementOrdinal] : AchievementType.DEFAULT;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.townCenterLevel = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.singlePlayerWins = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.attackWins = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.defenseWins = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.warsWon = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // averageConquest is the only float among the scalar fields, and it is read and
            // written with the float codec in both layouts.
            this.averageConquest = ByteCodec.readFloat(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.titanPower = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int rankOrdinal = ByteCodec.readInt(reader);
            // Uses the same range check as recentAchievement, with Rank.RANK as the fallback. Each
            // values() call builds a new array.
            this.rank = rankOrdinal >= 0 && rankOrdinal < Rank.values().length ? Rank.values()[rankOrdinal] : Rank.RANK;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.rankLevel = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      // Reaching this point means no RETURN was seen. Fields that were skipped or absent keep the
      // values they held before.
      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // With markerConsumed true, as the constructor passes, the titans count is read without a 42
      // check. Each later field is nested inside the previous one's check, so the first missing 42
      // or the end of input leaves that field and all after it at their defaults. For example,
      // input that ends right after achievementsTotal leaves recentAchievement at DEFAULT and
      // rankLevel at 0.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         int titansCount = ByteCodec.readInt(reader);
         this.titans = new ArrayList<>(Math.max(0, Math.min(titansCount, reader.available())));
         for(int i = 0; i < titansCount; ++i) {
            // Legacy elements are read straight from the stream with no groups. false tells each
            // element to check its own leading 42, as the readLegacy methods in this document do
            // with that flag.
            BuildingState element = new BuildingState();
            element.readLegacy(reader, false);
            this.titans.add(element);
         }
         // The int read here is consumed even when it is not 42, and in that case units and every
         // later field keep their defaults.
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            int unitsCount = ByteCodec.readInt(reader);
            this.units = new ArrayList<>(Math.max(0, Math.min(unitsCount, reader.available())));
            for(int i = 0; i < unitsCount; ++i) {
               Slot element = new Slot();
               element.readLegacy(reader, false);
               this.units.add(element);
            }
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.achievementsCompleted = ByteCodec.readInt(reader);
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  this.achievementsTotal = ByteCodec.readInt(reader);
                  if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                     int recentAchievementOrdinal = ByteCodec.readInt(reader);
                     this.recentAchievement = recentAchievementOrdinal >= 0 && recentAchievementOrdinal < AchievementType.values().length ? AchievementType.values()[recentAchievementOrdinal] : AchievementType.DEFAULT;
                     if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                        this.townCenterLevel = ByteCodec.readInt(reader);
                        if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                           this.singlePlayerWins = ByteCodec.readInt(reader);
                           if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                              this.attackWins = ByteCodec.readInt(reader);
                              if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                 this.defenseWins = ByteCodec.readInt(reader);
                                 if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                    this.warsWon = ByteCodec.readInt(reader);
                                    if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                       this.averageConquest = ByteCodec.readFloat(reader);
                                       if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                          this.titanPower = ByteCodec.readInt(reader);
                                          if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                             int rankOrdinal = ByteCodec.readInt(reader);
                                             this.rank = rankOrdinal >= 0 && rankOrdinal < Rank.values().length ? Rank.values()[rankOrdinal] : Rank.RANK;
                                             if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                                this.rankLevel = ByteCodec.readInt(reader);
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

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // Each field is preceded by 16, which readTagged checks through nextField. The order here
      // must stay identical to readTagged's, or values land in the wrong fields.
      writer.write(16);
      // Each list is written as one group holding the count, then one group per element that opens
      // with 43 before the element's tagged body.
      writer.beginGroup();
      ByteCodec.writeInt(writer, this.titans.size());
      for(BuildingState element : this.titans) {
         writer.beginGroup();
         writer.write(43);
         element.writeTagged(writer);
         writer.endGroup();
      }
      writer.endGroup();
      writer.write(16);
      writer.beginGroup();
      ByteCodec.writeInt(writer, this.units.size());
      for(Slot element : this.units) {
         writer.beginGroup();
         writer.write(43);
         element.writeTagged(writer);
         writer.endGroup();
      }
      writer.endGroup();
      writer.write(16);
      ByteCodec.writeInt(writer, this.achievementsCompleted.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.achievementsTotal.intValue());
      writer.write(16);
      // Enums are written as ordinals, which the readers range-check back to constants.
      ByteCodec.writeInt(writer, this.recentAchievement.ordinal());
      writer.write(16);
      ByteCodec.writeInt(writer, this.townCenterLevel.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.singlePlayerWins.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.attackWins.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.defenseWins.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.warsWon.intValue());
      writer.write(16);
      ByteCodec.writeFloat(writer, this.averageConquest.floatValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.titanPower.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.rank.ordinal());
      writer.write(16);
      ByteCodec.writeInt(writer, this.rankLevel.intValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      // The legacy form writes 42 before every field. Each list is a plain count followed by the
      // elements' own legacy bytes, with no groups. Any null field or list throws
      // NullPointerException.
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.titans.size());
      for(BuildingState element : this.titans) {
         // readLegacy reads each element back with markerConsumed false, so the element handles
         // its own leading marker.
         element.writeLegacy(writer);
      }
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.units.size());
      for(Slot element : this.units) {
         element.writeLegacy(writer);
      }
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.achievementsCompleted.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.achievementsTotal.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.recentAchievement.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.townCenterLevel.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.singlePlayerWins.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.attackWins.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.defenseWins.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.warsWon.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeFloat(writer, this.averageConquest.floatValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.titanPower.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.rank.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.rankLevel.intValue());
   }

   /**
    * Both lists start empty, and the readers replace them with new lists rather than appending
    * when a body carries them.
    */
   public List<BuildingState> titans = new ArrayList<>(0);
   public List<Slot> units = new ArrayList<>(0);
   public Integer achievementsCompleted = 0;
   public Integer achievementsTotal = 0;
   /**
    * Kept when no value arrives or the ordinal read is out of range.
    */
   public AchievementType recentAchievement = AchievementType.DEFAULT;
   public Integer townCenterLevel = 0;
   public Integer singlePlayerWins = 0;
   public Integer attackWins = 0;
   public Integer defenseWins = 0;
   public Integer warsWon = 0;
   public Float averageConquest = 0.0F;
   public Integer titanPower = 0;
   /** The kingdom's season league rank and its level in it (shown by ProfileView.formatRank). */
   public Rank rank = Rank.RANK;
   /**
    * rankLevel is the last field in both layouts, so it is the first one lost when input is cut
    * short.
    */
   public Integer rankLevel = 0;
}
