/*
 * Carries a list of LocationInfo entries and encodes it in two layouts. The reading constructor
 * picks the layout from GruntBody.layout: LEGACY goes through readLegacy with the marker counted
 * as already consumed, TAGGED goes through readTagged, and any other value leaves the list empty.
 * Both layouts share readLocations and writeLocations, which handle a count followed by the
 * entries. The layouts differ only in the lead-in (int 42 or byte 16) and in whether each entry is
 * wrapped in a group.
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

/** Message "FindMatchesResponse1": the locations the crossroads offers to raid, one per orb. */
public class FindMatchesResponse extends GruntMessage {
   public List<LocationInfo> locations = new ArrayList<>(0);

   public FindMatchesResponse() {
      super("FindMatchesResponse1");
   }

   public FindMatchesResponse(ByteReader reader) throws IOException {
      super("FindMatchesResponse1", reader);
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

   protected boolean readTagged(ByteReader reader) throws IOException {
      // The single field is read only while data remains. A RETURN from nextField yields false,
      // and every other outcome yields true.
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.locations = readLocations(reader, true);
            break;
         case RETURN:
            return false;
         }
      }
      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // The short-circuit order matters here. With markerConsumed true nothing is read before the
      // list. Otherwise an int is read only if data remains, and the list is read only if that int
      // equals 42.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.locations = readLocations(reader, false);
      }
   }

   private static List<LocationInfo> readLocations(ByteReader reader, boolean tagged) throws IOException {
      // The count is read with FieldMessage.count, while writeLocations writes it with
      // ByteCodec.writeInt, so the two encodings have to stay in step. A count of 0 gives an empty
      // list.
      int size = FieldMessage.count(reader);
      List<LocationInfo> list = new ArrayList<>(size);
      for(int i = 0; i < size; i++) {
         LocationInfo location = new LocationInfo();
         if(tagged) {
            reader.beginGroup();
            location.readTagged(reader);
            reader.endGroup();
         } else {
            location.readLegacy(reader, false);
         }
         list.add(location);
      }
      return list;
   }

   private void writeLocations(ByteWriter writer, boolean tagged) throws IOException {
      ByteCodec.writeInt(writer, this.locations.size());
      for(LocationInfo location : this.locations) {
         if(tagged) {
            writer.beginGroup();
            location.writeTagged(writer);
            writer.endGroup();
         } else {
            location.writeLegacy(writer);
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      writeLocations(writer, true);
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      writeLocations(writer, false);
   }
}
