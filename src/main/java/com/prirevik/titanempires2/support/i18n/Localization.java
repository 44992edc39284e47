package com.prirevik.titanempires2.support.i18n;

/** The language the game's text is shown in. */
public class Localization {
    private Language language = Language.ENGLISH;

    public void setLanguage(Language language) {
        // Stored as given; the language is ENGLISH until first set.
        this.language = language;
    }
}
