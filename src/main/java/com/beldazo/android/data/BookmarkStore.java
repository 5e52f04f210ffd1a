/*
 * Keeps bookmarks as one properties file each, named by id. add picks a free id from the clock and
 * writes the file, update rewrites an existing one, and delete removes it. listFiles and load read
 * the files back, and load returns null for a file it cannot parse.
 */
package com.beldazo.android.data;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Bookmarks as files "&lt;id&gt;.bmk" in one folder, one key=value property per field.
 */
public final class BookmarkStore {
  static final String SUFFIX = ".bmk";

  /**
   * Created only by add, so listFiles on a missing folder gets null from File.listFiles and
   * returns an empty list.
   */
  private final File dir;

  public BookmarkStore(String dir) {
    this.dir = new File(dir);
  }

  /** The bookmark files, oldest first. */
  public List<File> listFiles() {
    File[] files = dir.listFiles();
    List<File> list = new ArrayList<File>();
    if (files != null) {
      // File ordering compares path names, so ids with the same number of digits sort by value.
      Arrays.sort(files);
      for (File f : files) {
        if (f.getName().endsWith(SUFFIX)) list.add(f);
      }
    }
    return list;
  }

  /** The bookmark in file, or null when it can't be read. */
  public static Bookmark load(File file) {
    Properties p = new Properties();
    try {
      InputStream in = new FileInputStream(file);
      try {
        p.load(in);
      } finally {
        in.close();
      }
      Bookmark b = new Bookmark();
      String name = file.getName();
      // The id comes from the file name: 12345.bmk gives 12345. A name that is not a number throws
      // NumberFormatException, which is caught below.
      b.id = Long.parseLong(name.substring(0, name.length() - SUFFIX.length()));
      b.type = Integer.parseInt(p.getProperty("type", "0"));
      b.source = p.getProperty("source");
      b.title = p.getProperty("title");
      b.file = p.getProperty("file");
      b.trackNumber = Integer.parseInt(p.getProperty("trackNumber", "0"));
      b.position = Integer.parseInt(p.getProperty("position", "0"));
      b.seekTarget = Integer.parseInt(p.getProperty("seekTarget", "0"));
      // A missing source, title or file stays null, but a missing comment becomes an empty string,
      // so a null comment comes back as "".
      b.comment = p.getProperty("comment", "");
      b.autoSaved = Boolean.parseBoolean(p.getProperty("autoSaved"));
      return b;
    } catch (IOException | RuntimeException e) {
      Log.w("BookmarkStore", "unreadable bookmark " + file, e);
      return null;
    }
  }

  /** Stores a new bookmark and gives it its id. */
  public boolean add(Bookmark b) {
    dir.mkdirs();
    // Ids are clock milliseconds. If 1000.bmk already exists, the id becomes 1001, and so on until
    // the name is free.
    long id = System.currentTimeMillis();
    while (fileOf(id).exists()) id++;
    b.id = id;
    return write(b);
  }

  /** Rewrites a stored bookmark; false when it is not stored or can't be written. */
  public boolean update(Bookmark b) {
    // exists is checked first, so a bookmark that was never added never creates a file here.
    return fileOf(b.id).exists() && write(b);
  }

  public boolean delete(long id) {
    return fileOf(id).delete();
  }

  private File fileOf(long id) {
    return new File(dir, id + SUFFIX);
  }

  private boolean write(Bookmark b) {
    Properties p = new Properties();
    p.setProperty("type", String.valueOf(b.type));
    // Properties rejects null values, so null fields are left out of the file.
    if (b.source != null) p.setProperty("source", b.source);
    if (b.title != null) p.setProperty("title", b.title);
    if (b.file != null) p.setProperty("file", b.file);
    p.setProperty("trackNumber", String.valueOf(b.trackNumber));
    p.setProperty("position", String.valueOf(b.position));
    p.setProperty("seekTarget", String.valueOf(b.seekTarget));
    if (b.comment != null) p.setProperty("comment", b.comment);
    p.setProperty("autoSaved", String.valueOf(b.autoSaved));
    try {
      OutputStream out = new FileOutputStream(fileOf(b.id));
      try {
        p.store(out, null);
      } finally {
        out.close();
      }
      return true;
    } catch (IOException e) {
      Log.w("BookmarkStore", "can't write bookmark " + b.id, e);
      return false;
    }
  }
}
