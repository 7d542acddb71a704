/*
 * Rips an audio CD into MP3 files inside a music library. It identifies the disc with an external
 * discid tool, looks up the category, artist, title and track names from the CDDB service, then
 * shows a modal dialog where the user edits that data and picks cover art. formatShiftAudioCd is
 * the entry point: it resolves the drive, library root and VLC folder, then calls detectDiscId,
 * queryCddbCategory, fetchCddbInfo and showRipDialog in that order, each reading fields the
 * earlier steps set. The Rip button starts a worker thread that runs transcodeTracks,
 * moveTracksToLibrary, writeCoverArtFile and writeMetadataFile in turn, while a one-second Swing
 * timer polls the shared action and status strings to close the dialog.
 */
package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.view.AntiAliasedJButton;
import com.talsarel.jukeanator.view.AntiAliasedJCheckBox;
import com.talsarel.jukeanator.view.AntiAliasedJComboBox;
import com.talsarel.jukeanator.view.AntiAliasedJLabel;
import com.talsarel.jukeanator.view.AntiAliasedJRadioButton;
import com.talsarel.jukeanator.view.AntiAliasedJTable;
import com.talsarel.jukeanator.view.AntiAliasedJTextField;
import com.talsarel.jukeanator.view.AntiAliasedListCellRenderer;
import com.talsarel.jukeanator.view.AntiAliasedTableCellHeaderRenderer;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Registers itself as the listener for the dialog's buttons, most of its fields, the compilation
 * box, the radio buttons and the refresh timer, so actionPerformed tells events apart by comparing
 * the event source with these fields.
 */
public final class AudioCdFormatShifter implements ActionListener
{
	/**
	 * Uses the pattern yyyy-MM-dd both to validate the release date the user types and to format
	 * the date written to the .metadata file.
	 */
	protected SimpleDateFormat	dateFormat;
	// Provides an example of how to programmatically rip a CD using the command line and get audio CD information from freedb.org
	protected boolean isCompilation;
	protected String cdArtist;
	protected String cdTitle;
	protected String genre;
	protected String publisher;
	protected String releaseDate;
	/**
	 * Holds the value TreeMgr.parseReleaseDate returns for releaseDate, which is converted back to
	 * text just before the metadata file is written.
	 */
	protected short parsedReleaseDate;
	/**
	 * Holds the full first output of the discid tool, which is URL-encoded and sent whole as the
	 * CDDB query argument.
	 */
	protected String discIdInfo;
	protected File tempDir;
	protected File discIdExe;
	/**
	 * Starts as the first word of the discid output; queryCddbCategory and fetchCddbInfo may
	 * replace it with the identifier the CDDB reply returns.
	 */
	protected String discId;
	/**
	 * Defaults to misc and is used as the category part of the CDDB read request; showRipDialog
	 * offers it as a genre only when it is not misc.
	 */
	protected String cddbCategory;
	protected String cddbYear;
	/**
	 * Song titles indexed by track number minus one, kept parallel to trackArtists; both lists are
	 * filled by fetchCddbInfo and changed through the table model's setValueAt.
	 */
	protected final ArrayList trackNames;
	/**
	 * Artist for each track at the same index as trackNames; when the disc is not a compilation
	 * every entry is the CD artist.
	 */
	protected final ArrayList trackArtists;
	protected TableModel tableModel;
	protected File albumDir;
	protected String cdDrivePath;
	protected String contentRoot;
	protected String vlcPath;
	/**
	 * Shared with the timer and the worker thread: performTranscoding makes the worker run its
	 * steps, cancel makes the next timer tick stop the rip, and prev and next only record the last
	 * cover navigation.
	 */
	protected String action;
	/**
	 * Set to complete when the rip finishes or the progress dialog returns; the timer then calls
	 * stopRip.
	 */
	protected String status;
	protected JDialog dialog;
	protected Thread transcodeThread;
	protected JProgressBar progressBar;
	protected JLabel progressLabel;
	protected JComboBox genreBox;
	protected JTextField artistField;
	protected JTextField titleField;
	protected JCheckBox compilationBox;
	protected JCheckBox explicitBox;
	protected JRadioButton artistTitleRadio;
	protected JRadioButton keywordsRadio;
	protected JTextField publisherField;
	protected JTextField releaseDateField;
	protected JButton invertButton;
	protected ImageIcon coverIcon;
	protected JLabel coverLabel;
	protected BufferedImage coverImage;
	protected AlbumInfo currentAlbum;
	/**
	 * Position in albums of the cover shown in the preview; prev and next move it by one and
	 * updateCoverPreview enables the buttons so it stays in range.
	 */
	protected int albumIndex;
	/**
	 * AlbumInfo results of the last cover search, replaced each time searchCoverArt runs.
	 */
	protected List albums;
	protected JButton prevButton;
	protected JButton nextButton;
	protected JTextField keywordsField;
	protected JButton searchButton;
	protected JButton ripButton;
	protected JButton cancelButton;
	protected Timer refreshTimer;
	/**
	 * Becomes true only after the worker thread has finished all four rip steps; getResult reports
	 * it.
	 */
	protected boolean result;
	/**
	 * Loop flag for the worker thread, which spins until it runs its steps once or stopRip sets
	 * this to true.
	 */
	protected boolean stopThread;
	/**
	 * TreeSet so the genre choices come out sorted with duplicates dropped.
	 */
	protected Set genres;
	
    /**
     * Builds empty state only; the UI and disc data are created later by formatShiftAudioCd.
     */
    public AudioCdFormatShifter()
    {
    	dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	cddbCategory = "misc";
    	trackNames = new ArrayList();
    	trackArtists = new ArrayList();
    	action = "";
    	status = "";
    	this.albumIndex = 0;
    	this.albums = new ArrayList();
    	this.genres = new TreeSet();
    }
    
    /**
     * Produces discId and discIdInfo from the discid tool, leaving both empty when no disc
     * answers, which formatShiftAudioCd treats as the signal to stop.
     */
    protected final void detectDiscId()
    throws IOException, InterruptedException
    {
        // Cleared first so a failed run never leaves the previous disc's identifier behind.
        discId = "";
        discIdInfo = "";
        // Check to see if discid.exe file exists
		tempDir = new File(System.getProperty("java.io.tmpdir"));
		discIdExe = new File(tempDir.getAbsolutePath() + File.separator + "discid.exe");
		// The tool is downloaded into the temp directory only when it is not already there, so
		// later runs reuse the cached copy.
		if (!discIdExe.exists())
		{
			HttpCacheMgr.getInstance().downloadFile("http://www.cdtools.example/temp/discid.exe", discIdExe.getAbsolutePath(), false);
		}
		if (discIdExe.exists())
		{
			// Make the JukeAnator temp directory needed for transcoding
	        Runtime.getRuntime().exec(new String[]{"CMD.EXE", "/C", "MD", "\"" + tempDir.getAbsolutePath() + "\""});
			// The output may not be ready yet, so it is polled below.
			Exec exec = new Exec(discIdExe.getAbsolutePath());
			String outputString = exec .getOutputString();
			int i = 0;
			// Waits at most five times 500 ms, about 2.5 seconds, for the tool to print something
			// before giving up.
			while (outputString == null && i < 5)
			{
				i += 1; Thread.sleep(500);
				outputString = exec.getOutputString();
				if (outputString != null && outputString.trim().length() > 0) { break; }					
			}
			if (outputString != null && outputString.trim().length() > 0)
			{
				this.discIdInfo = outputString;
				// The disc identifier is the text before the first space; the rest of the line
				// stays in discIdInfo for the query.
				this.discId = outputString.substring(0, outputString.indexOf(" "));
			}
		}
		else
		{
			JOptionPane.showMessageDialog(this.dialog,
										  "Could not locate discid.exe file: [" + this.discIdExe.getAbsolutePath() + "].",
										  "Rip CD",
										  JOptionPane.OK_OPTION);				
		}

		System.out.println("discidFile: " + this.discIdExe.getAbsolutePath());
		System.out.println("discIdInfo: " + this.discIdInfo);
		System.out.println("audioCdRomDiscId: " + this.discId);
		// An empty identifier means either the tool was missing or it printed nothing, and both
		// cases end in this prompt to insert a disc.
		if (this.discId.equals(""))
		{
			JOptionPane.showMessageDialog(this.dialog,
										  "No audio CD detected in: [" + this.cdDrivePath + "], please insert a CD, then try again.",
										  "Rip CD",
										  JOptionPane.OK_OPTION);								
		}
    }
    
    /**
     * Sends discIdInfo as a CDDB query and reads the reply line by line to pick the category, and
     * possibly a new disc identifier, that fetchCddbInfo then uses.
     */
    protected final void queryCddbCategory()
    throws IOException    
    {
		// First, query freedb.org to receive the category (genre) and discid
		this.cddbCategory = "misc";
		String discIdInfoEncoded = URLEncoder.encode(this.discIdInfo, "UTF-8");
		StringBuffer url = new StringBuffer(512);
		url.append("http://freedb.freedb.org/~cddb/cddb.cgi?cmd=cddb+query+");
		url.append(discIdInfoEncoded);
		url.append("&hello=name+host.com+appname+1.0&proto=1");
		String queryUrlString = url.toString();
		System.out.println(queryUrlString);
		URLConnection c = new URL(queryUrlString).openConnection();
		String cgiMessage;
		BufferedReader b = null;
		try
		{
			b = new BufferedReader(new InputStreamReader(c.getInputStream()));
			while ((cgiMessage = b.readLine()) != null)
			{
				// A line such as "200 rock abc123 Artist / Title" is an exact match, so the second
				// word, rock, becomes the category.
				if (cgiMessage.startsWith("200"))
				{
					String parts[] = cgiMessage.split(" ");
					if (parts.length >= 2)
					{
						this.cddbCategory = parts[1];
					}
				}
				else if (cgiMessage.startsWith("211") || cgiMessage.startsWith("."))
				{
					continue;
				}
				else
				{
					// Any other line is read as "category discid ...", so the last such line wins;
					// a reply such as "202 No match" lands here as category 202 and disc
					// identifier No, which fetchCddbInfo then treats as an unknown disc.
					String parts[] = cgiMessage.split(" ");
					if (parts.length >= 2)
					{
						this.cddbCategory = parts[0];
						this.discId = parts[1];
					}
				}
			}
		}
		catch(ConnectException e1)
		{
			e1.printStackTrace();
			// Could not contact online CDDB, show error
			JOptionPane.showMessageDialog(this.dialog,
											"Could not get CDDB Category with URL: [" + queryUrlString + "], error: " + e1.getMessage(),
											"Rip CD",
											JOptionPane.OK_OPTION);							
		}
		finally
		{
			if (b != null) { b.close();	}
		}
		System.out.println("cddbCategory: " + this.cddbCategory);					
    }
    
    /**
     * Requests the full CDDB entry for cddbCategory and discId, and fills cdArtist, cdTitle,
     * cddbYear, isCompilation and the two parallel track lists from it.
     */
    protected final void fetchCddbInfo()
    throws IOException
    {
		// Next, query freedb.org to receive title and track names
		/*
		1) DISCID= Database entry ID.
		2) DTITLE= Disc artist / name separated by a space/slash pattern (" / ").
		3) TTITLE#= Track name, where # is the track number starting at zero. 
		4) EXTD= Extended data, specific to this CD.
		 */
		this.isCompilation = false;
		// Cleared so a second lookup starts from empty lists; later track lines depend on the list
		// size to detect continuations.
		this.cdArtist = "";
		this.cdTitle = "";
		this.trackNames.clear();
		this.trackArtists.clear();
		String discIdEncoded = URLEncoder.encode(this.discId.trim(), "UTF-8");
		StringBuffer url = new StringBuffer(512);
		url.append("http://freedb.freedb.org/~cddb/cddb.cgi?cmd=cddb+read+");
		url.append(this.cddbCategory);
		url.append("+");
		url.append(discIdEncoded);
		url.append("&hello=name+host.com+appname+1.0&proto=1");
		String queryUrlString = url.toString();
		URL queryUrl = new URL(queryUrlString);
		System.out.println(queryUrlString);
		URLConnection c = queryUrl.openConnection();
		String cgiMessage;
		BufferedReader b = null;
		try
		{
			b = new BufferedReader(new InputStreamReader(c.getInputStream()));
			while ((cgiMessage = b.readLine()) != null)
			{
				// Lines that begin with a hash (#) are comments.
				if (cgiMessage.startsWith("#"))
				{
				}
				else if (cgiMessage.startsWith("DISCID="))
				{
					// The entry's DISCID line replaces the identifier used for the request.
					this.discId = cgiMessage.substring(cgiMessage.indexOf("DISCID=") + 7);
				}
				// Disc artist / name separated by a space/slash pattern (" / ").
				else if (cgiMessage.startsWith("DTITLE="))
				{
					cgiMessage = cgiMessage.substring(cgiMessage.indexOf("DTITLE=")+ 7);
					int spacePos = cgiMessage.indexOf(" / ");
					// With the separator at position p, text before it is the artist and text from
					// p + 3 onwards is the title, for example "Band / Album" gives Band and Album.
					if (spacePos > 0)
					{
						this.cdArtist = normalizeString(cgiMessage.substring(0, spacePos));
						// Any artist containing "various" in any case marks the disc as a
						// compilation, which turns on the dash split for track lines below.
						if (this.cdArtist.equals("Various Artists") ||
							this.cdArtist.toLowerCase().contains("various"))
						{
							this.isCompilation = true;
						}
						this.cdTitle = normalizeString(cgiMessage.substring(spacePos + 3));
					}
					else
					{
						// A DTITLE line without the separator is appended to the title, so a title
						// split over several lines is joined back together.
						this.cdTitle += cgiMessage.trim();
					}
				}
				else if (cgiMessage.startsWith("TTITLE"))
				{
					int equalPos = cgiMessage.indexOf("=");
					// The number sits between the six-letter TTITLE prefix and the equals sign, so
					// "TTITLE12=Song" gives index 12.
					int trackIndex = Integer.parseInt(cgiMessage.substring(6, equalPos));
					String trackName = cgiMessage.substring(equalPos + 1);
					String trackArtist = null;
					trackName = normalizeString(trackName);
					// A second line for the same track is a continuation: if TTITLE3 already added
					// the entry at index 3 the size is 4, so the new text is appended to that
					// entry instead of adding a fifth.
					if (trackIndex + 1 == this.trackNames.size())
					{
						String lastTrackName = this.trackNames.get(trackIndex).toString();
						lastTrackName += trackName;
						this.trackNames.set(trackIndex, lastTrackName);
					}
					else
					{
						String compilationSeperator1 = " / ";
						String compilationSeperator2 = "-";
						int sepPos = 0;
						int sepType = 0;
						// Tracks are split on " / " whenever it appears after the first character,
						// and on a plain dash only when the disc is already known to be a
						// compilation.
						sepPos = trackName.indexOf(compilationSeperator1);
						if (sepPos > 0)
						{
							sepType = 1;
						}
						else if (sepPos == -1 && this.isCompilation)
						{
							sepPos = trackName.indexOf(compilationSeperator2);
							sepType = 2;
						}
						// Multiple artists
						if (sepPos > 0)
						{
							if (!this.isCompilation) { this.isCompilation = true;	}
							trackArtist = trackName.substring(0, sepPos);
							if (sepType == 1)
							{
								// For "Band A / Song" the artist is Band A and the name starts
								// three characters past the separator; the dash form skips only
								// one character.
								trackName = trackName.substring(sepPos + 3).trim();
							}
							else
							{
								trackName = trackName.substring(sepPos + 1).trim();									
							}
							this.trackArtists.add(trackArtist);
							this.trackNames.add(trackName);
						}
						else
						{
							// Without a per-track artist the CD artist is stored, keeping both
							// lists the same length.
							this.trackArtists.add(this.cdArtist);
							this.trackNames.add(trackName);									
						}
					}
				}
				// Extended disc data carrying the year
				else if (cgiMessage.startsWith("EXTD=YEAR: "))
				{
					// Keeps the text after the first space, so "EXTD=YEAR: 1999" gives 1999.
					this.cddbYear = cgiMessage.substring(cgiMessage.indexOf(' ') + 1);
				}
			}
		}
		catch(ConnectException e1)
		{
			e1.printStackTrace();
			// Could not contact online CDDB, show error
			JOptionPane.showMessageDialog(this.dialog,
											"Could not get CDDB Info with URL: [" + queryUrlString + "], error: " + e1.getMessage(),
											"Rip CD",
											JOptionPane.OK_OPTION);			
		}
		finally
		{
			if (b != null) { b.close();	}
		}
		// This is an audio CD that was not found in the CDDB, so the CD name has to be set manually.
		if (this.discId == null || this.discId.toLowerCase().trim().equals("no"))
		{
			this.cdArtist = "Unknown";
			this.cdTitle = "Unknown";
			File[] cdDriveFiles = new File(this.cdDrivePath).listFiles();
			if (cdDriveFiles != null)
			{
				for (int i = 0; i < cdDriveFiles.length; i++)
				{
					String s = cdDriveFiles[i].getName();
					int index = s.toLowerCase().indexOf(".cda");
					// Each .cda file adds one track named by the text before the extension, with
					// Unknown as its artist.
					if (index > 0)
					{
						this.trackArtists.add("Unknown");
						this.trackNames.add(s.substring(0, index));
					}
				}
			}
		}
		System.out.println("audioCdRomDiscId: [" + this.discId + "]");
		System.out.println("cdArtist: [" + this.cdArtist + "]");
		System.out.println("isCompilationCd: [" + this.isCompilation + "]");
		System.out.println("cdTitle: [" + this.cdTitle + "]");
		System.out.println("cddbYear: [" + this.cddbYear + "]");
		// Prints the file names the rip will produce, in the same "Artist - 03 - Song.mp3" form
		// moveTracksToLibrary builds, reusing the URL buffer.
		for (int i = 0; i < this.trackNames.size(); i++)
		{
			url.setLength(0);
			if (this.isCompilation)
			{
				url.append(this.trackArtists.get(i));
			}
			else
			{
				url.append(this.cdArtist);
			}
			url.append(" - ");
			if (i + 1 < 10) { url.append("0"); }
			url.append(Integer.toString(i + 1));
			url.append(" - ");
			url.append(this.trackNames.get(i));
			url.append(".mp3");
			System.out.println(url.toString());
		}	
		System.out.println("");		
    }
    
    /**
     * Title-cases a string only when it is entirely upper case, then replaces characters not
     * allowed in file names; mixed-case text keeps its casing.
     */
    protected final String normalizeString(String s)
    {
    	if (s.equals(s.toUpperCase()))
		{
			s = toTitleCase(s);
		}
		s = stripInvalidChars(s);
		return s;
    }
    
    /**
     * Builds a copy where each of the characters < > : " | ? * / \ becomes a space, so the result
     * can be used as a file or folder name.
     */
    protected final String stripInvalidChars(String s)
    {  	
    	StringBuffer b = new StringBuffer();
    	int len = s.length();
    	char c;
    	for (int i = 0; i < len; i++)
		{
    		c = s.charAt(i);
    		switch(c)
    		{
    			case '<':
    			case '>':
    			case ':':
    			case '"':
    			case '|':
    			case '?':
    			case '*':
    			case '/':
    			case '\\':
    			{
    				c = ' ';
    				break;
    			}
    		}
    		b.append(c + "");
		}
    	s = b.toString();
    	// Ending in three dots removes every "..." in the string, not just the last; "Wait..."
    	// becomes Wait.
    	if (s.endsWith("..."))
		{
			s = s.replace("...", "");
		}
		// Checked after the three-dot case, so "A..B.." loses every ".." and becomes AB.
		if (s.endsWith(".."))
		{
			s = s.replace("..", "");
		}
    	return s;
    }
    
    /**
     * Upper-cases each character that follows a space, or starts the string, and lower-cases the
     * rest, so "THE BEST OF" becomes The Best Of.
     */
    protected final String toTitleCase(String s)
    {
    	StringBuffer b = new StringBuffer();
    	int len = s.length();
    	char previous = ' ';
    	for (int i = 0; i < len; i++)
    	{
    		char current = s.charAt(i);
    		if (previous == ' ')
    		{
    			try
    			{
    				b.append(Character.toUpperCase(current));
    			}
    			catch(Exception ignored) {}
    		}
    		else
    		{
    			try
    			{
    				b.append(Character.toLowerCase(current));
    			}
    			catch(Exception ignored) {}
    		}
    		previous = current;
    	}
    	s = b.toString();
    	return s;
    }
    
    /**
     * Builds the modal rip dialog with absolute positions, runs the first cover search, and blocks
     * in setVisible until the dialog is hidden by stopRip or the worker thread.
     */
    protected final void showRipDialog()
    {
 		this.dialog = new JDialog();
 		this.dialog.setTitle("CD Auto Rip");
 		this.dialog.setModal(true);
 		this.dialog.setLayout(null);
 		this.dialog.setSize(500, 500);
 		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
 		// Centers the 500 by 500 dialog; on a 1920 by 1080 screen this gives (1920 - 500) / 2 =
 		// 710 and (1080 - 500) / 2 = 290.
 		int dialogX = (dim.width - this.dialog.getWidth()) / 2;
 		int dialogY = (dim.height - this.dialog.getHeight()) / 2;
 		this.dialog.setLocation(dialogX, dialogY);
 		
 		JLabel genreLabel = new AntiAliasedJLabel("Genre: ");
 		genreLabel.setBounds(5, 5, 75, 20);
 		this.dialog.add(genreLabel);
 		String genrePrompt = "Please select/enter a genre";
 		// The library's genre list may hold plain strings or CDEntry objects, so both kinds are
 		// turned into genre names below.
 		ArrayList genreList = new ArrayList(MP3Jukeboxx.mp3Jukeboxx.getTreeMgr().getGenreArrayList());
 		// The prompt is added as a real entry so the combo box can show it as the initial choice;
 		// the rip handler refuses to start while it is still selected.
 		genreList.add(0, genrePrompt);
 		String enteredGenre = "";
 		// Add genre based on freedb.org category
		if (this.cddbCategory != null && !this.cddbCategory.equals("misc"))
		{
			// The CDDB category is offered as one more genre, title-cased if it is all upper case.
			String freedbGenre = normalizeString(cddbCategory);
			genreList.add(freedbGenre);
		}
		this.genres.clear();
		for (int i = 0; i < genreList.size(); i++)
 		{
			Object o = genreList.get(i);
 			if (o instanceof String)
 			{
 				this.genres.add((String)genreList.get(i));
 			}
 			else if (o instanceof TreeMgr.CDEntry)
 			{
 				String existingGenre = ((TreeMgr.CDEntry)o).getGenre();
 				this.genres.add(existingGenre);
 			}
 		}
		this.genreBox = new AntiAliasedJComboBox();
 		this.genreBox.setModel(new DefaultComboBoxModel(this.genres.toArray()));
 		this.genreBox.setBounds(100, 5, 215, 20);
 		this.genreBox.setEditable(true);
 		this.genreBox.setSelectedItem(genrePrompt);
 		// A genre already used for this artist in the library replaces the prompt as the
 		// selection.
 		enteredGenre = MP3Jukeboxx.mp3Jukeboxx.getTreeMgr().getGenreForCdArtist(this.cdArtist);
 		if (enteredGenre.trim().length() > 0)
 		{
 			this.genreBox.setSelectedItem(enteredGenre);
 		}
 		this.genreBox.setRenderer(new AntiAliasedListCellRenderer());
 		this.dialog.add(this.genreBox);
 		
 		// Artist
 		JLabel artistLabel = new AntiAliasedJLabel("CD Artist: ");
 		artistLabel.setBounds(5, 30, 75, 20);
 		this.dialog.add(artistLabel);
 		// The artist and title are normalized again with the shared StringUtils helper before
 		// being shown, and the trimmed values are written back into the fields.
 		this.cdArtist = StringUtils.normalizeString(this.cdArtist);
 		this.cdArtist = this.cdArtist.trim();
 		this.artistField = new AntiAliasedJTextField(this.cdArtist);
 		// For a compilation the single artist name is not used in file names, so the field is
 		// disabled.
 		if (this.isCompilation)
 		{
 			this.artistField.setEnabled(false);
 		}
 		else
 		{
 			this.artistField.setEnabled(true);
 		}
 		this.artistField.setBounds(80, 30, 145, 20);
 		this.artistField.addActionListener(this);
 		this.dialog.add(this.artistField);
 
 		// Title
 		JLabel titleLabel = new AntiAliasedJLabel("CD Title: ");
 		titleLabel.setBounds(5, 55, 75, 20);
 		this.dialog.add(titleLabel);
 		this.cdTitle = StringUtils.normalizeString(this.cdTitle);
 		this.cdTitle = this.cdTitle.trim();
 		this.titleField = new AntiAliasedJTextField(this.cdTitle);
 		this.titleField.setBounds(80, 55, 145, 20);
 		this.titleField.addActionListener(this);
 		this.dialog.add(this.titleField);
 		
 		// Compilation box
 		this.compilationBox = new AntiAliasedJCheckBox("Compilation");
 		if (this.isCompilation)
 		{
 			this.compilationBox.setSelected(true);
 		}
 		this.compilationBox.setBounds(245, 25, 85, 20);
  		this.compilationBox.addActionListener(this);
 		this.dialog.add(this.compilationBox);
 		
 		// Explicit box
 		this.explicitBox = new AntiAliasedJCheckBox("Is Explicit");
 		this.explicitBox.setBounds(245, 45, 85, 20);
 		this.dialog.add(this.explicitBox);
 		
 		//////////////////////////////////////////////////////////////////
 		//
 		//		Cover Art
 		//
 		//////////////////////////////////////////////////////////////////
 		
 		// Search Type
 		JLabel searchTypeLabel = new AntiAliasedJLabel("Cover Art Search Type: "); 
 		searchTypeLabel.setBounds(5, 85, 150, 20);
 		this.dialog.add(searchTypeLabel);
 		this.artistTitleRadio = new AntiAliasedJRadioButton("Artist/CD Title");
 		this.artistTitleRadio.setBounds(5, 105, 114, 20);
 		this.artistTitleRadio.addActionListener(this);
 		this.artistTitleRadio.setSelected(true);
 		this.dialog.add(this.artistTitleRadio);
 		this.keywordsRadio = new AntiAliasedJRadioButton("Keywords");
 		this.keywordsRadio.setBounds(115, 105, 100, 20);
 		this.keywordsRadio.addActionListener(this);
 		this.dialog.add(this.keywordsRadio);
 		
 		// Preview
 		this.coverLabel = new JLabel();
 		this.coverLabel.setBounds(330, 5, 150, 150);
 		this.dialog.add(this.coverLabel);
 		
 		// Previous
 		this.prevButton = new AntiAliasedJButton("Prev"); 
 		this.prevButton.setBounds(245, 70, 75, 25);
 		this.prevButton.addActionListener(this);
 		this.dialog.add(this.prevButton);
 		
 		// Next
 		this.nextButton = new AntiAliasedJButton("Next");
 		this.nextButton.setBounds(245, 100, 75, 25);
 		this.nextButton.addActionListener(this);
 		this.dialog.add(this.nextButton);

 		// Search
 		this.searchButton = new AntiAliasedJButton("Search");
 		this.searchButton.setBounds(245, 130, 75, 25);
 		this.searchButton.addActionListener(this);
 		this.dialog.add(this.searchButton);

 		// Keywords
 		JLabel keywordsLabel = new JLabel("Keywords:");
 		keywordsLabel.setBounds(5, 130, 60, 20);
 		this.dialog.add(keywordsLabel);
 		this.keywordsField = new AntiAliasedJTextField();
 		this.keywordsField.setBounds(70, 130, 170, 20);
 		this.dialog.add(this.keywordsField);
 		
 		// Publisher
 		JLabel publisherLabel = new AntiAliasedJLabel("Publisher:");
 		publisherLabel.setBounds(5, 155, 100, 20);
 		this.dialog.add(publisherLabel);
 		this.publisherField = new AntiAliasedJTextField();
 		this.publisherField.setBounds(5, 175, 150, 20);
 		this.publisherField.addActionListener(this);
 		this.dialog.add(this.publisherField);
 		
 		// Release Date
 		JLabel releaseDateLabel = new AntiAliasedJLabel("Release Year (yyyy-mm-dd):");
 		releaseDateLabel.setBounds(160, 155, 175, 20);
 		this.dialog.add(releaseDateLabel);
 		this.releaseDateField = new AntiAliasedJTextField();
 		this.releaseDateField.setBounds(160, 175, 80, 20);
 		this.releaseDateField.addActionListener(this);
 		this.dialog.add(this.releaseDateField);

 		// Invert Artist/Track names
 		this.invertButton = new AntiAliasedJButton("Invert Artist/Track Names");
 		this.invertButton.setBounds(245, 175, 160, 25);
 		this.invertButton.addActionListener(this);
 		this.dialog.add(this.invertButton);
 		
 		// Do initial cover art search
 		searchCoverArt();
 		
 		/////////////////////////////////////////////////////////////////////////////////
 		//	Track/Artist table with name editing
 		/////////////////////////////////////////////////////////////////////////////////
 		
 		final int trackCount = this.trackNames.size();
 		// The local list named trackNames is filled from this.trackArtists and feeds column 1,
 		// while the local trackArtists is filled from this.trackNames and feeds column 2.
 		final List trackNames = new ArrayList();
 		trackNames.addAll(this.trackArtists);
 		final List trackArtists = new ArrayList();
 		trackArtists.addAll(this.trackNames);
 		this.tableModel = new AbstractTableModel()
 		{
 			String[] columnNames = {"Track #", "Artist", "Song Name"};
			
 			public String getColumnName(int column)
 			{
 				return this.columnNames[column];
 			}
			
 			public int getColumnCount()
 			{
 				return 3;
 			}

 			public int getRowCount()
 			{
 				return trackCount;
 			}
			
 			public Object getValueAt(int row, int col)
 			{
 				// The first (zero index) column is the tracks
 				if (col == 0)
 				{
 					// Add one to track index (0-based) to get track number (1-based)
 					return row + 1;
 				}
 				// The second column is artists/composer
 				else if (col == 1)
 				{
 					return trackNames.get(row);
 				}
 				// The third column is song names
 				else if (col == 2)
 				{
 					return trackArtists.get(row);
 				}
 				throw new IllegalStateException("invalid row:" + row + " col: " + col);
 			}
			
 			public boolean isCellEditable(int row, int col)
 			{
 				if (col == 1 || col == 2)
 				{
 					return true;
 				}
 				return false;
 			}
			
 			// Each edit is written both to the local list shown in the table and to the matching
 			// field list, so the rip uses what the user typed.
 			public void setValueAt(Object value, int row, int col) {
 				// The second column is artists/composer
 				if (col == 1)
 				{					
 					trackNames.set(row, value);
 					AudioCdFormatShifter.this.trackArtists.set(row, value);
 				}
 				// The third column is song names
 				else if (col == 2)
 				{
 					trackArtists.set(row, value);
 					AudioCdFormatShifter.this.trackNames.set(row, value);
 				}
 				else
 				{
 					throw new IllegalStateException("Cannot edit column: " + col);
 				}
 				System.out.println("Updated value: row=" + row + " col=" + col + " value: " + value);
 				// Firing the update repaints the cell; edits made by code, such as the invert
 				// button, go through the same path.
 				this.fireTableCellUpdated(row, col);
 			}
 		};		
 		
 		// The track number column is capped at 50 pixels so the artist and song columns get most
 		// of the width.
 		JTable trackTable = new AntiAliasedJTable(this.tableModel);
 		trackTable.getColumnModel().getColumn(0).setMaxWidth(50);
 		AntiAliasedTableCellHeaderRenderer headerRenderer = new AntiAliasedTableCellHeaderRenderer();
 		trackTable.getTableHeader().setDefaultRenderer(headerRenderer);
 		JScrollPane trackScroll = new JScrollPane();
 		trackScroll.setBounds(5, 210, 480, 220);
 		trackScroll.getViewport().add(trackTable);			
 		trackScroll.getViewport().setBackground(Color.white);
 		this.dialog.add(trackScroll);
 		
 		/////////////////////////////////////////////////////////////////////////
 		//
 		//	Rip and Cancel buttons		
 		//
 		/////////////////////////////////////////////////////////////////////////
 		this.ripButton = new AntiAliasedJButton("Rip");
 		this.ripButton.setBounds(5, 440, 80, 30);
 		this.ripButton.addActionListener(this);
 		this.dialog.add(this.ripButton);
 		this.cancelButton = new AntiAliasedJButton("Cancel");
 		this.cancelButton.setBounds(90, 440, 80, 30);
 		this.cancelButton.addActionListener(this);
 		this.dialog.add(this.cancelButton);
 		
 		// Ticks every second into actionPerformed, which stops the rip once action is cancel or
 		// status is complete.
 		this.refreshTimer = new Timer(1000, this);
 		this.refreshTimer.start();
 		this.dialog.setVisible(true);   	
    }
    
    /**
     * Reads the artist, title and keywords, queries CoverArtFetcher for up to 10 albums, fills the
     * publisher, date and explicit fields from the first hit, and resets the preview to it.
     */
    protected void searchCoverArt()
    {
    	this.cdArtist = this.artistField.getText();
    	this.cdTitle = this.titleField.getText();
    	String artist = "";
    	
    	// Compilation-style artist names are left out, so the search runs on the title alone.
    	if (!this.cdArtist.equals("Compilations") &&
    		!this.cdArtist.equals("various Artists") &&
    		!this.cdArtist.toLowerCase().contains("various"))
    	{
    		artist = StringUtils.normalizeString(this.cdArtist);
    	}
    	artist = artist.toLowerCase();
    	String title = this.cdTitle;
    	title = StringUtils.normalizeString(title);
		title = title.toLowerCase();
		// Keep only the part of the title before a dash
		int dashPos = title.indexOf("-");
		// Keeps only text before the first dash; "greatest hits - disc 1" becomes greatest hits.
		if (dashPos > 0)
		{
			title = title.substring(0, dashPos).trim();
		}
		// Remove disc and volume identifiers
		title = title.replace("volume 1", "");
		title = title.replace("volume 2", "");
		title = title.replace("vol. 1", "");
		title = title.replace("vol. 2", "");
		title = title.replace("disc 1", "");
		title = title.replace("disc 2", "");
		title = title.replace("cd 1", "");
		title = title.replace("cd 2", "");
		title = title.replace("cd1", "");
		title = title.replace("cd2", "");
		title = title.trim();
    	String keywords = this.keywordsField.getText();
		keywords = StringUtils.normalizeString(keywords);    	
    	this.albums.clear();
    	if (this.artistTitleRadio.isSelected())
    	{
        	this.albums.addAll(CoverArtFetcher.getInstance().fetchByArtistAndCdTitle(artist, title, 10));
        	// With no results the search is retried with a null artist, using the title only.
        	if (this.albums.size() == 0)
        	{
            	// Remove artist string and try again
            	this.albums.addAll(CoverArtFetcher.getInstance().fetchByArtistAndCdTitle(null, title,  10));
        	}
    	}
    	else
    	{
        	this.albums.addAll(CoverArtFetcher.getInstance().fetchByArtistAndCdTitle(null, keywords, 10));    		
    	}
    	if (this.albums.size() == 0)
    	{
			JOptionPane.showMessageDialog(this.dialog,
										  "Could not find any cover images results given artist: [" + this.cdArtist + "] and title: [" + this.cdTitle + "], please alter the keywords and perform another search",
										  "Rip CD",
										  JOptionPane.INFORMATION_MESSAGE);
			// After a failed search the keyword field is prefilled and keyword mode selected, so
			// pressing Search next tries a free-text query.
			if (this.isCompilation)
			{
				this.keywordsField.setText(title);
			}
			else
			{
	    		this.keywordsField.setText(artist + " " + title);
			}
    		this.artistTitleRadio.setSelected(false);
    		this.keywordsRadio.setSelected(true);
    	}
    	else
    	{
    		AlbumInfo album = (AlbumInfo)this.albums.get(0);
    		applyAlbumInfo(album);
    	}
    	// Runs even when nothing was found; updateCoverPreview then leaves the preview unchanged.
    	this.albumIndex = 0;
    	updateCoverPreview();   	
    }
    
    /**
     * Copies the album's publisher, release date and explicit-lyrics flag into the fields and the
     * dialog, using empty strings for missing values.
     */
    protected void applyAlbumInfo(AlbumInfo album)
    {
    	try
    	{
        	// Set publisher
        	if (album.getPublisher() != null)
        	{
        		this.publisher = album.getPublisher();
        	}
        	else
        	{
        		this.publisher = "";
        	}
        	// Set release date for metadata
        	if (album.getReleaseDate() != null)
        	{
        		this.releaseDate = album.getReleaseDate();
        	}
        	else
        	{
        		this.releaseDate = "";
        	}
        	// Set explicit box
        	if (album.isHasExplicitLyrics())
        	{
        		this.explicitBox.setSelected(true);
        	}
        	else
        	{
        		this.explicitBox.setSelected(false);
        	}
        	this.publisherField.setText(this.publisher);
	    	this.releaseDateField.setText(this.releaseDate);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
			JOptionPane.showMessageDialog(this.dialog,
										  "Could not retrieve/write CD metadata, error: " + e.getMessage(),
										  "Rip CD",
										  JOptionPane.INFORMATION_MESSAGE);    	    		
    	}
    }
    
    /**
     * Sets the Prev and Next buttons for albumIndex and shows that album's cover scaled to 150 by
     * 150, with its release date and publisher.
     */
    protected void updateCoverPreview()
    {
    	// Enable/disable next/previous buttons
    	if (this.albumIndex == 0)
    	{
    		this.prevButton.setEnabled(false);
    	}
    	// With three albums and index 2 Next is disabled and Prev enabled; with no albums only
    	// Prev is disabled and Next keeps its earlier state.
    	if (this.albumIndex == this.albums.size() - 1)
    	{
    		this.nextButton.setEnabled(false);
    	}
    	if (this.albumIndex >= 1)
    	{
    		this.prevButton.setEnabled(true);
    	}
    	if (this.albumIndex < this.albums.size() - 1)
    	{
    		this.nextButton.setEnabled(true);
    	}
    	// Nothing is shown when the list is empty or the index is past its end.
    	if (this.albums.size() > this.albumIndex)
    	{
        	this.currentAlbum = (AlbumInfo)this.albums.get(this.albumIndex);
    		this.coverImage = this.currentAlbum.getBufferedImage();
    		this.coverLabel.setVisible(false);
    		this.coverIcon = new ImageIcon(this.coverImage.getScaledInstance(150, 150, Image.SCALE_DEFAULT));
    		this.coverLabel.setIcon(this.coverIcon);
    		this.coverLabel.setVisible(true);
    		// Release date for metadata 
    		this.releaseDate = this.currentAlbum.getReleaseDate();
    		this.releaseDateField.setText(this.releaseDate);
    		// Publisher for metadata
    		this.publisher = this.currentAlbum.getPublisher();
    		this.publisherField.setText(this.publisher);
    	}
    }

    /**
     * Handles every registered event, including timer ticks, in one method by checking which
     * component fired.
     */
    public void actionPerformed(ActionEvent e)
    {
    	Object o = e.getSource();
		if (o == this.refreshTimer)
		{
			if (action.equals("cancel") || this.status.equals("complete"))
			{
				stopRip();
			}
		}
    	// Rip CD
    	else if (o == this.ripButton)
    	{
        	this.cdArtist = this.artistField.getText();
        	this.cdTitle = this.titleField.getText();
        	this.publisher = this.publisherField.getText();
    		try
    		{			
    			String releaseDateStr = this.releaseDateField.getText();
    			StringBuffer b = new StringBuffer();
    			// Keeps only digits and dashes, so "Released 1999" becomes 1999.
    			for (int i = 0; i < releaseDateStr.length(); i++)
    			{
    				char c =  releaseDateStr.charAt(i);
    				if (Character.isDigit(c) || c == '-')
    				{
    					b.append(Character.toString(c));
    				}
    			}
    			releaseDateStr = b.toString();
    			// Add month and day if only year was entered
    			if (releaseDateStr.length() == 4)
    			{
    				releaseDateStr = releaseDateStr + "-01-01";
    			}
    			this.dateFormat.parse(releaseDateStr);
    			this.releaseDate = releaseDateStr;
    		}
    		catch(ParseException ex)
    		{
    			JOptionPane.showMessageDialog(this.dialog,
						"Could not parse release date: [" + this.releaseDateField.getText() + "] in 'yyyy-mm-dd' format, please try again.",
						"Rip CD",
						JOptionPane.OK_OPTION);
    		}
    		this.genre = this.genreBox.getSelectedItem().toString();
    		// Compared ignoring case with the prompt entry added in showRipDialog.
    		if (this.genre.equalsIgnoreCase("Please select/enter a genre"))
    		{
    			JOptionPane.showMessageDialog(this.dialog,
			  				"Please select an existing genre or enter in a new one, then try again",
			  				"Rip CD",
			  				JOptionPane.INFORMATION_MESSAGE);
    		}
    		else
    		{
	    		action = "performTranscoding";
	    		this.status = "in progress";
    			// The check box wins over the value from the lookup, so the user can force or
    			// clear compilation mode.
    			this.isCompilation = this.compilationBox.isSelected();
    			try
    			{
	        		final JDialog progressDialog;        		
	        		final int minimum = 1;
	    			final int track_count = this.trackNames.size();
	        		progressDialog = new JDialog(this.dialog, "Transcoding Progress", true);
	        		// Range runs from 1 to the track count, and transcodeTracks sets the value to
	        		// each finished track's number.
	        		this.progressBar = new JProgressBar(minimum, track_count);
	        		progressDialog.add(BorderLayout.CENTER, this.progressBar);
	        		this.progressLabel = new AntiAliasedJLabel(""); 
	        		progressDialog.add(BorderLayout.NORTH, this.progressLabel);
	        		// Closing is disabled so the modal progress dialog can only be hidden by the
	        		// worker thread.
	        		progressDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	        		progressDialog.setSize(475, 75);
	        		progressDialog.setLocationRelativeTo(this.dialog);
	    			this.transcodeThread = new Thread(new Runnable()
	    			{
	    				public void run()
	    				{
	    					// Spins until stopThread is set; the steps run once because stopThread
	    					// is set right after them.
	    					while (stopThread == false)
	    					{
	    						if (action.equals("performTranscoding"))
	    						{
					    			// The four steps must run in this order: the files are named
					    			// from the lists, moved into albumDir, and albumDir is what
					    			// the cover and metadata writers use.
					    			transcodeTracks();
					    			moveTracksToLibrary();
					    			writeCoverArtFile();
					    			writeMetadataFile();
					    			progressDialog.setVisible(false);
					    			result = true;
					    			stopThread = true;
					    			refreshTimer.stop();
					    			status = "complete";
					    			dialog.setVisible(false);
	    						}
	    					}
				    	}
					});
					this.transcodeThread.start();
	    			// Modal, so this call blocks the event handler until the worker hides the
	    			// dialog.
	    			progressDialog.setVisible(true);
    			}
    			catch(Exception ex)
    			{
    				ex.printStackTrace();
	    			JOptionPane.showMessageDialog(this.dialog,
	    					"Could not transcode/move songs, error: " + ex.getMessage(),
	    					"Rip CD",
	    					JOptionPane.OK_OPTION);	
    			}
    			// Reached once the progress dialog returns or on error, so the next timer tick
    			// calls stopRip.
    			status = "complete";
    		}
		}
		// Cancel rip CD process
    	else if (o == this.cancelButton)
    	{
    		// Only flags the cancel; the timer closes the dialog on its next tick, within about a
    		// second.
    		action = "cancel";
    	}
    	// Get Previous Cover Art
    	else if (o == this.prevButton)
    	{
    		action = "prev";
    		// The button is disabled at index 0, so the index cannot go below zero.
    		this.albumIndex--;
    		updateCoverPreview();
    	}
    	// Get Next Cover Art
    	else if (o == this.nextButton)
    	{
    		action = "next";
    		this.albumIndex++;
    		updateCoverPreview();
    	}
    	// Perform Cover Art Search
    	else if (o == this.searchButton)
    	{
    		searchCoverArt();
    	}
    	// Entered new artist name, update track list
    	else if (o == this.artistField)
    	{
    		this.cdArtist = this.artistField.getText();
    		// Update track list if not a compilation
    		if (!this.isCompilation)
    		{    			
    			// Change the track artists
    			int rows = this.tableModel.getRowCount();
    			for (int i = 0; i < rows; i++)
    			{
    				this.tableModel.setValueAt(this.cdArtist, i, 1);
    			}
    		} 
    	}
    	// New CD Title
    	else if (o == this.titleField)
    	{
    		this.cdTitle = this.titleField.getText();
    	}
    	// Switch keywords binding from artist/title to keywords
    	else if (o == this.artistTitleRadio)
    	{
    		// Keeps the two radio buttons mutually exclusive by hand, so one search mode is always
    		// selected.
    		if (this.artistTitleRadio.isSelected())
    		{
    			this.keywordsRadio.setSelected(false);    			
    		}
    		else
    		{
    			this.keywordsRadio.setSelected(true);
    		}
    	}
    	// Switch keywords binding from keywords to artist/title
    	else if (o == this.keywordsRadio)
    	{
    		if (this.keywordsRadio.isSelected())
    		{
    			this.artistTitleRadio.setSelected(false);    			
    		}
    		else
    		{
    			this.artistTitleRadio.setSelected(true);
    		}    		
    	}
    	// Update publisher
    	else if (o == this.publisherField)
    	{
    		this.publisher = this.publisherField.getText();
    	}
    	// Update release date
    	else if (o == this.releaseDateField)
    	{
    		try
    		{
    			// Validation only; a valid date is stored exactly as typed.
    			this.dateFormat.parse(this.releaseDateField.getText());
    			this.releaseDate = this.releaseDateField.getText();
    		}
    		catch(ParseException ex)
    		{
    			JOptionPane.showMessageDialog(this.dialog,
						"Could not parse release date: [" + this.releaseDateField.getText() + "] in 'yyyy-mm-dd' format, please try again.",
						"Rip CD",
						JOptionPane.OK_OPTION);
    		}
    	}
    	// Invert artist/track names
    	else if (o == this.invertButton)
    	{
    		// Swap the artists with the track names
			int rows = this.tableModel.getRowCount();
			// Swaps the two columns row by row through setValueAt, so the field lists swap too,
			// for discs whose lookup put song names in the artist position.
			for (int i = 0; i < rows; i++)
			{
				String artist = this.tableModel.getValueAt(i, 1).toString();
				String track = this.tableModel.getValueAt(i, 2).toString();
				this.tableModel.setValueAt(artist, i, 2);
				this.tableModel.setValueAt(track, i, 1);
			}
    	}
    	// Compilation check box click
    	else if (o == this.compilationBox)
    	{
    		// Only enables or disables the artist field; isCompilation itself is read from the
    		// check box when Rip is pressed.
    		if (this.compilationBox.isSelected())
    		{
    			this.artistField.setEnabled(false);
    		}
    		else
    		{
    			this.artistField.setEnabled(true);    			
    		}
    	}
    }
    
    /**
     * Runs VLC once per track to write TrackNN.mp3 into the temp directory, showing the final
     * library name in the progress label and advancing the bar.
     */
    protected void transcodeTracks()
    {
    	// Transcode the tracks
    	StringBuffer b = new StringBuffer();
    	String trackName = null;
		try
		{
			int track_count = trackNames.size();
			// Make sure there's something to transcode 
			if (track_count > 0)
			{
				for (int i = 0; i < track_count; i++)
				{
					b.setLength(0);
					// Pads track numbers below 10 with a zero, so track 3 becomes 03 in both the
					// temp and the library name.
					if (i + 1 < 10) { b.append("0"); }
	    			b.append(Integer.toString(i + 1));
	    			String trackNumber = b.toString();
	    			b.setLength(0);
	    			if (this.isCompilation)
	    	    	{
	    				b.append(this.trackArtists.get(i));
	    	    	}
	    	    	else
	    	    	{
	    	    		b.append(this.cdArtist);
	    	    	}
	    			b.append(" - ");
	    			if (i + 1 < 10) { b.append("0"); }
	    			b.append(Integer.toString(i + 1));
	    			b.append(" - ");
	    			b.append(this.trackNames.get(i));
	    			b.append(".mp3");
	    			String fileName = b.toString();
	    			progressLabel.setText(fileName);
	    			trackName = "Track" + trackNumber + ".mp3";
					// Reads track i + 1 from the CD drive and transcodes it to 192 kbps stereo MP3
					// at 44100 Hz, writing it under the temp directory with a Track prefix.
					new Exec(new String[]{this.vlcPath + "/vlc.exe",
													"-I", 
													"http",
													"cdda:///" + this.cdDrivePath + "/",
													"--cdda-track=" + Integer.toString(i + 1),
													":sout=#transcode{vcodec=none,acodec=mp3,ab=192,channels=2,samplerate=44100}" + 
													":std{access=\"file\",mux=raw,dst=\"" + tempDir.getAbsolutePath() +
													File.separator + "Track" + trackNumber + ".mp3\"} vlc://quit",
													"vlc://quit"},
															this.tempDir);
					this.progressBar.setValue(i + 1);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this.dialog,
										  			"Unable to transcode track: [" + trackName + "], error: " + ex.getMessage(),
										  			"Rip CD",
										  			JOptionPane.OK_OPTION);
		}
    }
    
    /**
     * Creates the genre, artist and album folders one level at a time and copies each temp track
     * into the album folder under its final name.
     */
    protected void moveTracksToLibrary()
    {
    	// Ensure genre directory exists
		if (this.genre == null)
		{
			this.genre = this.cddbCategory;
			if (this.genre.equals("soundtrack"))
			{
				this.genre = "Soundtracks";
			}
		}
    	String genreDirPath = this.contentRoot + File.separator + this.genre;
    	File file = new File(genreDirPath);
    	// mkdir creates one level only, so the genre folder must exist before the artist folder
    	// and that before the album folder.
    	if (!file.exists())
    	{
    		file.mkdir();
    	}
    	// Ensure artist directory exists
    	String artist = null;
    	boolean isSoundtrack = this.genre.equals("Soundtracks");
    	// Soundtracks skip the artist level: albums go straight under the genre folder.
    	if (!isSoundtrack)
    	{
	    	if (this.isCompilation)
	    	{
	    		artist = this.contentRoot + File.separator + this.genre + File.separator + "Compilations";
	    	}
	    	else
	    	{
	    		artist = this.contentRoot + File.separator + this.genre + File.separator + this.cdArtist; 
	    	}
	    	file = new File(artist);
			if (!file.exists())
			{
				file.mkdir();
			}
    	}
		else
		{
			artist = genreDirPath;
		}
    	/*********************************************************
    	 *	Copy tracks from temp directory to library directory
    	 *********************************************************/
    	// Ensure album directory exists
    	String album;
    	if (isSoundtrack)
    	{
    		album = artist + File.separator + this.cdTitle;
    	}
    	else if (this.isCompilation)
    	{
    		album = this.contentRoot + File.separator + this.genre + File.separator + "Compilations" + File.separator + this.cdTitle;
    	}
    	else
    	{
    		// For root C:/Music, genre Rock, artist Band and title Album the folder is
    		// C:/Music/Rock/Band/Album.
    		album = this.contentRoot + File.separator + this.genre + File.separator + this.cdArtist + File.separator + this.cdTitle;
    	}
    	this.albumDir = new File(album);
    	if (!this.albumDir.exists())
    	{
    		this.albumDir.mkdir();
    	}
		// Track names from temp and library directories
    	boolean overwrite = true;
		StringBuffer trackNameBuffer = new StringBuffer();
		for (int i = 0; i < this.trackNames.size(); i++)
		{
			String tempTrack = null;
			if (i + 1 < 10)
			{
				// Rebuilds the temp name transcodeTracks used, Track03.mp3 for the third track.
				tempTrack = "Track0" + (i + 1) + ".mp3";
			}
			else
			{
				tempTrack = "Track" + (i + 1) + ".mp3";
			}
			tempTrack = this.tempDir.getAbsolutePath() + File.separator + tempTrack;
			// Copy temp track
			trackNameBuffer.setLength(0);
			if (this.isCompilation)
			{
				trackNameBuffer.append(this.trackArtists.get(i));
			}
			else
			{
				trackNameBuffer.append(this.cdArtist);
			}
			trackNameBuffer.append(" - ");
			if (i + 1 < 10) { trackNameBuffer.append("0"); }
			trackNameBuffer.append(Integer.toString(i + 1));
			trackNameBuffer.append(" - ");
			trackNameBuffer.append(this.trackNames.get(i));
			trackNameBuffer.append(".mp3");
			String libraryTrack = trackNameBuffer.toString();
			// With overwrite true an earlier rip of the same album is replaced; track 3 named Song
			// becomes "Band - 03 - Song.mp3".
			MP3Jukeboxx.copyLocalFile(tempTrack, this.albumDir.getAbsolutePath() + File.separator + libraryTrack, overwrite);
			File tempFile = new File(tempTrack);
			// Temp tracks are only marked for deletion when the JVM exits.
			tempFile.deleteOnExit();
		}
    }
    
    /**
     * Saves the chosen cover as cover.jpg in albumDir, so moveTracksToLibrary must have run first
     * to set that folder.
     */
    protected void writeCoverArtFile()
    {
		String coverFileName = this.albumDir.getAbsolutePath() + File.separator + "cover.jpg";
		CoverArtFetcher.getInstance().writeCoverArtImageToFile(this.coverImage, coverFileName);
    }
    
    /**
     * Writes key=value lines separated by CRLF: HasExplicit always, ReleaseDate only when TreeMgr
     * returns a date, and RecordLabel always.
     */
    protected void writeMetadataFile()
    {
		// Make .metadata file for additional album information (explicit flag, release date, record label)
		FileWriter fw = null;
		BufferedWriter bw = null;
		String metadataFileName = this.albumDir.getAbsolutePath() + File.separator + ".metadata";
    	StringBuffer b = new StringBuffer();
		b.setLength(0);
		try
		{
			fw = new FileWriter(metadataFileName);
			bw = new BufferedWriter(fw, 256);
			b.append("HasExplicit");
			b.append("=");
			b.append(Boolean.toString(this.explicitBox.isSelected()));
			this.parsedReleaseDate = TreeMgr.parseReleaseDate(this.releaseDate);
			// The stored date is converted to the short form and back through dateFormat before it
			// is written.
			String releaseDate = TreeMgr.getDateForReleaseDays(this.parsedReleaseDate, this.dateFormat);
			if (releaseDate != null)
			{
				b.append("\r\n");
				b.append("ReleaseDate");
				b.append("=");
				b.append(releaseDate);								
			}
			b.append("\r\n");
			b.append("RecordLabel");
			b.append("=");
			b.append(this.publisher);
			bw.write(b.toString(), 0, b.length());
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this.dialog,
										  "Could not write CD metadata file: [" + metadataFileName + "], error: " + ex.getMessage(),
										  "Rip CD",
										  JOptionPane.OK_OPTION);
		}
		finally
		{
    		try
    		{
    			// The buffered writer is flushed and closed before the underlying FileWriter, so
    			// buffered text reaches the file.
    			if (bw != null)
        		{
    				bw.flush();
        			bw.close();
        			bw = null;
        		}
        		if (fw != null)
        		{
        			fw.close();
        			fw = null;
        		}
    		}
    		catch(Exception ex)
    		{
    			ex.printStackTrace();
    		}
		}
    }
    
    /**
     * Entry point: makes sure the drive, library root and VLC folder are known, asking with file
     * choosers when needed, then runs the disc lookup and the rip dialog.
     */
    public void formatShiftAudioCd()
    throws IOException, InterruptedException
    {
    	this.result = false;
		JFileChooser fileChooser = null;
		this.cdDrivePath = MP3Jukeboxx.cdDvdRomPath;
    	// An empty configured drive path opens a chooser that starts at the first root whose
    	// system description mentions CD or DVD.
    	if ("".equals(this.cdDrivePath))
    	{
    		JOptionPane.showMessageDialog(this.dialog,
    									  "Please choose the location of your CD/DVD drive...",
    									  "Rip CD",
    									  JOptionPane.INFORMATION_MESSAGE);
			File[] roots = File.listRoots();
			File startDir = new File("/");
			FileSystemView fsv = FileSystemView.getFileSystemView();
			// Try and find the automatically starting drive
			for (int i = 0; i < roots.length; i++)
			{
				File root = roots[i];
				String rootDesc = fsv.getSystemTypeDescription(root);
				if (rootDesc.contains("CD") || rootDesc.contains("DVD"))
				{
					startDir = root;
					System.out.println("Default root: [" + startDir + "]");
					break;
				}
			}
			fileChooser = new JFileChooser();
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    	fileChooser.setSelectedFile(startDir);			
			int returnVal = fileChooser.showOpenDialog(new JDialog());
			String temp = fileChooser.getSelectedFile().getAbsolutePath(); 
			// A chosen root such as D:\ is cut at its first backslash, giving D:.
			if (temp.endsWith("\\"))
			{
				this.cdDrivePath = temp.substring(0, temp.indexOf("\\"));
			}
			else
			{
				this.cdDrivePath = temp;
			}
			// The chosen drive is saved back to the shared setting and the properties are marked
			// dirty.
			if (MP3Jukeboxx.cdDvdRomPath != null)
			{
				MP3Jukeboxx.cdDvdRomPath = this.cdDrivePath;
			}
			MP3Jukeboxx.bDirtyPropertiesFlag = true;
			System.out.println(returnVal + ": audioCdDrive: [" + MP3Jukeboxx.cdDvdRomPath + "]");
    	}
    	
    	// The configured scan path is used as the library root; the chooser runs only when it is
    	// null or blank.
    	this.contentRoot = MP3Jukeboxx.scanPaths;
		if (this.contentRoot == null || this.contentRoot.trim().isEmpty())
		{
			if (fileChooser == null)
			{
				fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);				
			}
			JOptionPane.showMessageDialog(this.dialog,
										  "Please choose the location of your music content...",
										  "Rip CD",
										  JOptionPane.INFORMATION_MESSAGE);
			// Suggests the Music folder in the user's home, falling back to the file system root.
			File file = new File(System.getProperty("user.home") + File.separator + "Music");
			if (file.exists())
			{
				fileChooser.setSelectedFile(file);
			}
			else
			{
		    	fileChooser.setSelectedFile(new File("/"));				
			}
			int returnVal = fileChooser.showOpenDialog(new JDialog());
			String temp = fileChooser.getSelectedFile().getAbsolutePath(); 
			if (temp.endsWith("\\"))
			{
				this.contentRoot = temp.substring(0, temp.indexOf("\\"));
			}
			else
			{
				this.contentRoot = temp;
			}
			MP3Jukeboxx.scanPaths = this.contentRoot;
			System.out.println(returnVal + ": contentRoot: [" + this.contentRoot + "]");				
		}		
		
		this.vlcPath = MP3Jukeboxx.vlcLocation;
		// A missing, blank or nonexistent VLC location triggers a chooser, defaulting to a common
		// install folder when it exists.
		if (this.vlcPath == null || this.vlcPath.trim().length() == 0 || !new File(this.vlcPath).exists())
		{
			if (fileChooser == null)
			{
				fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);				
			}
			File file = new File(this.vlcPath == null ? "" : this.vlcPath);
			if (!file.exists())
			{
    			JOptionPane.showMessageDialog(this.dialog,
							    			"Please choose where VLC is installed..",
							    			"Rip CD",
							    			JOptionPane.INFORMATION_MESSAGE);
				file = new File("C:/Program Files (x86)/VideoLAN/VLC");
				if (file.exists())
				{
					fileChooser.setSelectedFile(file);
				}
				else
				{
			    	fileChooser.setSelectedFile(new File("/"));				
				}
    	    	int returnVal = fileChooser.showOpenDialog(new JDialog());
    	    	String temp = fileChooser.getSelectedFile().getAbsolutePath();
    	    	if (temp.endsWith("\\"))
    	    	{
    	    		this.vlcPath = temp.substring(0, temp.indexOf("\\"));    	    		
    	    	}
    	    	else
    	    	{
    	    		this.vlcPath = temp;
    	    	}
    	    	// Backslashes become forward slashes so transcodeTracks can append /vlc.exe.
    	    	this.vlcPath = this.vlcPath.replace("\\", "/");
			    MP3Jukeboxx.vlcLocation = this.vlcPath;
    	    	System.out.println(returnVal + ": vlcLocation: [" + this.vlcPath + "]");
			}
		}
		// Continue transcoding audio CD
    	detectDiscId();
    	if (!this.discId.equals(""))
    	{
    		queryCddbCategory();    	
    		fetchCddbInfo();
    		showRipDialog();
    	}
    	else
    	{
            System.out.println("Leaving audio CD format shifter...");
    	}
    }
    
    /**
     * formatShiftAudioCd overwrites this value with the shared drive setting.
     */
    public void setAudioCdDrive(String audioCdDrive)
    {
    	this.cdDrivePath = audioCdDrive;
    }
    
    /**
     * detectDiscId reassigns tempDir to the JVM temp directory, so a value set here is replaced
     * when formatShiftAudioCd runs.
     */
    public void setTempDir(String tempDir)
    {
    	this.tempDir = new File(tempDir);
    }
    
    public void setVlcLocation(String vlcLocation)
    {
    	this.vlcPath = vlcLocation;
    }
    
    public void setContentDir(String scanPaths)
    {
    	this.contentRoot = scanPaths;
    }
    
    /**
     * True only after the worker thread has finished every rip step.
     */
    public boolean getResult()
    {
    	return this.result;
    }
    
    /**
     * Public route to stopRip so callers outside the dialog can end a rip.
     */
    public void stopThread()
    {
    	stopRip();
    }
    
    /**
     * Stops rip thread and closes dialog
     */
    private void stopRip()
    {
    	// Setting the flag first ends the worker's loop; the interrupt can also wake it if it is
    	// blocked.
    	this.stopThread = true;
    	try
    	{
    		if (this.transcodeThread != null && this.transcodeThread.isAlive())
        	{
        		this.transcodeThread.interrupt();
        	}    		
    	}
    	catch(Exception ignored)
    	{
    		ignored.printStackTrace();
    	}
    	if (this.refreshTimer != null)
    	{
    		this.refreshTimer.stop();
    	}
    	if (this.dialog != null)
    	{
    		// Hiding the modal dialog lets showRipDialog, and so formatShiftAudioCd, return.
    		this.dialog.setVisible(false);
    	}
    }
}
