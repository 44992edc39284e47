/*
 * Classifies a message body by its opening bytes, which it consumes; callers test "<= LEGACY"
 * because EMPTY (0) sorts below LEGACY (42).
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteReader;

/** A body's first bytes: EMPTY, LEGACY (42 0 0 0, both V1), TAGGED (43), NONE (42 with padding: read nothing). */
final class GruntBody {
   static final int EMPTY = 0;
   static final int LEGACY = 42;
   static final int TAGGED = 43;
   static final int NONE = 44;

   private GruntBody() {
   }

   static int layout(ByteReader reader) {
      if(reader.available() == 0) {
         return EMPTY;
      }
      int grunt = reader.read();
      if(grunt == 42) {
         // 42 followed by three zero bytes is LEGACY; && stops at the first nonzero byte, so NONE
         // consumes between two and four bytes.
         return reader.read() == 0 && reader.read() == 0 && reader.read() == 0 ? LEGACY : NONE;
      }
      if(grunt != 43) {
         throw new RuntimeException("Incompatable grunt version \'" + grunt + "\'");
      }
      return TAGGED;
   }
}
