/*
 * Builds the launcher activity of the app in a full host and dumps what it shows, as a manual
 * check rather than an assertion. It registers two tones, builds PlayerActivity from a launcher
 * intent, and waits up to 10 s for the root layout to become visible. It then idles 500 ms, prints
 * a header naming the activity and any activity it started, prints the visible view tree through
 * the recursive print, and finally stops the host.
 */
package com.beldazo.android.audioplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldazo.android.PlayerTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start: the program in the Robolectric host as Android would run it. MyApp is created, the
 * device holds two tones the media scanner has seen, the launcher activity (PlayerActivity) opens,
 * the app's own services answer their bind intents, the unlock app is not installed, and what the
 * player screen shows is printed once its onPlayerConnected has run. Not part of the test run:
 * mvn -B test -Dtest=StartHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {
  @Test
  public void start() {
    PlayerTestHost host = PlayerTestHost.install();
    File music = PlayerTestHost.musicDir("Music");
    for (int i = 1; i <= 2; i++) {
      // Stereo, 3 s, 44.1 kHz tones at 330 and 660 Hz (330·i), registered as tracks 1 and 2 with a
      // duration of 3000 ms.
      File tone = PlayerTestHost.toneWav(music, "tone" + i + ".wav", 3.0, 44100, 2, 330 * i);
      host.addToMediaStore(tone, "Tone " + i, "Host", "Tones", null, i, 3000);
    }
    // An explicit launcher intent, the same one a home screen would send for this activity.
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(host.app, PlayerActivity.class.getName());
    PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class, launch).setup().get();
    // The player screen makes its root layout visible, and the test waits for that.
    host.waitFor(() -> a.rootLayout.getVisibility() == View.VISIBLE, 10000);
    host.idle(500);
    // peek leaves the intent queued, so reporting the started activity does not consume it.
    Intent next = shadowOf(a).peekNextStartedActivity();
    System.out.println("== " + a.getClass().getSimpleName() + (next == null ? "" : " (started " + next.getComponent().getShortClassName() + ")"));
    print(a.getWindow().getDecorView(), "");
    host.stop();
  }

  private static void print(View v, String indent) {
    // An invisible or gone view is skipped together with its whole subtree.
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    // Views without an id (NO_ID is −1) get an empty name and are never printed themselves, though
    // their children still are.
    String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
    String what = null;
    // CompoundButton is a TextView, so it is tested first. That way checkable buttons print their
    // state as [on] or [off] instead of quoted text.
    if (v instanceof CompoundButton) {
      what = ((CompoundButton) v).getText() + (((CompoundButton) v).isChecked() ? " [on]" : " [off]");
    } else if (v instanceof TextView) {
      what = "\"" + ((TextView) v).getText() + "\"";
    } else if (v instanceof ProgressBar) {
      what = ((ProgressBar) v).getProgress() + "/" + ((ProgressBar) v).getMax();
    } else if (v instanceof ImageView) {
      // The resource id the drawable was created from. 0 means it was not made from a resource,
      // and prints as "(image)".
      int res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
      what = res > 0 ? "@" + v.getResources().getResourceEntryName(res) : "(image)";
    }
    if (what != null && !id.isEmpty()) {
      System.out.println(indent + id + ": " + what);
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        // Children are indented two more spaces only under a printed, named parent. Unnamed
        // containers add no depth.
        print(((ViewGroup) v).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
      }
    }
  }
}
