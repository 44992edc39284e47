/*
 * Reads and writes a message thread, "MessageThread1", as a count followed by that many
 * MessageRecord entries. In the tagged layout the whole list sits in one group behind one 16 tag,
 * with each record in a nested group. In the legacy layout a 42 marker precedes the count, and
 * each record brings its own marker. A layout that is neither legacy nor tagged reads no entries
 * and keeps an empty list.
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

/** Message "MessageThread1": a conversation's messages. */
public class MessageThread extends GruntMessage {
   public MessageThread() {
      super("MessageThread1");
   }

   public MessageThread(ByteReader reader) throws IOException {
      super("MessageThread1", reader);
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
            int messagesCount = ByteCodec.readInt(reader);
            // The initial capacity is the count clamped between 0 and the bytes still available,
            // so a bad count cannot preallocate a huge list. For example, a count of 1000 with 40
            // bytes left gives capacity 40, and a negative count gives 0 with the loop running
            // zero times.
            this.messages = new ArrayList<>(Math.max(0, Math.min(messagesCount, reader.available())));
            for(int i = 0; i < messagesCount; ++i) {
               reader.beginGroup();
               this.messages.add(new MessageRecord(reader));
               reader.endGroup();
            }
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
         int messagesCount = ByteCodec.readInt(reader);
         this.messages = new ArrayList<>(Math.max(0, Math.min(messagesCount, reader.available())));
         for(int i = 0; i < messagesCount; ++i) {
            MessageRecord element = new MessageRecord();
            // Each record is read with markerConsumed false, because MessageRecord.writeLegacy
            // begins each record with its own 42 marker.
            element.readLegacy(reader, false);
            this.messages.add(element);
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      writer.beginGroup();
      ByteCodec.writeInt(writer, this.messages.size());
      for(MessageRecord element : this.messages) {
         writer.beginGroup();
         writer.write(43);
         element.writeTagged(writer);
         writer.endGroup();
      }
      writer.endGroup();
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.messages.size());
      for(MessageRecord element : this.messages) {
         element.writeLegacy(writer);
      }
   }

   /** Oldest first. */
   public List<MessageRecord> messages = new ArrayList<>(0);
}
