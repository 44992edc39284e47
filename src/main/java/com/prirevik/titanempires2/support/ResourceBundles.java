package com.prirevik.titanempires2.support;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Finds the text bundles (.properties on the classpath); a bundle that is not there is an empty one. */
public final class ResourceBundles {
    /**
     * Looking up any key here still throws MissingResourceException, since the bundle holds no
     * objects and has no parent.
     */
    private static final ResourceBundle EMPTY = new ResourceBundle() {
        @Override
        protected Object handleGetObject(String key) {
            return null;
        }

        @Override
        public Enumeration<String> getKeys() {
            return Collections.emptyEnumeration();
        }
    };

    private ResourceBundles() {
    }

    /**
     * Only a missing bundle falls back to EMPTY; other exceptions pass through.
     */
    public static ResourceBundle bundleFor(String name, Locale locale) {
        try {
            return ResourceBundle.getBundle(name, locale);
        } catch (MissingResourceException e) {
            return EMPTY;
        }
    }
}
