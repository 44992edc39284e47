/*
 * Holds a war zone's twelve fields under the name "WarZone1", among them Status values, two
 * WarBase lists and a Multiplier-keyed RoundStats map, and moves them through two body forms. The
 * reader constructor asks GruntBody.layout which form follows, then runs readTagged or readLegacy.
 * writeTagged and writeLegacy write the fields in the same order those readers use, so each writer
 * must stay in step with its reader. Nested WarBase and RoundStats bodies go through their own
 * read and write methods; in the tagged form, reader and writer groups wrap them.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One war zone: its bases and its results by round. */
public class RoundGroup extends GruntMessage {
   /**
    * Builds an empty zone with every field at its default, ready to be filled and written.
    */
   public RoundGroup() {
      super("WarZone1");
   }

   public RoundGroup(ByteReader reader) throws IOException {
      super("WarZone1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // A layout that is neither LEGACY nor TAGGED reads no body. The result of readTagged is not
      // checked either, so a short or stopped body simply leaves the remaining fields at their
      // defaults.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   /**
    * Reads the twelve fields in the writer's order, each behind its own emptiness check and
    * nextField(16) call. READ consumes the value and RETURN ends decoding with false. Any other
    * answer falls through to the next field and leaves this one at its default.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int zoneOrdinal = ByteCodec.readInt(reader);
            // An out-of-range ordinal falls back to UNASSIGNED, which is also the field default;
            // side and position below follow the same rule.
            this.zone = zoneOrdinal >= 0 && zoneOrdinal < Status.values().length ? Status.values()[zoneOrdinal] : Status.UNASSIGNED;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int sideOrdinal = ByteCodec.readInt(reader);
            this.side = sideOrdinal >= 0 && sideOrdinal < Status.values().length ? Status.values()[sideOrdinal] : Status.UNASSIGNED;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int positionOrdinal = ByteCodec.readInt(reader);
            this.position = positionOrdinal >= 0 && positionOrdinal < Status.values().length ? Status.values()[positionOrdinal] : Status.UNASSIGNED;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // The whole list sits in one reader group and each WarBase in its own nested group,
            // matching writeTagged; every beginGroup here is paired with an endGroup.
            reader.beginGroup();
            int basesCount = ByteCodec.readInt(reader);
            // Capacity is clamped to the range 0 to available(), so a corrupt count does not
            // preallocate beyond the bytes left and a negative count does not throw. For example,
            // a count of 1000000 with 40 bytes left gives capacity 40, and a count of -3 gives 0,
            // after which the loop runs no times.
            this.bases = new ArrayList<>(Math.max(0, Math.min(basesCount, reader.available())));
            for(int i = 0; i < basesCount; ++i) {
               reader.beginGroup();
               this.bases.add(new WarBase(reader));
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
            int waitingBasesCount = ByteCodec.readInt(reader);
            // This uses the same clamp and grouping as bases; the list is a separate field and is
            // replaced, not appended to.
            this.waitingBases = new ArrayList<>(Math.max(0, Math.min(waitingBasesCount, reader.available())));
            for(int i = 0; i < waitingBasesCount; ++i) {
               reader.beginGroup();
               this.waitingBases.add(new WarBase(reader));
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
            this.requiredBases = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int roundStatsCount = ByteCodec.readInt(reader);
            // Unlike the lists, the map has no outer group and no capacity hint; only each
            // RoundStats value is grouped. Keys go through put, so a repeated ordinal, or two
            // out-of-range ordinals that both fall back to ONE, keep only the last value read.
            this.roundStats = new HashMap<>();
            for(int i = 0; i < roundStatsCount; ++i) {
               Multiplier key;
               int keyOrdinal = ByteCodec.readInt(reader);
               key = keyOrdinal >= 0 && keyOrdinal < Multiplier.values().length ? Multiplier.values()[keyOrdinal] : Multiplier.ONE;
               RoundStats value;
               reader.beginGroup();
               value = new RoundStats(reader);
               reader.endGroup();
               this.roundStats.put(key, value);
            }
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.hasYourBase = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.targeted = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.conquest = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.totalScore = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.selected = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      // This is reached only when no field answered RETURN; fields skipped because the reader ran
      // dry still count as success.
      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // Each field is read only if every earlier one was, because the checks nest: each later
      // field needs bytes left and a next int of 42. That int is consumed even when it is not 42,
      // and decoding then stops with the remaining fields at their defaults. The first field skips
      // the check when markerConsumed is true.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         int zoneOrdinal = ByteCodec.readInt(reader);
         this.zone = zoneOrdinal >= 0 && zoneOrdinal < Status.values().length ? Status.values()[zoneOrdinal] : Status.UNASSIGNED;
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            int sideOrdinal = ByteCodec.readInt(reader);
            this.side = sideOrdinal >= 0 && sideOrdinal < Status.values().length ? Status.values()[sideOrdinal] : Status.UNASSIGNED;
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               int positionOrdinal = ByteCodec.readInt(reader);
               this.position = positionOrdinal >= 0 && positionOrdinal < Status.values().length ? Status.values()[positionOrdinal] : Status.UNASSIGNED;
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  int basesCount = ByteCodec.readInt(reader);
                  this.bases = new ArrayList<>(Math.max(0, Math.min(basesCount, reader.available())));
                  for(int i = 0; i < basesCount; ++i) {
                     // Each element is built empty and reads its own legacy body with
                     // markerConsumed false, which leaves any marker check to WarBase.readLegacy;
                     // legacy lists have no groups.
                     WarBase element = new WarBase();
                     element.readLegacy(reader, false);
                     this.bases.add(element);
                  }
                  if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                     int waitingBasesCount = ByteCodec.readInt(reader);
                     this.waitingBases = new ArrayList<>(Math.max(0, Math.min(waitingBasesCount, reader.available())));
                     for(int i = 0; i < waitingBasesCount; ++i) {
                        WarBase element = new WarBase();
                        element.readLegacy(reader, false);
                        this.waitingBases.add(element);
                     }
                     if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                        this.requiredBases = ByteCodec.readInt(reader);
                        if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                           int roundStatsCount = ByteCodec.readInt(reader);
                           this.roundStats = new HashMap<>();
                           for(int i = 0; i < roundStatsCount; ++i) {
                              Multiplier key;
                              int keyOrdinal = ByteCodec.readInt(reader);
                              key = keyOrdinal >= 0 && keyOrdinal < Multiplier.values().length ? Multiplier.values()[keyOrdinal] : Multiplier.ONE;
                              RoundStats value;
                              // Values decode the same way as list elements, and keys use the same
                              // ONE fallback and last-write-wins rule as readTagged.
                              value = new RoundStats();
                              value.readLegacy(reader, false);
                              this.roundStats.put(key, value);
                           }
                           if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                              this.hasYourBase = ByteCodec.readBoolean(reader);
                              if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                 this.targeted = ByteCodec.readBoolean(reader);
                                 if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                    this.conquest = ByteCodec.readInt(reader);
                                    if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                       this.totalScore = ByteCodec.readInt(reader);
                                       if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                          this.selected = ByteCodec.readBoolean(reader);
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
      // Fields go out in readTagged's order, each after a byte 16; reordering a write here without
      // the matching read would misassign every later field.
      writer.write(16);
      ByteCodec.writeInt(writer, this.zone.ordinal());
      writer.write(16);
      ByteCodec.writeInt(writer, this.side.ordinal());
      writer.write(16);
      ByteCodec.writeInt(writer, this.position.ordinal());
      writer.write(16);
      // One group wraps the count and all elements, and another wraps each element, with byte 43
      // written before the element's own tagged body.
      writer.beginGroup();
      ByteCodec.writeInt(writer, this.bases.size());
      for(WarBase element : this.bases) {
         writer.beginGroup();
         writer.write(43);
         element.writeTagged(writer);
         writer.endGroup();
      }
      writer.endGroup();
      writer.write(16);
      writer.beginGroup();
      ByteCodec.writeInt(writer, this.waitingBases.size());
      for(WarBase element : this.waitingBases) {
         writer.beginGroup();
         writer.write(43);
         element.writeTagged(writer);
         writer.endGroup();
      }
      writer.endGroup();
      writer.write(16);
      ByteCodec.writeInt(writer, this.requiredBases.intValue());
      writer.write(16);
      // The count and entries are not grouped as a whole. Entries follow HashMap iteration order,
      // which the readers need not match because they rebuild a map.
      ByteCodec.writeInt(writer, this.roundStats.size());
      for(Map.Entry<Multiplier, RoundStats> entry : this.roundStats.entrySet()) {
         ByteCodec.writeInt(writer, entry.getKey().ordinal());
         writer.beginGroup();
         writer.write(43);
         entry.getValue().writeTagged(writer);
         writer.endGroup();
      }
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.hasYourBase.booleanValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.targeted.booleanValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.conquest.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.totalScore.intValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.selected.booleanValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      // Every field, including the list and map counts, is preceded by the int 42, matching the
      // nested checks in readLegacy. List elements and map values write their own legacy bodies
      // back to back, with no groups.
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.zone.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.side.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.position.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.bases.size());
      for(WarBase element : this.bases) {
         element.writeLegacy(writer);
      }
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.waitingBases.size());
      for(WarBase element : this.waitingBases) {
         element.writeLegacy(writer);
      }
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.requiredBases.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.roundStats.size());
      for(Map.Entry<Multiplier, RoundStats> entry : this.roundStats.entrySet()) {
         ByteCodec.writeInt(writer, entry.getKey().ordinal());
         entry.getValue().writeLegacy(writer);
      }
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.hasYourBase.booleanValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.targeted.booleanValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.conquest.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.totalScore.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.selected.booleanValue());
   }

   /**
    * The three Status fields default to UNASSIGNED, which is also the value decoding falls back
    * to.
    */
   public Status zone = Status.UNASSIGNED;
   public Status side = Status.UNASSIGNED;
   public Status position = Status.UNASSIGNED;
   /**
    * The writers call size() on these collections, iterate them and unbox every boxed field below,
    * so none of these fields may be null when writing.
    */
   public List<WarBase> bases = new ArrayList<>(0);
   public List<WarBase> waitingBases = new ArrayList<>(0);
   public Integer requiredBases = 0;
   public Map<Multiplier, RoundStats> roundStats = new HashMap<>();
   public Boolean hasYourBase = false;
   public Boolean targeted = false;
   public Integer conquest = 0;
   public Integer totalScore = 0;
   public Boolean selected = false;
}
