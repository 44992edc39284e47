/*
 * Builds a fixed table, once at class initialization, from a class's fully qualified name to the
 * set of UI atlas file paths listed for it, plus one extra entry under the key "all". The static
 * initializer fills the table, and getAtlases and getGlobalAtlases read it, handing back the
 * stored sets themselves. Checked entry by entry, every set contains ui/BaseScreen.atlas, and
 * every per-class set is a subset of the "all" set.
 */
package com.prirevik.titanempires2.flags;

import com.prirevik.titanempires2.battle.ActionDispatcher;
import com.prirevik.titanempires2.battle.ActorHandler;
import com.prirevik.titanempires2.battle.ArenaScreen;
import com.prirevik.titanempires2.battle.AttackBaseScreenView;
import com.prirevik.titanempires2.battle.BaseOnlyScreenView;
import com.prirevik.titanempires2.battle.BaseOnlyView;
import com.prirevik.titanempires2.battle.BaseScreenView;
import com.prirevik.titanempires2.battle.BattleScreen;
import com.prirevik.titanempires2.battle.ChooseTitansView;
import com.prirevik.titanempires2.battle.CityAttackView;
import com.prirevik.titanempires2.battle.CityBaseScreenView;
import com.prirevik.titanempires2.battle.CityBaseView;
import com.prirevik.titanempires2.battle.CityGiftView;
import com.prirevik.titanempires2.battle.CityScreenView;
import com.prirevik.titanempires2.battle.CityView;
import com.prirevik.titanempires2.battle.CombatBaseView;
import com.prirevik.titanempires2.battle.CreateKingdomView;
import com.prirevik.titanempires2.battle.CrossroadsScreen;
import com.prirevik.titanempires2.battle.GenericBaseView;
import com.prirevik.titanempires2.battle.GiftView;
import com.prirevik.titanempires2.battle.KingdomDivisionView;
import com.prirevik.titanempires2.battle.KingdomTabView;
import com.prirevik.titanempires2.battle.LoadingView;
import com.prirevik.titanempires2.battle.MessagingScreenView;
import com.prirevik.titanempires2.battle.MessagingView;
import com.prirevik.titanempires2.battle.MultiplayerArenaView;
import com.prirevik.titanempires2.battle.RaidAttackScreen;
import com.prirevik.titanempires2.battle.ReplayBaseView;
import com.prirevik.titanempires2.battle.ReplayCombatView;
import com.prirevik.titanempires2.battle.ReplayView;
import com.prirevik.titanempires2.battle.SimpleBaseView;
import com.prirevik.titanempires2.battle.SimpleView;
import com.prirevik.titanempires2.battle.TavernScreen;
import com.prirevik.titanempires2.battle.TreasureScreen;
import com.prirevik.titanempires2.battle.WarReplayScreen;
import com.prirevik.titanempires2.battle.WarScreen;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * All members are static. Class initialization runs the static block to completion before another
 * thread can call either getter, so readers there see the full table.
 */
public class ScreenAtlasMap {

    /**
     * Each key is Class.getName() of a listed class, one literal class name, or "all". Each value
     * is a HashSet of atlas paths. There are 38 keys, 37 class names plus "all", all distinct, so
     * no put replaces an earlier one; a repeated key would silently drop the earlier set.
     */
    private static final Map<String, Set<String>> atlasesByClass = new HashMap<String, Set<String>>();

    static {
        {{
            // Each doubled brace pair is just two nested plain blocks inside the static
            // initializer, not an anonymous subclass. The blocks scope atlasSet so each one can
            // declare its own. The set is put into the map before it is filled; this works because
            // the map holds the same set object that the following add calls change.
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(BattleScreen.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(TavernScreen.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/TitanTavernScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(BaseScreenView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
        {{
            // The four-atlas group is the base, city, attack and combat atlases. CityBaseView,
            // CombatBaseView, CityAttackView, AttackBaseScreenView and ActorHandler get these same
            // four paths.
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(RaidAttackScreen.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
            atlasSet.add("ui/BaseAttackScreen.atlas");
            atlasSet.add("ui/BaseCombatScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(KingdomTabView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/TabScreen.atlas");
            atlasSet.add("ui/KingdomTabScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(WarReplayScreen.class.getName(), atlasSet);
            // HashSet keeps no insertion order, so listing ui/WarSummaryScreen.atlas before
            // ui/BaseScreen.atlas has no effect on the order in which callers iterate the set.
            atlasSet.add("ui/WarSummaryScreen.atlas");
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(CityBaseScreenView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(BaseOnlyView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(CityBaseView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
            atlasSet.add("ui/BaseAttackScreen.atlas");
            atlasSet.add("ui/BaseCombatScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(ChooseTitansView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/ChooseTitansScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(TreasureScreen.class.getName(), atlasSet);
            atlasSet.add("ui/TreasureScreen.atlas");
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(MessagingScreenView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/MessagingScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(CityScreenView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            // This key is a string literal rather than a class literal, so the named class is not
            // referenced at compile time. If that class is renamed or moved, nothing fails to
            // compile, and getAtlases for its new name returns null.
            atlasesByClass.put("com.prirevik.titanempires2.ui.screens.CityEditorScreen", atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
            atlasSet.add("ui/CityEditorScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(GiftView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/GiftScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(CityGiftView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(CombatBaseView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
            atlasSet.add("ui/BaseAttackScreen.atlas");
            atlasSet.add("ui/BaseCombatScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(MultiplayerArenaView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/MultiplayerArenaScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            // This key is not a class name; getGlobalAtlases reads it. Its 23 paths include every
            // atlas named in the per-class entries, plus ui/events_external.atlas, which no
            // per-class entry lists. An atlas added to a class entry but not here would break that
            // superset relation.
            atlasesByClass.put("all", atlasSet);
            atlasSet.add("ui/KingdomDivisionScreen.atlas");
            atlasSet.add("ui/events_external.atlas");
            atlasSet.add("ui/CrossroadsScreen.atlas");
            atlasSet.add("ui/MessagingScreen.atlas");
            atlasSet.add("ui/ChooseTitansScreen.atlas");
            atlasSet.add("ui/LoadingScreen.atlas");
            atlasSet.add("ui/CityScreen.atlas");
            atlasSet.add("ui/KingdomTabScreen.atlas");
            atlasSet.add("ui/WarSummaryScreen.atlas");
            atlasSet.add("ui/TreasureScreen.atlas");
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/TabScreen.atlas");
            atlasSet.add("ui/ReplayScreen.atlas");
            atlasSet.add("ui/ModeSelectionScreen.atlas");
            atlasSet.add("ui/CreateAndEditKingdomScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
            atlasSet.add("ui/WarScreen.atlas");
            atlasSet.add("ui/BaseAttackScreen.atlas");
            atlasSet.add("ui/CityEditorScreen.atlas");
            atlasSet.add("ui/TitanTavernScreen.atlas");
            atlasSet.add("ui/GiftScreen.atlas");
            atlasSet.add("ui/MultiplayerArenaScreen.atlas");
            atlasSet.add("ui/BaseCombatScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(CityAttackView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
            atlasSet.add("ui/BaseAttackScreen.atlas");
            atlasSet.add("ui/BaseCombatScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(LoadingView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
        {{
            // ReplayView and ReplayCombatView get the same four paths. Unlike the four-atlas
            // attack group, they include the replay atlas and leave out ui/BaseAttackScreen.atlas.
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(ReplayView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/ReplayScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
            atlasSet.add("ui/BaseCombatScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(AttackBaseScreenView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
            atlasSet.add("ui/BaseAttackScreen.atlas");
            atlasSet.add("ui/BaseCombatScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(CrossroadsScreen.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/CrossroadsScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(SimpleBaseView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(BaseOnlyScreenView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(ArenaScreen.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(ActorHandler.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
            atlasSet.add("ui/BaseAttackScreen.atlas");
            atlasSet.add("ui/BaseCombatScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(GenericBaseView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
        {{
            // ui/CreateAndEditKingdomScreen.atlas appears only in this entry and in the "all" set.
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(CreateKingdomView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/CreateAndEditKingdomScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(WarScreen.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/WarScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(SimpleView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(MessagingView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/LoadingScreen.atlas");
        }}
        
        {{
            // ui/KingdomDivisionScreen.atlas is listed only here and in the "all" set.
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(KingdomDivisionView.class.getName(), atlasSet);
            atlasSet.add("ui/KingdomDivisionScreen.atlas");
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(CityView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
            atlasSet.add("ui/CityScreen.atlas");
        }}
        
        {{
            // ui/ModeSelectionScreen.atlas appears only in this entry and in the "all" set.
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(ActionDispatcher.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/TabScreen.atlas");
            atlasSet.add("ui/ModeSelectionScreen.atlas");
        }}
        
        {{
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(ReplayCombatView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
            atlasSet.add("ui/ReplayScreen.atlas");
            atlasSet.add("ui/BaseCityScreen.atlas");
            atlasSet.add("ui/BaseCombatScreen.atlas");
        }}
        
        {{
            // ReplayBaseView gets only the base atlas, while ReplayView and ReplayCombatView also
            // list the replay, city and combat atlases.
            Set<String> atlasSet = new HashSet<String>();
            atlasesByClass.put(ReplayBaseView.class.getName(), atlasSet);
            atlasSet.add("ui/BaseScreen.atlas");
        }}
        
    }

    /**
     * This is an exact lookup on the name string, so callers must pass Class.getName(), not
     * getSimpleName(). For example, getAtlases(TavernScreen.class.getName()) yields the two-path
     * set, while getAtlases("TavernScreen") yields null. An unlisted name, including a subclass of
     * a listed class, also gives null, because nothing walks the superclass chain. The returned
     * set is the stored one, so paths added or removed through it change what every later caller
     * sees.
     */
    public static Set<String> getAtlases(String className) {
        return atlasesByClass.get(className);
    }
    
    /**
     * Same result as getAtlases("all"): the 23-path set itself. It is never null, because the
     * static initializer always registers that key.
     */
    public static Set<String> getGlobalAtlases() {
        return atlasesByClass.get("all");
    }
}
