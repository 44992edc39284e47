/*
 * Holds a treasure purchase of tier, roll and verification string, read in one of two body layouts
 * chosen by GruntBody.layout. The legacy layout puts the int 42 before each field and nests each
 * read inside the previous one's success. The tagged layout checks a 16 byte for each field
 * through nextField. Both writers emit all three fields in the order the readers expect, and any
 * field a short body omits keeps its initializer.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** A treasure purchase rolled on the client: tier, the roll and its verification. */
public class BuyTreasureReward extends GruntMessage {
   public BuyTreasureReward() {
      super("BuyTreasureReward1");
   }

   public BuyTreasureReward(ByteReader reader) throws IOException {
      super("BuyTreasureReward1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // Layouts other than LEGACY and TAGGED read no body; passing true makes readLegacy skip its
      // first 42 check.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int tierOrdinal = ByteCodec.readInt(reader);
            // Any ordinal outside 0 to length-1, for example -1 or TreasureTier.values().length,
            // becomes NONE.
            this.tier = tierOrdinal >= 0 && tierOrdinal < TreasureTier.values().length ? TreasureTier.values()[tierOrdinal] : TreasureTier.NONE;
            break;
         // RETURN ends reading with false and leaves the remaining fields at their defaults; an
         // empty reader skips a field without calling nextField.
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.randomRoll = ByteCodec.readFloat(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.verification = ByteCodec.readString(reader);
            break;
         case RETURN:
            return false;
         }
      }

      // True means every field check was passed, including fields skipped because no bytes
      // remained.
      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         int tierOrdinal = ByteCodec.readInt(reader);
         this.tier = tierOrdinal >= 0 && tierOrdinal < TreasureTier.values().length ? TreasureTier.values()[tierOrdinal] : TreasureTier.NONE;
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.randomRoll = ByteCodec.readFloat(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.verification = ByteCodec.readString(reader);
            }
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      ByteCodec.writeInt(writer, this.tier.ordinal());
      writer.write(16);
      ByteCodec.writeFloat(writer, this.randomRoll.floatValue());
      writer.write(16);
      ByteCodec.writeString(writer, this.verification);
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.tier.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeFloat(writer, this.randomRoll.floatValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeString(writer, this.verification);
   }

   public TreasureTier tier = TreasureTier.NONE;
   public Float randomRoll = 0.0F;
   public String verification = "";
}
