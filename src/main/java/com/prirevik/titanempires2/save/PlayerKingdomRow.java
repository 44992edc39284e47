/*
 * Reads and writes a kingdom row of three fields: influence, score and a nested PlayerRow. Each
 * can be in the tagged layout or the legacy marker layout, and the constructor picks the reader
 * from the body layout. Both writers emit the fields in the order the readers expect.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** A kingdom member's row: influence, score and the member. */
public class PlayerKingdomRow extends GruntMessage {
   public PlayerKingdomRow() {
      super("PlayerKingdomRow1");
   }

   public PlayerKingdomRow(ByteReader reader) throws IOException {
      super("PlayerKingdomRow1", reader);
      // Field initializers ran when super returned, so any field the body lacks keeps its default.
      // A layout below LEGACY is marked V1 but no body is read, and a layout that is neither
      // LEGACY nor TAGGED reads no body either.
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
    * Each field is read only while bytes remain and nextField says READ. RETURN stops with false,
    * and any other result leaves that field unchanged and moves on to the next one.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.influence = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.score = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.member = FieldMessage.read(new PlayerRow(), reader, true);
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // With markerConsumed true, as the constructor passes, influence is read without checking
      // for 42. Each later field needs bytes left and a 42 first, and the first miss leaves it and
      // the rest at their defaults.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.influence = ByteCodec.readLong(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.score = ByteCodec.readInt(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.member = FieldMessage.read(new PlayerRow(), reader, false);
            }
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // Each field goes out as 16 followed by its value, and the nested member is also written
      // tagged. A null field here throws NullPointerException on unboxing.
      writer.write(16);
      ByteCodec.writeLong(writer, this.influence.longValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.score.intValue());
      writer.write(16);
      FieldMessage.write(this.member, writer, true);
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.influence.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.score.intValue());
      ByteCodec.writeInt(writer, 42);
      FieldMessage.write(this.member, writer, false);
   }

   public Long influence = 0L;
   public Integer score = 0;
   /** The member: who they are and their titan power. */
   public PlayerRow member = new PlayerRow();
}
