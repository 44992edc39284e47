package com.prirevik.titanempires2.data.save;

/** Where a chat entry is posted. */
public enum ChatChannel {
   /**
    * The only channel a chat entry can name.
    */
   KINGDOM
}
