/*
 * Turns numbered messages posted to the player screen's handler into UI updates and player calls
 * on PlayerActivity. A message is dropped once the weakly held activity is gone or its started
 * flag is false. Some cases queue themselves again: 1001 polls for the player, and 1003 and 1004
 * repeat seeks. 1101 runs the full refresh and queues 1008 and 1027. 1027 hands a check to a
 * PlayerStatusRunnable thread, which posts 1028 back.
 */
package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.beldazo.android.util.ScrobbleParam;

import java.lang.ref.WeakReference;

final class PlayerHandler extends Handler {

	/**
	 * The reference is weak so that queued or delayed messages do not keep a finished activity
	 * alive. Once the activity is collected, handleMessage does nothing.
	 */
	private final WeakReference activityRef;

	public PlayerHandler(final PlayerActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		PlayerActivity activity = (PlayerActivity)activityRef.get();
		if (activity != null && activity.started) {
			switch (msg.what) {
			case 1001:
			  	// Polls every 100 ms until isPlayerReady returns true, then calls
			  	// onPlayerConnected once. A stopped activity ends the loop, because the ignored
			  	// message is not queued again.
			  	if (activity.isPlayerReady()) {
					PlayerActivity.onPlayerConnected(activity);
				} else {
			  		sendEmptyMessageDelayed(1001, 100L);
				}
				break;
			case 1002:
				// Progress from this message is ignored while dragging or either seek flag is
				// set.
				if (activity.dragging || activity.seekingForward || activity.seekingBackward) {
					break;
				}
				activity.progressBar.setProgress(msg.arg1);
				break;
			case 1003:
				// The flag is checked before each step, so a 1003 still queued after the flag is
				// cleared does nothing and is not queued again.
				if (!activity.seekingBackward) {
					break;
				}
				PlayerActivity.seekBackward(activity);
				// Repeats every 200 ms for as long as seekingBackward stays set. Clearing the
				// flag ends the loop.
				sendEmptyMessageDelayed(1003, 200L);
				break;
			case 1004:
				if (!activity.seekingForward) {
					break;
				}
				PlayerActivity.seekForward(activity);
				// Same 200 ms loop, driven by seekingForward.
				sendEmptyMessageDelayed(1004, 200L);
				break;
			case 1005:
		  		activity.progressBar.setProgress(0);
		  		PlayerActivity.updateSongInfo(activity);
				break;
			case 1006:
				try {
					PlayerActivity.updateRepeatState(activity, activity.player.getPlayMode(), activity.player.getSavedPlayMode());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case 1007:
				try {
					PlayerActivity.updateShuffleButton(activity, activity.player.isShuffleEnabled());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case 1008:
				try {
					// Source types 2, 3, 6, 7 and 8 each get their own library button icon, and
					// any other value gets the folder icon. LibraryButtonListener uses the same
					// five values to choose LibraryActivity.
					int listType = activity.player.getPlaylistSourceType();
					switch (listType) {
					case 2:
						activity.libraryButton.setImageResource(R.drawable.list_playlist);
						break;
					case 3:
						activity.libraryButton.setImageResource(R.drawable.list_album);
						break;
					case 6:
						activity.libraryButton.setImageResource(R.drawable.list_all_songs);
						break;
					case 7:
						activity.libraryButton.setImageResource(R.drawable.list_artist);
						break;
					case 8:
						activity.libraryButton.setImageResource(R.drawable.list_genre);
						break;
					default:
						activity.libraryButton.setImageResource(R.drawable.list_folder);
						break;
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case 1009:
		  		activity.progressBar.setProgress(msg.arg1);
				break;
			case 1010:
				PlayerActivity.displayMessage(activity, (String)msg.obj, Toast.LENGTH_SHORT);
				break;
			case 1011:
				PlayerActivity.updateSpeedToggle(activity);
				break;
			case 1012:
				PlayerActivity.updatePitchToggle(activity);
				break;
			case 1013:
				PlayerActivity.updateEqualizerToggle(activity);
				break;
			case 1014:
				activity.durationText.setText("0:00");
				activity.progressBar.setProgress(0);
				activity.progressBar.setMax(0);
				activity.trackCountText.setText("0/0");
				activity.artistText.setText("");
				activity.albumText.setText("");
				PlayerActivity.clearAlbumArt(activity);
				PlayerActivity.displayMessageRes(activity, R.string.loading);
				break;
			case 1021:
				PlayerActivity.updatePlayState(activity, true);
				break;
			case 1022:
				PlayerActivity.updatePlayState(activity, false);
				break;
			case 1024:
				if (activity.topPopup != null) {
					activity.topPopup.dismiss();
					PlayerActivity.clearTopPopup(activity);
				}
				if (activity.bottomPopup != null) {
					activity.bottomPopup.dismiss();
					PlayerActivity.clearBottomPopup(activity);
				}
				break;
			case 1027:
				// playing is a static flag of PlayerActivity. When it is set, the status check
				// runs on a new thread, away from this handler's thread. When it is not set, 1029
				// starts the switch task with true straight away.
				if (PlayerActivity.playing) {
					new Thread(new PlayerStatusRunnable(this, activity)).start();
					break;
				}
				sendEmptyMessageDelayed(1029, 0L);
				break;
			case 1028:
				try {
					// Reached from PlayerStatusRunnable. While crossfading, the switch task starts
					// with false; otherwise playback pauses directly.
					if (activity.player.isCrossfading()) {
						PlayerActivity.startSwitchTask(activity, false);
					} else {
						activity.player.pausePlayback();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case 1029:
				PlayerActivity.startSwitchTask(activity, true);
				break;
			case 1032:
				activity.setRequestedOrientation(ScrobbleParam.getMode());
				break;
			case 1034:
				PlayerActivity.displayMessage(activity, activity.getString(R.string.loading), Toast.LENGTH_LONG);
				PlayerActivity.selectMenuItem(activity, 1011);
				break;
			case 1035:
				PlayerActivity.doNothing();
				break;
			case 1036:
				PlayerActivity.openVersionInfo(activity);
				break;
			case 1101:
				try {
					// This is the full refresh. A RemoteException from any call skips the rest of
					// the case, including making rootLayout visible and starting the sync task.
					PlayerActivity.updateRepeatState(activity, activity.player.getPlayMode(), activity.player.getSavedPlayMode());
					PlayerActivity.updateShuffleButton(activity, activity.player.isShuffleEnabled());
					// Each set bit in arg1 skips the matching refresh.
					if (1 != (msg.arg1 & 1)) {
						PlayerActivity.updatePlayState(activity, activity.player.isPlaying());
					}
					if (2 != (msg.arg1 & 2)) {
						PlayerActivity.updateSongInfo(activity);
					}
					if (4 != (msg.arg1 & 4)) {
						int currentPos = activity.player.getPosition();
						activity.progressBar.setProgress(currentPos);
						activity.titleText.setText(PlayerActivity.formatPlaybackTime(activity, currentPos));
					}
					PlayerActivity.updateEqualizerToggle(activity);
					PlayerActivity.updatePitchToggle(activity);
					PlayerActivity.updateSpeedToggle(activity);
					// This runs after updateEqualizerToggle, so disabling the toggle overrides
					// whatever the refresh set.
					if (!activity.player.isEqualizerReady()) {
						activity.equalizerToggle.setEnabled(false);
					}
					// 1008 refreshes the library icon and 1027 starts the status check. Both are
					// queued on this handler, so they run after this message returns.
					sendEmptyMessage(1008);
					sendEmptyMessageDelayed(1027, 0L);
					activity.rootLayout.setVisibility(View.VISIBLE);
					PlayerActivity.startSyncTask(activity);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
    }
}
