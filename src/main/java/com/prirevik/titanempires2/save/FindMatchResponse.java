/*
 * Reads and writes the result of a raid match search: ten scalar fields followed by three nested
 * FieldMessage structures, the defender's town, the opponent and the battle setup. The reader
 * constructor picks readLegacy or readTagged from the layout GruntBody reports, and a layout at or
 * below legacy also marks the message as version V1. Both readers take the thirteen fields in one
 * fixed order and stop quietly when input ends, leaving the rest as they were. Both writers always
 * emit all thirteen in that same order, so a new field means changing all four methods together.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.Date;

/** A match found for a raid: defender, seed, rewards and bonuses. */
public class FindMatchResponse extends GruntMessage {
   public FindMatchResponse() {
      super("FindMatchResponse1");
   }

   public FindMatchResponse(ByteReader reader) throws IOException {
      super("FindMatchResponse1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // true tells readLegacy to skip the 42 check before defenderName.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   /**
    * Returns false only when nextField answers RETURN; running out of bytes still returns true,
    * with the later fields left as they were.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         // READ assigns the field, RETURN abandons the read, and any other result skips the
         // assignment without leaving the method.
         switch(this.nextField(16, reader)) {
         case READ:
            this.defenderName = ByteCodec.readString(reader);
            break;
         case RETURN:
            return false;
         }
      }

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
            // The long is epoch milliseconds, the same form writeTagged sends from
            // matchTime.getTime().
            this.matchTime = new Date(ByteCodec.readLong(reader));
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.matchAttackId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.winPoints = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.lossPoints = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.troopLimit = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.bonusOne = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.bonusTwo = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.bonusThree = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // FieldMessage.read wraps the nested readTagged in beginGroup and endGroup, so the
            // town's fields stay inside the group; its boolean result is dropped, so a RETURN
            // inside the town does not stop this read.
            this.base = FieldMessage.read(new CityData(), reader, true);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // A fresh MatchOpponent replaces the current one, so nothing from an earlier value
            // survives this read.
            this.opponent = FieldMessage.read(new MatchOpponent(), reader, true);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.battleSetup = FieldMessage.read(new BattleSetup(), reader, true);
            break;
         case RETURN:
            return false;
         }
      }

      return true;
   }

   /**
    * With markerConsumed false the method first requires its own 42, as the nested readers in
    * FieldMessage do for their messages.
    */
   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // The legacy fields nest so that each read depends on the one before: a missing or wrong 42
      // marker ends parsing and leaves every later field unchanged.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.defenderName = ByteCodec.readString(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.seed = ByteCodec.readLong(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.matchTime = new Date(ByteCodec.readLong(reader));
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  this.matchAttackId = ByteCodec.readLong(reader);
                  if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                     this.winPoints = ByteCodec.readInt(reader);
                     if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                        this.lossPoints = ByteCodec.readInt(reader);
                        if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                           this.troopLimit = ByteCodec.readInt(reader);
                           if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                              this.bonusOne = ByteCodec.readBoolean(reader);
                              if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                 this.bonusTwo = ByteCodec.readBoolean(reader);
                                 if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                    this.bonusThree = ByteCodec.readBoolean(reader);
                                    if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                       // false makes the nested message read its own leading 42,
                                       // so the stream holds two 42 ints in a row here: the marker
                                       // of this field, then the marker of the town's first field.
                                       this.base = FieldMessage.read(new CityData(), reader, false);
                                       if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                          this.opponent = FieldMessage.read(new MatchOpponent(), reader, false);
                                          if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                             this.battleSetup = FieldMessage.read(new BattleSetup(), reader, false);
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
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      // Markers and values are written without conditions; matchTime, the boxed numbers and the
      // nested messages must be non-null, or the unboxing, getTime or nested write throws
      // NullPointerException.
      writer.write(16);
      ByteCodec.writeString(writer, this.defenderName);
      writer.write(16);
      ByteCodec.writeLong(writer, this.seed.longValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.matchTime.getTime());
      writer.write(16);
      ByteCodec.writeLong(writer, this.matchAttackId.longValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.winPoints.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.lossPoints.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.troopLimit.intValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.bonusOne.booleanValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.bonusTwo.booleanValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.bonusThree.booleanValue());
      writer.write(16);
      // The town is written as a 16 marker, then a group holding its own sequence of 16 markers
      // and values; readTagged undoes this with FieldMessage.read inside the same framing.
      FieldMessage.write(this.base, writer, true);
      writer.write(16);
      FieldMessage.write(this.opponent, writer, true);
      writer.write(16);
      FieldMessage.write(this.battleSetup, writer, true);
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      // The legacy order must mirror readLegacy exactly, because the reader has no tags and
      // matches fields only by position.
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeString(writer, this.defenderName);
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.seed.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.matchTime.getTime());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.matchAttackId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.winPoints.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.lossPoints.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.troopLimit.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.bonusOne.booleanValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.bonusTwo.booleanValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.bonusThree.booleanValue());
      ByteCodec.writeInt(writer, 42);
      // With tagged false no group is opened; the nested writeLegacy follows straight after the 42
      // and emits its own 42 before each of its fields.
      FieldMessage.write(this.base, writer, false);
      ByteCodec.writeInt(writer, 42);
      FieldMessage.write(this.opponent, writer, false);
      ByteCodec.writeInt(writer, 42);
      FieldMessage.write(this.battleSetup, writer, false);
   }

   public String defenderName = "";
   public Long seed = 0L;
   /**
    * Epoch zero until a body supplies a time.
    */
   public Date matchTime = new Date(0L);
   public Long matchAttackId = 0L;
   public Integer winPoints = 0;
   public Integer lossPoints = 0;
   public Integer troopLimit = 0;
   public Boolean bonusOne = false;
   public Boolean bonusTwo = false;
   public Boolean bonusThree = false;
   /** The defender's town the raid is fought in. */
   public CityData base = new CityData();
   /**
    * Default instances let a message built with the no-argument constructor be written at once,
    * since both writers dereference these fields.
    */
   public MatchOpponent opponent = new MatchOpponent();
   public BattleSetup battleSetup = new BattleSetup();
}
