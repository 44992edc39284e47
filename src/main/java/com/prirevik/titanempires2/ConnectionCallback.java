/*
 * Reacts to an asset download. A failure shows a connection-lost error dialog with a reload
 * option, progress is ignored, and a finished file is passed to the AppFiles extract step with a
 * ConnectionTextCallback tied to this object.
 */
package com.prirevik.titanempires2;

import com.prirevik.titanempires2.download.AppFiles;
import com.prirevik.titanempires2.download.DownloadReporter;
import com.prirevik.titanempires2.support.LocalizedText;

class ConnectionCallback implements DownloadReporter {

   final GameApp game;
   final AppFiles connector;

   ConnectionCallback(GameApp game, AppFiles connector) {
      this.game = game;
      this.connector = connector;
   }

   @Override
   public void onFailed(String source, String name) {
      game.showErrorDialog(LocalizedText.genericText("CONNECTION_LOST"), LocalizedText.genericText("INTERNET_CONNECTION_DOWN"), "failedToConnect", LocalizedText.genericText("RELOAD"), null);
   }

   @Override
   public void onProgress(String source, String name, int current, int total, long bytes, long totalBytes) {
   }

   @Override
   public void onFinished(String source, String name, String path) {
      // The text callback reaches the game through this object's game field, so extraction
      // outcomes land on the same app.
      connector.extract(path, new ConnectionTextCallback(this));
   }
}
