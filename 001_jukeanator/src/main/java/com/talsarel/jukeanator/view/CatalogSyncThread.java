/*
 * Syncs the local CD catalog with a remote master list in both directions, on its own thread.
 * After a 30-second pause it maps each local CD's path, relative to the scan path, to its
 * song-names hash, then downloads the master list. For every master CD whose hash differs or is
 * absent locally, it fetches metadata, cover and songs, and marks for deletion on exit any local
 * songs the master lacks. It then uploads local CDs the master lacks, skipping songs just marked
 * for deletion. Karaoke and video folders are excluded in both directions, and a time-limited run
 * restricts each phase to certain hours.
 */
package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.utils.HttpCacheMgr;
import com.talsarel.jukeanator.utils.UploadMgr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CatalogSyncThread extends Thread {
	/**
	 * When true, downloads proceed only at hours 5 and 6, and uploads only at hours 3 to 6.
	 */
	final boolean timeLimited;
	final MP3Jukeboxx owner;
	CatalogSyncThread(MP3Jukeboxx jukeboxx, String name, boolean timeLimited) {
		super(name);
		this.owner = jukeboxx;
		this.timeLimited = timeLimited;
	}

	public final void run() {
		try {
			int scanPathLength = MP3Jukeboxx.scanPaths.length();
			// The whole sync runs only when the scan path string is exactly 8 characters long;
			// otherwise run returns at once.
			if (scanPathLength == 8) {
				List deletedSongs = new ArrayList();

				try {
					// Waits 30 seconds before reading the CD list; an interrupt is printed and the
					// sync continues.
					Thread.sleep(30000L);
				} catch (Exception e) {
					e.printStackTrace();
				}

				List cdList = MP3Jukeboxx.mp3Jukeboxx.getCdList();
				int cdCount = cdList.size();
				Map localHashes = new HashMap();

				for (int i = 0; i < cdCount; ++i) {
					TreeMgr.CDEntry entry = (TreeMgr.CDEntry) cdList.get(i);
					// Keys are CD paths with the scan path prefix cut off, so they can be matched
					// against the master's relative paths.
					localHashes.put(entry.getCdPath().substring(scanPathLength), entry.getSongNamesHashCode());
				}

				boolean forceDownload = true;
				String masterListPath = MP3Jukeboxx.dataDir + "/" + MP3Jukeboxx.SONGLIST_FILENAME + "_MASTER";
				String masterListUrl = "http://" + MP3Jukeboxx.remoteDataSourceUrl + "/" + "JukeANator.DAT";
				// Because forceDownload is true, the master list is fetched again on every run. If
				// the download reports failure, nothing else happens.
				if (HttpCacheMgr.getInstance().downloadFile(masterListUrl, masterListPath, forceDownload)) {
					ArrayList masterList = TreeMgr.readTree(masterListPath);
					int changed = 0;
					int numDownloaded = 0;
					int numUploaded = 0;
					int masterCount = masterList.size();
					Map masterHashes = new HashMap();

					// Download albums whose song list differs from the master
					for (int i = 0; i < masterCount; ++i) {
						TreeMgr.CDEntry masterEntry = (TreeMgr.CDEntry) masterList.get(i);
						// Master paths drop their first two characters to form the key looked up
						// in localHashes.
						String cdPath = masterEntry.getCdPath().substring(2);
						masterHashes.put(cdPath, masterEntry.getSongNamesHashCode());
						String localHash = (String) localHashes.get(cdPath);
						// masterHash is read straight after the put, so it is this entry's own
						// hash. The download branch is taken when the local hash is missing or
						// differs.
						String masterHash = (String) masterHashes.get(cdPath);
						if ((localHash == null || masterHash == null || !localHash.equals(masterHash))
								&& !cdPath.startsWith(File.separator + "karaoke") && !cdPath.startsWith(File.separator + "Karaoke")
								&& !cdPath.startsWith(File.separator + "videos") && !cdPath.startsWith(File.separator + "Videos")) {
							// Calendar field 11 is HOUR_OF_DAY, so a time-limited run skips every
							// hour up to 4 and from 7 on. For example, a run at 5:30 downloads,
							// while a run at 7:00 only logs.
							if (this.timeLimited && (Calendar.getInstance().get(11) <= 4 || Calendar.getInstance().get(11) >= 7)) {
								MP3Jukeboxx.trace("Ignoring from master: " + cdPath + " isTimeLimited: " + this.timeLimited + " hourOfDay: " + Calendar.getInstance().get(11));
							} else if (!isInside(MP3Jukeboxx.scanPaths, MP3Jukeboxx.scanPaths + cdPath)) {
								MP3Jukeboxx.trace("Ignoring from master, outside scan path: " + cdPath);
							} else {
								MP3Jukeboxx.trace("Downloading from master: " + cdPath);
								changed = 1;
								// The master's age is converted once, passed to each file
								// download, and set on the cover path.
								long ageMillis = TreeMgr.calculateJavaEpochAgeInMillis((short) masterEntry.getAge());
								boolean forceFileDownload = false;
								String metadataUrl = masterEntry.getRemotePath() + "/" + ".metadata";
								String metadataPath = MP3Jukeboxx.scanPaths + cdPath + ".metadata";
								if (isInside(MP3Jukeboxx.scanPaths, metadataPath)) {
									HttpCacheMgr.getInstance().downloadFile(metadataUrl, metadataPath, forceFileDownload, ageMillis);
								}
								String coverUrl = masterEntry.getRemotePath() + "/" + "cover.jpg";
								String coverPath = MP3Jukeboxx.scanPaths + cdPath + "cover.jpg";
								if (isInside(MP3Jukeboxx.scanPaths, coverPath)) {
									HttpCacheMgr.getInstance().downloadFile(coverUrl, coverPath, forceFileDownload, ageMillis);
								}
								TreeMgr.setAge((short) masterEntry.getAge(), coverPath);
								List songs = masterEntry.getSongsAsList();
								Set songNames = new HashSet();
								int songCount = songs.size();

								// Each song name is collected so the directory pass below can find
								// local files the master does not list. numDownloaded counts only
								// downloads that report success.
								for (int j = 0; j < songCount; ++j) {
									TreeMgr.PlayListEntry song = (TreeMgr.PlayListEntry) songs.get(j);
									String songName = song.toString();
									songNames.add(songName);
									String songUrl = song.getRemotePath() + "/" + TreeMgr.urlClean(song.toString());
									String songPath = MP3Jukeboxx.scanPaths + cdPath + songName;
									if (isInside(MP3Jukeboxx.scanPaths, songPath)
											&& HttpCacheMgr.getInstance().downloadFile(songUrl, songPath, forceFileDownload, ageMillis)) {
										++numDownloaded;
									}
								}

								File[] files = (new File(MP3Jukeboxx.scanPaths + cdPath)).listFiles();

								// listFiles returns null when the folder is missing or unreadable,
								// and the loop condition handles that case.
								for (int j = 0; files != null && j < files.length; ++j) {
									File file = files[j];
									boolean known = songNames.contains(file.getName());
									boolean isCover = file.getName().endsWith("cover.jpg");
									boolean isMetadata = file.getName().endsWith(".metadata");
									boolean isSong = TreeMgr.isPlayListEntry(file);
									// Only playable entries the master does not name are removed,
									// and deleteOnExit defers the removal until the JVM exits.
									// Their names go into deletedSongs so the upload phase skips
									// them.
									if (!known && !isCover && !isMetadata && isSong) {
										deletedSongs.add(file.getName());
										file.deleteOnExit();
										MP3Jukeboxx.trace("Deleting song that does not exist on master: " + file.getAbsolutePath());
									}
								}
							}
						}
					}

					if (changed != 0) {
						MP3Jukeboxx.trace("numberSongsDownloaded: " + numDownloaded);
					}

					// Upload local albums that the master does not have
					for (int i = 0; i < cdCount; ++i) {
						TreeMgr.CDEntry localEntry = (TreeMgr.CDEntry) cdList.get(i);
						String cdPath = localEntry.getCdPath().substring(scanPathLength);
						// A local CD is uploaded only when no master entry has its relative path.
						// In time-limited mode, this happens only between hours 3 and 6 inclusive.
						if ((String) masterHashes.get(cdPath) == null && !cdPath.startsWith(File.separator + "karaoke")
								&& !cdPath.startsWith(File.separator + "videos") && !cdPath.startsWith(File.separator + "Karaoke")
								&& !cdPath.startsWith(File.separator + "Videos")
								&& (!this.timeLimited || Calendar.getInstance().get(11) > 2 && Calendar.getInstance().get(11) < 7)) {
							changed = 1;
							String genre = localEntry.getGenre();
							String artist = localEntry.getArtist();
							String cdTitle = localEntry.getCDTitle();
							String cdDir;
							// File.separator is inserted before the CD path only when the scan
							// path does not already end in a backslash.
							if (MP3Jukeboxx.scanPaths.endsWith("\\")) {
								cdDir = MP3Jukeboxx.scanPaths + cdPath;
							} else {
								cdDir = MP3Jukeboxx.scanPaths + File.separator + cdPath;
							}

							List songs = localEntry.getSongsAsList();
							int songCount = songs.size();
							int uploadedForCd = 0;

							for (int j = 0; j < songCount; ++j) {
								String songName = ((TreeMgr.PlayListEntry) songs.get(j)).toString();
								String songPath = cdDir + songName;
								// deletedSongs holds bare file names, so a name marked in any
								// album blocks a song of that name in every album.
								if (!deletedSongs.contains(songName) && UploadMgr.getInstance().uploadFile(genre, artist, cdTitle, songName, songPath)) {
									++numUploaded;
									++uploadedForCd;
								}
							}

							// Metadata and cover are uploaded only when at least one song of the
							// CD uploaded, and their results are not counted.
							if (uploadedForCd > 0) {
								String metadataPath = cdDir + ".metadata";
								UploadMgr.getInstance().uploadFile(genre, artist, cdTitle, ".metadata", metadataPath);
								String coverPath = cdDir + "cover.jpg";
								UploadMgr.getInstance().uploadFile(genre, artist, cdTitle, "cover.jpg", coverPath);
							}
						}
					}

					if (changed != 0) {
						MP3Jukeboxx.trace("numSongsUploaded: " + numUploaded);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. With base /music, the path
	 * /music/../etc becomes /etc and fails. The base itself counts as inside, and an IOException
	 * counts as outside.
	 */
	private static boolean isInside(String base, String path) {
		try {
			String basePath = new File(base).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return target.equals(basePath) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
}
