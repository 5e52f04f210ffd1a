/*
 * Looks up genre text for one song path and posts it to the UI handler as message 6.
 */
package com.beldazo.android.widget;

import android.os.Message;

final class SongInfoLookupTask implements Runnable {
  final SongInfoBrowserActivity activity;
  final String path;
  final int position;
  
  SongInfoLookupTask(SongInfoBrowserActivity activity, String path, int position) {
    this.activity = activity;
    this.path = path;
    this.position = position;
  }
  
  public final void run() {
    String info = this.activity.albumArtLookup.findGenre(path);
    if (null == info) {
      // A null result is sent as an empty string.
      info = "";
    }
    
    // arg1 carries the list position together with the result.
    Message m = Message.obtain(this.activity.uiHandler, 6, this.position, 0, info);
    
    this.activity.uiHandler.sendMessage(m);
  }
}
