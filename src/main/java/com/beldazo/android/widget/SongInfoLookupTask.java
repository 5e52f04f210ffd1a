package com.beldazo.android.widget;

import android.os.Message;

final class SongInfoLookupTask implements Runnable {
  final SongInfoBrowserActivity activity;
  final String text;
  final int what;
  
  SongInfoLookupTask(SongInfoBrowserActivity activity, String text, int what) {
    this.activity = activity;
    this.text = text;
    this.what = what;
  }
  
  public final void run() {
    String url = this.activity.albumArtLookup.findGenre(text);
    // A null result is sent as an empty string, so the handler never gets null in obj.
    if (null == url) {
      url = "";
    }
    
    Message m = Message.obtain(this.activity.uiHandler, 6, this.what, 0, url);
    
    this.activity.uiHandler.sendMessage(m);
  }
}
