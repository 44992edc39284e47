/*
 * Moves a round's conquest points, victory points and a list of Status values to and from bytes.
 * The reading constructor chooses the tagged or legacy reader from the first byte. Each reader
 * fills fields in the order its matching write method emits them, writing the list as a count
 * followed by one ordinal int per element. A field the stream lacks keeps its default, and a list
 * that is read replaces the default empty list.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WarRoundData extends GruntMessage {
   public WarRoundData() {
      super("WarRoundData1");
   }

   public WarRoundData(ByteReader reader) throws IOException {
      super("WarRoundData1", reader);
      if(reader.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         int grunt = reader.read();
         // 42 marks the legacy layout, followed by three zero bytes; 43 marks the tagged layout
         if(grunt == 42) {
            // If any of the three bytes after 42 is nonzero, nothing is read: both point values
            // stay 0 and the list stays empty.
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
            this.conquestPoints = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.victoryPoints = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int numzonesCaptured = ByteCodec.readInt(reader);
            // The initial capacity is clamped by the bytes left. A count of 1000000 with 40 bytes
            // available gives capacity 40. A negative count gives 0, and then the loop below does
            // not run and the list stays empty.
            this.zonesCaptured = new ArrayList<>(Math.max(0, Math.min(numzonesCaptured, reader.available())));

            for(int i = 0; i < numzonesCaptured; ++i) {
               int ordinal = ByteCodec.readInt(reader);
               // Ordinals outside Status's cached values map to Status.UNASSIGNED, so an unknown
               // value still takes one list slot instead of being dropped.
               Status status = ordinal >= 0 && ordinal < Status.cachedValues().length?Status.cachedValues()[ordinal]:Status.UNASSIGNED;
               this.zonesCaptured.add(status);
            }
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   protected void readLegacy(ByteReader reader, boolean forceRead) throws IOException {
      if(forceRead || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.conquestPoints = ByteCodec.readInt(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.victoryPoints = ByteCodec.readInt(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               int numzonesCaptured = ByteCodec.readInt(reader);
               // The same capacity clamp as in readTagged applies here.
               this.zonesCaptured = new ArrayList<>(Math.max(0, Math.min(numzonesCaptured, reader.available())));

               for(int i = 0; i < numzonesCaptured; ++i) {
                  int ordinal = ByteCodec.readInt(reader);
                  Status status = ordinal >= 0 && ordinal < Status.cachedValues().length?Status.cachedValues()[ordinal]:Status.UNASSIGNED;
                  this.zonesCaptured.add(status);
               }
            }
         }
      }

   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      ByteCodec.writeInt(writer, this.conquestPoints.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.victoryPoints.intValue());
      writer.write(16);
      // The list is one tagged field: a single 16 tag, then the count, then the ordinals with no
      // tag between elements, which is the shape readTagged's loop expects.
      ByteCodec.writeInt(writer, this.zonesCaptured.size());
      Iterator<Status> iterator = this.zonesCaptured.iterator();

      while(iterator.hasNext()) {
         Status v = iterator.next();
         // Elements are written by ordinal; a null element makes ordinal() throw
         // NullPointerException.
         ByteCodec.writeInt(writer, v.ordinal());
      }

   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.conquestPoints.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.victoryPoints.intValue());
      ByteCodec.writeInt(writer, 42);
      // The legacy layout uses the same count-then-ordinals shape behind one 42 marker.
      ByteCodec.writeInt(writer, this.zonesCaptured.size());
      Iterator<Status> iterator = this.zonesCaptured.iterator();

      while(iterator.hasNext()) {
         Status v = iterator.next();
         ByteCodec.writeInt(writer, v.ordinal());
      }

   }

   @Override
   public String toString() {
      String rString = "conquestPoints=" + this.conquestPoints;
      rString = rString + ", victoryPoints=" + this.victoryPoints;
      rString = rString + ", zonesCaptured=" + this.zonesCaptured;
      return "WarRoundData [" + rString + "]";
   }

   public Integer conquestPoints = 0;
   public Integer victoryPoints = 0;
   /**
    * Stored by size and ordinal, so reordering Status's constants changes what stored ordinals
    * decode to.
    */
   public List<Status> zonesCaptured = new ArrayList<>(0);
}
