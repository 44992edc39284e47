/*
 * Carries a war's WarQueueState, the war id and an updated attack id, and moves them between the
 * tagged and legacy layouts. The reading constructor checks the layout once, then calls either
 * readLegacy with its first marker already consumed or readTagged. Legacy reading is a chain in
 * which each field needs a preceding 42, so the first missing marker leaves that field and all
 * later ones at their defaults. Tagged reading stops the same way when nextField returns RETURN.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** A war's queue state changed. */
public class WarUpdate extends GruntMessage {
   public WarUpdate() {
      super("WarUpdate1");
   }

   public WarUpdate(ByteReader reader) throws IOException {
      super("WarUpdate1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // Layouts other than LEGACY and TAGGED read no body, so the defaults NOT_QUEUED, 0 and 0
      // remain.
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
            int stateOrdinal = ByteCodec.readInt(reader);
            // An ordinal outside WarQueueState's range reads as NOT_QUEUED, the field's starting
            // value.
            this.state = stateOrdinal >= 0 && stateOrdinal < WarQueueState.values().length ? WarQueueState.values()[stateOrdinal] : WarQueueState.NOT_QUEUED;
            break;
         case RETURN:
            return false;
         }
      }

      // Running out of bytes skips the remaining blocks and returns true, so a short tagged body
      // is accepted with the missing fields left at their defaults.
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.warId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.updatedAttackId = ByteCodec.readLong(reader);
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
         int stateOrdinal = ByteCodec.readInt(reader);
         this.state = stateOrdinal >= 0 && stateOrdinal < WarQueueState.values().length ? WarQueueState.values()[stateOrdinal] : WarQueueState.NOT_QUEUED;
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.warId = ByteCodec.readLong(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.updatedAttackId = ByteCodec.readLong(reader);
            }
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // The fields go out in the order both readers expect. warId and updatedAttackId are unboxed,
      // so each must be non-null.
      writer.write(16);
      ByteCodec.writeInt(writer, this.state.ordinal());
      writer.write(16);
      ByteCodec.writeLong(writer, this.warId.longValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.updatedAttackId.longValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      // Each field follows an int 42, matching the marker checks in readLegacy.
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.state.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.warId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.updatedAttackId.longValue());
   }

   public WarQueueState state = WarQueueState.NOT_QUEUED;
   public Long warId = 0L;
   public Long updatedAttackId = 0L;
}
