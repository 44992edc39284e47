/*
 * Carries one zone's Status and its conquest count as a Grunt message with two byte encodings. The
 * reading constructor asks GruntBody for the layout, then decodes either the legacy form, where
 * each int field follows an int 42, or the tagged form, where each field follows a 16 checked
 * through nextField. writeLegacy and writeTagged emit those same two shapes.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** A zone's conquest points changed. */
public class ZoneConquestChange extends GruntMessage {
   public ZoneConquestChange() {
      super("ZoneConquestChange1");
   }

   public ZoneConquestChange(ByteReader reader) throws IOException {
      super("ZoneConquestChange1", reader);
      // The layout picks the field encoding; a value at or below LEGACY marks older input, which
      // is stamped version V1.
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      if(layout == GruntBody.LEGACY) {
         // Passing true makes readLegacy read the zone at once, without first reading a 42.
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int zoneOrdinal = ByteCodec.readInt(reader);
            // An ordinal outside Status, such as -1, becomes UNASSIGNED instead of throwing.
            this.zone = zoneOrdinal >= 0 && zoneOrdinal < Status.values().length ? Status.values()[zoneOrdinal] : Status.UNASSIGNED;
            break;
         // RETURN ends reading with false, and any field not yet read keeps its default.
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

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // Without markerConsumed, the zone is read only if an int 42 comes first. Otherwise both
      // fields keep their defaults, as does conquest when its own 42 is absent.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         int zoneOrdinal = ByteCodec.readInt(reader);
         this.zone = zoneOrdinal >= 0 && zoneOrdinal < Status.values().length ? Status.values()[zoneOrdinal] : Status.UNASSIGNED;
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.conquest = ByteCodec.readInt(reader);
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // Each field is preceded by the byte 16, the value readTagged passes to nextField.
      writer.write(16);
      ByteCodec.writeInt(writer, this.zone.ordinal());
      writer.write(16);
      ByteCodec.writeInt(writer, this.conquest.intValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.zone.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.conquest.intValue());
   }

   public Status zone = Status.UNASSIGNED;
   public Integer conquest = 0;
}
