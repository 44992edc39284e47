package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteReader;

/** The first bytes of a message body: EMPTY and LEGACY (both at most LEGACY) mean version V1. */
final class GruntBody {
   static final int EMPTY = 0;
   static final int LEGACY = 42;
   static final int TAGGED = 43;
   /** 42 with non-zero padding: nothing is read and the defaults stay. */
   static final int NONE = 44;

   private GruntBody() {
   }

   static int layout(ByteReader reader) {
      if(reader.available() == 0) {
         return EMPTY;
      }
      int grunt = reader.read();
      if(grunt == 42) {
         return reader.read() == 0 && reader.read() == 0 && reader.read() == 0 ? LEGACY : NONE;
      }
      if(grunt != 43) {
         throw new RuntimeException("Incompatable grunt version \'" + grunt + "\'");
      }
      return TAGGED;
   }
}
