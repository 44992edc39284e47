/*
 * Serializes a war state as a GruntMessage with seventeen fields: a list of RoundGroup entries, a
 * queue state, two Multiplier values, scores, a result id, several long times, quest settings, win
 * and loss counts and a Stats for each side. The reader constructor picks a layout and calls
 * readTagged or readLegacy, which expect the fields in the order writeTagged and writeLegacy emit
 * them. Tagged form puts a 16 byte before each field and wraps the list in groups; legacy form
 * puts an int 42 before each field and nests each later field under the earlier marker checks.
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

/** A war: its zones, state, round, times, scores and result. */
public class BattleLayout extends GruntMessage {
   /**
    * Starts every field at its declared default: an empty list, NOT_QUEUED, ONE for both
    * multipliers, false and zero.
    */
   public BattleLayout() {
      super("WarZoneData1");
   }

   /**
    * Reads a war from bytes in whichever layout GruntBody reports.
    */
   public BattleLayout(ByteReader reader) throws IOException {
      super("WarZoneData1", reader);
      // Layouts at or below LEGACY set version V1; only LEGACY and TAGGED read a body, so any
      // other layout value leaves every field at its default.
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      if(layout == GruntBody.LEGACY) {
         // true tells readLegacy that the first marker is not to be read.
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   /**
    * Reads the seventeen fields in the order writeTagged writes them, each only while bytes
    * remain, so a message cut short leaves its tail at defaults. It returns false as soon as
    * nextField yields RETURN and true after the last field; the constructor does not use the
    * result.
    */
   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         // Only READ and RETURN are handled; any other result leaves roundGroups unassigned and
         // moves on to the next field.
         switch(this.nextField(16, reader)) {
         case READ:
            // The list is read inside the same group nesting writeTagged uses: one group around
            // the count and elements, one more per element.
            reader.beginGroup();
            int roundGroupsCount = ByteCodec.readInt(reader);
            // Capacity is capped by the bytes left and floored at zero, so a large or negative
            // count cannot reserve a huge array. Example: count 1000 with 40 bytes left reserves
            // 40; count -3 reserves 0 and the loop below runs no times.
            this.roundGroups = new ArrayList<>(Math.max(0, Math.min(roundGroupsCount, reader.available())));
            for(int i = 0; i < roundGroupsCount; ++i) {
               reader.beginGroup();
               // Each element is decoded by the RoundGroup reader constructor inside its own
               // group.
               this.roundGroups.add(new RoundGroup(reader));
               reader.endGroup();
            }
            reader.endGroup();
            break;
         case RETURN:
            // RETURN ends the read here, before queueState is touched.
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int queueStateOrdinal = ByteCodec.readInt(reader);
            // The int is an ordinal; -1 or any value at or past the number of constants gives
            // NOT_QUEUED, and 0 gives the first constant.
            this.queueState = queueStateOrdinal >= 0 && queueStateOrdinal < WarQueueState.values().length ? WarQueueState.values()[queueStateOrdinal] : WarQueueState.NOT_QUEUED;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int currentPhaseOrdinal = ByteCodec.readInt(reader);
            // Same bounds check against Multiplier, falling back to ONE.
            this.currentPhase = currentPhaseOrdinal >= 0 && currentPhaseOrdinal < Multiplier.values().length ? Multiplier.values()[currentPhaseOrdinal] : Multiplier.ONE;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            int attackRoundsOrdinal = ByteCodec.readInt(reader);
            // attackRounds uses the same Multiplier lookup as currentPhase.
            this.attackRounds = attackRoundsOrdinal >= 0 && attackRoundsOrdinal < Multiplier.values().length ? Multiplier.values()[attackRoundsOrdinal] : Multiplier.ONE;
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.skippable = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.playerScore = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.opponentScore = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.resultId = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.queueEnd = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.phaseEnd = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.timeZone = ByteCodec.readLong(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.questReward = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.questsEnabled = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.wins = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.losses = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            // Stats is decoded tagged here, matching writeTagged; readLegacy decodes it untagged.
            this.attacker = FieldMessage.read(new Stats(), reader, true);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.opponent = FieldMessage.read(new Stats(), reader, true);
            break;
         case RETURN:
            return false;
         }
      }

      // Reached after all seventeen checks, whether or not every field was present.
      return true;
   }

   @Override
   protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
      // With markerConsumed false, bytes must remain and the first int must be 42, or nothing at
      // all is read.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         int roundGroupsCount = ByteCodec.readInt(reader);
         // Same capacity cap as readTagged: count 1000 with 40 bytes left reserves 40.
         this.roundGroups = new ArrayList<>(Math.max(0, Math.min(roundGroupsCount, reader.available())));
         for(int i = 0; i < roundGroupsCount; ++i) {
            RoundGroup element = new RoundGroup();
            // false is the same flag this class's readLegacy takes to mean the first marker is
            // still unread; writeLegacy writes no marker between elements at this level.
            element.readLegacy(reader, false);
            this.roundGroups.add(element);
         }
         // Each later field needs its own 42 marker and sits inside the previous check, so the
         // first missing or different marker ends the read. Example: if the int before playerScore
         // is 7, playerScore and every field after it keep defaults while queueState through
         // skippable keep their read values. A failed check has still consumed that int.
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            int queueStateOrdinal = ByteCodec.readInt(reader);
            this.queueState = queueStateOrdinal >= 0 && queueStateOrdinal < WarQueueState.values().length ? WarQueueState.values()[queueStateOrdinal] : WarQueueState.NOT_QUEUED;
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               int currentPhaseOrdinal = ByteCodec.readInt(reader);
               this.currentPhase = currentPhaseOrdinal >= 0 && currentPhaseOrdinal < Multiplier.values().length ? Multiplier.values()[currentPhaseOrdinal] : Multiplier.ONE;
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  int attackRoundsOrdinal = ByteCodec.readInt(reader);
                  this.attackRounds = attackRoundsOrdinal >= 0 && attackRoundsOrdinal < Multiplier.values().length ? Multiplier.values()[attackRoundsOrdinal] : Multiplier.ONE;
                  if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                     this.skippable = ByteCodec.readBoolean(reader);
                     if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                        this.playerScore = ByteCodec.readInt(reader);
                        if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                           this.opponentScore = ByteCodec.readInt(reader);
                           if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                              this.resultId = ByteCodec.readLong(reader);
                              if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                 this.queueEnd = ByteCodec.readLong(reader);
                                 if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                    this.phaseEnd = ByteCodec.readLong(reader);
                                    if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                       this.timeZone = ByteCodec.readLong(reader);
                                       if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                          this.questReward = ByteCodec.readInt(reader);
                                          if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                             this.questsEnabled = ByteCodec.readBoolean(reader);
                                             if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                                this.wins = ByteCodec.readInt(reader);
                                                if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                                   this.losses = ByteCodec.readInt(reader);
                                                   if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                                      // Stats is read untagged here, matching writeLegacy.
                                                      this.attacker = FieldMessage.read(new Stats(), reader, false);
                                                      if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                                                         this.opponent = FieldMessage.read(new Stats(), reader, false);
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
            }
         }
      }
   }

   /**
    * Writes all seventeen fields every time, each after a 16 byte, so every boxed field, the list
    * and both Stats must be non-null; unboxing a null throws NullPointerException.
    */
   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      // The count and elements sit in one group, each element in a nested group, mirroring
      // readTagged.
      writer.beginGroup();
      ByteCodec.writeInt(writer, this.roundGroups.size());
      for(RoundGroup element : this.roundGroups) {
         writer.beginGroup();
         // A 43 byte precedes each element's tagged body inside its group.
         writer.write(43);
         element.writeTagged(writer);
         writer.endGroup();
      }
      writer.endGroup();
      writer.write(16);
      ByteCodec.writeInt(writer, this.queueState.ordinal());
      writer.write(16);
      ByteCodec.writeInt(writer, this.currentPhase.ordinal());
      writer.write(16);
      ByteCodec.writeInt(writer, this.attackRounds.ordinal());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.skippable.booleanValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.playerScore.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.opponentScore.intValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.resultId.longValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.queueEnd.longValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.phaseEnd.longValue());
      writer.write(16);
      ByteCodec.writeLong(writer, this.timeZone.longValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.questReward.intValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.questsEnabled.booleanValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.wins.intValue());
      writer.write(16);
      ByteCodec.writeInt(writer, this.losses.intValue());
      writer.write(16);
      FieldMessage.write(this.attacker, writer, true);
      writer.write(16);
      FieldMessage.write(this.opponent, writer, true);
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      // Each field follows an int 42 marker, the one readLegacy checks; elements of roundGroups
      // get no marker at this level and rely on RoundGroup.writeLegacy for their own bytes.
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.roundGroups.size());
      for(RoundGroup element : this.roundGroups) {
         element.writeLegacy(writer);
      }
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.queueState.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.currentPhase.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.attackRounds.ordinal());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.skippable.booleanValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.playerScore.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.opponentScore.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.resultId.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.queueEnd.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.phaseEnd.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeLong(writer, this.timeZone.longValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.questReward.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.questsEnabled.booleanValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.wins.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.losses.intValue());
      ByteCodec.writeInt(writer, 42);
      // Stats goes out untagged in this form.
      FieldMessage.write(this.attacker, writer, false);
      ByteCodec.writeInt(writer, 42);
      FieldMessage.write(this.opponent, writer, false);
   }

   /**
    * Replaced, not appended to, on each read; elements come back in write order.
    */
   public List<RoundGroup> roundGroups = new ArrayList<>(0);
   public WarQueueState queueState = WarQueueState.NOT_QUEUED;
   public Multiplier currentPhase = Multiplier.ONE;
   public Multiplier attackRounds = Multiplier.ONE;
   public Boolean skippable = false;
   public Integer playerScore = 0;
   public Integer opponentScore = 0;
   public Long resultId = 0L;
   public Long queueEnd = 0L;
   public Long phaseEnd = 0L;
   /** The current phase's length (ms); WarScreen adds it to phaseEnd for the countdown's end. */
   public Long timeZone = 0L;
   public Integer questReward = 0;
   public Boolean questsEnabled = false;
   public Integer wins = 0;
   public Integer losses = 0;
   /** The player's own kingdom in this war. */
   public Stats attacker = new Stats();
   /** The enemy kingdom. */
   public Stats opponent = new Stats();
}
