/*
 * Reads and writes a battle entry for the history, "NewBattle1": a defense flag, then the battle
 * as a nested Tile. Both layouts keep that order. The reader constructor sets version V1 for
 * legacy or older layouts, and any other layout reads nothing and keeps the defaults.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** A battle to add to the battle history, as attack or defense. */
public class NewBattle extends GruntMessage {
   public NewBattle() {
      super("NewBattle1");
   }

   public NewBattle(ByteReader reader) throws IOException {
      super("NewBattle1", reader);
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
    * A RETURN from nextField on the flag stops before the Tile and returns false, leaving the
    * default Tile. An empty reader also leaves the Tile at its default, but returns true.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.defense = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            reader.beginGroup();
            this.battle = new Tile(reader);
            reader.endGroup();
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
         this.defense = ByteCodec.readBoolean(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            // In the legacy layout the Tile is read with markerConsumed false after this message's
            // own 42 marker. In the same way, writeLegacy writes 42 before handing the Tile to its
            // writeLegacy.
            this.battle = new Tile();
            this.battle.readLegacy(reader, false);
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.defense.booleanValue());
      writer.write(16);
      // The Tile is written in a group behind a 43 byte, and readTagged reads it back in a reader
      // group through Tile's reader constructor.
      writer.beginGroup();
      writer.write(43);
      this.battle.writeTagged(writer);
      writer.endGroup();
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.defense.booleanValue());
      ByteCodec.writeInt(writer, 42);
      this.battle.writeLegacy(writer);
   }

   public Boolean defense = false;
   public Tile battle = new Tile();
}
