package com.prirevik.titanempires2.flags;

import java.lang.reflect.Field;

public class OptionResolver {

    
    /**
     * Resolves an id starting with "opt" to the name of the public field in one of
     * FlagOptions' nested classes whose value equals it. Any other id is returned unchanged.
     * 
     * @param optId the id to resolve
     * @return the matching field name, or the id itself
     */
    public static String resolveOption(String optId) {
        String result = optId;
        // Ids without the "opt" prefix skip reflection entirely and come back as given. A null
        // optId throws NullPointerException here.
        if (optId.startsWith("opt")) {
            // getDeclaredClasses lists only classes nested directly in FlagOptions, so fields in
            // deeper nesting are never searched.
            Class<?>[] innerClasses = FlagOptions.class.getDeclaredClasses();
            int numInnerClasses = innerClasses.length;
            for (int classIndex = 0; classIndex < numInnerClasses; ++classIndex) {
                // getFields returns public fields only, including inherited ones. Private or
                // package-level constants are never matched.
                Field[] fields = innerClasses[classIndex].getFields();
                for (Field field : fields) {
                    try { 
                        // A null target reads a static field; an instance field throws, and the
                        // catch below skips it.
                        Object staticFieldValue = field.get(null);
                        // Compares with equals, so only String fields with the exact value match.
                        // The first match in reflection order wins, and that order is not fixed.
                        if (optId.equals(staticFieldValue)) {
                            result = field.getName();
                            return result;
                        }
                    } 
                    catch (Exception e) {
                        // fields that cannot be read are skipped
                    }
                }
            }
        }
        return result;
    }
    
}
