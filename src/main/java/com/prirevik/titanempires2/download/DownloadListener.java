/*
 * Callback interface: onComplete signals success, onError carries a failure message.
 */
package com.prirevik.titanempires2.download;

public interface DownloadListener {

    public void onComplete();
    public void onError(String error);

}
