/*
 * Walks the storage root once on a worker thread and collects the absolute paths of folders with
 * supported audio at any depth. The whole set is published with one write to the volatile folders
 * field. startCacheBuild and isBuilding keep builds to one at a time, and awaitBuild blocks until
 * the current one ends. clearCache drops the result but does not stop a running build, which
 * publishes again when it finishes. Readers copy the field into a local before use, so a
 * concurrent clear cannot turn it null partway through a call.
 */
package com.beldazo.android.util;

import android.util.Log;

import com.beldazo.android.audioplayer.MyApp;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The folders under the storage root that hold supported audio, in them or below them. Built on a
 * background thread like AlbumartCache; until a build ends, isReady is false and containsMusic
 * answers false.
 */
public final class MusicFolderCache {

	static volatile Set<String> folders = null;

	private static Thread buildThread = null;

	/** Starts at most one background build. */
	public static synchronized void startCacheBuild() {
		// The method is synchronized, so two callers cannot both see no running build and start
		// two.
		if (isBuilding()) return;
		buildThread = new Thread(new Runnable() {
			@Override
			public void run() {
				long buildStart = System.currentTimeMillis();
				// The set is filled privately and assigned whole, so readers never see a
				// half-built set.
				Set<String> found = new HashSet<String>();
				scan(new File(MyApp.getStorageRoot()), found);
				folders = found;
				Log.d("MusicFolderCache", "cache build time : " + (System.currentTimeMillis() - buildStart) + "ms");
			}
		});
		buildThread.start();
	}

	/** Adds dir to found when it or a folder below it holds a supported file. */
	static boolean scan(File dir, Set<String> found) {
		boolean music = false;
		// listFiles returns null for an unreadable folder, which then counts as having no music.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// Hidden entries are skipped whether file or folder, so everything under a
				// dot-folder is ignored.
				if (PathUtils.isHiddenEntry(dir.getPath(), file.getName())) continue;
				if (file.isDirectory()) {
					// The link test runs first and scan is not skipped once music is true. Every
					// non-link subfolder is walked, so /r/a/b/x.mp3 adds /r/a/b, /r/a and /r.
					// Links to folders are not followed, which stops a link back to an ancestor
					// from looping.
					if (!java.nio.file.Files.isSymbolicLink(file.toPath()) && scan(file, found)) music = true;
				} else if (AudioFileUtil.isSupportedFile(file)) {
					music = true;
				}
			}
		}
		if (music) found.add(dir.getAbsolutePath());
		return music;
	}

	public static void awaitBuild() {
		Thread thread = buildThread;
		// buildThread is read once into a local, so a new build started meanwhile does not change
		// which thread is joined.
		if (null != thread && thread.isAlive()) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isReady() {
		return null != folders;
	}

	/** True while a build is running. */
	public static boolean isBuilding() {
		return null != buildThread && buildThread.isAlive();
	}

	public static boolean containsMusic(File folder) {
		Set<String> set = folders;
		return null != set && set.contains(folder.getAbsolutePath());
	}

	public static void clearCache() {
		folders = null;
	}
}
