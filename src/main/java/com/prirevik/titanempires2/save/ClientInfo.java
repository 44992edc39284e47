package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "ClientInfo1"; the client sets and reads none of its fields. */
public class ClientInfo extends GruntMessage {
   /** The sign-in the client sends once connected. */
   public ClientInfo() {
      super("ClientInfo1");
   }

   /**
    * Layouts at or below LEGACY mark it V1; no field is read.
    */
   public ClientInfo(ByteReader reader) throws IOException {
      super("ClientInfo1", reader);
      if(GruntBody.layout(reader) <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) {
   }

   /**
    * Nothing is written in either layout, so a sent ClientInfo has an empty body.
    */
   @Override
   public void writeTagged(ByteWriter writer) {
   }

   @Override
   public void writeLegacy(ByteWriter writer) {
   }
}
