package com.beldazo.android.data;

import android.content.Context;
import android.database.Cursor;

import com.beldazo.android.audioplayer.FilerActivity;
import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.util.AudioFileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * M3U8 file management
 */
public final class PlaylistStore {

  private Context context;

  /**
   * Where playlist files are located.
   */
  private String directory;

  /**
   * Playlist names passed to the other methods leave out the ".m3u8" extension, which is added
   * against dir.
   */
  public PlaylistStore(Context ctx, String dir) {
    context = ctx;
    directory = dir;
  }

  /**
   * Get next filename to use.  The name will not contain file extension and will be suitable for use in UI
   */
  public final String nextPlaylistName() {
    // playlist name format string resource
    String nameFormat = context.getString(R.string.playlist_name_format);
    // Tries 1, 2, 3 and so on, returning the first name with no file yet. The name is not
    // reserved; the file appears only when a track is appended.
    for (int i=1; true; i++) {
      String name = String.format(MyApp.getLocale(), nameFormat, i) ;
      if (!new File(directory, name + ".m3u8").exists()) {
        return name;
      }
    }
  }

  /**
   * Append path to playlist.
   */
  public final void appendToPlaylist(String playlist, String path) {
    // open file
    File file = new File(directory, playlist + ".m3u8");

    // Append mode creates the file if it is missing, so the first append creates the playlist.
    // Failures are only logged and the caller is not told.
    // write track to file
    try (FileOutputStream fos = new FileOutputStream(file, true); // append mode
         BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos))) {
      bw.write(path);
      bw.newLine();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Add all tracks found in an album to the playlist.  Note that this method does not check for duplicates!
   *
   * @param playlist name of playlist, like from {@link #nextPlaylistName()}
   * @return how many tracks were added
   */
	public final int addAlbumTracks(String playlist, String albumID)
	{
    // read album songs
    List songList = new MusicLibrary(context, MyApp.getStorageRoot()).listTracksInAlbum(albumID);

    // write all songs to playlist file
    int count = songList.size();
    // Opens and closes the file once per track. The returned count is the list size, even if some
    // writes failed.
    for (int i = 0; i < count; i++) {
      appendToPlaylist(playlist, ((AlbumTrack) songList.get(i)).path);
    }
    return count;
  }

  /**
   * Add all tracks found for an artist to playlist.  Note that this method does not check for duplicates!
   *
   * @return how many tracks were added
   */
	public final int addArtistTracks(String playlist, String artistName)
	{
		// Tracks are appended in title order and are limited to the root.
		MusicLibrary library = new MusicLibrary(context, MyApp.getStorageRoot());
		int count = 0;
		Cursor cursor = library.queryTracksByArtist(artistName);
		if (cursor != null) {
			int colPath = cursor.getColumnIndex("_data");
			while (cursor.moveToNext()) {
				appendToPlaylist(playlist, cursor.getString(colPath));
				count++;
			}
			cursor.close();
		}
		return count;
	}

  /**
   * Add all tracks of a genre to playlist
   *
   * @param playlist file name
   * @param genreID Genre ID to add.  This is string coming from the database
   * @return How many tracks were added
   */
	public final int addGenreTracks(String playlist, String genreID) {
		// Adds the genre's member tracks in title order, limited to the root and the three
		// extensions.
		MusicLibrary library = new MusicLibrary(context, MyApp.getStorageRoot());
		int count = 0;
		Cursor cursor = library.queryTracksByGenre(genreID);
		if (cursor != null) {
			int colPath = cursor.getColumnIndex("_data");
			while (cursor.moveToNext()) {
				appendToPlaylist(playlist, cursor.getString(colPath));
				count++;
			}
			cursor.close();
		}
    return count;
  }

  /** 
   * Add all tracks in specified path (and all subfolders) to playlist file.  Only supported audio formats
   * will be added; eg, pictures or text files will be ignored.
   */
  public final int addDirectoryTracks(String playlist, String dirPath) {
    // Returns 0 for a null path, or when listFiles returns null (not a directory, or an I/O
    // error).
    if (dirPath == null) {
      return 0;
    }

    File dir = new File(dirPath);
    File[] files = dir.listFiles();
    if (files == null) {
      return 0;
    }

    List<String> trackList = new ArrayList<String>();
    int count = 0;
    for (int i=0; i<files.length; i++) {
      // Hidden folders are skipped too, so nothing under them is visited.
      if (files[i].getName().startsWith(".")) {
        // skip hidden files and folders
        continue;
      }
      if (files[i].isDirectory()) {
        // Subfolders are written as soon as they are met, so their tracks come before this
        // folder's own files. Only the files within one folder are sorted.
        count += addDirectoryTracks(playlist, files[i].getPath());
      } else {
        if (AudioFileUtil.isSupportedFile(files[i])) {
          // don't add yet, we still need to sort all tracks first
          trackList.add(files[i].getPath());
        }
      }
    }

    // sort track names
    AudioFileUtil.sortByName(trackList);

    // add all tracks to playlist file
    for (int i=0; i<trackList.size(); i++) {
      String trackName = trackList.get(i);
      appendToPlaylist(playlist, trackName);
      count++;
    }
    return count;
  }

  /**
   * Whether a track already exists in playlist.
   */
  public final boolean containsTrack(String playlist, String path) {
    // Compares whole lines exactly, with no path resolution. A missing file or a read error gives
    // false.
    boolean found = false;
    File file = new File(directory, playlist + ".m3u8");
    if (file.exists() == false) {
      return false;
    }
    try (FileInputStream fis = new FileInputStream(file);
         BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
      String line = null;
      while ((line = reader.readLine()) != null) {
        if (path.equals(line)) {
          found = true;
          break;
        }
      }
    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return found;
  }

  /**
   * Read all tracks from m3u file and return them as list of string (each string is a path to a track).
   */
  public final List readPlaylist(String name) {
    // A missing file gives an empty list. Every line is returned as an entry, including blank
    // lines and any "#" lines.
    List playlist = new ArrayList();
    File file = new File(directory, name + ".m3u8");
    if (file.exists() == false) {
      return playlist;
    }
    try (FileInputStream fis = new FileInputStream(file);
         BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
      String line = null;
      while ((line = reader.readLine()) != null) {
        playlist.add(line);
      }
    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return playlist;
  }

  /**
   * Overwrite m3u file with all tracks, one path per line.
   */
  public final void writePlaylist(String name, List items) {
    // Truncates the file, so an empty list leaves an empty playlist. Each item must be a String.
    File file = new File(directory, name + ".m3u8");
    try (FileOutputStream fos = new FileOutputStream(file, false); // don't append
         BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos))) {
      for (int i=0; i<items.size(); i++) {
        String str = (String)items.get(i);
        bw.write(str);
        bw.newLine();
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

	/**
	 * Returns null when playlistDir is null, missing or not a directory.
	 */
	public static File[] listPlaylistFiles(String playlistDir)
	{
    if (playlistDir == null) {
      return null;
    }
		File dir = new File(playlistDir);
		return !dir.exists() || !dir.isDirectory() ? null : dir.listFiles(FilerActivity.getFileFilter(".m3u8"));
	}

	public static boolean playlistExists(String playlistDir, String name)
	{
		return new File(playlistDir, name + ".m3u8").exists();
	}

}
