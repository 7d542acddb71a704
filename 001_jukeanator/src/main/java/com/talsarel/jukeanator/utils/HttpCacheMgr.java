package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton low-priority worker that downloads queued files into the local cache. When the queue
 * is empty it prefetches cover art from coverList, and otherwise it sleeps.
 */
public class HttpCacheMgr extends Thread {
	protected boolean	stopRequested	= false;

	protected List		queue			= Collections.synchronizedList(new ArrayList());
	protected List		coverList;

	protected int coverIndex;

	protected long		bytesTransferred;

	protected long		startTime;

	protected long		elapsedTime;

	/**
	 * Creating the instance starts the worker thread as soon as the class is loaded.
	 */
	protected static	HttpCacheMgr	instance = new HttpCacheMgr();
	
	// reused string buffer for building local paths
	protected StringBuffer sb = new StringBuffer(256);
	
	private HttpCacheMgr() {
		super("Juke-HttpCacheWorker");
		setPriority(Thread.MIN_PRIORITY);
		start();
	};
	
	public static HttpCacheMgr getInstance() {
		return instance;
	}

	public void prefetchCoverArt(List list) {
		this.coverList = list;
	}

	public synchronized void stopThread() {
		stopRequested = true;
	}

	public long getBytesTransferred() {
		return bytesTransferred;
	}

	public long getStartTime() {
		return startTime;
	}

	public void downloadCDAsynchronously(TreeMgr.CDEntry cdEntry) {
		downloadCoverArtAsynchronously(cdEntry);
		downloadMetadataAsynchronously(cdEntry);
		TreeMgr.PlayListEntry[] entries = cdEntry.getSongList();
		for (int i = 0; i < entries.length; i++) {
			downloadSongAsynchronously(entries[i]);
		}
	}

	public void downloadSongAsynchronously(TreeMgr.PlayListEntry songEntry) {
		String mp3Path = songEntry.getLocalMp3Path();
		String s = songEntry.getRemotePath() + "/"
				+ TreeMgr.urlClean(songEntry.toString());
		// Each queue item is {url, local path, song entry or null}. A null third element marks
		// cover art or metadata.
		Object[] o = new Object[3];
		o[0] = s;
		o[1] = mp3Path;
		o[2] = songEntry;
		queue.add(o);
	}

	public void downloadCoverArtAsynchronously(TreeMgr.CDEntry cdEntry) {
		String s = cdEntry.getRemotePath() + "/cover.jpg";
		Object[] o = new Object[3];
		o[0] = s;
		o[1] = cdEntry.getCoverImagePath();
		o[2] = null;
		queue.add(o);
	}

	public void downloadMetadataAsynchronously(TreeMgr.CDEntry cdEntry) {
		String s = cdEntry.getRemotePath() + "/.metadata";
		Object[] o = new Object[3];
		o[0] = s;
		o[1] = cdEntry.getMetadataPath();
		o[2] = null;
		queue.add(o);
	}

	/**
	 * Download the cover art
	 * @param cdEntry the CD whose cover art is fetched
	 * @param coverPath local path to store the image at
	 * @return true if cover art was downloaded, false otherwise
	 */
	public boolean downloadCoverArt(CDEntry cdEntry, String coverPath) {
		boolean retval = false;
		try {
			File file = new File(coverPath);
			// An existing file is never downloaded again.
			if (!file.exists()) {
				String s = cdEntry.getRemotePath();
				retval = downloadToFile(s + "/cover.jpg", coverPath, "downloadCoverArt()");
			}
		} catch (Throwable t) {
			MP3Jukeboxx.trace("Could not download cover art: [" + coverPath + "], error: " + t);
		}
		return retval;
	}
	
	/**
	 * Download the metadata
	 * @param cdEntry the CD whose metadata is fetched
	 * @param metadataPath local path to store the metadata at
	 * @return true if metadata was downloaded, false otherwise
	 */
	public boolean downloadMetadata(CDEntry cdEntry, String metadataPath) {
		boolean retval = false;
		try {
			File theFile = new File(metadataPath);
			if (!theFile.exists()) {
				String s = cdEntry.getRemotePath();
				retval = downloadToFile(s + "/.metadata", metadataPath, "downloadMetadata()");
			}
		} catch (Throwable t) {
			MP3Jukeboxx.trace("Could not download metadata: [" + metadataPath + "], error: " + t);
		}
		return retval;
	}
	
	/**
	 * Download a file to the specified path.
	 * @see #downloadFile(String, String, boolean)
	 * @param urlString remote location
	 * @param localFilePath local destination
	 * @return true if the file was downloaded, false otherwise
	 */
	public boolean downloadFile(String urlString, String localFilePath) {
		return downloadFile(urlString, localFilePath, false);
	}
	
	/**
	 * Download a file to the specified path. 
	 * @param urlString remote location
	 * @param localFilePath local destination
	 * @param overwrite boolean, true to overwrite if the file exists, false to not overwrite
	 * @return true if the file was downloaded, false otherwise
	 */
	public boolean downloadFile(String urlString, String localFilePath, boolean overwrite) {
		return downloadFile(urlString, localFilePath, overwrite, 0l);
	}

	/**
	 * Download a file to the specified path and mark it with the specified timestamp. 
	 * @param urlString remote location
	 * @param localFilePath local destination
	 * @param overwrite true to overwrite an existing file
	 * @param timestamp last-modified time to set, ignored if not positive
	 * @return true if the file was downloaded, false otherwise
	 */
	public boolean downloadFile(String urlString, String localFilePath, boolean overwrite, long timestamp) {
		boolean retval = false;
		try {
			File file = new File(localFilePath);
			if (overwrite || !file.exists()) {
				retval = downloadToFile(urlString, localFilePath, "downloadFile()");
				// The timestamp is applied even when the download threw, but only if the file
				// exists, because setLastModified fails on a missing file.
				if (timestamp > 0) {
					file.setLastModified(timestamp);
				}
			}
		} catch (Throwable t) {
			MP3Jukeboxx.trace("Could not download file: [" + localFilePath + "], error: " + t);
		}
		return retval;
	}
	
	/**
	 * Main thread swizzle
	 */
	public void run() {
		while (!stopRequested) {
			Object o[] = null;
			try {
				// While PlayerMgr.bLockOnQueue is set, queued downloads wait and only cover
				// prefetch or sleeping runs.
				if (queue.size() > 0 && !PlayerMgr.bLockOnQueue) {
					o = (Object[]) queue.remove(0);
					String urlPath = o[0].toString();
					String mp3Path = o[1].toString();
					TreeMgr.PlayListEntry songEntry = (TreeMgr.PlayListEntry) o[2];

					File theFile = new File(mp3Path);
					if (!theFile.exists()) {
						// Cover and metadata items are fetched directly. A song whose download is
						// already in progress is dropped from the queue without being fetched.
						if ((songEntry == null)
								|| songEntry.isDownloadInProgress()) {
						if (songEntry == null) {
								downloadToFile(urlPath, mp3Path, queue.size() + " - download thread: run-2()");
							}
							continue;
						}
						songEntry.setDownloadStarted();
						CDEntry cdEntry = songEntry.getParentCd();
						// The cover and metadata files are stamped with a time derived from the
						// CD's age, as the song file is below.
						long javaEpocTime = TreeMgr.calculateJavaEpochAgeInMillis((short) cdEntry.getAge());

						sb.setLength(0);
						cdEntry.getCoverImagePath(sb);
						String coverPath = sb.toString();
						File coverFile = new File(coverPath);
						if (!coverFile.exists()) {
							downloadCoverArt(cdEntry, coverPath);
						}
						if (coverFile.exists()) {
							coverFile.setLastModified(javaEpocTime);
						}
						
						sb.setLength(0);
						cdEntry.getMetadataPath(sb);
						String metadataPath = sb.toString();
						File metadataFile = new File(metadataPath);
						if (!metadataFile.exists()) {
							downloadMetadata(cdEntry, metadataPath);
						}
						if (metadataFile.exists()) {
							metadataFile.setLastModified(javaEpocTime);
						}
						
						try {
							downloadToFile(urlPath, mp3Path, queue.size() + " - download thread: run-1()");
						} catch (IllegalStateException e) {
							// A failed download is cancelled, as the Stop button does, so the song
							// can be queued again; the catch below logs it.
							songEntry.cancelDownload();
							throw e;
						}
						songEntry.setDownloadFinished();
						if (new File(mp3Path).exists()) {
							theFile.setLastModified(javaEpocTime);
						}
					}
				} else {
					// Prefetch takes one cover per pass, so new queue items are checked between
					// covers.
					if (coverList != null && coverIndex < coverList.size()) {
						CDEntry cd = (CDEntry) coverList.get(coverIndex);
						coverIndex++;
						sb.setLength(0);
						cd.getCoverImagePath(sb);
						String coverPath = sb.toString();
						File coverFile = new File(coverPath);
						if (!coverFile.exists()) {
							downloadCoverArt(cd, coverPath);
						}
					} else {
						Thread.sleep(1000);
					}
				}
			} catch (Exception e) {
				MP3Jukeboxx.trace("General Exception occurred for cache thread.");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Throws IllegalStateException on any URL, connection or I/O failure rather than returning
	 * false. The return value is therefore only ever true.
	 */
	protected boolean downloadToFile(String urlPath, String localFilePath, String logMsg) {
		boolean retval = false;
		// The path is normalized to '/' so it can be split into directory tokens below.
		localFilePath = localFilePath.replace('\\', '/');
		
		MP3Jukeboxx.trace(logMsg + ": " + localFilePath);
		
		/*
		 * Form a URL
		 */
		URL url = null;
		try {
			String urls = urlPath;
			// Every data source except this demo host gets the serial number, when there is one, as a
			// URL-encoded query parameter.
			if (MP3Jukeboxx.sid != null && !MP3Jukeboxx.remoteDataSourceUrl.equals("www.musicbox.example/demo")) {
				urls = urls + "?serialNumber="
						+ URLEncoder.encode(MP3Jukeboxx.sid, "UTF-8");
			}
			url = new URL(urls);
		} catch (Exception e) {
			throw new IllegalStateException("Could not form URL with: "
					+ urlPath + ". error=" + e.getMessage());
		}
		
		/*
		 * Open a connection to the URL
		 */
		URLConnection urlc = null;
		
		try {
			urlc = url.openConnection();
		} catch (IOException ioe) {
			throw new IllegalStateException("Could not open URL connection: ["
					+ url + "], error=" + ioe.getMessage());
		}

		/*
		 * Get InputStream to read from that URL.
		 */
		InputStream						is		= null;
		BufferedInputStream	bis		= null;
		try {
			is = urlc.getInputStream();
			bis = new BufferedInputStream(is, MP3Jukeboxx.remoteDataSourceBuffer.intValue());
		} catch (IOException ioe) {
			throw new IllegalStateException(
					"Could not get URL input stream from: [" + url + "], error="
							+ ioe.getMessage());
		}
		
		/*
		 * Create the directories/dirs if not existing
		 */
		String[] tokens = StringUtils.split(localFilePath, '/');
		StringBuffer buf = new StringBuffer(128);
		buf.append(tokens[0]);
		buf.append(File.separator);
		File file = new File(buf.toString());
		if (!file.exists()) {
			file.mkdir();
		}
		for (int i = 1; i < tokens.length-1; i++) {
			buf.append(tokens[i]);
			buf.append(File.separator);
			File file2 = new File(buf.toString());
			if (!file2.exists()) {
				file2.mkdir();
			}
		}

		/*
		 * Create an OutputStream to save it to.
		 */
		FileOutputStream																fos		= null;
		BufferedOutputStream														bos		= null;

		startTime = System.currentTimeMillis();
		try {
			fos = new FileOutputStream(localFilePath);
			bos = new BufferedOutputStream(fos, MP3Jukeboxx.remoteDataSourceBuffer.intValue());

			int c = 0;
			while (c != -1) {
				c = bis.read();
				if (c != -1) {

					bos.write(c);
					// bytesTransferred is a running total across all downloads and is never reset.
					bytesTransferred++;

				}
			}
			elapsedTime = System.currentTimeMillis() - startTime;
			retval = true;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new IllegalStateException(
					"Could not get URL input stream from: [" + url + "], error="
							+ ioe.getMessage());
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception ignore) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ignore) {
				}
			}
			if (!retval) {
				new File(localFilePath).delete();
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception ignore) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignore) {
				}
			}
		}
		
		return retval;
	}
}
