/*
 * Carries the player's chosen name for message "SetPlayerName1", using the same one-string layouts
 * as SetLanguage: the int 42 then the string, or 16 then the string.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.ReadResult;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "SetPlayerName1": the name the player chose. */
public class SetPlayerName extends GruntMessage {
   /**
    * Stays empty until set or read; a reader-built instance keeps it empty when the body holds no
    * name.
    */
   public String name = "";

   public SetPlayerName() {
      super("SetPlayerName1");
   }

   public SetPlayerName(ByteReader reader) throws IOException {
      super("SetPlayerName1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // Unlike the other messages here, the tagged case is read inline: the name is taken only
      // when bytes remain and nextField returns READ, and otherwise, including on RETURN, it stays
      // empty.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED && reader.available() != 0 && this.nextField(16, reader) == ReadResult.READ) {
         this.name = ByteCodec.readString(reader);
      }
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.name = ByteCodec.readString(reader);
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      ByteCodec.writeString(writer, this.name);
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeString(writer, this.name);
   }
}
