/*
 * Carries a single long, toVisitUserId, and converts it to and from bytes. The constructor reads
 * the layout byte and dispatches to readTagged or readLegacy, which mirror writeTagged and
 * writeLegacy. An empty stream or a missing field leaves the id at 0.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

public class VisitCity extends GruntMessage {
   public VisitCity() {
      super("VisitCity1");
   }

   public VisitCity(ByteReader reader) throws IOException {
      super("VisitCity1", reader);
      if(reader.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         int grunt = reader.read();
         // 42 marks the legacy layout, followed by three zero bytes; 43 marks the tagged layout
         if(grunt == 42) {
            // If any of the three bytes after 42 is nonzero, the id stays 0 and no version is set.
            if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
               this.setVersion(GruntVersion.V1);
               this.readLegacy(reader, true);
            }
         } else if(grunt == 43) {
            this.readTagged(reader);
         } else {
            throw new RuntimeException("Incompatable grunt version \'" + grunt + "\'");
         }
      }
   }

   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.toVisitUserId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   protected void readLegacy(ByteReader reader, boolean forceRead) throws IOException {
      // With forceRead false, the id is read only if bytes remain and the next int is 42, matching
      // the 42-then-long shape that writeLegacy emits.
      if(forceRead || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.toVisitUserId = ByteCodec.readLong(reader);
      }

   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      // longValue() unboxes the field, so a null toVisitUserId makes writing throw
      // NullPointerException.
      ByteCodec.writeLong(writer, this.toVisitUserId.longValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.toVisitUserId.longValue());
   }

   @Override
   public String toString() {
      String rString = "toVisitUserID=" + this.toVisitUserId;
      return "VisitCity [" + rString + "]";
   }

   public Long toVisitUserId = 0L;
}
