/*
 * Carries eight int counters and two long ids for message "WarZoneRound1", and moves them between
 * fields and bytes in a legacy or a tagged layout. A reader-built instance asks GruntBody.layout
 * which layout follows, then fills fields through readLegacy or readTagged. Both readers walk the
 * fields in one fixed order, attacks through secondary, and stop early on a short stream, leaving
 * later fields at zero. writeTagged and writeLegacy emit the same fields in that same order, so
 * adding or moving a field means changing all four methods together.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** One war zone's result for one round. */
public class RoundStats extends GruntMessage {
   /**
    * Starts with every field at zero, ready to be filled in and written; nothing is read.
    */
   public RoundStats() {
      super("WarZoneRound1");
   }

   /**
    * Reads the header through the superclass, then reads the body in whichever layout
    * GruntBody.layout reports.
    */
   public RoundStats(ByteReader reader) throws IOException {
      super("WarZoneRound1", reader);
      int layout = GruntBody.layout(reader);
      // Any layout at or below LEGACY is marked V1, but only LEGACY itself is decoded below; a
      // lower value leaves every field at zero.
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // Passing true makes readLegacy take attacks at once, with no marker before it; layouts
      // other than LEGACY and TAGGED read no body at all.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   /**
    * Visits the ten fields in the fixed order, trying each one only while bytes remain, and lets
    * nextField(16, reader) decide for each field. READ decodes the value, RETURN stops and yields
    * false, and any other result leaves that field as it was and moves on to the next one. The
    * constructor ignores the returned flag.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.attacks = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.defenses = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // playerId and ownerId are the only longs; every other field is an int, so mixing up
            // readInt and readLong here would misalign every later field.
            this.playerId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.ownerId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.points = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.ownPoints = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.enemyPoints = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.victories = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.primary = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.secondary = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      // True once all ten fields were visited without a RETURN, including when the stream ran out
      // early.
      return true;
   }

   /**
    * Reads a chain in which each value after the first follows the int 42; the chain ends at the
    * first missing or different marker, whose bytes are already consumed. Example: with
    * markerConsumed true and the bytes 5, 42, 7 followed by end of stream, attacks becomes 5,
    * defenses becomes 7, and the other eight fields keep their values.
    */
   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.attacks = ByteCodec.readInt(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.defenses = ByteCodec.readInt(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.playerId = ByteCodec.readLong(reader);
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  this.ownerId = ByteCodec.readLong(reader);
                  if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                     this.points = ByteCodec.readInt(reader);
                     if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                        this.ownPoints = ByteCodec.readInt(reader);
                        if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                           this.enemyPoints = ByteCodec.readInt(reader);
                           if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                              this.victories = ByteCodec.readInt(reader);
                              if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                 this.primary = ByteCodec.readInt(reader);
                                 if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                    this.secondary = ByteCodec.readInt(reader);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Writes 16 before each of the ten values, in readTagged's order. Each intValue or longValue
    * call throws NullPointerException if that field was set to null.
    */
   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      ByteCodec.writeInt(writer, this.attacks.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.defenses.intValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.playerId.longValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.ownerId.longValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.points.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.ownPoints.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.enemyPoints.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.victories.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.primary.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.secondary.intValue());
   }

   /**
    * Writes the int 42 before every value, the first one included, which gives readLegacy's chain
    * all ten fields; the same non-null rule as writeTagged applies.
    */
   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.attacks.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.defenses.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.playerId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.ownerId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.points.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.ownPoints.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.enemyPoints.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.victories.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.primary.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.secondary.intValue());
   }

   /**
    * Public, mutable and zero by default, so a field the stream never reaches reads as 0 or 0L.
    */
   public Integer attacks = 0;
   public Integer defenses = 0;
   public Long playerId = 0L;
   public Long ownerId = 0L;
   public Integer points = 0;
   public Integer ownPoints = 0;
   public Integer enemyPoints = 0;
   public Integer victories = 0;
   public Integer primary = 0;
   public Integer secondary = 0;
}
