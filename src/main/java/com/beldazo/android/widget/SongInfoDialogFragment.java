/*
 * List dialog for the song info screen. It opens with dialog id 0 and hands each picked index back
 * to the hosting SongInfoBrowserActivity.
 */
package com.beldazo.android.widget;

import com.beldazo.android.base.ListDialogBase;

public final class SongInfoDialogFragment
  extends ListDialogBase
{
  public static SongInfoDialogFragment newInstance(String title, String[] items)
  {
    SongInfoDialogFragment fragment = new SongInfoDialogFragment();
    fragment.showList(0, title, items);
    
    return fragment;
  }
  

  /**
   * The host must be a SongInfoBrowserActivity, because getActivity() is cast to it.
   */
  protected final void onItemSelected(int dialog, int index)
  {
    ((SongInfoBrowserActivity)getActivity()).onPlaylistChosen(dialog, index);
  }
}
