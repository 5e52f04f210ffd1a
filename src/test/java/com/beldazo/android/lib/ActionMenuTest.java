package com.beldazo.android.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActionMenuTest {
  private int chosen;

  @Test
  public void choosingAnItemClosesTheMenuAndReportsItsId() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ActionMenu menu = new ActionMenu(activity, value -> chosen = value);
    menu.addItem("Settings", 1010);
    menu.addItem("Equalizer", 1004);
    menu.build();
    menu.show();
    assertTrue(menu.isShowing());
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    dialog.getListView().performItemClick(null, 1, 1);
    assertEquals(1004, chosen);
    assertFalse(menu.isShowing());
  }
}
