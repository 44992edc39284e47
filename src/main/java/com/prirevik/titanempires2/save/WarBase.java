/*
 * Moves a war base record to and from bytes, with a PlayerInfo nested inside it. The reading
 * constructor picks the layout from the first byte. readTagged first calls readUserInfo for the
 * nested group, and only then reads the five top-level fields, each behind a 16 tag, in the order
 * writeTagged emits them. readLegacy reads the same fields behind int 42 markers and hands the
 * nested part to PlayerInfo's own legacy methods. Any read can stop early, leaving later fields at
 * the defaults declared at the bottom of the class.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.titanempires2.game.logic.Difficulty;
import java.io.IOException;

/**
 * Serialised war base: a nested PlayerInfo user block followed by town center level, conquest,
 * difficulty and mmr.
 */
public class WarBase extends GruntMessage {
   public WarBase() {
      super("WarBase1");
   }

   public WarBase(ByteReader reader) throws IOException {
      super("WarBase1", reader);
      // An empty stream keeps every default, including an empty PlayerInfo, and marks the message
      // as V1.
      if(reader.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         int grunt = reader.read();
         // 42 marks the legacy layout, followed by three zero bytes; 43 marks the tagged layout
         if(grunt == 42) {
            // The check stops at the first nonzero byte; if one is found, nothing is read,
            // userInfo stays an empty PlayerInfo and no version is set.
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
      // The nested user block comes first in the tagged stream, so a RETURN inside it ends the
      // whole read before townCenterLevel is reached.
      if(!this.readUserInfo(reader)) {
         return false;
      } else {
         if(reader.available() != 0) {
            switch(this.nextField(16, reader)) {
            case READ:
               this.townCenterLevel = ByteCodec.readInt(reader);
               break;
            case RETURN:
               return false;
            }
         }

         if(reader.available() != 0) {
            switch(this.nextField(16, reader)) {
            case READ:
               this.conquest = ByteCodec.readInt(reader);
               break;
            case RETURN:
               return false;
            }
         }

         if(reader.available() != 0) {
            switch(this.nextField(16, reader)) {
            case READ:
               int ordinal = ByteCodec.readInt(reader);
               // An ordinal outside Difficulty's cached values, say -1 or 99 when fewer values
               // exist, maps to Difficulty.ONE.
               this.difficulty = ordinal >= 0 && ordinal < Difficulty.cachedValues().length?Difficulty.cachedValues()[ordinal]:Difficulty.ONE;
               break;
            case RETURN:
               return false;
            }
         }

         if(reader.available() != 0) {
            switch(this.nextField(16, reader)) {
            case READ:
               // mmr is read with readFloat to match the writeFloat in writeTagged; reads and
               // writes must pair type for type and in the same order, or later fields are taken
               // from the wrong bytes.
               this.mmr = ByteCodec.readFloat(reader);
               break;
            case RETURN:
               return false;
            }
         }

         if(reader.available() != 0) {
            switch(this.nextField(16, reader)) {
            case READ:
               // A stream that ends after mmr skips this read through the available() check, so
               // maxCrowns stays at 3.
               this.maxCrowns = ByteCodec.readInt(reader);
               break;
            case RETURN:
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Reads the nested object between beginGroup and endGroup, in the same field order that
    * writeTagged uses.
    */
   protected boolean readUserInfo(ByteReader reader) throws IOException {
      // If the stream is empty here, userInfo keeps the object it already held and the method
      // reports success.
      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // beginGroup must pair with the endGroup below. The inner fields are read in between
            // in writeTagged's order: id, name, rank, returnLevel, clanId, clanRole, avatarId,
            // avatarRank, avatarLevel.
            reader.beginGroup();
            // A fresh PlayerInfo replaces the default, so fields absent from the stream stay at
            // PlayerInfo's own defaults.
            this.userInfo = new PlayerInfo();
            if(reader.available() != 0) {
               switch(this.nextField(16, reader)) {
               case READ:
                  this.userInfo.id = ByteCodec.readLong(reader);
                  break;
               case RETURN:
                  // Returning here leaves the nested object open, because endGroup is not
                  // reached.
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.nextField(16, reader)) {
               case READ:
                  this.userInfo.name = ByteCodec.readString(reader);
                  break;
               case RETURN:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.nextField(16, reader)) {
               case READ:
                  int ordinal = ByteCodec.readInt(reader);
                  // An out-of-range rank ordinal falls back to Rank.RANK; avatarRank below uses
                  // the same rule.
                  this.userInfo.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length?Rank.cachedValues()[ordinal]:Rank.RANK;
                  break;
               case RETURN:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.nextField(16, reader)) {
               case READ:
                  this.userInfo.returnLevel = ByteCodec.readInt(reader);
                  break;
               case RETURN:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.nextField(16, reader)) {
               case READ:
                  this.userInfo.clanId = ByteCodec.readLong(reader);
                  break;
               case RETURN:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.nextField(16, reader)) {
               case READ:
                  int ordinal = ByteCodec.readInt(reader);
                  // An out-of-range role ordinal falls back to Role.MEMBER.
                  this.userInfo.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length?Role.cachedValues()[ordinal]:Role.MEMBER;
                  break;
               case RETURN:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.nextField(16, reader)) {
               case READ:
                  this.userInfo.avatarId = ByteCodec.readLong(reader);
                  break;
               case RETURN:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.nextField(16, reader)) {
               case READ:
                  int ordinal = ByteCodec.readInt(reader);
                  this.userInfo.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length?Rank.cachedValues()[ordinal]:Rank.RANK;
                  break;
               case RETURN:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.nextField(16, reader)) {
               case READ:
                  this.userInfo.avatarLevel = ByteCodec.readInt(reader);
                  break;
               case RETURN:
                  return false;
               }
            }

            // Reached only when no inner field returned RETURN; it closes the group opened by
            // beginGroup before the outer fields are read.
            reader.endGroup();
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   protected void readLegacy(ByteReader reader, boolean forceRead) throws IOException {
      // With forceRead false, the leading int must be 42; the constructor passes true after
      // consuming the marker bytes itself.
      if(forceRead || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.userInfo = new PlayerInfo();
         // userInfo is replaced first, so any field that PlayerInfo.readLegacy does not read stays
         // at a new PlayerInfo's default; false is passed as its forceRead.
         this.userInfo.readLegacy(reader, false);
         // Each later field sits inside the previous one's block. The first marker that is missing
         // or not 42 stops reading and leaves every field after it at its default, and that marker
         // int is consumed.
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.townCenterLevel = ByteCodec.readInt(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.conquest = ByteCodec.readInt(reader);
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  int ordinal = ByteCodec.readInt(reader);
                  this.difficulty = ordinal >= 0 && ordinal < Difficulty.cachedValues().length?Difficulty.cachedValues()[ordinal]:Difficulty.ONE;
                  if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                     this.mmr = ByteCodec.readFloat(reader);
                     if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                        this.maxCrowns = ByteCodec.readInt(reader);
                     }
                  }
               }
            }
         }
      }

   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // The 16 tag and beginGroup wrap the nested user block that readUserInfo expects as the
      // first field.
      writer.write(16);
      writer.beginGroup();
      writer.write(16);
      // Each boxed field is unboxed with longValue, intValue or ordinal, so a null userInfo or a
      // null field inside it makes writing throw NullPointerException.
      ByteCodec.writeLong(writer, this.userInfo.id.longValue());
      writer.write(16);
      ByteCodec.writeString(writer, this.userInfo.name);
      writer.write(16);
      ByteCodec.writeInt(writer, this.userInfo.rank.ordinal());
      writer.write(16);
      ByteCodec.writeInt(writer, this.userInfo.returnLevel.intValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.userInfo.clanId.longValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.userInfo.clanRole.ordinal());
      writer.write(16);
      ByteCodec.writeLong(writer, this.userInfo.avatarId.longValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.userInfo.avatarRank.ordinal());
      writer.write(16);
      ByteCodec.writeInt(writer, this.userInfo.avatarLevel.intValue());
      writer.endGroup();
      writer.write(16);
      ByteCodec.writeInt(writer, this.townCenterLevel.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.conquest.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.difficulty.ordinal());
      writer.write(16);
      ByteCodec.writeFloat(writer, this.mmr.floatValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.maxCrowns.intValue());
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      // PlayerInfo writes the nested block itself, so its legacy layout here is whatever
      // PlayerInfo.writeLegacy emits, read back by the PlayerInfo.readLegacy call in readLegacy.
      this.userInfo.writeLegacy(writer);
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.townCenterLevel.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.conquest.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.difficulty.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeFloat(writer, this.mmr.floatValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.maxCrowns.intValue());
   }

   @Override
   public String toString() {
      String rString = "userInfo=" + this.userInfo;
      rString = rString + ", townCenterLevel=" + this.townCenterLevel;
      rString = rString + ", conquest=" + this.conquest;
      rString = rString + ", difficulty=" + this.difficulty;
      rString = rString + ", mMR=" + this.mmr;
      return "WarBase [" + rString + "]";
   }

   /**
    * Replaced by a fresh PlayerInfo whenever a nested block is read, in either layout.
    */
   public PlayerInfo userInfo = new PlayerInfo();
   public Integer townCenterLevel = 0;
   public Integer conquest = 0;
   /**
    * Stored by ordinal, so reordering Difficulty's constants changes what stored ordinals decode
    * to.
    */
   public Difficulty difficulty = Difficulty.ONE;
   public Float mmr = 0.0F;
   /** The most crowns an attack on this base can win. */
   public Integer maxCrowns = 3;
}
