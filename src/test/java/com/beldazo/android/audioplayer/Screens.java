/*
 * Static helpers act on list rows and dialogs the way a user would. The dialog helpers idle the
 * main looper before and after acting, so the dialog is on screen first and its callbacks have run
 * afterwards. The dialog's list or text field is found with the depth-first find.
 */
package com.beldazo.android.audioplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

/** Test side: taps rows and answers the screens' dialogs as a user would. */
final class Screens {
  static View row(ListView lv, int pos) {
    // Builds a fresh row from the adapter with no view to reuse, rather than taking the child
    // currently on screen.
    return lv.getAdapter().getView(pos, null, lv);
  }

  static void tap(ListView lv, int pos) {
    // Passes the adapter's item id, so the click listener receives the same position and id that a
    // real tap delivers.
    lv.performItemClick(row(lv, pos), pos, lv.getItemIdAtPosition(pos));
  }

  static void press(ListView lv, int pos) {
    // Calls the long-click listener directly and skips the view's own press handling.
    lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, pos), pos, lv.getItemIdAtPosition(pos));
  }

  /** Chooses row which of the list dialog on screen. */
  static void choose(int which) {
    shadowOf(Looper.getMainLooper()).idle();
    ListView lv = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
    // Passes no view and uses the position as the id. This works for listeners that only read the
    // position.
    lv.performItemClick(null, which, which);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Types text into the input dialog on screen and presses its OK button. */
  static void enter(String text) {
    shadowOf(Looper.getMainLooper()).idle();
    Dialog d = ShadowDialog.getLatestDialog();
    find(d.getWindow().getDecorView(), EditText.class).setText(text);
    ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void confirm() {
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The names shown by the list dialog on screen. */
  static String items() {
    shadowOf(Looper.getMainLooper()).idle();
    ListView lv = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
    StringBuilder sb = new StringBuilder();
    // Joins the adapter items with '|'. A list of "a" and "b" gives "a|b", and an empty list gives
    // "".
    for (int i = 0; i < lv.getAdapter().getCount(); i++) sb.append(i == 0 ? "" : "|").append(lv.getAdapter().getItem(i));
    return sb.toString();
  }

  /**
   * A pre-order depth-first search that returns the first match, which may be the starting view
   * itself. It returns null when nothing in the tree has the type.
   */
  static <T extends View> T find(View v, Class<T> type) {
    if (type.isInstance(v)) return type.cast(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        T t = find(((ViewGroup) v).getChildAt(i), type);
        if (t != null) return t;
      }
    }
    return null;
  }
}
