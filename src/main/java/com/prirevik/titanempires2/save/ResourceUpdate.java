/*
 * Carries a resource, sent as its ResourceType2 ordinal, and an int amount. Tagged bodies put byte
 * 16 before each of the two values, and legacy bodies put the int 42 before each. Decoding maps an
 * out-of-range ordinal to NONE, and any value left unread keeps its default of NONE or 0.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Adds an amount of a resource. */
public class ResourceUpdate extends GruntMessage {
   public ResourceUpdate() {
      super("ResourceUpdate1");
   }

   public ResourceUpdate(ByteReader reader) throws IOException {
      super("ResourceUpdate1", reader);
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
            int resourceOrdinal = ByteCodec.readInt(reader);
            // This is a bounds-checked lookup over the ten constants: 3 gives TITANITE, while 10
            // or -1 gives NONE, the same result as a real ordinal 0.
            this.resource = resourceOrdinal >= 0 && resourceOrdinal < ResourceType2.values().length ? ResourceType2.values()[resourceOrdinal] : ResourceType2.NONE;
            break;
         case RETURN:
            return false;
         }
      }

      // This check stands on its own, so a body that ends after the resource still yields that
      // resource, with amount left at 0.
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.amount = ByteCodec.readInt(reader);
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
         int resourceOrdinal = ByteCodec.readInt(reader);
         this.resource = resourceOrdinal >= 0 && resourceOrdinal < ResourceType2.values().length ? ResourceType2.values()[resourceOrdinal] : ResourceType2.NONE;
         // amount needs its own 42 marker; a missing marker or any other int stops decoding with
         // amount at 0, even though the resource was already read.
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.amount = ByteCodec.readInt(reader);
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      // The resource is written before the amount, which is the order both readers expect.
      ByteCodec.writeInt(writer, this.resource.ordinal());
      writer.write(16);
      ByteCodec.writeInt(writer, this.amount.intValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.resource.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.amount.intValue());
   }

   public ResourceType2 resource = ResourceType2.NONE;
   public Integer amount = 0;
}
