/*
 * Builds, once at class initialization, one int table per tutorial enum that turns a constant's
 * ordinal into a fixed case number starting at 1. Each table is sized from the enum's
 * values().length and filled by reading each named constant's current ordinal, so the numbers stay
 * tied to constant names even if an enum's constants are reordered. Slots never written keep the
 * array default 0, which matches no numbered case. Each write sits in its own try that swallows
 * NoSuchFieldError, so a constant missing from the loaded enum only leaves its slot at 0 instead
 * of failing class initialization.
 */
package com.prirevik.titanempires2.game.tutorial.steps;

import com.prirevik.titanempires2.game.tutorial.TutorialEventType;
import com.prirevik.titanempires2.game.tutorial.TutorialFlag;

// Ordinal-to-case lookup tables for switches over the tutorial enums
class TutorialSwitchMap {
	/**
	 * This is the only table created in its own initializer. Java runs field initializers and
	 * static blocks in textual order, so this table exists before the static block writes to it.
	 * All four BuildingStatus constants get numbers 1 to 4 in declaration order, giving {1, 2, 3,
	 * 4} with no zero slot.
	 */
	static final int[] $SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$BuildingStatus = new int[BuildingStatus.values().length];
	/**
	 * This is a blank final, so the static block below must assign it exactly once before
	 * initialization ends, as it does for every table after the first.
	 */
	static final int[] $SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$UpgradeStep;
	/**
	 * The AttackStep table has length 6; NONE, at ordinal 0, is never written and stays 0.
	 */
	static final int[] $SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$AttackStep;
	/**
	 * The BarracksStep table has length 5; only NONE stays 0.
	 */
	static final int[] $SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$BarracksStep;
	/**
	 * The CreateBuildingStep table has length 10; the nine constants after NONE get case numbers 1
	 * to 9, none repeated.
	 */
	static final int[] $SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$CreateBuildingStep;
	/**
	 * The static block numbers 42 TutorialFlag constants; any further constant of that enum reads
	 * 0.
	 */
	static final int[] $SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag;
	/**
	 * Eighteen TutorialEventType constants get numbers; any others read 0.
	 */
	static final int[] $SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType;

	static {
		// Lookups must use ordinal() of the same enum a table was sized from, because an ordinal
		// from another enum can land on an unrelated slot or past the end and throw
		// ArrayIndexOutOfBoundsException. A null constant fails in ordinal() with
		// NullPointerException before any table is read.
		try {
			// DOESNT_EXIST, at ordinal 0, gets 1; unlike the step enums, this table writes slot 0.
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$BuildingStatus[BuildingStatus.DOESNT_EXIST.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$BuildingStatus[BuildingStatus.BUILDING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$BuildingStatus[BuildingStatus.NEEDS_TAP.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$BuildingStatus[BuildingStatus.FINISHED.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		// UpgradeStep ordinals are NONE 0, SELECT_BUILDING 1, OPEN_WINDOW 2 and START_UPGRADE 3,
		// so the three writes below leave {0, 1, 3, 2}.
		$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$UpgradeStep = new int[UpgradeStep.values().length];
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$UpgradeStep[UpgradeStep.SELECT_BUILDING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$UpgradeStep[UpgradeStep.START_UPGRADE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			// OPEN_WINDOW is declared before START_UPGRADE yet gets the later number 3, because
			// case numbers follow this listing rather than ordinals.
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$UpgradeStep[UpgradeStep.OPEN_WINDOW.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// AttackStep ordinals are NONE 0, SELECT_ATTACK_BUTTON 1, SELECT_SINGLE_PLAYER_TAB 2,
		// START_ATTACK 3, WAKE_UP_ARMY 4 and NEED_TO_TRAIN 5, so the five writes below yield {0,
		// 1, 4, 2, 3, 5}.
		$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$AttackStep = new int[AttackStep.values().length];
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$AttackStep[AttackStep.SELECT_ATTACK_BUTTON.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$AttackStep[AttackStep.START_ATTACK.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$AttackStep[AttackStep.WAKE_UP_ARMY.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			// SELECT_SINGLE_PLAYER_TAB is declared right after SELECT_ATTACK_BUTTON but is
			// numbered 4, after START_ATTACK and WAKE_UP_ARMY. A lookup with ordinal 2 therefore
			// returns 4.
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$AttackStep[AttackStep.SELECT_SINGLE_PLAYER_TAB.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$AttackStep[AttackStep.NEED_TO_TRAIN.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		// BarracksStep ordinals are NONE 0, SELECT_BARRACKS 1, OPEN_WINDOW 2, QUEUE_UNITS 3 and
		// FINISH_NOW 4, so the writes below yield {0, 4, 1, 2, 3}.
		$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$BarracksStep = new int[BarracksStep.values().length];
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$BarracksStep[BarracksStep.OPEN_WINDOW.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$BarracksStep[BarracksStep.QUEUE_UNITS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$BarracksStep[BarracksStep.FINISH_NOW.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			// SELECT_BARRACKS is the first constant after NONE but is listed last, so slot 1 holds
			// 4.
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$BarracksStep[BarracksStep.SELECT_BARRACKS.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		// Ordinals 0 to 9 follow CreateBuildingStep's declaration order. After the nine writes
		// below the table is {0, 1, 5, 3, 2, 6, 4, 8, 9, 7}, with each number from 1 to 9
		// appearing once.
		$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$CreateBuildingStep = new int[CreateBuildingStep.values().length];
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$CreateBuildingStep[CreateBuildingStep.OPEN_CREATE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$CreateBuildingStep[CreateBuildingStep.PRESS_GREEN_CHECK.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$CreateBuildingStep[CreateBuildingStep.SELECT_CREATE_BUILDING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$CreateBuildingStep[CreateBuildingStep.SPEEDUP.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$CreateBuildingStep[CreateBuildingStep.SELECT_CREATE_TAB.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$CreateBuildingStep[CreateBuildingStep.SELECT_BUILDING.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			// TAP_BUILDING_TO_FINISH, the last constant declared (ordinal 9), gets 7, ahead of the
			// two builder upsell steps at 8 and 9.
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$CreateBuildingStep[CreateBuildingStep.TAP_BUILDING_TO_FINISH.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$CreateBuildingStep[CreateBuildingStep.BUILDER_UPSELL_BUY.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$CreateBuildingStep[CreateBuildingStep.BUILDER_UPSELL_SPEEDUP.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		// The next 42 writes number the flags 1 to 42 in listing order. Each number lands at
		// whatever ordinal that flag has in TutorialFlag's own declaration, so the slot positions
		// are fixed by that enum and not by this block.
		$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag = new int[TutorialFlag.values().length];
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_CHAT_TAB.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_MY_RANK_ON_HUD.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_TOOLS_TAB.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_HEROES_BUTTON.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_TREASURE_BUTTON.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_BATTLE_LOG_BUTTON.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_SHIELD_INDICATOR.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_ATTACK_BUTTON.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_CANCEL_BUILDING_BUTTON.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_UPGRADE_NON_KEEP_BUTTON.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_UPGRADE_BUILDING_BUTTON.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_FORTIFY_BUILDING_ACTION.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_TITAN_BUILDING_BUTTON.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_EMPIRE_BUILDING_BUTTON.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_BOOST_BUILDING_BUTTON.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_SHOW_GARRISON_BUILDING_BUTTON.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_REMOVE_OBSTACLE_BUTTON.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.TRAIN_ARMY_WINDOW_HIDE_INFO_BUTTON.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.TRAIN_ARMY_WINDOW_HIDE_FINISH_NOW.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.MODE_SELECTION_SCREEN_HIDE_CHOOSE.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.MODE_SELECTION_SCREEN_HIDE_MULTIPLAYER_TAB.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.MODE_SELECTION_SCREEN_HIDE_STAR_PROGRESS.ordinal()] = 22;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.MODE_SELECTION_SCREEN_DISABLE_LEVEL_SELECTION.ordinal()] = 23;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.WAKE_HERO_POPUP_HIDE_ALL_BUT_FINISH_NOW.ordinal()] = 24;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.MODE_SELECTION_SCREEN_PREVENT_SINGLE_PLAYER_ATTACKING.ordinal()] = 25;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.FIRE_COMBAT_TUTORIAL_EVENTS.ordinal()] = 26;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_ATTACK_SPEED_GROUP.ordinal()] = 27;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_START_BUTTON.ordinal()] = 28;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_ATTACK_LEAVE_BUTTON.ordinal()] = 29;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_BATTLE_NARRATOR.ordinal()] = 30;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.BACK_BUTTON_EXITS_APP_FROM_ATTACK_SCREEN.ordinal()] = 31;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.RAID_OUTCOME_WINDOW_HIDE_GET_VIP.ordinal()] = 32;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_HERO_SELECTION_GROUP.ordinal()] = 33;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_INSTANT_UPGRADE_BUTTON.ordinal()] = 34;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.RETRAIN_PROMPT_HIDE_TRAIN_NEW_BUTTON.ordinal()] = 35;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.CREATE_MENU_PREVENT_BUILDING.ordinal()] = 36;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.CREATE_MENU_PREVENT_FILLING_RESOURCES_WITH_DIAMONDS.ordinal()] = 37;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.CREATE_MENU_PREVENT_BUYING_BUILDER.ordinal()] = 38;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.SHOW_TUTORIAL_HELP_BUTTON.ordinal()] = 39;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_EVENTS_PROMPT.ordinal()] = 40;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.HIDE_QUEST_BUTTON.ordinal()] = 41;
		} catch (NoSuchFieldError e) {}
		try {
			// PLACE_BUILDINGS_AROUND_KEEP takes 42, the last and largest number in this table; a
			// flag with no write keeps 0, outside the range 1 to 42.
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialFlag[TutorialFlag.PLACE_BUILDINGS_AROUND_KEEP.ordinal()] = 42;
		} catch (NoSuchFieldError e) {}
		// Numbering restarts at 1 because each table has its own numbering. The same number means
		// different constants in different tables: 2 is VIEW_SCREEN here but BUILDING in the
		// BuildingStatus table.
		$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType = new int[TutorialEventType.values().length];
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.START_APP.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.VIEW_SCREEN.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.LEAVE_SCREEN.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.BUTTON_PRESSED.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.MODAL_WINDOW_HIDDEN.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.COMBAT_END.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.UNIT_CREATED.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.SELECT_ATTACK_UNIT.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.DEPLOY_UNIT.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.SELECT_ATTACK_HERO.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.DEPLOY_HERO.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.BUILDING_DAMAGED.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.SELECT_HERO_ABILITY.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.USE_HERO_ABILITY.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.ESSENCE_COLLECTED.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.BUILDING_UPGRADE_STARTED.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.RETRAIN_PROMPT_UNITS_QUEUED.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			// BUILDING_BUILT takes the final number 18; this is the last write, after which every
			// table is filled and class initialization completes.
			$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.BUILDING_BUILT.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
	}
}
