package com.prirevik.titanempires2.save;

import com.prirevik.common.net.Message;
import com.prirevik.common.net.io.ByteReader;
import com.prirevik.common.net.io.VarCodec;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSnapshot extends Message {
   public Map<String, Integer> nameCounts = new HashMap<>(0);
   public Map<Long, Integer> idCounts = new HashMap<>(0);
   public String displayName = "";
   public ArmyComp settings = new ArmyComp();
   public Boolean autoPlay = false;

   protected boolean readState(ByteReader reader) throws IOException {
      int index = 0;
      if (reader.available() != 0) {
         switch (nextFieldAction(16, reader)) {
         case READ:
            reader.beginObject();
            this.settings = new ArmyComp();
            if (reader.available() != 0) {
               switch (nextFieldAction(16, reader)) {
               case READ: {
                  int count = VarCodec.readInt(reader);
                  this.settings.unitIds = new ArrayList<>((int) Math.max(0, Math.min(count, reader.available())));

                  for (int i = 0; i < count; i++) {
                     Long id = VarCodec.readLong(reader);
                     this.settings.unitIds.add(id);
                  }
                  break;
               }
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if (reader.available() != 0) {
               switch (nextFieldAction(16, reader)) {
               case READ: {
                  // The map is sent as its size, then all keys, then all values.
                  List sizes = new ArrayList<>();
                  this.settings.unitCounts = new EnumMap<>(UnitType2.class);
                  sizes.add(Integer.valueOf(VarCodec.readInt(reader)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);

                  for (int i = 0; i < keyCount; i++) {
                     int ordinal = VarCodec.readInt(reader);
                     UnitType2 unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length ? UnitType2.cachedValues()[ordinal] : UnitType2.DEFAULT;
                     ((List) keyLists.get(0)).add(unitType);
                  }

                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);

                  for (int i = 0; i < valueCount; i++) {
                     Integer value = VarCodec.readInt(reader);
                     ((List) valueLists.get(0)).add(value);
                  }

                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);

                  for (int i = 0; i < entryCount; i++) {
                     ((Map) this.settings.unitCounts).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            if (reader.available() != 0) {
               switch (nextFieldAction(16, reader)) {
               case READ: {
                  // The map is sent as its size, then all keys, then all values.
                  List sizes = new ArrayList<>();
                  this.settings.itemValues = new EnumMap<>(ItemKind.class);
                  sizes.add(Integer.valueOf(VarCodec.readInt(reader)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);

                  for (int i = 0; i < keyCount; i++) {
                     int ordinal = VarCodec.readInt(reader);
                     ItemKind itemKind = ordinal >= 0 && ordinal < ItemKind.cachedValues().length ? ItemKind.cachedValues()[ordinal] : ItemKind.DEFAULT;
                     ((List) keyLists.get(0)).add(itemKind);
                  }

                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);

                  for (int i = 0; i < valueCount; i++) {
                     Long value = VarCodec.readLong(reader);
                     ((List) valueLists.get(0)).add(value);
                  }

                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);

                  for (; index < entryCount; index++) {
                     ((Map) this.settings.itemValues).put(keys.get(index), values.get(index));
                  }
                  break;
               }
               case RETURN:
                  return false;
               default:
                  break;
               }
            }

            reader.endObject();
            break;
         case RETURN:
            return false;
         default:
            break;
         }
      }

      return true;
   }
}
