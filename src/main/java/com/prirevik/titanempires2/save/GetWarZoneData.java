/*
 * Carries a war id and a user id, built empty for sending or decoded from a reader.
 * GruntBody.layout() picks the format: legacy bodies put an int marker 42 before each long, tagged
 * bodies a single byte 16. Reading stops at the first absent field, so later fields keep their 0L
 * defaults.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Asks for a war's zone data for a user. */
public class GetWarZoneData extends GruntMessage {
   public GetWarZoneData() {
      super("GetWarZoneData1");
   }

   public GetWarZoneData(ByteReader reader) throws IOException {
      super("GetWarZoneData1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // layout() has already consumed the first legacy marker, hence markerConsumed is true; EMPTY
      // and NONE bodies read nothing.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   /**
    * Each field is read only if bytes remain and nextField(16, ...) answers READ; RETURN ends
    * parsing with false, and the constructor ignores the result.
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
            this.userId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // If the marker is missing or not 42, neither id is read; the int is consumed either way.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.warId = ByteCodec.readLong(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.userId = ByteCodec.readLong(reader);
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // Both ids are unboxed with longValue(), so they must be non-null before writing.
      writer.write(16);
      ByteCodec.writeLong(writer, this.warId.longValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.userId.longValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.warId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.userId.longValue());
   }

   public Long warId = 0L;
   public Long userId = 0L;
}
