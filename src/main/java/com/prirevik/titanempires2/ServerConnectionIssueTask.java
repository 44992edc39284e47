/*
 * Runnable that logs a server connection issue and then passes handling to the owning app's
 * handleConnectionIssue.
 */
package com.prirevik.titanempires2;

class ServerConnectionIssueTask implements Runnable
{
   final GameApp owner;

   ServerConnectionIssueTask (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void run () {
      GameApp.log.info("server connection issue");
      this.owner.handleConnectionIssue();
   }
}
