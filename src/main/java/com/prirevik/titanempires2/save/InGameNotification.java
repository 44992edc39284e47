/*
 * Holds a notification kind, a float duration and a text, built empty for sending or decoded from
 * a reader. GruntBody.layout() chooses the format: legacy puts an int 42 before each field, tagged
 * puts a byte 16. The kind travels as its NotificationType ordinal, and any out-of-range ordinal
 * decodes as GENERIC. Reading stops at the first absent field, leaving the rest at their defaults.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.titanempires2.network.messages.NotificationType;
import java.io.IOException;

/** A banner shown in game: kind, seconds shown and text. */
public class InGameNotification extends GruntMessage {
   public InGameNotification() {
      super("InGameNotification1");
   }

   public InGameNotification(ByteReader reader) throws IOException {
      super("InGameNotification1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // markerConsumed is true because layout() already read the first legacy marker; EMPTY and
      // NONE bodies leave every default in place.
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
            int typeOrdinal = ByteCodec.readInt(reader);
            // Bounds check before indexing: an ordinal of -1, or one equal to values().length,
            // gives GENERIC instead of an ArrayIndexOutOfBoundsException.
            this.type = typeOrdinal >= 0 && typeOrdinal < NotificationType.values().length ? NotificationType.values()[typeOrdinal] : NotificationType.GENERIC;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.duration = ByteCodec.readFloat(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.text = ByteCodec.readString(reader);
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // Nested ifs keep the field order: duration is read only after type, and text only after
      // duration, each behind its own 42 marker, which is consumed even when it does not match.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         int typeOrdinal = ByteCodec.readInt(reader);
         this.type = typeOrdinal >= 0 && typeOrdinal < NotificationType.values().length ? NotificationType.values()[typeOrdinal] : NotificationType.GENERIC;
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.duration = ByteCodec.readFloat(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.text = ByteCodec.readString(reader);
            }
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // Field order must match readTagged, each value after byte 16; type and duration are
      // dereferenced, so they must be non-null.
      writer.write(16);
      ByteCodec.writeInt(writer, this.type.ordinal());
      writer.write(16);
      ByteCodec.writeFloat(writer, this.duration.floatValue());
      writer.write(16);
      ByteCodec.writeString(writer, this.text);
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.type.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeFloat(writer, this.duration.floatValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeString(writer, this.text);
   }

   /**
    * Initializers run after super() returns and before the constructor reads, so decoded values
    * are not overwritten.
    */
   public NotificationType type = NotificationType.GENERIC;
   public Float duration = 0.0F;
   public String text = "";
}
