package com.prirevik.titanempires2.data.save;

/** Sign-in providers a player can link; NONE for none. */
public enum AuthType {
   /**
    * NONE marks no linked provider; it is not a sign-in method.
    */
   NONE, GAME_CIRCLE
}
