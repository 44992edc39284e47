/*
 * Round-trips an AccountSnapshot through both byte layouts and the message factory after
 * reflection has filled every public instance field. fill adds one element to each collection or
 * map field and sets every other field from make. make returns fixed boxed values, the last enum
 * constant or a new instance that it fills in turn. The test then requires each read copy to write
 * byte-identical output in both layouts, so a field dropped by either reader or writer changes the
 * bytes.
 */
package com.prirevik.titanempires2.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import org.junit.Test;

public class AccountSnapshotTest {

    /** Gives every public field of a message or element a value other than its default. */
    private static void fill(Object target) throws Exception {
        // The branch is chosen by the field's current value, so collection and map fields must
        // already hold an instance. Their element, key and value types come from the field's
        // generic type arguments.
        for (Field field : target.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Type type = field.getGenericType();
            Object current = field.get(target);
            if (current instanceof Collection) {
                ((Collection<Object>) current).add(make(((ParameterizedType) type).getActualTypeArguments()[0]));
            } else if (current instanceof Map) {
                Type[] kv = ((ParameterizedType) type).getActualTypeArguments();
                ((Map<Object, Object>) current).put(make(kv[0]), make(kv[1]));
            } else {
                field.set(target, make(type));
            }
        }
    }

    /**
     * Each boxed type maps to one fixed value (Integer 7, Long 9, String "x"), which the
     * assertions below look for. Any other class needs a public no-argument constructor, and its
     * fields are then filled recursively.
     */
    private static Object make(Type type) throws Exception {
        Class<?> c = (Class<?>) type;
        if (c == Integer.class) {
            return 7;
        } else if (c == Long.class) {
            return 9L;
        } else if (c == Float.class) {
            return 1.5F;
        } else if (c == Boolean.class) {
            return true;
        } else if (c == String.class) {
            return "x";
        } else if (c == Date.class) {
            return new Date(12345L);
        } else if (c.isEnum()) {
            // The last constant is taken, which differs from the first whenever the enum has more
            // than one.
            Object[] constants = c.getEnumConstants();
            return constants[constants.length - 1];
        }
        Object value = c.getConstructor().newInstance();
        fill(value);
        return value;
    }

    private static byte[] tagged(AccountSnapshot snapshot) throws Exception {
        ByteWriter writer = new ByteWriter();
        writer.write(43);
        snapshot.writeTagged(writer);
        return writer.toByteArray();
    }

    private static byte[] legacy(AccountSnapshot snapshot) throws Exception {
        ByteWriter writer = new ByteWriter();
        snapshot.writeLegacy(writer);
        return writer.toByteArray();
    }

    @Test
    public void bothLayoutsReadBackEveryField() throws Exception {
        AccountSnapshot snapshot = new AccountSnapshot();
        fill(snapshot);
        byte[] tagged = tagged(snapshot);
        byte[] legacy = legacy(snapshot);
        AccountSnapshot fromTagged = (AccountSnapshot) MessageCoreTest.viaFactory("UserExtra1", tagged);
        AccountSnapshot fromLegacy = (AccountSnapshot) MessageCoreTest.viaFactory("UserExtra1", legacy);

        // Each copy must rewrite both layouts byte for byte, so the tagged and legacy readers and
        // writers have to cover the same fields.
        assertArrayEquals(tagged, tagged(fromTagged));
        assertArrayEquals(legacy, legacy(fromLegacy));
        assertArrayEquals(legacy, legacy(fromTagged));
        assertArrayEquals(tagged, tagged(fromLegacy));
        assertEquals(Integer.valueOf(7), fromLegacy.bonusCount);
        assertEquals(snapshot.primaryCurrency, fromTagged.primaryCurrency);
        assertEquals(Long.valueOf(9L), fromTagged.units.get(0).costs.get(0).endTime);
        assertEquals("x", fromLegacy.levelStatuses.get("x").key);
        // nameCounts got the single entry x to 7 from fill, a String key from make plus an Integer
        // value of 7.
        assertTrue(fromTagged.toString().startsWith("UserExtra [nameCounts={x=7}"));
    }

    @Test(expected = RuntimeException.class)
    public void unknownFirstByteIsRejected() throws Exception {
        // A lone byte 44, unlike the 43 that tagged writes first, must make the reading
        // constructor throw.
        new AccountSnapshot(new ByteReader(new byte[] {44}));
    }
}
