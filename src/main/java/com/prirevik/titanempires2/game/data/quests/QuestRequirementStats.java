/*
 * Loads quest requirement rows from questreqstats.tab as raw specs and turns them into Quest
 * condition objects on demand. initStats creates both maps, and saveStat fills in one
 * OfferRequirement field per column value, keyed by the row ID. getRequirement builds the Quest
 * for an ID through createRequirement on first use and caches it. AND and OR rows list other
 * requirement IDs in their extra column, and those are resolved through getRequirement in turn, so
 * a shared sub-requirement is built once. createHeroRequirement composes specs in code instead of
 * reading them from the file, and its results are not cached.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtil;
import com.prirevik.titanempires2.network.messages.AppReviewStatus;
import com.prirevik.titanempires2.network.messages.BattleRankClass;
import com.prirevik.titanempires2.network.messages.BuildingType;
import com.prirevik.titanempires2.network.messages.EmpireRole;
import com.prirevik.titanempires2.shared.types.Hero;
import com.prirevik.titanempires2.network.messages.HeroTier;
import com.prirevik.titanempires2.network.messages.ItemType;
import com.prirevik.titanempires2.shared.types.ItemType2;
import com.prirevik.titanempires2.network.messages.SkillType;
import com.prirevik.titanempires2.network.messages.UserTimeType;
import com.prirevik.titanempires2.game.state.UserFlag;
import com.prirevik.titanempires2.game.logic.HeroLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestRequirementStats extends GeneralStats<String, QuestRequirementColumn> {

    /**
     * Raw row specs keyed by the row ID exactly as read; each entry is mutated column by column
     * during loading and read later by getRequirement.
     */
    protected Map<String, OfferRequirement> requirementSpecs;
    
    /**
     * Built Quest objects keyed by the ID after leading underscores are stripped; filled lazily by
     * getRequirement, so each spec becomes a Quest once and that instance is shared by every quest
     * or AND/OR row that names it.
     */
    protected Map<String, Quest> requirementCache;
    
    /**
     * Package-private, so instances are only made inside this package; the table is loaded as soon
     * as the object is constructed.
     */
    QuestRequirementStats() {
        loadFile("questreqstats.tab");
    }
    
    protected void loadFile(String filePath) {
        super.parseStats(filePath, String.class, QuestRequirementColumn.class);
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
        requirementSpecs = new HashMap<>();
        requirementCache = new HashMap<>();
    }

    @Override
    protected void saveStat(String key, QuestRequirementColumn col, String colValue) {
        // saveStat is called once per column, so the first column of a row creates the spec and
        // later columns fill in the same object.
        OfferRequirement p = requirementSpecs.get(key);
        if (p == null) {
            p = new OfferRequirement();
            requirementSpecs.put(key, p);
        } else {
            // Invalidate node cache
            requirementCache.remove(key);
        }
        
        switch (col) {
        case PROPERTY:
            p.property = EnumUtil.parse(RequirementProperty.class, colValue);
            break;

        case OPERATION:
            p.operation = EnumUtil.parse(RequirementOperation.class, colValue);
            // If parsing gives null, the operation falls back to NOT_ZERO with a warning, so a
            // loaded spec does not keep a null operation from an unrecognized name.
            if (p.operation == null) {
                log.warn("Unrecognized quest requirement Operation: " + colValue);
                p.operation = RequirementOperation.NOT_ZERO;
            }
            break;

        case VALUE:
            p.value = colValue;
            break;

        case EXTRA:
            p.extra = colValue;
            break;

        case PROGRESS_NUM:
            // parseDuration turns an empty cell into null; any other text is kept verbatim and
            // handed to the requirement constructors as a string.
            p.progressNum = QuestStats.parseDuration(colValue);
            break;

        case PROGRESS_DENOM:
            p.progressDenom = QuestStats.parseDuration(colValue);
            break;
        
        }
    }
    
    /**
     * Resolves a comma-separated ID list, e.g. "a, ,b" loses all whitespace to become "a,,b",
     * splits into a, an empty piece and b, skips the empty piece and looks up a and b. IDs with no
     * spec are logged and dropped, so the result can be shorter than the input or empty.
     */
    private List<Quest> parseRequirementList(String str) {
        List<Quest> result = new ArrayList<>();
        str = str.replaceAll("\\s*", "");
        String[] reqs = str.split(",");
        for (String req : reqs) {
            if (req.isEmpty()) {
                continue;
            }
            
            // Going through getRequirement rather than createRequirement means components are
            // cached and shared instead of rebuilt for each composite.
            Quest node = getRequirement(req);
            if (node == null) {
                log.warn("No quest requirement with ID: " + req);
            } else {
                result.add(node);
            }
        }
        return result;
    }
    
    /**
     * Returns null when no spec exists for the ID. Leading underscores are removed first, so
     * "__r5" and "r5" reach the same spec and the same cache entry.
     */
    public Quest getRequirement(String reqId) {
        reqId = reqId.replaceFirst("^_+", "");
        Quest result = requirementCache.get(reqId);
        if (result == null) {
            OfferRequirement reqSpec = requirementSpecs.get(reqId);
            if (reqSpec != null) {
                result = createRequirement(reqSpec);
                if (result != null) {
                    requirementCache.put(reqId, result);
                }
            }
        }
        return result;
    }
    
    /**
     * Builds a requirement that holds when the hero behind item is unlocked (only if
     * requireUnlocked), is below LEGENDARY tier, and has at least shardCount titan shards
     * remaining; e.g. shardCount 30 gives a REMAINING_TITAN_SHARDS spec with value "30" and
     * GREATER_OR_EQUAL. The result is a fresh AndRequirement with no progress numerator or
     * denominator and is not stored in requirementCache.
     */
    public Quest createHeroRequirement(ItemType2 item, int shardCount, boolean requireUnlocked) {
        List<Quest> components = new ArrayList<>();
        // heroType.name() is called unconditionally below, so this lookup must yield a hero for
        // item.
        Hero heroType = HeroLogic.getHero(item);
        if (requireUnlocked) {
            OfferRequirement reqSetup = new OfferRequirement();
            reqSetup.property = RequirementProperty.HERO_LEVEL;
            reqSetup.operation = RequirementOperation.NOT_ZERO;
            // A nonzero hero level is what stands for "unlocked" here; NOT_ZERO needs no value.
            reqSetup.extra = heroType.name();
            Quest levelReq = createRequirement(reqSetup);
            if (levelReq != null) {
                components.add(levelReq);
            }
        }

        OfferRequirement reqSetup = new OfferRequirement();
        reqSetup.property = RequirementProperty.HERO_TIER;
        reqSetup.operation = RequirementOperation.LESS;
        // The tier is given by name; the HERO_TIER case in createRequirement converts it to its
        // ordinal, so LESS compares against LEGENDARY's position in HeroTier.
        reqSetup.value = HeroTier.LEGENDARY.name();
        reqSetup.extra = heroType.name();
        Quest legendReq = createRequirement(reqSetup);
        if (legendReq != null) {
            components.add(legendReq);
        }
        
        reqSetup = new OfferRequirement();
        reqSetup.property = RequirementProperty.REMAINING_TITAN_SHARDS;
        reqSetup.operation = RequirementOperation.GREATER_OR_EQUAL;
        reqSetup.value = Integer.toString(shardCount);
        // The shard check is keyed by the item's name, while the two hero checks use the hero's
        // name.
        reqSetup.extra = item.name();
        Quest shardsReq = createRequirement(reqSetup);
        if (shardsReq != null) {
            components.add(shardsReq);
        }
        
        return new AndRequirement(components, null, null);
    }
    
    /**
     * Builds a new Quest from a spec without consulting or filling the cache. AND and OR ignore
     * property and read their component IDs from extra; every other operation dispatches on
     * property, passing op, value and the progress strings through and converting extra or value
     * into typed arguments where the property needs them.
     */
    public Quest createRequirement(OfferRequirement reqSpec) {
        Quest res = null;
        RequirementProperty property = reqSpec.property;
        String progressNum = reqSpec.progressNum;
        String progressDenom = reqSpec.progressDenom;
        RequirementOperation op = reqSpec.operation;
        String value = reqSpec.value;
        String extra = reqSpec.extra;
        
        if (reqSpec.operation == RequirementOperation.OR) {
            // An empty or fully unknown ID list still produces the composite, just with no
            // components.
            List<Quest> components = parseRequirementList(reqSpec.extra);
            res = new OrRequirement(components, progressNum, progressDenom);
        } else if (reqSpec.operation == RequirementOperation.AND) {
            List<Quest> components = parseRequirementList(reqSpec.extra);
            res = new AndRequirement(components, progressNum, progressDenom);
        } else {
            // A row with no property column reaches this switch with a null property, which throws a
            // NullPointerException; a property with no case here throws an AssertionError.
            switch (property) {
            case SERVER_TIME:
                res = new ServerTimeRequirement(op, value, progressNum, progressDenom);
                break;
                
            case SERVER_TIME_OF_DAY:
                res = new ServerTimeOfDayRequirement(op, value, progressNum, progressDenom);
                break;
                
            case ACTIVE_QUEST_COUNT:
                // parseQuestRef turns extra into an int reference code, e.g. "CURRENT" gives -4
                // and "17" gives 17.
                res = new ActiveQuestCountRequirement(op, value, parseQuestRef(extra), progressNum, progressDenom);
                break;
                
            case DAILY_QUEST_USER_COUNT:
                res = new DailyQuestUserCountRequirement(op, value, extra, progressNum, progressDenom);
                break;
                
            case QUEST_COMPLETION_COUNT:
                res = new QuestCompletionCountRequirement(op, value, parseQuestRef(extra), progressNum, progressDenom);
                break;
                
            case QUEST_LAST_COMPLETED:
                res = new QuestLastCompletedRequirement(op, value, parseQuestRef(extra), progressNum, progressDenom);
                break;
                
            case EMPIRE_JOIN_TIME:
                res = new EmpireJoinTimeRequirement(op, value, progressNum, progressDenom);
                break;

            case KEEP_LEVEL:
                res = new KeepLevelRequirement(op, value, progressNum, progressDenom);
                break;

            case VIP_END_TIME:
                res = new VipEndTimeRequirement(op, value, progressNum, progressDenom);
                break;
            
            case PURCHASE_COUNT:
                res = new PurchaseCountRequirement(op, value, progressNum, progressDenom);
                break;
                
            case FACEBOOK_CONNECTED:
                res = new FacebookConnectedRequirement(op, value, progressNum, progressDenom);
                break;
            
            case BATTLE_RANK:
                res = new BattleRankRequirement(op, value, progressNum, progressDenom);
                break;
                
            case EXTRA_VALUE:
                res = new ExtraValueRequirement(op, value, extra, progressNum, progressDenom);
                break;
                
            case OFFER_PURCHASE_COUNT:
                res = new OfferPurchaseCountRequirement(op, value, parseQuestRef(extra), progressNum, progressDenom);
                break;
            case OFFER_LAST_STARTED_TIME:
                res = new OfferLastStartedTimeRequirement(op, value, parseQuestRef(extra), progressNum, progressDenom);
                break;
            case OFFER_STARTED_COUNT:
                res = new OfferStartedCountRequirement(op, value, parseQuestRef(extra), progressNum, progressDenom);
                break;
            case ACCOUNT_CREATION_TIME:
                res = new AccountCreationTimeRequirement(op, value, progressNum, progressDenom);
                break;
                
            case RESOURCE_AMOUNT:
                // Here extra names an item type rather than a quest reference.
                ItemType2 item = EnumUtil.parse(ItemType2.class, extra);
                res = new ResourceAmountRequirement(op, value, item, progressNum, progressDenom);
                break;

            case REMAINING_TITAN_SHARDS:
                ItemType2 shardItem = EnumUtil.parse(ItemType2.class, extra);
                res = new RemainingTitanShardsRequirement(op, value, shardItem, progressNum, progressDenom);
                break;
                
            case USER_FLAG:
                UserFlag flag = EnumUtil.parse(UserFlag.class, extra);
                res = new UserFlagRequirement(op, value, flag, progressNum, progressDenom);
                break;
                
            case USER_COUNT:
                flag = EnumUtil.parse(UserFlag.class, extra);
                res = new UserCountRequirement(op, value, flag, progressNum, progressDenom);
                break;
                
            case HERO_LEVEL:
                Hero heroType = EnumUtil.parse(Hero.class, extra);
                res = new HeroLevelRequirement(op, value, heroType, progressNum, progressDenom);
                break;
                
            case HERO_TIER:
                heroType = EnumUtil.parse(Hero.class, extra);
                // value may be a tier name or a number: a name such as LEGENDARY is replaced by
                // its ordinal as a string, while text that is not a tier name, such as "3", is
                // passed through unchanged.
                HeroTier tierType = EnumUtil.parse(HeroTier.class, value);
                String tierValue = tierType != null ? Integer.toString(tierType.ordinal()) : value;
                res = new HeroTierRequirement(op, tierValue, heroType, progressNum, progressDenom);
                break;
                
            case UNIT_LEVEL:
                heroType = EnumUtil.parse(Hero.class, extra);
                res = new UnitLevelRequirement(op, value, heroType, progressNum, progressDenom);
                break;
                
            case ITEM_LEVEL:
                // extra holds a hero name and an item type separated by whitespace; with fewer
                // than two tokens both stay null, and tokens after the second are ignored.
                String[] split = extra.split("\\s+");
                Hero hero = null;
                ItemType itemType = null;
                if (split.length >= 2) {
                    hero = EnumUtil.parse(Hero.class, split[0]);
                    itemType = EnumUtil.parse(ItemType.class, split[1]);
                }
                res = new ItemLevelRequirement(op, value, hero, itemType, progressNum, progressDenom);
                break;

                
            case SKILL_LEVEL:
                // Same layout as ITEM_LEVEL, a hero name then a skill type; fewer than two tokens
                // leaves both null.
                split = extra.split("\\s+");
                SkillType skillType = null;
                hero = null;
                if (split.length >= 2) {
                    hero = EnumUtil.parse(Hero.class, split[0]);
                    skillType = EnumUtil.parse(SkillType.class, split[1]);
                }
                res = new SkillLevelRequirement(op, value, hero, skillType, progressNum, progressDenom);
                break;
                
            case BUILDING_LEVEL:
                BuildingType blt = EnumUtil.parse(BuildingType.class, extra);
                res = new BuildingLevelRequirement(op, value, blt, progressNum, progressDenom);
                break;
                
            case BUILDING_COUNT:
                // The literal QUEST_EXTRA selects no specific building type and is passed as null;
                // any other text is parsed as a building type name.
                blt = extra.equals("QUEST_EXTRA") ? null : EnumUtil.parse(BuildingType.class, extra);
                res = new BuildingCountRequirement(op, value, blt, progressNum, progressDenom);
                break;
                
            case EMPIRE_ROLE:
                // Same name-or-number handling as HERO_TIER: a matching role name becomes its
                // ordinal string, anything else is passed as written; the two cases below do the
                // same for their enums.
                EmpireRole role = EnumUtil.parse(EmpireRole.class, value);
                String val = (role == null) ? value : Integer.toString(role.ordinal());
                res = new EmpireRoleRequirement(op, val, progressNum, progressDenom);
                break;
                
            case APP_REVIEW_STATUS:
                AppReviewStatus status = EnumUtil.parse(AppReviewStatus.class, value);
                val = (status == null) ? value : Integer.toString(status.ordinal());
                res = new AppReviewStatusRequirement(op, val, progressNum, progressDenom);
                break;
                
            case BATTLE_RANK_CLASS:
                BattleRankClass brc = EnumUtil.parse(BattleRankClass.class, value);
                val = (brc == null) ? value : Integer.toString(brc.ordinal());
                res = new BattleRankClassRequirement(op, val, progressNum, progressDenom);
                break;
                
            case USER_TIME:
                UserTimeType type = EnumUtil.parse(UserTimeType.class, extra);
                res = new UserTimeRequirement(op, value, type, progressNum, progressDenom);
                break;

            case TITAN_TAVERN_HERO_DELTA:
                Hero thType = EnumUtil.parse(Hero.class, extra);
                res = new TitanTavernHeroDeltaRequirement(op, value, thType, progressNum, progressDenom);
                break;
                
            default:
                throw new AssertionError("Unknown property: " + property);
            }
        }
        return res;
    }
    
    /**
     * Maps a reference to an int code: numeric text keeps its integer value, the named forms map
     * to fixed negative codes (ANY_RAILED -1, ANY_DAILY -2, ANY -3, CURRENT -4, PREVIOUS -5,
     * QUEST_EXTRA or OFFER_EXTRA -6), and empty or malformed text falls back to -3, the same as
     * ANY, with a warning only for malformed text. Matching is exact and case-sensitive.
     */
    static int parseQuestRef(String rep) {
        int res = -3;
        if (rep.equals("CURRENT")) {
            res = -4;
        } else if (rep.equals("PREVIOUS")) {
            res = -5;
        } else if (rep.equals("QUEST_EXTRA") || rep.equals("OFFER_EXTRA")) {
            res = -6;
        } else if (rep.equals("ANY")) {
            // ANY keeps the default value
        } else if (rep.equals("ANY_DAILY")) {
            res = -2;
        } else if (rep.equals("ANY_RAILED")) {
            res = -1;
        } else {
            res = QuestStats.parseIntOrDefault(rep, res);
        }
        return res;
    }

}
