/*
 * Request message named FindMatches1 with an empty body: it can be built bare or from a reader,
 * and all three read and write hooks are empty.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "FindMatches1"; the client sends it with no fields. */
public class FindMatches extends GruntMessage {
   public FindMatches() {
      super("FindMatches1");
   }

   public FindMatches(ByteReader reader) throws IOException {
      super("FindMatches1", reader);
      // When the layout is at or below LEGACY the message is marked V1; no body field is read for
      // any layout.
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
