package com.prirevik.titanempires2.data.save;

/** Keys of a chat entry's extra values. */
public enum ChatExtraKey {
   /**
    * The only key a chat entry's extra values can be stored under.
    */
   WAR_START_TIME
}
