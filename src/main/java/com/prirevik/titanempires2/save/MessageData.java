/*
 * Reads and writes the body of a personal message, "PersonalMessageExtra1", in a legacy and a
 * tagged layout. The reader constructor asks GruntBody for the layout and sets version V1 for
 * legacy or older, then reads that layout's fields; any other layout reads none and keeps the
 * defaults. Both layouts use one field order (type, text, kingdom id, handled flag, role, message
 * id, rewards), and the write methods emit the same order. A read may stop early, and every field
 * it does not reach keeps its default.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/** The body of a personal message: kind, text and what it refers to. */
public class MessageData extends GruntMessage {
   public MessageData() {
      super("PersonalMessageExtra1");
   }

   public MessageData(ByteReader reader) throws IOException {
      super("PersonalMessageExtra1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // Passing true skips the 42 check in front of the type field, so readLegacy reads the type
      // straight away.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   /**
    * Reads each field behind a 16 tag. On READ from nextField the value is read, on RETURN the
    * method returns false with all later fields at their defaults, and any other result reads
    * nothing for that field. An empty reader skips each remaining field, and the method still
    * returns true.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int typeOrdinal = ByteCodec.readInt(reader);
            // An ordinal outside the 10 MessageType constants falls back to PRIVATE_MESSAGE: 9
            // reads as KINGDOM_WAR_END, while 10 or -1 read as PRIVATE_MESSAGE.
            this.type = typeOrdinal >= 0 && typeOrdinal < MessageType.values().length ? MessageType.values()[typeOrdinal] : MessageType.PRIVATE_MESSAGE;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.text = ByteCodec.readString(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.kingdomId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.handled = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int roleOrdinal = ByteCodec.readInt(reader);
            this.role = roleOrdinal >= 0 && roleOrdinal < Role.values().length ? Role.values()[roleOrdinal] : Role.MEMBER;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.messageId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.readRewards(reader);
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // Each field sits behind an int 42 marker, and each check reads one int whether it is 42 or
      // not. The first wrong marker, or the end of input, stops the nested reads and leaves that
      // field and all later ones at their defaults.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         int typeOrdinal = ByteCodec.readInt(reader);
         this.type = typeOrdinal >= 0 && typeOrdinal < MessageType.values().length ? MessageType.values()[typeOrdinal] : MessageType.PRIVATE_MESSAGE;
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.text = ByteCodec.readString(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.kingdomId = ByteCodec.readLong(reader);
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  this.handled = ByteCodec.readBoolean(reader);
                  if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                     int roleOrdinal = ByteCodec.readInt(reader);
                     this.role = roleOrdinal >= 0 && roleOrdinal < Role.values().length ? Role.values()[roleOrdinal] : Role.MEMBER;
                     if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                        this.messageId = ByteCodec.readLong(reader);
                        if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                           this.readRewards(reader);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Always writes all seven fields, each behind the 16 tag that readTagged hands to nextField.
    * Every field must be non-null, since each is unboxed or dereferenced.
    */
   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      ByteCodec.writeInt(writer, this.type.ordinal());
      writer.write(16);
      ByteCodec.writeString(writer, this.text);
      writer.write(16);
      ByteCodec.writeLong(writer, this.kingdomId.longValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.handled.booleanValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.role.ordinal());
      writer.write(16);
      ByteCodec.writeLong(writer, this.messageId.longValue());
      writer.write(16);
      this.writeRewards(writer);
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.type.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeString(writer, this.text);
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.kingdomId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.handled.booleanValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.role.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.messageId.longValue());
      ByteCodec.writeInt(writer, 42);
      this.writeRewards(writer);
   }

   /**
    * Reads a count, then that many pairs of resource ordinal and amount, into a new map that
    * replaces any earlier rewards; a count of zero or below leaves the map empty. Unknown ordinals
    * map to NONE, and put keeps the last amount for a repeated key: pairs -1 to 5 and -2 to 7 both
    * become NONE, leaving NONE mapped to 7.
    */
   private void readRewards(ByteReader reader) throws IOException {
      int rewardsCount = ByteCodec.readInt(reader);
      this.rewards = new EnumMap<>(ResourceType2.class);
      for(int i = 0; i < rewardsCount; ++i) {
         int typeOrdinal = ByteCodec.readInt(reader);
         this.rewards.put(typeOrdinal >= 0 && typeOrdinal < ResourceType2.values().length ? ResourceType2.values()[typeOrdinal] : ResourceType2.NONE, ByteCodec.readInt(reader));
      }
   }

   /**
    * Writes the size, then one ordinal and amount pair per entry in EnumMap's ordinal order, which
    * is the layout readRewards reads back.
    */
   private void writeRewards(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, this.rewards.size());
      for(Map.Entry<ResourceType2, Integer> reward : this.rewards.entrySet()) {
         ByteCodec.writeInt(writer, reward.getKey().ordinal());
         ByteCodec.writeInt(writer, reward.getValue().intValue());
      }
   }

   public MessageType type = MessageType.PRIVATE_MESSAGE;
   public String text = "";
   public Long kingdomId = 0L;
   public Boolean handled = false;
   public Role role = Role.MEMBER;
   public Long messageId = 0L;
   /** What a war-end message awards, by resource. */
   public Map<ResourceType2, Integer> rewards = new EnumMap<>(ResourceType2.class);
}
