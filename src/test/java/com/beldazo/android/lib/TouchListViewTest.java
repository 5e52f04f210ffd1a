/*
 * Checks TouchListView's long-press drag on a laid-out four-row list. The drag helper presses a
 * row, waits past the long-press timeout, and releases at a chosen x and row. The drop and remove
 * listeners only record their events, so the adapter never changes, and each drag sees the same
 * rows a, b, c, d.
 */
package com.beldazo.android.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchListViewTest {
  /**
   * Log of drop and remove callbacks, in the order they fired.
   */
  private final List<String> events = new ArrayList<String>();
  private TouchListView list;

  private void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Down time and event time are equal and meta state is 0. Only the action and the coordinates
    // matter to the list.
    list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  /** Presses on row, holds it past the long-press time, then releases at (x, over row to). */
  private void drag(int row, float x, int to) {
    // Rows are found through getChildAt, which needs the explicit measure and layout in the test.
    View from = list.getChildAt(row);
    touch(MotionEvent.ACTION_DOWN, 10, from.getTop() + 5);
    // Advancing the paused main looper 200 ms past the long-press timeout makes the long press
    // fire before the release.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
    touch(MotionEvent.ACTION_UP, x, list.getChildAt(to).getTop() + 5);
  }

  @Test
  public void longPressAndReleaseMovesOrRemovesTheRow() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    list = new TouchListView(activity);
    list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
        new ArrayList<String>(Arrays.asList("a", "b", "c", "d"))));
    // from and to are row positions, so a drag from row 1 to row 3 records "drop 1>3".
    list.setDropListener((from, to) -> events.add("drop " + from + ">" + to));
    list.setRemoveListener(which -> events.add("remove " + which));
    activity.setContentView(list);
    // The list is measured and laid out at 480x800 by hand, so child views exist and have real
    // tops before any touch is sent.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);

    // Moving the row to row 3 near the left edge counts as a move.
    drag(1, 12, 3);
    // Releasing on the same row near the right edge, at x 400 of 480, counts as a remove rather
    // than a move.
    drag(0, 400, 0);
    // Releasing on the same row near the left edge produces no event, as the assertion below
    // shows.
    drag(2, 10, 2);
    assertEquals(Arrays.asList("drop 1>3", "remove 0"), events);
  }
}
