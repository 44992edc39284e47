/*
 * Turns a byte stream into message objects. readMessage reads a type name from a ByteReader and
 * looks it up in a static table that maps names to numbers. It then switches on that number to
 * construct a message class, whose constructor reads the remaining fields from the same reader.
 * The table is filled once in a static initializer and only read afterwards, and a single eagerly
 * created instance is handed out through getInstance. The two tables are linked only by the
 * numbers 0 to 267, so a key's number and its case label must agree or the name decodes into a
 * different class. An unknown name gives null after the name itself has been consumed.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.MessageDecoder;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance fields: everything readMessage needs is in the static table, so one shared
 * object can serve every decoding call.
 */
public class MessageFactory implements MessageDecoder {
	/**
	 * Created during class initialization, before idsByName on the next line is assigned, because
	 * static initializers run in textual order. This is harmless only because the private
	 * constructor does nothing; a constructor that touched the table would find it still null.
	 */
	private static final MessageFactory instance = new MessageFactory();
	/**
	 * Maps each type name as it appears in the stream to a number from 0 to 267. The number is
	 * never read from the stream; it serves only to pick a case in readMessage's switch.
	 */
	private static final Map<String, Integer> idsByName = new HashMap<String, Integer>();
	/**
	 * Returns the same object on every call, since the field is final and is set once when the
	 * class loads.
	 */
	public static MessageFactory getInstance() { return instance; }
	
	/**
	 * Private, so getInstance is the only way for code outside this class to obtain a
	 * MessageFactory.
	 */
	private MessageFactory() {}
	static {
		// Numbers are handed out consecutively in the order of these put calls, and each one has a
		// case label of the same value in readMessage. HashMap keeps no order, so the call order
		// matters only for keeping the numbering easy to follow.
		idsByName.put("ClientInfo1", Integer.valueOf(0));
		// Lookup is exact string equality. "ErrorReport1" finds 1, but "errorreport1" or
		// "ErrorReport" finds nothing, and readMessage then returns null.
		idsByName.put("ErrorReport1", Integer.valueOf(1));
		idsByName.put("LoadTime1", Integer.valueOf(2));
		idsByName.put("DownloadTime1", Integer.valueOf(3));
		idsByName.put("UpdateClient1", Integer.valueOf(4));
		idsByName.put("ChangeServer1", Integer.valueOf(5));
		idsByName.put("SuccessResponse1", Integer.valueOf(6));
		idsByName.put("ErrorResponse1", Integer.valueOf(7));
		idsByName.put("ReferralTracking1", Integer.valueOf(8));
		// A key and the class built for it can have different names. "UserInfo1" resolves to 9,
		// and case 9 constructs a Header, so find a name's decoder by tracing both tables rather
		// than by matching names.
		idsByName.put("UserInfo1", Integer.valueOf(9));
		idsByName.put("BasicUserInfo1", Integer.valueOf(10));
		idsByName.put("PrivateUserInfo1", Integer.valueOf(11));
		idsByName.put("ReservedBuilding1", Integer.valueOf(12));
		// Worked trace: "ObstacleData1" gives 13 and case 13 builds a Building2, whereas
		// "HeroSummary1" a few entries below gives 17 and builds a Building.
		idsByName.put("ObstacleData1", Integer.valueOf(13));
		idsByName.put("Position1", Integer.valueOf(14));
		idsByName.put("ActionResponse1", Integer.valueOf(15));
		// "UnitSummary1" gives 16, and case 16 builds a Slot. Changing this number without moving
		// the case would make the name decode as whatever class sits at the new label.
		idsByName.put("UnitSummary1", Integer.valueOf(16));
		idsByName.put("HeroSummary1", Integer.valueOf(17));
		idsByName.put("GetCity1", Integer.valueOf(18));
		idsByName.put("FindMatchResponse1", Integer.valueOf(19));
		idsByName.put("FindMatch1", Integer.valueOf(20));
		idsByName.put("FindMatches1", Integer.valueOf(21));
		// "MatchSummary1" gives 22 and builds a LocationInfo. The neighbouring match keys
		// ("FindMatch1", "FindMatches1" and "FindMatchResponse1") each have their own number and
		// class.
		idsByName.put("MatchSummary1", Integer.valueOf(22));
		idsByName.put("LeftCrossroads1", Integer.valueOf(23));
		idsByName.put("StartAttack1", Integer.valueOf(24));
		idsByName.put("ResourceUpdate1", Integer.valueOf(25));
		idsByName.put("IAPVerificationRequest1", Integer.valueOf(26));
		idsByName.put("IAPVerificationResponse1", Integer.valueOf(27));
		idsByName.put("IAPCompletePurchase1", Integer.valueOf(28));
		idsByName.put("AmazonVerificationRequest1", Integer.valueOf(29));
		idsByName.put("AmazonVerificationResponse1", Integer.valueOf(30));
		// If a key were put twice, HashMap.put would keep only the later number, and the earlier
		// number's case could then no longer be reached from any name.
		idsByName.put("Attack1", Integer.valueOf(31));
		idsByName.put("EmpireSaveAttack1", Integer.valueOf(32));
		idsByName.put("RewardData1", Integer.valueOf(33));
		// Keys that share a stem are still separate entries. "Tile1" here gives 34 and builds a
		// Tile3, while "Battle1" further down gives 218 and builds the class named Tile.
		idsByName.put("Tile1", Integer.valueOf(34));
		// "Level1" gives 35 and builds a Level2. "LevelStatus1" is its own entry at 186 and builds
		// LevelStatus, because the lookup never matches on a prefix.
		idsByName.put("Level1", Integer.valueOf(35));
		idsByName.put("SettingsSync1", Integer.valueOf(36));
		idsByName.put("BattleLogs1", Integer.valueOf(37));
		idsByName.put("NewBattle1", Integer.valueOf(38));
		idsByName.put("BattleInfoRequest1", Integer.valueOf(39));
		idsByName.put("BattleInfoResponse1", Integer.valueOf(40));
		idsByName.put("VisitCity1", Integer.valueOf(41));
		idsByName.put("ViewBattle1", Integer.valueOf(42));
		idsByName.put("ViewBattleResponse1", Integer.valueOf(43));
		idsByName.put("GetLevel1", Integer.valueOf(44));
		idsByName.put("GetLevelResponse1", Integer.valueOf(45));
		idsByName.put("GetStartLevelRewards1", Integer.valueOf(46));
		idsByName.put("StartLevelRewards1", Integer.valueOf(47));
		idsByName.put("SinglePlayerAttack1", Integer.valueOf(48));
		idsByName.put("Notification1", Integer.valueOf(49));
		// Full trace for "Ping1": the name is read, the table yields 50, and case 50 hands the
		// reader, positioned just after the name, to the Ping constructor.
		idsByName.put("Ping1", Integer.valueOf(50));
		idsByName.put("Logout1", Integer.valueOf(51));
		idsByName.put("PerfReport1", Integer.valueOf(52));
		idsByName.put("TestPerfReport1", Integer.valueOf(53));
		idsByName.put("SetPlayerName1", Integer.valueOf(54));
		idsByName.put("ListKingdomMembers1", Integer.valueOf(55));
		idsByName.put("ListTopPlayers1", Integer.valueOf(56));
		idsByName.put("SendChat1", Integer.valueOf(57));
		idsByName.put("SendReplayChat1", Integer.valueOf(58));
		idsByName.put("UpdateChat1", Integer.valueOf(59));
		idsByName.put("RemoveChat1", Integer.valueOf(60));
		// "PersonalMessageInfo1" gives 61, and case 61 builds a MessageRecord rather than a class
		// named after the key.
		idsByName.put("PersonalMessageInfo1", Integer.valueOf(61));
		idsByName.put("SendPersonalMessage1", Integer.valueOf(62));
		idsByName.put("CreateMessageThread1", Integer.valueOf(63));
		idsByName.put("MessageThreadSummary1", Integer.valueOf(64));
		idsByName.put("MessageThreadExtra1", Integer.valueOf(65));
		idsByName.put("RequestMessageThread1", Integer.valueOf(66));
		idsByName.put("StartSkirmish1", Integer.valueOf(67));
		idsByName.put("StartSkirmishResponse1", Integer.valueOf(68));
		idsByName.put("Skirmish1", Integer.valueOf(69));
		idsByName.put("FacebookUserInfo1", Integer.valueOf(70));
		idsByName.put("GooglePlusUserInfo1", Integer.valueOf(71));
		idsByName.put("GameCenterUserInfo1", Integer.valueOf(72));
		idsByName.put("GameCircleUserInfo1", Integer.valueOf(73));
		idsByName.put("GetExistingUsers1", Integer.valueOf(74));
		idsByName.put("CreateKingdom1", Integer.valueOf(75));
		idsByName.put("EditKingdom1", Integer.valueOf(76));
		idsByName.put("LeaveKingdom1", Integer.valueOf(77));
		idsByName.put("JoinKingdom1", Integer.valueOf(78));
		idsByName.put("KickFromKingdom1", Integer.valueOf(79));
		idsByName.put("PromoteToElder1", Integer.valueOf(80));
		idsByName.put("DemoteFromElder1", Integer.valueOf(81));
		idsByName.put("CrownLeader1", Integer.valueOf(82));
		idsByName.put("AcceptKingdomMember1", Integer.valueOf(83));
		idsByName.put("ClaimInactiveEmpire1", Integer.valueOf(84));
		idsByName.put("ListRecommendedKingdoms1", Integer.valueOf(85));
		idsByName.put("SearchKingdoms1", Integer.valueOf(86));
		idsByName.put("ListDivisionKingdoms1", Integer.valueOf(87));
		idsByName.put("UserKingdomUpdate1", Integer.valueOf(88));
		idsByName.put("RequestWar1", Integer.valueOf(89));
		idsByName.put("KingdomBuilderApplied1", Integer.valueOf(90));
		idsByName.put("BlockUser1", Integer.valueOf(91));
		idsByName.put("UnblockUser1", Integer.valueOf(92));
		idsByName.put("SendInvite1", Integer.valueOf(93));
		idsByName.put("ApplyKingdomBuilder1", Integer.valueOf(94));
		idsByName.put("EnterReferralCode1", Integer.valueOf(95));
		idsByName.put("RequestBattleLogs1", Integer.valueOf(96));
		idsByName.put("ABTestGroups1", Integer.valueOf(97));
		idsByName.put("ClaimAchievementReward1", Integer.valueOf(98));
		idsByName.put("UpdateThirdPartyAchievement1", Integer.valueOf(99));
		idsByName.put("UpdateAchievement1", Integer.valueOf(100));
		idsByName.put("ThirdPartyAchievementUpdated1", Integer.valueOf(101));
		idsByName.put("GetAccounts1", Integer.valueOf(102));
		idsByName.put("GetAccountsResponse1", Integer.valueOf(103));
		idsByName.put("ChooseAccount1", Integer.valueOf(104));
		idsByName.put("ReconnectionComplete1", Integer.valueOf(105));
		idsByName.put("ChatSilence1", Integer.valueOf(106));
		idsByName.put("WarUpdate1", Integer.valueOf(107));
		idsByName.put("ZoneConquestChange1", Integer.valueOf(108));
		idsByName.put("SetLanguage1", Integer.valueOf(109));
		idsByName.put("SurrenderWar1", Integer.valueOf(110));
		idsByName.put("OnlineAttackSync1", Integer.valueOf(111));
		idsByName.put("OpenGLExtensions1", Integer.valueOf(112));
		// This key is exactly 30 characters long, as is "InAppPurchaseVerifiedAndGiven1" two
		// entries below. Both sit at the limit that readMessage passes to ByteCodec.readString, so
		// none of the current keys has any spare length under it.
		idsByName.put("RequestInAppPurchaseForVerify1", Integer.valueOf(113));
		idsByName.put("InAppPurchaseVerifiedAndGiven1", Integer.valueOf(114));
		idsByName.put("InAppPurchaseVerified1", Integer.valueOf(115));
		idsByName.put("InAppPurchaseError1", Integer.valueOf(116));
		idsByName.put("BetaPurchase1", Integer.valueOf(117));
		idsByName.put("InGameNotification1", Integer.valueOf(118));
		idsByName.put("RemoveFriend1", Integer.valueOf(119));
		idsByName.put("AddFriend1", Integer.valueOf(120));
		idsByName.put("ApproveFriendRequest1", Integer.valueOf(121));
		idsByName.put("RejectFriendRequest1", Integer.valueOf(122));
		idsByName.put("FriendUpdate1", Integer.valueOf(123));
		idsByName.put("UpgradeSkillResponse1", Integer.valueOf(124));
		idsByName.put("AttackSkipped1", Integer.valueOf(125));
		idsByName.put("StartEmpireWar1", Integer.valueOf(126));
		idsByName.put("CancelEmpireWar1", Integer.valueOf(127));
		idsByName.put("StartWarAttack1", Integer.valueOf(128));
		idsByName.put("RequestWarBattleLogs1", Integer.valueOf(129));
		idsByName.put("CollectDefenseDiamonds1", Integer.valueOf(130));
		idsByName.put("ChangeTutorialStep1", Integer.valueOf(131));
		idsByName.put("ChangeTutorialExtraState1", Integer.valueOf(132));
		idsByName.put("RequestResync1", Integer.valueOf(133));
		idsByName.put("ClearAuthType1", Integer.valueOf(134));
		idsByName.put("InviteUserToAdventure1", Integer.valueOf(135));
		idsByName.put("GetAdventureData1", Integer.valueOf(136));
		idsByName.put("BuildingFortified1", Integer.valueOf(137));
		idsByName.put("AttackSaved1", Integer.valueOf(138));
		idsByName.put("GiftClaimed1", Integer.valueOf(139));
		idsByName.put("GetWarZoneData1", Integer.valueOf(140));
		idsByName.put("ChangeWarZone1", Integer.valueOf(141));
		idsByName.put("ViewWarZoneAnimation1", Integer.valueOf(142));
		idsByName.put("ChangeWarZoneTargetStatus1", Integer.valueOf(143));
		idsByName.put("UserExtraRewardDiff1", Integer.valueOf(144));
		idsByName.put("ReplayVerification1", Integer.valueOf(145));
		idsByName.put("GetProfile1", Integer.valueOf(146));
		idsByName.put("PickupBuilding1", Integer.valueOf(147));
		// "RandomTestResults1" gives 148, and case 148 builds a RandomRollResult.
		idsByName.put("RandomTestResults1", Integer.valueOf(148));
		idsByName.put("PlayerRow1", Integer.valueOf(149));
		idsByName.put("PlayerKingdomRow1", Integer.valueOf(150));
		idsByName.put("KingdomRow1", Integer.valueOf(151));
		// "KingdomFlag1" gives 152 and builds a UiAnchor. Likewise "BasicKingdomInfo1" gives 153
		// and builds Stats, and "KingdomInfo1" gives 154 and builds BattleData.
		idsByName.put("KingdomFlag1", Integer.valueOf(152));
		idsByName.put("BasicKingdomInfo1", Integer.valueOf(153));
		idsByName.put("KingdomInfo1", Integer.valueOf(154));
		idsByName.put("KingdomBuilder1", Integer.valueOf(155));
		idsByName.put("KingdomBuilderInfo1", Integer.valueOf(156));
		idsByName.put("UnitDeath1", Integer.valueOf(157));
		// "Achievement1" (158, AchievementEntry), "AchievementExtra1" (190, AchievementProgress)
		// and "Achievements1" (233, Achievements) are three independent entries. A single missing
		// or extra letter selects a different class or none at all.
		idsByName.put("Achievement1", Integer.valueOf(158));
		idsByName.put("AchievementReward1", Integer.valueOf(159));
		idsByName.put("Item1", Integer.valueOf(160));
		idsByName.put("Skill1", Integer.valueOf(161));
		idsByName.put("DeployAction1", Integer.valueOf(162));
		idsByName.put("DeployHeroAction1", Integer.valueOf(163));
		idsByName.put("ActivateSkillAction1", Integer.valueOf(164));
		idsByName.put("Friend1", Integer.valueOf(165));
		idsByName.put("SocialNetworkFriendList1", Integer.valueOf(166));
		idsByName.put("BuilderInfo1", Integer.valueOf(167));
		idsByName.put("TutorialAct1", Integer.valueOf(168));
		idsByName.put("ArenaAttack1", Integer.valueOf(169));
		idsByName.put("CampaignRewards1", Integer.valueOf(170));
		idsByName.put("GetSavingAttack1", Integer.valueOf(171));
		idsByName.put("GetSavingAttackResponse1", Integer.valueOf(172));
		idsByName.put("GetArena1", Integer.valueOf(173));
		idsByName.put("ArenaHero1", Integer.valueOf(174));
		idsByName.put("GetArenaDoors1", Integer.valueOf(175));
		idsByName.put("SetArenaDefense1", Integer.valueOf(176));
		idsByName.put("AdventureSummary1", Integer.valueOf(177));
		idsByName.put("AdventureLevel1", Integer.valueOf(178));
		idsByName.put("CardData1", Integer.valueOf(179));
		idsByName.put("SocialGift1", Integer.valueOf(180));
		idsByName.put("WarBase1", Integer.valueOf(181));
		idsByName.put("WarZoneRound1", Integer.valueOf(182));
		idsByName.put("DiamondSale1", Integer.valueOf(183));
		idsByName.put("TitanSale1", Integer.valueOf(184));
		// "BuildingData1" gives 204 and builds a Tile2. That makes three keys ("Tile1",
		// "BuildingData1", "Battle1") leading to three different Tile-named classes.
		idsByName.put("SeasonPosition1", Integer.valueOf(185));
		idsByName.put("LevelStatus1", Integer.valueOf(186));
		idsByName.put("RiggedTreasureReward1", Integer.valueOf(187));
		idsByName.put("KingdomWarExtra1", Integer.valueOf(188));
		idsByName.put("KingdomChatExtra1", Integer.valueOf(189));
		idsByName.put("AchievementExtra1", Integer.valueOf(190));
		idsByName.put("FriendExtra1", Integer.valueOf(191));
		idsByName.put("DoQuest1", Integer.valueOf(192));
		idsByName.put("WarZoneRoundData1", Integer.valueOf(193));
		idsByName.put("BuyTreasureReward1", Integer.valueOf(194));
		idsByName.put("SyncRandoms1", Integer.valueOf(195));
		idsByName.put("ListRivalPlayers1", Integer.valueOf(196));
		idsByName.put("RivalPlayerRow1", Integer.valueOf(197));
		idsByName.put("TriggerRivalInfoPopup1", Integer.valueOf(198));
		idsByName.put("RivalBucketExtra1", Integer.valueOf(199));
		idsByName.put("TriggerKeepBundlePopup1", Integer.valueOf(200));
		idsByName.put("UserRankUpdate1", Integer.valueOf(201));
		idsByName.put("BootData1", Integer.valueOf(202));
		idsByName.put("CityData1", Integer.valueOf(203));
		idsByName.put("BuildingData1", Integer.valueOf(204));
		idsByName.put("ResyncData1", Integer.valueOf(205));
		idsByName.put("HeroData1", Integer.valueOf(206));
		idsByName.put("GameSync1", Integer.valueOf(207));
		idsByName.put("Action1", Integer.valueOf(208));
		idsByName.put("ActionGroup1", Integer.valueOf(209));
		idsByName.put("GameSyncResponse1", Integer.valueOf(210));
		idsByName.put("FindMatchesResponse1", Integer.valueOf(211));
		idsByName.put("DailyTreasureRewardUpdate1", Integer.valueOf(212));
		idsByName.put("CombatBuildingExtra1", Integer.valueOf(213));
		idsByName.put("FullRewardData1", Integer.valueOf(214));
		// "UserExtra1" gives 215, and case 215 builds an AccountSnapshot.
		idsByName.put("UserExtra1", Integer.valueOf(215));
		idsByName.put("StoredArenaDoor1", Integer.valueOf(216));
		idsByName.put("BattleLog1", Integer.valueOf(217));
		idsByName.put("Battle1", Integer.valueOf(218));
		idsByName.put("VisitCityResponse1", Integer.valueOf(219));
		idsByName.put("Replay1", Integer.valueOf(220));
		idsByName.put("CombatResults1", Integer.valueOf(221));
		idsByName.put("ListKingdomMembersResponse1", Integer.valueOf(222));
		idsByName.put("ListTopPlayersResponse1", Integer.valueOf(223));
		idsByName.put("Chat1", Integer.valueOf(224));
		idsByName.put("PersonalMessageExtra1", Integer.valueOf(225));
		idsByName.put("MessageThread1", Integer.valueOf(226));
		idsByName.put("SocialHistory1", Integer.valueOf(227));
		idsByName.put("UserInfoResponse1", Integer.valueOf(228));
		idsByName.put("ExistingUserInfos1", Integer.valueOf(229));
		idsByName.put("ListRecKingdomsResponse1", Integer.valueOf(230));
		idsByName.put("SearchKingdomsResponse1", Integer.valueOf(231));
		idsByName.put("ListDivisionKingdomsResponse1", Integer.valueOf(232));
		idsByName.put("Achievements1", Integer.valueOf(233));
		// The event keys map to unrelated class names: "Event1" gives 234 and builds Event,
		// "TimedEvents1" gives 235 and builds ClientFlags, and "Events1" gives 236 and builds
		// Config.
		idsByName.put("Event1", Integer.valueOf(234));
		idsByName.put("TimedEvents1", Integer.valueOf(235));
		idsByName.put("Events1", Integer.valueOf(236));
		idsByName.put("UpdateBuildingLocations1", Integer.valueOf(237));
		idsByName.put("ListFriends1", Integer.valueOf(238));
		idsByName.put("ListFriendsResponse1", Integer.valueOf(239));
		idsByName.put("UpgradeSkill1", Integer.valueOf(240));
		idsByName.put("WarBattleLogs1", Integer.valueOf(241));
		idsByName.put("WarRoundData1", Integer.valueOf(242));
		idsByName.put("Adventures1", Integer.valueOf(243));
		idsByName.put("SendGiftsToFriends1", Integer.valueOf(244));
		idsByName.put("WarZoneData1", Integer.valueOf(245));
		idsByName.put("WarZone1", Integer.valueOf(246));
		idsByName.put("UserExtraWarRoundDiff1", Integer.valueOf(247));
		idsByName.put("DiamondSales1", Integer.valueOf(248));
		idsByName.put("ProfileData1", Integer.valueOf(249));
		idsByName.put("SaveBaseLayout1", Integer.valueOf(250));
		idsByName.put("ArmyComposition1", Integer.valueOf(251));
		idsByName.put("GetArenaResponse1", Integer.valueOf(252));
		idsByName.put("GetArenaDoorsResponse1", Integer.valueOf(253));
		idsByName.put("ArenaDoor1", Integer.valueOf(254));
		idsByName.put("AdventureData1", Integer.valueOf(255));
		idsByName.put("UserAdventureData1", Integer.valueOf(256));
		idsByName.put("CardPool1", Integer.valueOf(257));
		idsByName.put("AdventureMainPath1", Integer.valueOf(258));
		idsByName.put("AdventureSidePath1", Integer.valueOf(259));
		// "RiggedTreasureRewards1" gives 260 and builds Achievements2, while the singular
		// "RiggedTreasureReward1" gives 187 and builds RiggedTreasureReward.
		idsByName.put("RiggedTreasureRewards1", Integer.valueOf(260));
		idsByName.put("KingdomExtra1", Integer.valueOf(261));
		idsByName.put("KingdomWarData1", Integer.valueOf(262));
		idsByName.put("KingdomWarZoneData1", Integer.valueOf(263));
		idsByName.put("AttackSnapshot1", Integer.valueOf(264));
		idsByName.put("QuestRewards1", Integer.valueOf(265));
		idsByName.put("PostPurchaseUserUpdate1", Integer.valueOf(266));
		// 267 is the highest number. A new entry would take 268 and needs a matching case 268;
		// without one, readMessage finds the number, falls out of the switch and returns null.
		idsByName.put("ListRivalPlayersResponse1", Integer.valueOf(267));
	}
	// Reads the message type name (at most 30 long), then builds the matching message from the rest of the stream.
	@Override
	public Message readMessage(ByteReader reader) throws IOException {
		// The name is read with a limit of 30. Whatever ByteCodec does with a longer name, the
		// result cannot equal any key longer than 30 characters. A name added to the table must
		// stay within this limit.
		String name = ByteCodec.readString(reader, 30);
		// HashMap.get returns null for any absent key. No null key is ever stored, so a null name
		// from the codec also ends up as null here.
		Integer id = idsByName.get(name);
		// This check must come before the switch, because unboxing a null Integer with intValue
		// would throw a NullPointerException. Returning null leaves the reader just past the name
		// with the message body unread. This method learns nothing about the body's length, so the
		// caller must decide what to do with the remaining bytes.
		if (id == null) return null;
		// The switch runs on the unboxed int. Its labels run 0 to 267, one per table number, so
		// each name that is found has exactly one constructor to reach.
		switch (id.intValue()) {
		// Every branch passes the same reader, and the chosen constructor consumes the body
		// itself. An IOException thrown partway through propagates out of readMessage uncaught,
		// leaving the reader wherever the constructor stopped.
		case 0: return new ClientInfo(reader);
		case 1: return new ErrorReport(reader);
		case 2: return new LoadTime(reader);
		case 3: return new DownloadTime(reader);
		case 4: return new UpdateClient(reader);
		case 5: return new ChangeServer(reader);
		case 6: return new SuccessResponse(reader);
		case 7: return new ErrorResponse(reader);
		case 8: return new ReferralTracking(reader);
		// Reached from the key "UserInfo1". If this label and the table entry ever drift apart,
		// that key will construct some other class from bytes laid out for this one.
		case 9: return new Header(reader);
		case 10: return new PlayerInfo(reader);
		case 11: return new PrivateUserInfo(reader);
		case 12: return new Ability(reader);
		case 13: return new Building2(reader);
		case 14: return new Position(reader);
		case 15: return new ActionResponse(reader);
		case 16: return new Slot(reader);
		case 17: return new Building(reader);
		case 18: return new GetCity(reader);
		case 19: return new FindMatchResponse(reader);
		case 20: return new FindMatch(reader);
		case 21: return new FindMatches(reader);
		case 22: return new LocationInfo(reader);
		case 23: return new LeftCrossroads(reader);
		case 24: return new StartAttack(reader);
		case 25: return new ResourceUpdate(reader);
		case 26: return new IAPVerificationRequest(reader);
		case 27: return new IAPVerificationResponse(reader);
		case 28: return new IAPCompletePurchase(reader);
		case 29: return new AmazonVerificationRequest(reader);
		case 30: return new AmazonVerificationResponse(reader);
		case 31: return new Attack(reader);
		case 32: return new EmpireSaveAttack(reader);
		case 33: return new RewardData(reader);
		// Reached from "Tile1", not from "BuildingData1" or "Battle1", which reach Tile2 and Tile
		// respectively.
		case 34: return new Tile3(reader);
		case 35: return new Level2(reader);
		case 36: return new SettingsSync(reader);
		case 37: return new BattleLogs(reader);
		case 38: return new NewBattle(reader);
		case 39: return new BattleInfoRequest(reader);
		case 40: return new BattleInfoResponse(reader);
		case 41: return new VisitCity(reader);
		case 42: return new ViewBattle(reader);
		case 43: return new ViewBattleResponse(reader);
		case 44: return new GetLevel(reader);
		case 45: return new GetLevelResponse(reader);
		case 46: return new GetStartLevelRewards(reader);
		case 47: return new StartLevelRewards(reader);
		case 48: return new SinglePlayerAttack(reader);
		case 49: return new Notification(reader);
		case 50: return new Ping(reader);
		case 51: return new Logout(reader);
		case 52: return new PerfReport(reader);
		case 53: return new TestPerfReport(reader);
		case 54: return new SetPlayerName(reader);
		case 55: return new ListKingdomMembers(reader);
		case 56: return new ListTopPlayers(reader);
		case 57: return new SendChat(reader);
		case 58: return new SendReplayChat(reader);
		case 59: return new UpdateChat(reader);
		case 60: return new RemoveChat(reader);
		// Reached from "PersonalMessageInfo1". "PersonalMessageExtra1", at 225, separately builds
		// a MessageData.
		case 61: return new MessageRecord(reader);
		case 62: return new SendPersonalMessage(reader);
		case 63: return new CreateMessageThread(reader);
		case 64: return new MessageThreadSummary(reader);
		case 65: return new MessageThreadExtra(reader);
		case 66: return new RequestMessageThread(reader);
		case 67: return new StartSkirmish(reader);
		case 68: return new StartSkirmishResponse(reader);
		case 69: return new Skirmish(reader);
		case 70: return new FacebookUserInfo(reader);
		case 71: return new GooglePlusUserInfo(reader);
		case 72: return new GameCenterUserInfo(reader);
		case 73: return new GameCircleUserInfo(reader);
		case 74: return new GetExistingUsers(reader);
		case 75: return new CreateKingdom(reader);
		case 76: return new EditKingdom(reader);
		case 77: return new LeaveKingdom(reader);
		case 78: return new JoinKingdom(reader);
		case 79: return new KickFromKingdom(reader);
		case 80: return new PromoteToElder(reader);
		case 81: return new DemoteFromElder(reader);
		case 82: return new CrownLeader(reader);
		case 83: return new AcceptKingdomMember(reader);
		case 84: return new ClaimInactiveEmpire(reader);
		case 85: return new ListRecommendedKingdoms(reader);
		case 86: return new SearchKingdoms(reader);
		case 87: return new ListDivisionKingdoms(reader);
		case 88: return new UserKingdomUpdate(reader);
		case 89: return new RequestWar(reader);
		case 90: return new KingdomBuilderApplied(reader);
		case 91: return new BlockUser(reader);
		case 92: return new UnblockUser(reader);
		case 93: return new SendInvite(reader);
		case 94: return new ApplyKingdomBuilder(reader);
		case 95: return new EnterReferralCode(reader);
		case 96: return new RequestBattleLogs(reader);
		case 97: return new ABTestGroups(reader);
		case 98: return new ClaimAchievementReward(reader);
		case 99: return new UpdateThirdPartyAchievement(reader);
		case 100: return new UpdateAchievement(reader);
		case 101: return new ThirdPartyAchievementUpdated(reader);
		case 102: return new GetAccounts(reader);
		case 103: return new GetAccountsResponse(reader);
		case 104: return new ChooseAccount(reader);
		case 105: return new ReconnectionComplete(reader);
		case 106: return new ChatSilence(reader);
		case 107: return new WarUpdate(reader);
		case 108: return new ZoneConquestChange(reader);
		case 109: return new SetLanguage(reader);
		case 110: return new SurrenderWar(reader);
		case 111: return new OnlineAttackSync(reader);
		case 112: return new OpenGLExtensions(reader);
		case 113: return new RequestInAppPurchaseForVerify(reader);
		case 114: return new InAppPurchaseVerifiedAndGiven(reader);
		case 115: return new InAppPurchaseVerified(reader);
		case 116: return new InAppPurchaseError(reader);
		case 117: return new BetaPurchase(reader);
		case 118: return new InGameNotification(reader);
		case 119: return new RemoveFriend(reader);
		case 120: return new AddFriend(reader);
		case 121: return new ApproveFriendRequest(reader);
		case 122: return new RejectFriendRequest(reader);
		case 123: return new FriendUpdate(reader);
		case 124: return new UpgradeSkillResponse(reader);
		case 125: return new AttackSkipped(reader);
		case 126: return new StartEmpireWar(reader);
		case 127: return new CancelEmpireWar(reader);
		case 128: return new StartWarAttack(reader);
		case 129: return new RequestWarBattleLogs(reader);
		case 130: return new CollectDefenseDiamonds(reader);
		case 131: return new ChangeTutorialStep(reader);
		case 132: return new ChangeTutorialExtraState(reader);
		case 133: return new RequestResync(reader);
		case 134: return new ClearAuthType(reader);
		case 135: return new InviteUserToAdventure(reader);
		case 136: return new GetAdventureData(reader);
		case 137: return new BuildingFortified(reader);
		case 138: return new AttackSaved(reader);
		case 139: return new GiftClaimed(reader);
		case 140: return new GetWarZoneData(reader);
		case 141: return new ChangeWarZone(reader);
		case 142: return new ViewWarZoneAnimation(reader);
		case 143: return new ChangeWarZoneTargetStatus(reader);
		case 144: return new UserExtraRewardDiff(reader);
		case 145: return new ReplayVerification(reader);
		case 146: return new GetProfile(reader);
		case 147: return new PickupBuilding(reader);
		// Reached from "RandomTestResults1", whose key name and class name differ.
		case 148: return new RandomRollResult(reader);
		case 149: return new PlayerRow(reader);
		case 150: return new PlayerKingdomRow(reader);
		case 151: return new KingdomRow(reader);
		// The labels 150 to 154 build PlayerKingdomRow, KingdomRow, UiAnchor, Stats and BattleData
		// for the keys "PlayerKingdomRow1", "KingdomRow1", "KingdomFlag1", "BasicKingdomInfo1" and
		// "KingdomInfo1".
		case 152: return new UiAnchor(reader);
		case 153: return new Stats(reader);
		case 154: return new BattleData(reader);
		case 155: return new KingdomBuilder(reader);
		case 156: return new KingdomBuilderInfo(reader);
		case 157: return new Guild(reader);
		case 158: return new AchievementEntry(reader);
		case 159: return new AchievementReward(reader);
		case 160: return new Item(reader);
		case 161: return new Cost(reader);
		case 162: return new DeployAction(reader);
		case 163: return new DeployHeroAction(reader);
		case 164: return new ActivateSkillAction(reader);
		case 165: return new Friend(reader);
		case 166: return new SocialNetworkFriendList(reader);
		case 167: return new BuffEntry(reader);
		case 168: return new ArmyEntry(reader);
		case 169: return new ArenaAttack(reader);
		case 170: return new CampaignRewards(reader);
		case 171: return new GetSavingAttack(reader);
		case 172: return new GetSavingAttackResponse(reader);
		case 173: return new GetArena(reader);
		case 174: return new ArenaHero(reader);
		case 175: return new GetArenaDoors(reader);
		case 176: return new SetArenaDefense(reader);
		case 177: return new AdventureSummary(reader);
		case 178: return new AdventureLevel(reader);
		case 179: return new CardData(reader);
		case 180: return new DecorationEntry(reader);
		case 181: return new WarBase(reader);
		case 182: return new RoundStats(reader);
		case 183: return new Achievement2(reader);
		case 184: return new ConstantSet(reader);
		case 185: return new GameEvent(reader);
		case 186: return new LevelStatus(reader);
		case 187: return new RiggedTreasureReward(reader);
		case 188: return new KingdomWarExtra(reader);
		case 189: return new KingdomChatExtra(reader);
		case 190: return new AchievementProgress(reader);
		case 191: return new FriendExtra(reader);
		case 192: return new DoQuest(reader);
		case 193: return new CooldownEntry(reader);
		case 194: return new BuyTreasureReward(reader);
		case 195: return new SyncRandoms(reader);
		case 196: return new ListRivalPlayers(reader);
		case 197: return new RivalPlayerRow(reader);
		case 198: return new TriggerRivalInfoPopup(reader);
		case 199: return new RivalBucketExtra(reader);
		case 200: return new TriggerKeepBundlePopup(reader);
		case 201: return new UserRankUpdate(reader);
		case 202: return new BootData(reader);
		case 203: return new CityData(reader);
		// Reached from "BuildingData1". The label stays 204 only as long as the table entry for
		// that key does.
		case 204: return new Tile2(reader);
		case 205: return new ResyncData(reader);
		case 206: return new BuildingState(reader);
		case 207: return new GameSync(reader);
		case 208: return new Action(reader);
		case 209: return new ActionGroup(reader);
		case 210: return new GameSyncResponse(reader);
		case 211: return new FindMatchesResponse(reader);
		case 212: return new DailyTreasureRewardUpdate(reader);
		case 213: return new CombatBuildingExtra(reader);
		case 214: return new FullRewardData(reader);
		// Reached from "UserExtra1". The diff keys "UserExtraRewardDiff1" (144) and
		// "UserExtraWarRoundDiff1" (247) build their own classes.
		case 215: return new AccountSnapshot(reader);
		case 216: return new AllianceEntry(reader);
		case 217: return new BattleLog(reader);
		// Reached from "Battle1", even though the class is named Tile.
		case 218: return new Tile(reader);
		case 219: return new VisitCityResponse(reader);
		case 220: return new Replay(reader);
		case 221: return new AttackResults(reader);
		case 222: return new ListKingdomMembersResponse(reader);
		case 223: return new ListTopPlayersResponse(reader);
		case 224: return new Chat(reader);
		case 225: return new MessageData(reader);
		case 226: return new MessageThread(reader);
		case 227: return new SocialHistory(reader);
		case 228: return new UserInfoResponse(reader);
		case 229: return new ExistingUserInfos(reader);
		case 230: return new ListRecKingdomsResponse(reader);
		case 231: return new SearchKingdomsResponse(reader);
		case 232: return new ListDivisionKingdomsResponse(reader);
		case 233: return new Achievements(reader);
		case 234: return new Event(reader);
		// Reached from "TimedEvents1", and case 236 just below builds Config for "Events1".
		case 235: return new ClientFlags(reader);
		case 236: return new Config(reader);
		case 237: return new UpdateBuildingLocations(reader);
		case 238: return new ListFriends(reader);
		case 239: return new ListFriendsResponse(reader);
		case 240: return new UpgradeSkill(reader);
		case 241: return new WarBattleLogs(reader);
		case 242: return new WarRoundData(reader);
		case 243: return new Adventures(reader);
		case 244: return new SendGiftsToFriends(reader);
		// Reached from "WarZoneData1"; the next label, 246, builds RoundGroup for "WarZone1".
		case 245: return new BattleLayout(reader);
		case 246: return new RoundGroup(reader);
		case 247: return new UserExtraWarRoundDiff(reader);
		case 248: return new CityList(reader);
		case 249: return new ProfileData(reader);
		case 250: return new SaveBaseLayout(reader);
		case 251: return new ArmyComp(reader);
		case 252: return new GetArenaResponse(reader);
		case 253: return new GetArenaDoorsResponse(reader);
		case 254: return new ArenaDoor(reader);
		case 255: return new AdventureData(reader);
		case 256: return new UserAdventureData(reader);
		case 257: return new CardPool(reader);
		case 258: return new AdventureMainPath(reader);
		case 259: return new AdventureSidePath(reader);
		// Reached from "RiggedTreasureRewards1", not from any achievement key.
		case 260: return new Achievements2(reader);
		case 261: return new KingdomExtra(reader);
		case 262: return new KingdomWarData(reader);
		case 263: return new KingdomWarZoneData(reader);
		case 264: return new AttackSnapshot(reader);
		case 265: return new QuestRewards(reader);
		case 266: return new PostPurchaseUserUpdate(reader);
		// This is the highest label, matching the last table entry "ListRivalPlayersResponse1". A
		// new message type needs its case added after this one.
		case 267: return new ListRivalPlayersResponse(reader);
		}
		// Reached only when the table yields a number that has no case. Every number from 0 to 267
		// currently has one, so the current table never gets here. If it did, the result would be
		// the same null as for an unknown name, and the caller could not tell the two apart.
		return null;
	}

}
