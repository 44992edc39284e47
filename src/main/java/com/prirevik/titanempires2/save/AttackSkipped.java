/*
 * Carries two longs, an opponent id and an elapsed time, in one of two layouts. The reader
 * constructor asks GruntBody for the layout and calls readLegacy or readTagged; both decode
 * opponentId then elapsed, the order the write methods emit. Legacy puts an int 42 before each
 * value; tagged puts a 16 byte.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Tells the server that an attack was skipped: opponent and time spent. */
public class AttackSkipped extends GruntMessage {
   public AttackSkipped() {
      super("AttackSkipped1");
   }

   public AttackSkipped(ByteReader reader) throws IOException {
      super("AttackSkipped1", reader);
      // Layouts at or below LEGACY set version V1; a layout that is neither LEGACY nor TAGGED
      // reads no body, leaving both fields at 0.
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      if(layout == GruntBody.LEGACY) {
         // true tells readLegacy not to check the first marker.
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         // On RETURN the read stops with false and elapsed keeps its default; any other result
         // leaves opponentId unassigned.
         switch(this.nextField(16, reader)) {
         case READ:
            this.opponentId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.elapsed = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // elapsed is read only after a second 42 marker; without one it stays 0.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.opponentId = ByteCodec.readLong(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.elapsed = ByteCodec.readLong(reader);
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // Both fields are always written, so neither may be null.
      writer.write(16);
      ByteCodec.writeLong(writer, this.opponentId.longValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.elapsed.longValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.opponentId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.elapsed.longValue());
   }

   public Long opponentId = 0L;
   public Long elapsed = 0L;
}
