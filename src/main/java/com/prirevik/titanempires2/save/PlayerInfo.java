package com.prirevik.titanempires2.save;

/**
 * A battle participant as BattleLog stores it (attacker, defender, attackerTeam); every field has a
 * default so a fresh one can be written.
 */
public class PlayerInfo {
    public Long id = 0L;
    public String name = "";
    public Rank rank = Rank.RANK;
    public Integer returnLevel = 0;
    public Long clanId = 0L;
    public Role clanRole = Role.MEMBER;
    public Long avatarId = 0L;
    public Rank avatarRank = Rank.RANK;
    public Integer avatarLevel = 0;
}
