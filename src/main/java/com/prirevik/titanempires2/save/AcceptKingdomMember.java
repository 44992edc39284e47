/*
 * Carries one player id in either of two wire layouts. The reading constructor asks GruntBody
 * which layout follows, marks legacy bodies as version V1, and reads either the legacy form
 * through readLegacy or one tagged field. writeTagged and writeLegacy emit the matching forms, so
 * a message survives a round trip in either layout.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "AcceptKingdomMember1": the id of the player let in. */
public class AcceptKingdomMember extends GruntMessage {
   public AcceptKingdomMember() {
      super("AcceptKingdomMember1");
   }

   public AcceptKingdomMember(ByteReader reader) throws IOException {
      super("AcceptKingdomMember1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // Passing true makes readLegacy take the id at once, without checking for its 42 marker.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED && reader.available() != 0) {
         // In the tagged layout the id is read only when nextField(16, ...) reports READ. Any
         // other result, or a body with no bytes left, leaves userID at 0.
         switch(this.nextField(16, reader)) {
         case READ:
            this.userID = ByteCodec.readLong(reader);
            break;
         default:
            break;
         }
      }
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // Without a consumed marker, it reads an int and takes the id only if that int is 42. An
      // empty reader or any other int leaves userID unchanged.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.userID = ByteCodec.readLong(reader);
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // The 16 written here is the same value the reading constructor passes to nextField.
      writer.write(16);
      ByteCodec.writeLong(writer, this.userID.longValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      // The legacy form is the int 42 followed by the long, which is what readLegacy checks when
      // it must read the marker itself.
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.userID.longValue());
   }

   public Long userID = 0L;
}
