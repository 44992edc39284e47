/*
 * Carries a player id and an AuthType, and reads them in whichever of two layouts GruntBody.layout
 * reports. Legacy bodies expect an int 42 before each value; tagged bodies ask nextField about a
 * 16 marker before each value. Both writers emit playerId first and authType second, matching the
 * read order, and any field left unread keeps 0 or NONE.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.titanempires2.data.save.AuthType;
import java.io.IOException;

/** Unlinks a sign-in provider from a player. */
public class ClearAuthType extends GruntMessage {
   public ClearAuthType() {
      super("ClearAuthType1");
   }

   public ClearAuthType(ByteReader reader) throws IOException {
      super("ClearAuthType1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // Passing true makes readLegacy skip reading the first 42 marker. A layout that is neither
      // LEGACY nor TAGGED reads no body at all.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   /**
    * Returns false as soon as nextField answers RETURN, leaving later fields at their defaults.
    * Returns true once both fields are handled or the input runs out. The constructor ignores the
    * result.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.playerId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int authTypeOrdinal = ByteCodec.readInt(reader);
            // An ordinal outside 0 to values().length - 1, for example -1, becomes NONE instead of
            // throwing an index exception.
            this.authType = authTypeOrdinal >= 0 && authTypeOrdinal < AuthType.values().length ? AuthType.values()[authTypeOrdinal] : AuthType.NONE;
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // Each marker int is consumed even when it is not 42. A first marker other than 42 skips
      // both fields; a second one other than 42 leaves authType at NONE.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.playerId = ByteCodec.readLong(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            int authTypeOrdinal = ByteCodec.readInt(reader);
            this.authType = authTypeOrdinal >= 0 && authTypeOrdinal < AuthType.values().length ? AuthType.values()[authTypeOrdinal] : AuthType.NONE;
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      ByteCodec.writeLong(writer, this.playerId.longValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.authType.ordinal());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.playerId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.authType.ordinal());
   }

   public Long playerId = 0L;
   public AuthType authType = AuthType.NONE;
}
