/*
 * Carries the id of the kingdom being joined, in either of two wire layouts. The reading
 * constructor lets GruntBody report the layout, marks legacy bodies as version V1, and reads the
 * legacy form or one tagged field. writeTagged and writeLegacy produce the forms that constructor
 * reads back.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "JoinKingdom1": the id of the kingdom joined. */
public class JoinKingdom extends GruntMessage {
   public JoinKingdom() {
      super("JoinKingdom1");
   }

   public JoinKingdom(ByteReader reader) throws IOException {
      super("JoinKingdom1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // With true, readLegacy skips its own 42 check and reads the kingdom id at once.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED && reader.available() != 0) {
         // The id is taken only when nextField(16, ...) answers READ. An empty tagged body or any
         // other answer leaves kingdomId at 0.
         switch(this.nextField(16, reader)) {
         case READ:
            this.kingdomId = ByteCodec.readLong(reader);
            break;
         default:
            break;
         }
      }
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // Called without a consumed marker, it reads an int and continues only if that int is 42.
      // Otherwise, or on an empty reader, kingdomId is unchanged.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.kingdomId = ByteCodec.readLong(reader);
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // Writes the 16 that nextField is given on read, then the id as a long.
      writer.write(16);
      ByteCodec.writeLong(writer, this.kingdomId.longValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      // Writes the int 42 before the id, as readLegacy expects when it has to check the marker
      // itself.
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.kingdomId.longValue());
   }

   public Long kingdomId = 0L;
}
