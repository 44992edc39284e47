/*
 * Carries a seed and three lists (floats, booleans and ints) under the message name
 * RandomTestResults1. It is read by readTagged or readLegacy depending on the body layout and
 * written by the matching writer. Each list is encoded as a count followed by that many plain
 * values, with no per-element groups or markers.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Values rolled from one seed, in draw order. */
public class RandomRollResult extends GruntMessage {
   public RandomRollResult() {
      super("RandomTestResults1");
   }

   public RandomRollResult(ByteReader reader) throws IOException {
      super("RandomTestResults1", reader);
      // A layout below LEGACY is marked V1 without reading a body, and a layout that is neither
      // LEGACY nor TAGGED reads nothing. In both cases seed stays 0 and all three lists stay
      // empty.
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
    * Reads four fields in the order seed, floats, booleans, ints. Each is read only while bytes
    * remain and nextField(16, ...) gives READ. RETURN stops with false, and any other result skips
    * that field only.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.seed = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // Unlike ProfileData's lists, these have no groups: a count, then that many floats,
            // exactly as writeTagged emits them.
            int floatsCount = ByteCodec.readInt(reader);
            // Capacity is clamped between 0 and the bytes left. A count of -2 gives an empty list
            // without the IllegalArgumentException a negative ArrayList capacity throws, and the
            // loop then runs zero times.
            this.floats = new ArrayList<>(Math.max(0, Math.min(floatsCount, reader.available())));
            for(int i = 0; i < floatsCount; ++i) {
               this.floats.add(ByteCodec.readFloat(reader));
            }
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // Booleans follow the same count-then-values shape; a count of 3 reads three
            // readBoolean values into the list in order.
            int booleansCount = ByteCodec.readInt(reader);
            this.booleans = new ArrayList<>(Math.max(0, Math.min(booleansCount, reader.available())));
            for(int i = 0; i < booleansCount; ++i) {
               this.booleans.add(ByteCodec.readBoolean(reader));
            }
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int intsCount = ByteCodec.readInt(reader);
            this.ints = new ArrayList<>(Math.max(0, Math.min(intsCount, reader.available())));
            for(int i = 0; i < intsCount; ++i) {
               this.ints.add(ByteCodec.readInt(reader));
            }
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // With markerConsumed true, the seed is read without a 42 check. Each list after it needs
      // bytes left and a preceding 42, and the first miss leaves that list and the later ones
      // empty.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.seed = ByteCodec.readLong(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            int floatsCount = ByteCodec.readInt(reader);
            this.floats = new ArrayList<>(Math.max(0, Math.min(floatsCount, reader.available())));
            for(int i = 0; i < floatsCount; ++i) {
               this.floats.add(ByteCodec.readFloat(reader));
            }
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               int booleansCount = ByteCodec.readInt(reader);
               this.booleans = new ArrayList<>(Math.max(0, Math.min(booleansCount, reader.available())));
               for(int i = 0; i < booleansCount; ++i) {
                  this.booleans.add(ByteCodec.readBoolean(reader));
               }
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  int intsCount = ByteCodec.readInt(reader);
                  this.ints = new ArrayList<>(Math.max(0, Math.min(intsCount, reader.available())));
                  for(int i = 0; i < intsCount; ++i) {
                     this.ints.add(ByteCodec.readInt(reader));
                  }
               }
            }
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // Writes 16 before each of the four fields, in readTagged's order. A null seed or list, or a
      // null element inside a list, throws NullPointerException when unboxed or iterated.
      writer.write(16);
      ByteCodec.writeLong(writer, this.seed.longValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.floats.size());
      for(Float element : this.floats) {
         ByteCodec.writeFloat(writer, element.floatValue());
      }
      writer.write(16);
      ByteCodec.writeInt(writer, this.booleans.size());
      for(Boolean element : this.booleans) {
         ByteCodec.writeBoolean(writer, element.booleanValue());
      }
      writer.write(16);
      ByteCodec.writeInt(writer, this.ints.size());
      for(Integer element : this.ints) {
         ByteCodec.writeInt(writer, element.intValue());
      }
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      // The legacy form puts 42 before each field instead of 16. For example, floats [0.5, 1.0]
      // become 42, the count 2, then the two floats.
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.seed.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.floats.size());
      for(Float element : this.floats) {
         ByteCodec.writeFloat(writer, element.floatValue());
      }
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.booleans.size());
      for(Boolean element : this.booleans) {
         ByteCodec.writeBoolean(writer, element.booleanValue());
      }
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.ints.size());
      for(Integer element : this.ints) {
         ByteCodec.writeInt(writer, element.intValue());
      }
   }

   /**
    * The lists default to empty and are replaced with new lists when the body carries them, so the
    * read values keep the order they were sent in.
    */
   public Long seed = 0L;
   public List<Float> floats = new ArrayList<>(0);
   public List<Boolean> booleans = new ArrayList<>(0);
   public List<Integer> ints = new ArrayList<>(0);
}
