package com.prirevik.common.util;

/** Stand-in for the maker's common utility library, which can't be had: enum lookups by name or index. */
public final class EnumUtil {
    private EnumUtil() {
    }

    /** The constant named name, or def when the name is null or matches none. */
    public static <E extends Enum<E>> E getEnumOrDefault(Class<E> type, String name, E def) {
        if (name != null) {
            for (E e : type.getEnumConstants()) {
                if (e.name().equals(name)) {
                    return e;
                }
            }
        }
        return def;
    }

    public static <E extends Enum<E>> E parseOrDefault(Class<E> type, String name, E def) {
        return getEnumOrDefault(type, name, def);
    }

    /** The constant named name, or null. */
    public static <E extends Enum<E>> E getEnum(Class<E> type, String name) {
        return getEnumOrDefault(type, name, null);
    }

    public static <E extends Enum<E>> E parse(Class<E> type, String name) {
        return getEnumOrDefault(type, name, null);
    }

    public static <E extends Enum<E>> E lookup(Class<E> type, String name) {
        return getEnumOrDefault(type, name, null);
    }

    public static <E extends Enum<E>> E fromName(Class<E> type, String name) {
        return getEnumOrDefault(type, name, null);
    }

    /** The constant with the given ordinal, or def when the index is out of range. */
    public static <E extends Enum<E>> E fromIndex(Class<E> type, int index, E def) {
        E[] all = type.getEnumConstants();
        return index >= 0 && index < all.length ? all[index] : def;
    }
}
