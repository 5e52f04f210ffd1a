package scratch;
import android.content.*; import android.database.Cursor; import android.net.Uri; import android.provider.MediaStore;
import org.junit.*; import org.junit.runner.RunWith; import org.robolectric.*;
import com.beldazo.android.stubs.MediaStoreProvider;
@RunWith(RobolectricTestRunner.class)
public class ProviderScratchTest {
  @Test public void t() {
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
    MediaStoreProvider.addTrack(r, "/sdcard/Music/a/1.mp3", "One", "Art", "Alb", "Rock", 1, 1000);
    MediaStoreProvider.addTrack(r, "/sdcard/Music/a/2.mp3", "Two", "Art", "Alb", "Rock", 2, 1000);
    MediaStoreProvider.addTrack(r, "/sdcard/Music/b/3.ogg", "Three", "Bob", "B2", "Jazz", 1001, 1000);
    Cursor c = r.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"DISTINCT album","album_id"}, "( _data like '%.mp3' OR _data like '%.ogg' ) AND ( is_music=1 ) AND ( _data like '/%' )", null, "album ASC");
    while (c.moveToNext()) System.out.println("ALB " + c.getString(0)+" "+c.getString(1)+" "+c.getColumnName(0));
    Cursor g = r.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, new String[]{"_id","name"}, null, null, "name ASC");
    while (g.moveToNext()) { System.out.println("GEN "+g.getString(0)+" "+g.getString(1));
      Cursor m = r.query(Uri.parse(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI+"/"+g.getString(0)+"/members"), new String[]{"_id","title","_data"}, "( is_music=1 ) AND _data like ?", new String[]{"%"}, "title ASC");
      while (m.moveToNext()) System.out.println("  MEM "+m.getString(0)+" "+m.getString(1)); }
    Cursor a = r.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{"DISTINCT album_art"}, "_id=?", new String[]{"1"}, null);
    System.out.println("ART rows "+a.getCount());
    System.out.println("DEL "+r.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data='/sdcard/Music/a/1.mp3'", null));
  }
}
