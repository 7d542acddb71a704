package com.talsarel.jukeanator.player;

import com.talsarel.jukeanator.utils.ZipUtils;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class WinAmpMgr extends AbstractSongPlayer implements ISongPlayer {

    private static final String NATIVE_LIBRARY_NAME = "Amp";

    static {
	// The library is loaded once per class load; natives below are unusable until it succeeds.
	try {
	    System.loadLibrary(NATIVE_LIBRARY_NAME);
	} catch (Throwable t) {
	    try {
		// Fallback: strip a trailing separator from the data directory so the joined paths have no
		// doubled separator, e.g. "C:\data\" becomes "C:\data".
		String path = MP3Jukeboxx.dataDir;

		if (path.endsWith(File.separator)) {
		    path = MP3Jukeboxx.dataDir.substring(0,
			    MP3Jukeboxx.dataDir.length() - 1);
		}

		String oldPath = System.getProperty("java.library.path");
		// Prepends the data directory to java.library.path for anything reading the property
		// later; the explicit System.load below does not depend on it.
		System.setProperty("java.library.path", path + File.pathSeparator + oldPath);

		// Fall back to the library in the data directory
		String libPath = path + File.separator + NATIVE_LIBRARY_NAME + ".dll";

		MP3Jukeboxx.trace("Attempting to load library: " + libPath);

		System.load(libPath);

	    } catch (Throwable t2) {
		MP3Jukeboxx.logException(t2, null);
		// Without the native library no player method can run, so the process exits rather than
		// continuing half-initialized.
		System.exit(-1);
	    }
	}
    }

    public native int getWinAmpStatus();

    public native int clearWinAmpPlayList();

    public native int getWinAmpOutputTime();

    public native int setWinAmpJumpToTime(int numSeconds);

    public native int getWinAmpSongLength();

    public native int closeWinAmp();

    public native int pressPauseWinAmp();

    public native int pressStopWinAmp();

    public native int setWinAmpVolume(int numPercent);

    private Boolean hasBeenInitialized = false;

    private String _mp3Exec;

    private File winAmpExe;

    private int songLength;

    private int outputTime;
    
    protected JFrame secondDisplayFrame;
    
    private JPanel secondDisplayPanel;

    private ImageIcon secondDisplayImageIcon;

    private JLabel secondDisplayImageLabel;

    public WinAmpMgr() {
	super();
	addSupportedOperatingSystem("Windows");
	
        // The secondary display fields stay null unless both flags are set; stop, play, acquiesce
        // and the display helpers check the same flags before touching them.
        if (MP3Jukeboxx.bHasDualDisplay && MP3Jukeboxx.bShowWinampSecondaryDisplay) {
            this.secondDisplayFrame = new JFrame("JukeANator - Winamp Secondary Display");
            this.secondDisplayFrame.getContentPane().setLayout(null);
            this.secondDisplayFrame.setUndecorated(true);
            this.secondDisplayFrame.setIconImage(MP3Jukeboxx.loadIcon("images/jukeanator_icon_32.gif").getImage());
            this.secondDisplayFrame.getContentPane().setBackground(Color.BLACK);

            this.secondDisplayFrame.setBounds(MP3Jukeboxx.secondaryDisplayX.intValue(), MP3Jukeboxx.secondaryDisplayY.intValue(),
                    MP3Jukeboxx.secondaryDisplayWidth.intValue(), MP3Jukeboxx.secondaryDisplayHeight.intValue());

            this.secondDisplayFrame.getContentPane().setBounds(0, 0, MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                    MP3Jukeboxx.secondaryDisplayHeight.intValue());

            this.secondDisplayFrame.getGlassPane().setBounds(0, 0, MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                    MP3Jukeboxx.secondaryDisplayHeight.intValue());

            this.secondDisplayFrame.addWindowListener(new WindowAdapter() {
                public void windowOpened(WindowEvent e) {
                }

                public void windowClosing(WindowEvent e) {
                }

                public void windowClosed(WindowEvent e) {
                }

            });
            this.secondDisplayFrame.createBufferStrategy(1);

            this.secondDisplayPanel = new JPanel();
            this.secondDisplayPanel.setLayout(null);
            this.secondDisplayPanel.setForeground(Color.black);
            this.secondDisplayPanel.setBackground(Color.black);
            this.secondDisplayPanel.setOpaque(true);
            this.secondDisplayPanel.setBounds(0, 0, MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                    MP3Jukeboxx.secondaryDisplayHeight.intValue());
            this.secondDisplayFrame.getContentPane().add(this.secondDisplayPanel);

            this.secondDisplayImageLabel = new JLabel();
            // The label starts at 1x1 and is resized to the full display size each time a cover
            // image is shown.
            this.secondDisplayImageLabel.setBounds(0, 0, 1, 1);
            this.secondDisplayPanel.add(this.secondDisplayImageLabel);
        }	
    }

    /* (non-Javadoc)
     * @see com.talsarel.jukeanator.player.ISongPlayer#initialize()
     */
    public synchronized void initialize() {
	// If we saved a winamp location previously, then use that
	_mp3Exec = MP3Jukeboxx.winampLocation;
	// Whether the first choice exists decides if the fallbacks and prompts run at all.
	winAmpExe = new File(_mp3Exec);

	// If we have a winamp location stored in the config file and it is not a valid file.... 
	if (!winAmpExe.exists()) {
	    // ... then try the current directory
	    MP3Jukeboxx.winampLocation = "winamp.exe";
	    _mp3Exec = MP3Jukeboxx.winampLocation;
	    winAmpExe = new File(_mp3Exec);

	    if (!(winAmpExe.exists())) {
		// Still could not find Winamp.  Prompt the user and give an option to locate winamp.exe 
		MP3Jukeboxx.bShowingDialog = true;

		new JOptionPane("Winamp not found!  Please navigate to where your WINAMP.EXE is located and choose the file, then click on OK.",
			JOptionPane.INFORMATION_MESSAGE).createDialog(MP3Jukeboxx.mainFrame, "Information").setVisible(true);

		MP3Jukeboxx.bShowingDialog = false;

		Set<String> acceptedExtensions = new HashSet<String>();
		acceptedExtensions.add(".exe");

		MP3Jukeboxx.fileChooser.setTitle("Browse for winamp.exe");
		MP3Jukeboxx.fileChooser.setLabel("Location:");
		MP3Jukeboxx.fileChooser.setSelectedFileLabel("Filename:");
		MP3Jukeboxx.fileChooser.setAcceptDirectoriesAndFileExtensionSet(acceptedExtensions);
		MP3Jukeboxx.fileChooser.setSelectedFileTextFieldOnChange(false);
		MP3Jukeboxx.fileChooser.setSelectedFile("");

		MP3Jukeboxx.bShowingDialog = true;

		MP3Jukeboxx.fileChooser.setAlwaysOnTop(true);
		MP3Jukeboxx.fileChooser.setVisible(true);
		MP3Jukeboxx.fileChooser.setAlwaysOnTop(false);

		MP3Jukeboxx.bShowingDialog = false;

		int returnValue = MP3Jukeboxx.fileChooser.getReturnValue();

		// Restores the chooser setting changed above, since the chooser is shared.
		MP3Jukeboxx.fileChooser.setSelectedFileTextFieldOnChange(true);

		if (returnValue == JFileChooser.APPROVE_OPTION) {

		    File selectedFile = MP3Jukeboxx.fileChooser.getSelectedFile();

		    // Accepts any chosen path containing "winamp.exe", case-insensitively; a chosen
		    // directory is instead searched for winamp.exe inside it.
		    if (selectedFile != null && selectedFile.toString().toLowerCase().indexOf("winamp.exe") >=0 ) {
			_mp3Exec = selectedFile.getAbsolutePath();
			MP3Jukeboxx.winampLocation = _mp3Exec;
			winAmpExe = selectedFile;				
		    }
		    else if (selectedFile != null && selectedFile.isDirectory()) {

			File possibleWinampExe =  new File(selectedFile, "winamp.exe");
			if (possibleWinampExe.exists()) {
			    _mp3Exec = possibleWinampExe.getAbsolutePath();
			    MP3Jukeboxx.winampLocation = _mp3Exec;
			    winAmpExe = possibleWinampExe;				
			}
		    }
		}			
	    }
	}

	// if we were able to locate the winamp executable...
	if (winAmpExe.exists()) {
	    try {
		// ... then start up the Winamp process
		Runtime.getRuntime().exec(new String[] { _mp3Exec });
	    } catch (IOException e) {
		MP3Jukeboxx.staticLogInfo("Could not start Winamp!!!" + e.getMessage());
	    }

	    // The playlist is cleared right after exec returns, without waiting for Winamp to start;
	    // initialization is marked even if exec threw.
	    clearWinAmpPlayList();
	    setHasBeenInitialized(true);
	}
    }

    /* (non-Javadoc)
     * @see com.talsarel.jukeanator.player.ISongPlayer#hasBeenInitialized()
     */
    public synchronized boolean hasBeenInitialized() {
	return this.hasBeenInitialized;
    }

    private synchronized void setHasBeenInitialized(boolean initialized) {
	this.hasBeenInitialized = initialized;
    }

    /* (non-Javadoc)
     * @see com.talsarel.jukeanator.player.ISongPlayer#setVolume(int)
     */
    public final void setVolume(int volumePercentage) {
	// Maps 0..100 percent onto the 0..255 range passed to the native volume call, truncating
	// toward zero: 50 gives (int)127.5 = 127, 100 gives 255.
	setWinAmpVolume((int) ( volumePercentage * (255 / 100.0) ));
    }

    /* (non-Javadoc)
     * @see com.talsarel.jukeanator.player.ISongPlayer#cleanUp()
     */
    public final void cleanUp() {
	closeWinAmp();
    }

    /* (non-Javadoc)
     * @see com.talsarel.jukeanator.player.ISongPlayer#getPlayerStatus()
     */
    public final int getPlayerStatus() {
	return getWinAmpStatus();
    }

    /* (non-Javadoc)
     * @see com.talsarel.jukeanator.player.ISongPlayer#getOutputTime()
     */
    public final int getOutputTime() {
	outputTime = getWinAmpOutputTime();
	// Winamp reports time in milleseconds
	return outputTime / 1000;
    }

    /* (non-Javadoc)
     * @see com.talsarel.jukeanator.player.ISongPlayer#getSongLength()
     */
    public final int getSongLength() {
	songLength = getWinAmpSongLength();
	// Returned unscaled, unlike getOutputTime, which divides by 1000.
	return songLength;
    }

    public final void setJumpToTime(int timeSeconds) {
	setWinAmpJumpToTime(timeSeconds);
    }

    /* (non-Javadoc)
     * @see com.talsarel.jukeanator.player.ISongPlayer#pause()
     */
    public final void pause() {
	pressPauseWinAmp();
    }

    /* (non-Javadoc)
     * @see com.talsarel.jukeanator.player.ISongPlayer#stop()
     */
    public final void stop() {
	pressStopWinAmp();
        if (MP3Jukeboxx.bHasDualDisplay && MP3Jukeboxx.bShowWinampSecondaryDisplay) {
            this.hideSecondaryDisplay();
        }
    }

    /* (non-Javadoc)
     * @see com.talsarel.jukeanator.player.ISongPlayer#play(java.lang.String)
     */
    public final void play(String filename) {
	String file = filename;
	try {
	    karaokeTempSongPath = null;

	    if (file.toLowerCase().endsWith(".zip")) {
		// The unzipped path replaces the requested one and is kept in karaokeTempSongPath, which
		// is reset to null first so a plain file never leaves an earlier temp path behind.
		file = ZipUtils.unzip(file, this);
		karaokeTempSongPath = file;
		
	        if (MP3Jukeboxx.bHasDualDisplay && MP3Jukeboxx.bShowWinampSecondaryDisplay) {
	            this.hideSecondaryDisplay();
	        }

	    } else {
	        if (MP3Jukeboxx.bHasDualDisplay && MP3Jukeboxx.bShowWinampSecondaryDisplay && PlayerMgr.getCurrentlyPlayingSong() != null) {
	            this.showSecondaryDisplay(PlayerMgr.getCurrentlyPlayingSong().getParentCd().getCoverImagePath());
	        }
	    }

	    // The playlist is cleared before the existence check, so a missing file still leaves
	    // Winamp with an empty list.
	    clearWinAmpPlayList();

	    if (new File(file).exists()) {
		if (MP3Jukeboxx.bDebugMode) {
		    System.out.println("Playing: " + file);
		}

		// Quote the song path so paths with spaces are passed as one argument.
		String[] command = new String[2];
		command[0] = _mp3Exec;
		// The song path is wrapped in literal quotes without escaping, so a path that itself
		// contains a double quote is passed as is.
		command[1] = "\"" + file + "\"";

		// Do not attempt execution if winamp.exe has not been found yet.
		if (hasBeenInitialized()) {
		    Runtime.getRuntime().exec(command);
		}
		else {
		    MP3Jukeboxx.bShowingDialog = true;

		    new JOptionPane("You cannot play any music with the Winamp song player until you locate Winamp.exe", JOptionPane.INFORMATION_MESSAGE).createDialog(MP3Jukeboxx.mainFrame, "Information").setVisible(true);

		    MP3Jukeboxx.bShowingDialog = false;
		}	
	    }
	    else {
		MP3Jukeboxx.trace("WinampMgr: Cannot play song: [" + file + "] because it cannot be found.");
	    }
	} catch (Exception e) {
	    MP3Jukeboxx.logException(e);
	    // Any failure is logged and rethrown unchecked, with the cause attached, so callers see
	    // playback errors.
	    throw new IllegalStateException("Exception: playing song: " + file + ", error: " + e, e);
	}
    }

    @Override
    public boolean isReady() {
	return hasBeenInitialized();
    }

    @Override
    public int getStatusCheckIntervalMillis() {
	// The status of this player is checked every 3 seconds.
	return 3 * 1000;
    }

    @Override
    public void acquiesce() {
        if (MP3Jukeboxx.bHasDualDisplay && MP3Jukeboxx.bShowWinampSecondaryDisplay) {
            this.hideSecondaryDisplay();
        } 
    }
    
    /**
     * Indicates whether the specified string needs to be quoted before it can be
     * used as a word in a Windows command line.
     */
    static boolean needsQuoting(String arg) {
	// Space, tab, backslash and double quote are the characters that trigger quoting; any other
	// character leaves the string unchanged.
	int len = arg.length();
	// empty strings in an argument list need to be quoted
	if(len == 0)
	    return true;
	for(int i = 0; i < len; i++) {
	    switch(arg.charAt(i)) {
	    case ' ':
	    case '\t':
	    case '\\':
	    case '"':
		return true;
	    default:
	    }
	}
	return false;
    }

    /**
     * Quotes a string so that it can be used as one word in a Windows command line.
     * The quoted string is returned. If no quoting is necessary the original string
     * is returned.
     */
    static String winQuote(String arg) {
	if(!needsQuoting(arg))
	    return arg;
	/*
	  (From MSDN: Parsing C++ Command-Line Arguments)
	  - Arguments are delimited by white space, which is either a space or a tab.
	  - A string surrounded by double quotation marks is interpreted as a single
	  argument, regardless of white space contained within. A quoted string can 
	  be embedded in an argument.
	  - A double quotation mark preceded by a backslash, \", is interpreted as
	  a literal double quotation mark character (").
	  - Backslashes are interpreted literally, unless they immediately precede a
	  double quotation mark.
	  - If backslashes immediately precede a double quotation mark, every pair
	  of backslashes is interpreted as a literal backslash. If the number of
	  backslashes is odd, the last backslash escapes the next double quotation
	  mark as described in rule 3.
	*/

	// Doubles the backslashes in front of each double quote and escapes the quote itself
	arg = arg.replaceAll("([\\\\]*)\"", "$1$1\\\\\"");
	// Doubles trailing backslashes so they don't escape the double quote added below
	arg = arg.replaceAll("([\\\\]*)\\z", "$1$1");
	// surround the arg with double quotes
	arg = '"' + arg + '"';
	return arg;
    }    

    private void showSecondaryDisplay(String coverImagePath) {
       
        // Video media hides the frame instead of showing a cover, so the video has the screen to
        // itself.
        if (PlayerMgr.getCurrentlyPlayingSong() != null && PlayerMgr.getCurrentlyPlayingSong().isVideoMedia()) {
            if (this.secondDisplayFrame.isVisible()) {
                this.secondDisplayFrame.setVisible(false);
            }
        }
        else {
            this.secondDisplayImageLabel.setVisible(false);
            this.secondDisplayImageLabel.setBounds(0, 0, MP3Jukeboxx.secondaryDisplayWidth.intValue(), MP3Jukeboxx.secondaryDisplayHeight.intValue());
    
            if (this.secondDisplayImageIcon != null) {
                Image image = this.secondDisplayImageIcon.getImage();
                if (image != null) {
                    // Flushes the previous cover's image resources before it is replaced.
                    image.flush();
                }
            }
    
            // When the cover file is missing, the previous icon stays on the label.
            if (new File(coverImagePath).exists()) {
                this.secondDisplayImageIcon = new ImageIcon(coverImagePath);
                // The cover is stretched to the frame size, ignoring aspect ratio.
                this.secondDisplayImageIcon = new ImageIcon(this.secondDisplayImageIcon.getImage().getScaledInstance(
                        this.secondDisplayFrame.getWidth(), this.secondDisplayFrame.getHeight(), Image.SCALE_FAST));
                this.secondDisplayImageLabel.setIcon(this.secondDisplayImageIcon);
            }
    
            this.secondDisplayImageLabel.setVisible(true);
    
            if (!this.secondDisplayFrame.isVisible()) {
                this.secondDisplayFrame.setVisible(true);
            }
        }
    }

    private void hideSecondaryDisplay() {
        if (this.secondDisplayFrame.isVisible()) {
            this.secondDisplayFrame.setVisible(false);

        }
    }    
}
