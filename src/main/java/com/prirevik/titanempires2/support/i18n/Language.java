package com.prirevik.titanempires2.support.i18n;

/** Languages the game's text comes in, by ISO 639 code; an unknown code reads as ENGLISH. */
public enum Language {
    ENGLISH("en");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static Language fromCode(String code) {
        for (Language l : values()) {
            // Case is ignored, so "EN" matches. A null or unknown code falls through to ENGLISH.
            if (l.code.equalsIgnoreCase(code)) {
                return l;
            }
        }
        return ENGLISH;
    }
}
