/*
 * Reads and writes a list of user records that follows three scalar fields, in either the tagged
 * or the legacy layout, and the constructor chooses the reader from the layout GruntBody reports.
 * The order count, onBoot, userInitiated, users is fixed and must match across all four read and
 * write methods. Reading stops early without error when the bytes run out and leaves later fields
 * at their defaults, while both writers always emit all four.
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

/** Accounts found for this device or user, with why the search ran. */
public class ExistingUserInfos extends GruntMessage {
   public ExistingUserInfos() {
      super("ExistingUserInfos1");
   }

   public ExistingUserInfos(ByteReader reader) throws IOException {
      super("ExistingUserInfos1", reader);
      int layout = GruntBody.layout(reader);
      if(layout <= GruntBody.LEGACY) {
         this.setVersion(GruntVersion.V1);
      }
      // Passing true makes readLegacy skip the check for a leading 42 before count.
      if(layout == GruntBody.LEGACY) {
         this.readLegacy(reader, true);
      } else if(layout == GruntBody.TAGGED) {
         this.readTagged(reader);
      }
   }

   protected boolean readTagged(ByteReader reader) throws IOException {
      if(reader.available() != 0) {
         // nextField decides each field: READ assigns it, RETURN stops the whole read with false,
         // and any other result leaves the field as it is and moves on.
         switch(this.nextField(16, reader)) {
         case READ:
            this.count = ByteCodec.readInt(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.onBoot = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            this.userInitiated = ByteCodec.readBoolean(reader);
            break;
         case RETURN:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.nextField(16, reader)) {
         case READ:
            reader.beginGroup();
            int usersCount = ByteCodec.readInt(reader);
            // Capacity is capped at the bytes left and floored at zero, so a count of 1,000,000
            // with 40 bytes remaining reserves 40 slots and a negative count reserves none; the
            // loop runs usersCount times and the list grows past that capacity as needed.
            this.users = new ArrayList<>(Math.max(0, Math.min(usersCount, reader.available())));
            for(int i = 0; i < usersCount; ++i) {
               // Each user sits in its own nested group inside the list's group, matching
               // writeTagged.
               reader.beginGroup();
               this.users.add(new UserInfoResponse(reader));
               reader.endGroup();
            }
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
      // Each field needs an int 42 before it; the first failed check or the end of input ends the
      // chain, and the remaining fields keep what they held.
      if(markerConsumed || reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
         this.count = ByteCodec.readInt(reader);
         if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
            this.onBoot = ByteCodec.readBoolean(reader);
            if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
               this.userInitiated = ByteCodec.readBoolean(reader);
               if(reader.available() != 0 && ByteCodec.readInt(reader) == 42) {
                  int usersCount = ByteCodec.readInt(reader);
                  this.users = new ArrayList<>(Math.max(0, Math.min(usersCount, reader.available())));
                  for(int i = 0; i < usersCount; ++i) {
                     UserInfoResponse element = new UserInfoResponse();
                     // false makes each element check its own leading marker, because writeLegacy
                     // puts nothing between elements.
                     element.readLegacy(reader, false);
                     this.users.add(element);
                  }
               }
            }
         }
      }
   }

   @Override
   public void writeTagged(ByteWriter writer) throws IOException {
      writer.write(16);
      // intValue and booleanValue throw NullPointerException on a null field, so every field must
      // be non-null before writing.
      ByteCodec.writeInt(writer, this.count.intValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.onBoot.booleanValue());
      writer.write(16);
      ByteCodec.writeBoolean(writer, this.userInitiated.booleanValue());
      writer.write(16);
      writer.beginGroup();
      ByteCodec.writeInt(writer, this.users.size());
      for(UserInfoResponse element : this.users) {
         writer.beginGroup();
         // The byte 43 opens each element's group ahead of its tagged fields.
         writer.write(43);
         element.writeTagged(writer);
         writer.endGroup();
      }
      writer.endGroup();
   }

   @Override
   public void writeLegacy(ByteWriter writer) throws IOException {
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.count.intValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.onBoot.booleanValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeBoolean(writer, this.userInitiated.booleanValue());
      ByteCodec.writeInt(writer, 42);
      ByteCodec.writeInt(writer, this.users.size());
      for(UserInfoResponse element : this.users) {
         element.writeLegacy(writer);
      }
   }

   public Integer count = 0;
   public Boolean onBoot = false;
   public Boolean userInitiated = false;
   public List<UserInfoResponse> users = new ArrayList<>(0);
}
