package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.PopularTableModel;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.Exec;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

import uk.co.caprica.vlcj.runtime.windows.WindowsRuntimeUtil;

public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {	
		
	private boolean $He = false;
	protected PopularTableModel $Sf;
	private String $Wf = Res.getMessageText("POPULAR_COLUMN_PLAYS_PER_DAY");
	private String $Yf = Res.getMessageText("POPULAR_COLUMN_CD");	
	private JList $hg;
	private JCheckBox $Fg;
	private JSpinner $Ug;
	private JSpinner $Vg;
	private JCheckBox $Wg;
	private JCheckBox $Xg;
	private JCheckBox $Yg;
	private JCheckBox $Zg;
	private JCheckBox $0g;
	private JCheckBox $1g;
	private JCheckBox $2g;
	private JCheckBox $3g;
	private JCheckBox $4g;
	private JSpinner $5g;
	private JSpinner $6g;
	private JSpinner $7g;
	private JSpinner $8g;
	private JSpinner $9g;
	private JSpinner $ah;
	private JSpinner $bh;
	private JSpinner $ch;
	private JSpinner $dh;
	private JSpinner $eh;
	private JCheckBox $fh;
	private JCheckBox $gh;
	private JSpinner $hh;
	private JSpinner $ih;
	private JCheckBox $nh;
	private JSpinner $ph;
	private JButton $Si;

	private JButton $Ti;
	private JButton $7i;	
	protected JTextField $Mb;

	// jukebox system information
	public static Integer credits; 
	public PlayerMgr playerMgr;	
	private int $Tj = 1;
	protected long $Wj = System.currentTimeMillis();
	
	// the current and the next song to play (scheduled)
	public TreeMgr.PlayListEntry currentSong;
	public TreeMgr.PlayListEntry nextSong;	
	
	// Configurable parameters *********************
	// Enable veto button
	public static Boolean bEnableVetoBtn;
	// Credits needed to to veto a song
	public static Integer creditsPerVeto;
	// The number of songs to add to the Queue when the user clicks the "Quick Queue" button
	public static Integer numberToQueue;
	// Should we enable a duration of time during which random play is allowed
	public static Boolean bEnableRandomPlayDuration;
	// Hour to allow random play to start	
	public static Integer randomPlayDurationBegin;
	// Hour to stop allowing random play
	public static Integer randomPlayDurationEnd;
	// Should we allow 'random by genre' instead of just completely random?
	public static Boolean bRandomByGenre;	
	// Should we play explicit songs
	public static Boolean bPlayExplicitSongs;	
	// Time window to allow explicit lyrics
	public static Integer allowExplicitLyricsBegin;
	public static Integer allowExplicitLyricsEnd;
	public static String scanPaths;

	public static String songFontSize;
	public static final String osName;	
	public static String vlcLocation;
	public static String winampLocation;
	public static Boolean bEnableEnhancedKaraokeMode;
	
	public static String dataDir;
	
	/**
	 * The current song button validation logic
	 */
	private void $Ug() {	
		if (currentSong == null) {
			$Ti.setEnabled(false);
		} else {
			$Ti.setEnabled(true);
		}		
	}	
	
	/**
	 * The next song button validation logic
	 */
	private void $Vg() {	
		if (nextSong == null) {
			$7i.setEnabled(false);
		} else {
			$7i.setEnabled(true);
		}		
	}
	
	/**
	 * The Veto Button validation logic
	 */
	private void $Wg() {	
		// Veto needs a scheduled next song, the feature switch and enough credits; credits equal
		// to creditsPerVeto is enough.
		if ((nextSong != null) && (bEnableVetoBtn == true) && (credits >= creditsPerVeto)) { 
			$Si.setEnabled(true);
		} else if (bEnableEnhancedKaraokeMode == true) {
			$Si.setEnabled(true);  // the Veto Button is always enabled in Enhanced Karaoke Mode
		} else {
			$Si.setEnabled(false);
		}		
	}	
	
	// used for when a Song is vetoed
	public void decrementCredits(Integer amount) {
		// Nothing stops credits from going negative if amount exceeds the current balance; the
		// text field shows whatever results.
		credits = IntegerFactory.create(credits.intValue() - amount.intValue());	
		logInfo("Credits Decremented (Song Veto): " + amount);		
		$Mb.setText(credits.toString());		
	}
	
	private String $Xg(TreeMgr.CDEntry cdEntry) {
		StringBuffer buf = new StringBuffer();
		buf.append("{");
		buf.append("\"number\": \"");
		buf.append(cdEntry.getCDNumber().trim());
		buf.append("\",");
		
		buf.append("\"description\": \"");
		buf.append(cdEntry.getDescription());
		buf.append("\",");
		
		buf.append("\"coverArtPath\": \"");
		StringBuffer coverArtBuf = new StringBuffer();
		cdEntry.getCoverImagePath(coverArtBuf);
		// Cover art paths have the scan root replaced by "images/" and backslashes turned into
		// forward slashes, so a Windows path becomes a relative URL-style path.
		buf.append(coverArtBuf.toString().replace(scanPaths, "images/").replace("\\", "/"));
		buf.append("\",");
				
		buf.append("\"songs\": [");
		TreeMgr.PlayListEntry songs[] = cdEntry.getSongList();
		final int num = songs.length;
		for (int i = 0; i < num; i++) {
			buf.append($Yg(songs[i]));
			// Separator goes between elements only, never after the last; a zero-length song list
			// yields "songs": [].
			if (i < (num - 1)) {
				if (num > 1) {
					buf.append(", ");
				}
			}
		}		
		buf.append("]");
		buf.append("}");	
		return buf.toString();
	}
	
	private String $Yg(TreeMgr.PlayListEntry song) {
		StringBuffer buf = new StringBuffer();
		buf.append("{");
		buf.append("\"number\": \"");
		// A null song still yields a complete object with single-space values, so callers can pass
		// an empty slot without breaking the JSON.
		if (song != null) {
			buf.append(song.getCDNumber().trim());
			buf.append(song.getTrackNumAsString().trim());
		} else {
			buf.append(" ");
		}
		buf.append("\",");
		
		buf.append("\"name\": \"");
		if (song != null) {
			// Double quotes in artist and song names become single quotes so they do not end the
			// JSON string; other characters, including backslashes, and the genre field are
			// written as-is.
			buf.append(song.getArtist().replace("\"", "'"));
		} else {
			buf.append(" ");
		}	
		buf.append(" - ");
		if (song != null) {
			buf.append(song.getSong().replace("\"", "'"));
		} else {
			buf.append(" ");
		}	
		buf.append("\",");
		
		buf.append("\"genre\": \"");
		if (song != null) {
			buf.append(song.getGenre());
		} else {
			buf.append(" ");
		}
		buf.append("\",");		

		buf.append("\"numberTimesPlayed\": \"");
		if (song != null) {
			buf.append(song.getPaidCnt());
		} else {
			buf.append(" ");
		}
		buf.append("\"");		
		
		buf.append("}");	
		return buf.toString();
	}
	
	private String $Zg() {
		StringBuffer buf = new StringBuffer();
        // Returns a fragment that starts with a comma and has no braces; it is meant to be
        // appended inside an object that already has at least one field.
        buf.append(", ");
        buf.append("\"playerState\": \"");
        buf.append(playerMgr.getSongPlayerImpl().getStatusDescription());
        buf.append("\"");
        
		buf.append(", ");
        buf.append("\"playerVolume\": \"");
        buf.append(playerMgr.getVolume());
        buf.append("\"");
        
		return buf.toString();		
	}	
	
	private String $0g() {
		File file = new File(MP3Jukeboxx.dataDir);
		// Playlists are the files ending in ".pl" directly in the data directory; the "number" is
		// just the list index, and listFiles gives no particular order, so it can differ between
		// calls.
		File fileList[] = file.listFiles(new FilenameFilter() {
		    public boolean accept(File dir, String name) {		    	
		        return name.endsWith(".pl");
		    }
		});
		StringBuffer buf = new StringBuffer();
		buf.append("{\"playlists\": [");
		for (int i = 0; i < fileList.length; i++) {
			File f = fileList[i];
			buf.append("{");			
			buf.append("\"number\": \"");
			buf.append(i);
			buf.append("\",");
			
			buf.append("\"name\": \"");
			buf.append(f.getName());
			buf.append("\"");
			
			buf.append("}");
			if (i < (fileList.length - 1)) {
				if (fileList.length > 1) {
					buf.append(", ");
				}
			}
		}		
		buf.append("]}");
		return buf.toString();
	}			

	protected static java.awt.Font $1g() {
		// All font helpers parse songFontSize on every call; a non-numeric setting throws
		// NumberFormatException. Larger base sizes get smaller increments, e.g. base 20 gives 36,
		// base 16 gives 34, base 12 gives 32.
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize + 16);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 18);
		} else {
			retVal = getFontForFontSize(fontSize + 20);
		}
		return retVal;
	}

	protected static java.awt.Font $2g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize + 6);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 10);
		} else {
			retVal = getFontForFontSize(fontSize + 14);
		}
		return retVal;
	}

	protected static java.awt.Font $3g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize + 6);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 8);
		} else {
			retVal = getFontForFontSize(fontSize + 10);
		}
		return retVal;
	}
	
	protected static java.awt.Font $4g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize + 4);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 6);
		} else {
			retVal = getFontForFontSize(fontSize + 8);
		}
		return retVal;
	}

	protected static java.awt.Font $5g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize + 2);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 4);
		} else {
			retVal = getFontForFontSize(fontSize + 6);
		}
		return retVal;
	}

	protected static java.awt.Font $6g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			// Base 20 gives 19, base 16 gives 16, base 12 gives 13.
			retVal = getFontForFontSize(fontSize - 1);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize);
		} else {
			retVal = getFontForFontSize(fontSize + 1);
		}
		return retVal;
	}
	
	protected static java.awt.Font $7g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 1);
		} else {
			retVal = getFontForFontSize(fontSize + 2);
		}
		return retVal;
	}		
	
	protected static java.awt.Font $8g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			// Base 20 gives 16, base 16 gives 14, base 12 gives 11.
			retVal = getFontForFontSize(fontSize - 4);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize - 2);
		} else {
			retVal = getFontForFontSize(fontSize - 1);
		}
		return retVal;
	}	
	
	protected static java.awt.Font $9g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			// Base 20 gives 12, base 16 gives 10, base 12 gives 8.
			retVal = getFontForFontSize(fontSize - 8);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize - 6);
		} else {
			retVal = getFontForFontSize(fontSize - 4);
		}
		return retVal;
	}	
	
	protected static java.awt.Font $ah() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize - 2);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize - 1);
		} else {
			retVal = getFontForFontSize(fontSize);
		}
		return retVal;
	}	


	/**
	 * Updates the static settings and the matching spinner and checkbox so the two stay in step.
	 */
	public void setRandomSettings(Integer numberToQueue, Boolean randomByGenre) {
		MP3Jukeboxx.numberToQueue = numberToQueue;
		MP3Jukeboxx.bRandomByGenre = randomByGenre;
		((SpinnerNumberModel) $dh.getModel()).setValue(numberToQueue);
		$nh.setSelected(randomByGenre);
	}
	
	public static String getVlcLocation(String vlcLibraryLocation) {
		File location = new File(vlcLibraryLocation);
		// A configured path that exists is returned unchecked; only when it is missing are the
		// candidate folders searched.
		if (location.exists()) {
			return vlcLibraryLocation;
		} else {
			List<String> possibleLibraryLocations = new ArrayList<String>();
			possibleLibraryLocations.add(MP3Jukeboxx.vlcLocation);
			if (osName.startsWith("Windows")) {
				possibleLibraryLocations.add(WindowsRuntimeUtil.getVlcInstallDir());
				possibleLibraryLocations.add("C:/Program Files/VideoLAN/VLC");
				possibleLibraryLocations.add("C:/Program Files (x86)/VideoLAN/VLC");
			} else {
				if (osName.startsWith("Mac")) {
					possibleLibraryLocations.add("/Applications/VLC.app/Contents/MacOS/lib");
				} else { // Linux
					possibleLibraryLocations.add("/usr/lib");
					possibleLibraryLocations.add("/usr/local/lib");
					possibleLibraryLocations.add("/usr/bin");
					possibleLibraryLocations.add("/usr/bin/vlc");
				}
			}
			boolean foundMatch = false;
			String matchedPath = null;
			// Candidates are tried in list order and the first folder holding a file whose name
			// begins with "libvlc" or "vlc" wins; if none match, the original argument comes back
			// even though it does not exist.
			for (int i = 0; i < possibleLibraryLocations.size() && !foundMatch; i++) {
				String path = possibleLibraryLocations.get(i);
				if (path != null) {
					trace("getVlcLocation(): checking path for libvlc: [" + path + "].");
					location = new File(path);
					if (location.exists()) {
						File fileList[] = location.listFiles();
						// listFiles() is null for a plain file or an unreadable directory
						if (fileList != null) {
							for (int i2 = 0; i2 < fileList.length; i2++) {
								File f = fileList[i2];
								// The non-short-circuit | evaluates both startsWith calls; the
								// result is the same as ||.
								if ((f.getName().startsWith("libvlc")) | (f.getName().startsWith("vlc"))) {
									// match
									foundMatch = true;
									matchedPath = path;
									break;
								}
							}
						}
					}
				}
			}
			// return the first match (if there are multiple matches ...)
			if (matchedPath != null) {
				return matchedPath;
			}
		}
		return vlcLibraryLocation;
	}
	
	public static String getWinampLocation() {
		String winampExe = "";
		List<String> possibleLibraryLocations = new ArrayList<String>();
		// Only Windows has candidates; on other systems the list stays empty and the result is "".
		if (osName.startsWith("Windows")) {
			possibleLibraryLocations.add(MP3Jukeboxx.winampLocation);
			possibleLibraryLocations.add("C:/Program Files/Winamp/winamp.exe");
			possibleLibraryLocations.add("C:/Program Files (x86)/Winamp/winamp.exe");
			possibleLibraryLocations.add(MP3Jukeboxx.dataDir + "/winamp.exe");
		}
			boolean foundMatch = false;
			for (int i = 0; i < possibleLibraryLocations.size() && !foundMatch; i++) {
				String path = possibleLibraryLocations.get(i);
				if (path != null) {
					trace("getWinampLocation(): checking for winamp.exe: [" + path + "].");
					File location = new File(path);
					// A directory with the matching path does not count; the path must name an
					// existing file.
					if (location.exists() && location.isFile()) {
							// match
							foundMatch = true;
							winampExe = path;
							break;
					}
				}
			}
		// An empty string means no winamp.exe was found.
		return winampExe;
	}

	private boolean $bh() {
		// The global switch wins over the time window; the window is only consulted when explicit
		// songs are turned off.
		if (bPlayExplicitSongs == true)
			return true;
		
		int beginTime = allowExplicitLyricsBegin;
		int endTime = allowExplicitLyricsEnd;
		Calendar cal = Calendar.getInstance();
		int currentHour = cal.get(Calendar.HOUR_OF_DAY);
		// When begin equals end the window is treated as crossing midnight, so every hour
		// qualifies; begin 22, end 5 allows hours 22 to 23 and 0 to 4.
		boolean crossMidnight = beginTime >= endTime;
		boolean explicitAllowed = false;
		if (crossMidnight) {
			// like 10pm -> 5am
			if (currentHour >= beginTime) {
				explicitAllowed = true;
			} else if (currentHour < endTime)
				explicitAllowed = true;
		} else {
			// simple case where begin hour < end hour, like 4am - 9am
			if (currentHour >= beginTime && (currentHour < endTime))
				explicitAllowed = true;
		}
		return explicitAllowed;
	}
	
	private boolean $ch() {
		// default is to always allow random play
		if (bEnableRandomPlayDuration == false) {
			return true;
		}
		int beginTime = randomPlayDurationBegin;
		int endTime = randomPlayDurationEnd;
		Calendar cal = Calendar.getInstance();
		int currentHour = cal.get(Calendar.HOUR_OF_DAY);
		// Same hour-window rule as the explicit-lyrics check: begin equal to end allows random
		// play all day, and the end hour is exclusive (begin 4, end 9 allows 4 through 8).
		boolean crossMidnight = beginTime >= endTime;
		boolean explicitAllowed = false;
		if (crossMidnight) {
			// like 10pm -> 5am
			if (currentHour >= beginTime) {
				explicitAllowed = true;
			} else if (currentHour < endTime)
				explicitAllowed = true;
		} else {
			// simple case where begin hour < end hour, like 4am - 9am
			if (currentHour >= beginTime && (currentHour < endTime))
				explicitAllowed = true;
		}
		return explicitAllowed;
	}	
	
	/*
	 * The amount of time the jukebox has been idle
	 */
	public int calculateElapsedSilenceInMinutes() {
		int elapsedMinutes = 0;
		if (playerMgr.getStatus() == 0) {
			// Idle time only counts while the player status is 0; any other status reports 0. The
			// division truncates toward zero, so 119999 ms since the idle mark gives 1 minute.
			elapsedMinutes = (int) ((System.currentTimeMillis() - $Wj) / 60000.0);
		}
		return elapsedMinutes;
	}
	
	/*
	 * The amount of time the jukebox has been idle
	 */
	public int calculateElapsedSilenceInSeconds() {
		int elapsedSeconds = 0;
		if (playerMgr.getStatus() == 0) {
			// Same rule as the minute version: 0 unless the status is 0, and 2999 ms since the
			// idle mark gives 2 seconds.
			elapsedSeconds = (int) (((System.currentTimeMillis() - $Wj) / 1000.0));
		}
		return elapsedSeconds;
	}
	
	public String formatHour(int hour) {
		StringBuilder buf = new StringBuilder();
		// Hours 0 to 23 map to a 12-hour clock: 13 gives "1:00PM", 12 gives "12:00PM", 0 gives
		// "0:00AM".
		if (hour > 12) {
			buf.append(Integer.toString(hour-12, 10));
		} else {
			buf.append(Integer.toString(hour, 10));
		}
		buf.append(":00");
		if (hour >= 12) {
			buf.append("PM");
		} else {
			buf.append("AM");
		}
		return buf.toString();
	}
	
    public void unignore(String ignoreFileName) {
		try {
			// Removal goes through the DEL shell command, so it only works where that command
			// exists; the name is wrapped in quotes so paths with spaces stay one argument.
			String cmdStr =  "DEL \"" + ignoreFileName + "\"";
	        Exec command = new Exec();
	        command.runExec(cmdStr);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }      
    
    public void ignore(String ignoreFileName) {
		FileWriter file = null;
		BufferedWriter fileWriter = null;
		StringBuilder buff = null;
	 	buff = new StringBuilder();
		try {
			// The file's existence is what marks a CD as ignored; its text is only a note to the
			// user.
			file = new FileWriter(ignoreFileName);
			fileWriter = new BufferedWriter(file, 256);
			buff.append("Delete this file and re-scan in order to un-ignore this CD.");
			fileWriter.write(buff.toString(), 0, buff.length());
		} catch (Exception e) {
			trace("Could not ignore: " + ignoreFileName + ", error: " + e.getMessage());
		} finally {
    		try {
    			// Closing the BufferedWriter also closes the underlying FileWriter, so the second
    			// close acts on an already-closed stream; any exception it throws is swallowed by
    			// the empty catch.
    			if (fileWriter != null) {
    				fileWriter.flush();
    				fileWriter.close();
    				fileWriter = null;
    			}
    			if (file != null) {
    				file.flush();
    				file.close();
    				file = null;
    			}
    		} catch (Exception e) {    			
    		}										
		}
    }        

	// static accessors used by the inner classes
	static String $dh(MP3Jukeboxx jukeboxx, TreeMgr.PlayListEntry entry) {
		return jukeboxx.$Yg(entry);
	}

	static String $Dc(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$Zg();
	}

	static String $Ic(MP3Jukeboxx jukeboxx, TreeMgr.CDEntry entry) {
		return jukeboxx.$Xg(entry);
	}

	static String $Jc(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$0g();
	}

	static JSpinner $Kc(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$ph;
	}

	static int $Lc(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$Tj;
	}

	/**
	 * Sets the field and returns the same value, so a call can be used inside an expression the
	 * way an assignment can.
	 */
	static int $eh(MP3Jukeboxx jukeboxx, int value) {
		jukeboxx.$Tj = value;
		return value;
	}

	static boolean $Mc(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$He;
	}

	static boolean $fh(MP3Jukeboxx jukeboxx, boolean value) {
		jukeboxx.$He = value;
		return value;
	}

	static void $Nc(MP3Jukeboxx jukeboxx) {
		jukeboxx.$Sf();
	}

	static JList $Oc(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$hg;
	}

	static void $gh(MP3Jukeboxx jukeboxx, int value) {
		jukeboxx.$Wf(value);
	}

	static void $hh(MP3Jukeboxx jukeboxx, int value) {
		jukeboxx.$Yf(value);
	}

	static void $ih(MP3Jukeboxx jukeboxx, File file, int value) {
		jukeboxx.$Fg(file, value);
	}
	
}
