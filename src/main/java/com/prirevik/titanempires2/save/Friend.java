/*
 * Holds one friendship record: a long id, nested PlayerInfo details, a FriendStatus and two user
 * ids, encoded in either a legacy or a tagged layout. The reading constructor selects readLegacy
 * or readTagged from GruntBody.layout and leaves the defaults for any other value. Both layouts
 * keep the same field order: id, details, status, first user id, second user id. Each writer puts
 * a lead-in before every field, the int 42 or the byte 16, which the matching reader checks before
 * reading that field.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.titanempires2.network.messages.FriendStatus;
import java.io.IOException;

/** A friendship between two users, with the friend's details. */
public class Friend extends GruntMessage {
   public Friend() {
      super("Friend1");
   }

   public Friend(ByteReader reader) throws IOException {
      super("Friend1", reader);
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
    * Each block reads one field, in the fixed order, and only while data remains. A RETURN from
    * nextField stops with false, so later fields keep their defaults. Running out of data returns
    * true.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.id = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            reader.beginGroup();
            // The details are decoded by the PlayerInfo reading constructor inside a group that is
            // opened and closed around it here.
            this.details = new PlayerInfo(reader);
            reader.endGroup();
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int statusOrdinal = ByteCodec.readInt(reader);
            // Out-of-range ordinals fall back to NONE instead of throwing. For example, -1, or any
            // value equal to or above values().length, gives NONE.
            this.status = statusOrdinal >= 0 && statusOrdinal < FriendStatus.values().length ? FriendStatus.values()[statusOrdinal] : FriendStatus.NONE;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.firstUserId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.secondUserId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // The fields after id are nested so that reading halts at the first marker that is missing
      // or not 42, or at the end of the data. Every field not reached keeps its current value.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.id = ByteCodec.readLong(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.details = new PlayerInfo();
            this.details.readLegacy(reader, false);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               int statusOrdinal = ByteCodec.readInt(reader);
               this.status = statusOrdinal >= 0 && statusOrdinal < FriendStatus.values().length ? FriendStatus.values()[statusOrdinal] : FriendStatus.NONE;
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  this.firstUserId = ByteCodec.readLong(reader);
                  if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                     this.secondUserId = ByteCodec.readLong(reader);
                  }
               }
            }
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      // Each boxed field is unboxed while writing, so a null id, status, firstUserId or
      // secondUserId throws NullPointerException.
      ByteCodec.writeLong(writer, this.id.longValue());
      writer.write(16);
      writer.beginGroup();
      // Byte 43 is written inside the group, ahead of the details body.
      writer.write(43);
      this.details.writeTagged(writer);
      writer.endGroup();
      writer.write(16);
      ByteCodec.writeInt(writer, this.status.ordinal());
      writer.write(16);
      ByteCodec.writeLong(writer, this.firstUserId.longValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.secondUserId.longValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      // Every field, the first included, is preceded by the int 42 that readLegacy checks for. The
      // first marker is the one the reading constructor treats as already consumed.
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.id.longValue());
      ByteCodec.writeInt(writer, 42);
      this.details.writeLegacy(writer);
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.status.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.firstUserId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.secondUserId.longValue());
   }

   /**
    * The defaults (zero ids, a new PlayerInfo and NONE) are what an early-ending read leaves in
    * place.
    */
   public Long id = 0L;
   public PlayerInfo details = new PlayerInfo();
   public FriendStatus status = FriendStatus.NONE;
   public Long firstUserId = 0L;
   public Long secondUserId = 0L;
}
