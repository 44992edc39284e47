/*
 * Carries a kingdom's members as PlayerKingdomRow entries plus one BattleData record, and converts
 * both between bytes in a legacy and a tagged layout. The reading constructor gets the layout from
 * GruntBody.layout and marks the message V1 when it ranks at or below LEGACY. It then calls
 * readLegacy or readTagged, and other layouts leave both fields at their defaults. members always
 * comes before kingdomData, and both read paths stop at the first absent field.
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

/** The members of a kingdom. */
public class ListKingdomMembersResponse extends GruntMessage {
   public ListKingdomMembersResponse() {
      super("ListKingdomMembersResponse1");
   }

   public ListKingdomMembersResponse(ByteReader reader) throws IOException {
      super("ListKingdomMembersResponse1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      if(layout == GruntBody.LEGACY) {
         // true means the leading marker has been handled, so readLegacy goes straight to the
         // member count.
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
            int membersCount = ByteCodec.readInt(reader);
            // Capacity is clamped to the remaining bytes and to zero. A count of 500 with 20 bytes
            // left reserves 20 slots, and a negative count gives an empty list and no loop turns.
            this.members = new ArrayList<>(Math.max(0, Math.min(membersCount, reader.available())));
            for(int i = 0; i < membersCount; ++i) {
               reader.beginGroup();
               this.members.add(new PlayerKingdomRow(reader));
               reader.endGroup();
            }
            reader.endGroup();
            break;
         case RETURN:
            // RETURN stops before kingdomData, which keeps its default.
            return false;
         }
      }
      // kingdomData is the second tagged field. If the body ends after the members, it stays a new
      // BattleData.
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // true selects BattleData's tagged form, matching the FieldMessage.write call at the
            // end of writeTagged.
            this.kingdomData = FieldMessage.read(new BattleData(), reader, true);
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
         int membersCount = ByteCodec.readInt(reader);
         this.members = new ArrayList<>(Math.max(0, Math.min(membersCount, reader.available())));
         for(int i = 0; i < membersCount; ++i) {
            PlayerKingdomRow element = new PlayerKingdomRow();
            // false makes each row read its own leading marker.
            element.readLegacy(reader, false);
            this.members.add(element);
         }
         // A second int 42 comes before kingdomData. If it is missing or different, kingdomData
         // stays at its default while the members already read are kept.
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.kingdomData = FieldMessage.read(new BattleData(), reader, false);
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      writer.beginGroup();
      ByteCodec.writeInt(writer, this.members.size());
      for(PlayerKingdomRow element : this.members) {
         writer.beginGroup();
         // Writes the byte 43 ahead of each row, as ListFriendsResponse does for each Friend.
         writer.write(43);
         element.writeTagged(writer);
         writer.endGroup();
      }
      writer.endGroup();
      writer.write(16);
      FieldMessage.write(this.kingdomData, writer, true);
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.members.size());
      for(PlayerKingdomRow element : this.members) {
         element.writeLegacy(writer);
      }
      // This marker is the one the second check in readLegacy expects before kingdomData.
      ByteCodec.writeInt(writer, 42);
      FieldMessage.write(this.kingdomData, writer, false);
   }

   public List<PlayerKingdomRow> members = new ArrayList<>(0);
   /** The kingdom the members belong to ("KingdomInfo1"). */
   public BattleData kingdomData = new BattleData();
}
