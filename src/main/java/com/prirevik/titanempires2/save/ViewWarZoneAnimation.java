/*
 * Holds one war-zone animation record, a war id and a Multiplier, and moves it to and from bytes
 * in two layouts. The reading constructor picks the layout from the first byte. It then fills the
 * fields in the order the matching write method emits them: writeTagged puts a 16 tag before each
 * value, and writeLegacy puts an int 42 before each. Fields the stream lacks keep the defaults
 * declared at the bottom of the class.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

public class ViewWarZoneAnimation extends GruntMessage {
   public ViewWarZoneAnimation() {
      super("ViewWarZoneAnimation1");
   }

   public ViewWarZoneAnimation(ByteReader reader) throws IOException {
      super("ViewWarZoneAnimation1", reader);
      // An empty stream is taken as V1, with both fields at their defaults.
      if(reader.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         int grunt = reader.read();
         // 42 marks the legacy layout, followed by three zero bytes; 43 marks the tagged layout
         if(grunt == 42) {
            // The three bytes are read one by one, and the check stops at the first nonzero one;
            // in that case no field is read and the version is not set.
            if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
               this.setVersion(GruntVersion.V1);
               this.readLegacy(reader, true);
            }
         } else if(grunt == 43) {
            this.readTagged(reader);
         } else {
            throw new RuntimeException("Incompatable grunt version \'" + grunt + "\'");
         }
      }
   }

   /**
    * Returns false as soon as nextField says RETURN; fields still unread keep their
    * defaults.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.warId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int ordinal = ByteCodec.readInt(reader);
            // An ordinal outside the cached array, for example -1 or one equal to its length,
            // falls back to Multiplier.ONE instead of throwing.
            this.animationViewed = ordinal >= 0 && ordinal < Multiplier.cachedValues().length?Multiplier.cachedValues()[ordinal]:Multiplier.ONE;
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   protected void readLegacy(ByteReader reader, boolean forceRead) throws IOException {
      // forceRead skips the check for a leading 42; the constructor passes true because it has
      // already consumed the 42 and its three zero bytes. A marker int that is not 42 is consumed
      // and ends the read with both fields untouched.
      if(forceRead || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.warId = ByteCodec.readLong(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            int ordinal = ByteCodec.readInt(reader);
            this.animationViewed = ordinal >= 0 && ordinal < Multiplier.cachedValues().length?Multiplier.cachedValues()[ordinal]:Multiplier.ONE;
         }
      }

   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      ByteCodec.writeLong(writer, this.warId.longValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.animationViewed.ordinal());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.warId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.animationViewed.ordinal());
   }

   @Override
   public String toString() {
      String rString = "warID=" + this.warId;
      rString = rString + ", animationViewed=" + this.animationViewed;
      return "ViewWarZoneAnimation [" + rString + "]";
   }

   public Long warId = 0L;
   public Multiplier animationViewed = Multiplier.ONE;
}
