/*
 * Describes one location and travels under the wire name "MatchSummary1". Its data is terrain, a
 * description, three resource counts, population, three star flags, its owner and its level. The
 * reading constructor uses GruntBody.layout to choose readLegacy or readTagged, and marks the
 * message V1 for layouts at or below LEGACY. Both read paths fill the eleven fields in one fixed
 * order and stop at the first absent field, leaving the rest at their declared defaults.
 * writeTagged and writeLegacy emit that same order, delegate owner to FieldMessage and send the
 * two enums as ordinals.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** What the crossroads shows of a location. */
public class LocationInfo extends GruntMessage {
   public LocationInfo() {
      super("MatchSummary1");
   }

   public LocationInfo(ByteReader reader) throws IOException {
      super("MatchSummary1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // Any other layout reads nothing, so every field keeps its default.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   /**
    * Every field is guarded the same way. With no bytes left the field is skipped, RETURN ends the
    * read with false, and a result other than READ or RETURN moves on without reading that field.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int terrainOrdinal = ByteCodec.readInt(reader);
            // An ordinal outside Terrain's range, such as -1 or values().length, becomes PLAINS
            // instead of throwing.
            this.terrain = terrainOrdinal >= 0 && terrainOrdinal < Terrain.values().length ? Terrain.values()[terrainOrdinal] : Terrain.PLAINS;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.description = ByteCodec.readString(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.gold = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.stone = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.titanite = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.population = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.star1 = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.star2 = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.star3 = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // owner is read in its tagged FieldMessage form here and in its legacy form in
            // readLegacy.
            this.owner = FieldMessage.read(new LocationOwner(), reader, true);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // pick gets LEVEL_1 as the fallback for an unknown ordinal, and the cached array
            // avoids a fresh values() copy.
            this.level = FieldMessage.pick(LocationLevel.cachedValues(), ByteCodec.readInt(reader), LocationLevel.LEVEL_1);
            break;
         case RETURN:
            return false;
         }
      }

      // Returns true also when the body ran out early; only RETURN gives false.
      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // Legacy fields are nested: each needs an int 42 before it, except terrain when
      // markerConsumed is true. The first missing or different marker ends the read, and that int
      // has already been consumed. For example, if the body holds terrain and description and then
      // ends, gold, stone, titanite and population stay 0, the stars stay false, owner stays empty
      // and level stays LEVEL_1.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         int terrainOrdinal = ByteCodec.readInt(reader);
         this.terrain = terrainOrdinal >= 0 && terrainOrdinal < Terrain.values().length ? Terrain.values()[terrainOrdinal] : Terrain.PLAINS;
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.description = ByteCodec.readString(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.gold = ByteCodec.readInt(reader);
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  this.stone = ByteCodec.readInt(reader);
                  if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                     this.titanite = ByteCodec.readInt(reader);
                     if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                        this.population = ByteCodec.readInt(reader);
                        if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                           this.star1 = ByteCodec.readBoolean(reader);
                           if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                              this.star2 = ByteCodec.readBoolean(reader);
                              if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                 this.star3 = ByteCodec.readBoolean(reader);
                                 if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                    // false makes owner read its legacy form.
                                    this.owner = FieldMessage.read(new LocationOwner(), reader, false);
                                    if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                       this.level = FieldMessage.pick(LocationLevel.cachedValues(), ByteCodec.readInt(reader), LocationLevel.LEVEL_1);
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
      writer.write(16);
      // The order here must match readTagged, because fields are matched by position. Each field
      // gets a 16 tag byte first.
      ByteCodec.writeInt(writer, this.terrain.ordinal());
      writer.write(16);
      ByteCodec.writeString(writer, this.description);
      writer.write(16);
      // intValue() unboxes, so a null gold, stone, titanite or population throws
      // NullPointerException, and booleanValue() does the same for a null star flag.
      ByteCodec.writeInt(writer, this.gold.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.stone.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.titanite.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.population.intValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.star1.booleanValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.star2.booleanValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.star3.booleanValue());
      writer.write(16);
      FieldMessage.write(this.owner, writer, true);
      writer.write(16);
      // level goes out as an ordinal and is read back through pick, with LEVEL_1 as the fallback.
      ByteCodec.writeInt(writer, this.level.ordinal());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      // Every field, terrain included, gets an int 42 first. The constructor's readLegacy call
      // passes true, so it does not look for the terrain marker itself.
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.terrain.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeString(writer, this.description);
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.gold.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.stone.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.titanite.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.population.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.star1.booleanValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.star2.booleanValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.star3.booleanValue());
      ByteCodec.writeInt(writer, 42);
      // false writes owner in its legacy form, matching the read in readLegacy.
      FieldMessage.write(this.owner, writer, false);
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.level.ordinal());
   }

   /**
    * These initial values are what a field keeps when a read stops before reaching it.
    */
   public Terrain terrain = Terrain.PLAINS;
   public String description = "";
   public Integer gold = 0;
   public Integer stone = 0;
   public Integer titanite = 0;
   public Integer population = 0;
   public Boolean star1 = false;
   public Boolean star2 = false;
   public Boolean star3 = false;
   public LocationOwner owner = new LocationOwner();
   public LocationLevel level = LocationLevel.LEVEL_1;
}
