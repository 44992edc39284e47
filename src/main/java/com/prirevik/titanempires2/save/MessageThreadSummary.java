/*
 * Reads and writes a thread summary, "MessageThreadSummary1", whose one field is the partner's
 * PlayerInfo. The reader constructor sets version V1 for legacy or older layouts and reads the
 * legacy or tagged fields. Any other layout keeps a fresh PlayerInfo.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** A message thread and its partner. */
public class MessageThreadSummary extends GruntMessage {
   public MessageThreadSummary() {
      super("MessageThreadSummary1");
   }

   public MessageThreadSummary(ByteReader reader) throws IOException {
      super("MessageThreadSummary1", reader);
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
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            reader.beginGroup();
            // The partner is parsed by PlayerInfo's own reader constructor inside a reader group,
            // matching the group, 43 byte and tagged fields that writeTagged emits.
            this.partner = new PlayerInfo(reader);
            reader.endGroup();
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.partner = new PlayerInfo();
         // The summary's 42 marker is checked above, and the partner is then read with
         // markerConsumed false, so PlayerInfo's legacy read handles any marker of its own.
         this.partner.readLegacy(reader, false);
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      writer.beginGroup();
      writer.write(43);
      this.partner.writeTagged(writer);
      writer.endGroup();
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      this.partner.writeLegacy(writer);
   }

   public PlayerInfo partner = new PlayerInfo();
}
