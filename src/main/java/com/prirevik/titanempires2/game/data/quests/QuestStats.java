/*
 * Holds quest definitions read from queststats.tab in a single static instance and answers lookups
 * by quest ID through static accessors. initStats creates the definition map and two caches, and
 * saveStat fills one QuestDefinition per numeric row key, column by column, applying defaults for
 * empty or malformed values. Unlock and completion requirement lists are built on first request by
 * resolving the stored requirement IDs through the shared QuestRequirementStats, then cached per
 * quest ID; unlock lists also gain a generated hero requirement when the reward is a hero item.
 * Unknown quest IDs give neutral defaults rather than errors.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.common.util.collections.Iterators;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtil;
import com.prirevik.titanempires2.shared.types.ItemType2;
import com.prirevik.titanempires2.game.logic.HeroLogic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QuestStats extends GeneralStats<String, QuestColumn> {
    
    /**
     * Declared before instance, so static initialization in textual order loads the requirement
     * table before queststats.tab is parsed.
     */
    private static final QuestRequirementStats requirementStats = new QuestRequirementStats();
    
    /**
     * Eager singleton created during class initialization; the private constructor loads the file
     * then, before any static accessor returns.
     */
    private static final QuestStats instance = new QuestStats();
    
    public static QuestStats getInstance() {
        return instance;
    }
    
    public static QuestRequirementStats getRequirementStats() {
        return requirementStats;
    }

    private Map<Integer, QuestDefinition> definitions;
    private Map<Integer, Collection<Quest>> unlockCache;
    private Map<Integer, Collection<Quest>> completeCache;

    /**
     * Returns the live key set of the definition map, not a copy; IDs rejected as negative in
     * saveStat never appear.
     */
    public static Collection<Integer> getQuestIds() {
        return instance.definitions.keySet();
    }
    
    // ======= Quest Definition Accessors ======= //
    public static QuestType getQuestType(int quest) {
        QuestDefinition qd = instance.definitions.get(quest);
        return qd == null ? null : qd.questType;
    }
    
    public static int getPriority(int quest) {
        QuestDefinition qd = instance.definitions.get(quest);
        return qd == null ? 0 : qd.priority;
    }
    
    public static int getWeight(int quest) {
        QuestDefinition qd = instance.definitions.get(quest);
        return qd == null ? 0 : qd.weight;
    }
    
    public static String getKey(int quest) {
        QuestDefinition qd = instance.definitions.get(quest);
        return qd == null ? "DEFAULT" : qd.key;
    }
    
    public static String getActionUrl(int quest) {
        QuestDefinition qd = instance.definitions.get(quest);
        // Stored URLs are already normalized by saveStat to carry a scheme, or are empty.
        return qd == null ? "" : qd.actionUrl;
    }
    
    /** Returns the type of item awarded to users who complete the quest. ItemType2.GOLD is returned if there is any problem. */
    public static ItemType2 getRewardType(int quest) {
        QuestDefinition qd = instance.definitions.get(quest);
        return qd == null ? ItemType2.GOLD : qd.rewardType;
    }
    
    /** Returns the value to award users who complete the quest. 0 is returned if there is any problem. */
    public static int getRewardQty(int quest) {
        QuestDefinition qd = instance.definitions.get(quest);
        return qd == null ? 0 : qd.rewardQty;
    }
    
    /** Returns the previous quest that must be completed to unlock the given quest. 0 is returned if the quest is unknown. */
    public static int getPreviousQuest(int quest) {
        QuestDefinition qd = instance.definitions.get(quest);
        // A known quest whose PREVIOUS_QUEST cell was empty or malformed holds -1, so callers see
        // 0 for an unknown quest but -1 for a known quest with no usable value.
        return qd == null ? 0 : qd.previousQuest;
    }
    
    /** Returns the requirement IDs that must be fulfilled to unlock the given quest. */
    public static Collection<String> getUnlockRequirementIds(int quest) {
        QuestDefinition qd = instance.definitions.get(quest);
        return (qd != null) ? qd.unlockRequirementIds : Collections.<String>emptyList();
    }
    
    /** Returns the requirement IDs that must be fulfilled to complete the given quest. */
    public static Collection<String> getCompleteRequirementIds(int quest) {
        QuestDefinition qd = instance.definitions.get(quest);
        return (qd != null) ? qd.completeRequirementIds : Collections.<String>emptyList();
    }
    
    /** Returns a collection of requirements needed to unlock 'Quest'. */
    public static Collection<Quest> getUnlockRequirements(int quest) {
        // Results are cached per quest ID, including the empty list built for an unknown ID, and
        // callers receive the cached ArrayList itself.
        Collection<Quest> result = instance.unlockCache.get(quest);
        if (result == null) {
            Collection<String> idCollection = QuestStats.getUnlockRequirementIds(quest);
            result = new ArrayList<Quest>(idCollection.size());
            Iterator<String> iterator = idCollection.iterator();
            while (iterator.hasNext()) {
                try {
                    String id = iterator.next();
                    result.add(requirementStats.getRequirement(id));
                } catch (Throwable e) {
                    // The iterator is handed back on failure as well
                    Iterators.release(iterator);
                    throw e;
                }
            }
            Iterators.release(iterator);
            // When the reward is a hero item with a positive quantity, a generated requirement is
            // appended: e.g. a quest rewarding 20 of a hero's item also requires that hero to be
            // unlocked, below LEGENDARY, and to have at least 20 titan shards remaining.
            ItemType2 rew = QuestStats.getRewardType(quest);
            if (HeroLogic.isHeroItem(rew)) {
                int qty = QuestStats.getRewardQty(quest);
                if (qty > 0) {
                    result.add(requirementStats.createHeroRequirement(rew, qty, true));
                }
            }
            // Stored only after the list is complete, so a throw during resolution leaves no
            // partial entry and the next call retries.
            instance.unlockCache.put(quest, result);
        }
        return result;
    }
    
    
    /** Returns the collection of requirements needed to complete 'Quest'. */
    public static Collection<Quest> getCompleteRequirements(int quest) {
        // Built the same way as getUnlockRequirements, but without the hero-reward requirement.
        Collection<Quest> result = instance.completeCache.get(quest);
        if (result == null) {
            Collection<String> idCollection = QuestStats.getCompleteRequirementIds(quest);
            result = new ArrayList<Quest>(idCollection.size());
            Iterator<String> iterator = idCollection.iterator();
            while (iterator.hasNext()) {
                try {
                    String id = iterator.next();
                    result.add(requirementStats.getRequirement(id));
                } catch (Throwable e) {
                    // The iterator is handed back on failure as well
                    Iterators.release(iterator);
                    throw e;
                }
            }
            Iterators.release(iterator);
            instance.completeCache.put(quest, result);
        }
        return result;
    }
    
    static QuestDefinition getDefinition(int quest) {
        return instance.definitions.get(quest);
    }
    
    /**
     * Private, so the static instance is the only one.
     */
    private QuestStats() {
        loadFile("queststats.tab");
    }
    
    protected void loadFile(String filePath) {
        super.parseStats(filePath, String.class, QuestColumn.class);
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
        definitions = new HashMap<Integer, QuestDefinition>();
        unlockCache = new HashMap<>();
        completeCache = new HashMap<>();
    }

    @Override
    protected void saveStat(String key, QuestColumn col, String colValue) {
        // A non-numeric key throws NumberFormatException here, which is not caught; negative IDs
        // are logged and skipped for every column of that row.
        Integer id = Integer.parseInt(key);
        if (id < 0) {
            log.warn("Invalid quest ID " + key + " ignored!");
            return;
        }
        
        QuestDefinition qd = definitions.get(id);
        if (qd == null) {
            qd = new QuestDefinition();
            definitions.put(id, qd);
        }
        
        switch (col) {
        case QUEST_TYPE:
            QuestType questType = EnumUtil.parse(QuestType.class, colValue);
            if (questType == null) {
                questType = QuestType.DAILY_QUEST;
                log.warn("Unrecognized Quest Type: " + colValue + " for Quest with ID " + id + "! (defaulting to DAILY_QUEST)");
            }
            qd.questType = questType;
            break;

        case KEY:
            qd.key = colValue;
            break;

        case PRIORITY:
            qd.priority = parseIntValue(colValue);
            break;

        case WEIGHT:
            // An empty or malformed weight defaults to 1, unlike priority and reward quantity,
            // which default to 0.
            qd.weight = parseIntOrDefault(colValue, 1);
            break;

        case ACTION_URL:
            if (colValue.isEmpty() || colValue.contains("://")) {
                qd.actionUrl = colValue;
            } else {
                qd.actionUrl = "te://" + colValue;
            }
            break;

        case REWARD_TYPE:
            qd.rewardType = EnumUtil.parseOrDefault(ItemType2.class, colValue, ItemType2.GOLD);
            break;

        case REWARD_QTY:
            qd.rewardQty = parseIntValue(colValue);
            break;

        case PREVIOUS_QUEST:
            qd.previousQuest = parseIntOrDefault(colValue, -1);
            break;

        case UNLOCK_REQUIREMENTS:
            // Clearing first means a repeated column replaces the earlier list instead of
            // appending; whitespace is stripped and empty pieces skipped, so " r1 , r2," stores r1
            // and r2.
            qd.unlockRequirementIds.clear();
            colValue = colValue.replaceAll("\\s*", "");
            String[] ids = colValue.split(",");
            for (String s : ids) {
                if (s.isEmpty()) {
                    continue;
                }
                qd.unlockRequirementIds.add(s);
            }
            break;
            
        case COMPLETE_REQUIREMENTS:
            qd.completeRequirementIds.clear();
            colValue = colValue.replaceAll("\\s*", "");
            String[] ids2 = colValue.split(",");
            for (String s : ids2) {
                if (s.isEmpty()) {
                    continue;
                }
                qd.completeRequirementIds.add(s);
            }
            break;
            
        case EXTRA:
            qd.extra = colValue;
            break;
        }
    }
    
    private static int parseIntValue(String colVal) {
        return parseIntOrDefault(colVal, 0);
    }
    
    /**
     * Null or empty input returns def silently; only text that Integer.parseInt rejects logs a
     * warning.
     */
    static int parseIntOrDefault(String colVal, int def) {
        int result = def;
        if (colVal != null && !colVal.isEmpty()) {
            try {
                result = Integer.parseInt(colVal);
            } catch (NumberFormatException ex) {
                log.warn("Malformed integer: " + colVal + " (using default)");
            }
        }
        return result;
    }
    
    /**
     * Normalizes an empty cell to null and returns any other text unchanged; the text is not
     * interpreted here.
     */
    static String parseDuration(String colVal) {
        return (colVal == null || colVal.isEmpty()) ? null : colVal;
    }

}
