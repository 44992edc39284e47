/*
 * Carries one long, chatId, in two body forms: tagged, with byte 16 before the value, and legacy,
 * with the int marker 42 before it. The reader constructor picks the form and decodes it, and
 * writeTagged and writeLegacy write the matching form, so a round trip keeps chatId.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Removes a chat entry. */
public class RemoveChat extends GruntMessage {
   public RemoveChat() {
      super("RemoveChat1");
   }

   public RemoveChat(ByteReader reader) throws IOException {
      super("RemoveChat1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // A layout that is neither LEGACY nor TAGGED reads no body, so chatId stays 0.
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
            this.chatId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // With markerConsumed false, the next int is read and must be 42; a different value or an
      // empty reader leaves chatId unchanged.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.chatId = ByteCodec.readLong(reader);
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      ByteCodec.writeLong(writer, this.chatId.longValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.chatId.longValue());
   }

   public Long chatId = 0L;
}
