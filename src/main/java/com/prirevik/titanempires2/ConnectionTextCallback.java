/*
 * Listens to the extraction started by ConnectionCallback. Completion tells the game its assets
 * are downloaded, and each error line is printed and appended to the game's download log.
 */
package com.prirevik.titanempires2;

import com.prirevik.titanempires2.download.DownloadListener;

class ConnectionTextCallback implements DownloadListener
{
   final ConnectionCallback parent;

   ConnectionTextCallback (ConnectionCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onComplete () {
      this.parent.game.onAssetsDownloaded();
   }

   @Override
   public void onError (String line) {
      System.out.println(line);
      ConnectionCallback callback = this.parent;
      // Each line is prefixed with a newline, so the log gains one line per error.
      callback.game.downloadLog += "\n" + line;
   }
}
