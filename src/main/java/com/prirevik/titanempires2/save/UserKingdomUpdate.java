/*
 * Carries a kingdom id, the user's Role and a BattleData for the kingdom, read and written in
 * either the tagged or the legacy layout. The reading constructor picks the layout. readTagged
 * reads the three fields in turn until nextField returns RETURN, and readLegacy reads them in a
 * chain where each field needs a 42 marker first. BattleData passes through FieldMessage with a
 * flag that is true on the tagged side and false on the legacy side.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** The user's kingdom and role changed. */
public class UserKingdomUpdate extends GruntMessage {
   public UserKingdomUpdate() {
      super("UserKingdomUpdate1");
   }

   public UserKingdomUpdate(ByteReader reader) throws IOException {
      super("UserKingdomUpdate1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // Any other layout reads nothing, so every field keeps its default.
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
            this.kingdomId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int roleOrdinal = ByteCodec.readInt(reader);
            // Unknown role ordinals fall back to Role.MEMBER, which is also the field's starting
            // value.
            this.role = roleOrdinal >= 0 && roleOrdinal < Role.values().length ? Role.values()[roleOrdinal] : Role.MEMBER;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // A new BattleData is filled, and the result replaces kingdom. The true flag matches
            // the one writeTagged passes to FieldMessage.write; the legacy read and write both use
            // false.
            this.kingdom = FieldMessage.read(new BattleData(), reader, true);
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
         // When markerConsumed is true, no marker is read before kingdomId because the constructor
         // has already taken it.
         this.kingdomId = ByteCodec.readLong(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            int roleOrdinal = ByteCodec.readInt(reader);
            this.role = roleOrdinal >= 0 && roleOrdinal < Role.values().length ? Role.values()[roleOrdinal] : Role.MEMBER;
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.kingdom = FieldMessage.read(new BattleData(), reader, false);
            }
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      // kingdomId is unboxed here, so it must be non-null when the message is written; writeLegacy
      // has the same requirement.
      ByteCodec.writeLong(writer, this.kingdomId.longValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.role.ordinal());
      writer.write(16);
      FieldMessage.write(this.kingdom, writer, true);
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.kingdomId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.role.ordinal());
      ByteCodec.writeInt(writer, 42);
      FieldMessage.write(this.kingdom, writer, false);
   }

   public Long kingdomId = 0L;
   public Role role = Role.MEMBER;
   /** The kingdom joined ("KingdomInfo1"); its stats field is the summary with the name. */
   public BattleData kingdom = new BattleData();
}
