package com.prirevik.titanempires2.save;

/** Kinds of personal message; the message list has one view type per kind. */
public enum MessageType {
   /**
    * Ordinals go on the wire and select the list's view type, so add kinds only at the end.
    */
   PRIVATE_MESSAGE, FRIEND_REQUEST, FRIEND_ACCEPT, KINGDOM_INVITE, KINGDOM_PROMOTION, KINGDOM_DEMOTION, JOIN_REQUEST,
   SEASON_REWARD, LEAGUE_REWARD, KINGDOM_WAR_END;

   private static final MessageType[] cachedValues = values();

   public static MessageType[] cachedValues() {
      return cachedValues;
   }
}
