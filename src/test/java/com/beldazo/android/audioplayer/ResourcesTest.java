package com.beldazo.android.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context =
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_DeviceDefault);

  @Test
  public void everyLayoutInflates() throws Exception {
    LayoutInflater inflater = LayoutInflater.from(context);
    FrameLayout parent = new FrameLayout(context);
    int count = 0;
    for (Field f : R.layout.class.getFields()) {
      assertNotNull(f.getName(), inflater.inflate(f.getInt(null), parent, false));
      count++;
    }
    assertTrue(count >= 50);
  }

  @Test
  public void numericIdsKeepTheirTypesAndViews() {
    Resources r = context.getResources();
    int[] ids = {0x7f020000, 0x7f030015, 0x7f040000, 0x7f070015, 0x7f080034, 0x7f0a0003, 0x7f0c000f, 0x7f0d0003, 0x7f0e002d};
    String[] types = {"drawable", "layout", "anim", "style", "string", "integer", "bool", "menu", "id"};
    for (int i = 0; i < ids.length; i++) assertEquals(types[i], r.getResourceTypeName(ids[i]));
    assertEquals(R.id.close, 0x7f0e002d);
    assertEquals(R.string.title_add_to_playlist, 0x7f0800b4);
    // The band row (0x7F03000C) and the player screen (0x7F03001D) hold views of the classes the code casts to.
    View band = LayoutInflater.from(context).inflate(0x7f03000c, null);
    assertTrue(band.findViewById(0x7f0e004a) instanceof SeekBar);
    assertTrue(band.findViewById(0x7f0e0048) instanceof TextView);
    View player = LayoutInflater.from(context).inflate(0x7f03001d, null);
    assertTrue(player.findViewById(R.id.playerButtonSpeed) instanceof ToggleButton);
  }

  @Test
  public void formatStringsTakeTheArgumentsTheCodePasses() {
    assertEquals("Playlist 3", String.format(Locale.US, context.getString(0x7f0800b7), 3));
    assertEquals("4 songs added to Mix", String.format(Locale.US, context.getString(0x7f0800cc), 4, "Mix"));
    // The setting dialog's numeric key is the headset sub-option's preference key.
    assertEquals(context.getString(R.string.pref_headset_fade_preference), context.getString(0x7f08004a));
  }
}
