package com.prirevik.titanempires2.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.prirevik.titanempires2.GameApplication;

/** The app's download and game folders, under the local storage. */
public class AppFiles {
    /** Set by the application when it starts; downloads report errors through it. */
    public static GameApplication app;

    /**
     * Where downloads are written; like gameDir, each call builds a new handle relative to the
     * local storage.
     */
    public static FileHandle downloadDir() {
        return Gdx.files.local("download");
    }

    /** Where downloaded game files end up. */
    public static FileHandle gameDir() {
        return Gdx.files.local("game");
    }

    /**
     * Readies a finished download. FileDownloader has already unzipped or moved it into gameDir(),
     * so this only checks that the folder is there.
     */
    public void extract(String path, DownloadListener listener) {
        // Only checks that the folder exists, not what is in it; path appears only in the error
        // message.
        if (gameDir().isDirectory()) {
            listener.onComplete();
        } else {
            listener.onError("No game files for " + path + " in " + gameDir().path());
        }
    }
}
