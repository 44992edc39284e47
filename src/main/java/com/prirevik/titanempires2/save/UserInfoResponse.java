/*
 * Carries an account's Header, its AccountOrigin and a map from int keys to long city ids,
 * converting them between the tagged and legacy layouts. The reading constructor picks the layout
 * once. readTagged takes up to three fields in turn, each behind its own nextField check, while
 * readLegacy nests them so that a missing 42 marker stops at that field. Both write methods emit
 * all three fields in the same order, so any field that was never read goes out as its default.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.titanempires2.network.messages.AccountOrigin;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** One account: its user, where it was found, and its city ids by zone. */
public class UserInfoResponse extends GruntMessage {
   public UserInfoResponse() {
      super("UserInfoResponse1");
   }

   public UserInfoResponse(ByteReader reader) throws IOException {
      super("UserInfoResponse1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // A layout that is neither LEGACY nor TAGGED reads no body, so user, origin and cityIds keep
      // their defaults.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         // When nextField returns RETURN, the whole read ends with false and later fields keep
         // their defaults. Running out of bytes instead skips the remaining blocks and returns
         // true.
         switch(this.nextField(16, reader)) {
         case READ:
            reader.beginGroup();
            this.user = new Header(reader);
            reader.endGroup();
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int originOrdinal = ByteCodec.readInt(reader);
            // An out-of-range ordinal, such as -1 or a value equal to values().length, reads as
            // AccountOrigin.NONE instead of failing.
            this.origin = originOrdinal >= 0 && originOrdinal < AccountOrigin.values().length ? AccountOrigin.values()[originOrdinal] : AccountOrigin.NONE;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int cityIdsCount = ByteCodec.readInt(reader);
            // The map is replaced, and a repeated key keeps the last long read for it. A count of
            // zero or less leaves the map empty.
            this.cityIds = new HashMap<>();
            for(int i = 0; i < cityIdsCount; ++i) {
               Integer key = ByteCodec.readInt(reader);
               Long value = ByteCodec.readLong(reader);
               this.cityIds.put(key, value);
            }
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // The outer 42 gates the header. The header's readLegacy is passed false, so its own leading
      // marker is not treated as already read.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.user = new Header();
         this.user.readLegacy(reader, false);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            int originOrdinal = ByteCodec.readInt(reader);
            this.origin = originOrdinal >= 0 && originOrdinal < AccountOrigin.values().length ? AccountOrigin.values()[originOrdinal] : AccountOrigin.NONE;
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               int cityIdsCount = ByteCodec.readInt(reader);
               this.cityIds = new HashMap<>();
               for(int i = 0; i < cityIdsCount; ++i) {
                  Integer key = ByteCodec.readInt(reader);
                  Long value = ByteCodec.readLong(reader);
                  this.cityIds.put(key, value);
               }
            }
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      writer.beginGroup();
      writer.write(43);
      this.user.writeTagged(writer);
      writer.endGroup();
      writer.write(16);
      ByteCodec.writeInt(writer, this.origin.ordinal());
      writer.write(16);
      // HashMap order is not fixed, so equal maps can be written with their entries in different
      // orders. The readers rebuild the map by key, so this order does not matter to them.
      ByteCodec.writeInt(writer, this.cityIds.size());
      for(Map.Entry<Integer, Long> entry : this.cityIds.entrySet()) {
         ByteCodec.writeInt(writer, entry.getKey().intValue());
         ByteCodec.writeLong(writer, entry.getValue().longValue());
      }
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      // One 42 precedes each of the three fields, matching the chain of checks in readLegacy.
      ByteCodec.writeInt(writer, 42);
      this.user.writeLegacy(writer);
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.origin.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.cityIds.size());
      for(Map.Entry<Integer, Long> entry : this.cityIds.entrySet()) {
         ByteCodec.writeInt(writer, entry.getKey().intValue());
         ByteCodec.writeLong(writer, entry.getValue().longValue());
      }
   }

   public Header user = new Header();
   public AccountOrigin origin = AccountOrigin.NONE;
   public Map<Integer, Long> cityIds = new HashMap<>();
}
