/*
 * Holds one chat entry (sender, type, text, channel, time, guild and a map of extras) and reads or
 * writes it in a legacy or a tagged body layout. The reading constructor asks GruntBody.layout
 * which layout follows, sets version V1 at or below LEGACY, and then reads with readLegacy or
 * readTagged; any other layout leaves every field at its initializer. Nested PlayerInfo and Guild
 * messages are read by their own constructors or readLegacy, so their byte formats live in those
 * classes. Both writers must emit fields in the order the matching reader expects, because neither
 * reader matches fields by name.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.titanempires2.data.save.ChatChannel;
import com.prirevik.titanempires2.data.save.ChatExtraKey;
import com.prirevik.titanempires2.network.messages.ChatType;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** A chat entry: sender, kind, text, channel, time and extras. */
public class Chat extends GruntMessage {
   public Chat() {
      super("Chat1");
   }

   public Chat(ByteReader reader) throws IOException {
      super("Chat1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      if(layout == GruntBody.LEGACY) {
         // True tells readLegacy that the first 42 marker is already consumed, so it starts
         // directly at the sender.
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // This beginGroup and endGroup pair mirrors the group that writeTagged opens around
            // the sender.
            reader.beginGroup();
            this.sender = new PlayerInfo(reader);
            reader.endGroup();
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int typeOrdinal = ByteCodec.readInt(reader);
            // Out-of-range ordinals such as -1 become NONE; the channel below falls back to
            // KINGDOM the same way.
            this.type = typeOrdinal >= 0 && typeOrdinal < ChatType.values().length ? ChatType.values()[typeOrdinal] : ChatType.NONE;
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
            int channelOrdinal = ByteCodec.readInt(reader);
            this.channel = channelOrdinal >= 0 && channelOrdinal < ChatChannel.values().length ? ChatChannel.values()[channelOrdinal] : ChatChannel.KINGDOM;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.time = new Date(ByteCodec.readLong(reader));
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            reader.beginGroup();
            this.guild = new Guild(reader);
            reader.endGroup();
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int extrasCount = ByteCodec.readInt(reader);
            // A fresh HashMap replaces the old extras, and an unknown key ordinal maps to
            // WAR_START_TIME, so two such pairs, say ordinals -1 and -2, keep only the second
            // string.
            this.extras = new HashMap<>();
            for(int i = 0; i < extrasCount; ++i) {
               ChatExtraKey key;
               int keyOrdinal = ByteCodec.readInt(reader);
               key = keyOrdinal >= 0 && keyOrdinal < ChatExtraKey.values().length ? ChatExtraKey.values()[keyOrdinal] : ChatExtraKey.WAR_START_TIME;
               String value = ByteCodec.readString(reader);
               this.extras.put(key, value);
            }
            break;
         case RETURN:
            // Returning false stops at the first RETURN, so later fields keep whatever values they
            // held.
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.sender = new PlayerInfo();
         // False makes PlayerInfo check its own leading marker, because Chat's marker for this
         // field was already consumed.
         this.sender.readLegacy(reader, false);
         // Each further field is read only if the previous one was and the next int is 42, so the
         // first missing marker or an empty reader ends reading and leaves the rest as they were.
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            int typeOrdinal = ByteCodec.readInt(reader);
            this.type = typeOrdinal >= 0 && typeOrdinal < ChatType.values().length ? ChatType.values()[typeOrdinal] : ChatType.NONE;
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.text = ByteCodec.readString(reader);
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  int channelOrdinal = ByteCodec.readInt(reader);
                  this.channel = channelOrdinal >= 0 && channelOrdinal < ChatChannel.values().length ? ChatChannel.values()[channelOrdinal] : ChatChannel.KINGDOM;
                  if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                     this.time = new Date(ByteCodec.readLong(reader));
                     if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                        this.guild = new Guild();
                        // As with the sender, the guild starts from a new Guild and reads its own
                        // leading marker.
                        this.guild.readLegacy(reader, false);
                        if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                           int extrasCount = ByteCodec.readInt(reader);
                           this.extras = new HashMap<>();
                           for(int i = 0; i < extrasCount; ++i) {
                              ChatExtraKey key;
                              int keyOrdinal = ByteCodec.readInt(reader);
                              key = keyOrdinal >= 0 && keyOrdinal < ChatExtraKey.values().length ? ChatExtraKey.values()[keyOrdinal] : ChatExtraKey.WAR_START_TIME;
                              String value = ByteCodec.readString(reader);
                              this.extras.put(key, value);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      writer.beginGroup();
      // readTagged never reads this byte itself; the grouped bytes go straight to new
      // PlayerInfo(reader), and the guild group below works the same way.
      writer.write(43);
      this.sender.writeTagged(writer);
      writer.endGroup();
      writer.write(16);
      ByteCodec.writeInt(writer, this.type.ordinal());
      writer.write(16);
      ByteCodec.writeString(writer, this.text);
      writer.write(16);
      ByteCodec.writeInt(writer, this.channel.ordinal());
      writer.write(16);
      ByteCodec.writeLong(writer, this.time.getTime());
      writer.write(16);
      writer.beginGroup();
      writer.write(43);
      this.guild.writeTagged(writer);
      writer.endGroup();
      writer.write(16);
      // Extras go out as a count and then key-ordinal and string pairs in HashMap iteration order,
      // which is unspecified; the reader rebuilds the map and does not rely on that order.
      ByteCodec.writeInt(writer, this.extras.size());
      for(Map.Entry<ChatExtraKey, String> entry : this.extras.entrySet()) {
         ByteCodec.writeInt(writer, entry.getKey().ordinal());
         ByteCodec.writeString(writer, entry.getValue());
      }
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      // The sender writes its own legacy body after Chat's marker, which matches the
      // sender.readLegacy(reader, false) call in readLegacy.
      this.sender.writeLegacy(writer);
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.type.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeString(writer, this.text);
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.channel.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.time.getTime());
      ByteCodec.writeInt(writer, 42);
      this.guild.writeLegacy(writer);
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.extras.size());
      for(Map.Entry<ChatExtraKey, String> entry : this.extras.entrySet()) {
         ByteCodec.writeInt(writer, entry.getKey().ordinal());
         ByteCodec.writeString(writer, entry.getValue());
      }
   }

   /**
    * These initializers are the values that remain when a body ends early or arrives in an
    * unhandled layout.
    */
   public PlayerInfo sender = new PlayerInfo();
   public ChatType type = ChatType.NONE;
   public String text = "";
   public ChatChannel channel = ChatChannel.KINGDOM;
   public Date time = new Date(0L);
   public Guild guild = new Guild();
   public Map<ChatExtraKey, String> extras = new HashMap<>();
}
