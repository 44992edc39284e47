/*
 * Writes a quest table and a requirement table and checks the parsed quests. Ids come out in order
 * and the negative one is dropped. An unknown quest type, weight and previous quest fall back to
 * defaults. Requirement names resolve to shared requirement objects, and an AND requirement lists
 * its components. Requirement collections are cached, and an unknown quest gets empty or default
 * values.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.TestFiles;
import com.prirevik.titanempires2.shared.types.ItemType2;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class QuestStatsTest {
    @BeforeClass
    public static void tables() throws Exception {
        TestFiles files = new TestFiles();
        files.write("queststats.tab",
                "ID|QUEST_TYPE|KEY|WEIGHT|ACTION_URL|REWARD_TYPE|REWARD_QTY|PREVIOUS_QUEST|UNLOCK_REQUIREMENTS|COMPLETE_REQUIREMENTS",
                "1|BOGUS|UPGRADE_KEEP||keep|GOLD|500||keep_low, tier|all",
                "2|DAILY_QUEST|CAPTAIN_SHARDS|3|http://x/y|HERO_CAPTAIN|10|1||",
                "-1|DAILY_QUEST|IGNORED|1||GOLD|1|||");
        files.write("questreqstats.tab",
                "ID|PROPERTY|OPERATION|VALUE|EXTRA|PROGRESS_NUM|PROGRESS_DENOM",
                "keep_low|KEEP_LEVEL|LESS|10|||",
                "tier|HERO_TIER|BOGUS|LEGENDARY|CAPTAIN||",
                "all||AND||keep_low, __tier,missing|KEEP_LEVEL|3");
    }

    @Test
    public void definitionsAndRequirementTrees() {
        // Only ids 1 and 2 remain; the row with id -1 is not loaded.
        assertEquals(List.of(1, 2), new ArrayList<>(QuestStats.getQuestIds()));
        assertEquals(QuestType.DAILY_QUEST, QuestStats.getQuestType(1));
        // A bare action name gets a scheme prefix, while a full URL is returned as written.
        assertEquals("te://keep", QuestStats.getActionUrl(1));
        assertEquals("http://x/y", QuestStats.getActionUrl(2));
        // An empty weight reads as 1 and an empty previous quest as -1.
        assertEquals(1, QuestStats.getWeight(1));
        assertEquals(-1, QuestStats.getPreviousQuest(1));

        List<Quest> unlock = new ArrayList<>(QuestStats.getUnlockRequirements(1));
        assertTrue(unlock.get(0) instanceof KeepLevelRequirement);
        HeroTierRequirement tier = (HeroTierRequirement) unlock.get(1);
        // The tier row's unknown operation falls back to NOT_ZERO.
        assertEquals(RequirementOperation.NOT_ZERO, tier.op);
        assertEquals("3", tier.value);
        // The same collection object comes back on each call, so the requirements are built once
        // and reused.
        assertSame(QuestStats.getUnlockRequirements(1), QuestStats.getUnlockRequirements(1));

        AndRequirement all = (AndRequirement) QuestStats.getCompleteRequirements(1).iterator().next();
        // Of the three names, "__tier" resolves to the same tier object as above and "missing" is
        // dropped. The components are the very instances used in the unlock list.
        assertEquals(List.of(unlock.get(0), tier), all.components);
        assertEquals("KEEP_LEVEL", all.progressNum);

        Quest hero = new ArrayList<>(QuestStats.getUnlockRequirements(2)).get(0);
        assertEquals(3, ((AndRequirement) hero).components.size());
    }

    @Test
    public void unknownQuestFallsBack() {
        // Quest 7 has no row, so the reward type falls back to GOLD and the key to "DEFAULT".
        assertEquals(ItemType2.GOLD, QuestStats.getRewardType(7));
        assertEquals("DEFAULT", QuestStats.getKey(7));
        assertTrue(QuestStats.getUnlockRequirements(7).isEmpty());
        assertNull(QuestStats.getRequirementStats().getRequirement("missing"));
    }
}
