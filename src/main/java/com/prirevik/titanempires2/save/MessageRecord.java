/*
 * Reads and writes one personal message, "PersonalMessageInfo1": sender id, thread id, a nested
 * MessageData body, send time and timestamp, in that order in both layouts. The reader constructor
 * gets the layout from GruntBody, sets version V1 for legacy or older, and dispatches to the
 * matching read. A layout that is neither legacy nor tagged reads no fields. The body is read and
 * written by MessageData itself, so both classes must agree on how the body is framed.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** One personal message in a thread. */
public class MessageRecord extends GruntMessage {
   public MessageRecord() {
      super("PersonalMessageInfo1");
   }

   public MessageRecord(ByteReader reader) throws IOException {
      super("PersonalMessageInfo1", reader);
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

   /**
    * Follows the same per-field pattern as MessageData. Each field has a 16 tag; READ reads the
    * value, while RETURN returns false and leaves later fields at their defaults. An empty reader
    * leaves the rest unread and returns true.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.senderId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.threadId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // The body is read inside its own reader group by MessageData's reader constructor,
            // which parses its header and layout there, mirroring the group that writeTagged opens
            // around the body.
            reader.beginGroup();
            this.data = new MessageData(reader);
            reader.endGroup();
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.sendTime = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.timestamp = ByteCodec.readLong(reader);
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
         this.senderId = ByteCodec.readLong(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.threadId = ByteCodec.readLong(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               // In the legacy layout the body carries its own 42 marker, so it is read with
               // markerConsumed false. The stream therefore holds two markers in a row here, the
               // record's field marker and the body's, just as writeLegacy writes 42 before
               // data.writeLegacy writes its own 42.
               this.data = new MessageData();
               this.data.readLegacy(reader, false);
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  this.sendTime = ByteCodec.readLong(reader);
                  if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                     this.timestamp = ByteCodec.readLong(reader);
                  }
               }
            }
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      ByteCodec.writeLong(writer, this.senderId.longValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.threadId.longValue());
      writer.write(16);
      // The body goes in a writer group, prefixed by a 43 byte and followed by its tagged fields;
      // readTagged reads it back inside a matching reader group.
      writer.beginGroup();
      writer.write(43);
      this.data.writeTagged(writer);
      writer.endGroup();
      writer.write(16);
      ByteCodec.writeLong(writer, this.sendTime.longValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.timestamp.longValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.senderId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.threadId.longValue());
      ByteCodec.writeInt(writer, 42);
      this.data.writeLegacy(writer);
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.sendTime.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.timestamp.longValue());
   }

   public Long senderId = 0L;
   public Long threadId = 0L;
   public MessageData data = new MessageData();
   public Long sendTime = 0L;
   public Long timestamp = 0L;
}
