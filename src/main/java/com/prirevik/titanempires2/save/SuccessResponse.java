/*
 * Represents a Grunt message with no body fields. The reader constructor hands the reader to
 * GruntMessage and may set version V1, and the read and write hooks move no bytes themselves.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "SuccessResponse1"; the client sets and reads none of its fields. */
public class SuccessResponse extends GruntMessage {
   public SuccessResponse(ByteReader reader) throws IOException {
      super("SuccessResponse1", reader);
      // V1 is set only for layouts at or below GruntBody.LEGACY; newer layouts keep the superclass
      // version.
      if(GruntBody.layout(reader) <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) {
   }

   @Override
   public void writeTagged(ByteWriter writer) {
   }

   @Override
   public void writeLegacy(ByteWriter writer) {
   }
}
