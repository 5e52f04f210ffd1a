/*
 * Builds or waits for the album art and music folder caches, depending on
 * CacheInitializeActivity.mode, and then posts message 2 to the activity's handler. Modes 0, 1 and
 * 2 start builds of both caches, the album art cache or the folder cache, and wait on what they
 * started. Modes 10, 11 and 12 only wait on the same sets.
 */
package com.beldazo.android.widget;

import com.beldazo.android.util.AlbumartCache;
import com.beldazo.android.util.MusicFolderCache;

final class CacheInitializeTask implements Runnable
{
  final CacheInitializeActivity activity;
  
  CacheInitializeTask(CacheInitializeActivity activity) {
    this.activity = activity;
  }
  
  public final void run() {
    if ((CacheInitializeActivity.mode == 0) || (1 == CacheInitializeActivity.mode)) {
      AlbumartCache.build(activity.getApplicationContext());
    }
    
    if ((0 == CacheInitializeActivity.mode) || (2 == CacheInitializeActivity.mode)) {
      MusicFolderCache.startCacheBuild();
    }
    
    // For example, mode 11 starts nothing, waits only on AlbumartCache and then sends message 2.
    if ((0 == CacheInitializeActivity.mode) || (1 == CacheInitializeActivity.mode) || (10 == CacheInitializeActivity.mode) || (11 == CacheInitializeActivity.mode)) {
      AlbumartCache.awaitBuild();
    }
    
    if ((0 == CacheInitializeActivity.mode) || (2 == CacheInitializeActivity.mode) || (10 == CacheInitializeActivity.mode) || (12 == CacheInitializeActivity.mode)) {
      MusicFolderCache.awaitBuild();
    }
    
    // This is reached only after every awaited build has returned.
    activity.handler.sendEmptyMessageDelayed(2, 0L);
  }
}
