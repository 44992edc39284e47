/*
 * Resolves player-facing text from per-category resource bundles and builds formatted strings such
 * as durations, ordinals, skill upgrade lines and random names. Most lookups come as a pair of
 * overloads, and the one without a Locale reads the shared defaultLocale. Every lookup goes
 * through lookupString, which returns a caller-chosen default when a key is missing. The format
 * helpers wrap String.format and return fallback text instead of throwing.
 * SoundManager.setLanguage changes defaultLocale through setDefaultLocale, and every later
 * default-locale call then uses the new locale.
 */
package com.prirevik.titanempires2.support;

import com.prirevik.titanempires2.save.AchievementType;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.save.BonusType;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.BuildingType2;
import com.prirevik.titanempires2.save.Cost;
import com.prirevik.titanempires2.save.ItemType;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.SquadType;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.game.data.hero.skills.SkillStats;
import com.prirevik.titanempires2.game.data.quests.QuestStats;
import com.prirevik.titanempires2.game.heroes.HeroType;
import com.prirevik.titanempires2.game.logic.ResearchLogic;
import com.prirevik.titanempires2.support.i18n.Language;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Returns localized text as {@link String}s.
 *
 */
public class LocalizedText {

    /**
     * Used only to warn when String.format rejects a localized format string.
     */
    private final static Logger LOG = Logger.getLogger(LocalizedText.class.getName());

    /**
     * Shared mutable state that every overload without a Locale argument reads; it starts as "en"
     * and is replaced process-wide by setDefaultLocale.
     */
    private static Locale defaultLocale = new Locale("en");

    public static String tipText(int num) {
        return tipText(num, defaultLocale);
    }

    public static String tipText(int num, Locale locale) {
        // Tips are keyed "TIP_" plus the number, so 7 gives "TIP_7"; a missing tip returns ""
        // rather than the key.
        return lookupString("com.prirevik.titanempires2.util.localization.tips", "TIP_" + num, locale, "");
    }

    public static String prefixName(int prefix) {
        return prefixName(prefix, defaultLocale);
    }

    public static String prefixName(int prefix, Locale locale) {
        // Prefix, name and suffix parts share the names bundle under "prefix", "name" or "suffix"
        // plus the number; the empty default lets randomTip treat a zero-length result as a
        // missing entry.
        return lookupString("com.prirevik.titanempires2.util.localization.names", "prefix" + prefix, locale, "");
    }

    public static String displayName(int name){
        return displayName(name, defaultLocale);
    }

    public static String displayName(int name, Locale locale) {
        return lookupString("com.prirevik.titanempires2.util.localization.names", "name" + name, locale, "");
    }

    public static String suffixName(int suffix){
        return suffixName(suffix, defaultLocale);
    }

    public static String suffixName(int suffix, Locale locale) {
        return lookupString("com.prirevik.titanempires2.util.localization.names", "suffix" + suffix, locale, "");
    }

    public static String buildingName(BuildingType building) {
        return buildingName(building, defaultLocale);
    }

    public static String buildingName(BuildingType b, Locale locale) {
        // Enum lookups key on name() but fall back to toString(), so a constant with no
        // translation shows its string form.
        return lookupString("com.prirevik.titanempires2.util.localization.buildings", b.name(), locale, b.toString());
    }

    public static String buildingLongDescription(BuildingType b) {
        return buildingLongDescription(b, defaultLocale);
    }

    public static String buildingLongDescription(BuildingType b, Locale locale) {
        // A missing long description falls back to toString() plus "_DESC", the same fallback text
        // buildingDescription uses.
        return lookupString("com.prirevik.titanempires2.util.localization.buildings", b.name() + "_DESC_LONG", locale, b.toString() + "_DESC");
    }

    public static String buildingDescription(BuildingType b){
        return buildingDescription(b, defaultLocale);
    }

    public static String buildingDescription(BuildingType b, Locale locale){
        return lookupString("com.prirevik.titanempires2.util.localization.buildings", b.name() + "_DESC", locale, b.toString() + "_DESC");
    }

    public static String obstacleName(BuildingType2 obstacle) {
        return obstacleName(obstacle, defaultLocale);
    }

    public static String obstacleName(BuildingType2 obstacle, Locale locale) {
        return lookupString("com.prirevik.titanempires2.util.localization.obstacles", obstacle.name(), locale, obstacle.toString());
    }

    public static String genericText(String key) {
        return genericText(key, defaultLocale);
    }
    
    /**
     * Behaves like the one-argument genericText: the key itself is returned when it is missing.
     */
    public static String lookupText(String key) {
        return genericText(key, defaultLocale);
    }
    
    public static String genericText(String key, Locale locale) {
        // Returning the key unchanged on a miss is what lets formatText use a string that is not
        // in the bundle directly as its format string.
        return lookupString("com.prirevik.titanempires2.util.localization.generic", key, locale, key);
    }

    public static String actionName(ActionType action) {
        return actionName(action, defaultLocale);
    }

    public static String actionName(ActionType a, Locale locale) {
        return lookupString("com.prirevik.titanempires2.util.localization.actions", a.name(), locale, a.toString());
    }

    public static String unitName(UnitType2 unit){
        return unitName(unit, defaultLocale);
    }

    public static String unitName(UnitType2 u, Locale locale) {
        // Delegates to unitTypeName, so both names resolve to the same bundle entry.
        return unitTypeName(u, locale);
    }

    public static String unitTypeName(UnitType2 unit) {
        return unitTypeName(unit, defaultLocale);
    }

    public static String unitTypeName(UnitType2 u, Locale locale) {
        return lookupString("com.prirevik.titanempires2.util.localization.units", u.name(), locale, u.toString());
    }

    public static String levelName(String levelName) {
        return levelName(levelName, defaultLocale);
    }

    public static String levelName(String levelName, Locale locale){
        return lookupString("com.prirevik.titanempires2.util.localization.levels", levelName, locale, levelName);
    }

    public static String unitPlural(UnitType2 u) {
        return unitPlural(u, defaultLocale);
    }

    public static String unitPlural(UnitType2 u, Locale locale) {
        // Plural keys add "_PLURAL"; a missing plural falls back to the singular toString() form.
        return lookupString("com.prirevik.titanempires2.util.localization.units", u.name() + "_PLURAL", locale, u.toString());
    }


    public static String unitDescription(UnitType2 u) {
        return unitDescription(u, defaultLocale);
    }

    public static String unitDescription(UnitType2 u, Locale locale) {
        return lookupString("com.prirevik.titanempires2.util.localization.units", u.name() + "_DESC", locale, u.toString() + "_DESC");
    }

    public static String achievementName(AchievementType at){
        // Achievement lookups always use defaultLocale, since no Locale overload is offered for
        // them.
        return lookupString("com.prirevik.titanempires2.util.localization.achievements", at.name(), defaultLocale, at.toString());
    }

    public static String skillName(BonusType bonusType){
        return skillName(bonusType, defaultLocale);
    }

    public static String skillName(BonusType bonusType, Locale locale){
        return lookupString("com.prirevik.titanempires2.util.localization.skills", bonusType.name(), locale, bonusType.toString());
    }

    public static String skillDescription(BonusType bonusType) {
        return skillDescription(bonusType, defaultLocale);
    }

    public static String skillDescription(BonusType bonusType, Locale locale) {
        return lookupString("com.prirevik.titanempires2.util.localization.skills", bonusType.name() + "_DESC", locale, bonusType.toString() + "_DESC");
    }

    public static String itemName(ItemType itemType) {
        return itemName(itemType, defaultLocale);
    }

    public static String itemName(ItemType itemType, Locale locale){
        return lookupString("com.prirevik.titanempires2.util.localization.items", itemType.name(), locale, itemType.toString());
    }

    public static String itemDescription(ItemType itemType) {
        return itemDescription(itemType, defaultLocale);
    }

    public static String itemDescription(ItemType item, Locale locale) {
        return lookupString("com.prirevik.titanempires2.util.localization.items", item.name() + "_DESC", locale, item.toString() + "_DESC");
    }

    public static String itemSpecificDescription(ItemType item, float value) {
        return itemSpecificDescription(item, defaultLocale, value);
    }

    public static String itemSpecificDescription(ItemType item, Locale locale, float value){
        // The number is formatted before any localized text is involved, and values of zero or
        // more get an explicit leading "+".
        String arg = NumberFormatter.formatNumber(value);
        if(value >= 0){
            arg = "+" + arg;
        }
        try {
            // The localized entry must hold one format specifier, which receives the signed number
            // string.
            arg = String.format(lookupString("com.prirevik.titanempires2.util.localization.items", item.name() + "_SPECIFIC_DESC", locale, item.toString() + "_SPECIFIC_DESC"), arg);
        } catch (IllegalFormatException e) {
            // On a rejected format string, arg still holds the signed number, and that number
            // alone is returned.
            LOG.log(java.util.logging.Level.WARNING, "Bad format string: Key: " + item.name() + "_SPECIFIC_DESC locale: " + locale + " args: " + arg, e);
        }
        return arg;
    }

    /** Formats the achievement description with the given goal, falling back to the achievement name */
    public static String achievementDescription(AchievementType a, int goal) {
        try {
            // When the "_DESC" key is missing, toString() becomes the format string, and goal
            // fills its first specifier; any exception from the lookup or the formatting returns
            // the achievement name instead.
            return String.format(lookupString("com.prirevik.titanempires2.util.localization.achievements", a.name() + "_DESC",
                                      defaultLocale, a.toString()), goal);
        } catch (Exception e) {return achievementName(a);}
    }

    public static String achievementAction(AchievementType type) {
        try {
            // A missing "_ACTION" key returns toString(); the catch covers any exception thrown by
            // the lookup itself.
            return lookupString("com.prirevik.titanempires2.util.localization.achievements", type.name() + "_ACTION",
                            defaultLocale, type.toString());
        } catch (Exception e) {return achievementName(type);}
    }

    public static String questName(String questKey) {
        return lookupString("com.prirevik.titanempires2.util.localization.quests", questKey, defaultLocale, questKey);
    }

    public static String questDescription(int questID) {
        String questKey = QuestStats.getKey(questID);
        // A null default marks a missing entry here, so a quest with no "_DESC" text shows its
        // quest name instead.
        String desc = lookupString("com.prirevik.titanempires2.util.localization.quests", questKey + "_DESC", defaultLocale, null);
        if (desc == null) {
            desc = questName(questKey);
        }
        return desc;
    }

    /** Generates localized text based on the key and the supplied arguments */
    public static String formatText(String key, Object... args) {
        return formatText(key, defaultLocale, args);
    }

    /** Generates text based on the given key, the given locale, and the supplied arguments */
    public static String formatText(String key, Locale locale, Object... args) {
        String out;
        try {
            // The key passes through genericText, so a key absent from the generic bundle is
            // itself formatted: formatText("Hello %s", "Bob") yields "Hello Bob" when no such key
            // exists.
            out = String.format(genericText(key, locale), args);
        } catch (Exception e) {
            LOG.log(java.util.logging.Level.WARNING, "Bad format string: Key: " + key + " locale: " + locale + " args: " + Arrays.toString(args), e);
            // On any failure the arguments are shown in brackets, so args 5 and "x" give "[5, x]".
            out = Arrays.toString(args);
        }
        return out;
    }

    private static String timeUnitName(TimeUnitLabel unit, Locale locale) {
        // Time-unit entries are keyed by the label's toString() and fall back to it.
        return lookupString("com.prirevik.titanempires2.util.localization.time", unit.toString(), locale, unit.toString());
    }

    private static String formatTimeUnit(TimeUnitLabel unit, Object... args) {
        return formatTimeUnit(unit, defaultLocale, args);
    }

    private static String formatTimeUnit(TimeUnitLabel unit, Locale locale, Object... args) {
        try {
            // The unit text is a format string that receives the count; on any failure the
            // bracketed argument list is returned instead.
            return String.format(timeUnitName(unit, locale), args);
        } catch (Exception ignore) {
            return Arrays.toString(args);
        }
    }

    public static String lookupString(String bundleName, String key, Locale locale, String defaultVal) {
        String retval = defaultVal;
        ResourceBundle bundle = ResourceBundles.bundleFor(bundleName, locale);
        try {
            // intern() makes equal translated strings share one instance; only
            // MissingResourceException is caught, so a missing key leaves retval at the default,
            // which may be null.
            retval = bundle.getString(key).intern();
        } catch (MissingResourceException e) {
            // no-op, we'll just return the default value
        }
        return retval;
    }

    /**
     * Creates a locale for the given language.
     */
    public static Locale localeOf(Language lang) {
        // Only the language code is set, with no country or variant.
        return new Locale(lang.getCode());
    }

    /**
     * Gets the current locale language.
     */
    public static Language currentLanguage() {
        // Maps the language code of the current default locale back to a Language value.
        return Language.fromCode(defaultLocale.getLanguage());
    }

    public static void setDefaultLocale(Locale newLocale) {
        defaultLocale = newLocale;
    }

    /**
     * Emits days, hours and minutes only when they are nonzero, and subtracts each emitted unit
     * before the next one is computed. index counts the emitted units, and output stops once it
     * reaches maxUnits. Seconds do not count toward index and appear only if the cap was not
     * reached. Example: 90,062,000 ms is 90062 s, which gives 1 day (3662 s left), then 1 hour (62
     * s left), then 1 minute (2 s left), then 2 seconds. With maxUnits 2 only the day and hour
     * parts are returned, each followed by a space.
     */
    public static String durationText(long durationMillis, int maxUnits) {
        StringBuilder sb = new StringBuilder();
        // Rounded to the nearest whole second, so 1,499 ms becomes 1 s and 400 ms becomes 0 s.
        int durationInSeconds = Math.round(durationMillis / 1000.0f);
        if (durationInSeconds > 0) {
            int index = 0;
            long durationInDays = TimeUnit.DAYS.convert(durationInSeconds, TimeUnit.SECONDS);
            if (durationInDays > 0) {
                index++;
                sb.append(formatTimeUnit(TimeUnitLabel.DAYS, durationInDays)).append(' ');
                // remove the whole days
                durationInSeconds -= TimeUnit.SECONDS.convert(durationInDays, TimeUnit.DAYS);
            }
            if (index >= maxUnits) {
                return sb.toString();
            }
            long durationInHours = TimeUnit.HOURS.convert(durationInSeconds, TimeUnit.SECONDS);
            if (durationInHours > 0) {
                index++;
                sb.append(formatTimeUnit(TimeUnitLabel.HOURS, durationInHours)).append(' ');
                // remove the whole hours
                durationInSeconds -= TimeUnit.SECONDS.convert(durationInHours, TimeUnit.HOURS);
            }
            if (index >= maxUnits) {
                return sb.toString();
            }
            long durationInMin = TimeUnit.MINUTES.convert(durationInSeconds, TimeUnit.SECONDS);
            if (durationInMin > 0) {
                index++;
                sb.append(formatTimeUnit(TimeUnitLabel.MINUTES, durationInMin)).append(' ');
                // remove the whole minutes
                durationInSeconds -= TimeUnit.SECONDS.convert(durationInMin, TimeUnit.MINUTES);
            }
            if (index >= maxUnits) {
                return sb.toString();
            }
            if (durationInSeconds > 0) {
                sb.append(formatTimeUnit(TimeUnitLabel.SECONDS, durationInSeconds));
            }
        } else {
            // A zero or negative duration, such as one for a time in the future, is rendered as
            // zero seconds.
            sb.append(formatTimeUnit(TimeUnitLabel.SECONDS, 0));
        }
        return sb.toString();
    }

    public static String timeAgoText(long time) {
        // Measures from the current server time and shows only the largest nonzero unit.
        return formatText("TIME_AGO", durationText(ServerClock.toServerTime(System.currentTimeMillis()) - time , 1));
    }

    public static String timeAgoText(long time, String minTimeText, int minTimeMillis) {
        long currTime = ServerClock.now();
        // The absolute difference is compared, so times within minTimeMillis on either side of now
        // return minTimeText.
        if (Math.abs(currTime - time) >= minTimeMillis) {
            return formatText("TIME_AGO", durationText(currTime - time, 1));
        } else {
            return minTimeText;
        }
    }

    public static String timeAgoText(long time, long cachedServerTime) {
        // Now is the later of cachedServerTime and the current server time.
        return formatText("TIME_AGO", durationText(Math.max(cachedServerTime, ServerClock.toServerTime(System.currentTimeMillis())) - time, 1));
    }

    public static String shortDurationText(long durationMillis) {
        // A cap of 4 allows all of days, hours, minutes and seconds.
        return durationText(durationMillis, 4);
    }

    public static String randomTip(boolean allowPrefix) {
        String result = "";
        // Seeded from the clock, so two calls in the same millisecond produce the same sequence.
        Random rand = new Random(System.currentTimeMillis());
        int numPrefix = 58;
        int numSuffix = 0;
        int maxLength = 16;
        int numMainText = 92;
        int loopCount = 0;
        int loopMax = 50;
        int loopMaxInner = 100;
        // Drawn once before the loop, so every attempt starts from the same prefix index.
        int random = rand.nextInt(numPrefix);
        // retry until the combined text fits in maxLength
        while (loopCount < loopMax) {
            // A prefix that comes back empty is redrawn up to 100 times; if all of them are empty,
            // no prefix is added.
            if(allowPrefix && random < numPrefix) {
                int prefixIndex = random;
                for(int i = 0; i < loopMaxInner; i++) {
                    String prefix = prefixName(prefixIndex);
                    if(prefix.length() > 0) {
                        result = prefix + " ";
                        break;
                    } else {
                        prefixIndex = rand.nextInt(numPrefix);
                    }
                }
            }

            int mainIndex = rand.nextInt(numMainText);
            // The main part is redrawn on each attempt and skips empty entries the same way.
            for(int j = 0; j < loopMaxInner; j++) {
                String mainText = displayName(mainIndex);
                if(mainText.length() > 0) {
                    result += mainText;
                    break;
                } else {
                    mainIndex = rand.nextInt(numMainText);
                }
            }

            if(random >= numPrefix) {
                int suffixIndex = random - numPrefix;
                for(int k = 0; k < loopMaxInner; k++) {
                    String suffix = suffixName(suffixIndex);
                    if(suffix.length() > 0) {
                        result += " " + suffix;
                        break;
                    } else {
                        suffixIndex = rand.nextInt(numSuffix);
                    }
                }
            }

            // The length includes the separating space, so a 10-character prefix with a
            // 6-character name gives 17 and is retried.
            if(result.length() <= maxLength) {
                return result;
            }
            loopCount++;
            result = "";
        }
        return result;
    }

    public static String ordinalSuffix(int x) {
        String ret;
        // The teens 11 to 13 use "th" whatever their last digit, so 112 gives "th" while 122 gives
        // "nd"; negative numbers have negative remainders and fall through to "th".
        switch (x % 100) {
		case 11:
		case 12:
		case 13:
		    ret = "th";
		    break;
		default:
		    switch (x % 10) {
			case 1: ret = "st"; break;
			case 2: ret = "nd"; break;
			case 3: ret = "rd"; break;
			default: ret = "th"; break;
		    }
		    break;
		}
		return ret;
    }

    public static String skillUpgradeText(Cost conversion, int numUpgrades) {
        // The four current values are formatted first; they and the four change suffixes are
        // passed to the format in that order.
        String arg1 = NumberFormatter.formatNumber(SkillStats.currentValue1(conversion));
        String arg2 = NumberFormatter.formatNumber(SkillStats.currentValue2(conversion));
        String arg3 = NumberFormatter.formatNumber(SkillStats.currentValue3(conversion));
        String arg4 = NumberFormatter.formatNumber(SkillStats.currentValue4(conversion));

        String change1 = "";
        String change2 = "";
        String change3 = "";
        String change4 = "";
        // Change suffixes are built only when numUpgrades differs from the current level. Each is
        // the value at numUpgrades minus the value at the current level, shown only when positive,
        // so a percent value rising from 10 to 15 gives " (+5%) ".
        if(conversion.level.intValue() != numUpgrades){
            float diff1 = SkillStats.valueAtLevel1(conversion.bonusType, numUpgrades) - SkillStats.valueAtLevel1(conversion.bonusType, conversion.level.intValue());
            float diff2 = SkillStats.valueAtLevel2(conversion.bonusType, numUpgrades) - SkillStats.valueAtLevel2(conversion.bonusType, conversion.level.intValue());
            float diff3 = SkillStats.valueAtLevel3(conversion.bonusType, numUpgrades) - SkillStats.valueAtLevel3(conversion.bonusType, conversion.level.intValue());
            float diff4 = SkillStats.valueAtLevel4(conversion.bonusType, numUpgrades) - SkillStats.valueAtLevel4(conversion.bonusType, conversion.level.intValue());
            boolean isPercent1 = SkillStats.isPercent1(conversion.bonusType);
            boolean isPercent2 = SkillStats.isPercent2(conversion.bonusType);
            boolean isPercent3 = SkillStats.isPercent3(conversion.bonusType);
            boolean isPercent4 = SkillStats.isPercent4(conversion.bonusType);
            if(diff1 > 0){
                change1 = " (+" + NumberFormatter.formatNumber(diff1) + (isPercent1 ?  "%" : "") + ") ";
            }
            if(diff2 > 0){
                change2 = " (+" + NumberFormatter.formatNumber(diff2) + (isPercent2 ?  "%" : "") + ") ";
            }
            if(diff3 > 0){
                change3 = " (+" + NumberFormatter.formatNumber(diff3) + (isPercent3 ?  "%" : "") + ") ";
            }
            if(diff4 > 0){
                change4 = " (+" + NumberFormatter.formatNumber(diff4) + (isPercent4 ?  "%" : "") + ") ";
            }
        }

        // The localized skill description becomes the formatText key; when it is not in the
        // generic bundle, it is used as the format string.
        return formatText(skillDescription(conversion.bonusType), arg1, arg2, arg3, arg4, change1, change2, change3, change4);
    }

    public static String tutorialText(SquadType squad, int level, String key) {
        // The level number fills the locale's language slot and the current language its country
        // slot. The bundle name is the squad constant lowercased with underscores removed, so A_B
        // becomes "ab". A missing key falls back to squad, level and key joined by underscores.
        Locale locale = new Locale(Integer.toString(level), defaultLocale.getLanguage());
        return lookupString("com.prirevik.titanempires2.util.localization.tutorial." + squad.name().toLowerCase(Locale.US).replace("_", ""), key, locale, squad + "_" + level + "_" + key);
    }

    public static String tutorialDataText(SquadType squad, int level, String key) {
        Locale locale = new Locale(Integer.toString(level), defaultLocale.getLanguage());
        // Reads the same per-squad bundle name with "data" appended.
        return lookupString("com.prirevik.titanempires2.util.localization.tutorial." + squad.name().toLowerCase(Locale.US).replace("_", "") + "data", key, locale, squad + "_" + level + "_" + key);
    }

    public static String tutorialStepText(SquadType squad, int level, String key) {
        Locale locale = new Locale(Integer.toString(level), defaultLocale.getLanguage());
        // Step entries are keyed "STEP_" plus the step key, and the fallback text carries the same
        // prefix.
        return lookupString("com.prirevik.titanempires2.util.localization.tutorial." + squad.name().toLowerCase(Locale.US).replace("_", ""), "STEP_" + key, locale, squad + "_" + level + "_STEP_" + key);
    }

    public static String tutorialStepText(SquadType squad, int level, int stepKey) {
        Locale locale = new Locale(Integer.toString(level), defaultLocale.getLanguage());
        return lookupString("com.prirevik.titanempires2.util.localization.tutorial." + squad.name().toLowerCase(Locale.US).replace("_", ""), "STEP_" + stepKey, locale, squad + "_" + level + "_STEP_" + stepKey);
    }

    public static String researchName(ResearchType research) {
        // Research tied to a unit shows that unit's plural name; any other research is looked up
        // in the research bundle by constant name.
        return ResearchLogic.hasUnit(research) ? unitPlural(ResearchLogic.getUnitFromResearch(research)) : researchName(research.name());
    }

    public static String researchName(String research) {
        return lookupString("com.prirevik.titanempires2.util.localization.research", research, defaultLocale, research);
    }


    public static String heroFlavorText(HeroType hero) {
        int variations;
        // Heroes not listed return "" without a lookup; the listed ones have either 25 or 50
        // numbered variations.
        switch (hero) {
            case TINY:
            case CRANK:
                variations = 25;
                break;
            case CAPTAIN:
            case DRUID:
            case ORC:
            case ENGINEER:
            case GOBLIN:
            case SCARLET:
            case STITCHES:
            case AURORA:
            case ROOK:
                variations = 50;
                break;
            default:
                return "";
        }
        // Picks a number from 1 to variations with a fresh unseeded Random, so the key is the
        // hero's string form plus a suffix such as "_7"; a missing entry returns that key.
        String flavorText =  hero + "_" + (new Random().nextInt(variations)+1);
        return lookupString("com.prirevik.titanempires2.util.localization.heroFlavor", flavorText, defaultLocale, flavorText);
    }

    public static String fortifiedName(BuildingType b) {
        // The generic key is "FORTIFIED_" plus the building constant name, and a missing entry
        // returns that key.
        return genericText("FORTIFIED_" + b.name());
    }
}
