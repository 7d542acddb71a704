package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.utils.Res;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * An area displaying details for a CD including cover art, tracks listings, date of publication and copyright.
 */
public final class CDPanel extends JPanel implements MouseListener, ListSelectionListener {

	/**
	 * These instances serve as identity markers in applyColors(), which compares with != rather
	 * than equals(). Setting an equal but different Color, such as Color.WHITE, would not be
	 * recognised as the current scheme.
	 */
	public final static Color COLOR_LIGHT_GRAY = new Color(248,248,248);
	public final static Color COLOR_BLUE = new Color(0, 0, 255);
	public final static Color COLOR_RED = new Color(255, 0, 0);
	public final static Color COLOR_WHITE = new Color(255, 255, 255);
	public final static Color COLOR_BLACK = new Color(0, 0, 0);
	private static Color colorGreen = new Color(0, 128, 0);
	private static Color colorPurple = new Color(128, 0, 128);
	private static Color colorTeal = new Color(0, 128, 128);

	private static final MyListRenderer defaultRenderer = new MyListRenderer();
	/**
	 * Parsed during class initialisation. A non-numeric cdPanelDialogSongFontSize makes the whole
	 * class fail to load.
	 */
	private static final MyListRenderer dialogRenderer = new MyListRenderer(Integer.parseInt(MP3Jukeboxx.cdPanelDialogSongFontSize),
	    MP3Jukeboxx.getFontForFontSize(Integer.parseInt(MP3Jukeboxx.cdPanelDialogSongFontSize)));

	// Text buffer used for displaying text in various text fields - resets and reused throughout
	final private static StringBuffer textBuffer = new StringBuffer(128);

	private JLabel      instructLabel;
	private JLabel      coverLabel;
	private ImageIcon   coverIcon;
	private JScrollPane songScrollPane;
	private JTextField  publisherField;
	private JLabel      badgeLabel;
	/**
	 * Holds the message key passed to Res.getMessageText(), not the displayed text.
	 */
	private String      badgeText = "";
	private JList       songList;
	private ArrayList	songs;
	private DefaultListModel songListModel;
	private JTextField 	titleField;
	private JTextField  selectionTxtField = null;
	private JTextField  creditsTxtField = null;
	
	private TreeMgr.CDEntry cdEntry = null;

	private boolean displayedInDialog = false;
	private int firstVisibleIndex;
	private int lastVisibleIndex;

	/**
	 * Static: each constructor replaces it with its own backdoor argument.
	 */
	private static MP3Jukeboxx mp3Jukeboxx = null;

	private static ImageIcon     instructIcon;
	/**
	 * Static, so the most recently constructed panel's digit count decides which instruction image
	 * every panel shows. The constructor sets it before calling initInstructImage().
	 */
	static       int           digitCount;
	/**
	 * Computed once when the class loads, so a later change to dAspectRatio does not resize
	 * covers. For example, a ratio of 1.2 gives (int)(250*1.2) = 300.
	 */
	private static int           coverWidth  = (int)(250*MP3Jukeboxx.dAspectRatio);
	private static int           coverHeight = (int)(250*MP3Jukeboxx.dAspectRatio);
	/**
	 * Holds the most recently opened dialog. forceRepaint() repaints it from any panel.
	 */
	public static CDPanelDialog cdPanelDialog;

	
	/**
	 * Per instance, and passed to getReleaseDate(). Its yyyy-MM-dd output is what
	 * setPublisherText() cuts down to the year.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Constructor which checks for locally downloaded song files.
	 * 
	 * @param coverArt     Cover art for the CD
	 * @param songs        List of songs on CD
	 * @param cdEntry      Entry in the table of CD's for this CD
	 * @param num_digits   Number of digits used to select songs from this CD
	 * @param txtField1    Text field used to build the song selection string
	 * @param txtField2    Text field used to display the number of credits
	 * @param backdoor     Instance of the backdoor object
	 */
	public CDPanel(ImageIcon coverArt, ArrayList songs, TreeMgr.CDEntry cdEntry, int num_digits, JTextField txtField1,
	    JTextField txtField2, MP3Jukeboxx backdoor) {
		// Defaults to checking for local files.
		this(coverArt, songs, cdEntry, num_digits, txtField1, txtField2, backdoor, true);
	}

	/**
	 * Constructor. 
	 * 
	 * @param coverArt     Cover art for the CD
	 * @param songs        List of songs on CD
	 * @param cdEntry      Entry in the table of CD's for this CD
	 * @param num_digits   Number of digits used to select songs from this CD
	 * @param txtField1    Text field used to build the song selection string
	 * @param txtField2    Text field used to display the number of credits
	 * @param backdoor     Instance of the backdoor object
	 */
	public CDPanel(ImageIcon coverArt, ArrayList songs, TreeMgr.CDEntry cdEntry, int num_digits, JTextField txtField1,
	    JTextField txtField2, MP3Jukeboxx backdoor, boolean bCheckForLocalFile) {
		int origIconW, origIconH;

		// With no layout manager, every child is placed only by the setBounds calls in
		// layoutComponents(), refreshDetails() and the display methods.
		setLayout(null);
		setForeground(COLOR_WHITE);
		setBackground(COLOR_BLACK);

		mp3Jukeboxx = backdoor;

		selectionTxtField = txtField1;
		this.cdEntry = cdEntry;
		creditsTxtField = txtField2;
		digitCount = num_digits;

		initInstructImage();

		// Two points below the song font. For example, songFontSize "16" gives 14.
		badgeLabel = new AntiAliasedJLabel();
		badgeLabel.setHorizontalAlignment(JLabel.CENTER);
		badgeLabel.setVerticalAlignment(JLabel.CENTER);
		badgeLabel.setFont(MP3Jukeboxx.getFontForFontSize(Integer.parseInt(MP3Jukeboxx.songFontSize) - 2));

		instructLabel = new JLabel(instructIcon);
		instructLabel.setForeground(COLOR_WHITE);
		instructLabel.setBackground(COLOR_BLACK);

		if((MP3Jukeboxx.lt <= 1) && MP3Jukeboxx.bUseRemoteDataSource && !cdEntry.isDownloaded()) {
			// If the cd is not downloaded yet to disk then display the description string without the CD# prefix
			String description = this.cdEntry.getDescription();
			// Only the text up to and including the first "-" is dropped. For example,
			// "0123-Artist - Album" shows "Artist - Album". With no "-", indexOf gives -1 and the
			// whole description is kept.
			titleField = new AntiAliasedJTextField(description.substring((description.indexOf("-") + 1)));
		} else {
			titleField = new AntiAliasedJTextField(this.cdEntry.getDescription());
		}
		// Scroll offset and caret at 0 keep the start of a long title visible.
		titleField.setHorizontalAlignment(JTextField.LEFT);
		titleField.setAutoscrolls(false);
		titleField.setScrollOffset(0);
		titleField.setCaretPosition(0);

		// Grab the icon's dimensions
		origIconW = coverArt.getIconWidth();
		origIconH = coverArt.getIconHeight();

		// Small screens always get a 195x195 cover, matching the fixed 195-pixel cover bounds in
		// layoutComponents(). At exactly 1024x768, a cover already 250x250 is kept unscaled. Any
		// other screen scales to coverWidth x coverHeight.
		if(MP3Jukeboxx.dResizeFactor < 1.0) {
			// Scale the icon down for a small screen
			coverArt = new ImageIcon(coverArt.getImage().getScaledInstance(195, 195, Image.SCALE_SMOOTH));
		} else {
			// Conventional screen size
			if((MP3Jukeboxx.screenWidth == 1024) && (MP3Jukeboxx.screenHeight == 768)) {
				if((origIconW != 250) || (origIconH != 250)) {
					coverArt = new ImageIcon(coverArt.getImage().getScaledInstance(250, 250, Image.SCALE_SMOOTH));
				}
			} else {
				coverArt = new ImageIcon(coverArt.getImage().getScaledInstance(coverWidth, coverHeight, Image.SCALE_SMOOTH));
			}
		}

		coverIcon = coverArt;
		coverLabel = new JLabel(coverIcon);
		coverLabel.setForeground(COLOR_WHITE);
		coverLabel.setBackground(COLOR_BLACK);
		coverLabel.addMouseListener(this);

		songListModel = new DefaultListModel();

		// Special support for lite editions to not show any tracks that are not downloaded locally yet
		if((MP3Jukeboxx.lt <= 1) && MP3Jukeboxx.bUseRemoteDataSource) {
			// A fresh list is built so that songs lists exactly the entries that reach the model.
			// Every element is cast to PlayListEntry here, so any other type throws
			// ClassCastException. With bCheckForLocalFile false, every entry is kept.
			ArrayList list = new ArrayList();
			for(int i = 0, size = songs.size(); i < size; i++) {
				TreeMgr.PlayListEntry plsEntry = (TreeMgr.PlayListEntry)songs.get(i);
				if(bCheckForLocalFile && ((new File(plsEntry.getLocalMp3Path())).exists() == false)) {
					continue;
				} else {
					list.add(plsEntry);
					songListModel.addElement(plsEntry);
				}
			}
			this.songs = list;
		} else {
			// The caller's list is kept by reference in this branch, not copied.
			this.songs = songs;
			for(int i = 0, size = songs.size(); i < size; i++) {
				songListModel.addElement(songs.get(i));
			}
		}

		songList = new AntiAliasedJList(songListModel);
		// One renderer is shared by all panels. displayInDialog() switches a panel to
		// dialogRenderer.
		songList.setCellRenderer(defaultRenderer);
		songList.setForeground(COLOR_WHITE);
		songList.setBackground(MP3Jukeboxx.bgColorDarkGray);
		songList.addListSelectionListener(this);

		// Only add a mouse listener if the CD panel is being displayed
		// in a pane that will accept selections
		if(selectionTxtField != null) {
			songList.addMouseListener(this);
		}

		songScrollPane = new JScrollPane();
		songScrollPane.setBackground(COLOR_WHITE);
		songScrollPane.getViewport().setBackground(COLOR_WHITE);
		songScrollPane.getViewport().add(songList);

		publisherField = new AntiAliasedJTextField();
		publisherField.setVisible(true);
		publisherField.setForeground(COLOR_WHITE);
		publisherField.setBackground(MP3Jukeboxx.bgColorDarkGray);
		publisherField.setHorizontalAlignment(JTextField.LEFT);
		publisherField.setAutoscrolls(false);

		{
			String publisher = cdEntry.getPublisher();
			String releaseDate = null;

			// If the publisher string is meaningless then clear both
			if(publisher != null && publisher.trim().length() > 0) {
				releaseDate = cdEntry.getReleaseDate(dateFormat);
			} else {
				publisher = " ";
				releaseDate = " ";
			}
			setPublisherText(publisher, releaseDate);
		}

		// Reset the foreground so that applyColors() always applies a color scheme
		setForeground(Color.darkGray);

		applyColors();

		this.add(badgeLabel);
		this.add(titleField);
		// instructLabel exists in every panel but is a child only when single-click selection is
		// off. Every later use checks the same flag.
		if(MP3Jukeboxx.bEnableSingleClickSelection == false) this.add(instructLabel);
		this.add(coverLabel);
		this.add(songScrollPane);
		this.add(publisherField);

		layoutComponents();

		// Called only to cache the visible range. JList returns -1 while nothing is shown.
		getFirstVisibleIndex();
		getLastVisibleIndex();
	}

	public final void init(ImageIcon coverArt, ArrayList songs, TreeMgr.CDEntry cdEntry) {
		init(coverArt, songs, cdEntry, true);
	}

	/**
	 * Swap a new CD into this already allocated CDPanel object.
	 * 
	 * @param coverArt       Cover art image
	 * @param songs          List of tracks on CD
	 * @param cdEntry        Description of the CD in the CD table
	 * @param bCheckForLocalFile Whether or not local CD files should be checked for when lite editions are being used
	 */
	public final void init(ImageIcon coverArt, ArrayList songs, TreeMgr.CDEntry cdEntry, boolean bCheckForLocalFile) {
		String description = cdEntry.getDescription();
		// Only a change of description triggers a rebuild. Otherwise the call only refreshes the
		// visible index range and focus. When the title was shown with its prefix removed, the
		// comparison never matches, so every call rebuilds.
		if(!description.equals(titleField.getText())) {
			int iW, iH;

			this.cdEntry = cdEntry;

			// Swap new cover art into the label
			iW = coverArt.getIconWidth();
			iH = coverArt.getIconHeight();
			// Same size rules as the constructor, but init() scales with SCALE_DEFAULT rather than
			// SCALE_SMOOTH.
			if(MP3Jukeboxx.dResizeFactor < 1.0) {
				// Scale the icon down for a small screen
				coverArt = new ImageIcon(coverArt.getImage().getScaledInstance(195, 195, Image.SCALE_DEFAULT));
			} else {
				// Conventional size
				if((MP3Jukeboxx.screenWidth == 1024) && (MP3Jukeboxx.screenHeight == 768)) {
					if((iW != 250) || (iH != 250)) {
						coverArt = new ImageIcon(coverArt.getImage().getScaledInstance(250, 250, Image.SCALE_DEFAULT));
					}
				} else {
					coverArt = new ImageIcon(coverArt.getImage().getScaledInstance(coverWidth, coverHeight, Image.SCALE_DEFAULT));
				}
			}
			coverIcon = coverArt;

			coverLabel.setIcon(coverIcon);

			// songs is replaced below along with the model, keeping the index alignment.
			songListModel.removeAllElements();

			if((MP3Jukeboxx.lt <= 1) && MP3Jukeboxx.bUseRemoteDataSource) {
				ArrayList list = new ArrayList();
				for(int i = 0, size = songs.size(); i < size; i++) {
					TreeMgr.PlayListEntry plsEntry = (TreeMgr.PlayListEntry)songs.get(i);
					if(bCheckForLocalFile && ((new File(plsEntry.getLocalMp3Path())).exists() == false)) {
						continue;
					} else {
						list.add(plsEntry);
						songListModel.addElement(plsEntry);
					}
				}
				this.songs = list;
			} else {
				this.songs = songs;
				for(int i = 0, size = songs.size(); i < size; i++) {
					songListModel.addElement(songs.get(i));
				}
			}

			// Resets both bars so a newly swapped CD starts at the top-left of its track list.
			if(songScrollPane.getVerticalScrollBar().getValue() != 0) {
				// To ensure top of list is displayed
				songScrollPane.getVerticalScrollBar().setValue(0);
			}
			if(songScrollPane.getHorizontalScrollBar().getValue() != 0) {
				// To ensure top of list is displayed
				songScrollPane.getHorizontalScrollBar().setValue(0);
			}

			// This branch decides on membership in the tree manager's CD list, not on
			// isDownloaded() as the constructor does.
			if((MP3Jukeboxx.lt <= 1) && MP3Jukeboxx.bUseRemoteDataSource && (!MP3Jukeboxx.mp3Jukeboxx.getTreeMgr().getCdArrayList().contains(this.cdEntry))) {
				// If the cd is not downloaded yet to disk then display the description string without the CD# prefix
				description = this.cdEntry.getDescription();
				titleField.setText(description.substring((description.indexOf("-") + 1)));
			} else {
				titleField.setText(this.cdEntry.getDescription());
			}

			titleField.setScrollOffset(0);
			titleField.setCaretPosition(0);

			{
				String publisher = cdEntry.getPublisher();
				String releaseDate = null;

				// If the publisher string is meaningless then clear both
				if(publisher != null && publisher.trim().length() > 0) {
					releaseDate = cdEntry.getReleaseDate(dateFormat);
				} else {
					publisher = " ";
					releaseDate = " ";
				}
				setPublisherText(publisher, releaseDate);
			}

			// Called after cdEntry is replaced, since it reads the new entry's publisher, date and
			// purchase URL.
			refreshDetails();

			applyColors();
		}

		// Update the current index range being displayed
		getFirstVisibleIndex();
		getLastVisibleIndex();

		coverLabel.requestFocus();
	}

	/**
	 * Return the list of songs being displayed in the panel.
	 * 
	 * @return ArrayList An array list containing PlayListEntry objects
	 */
	public final ArrayList getSongList() {
		// Returns the live list, which may be the caller's own list passed to the constructor or
		// init().
		return songs;
	}

	/**
	 * Get the cover art being displayed by the panel.
	 * 
	 * @return ImageIcon The image showing the cover art for the CD
	 */
	public final ImageIcon getImageIcon() {
		return coverIcon;
	}

	public final void finalize() {
		die();
	}

	public final void die() {
    this.remove(titleField);
    this.remove(badgeLabel);
    // Mirrors the condition under which the constructor added the label.
    if(MP3Jukeboxx.bEnableSingleClickSelection == false) this.remove(instructLabel);
		this.remove(coverLabel);
		this.remove(songScrollPane);
		this.remove(publisherField);

		// Remove the mouse listener that was added to the cover art label
		MouseListener[] mListeners = (MouseListener[])coverLabel.getListeners(MouseListener.class);
		for(int i = 0; i < mListeners.length; ++i) {
			coverLabel.removeMouseListener(mListeners[i]);
		}

		// Remove the listeners that were added to the song list
		mListeners = (MouseListener[])songList.getListeners(MouseListener.class);
		for(int i = 0; i < mListeners.length; ++i) {
			songList.removeMouseListener(mListeners[i]);
		}

		ListSelectionListener[] lsListeners = (ListSelectionListener[])songList.getListeners(ListSelectionListener.class);
		for(int i = 0; i < lsListeners.length; ++i) {
			songList.removeListSelectionListener(lsListeners[i]);
		}
		// instructIcon is static, so this flush affects the image every panel shows.
		instructIcon.getImage().flush();
		coverIcon.getImage().flush();


		// After die(), methods that touch these fields throw NullPointerException. Only
		// clearSelection() and ensureIndexIsVisible() check for null.
		instructLabel = null;
		coverLabel = null;
		songScrollPane = null;
		songList = null;
		songs = null;
		titleField = null;
    badgeLabel = null;
		publisherField = null;
	}

	/**
	 * Make the panel repaint itself.
	 */
	public final void forceRepaint() {
		songList.repaint(songList.getVisibleRect());
		if(cdPanelDialog != null) {
			cdPanelDialog.repaint();
		}
	}

	/**
	 * Get the CD number used to identify the CD in the backend database.
	 * 
	 * @return String The CD number used to identify the CD
	 */
	public final String getCDNumber() {
		return cdEntry.getCDNumber();
	}

	/**
	 * Method to request that songs listed in the panel's JList should be deselected.
	 */
	public final void clearSelection() {
		if((songList != null) && (coverLabel != null)) {
			songList.clearSelection();
			coverLabel.requestFocus();
		}
	}

	/**
	 * Compute which item is at the start of the viewport and return its index.
	 * 
	 * @return int The index of the song at the start of the JList
	 */
	public final int getFirstVisibleIndex() {
		// -1 when the list is empty or not yet visible.
		firstVisibleIndex = songList.getFirstVisibleIndex();
		return firstVisibleIndex;
	}

	/**
	 * Compute which item is at the end of the viewport and return its index.
	 * 
	 * @return int The index of the song at the end of the JList 
	 */
	public final int getLastVisibleIndex() {
		lastVisibleIndex = songList.getLastVisibleIndex();
		return lastVisibleIndex;
	}

	/**
	 * Ensure that the viewport displays the given index in its values. 
	 * 
	 * @param iIndex  The index of the song to scroll to.
	 */
	public final void ensureIndexIsVisible(int iIndex) {
		if(songList != null) songList.ensureIndexIsVisible(iIndex);
	}

	/**
	 * Update which song is highlighted in the CDPanel and scroll it into view.
	 * 
	 * @param plsEntry PlayList entry to e highlighted.
	 */
	public final void setSelectedSong(TreeMgr.PlayListEntry plsEntry) {
		// Repaint the panel to redraw the selection
		this.setVisible(false);

		// Scans from the end and stops at the first match, so with duplicate equal entries the
		// last one is selected. With no match, the selection is left as it was.
		for(int iIdx = songs.size() - 1; iIdx >= 0; --iIdx) {
			if(songs.get(iIdx) instanceof TreeMgr.PlayListEntry) {
				if(((TreeMgr.PlayListEntry)songs.get(iIdx)).equals(plsEntry)) {
					songList.setSelectedIndex(iIdx);

					Point pt = songList.indexToLocation(iIdx);
					if(pt != null) {
						// Puts the entry at the top of the viewport before ensureIndexIsVisible()
						// adjusts it.
						songScrollPane.getViewport().setViewPosition(pt);
					}
					songList.ensureIndexIsVisible(iIdx);
					break;
				}
			}
		}
		this.setVisible(true);
	}

	/**
	 * Show matching colors to easily differentiate "Regular" CD's (white), "New" CD's (red), and "Explicit" 
	 * CD's (blue), or colors matching the CD's genre in Karaoke mode.
	 */
	private final void applyColors() {
		if(MP3Jukeboxx.bKaraokeMode) {
			LineBorder b;
			Color c = null;
			// Genre must be non-null. A genre containing both words gets the karaoke color.
			if(cdEntry.getGenre().contains("Karaoke") || cdEntry.getGenre().toLowerCase().contains("karaoke")) {
				c = colorPurple;
			} else if(cdEntry.getGenre().contains("Videos") || cdEntry.getGenre().toLowerCase().contains("videos")) {
				c = colorTeal;
			} else {
				c = colorGreen;
			}
			b = new LineBorder(c, 1);
			setForeground(COLOR_WHITE);
			setBackground(c);
			songScrollPane.setBackground(c);
			songScrollPane.getViewport().setBackground(c);
			if(MP3Jukeboxx.bEnableSingleClickSelection == false) instructLabel.setBorder(b);
			coverLabel.setBorder(b);
			songScrollPane.setBorder(b);
			titleField.setForeground(COLOR_WHITE);
			titleField.setBackground(c);
			titleField.setBorder(b);
			badgeText = "";
			// In karaoke mode the scheme is reapplied on every call. Explicit lyrics outrank the
			// new badge.
			if(cdEntry.hasExplicitLyrics()) {
				badgeText = "EXPLICIT";
			} else if(cdEntry.getAge() <= MP3Jukeboxx.newCDAgeThreshold) {
				// The age threshold is inclusive: with a threshold of 30, a CD aged 30 is still
				// new.
				badgeText = "NEW";
			}
			badgeLabel.setText(Res.getMessageText(badgeText));
			badgeLabel.setForeground(COLOR_WHITE);
			badgeLabel.setBackground(c);
			badgeLabel.setBorder(b);
			publisherField.setBorder(b);
			publisherField.setBackground(c);
			publisherField.setForeground(COLOR_WHITE);
		} else {
			// If the CD has explicit lyrics then color code the CD
			if(cdEntry.hasExplicitLyrics()) {
				// The panel's own foreground records which scheme is already applied, compared by
				// reference against the static COLOR_ constants. A panel that already shows this
				// scheme skips restyling all its children. The constructor's darkGray foreground
				// matches no marker, so the first call always styles everything.
				if(getForeground() != COLOR_LIGHT_GRAY) {
					// Show explicit CD's in a panel with blue highlights
					setForeground(COLOR_LIGHT_GRAY);
					setBackground(COLOR_BLUE);
					songScrollPane.setBackground(COLOR_BLUE);
					songScrollPane.getViewport().setBackground(COLOR_BLUE);
					if(MP3Jukeboxx.bEnableSingleClickSelection == false) instructLabel.setBorder(MP3Jukeboxx.blueLineBorder1pt);
					coverLabel.setBorder(MP3Jukeboxx.blueLineBorder1pt);
					songScrollPane.setBorder(MP3Jukeboxx.blueLineBorder1pt);
					titleField.setForeground(COLOR_LIGHT_GRAY);
					titleField.setBackground(COLOR_BLUE);
					titleField.setBorder(MP3Jukeboxx.blueLineBorder1pt);
					badgeLabel.setForeground(COLOR_LIGHT_GRAY);
					badgeLabel.setBackground(COLOR_BLUE);
					badgeText = "EXPLICIT";
					badgeLabel.setText(Res.getMessageText(badgeText));
					badgeLabel.setBorder(MP3Jukeboxx.blueLineBorder1pt);
					publisherField.setBorder(MP3Jukeboxx.blueLineBorder1pt);
					publisherField.setBackground(COLOR_BLUE);
					publisherField.setForeground(COLOR_LIGHT_GRAY);
				}
			} else if(cdEntry.getAge() <= MP3Jukeboxx.newCDAgeThreshold) {
				// If the CD is still new then draw the CD with a red color scheme
				if(getForeground() != COLOR_WHITE) {
					// Show new CD's in a panel with red highlights
					setForeground(COLOR_WHITE);
					setBackground(COLOR_RED);
					songScrollPane.setBackground(COLOR_RED);
					songScrollPane.getViewport().setBackground(COLOR_RED);
					if(MP3Jukeboxx.bEnableSingleClickSelection == false) instructLabel.setBorder(MP3Jukeboxx.redLineBorder1pt);
					coverLabel.setBorder(MP3Jukeboxx.redLineBorder1pt);
					songScrollPane.setBorder(MP3Jukeboxx.redLineBorder1pt);
					titleField.setForeground(COLOR_WHITE);
					titleField.setBackground(COLOR_RED);
					titleField.setBorder(MP3Jukeboxx.redLineBorder1pt);
					badgeLabel.setForeground(COLOR_WHITE);
					badgeLabel.setBackground(COLOR_RED);
					badgeText = "NEW";
					badgeLabel.setText(Res.getMessageText(badgeText));
					badgeLabel.setBorder(MP3Jukeboxx.redLineBorder1pt);
					publisherField.setBorder(MP3Jukeboxx.redLineBorder1pt);
					publisherField.setBackground(COLOR_RED);
					publisherField.setForeground(COLOR_WHITE);
				}
			} else {
				// Display the CD details in the usual mode
				if(getForeground() != COLOR_BLACK) {
					setForeground(COLOR_BLACK);
					setBackground(COLOR_WHITE);
					songScrollPane.setBackground(COLOR_WHITE);
					songScrollPane.getViewport().setBackground(COLOR_WHITE);
					if(MP3Jukeboxx.bEnableSingleClickSelection == false) instructLabel.setBorder(MP3Jukeboxx.whiteLineBorder1pt);
					coverLabel.setBorder(MP3Jukeboxx.whiteLineBorder1pt);
					songScrollPane.setBorder(MP3Jukeboxx.whiteLineBorder1pt);
					titleField.setForeground(COLOR_BLACK);
					titleField.setBackground(COLOR_WHITE);
					titleField.setBorder(MP3Jukeboxx.whiteLineBorder1pt);
					badgeLabel.setForeground(COLOR_WHITE);
					badgeLabel.setBackground(COLOR_WHITE);
					badgeText = "";
					badgeLabel.setText(Res.getMessageText(badgeText));
					badgeLabel.setBorder(MP3Jukeboxx.whiteLineBorder1pt);
					publisherField.setBorder(MP3Jukeboxx.whiteLineBorder1pt);
					publisherField.setBackground(COLOR_WHITE);
					publisherField.setForeground(COLOR_BLACK);
				}
			}
		}
	}

	/**
	 * Condition tests on JList item status changed events and update the panel to reflect the current display status.
	 * 
	 * param event Event object describing relevant JList state changes
	 */
	public final void valueChanged(ListSelectionEvent event) {
		// With single-click selection on, list selection events are ignored here and
		// setSelection() runs only from mouseReleased().
		if(MP3Jukeboxx.bEnableSingleClickSelection == false) {
			if(MP3Jukeboxx.bProcessEnterCounter == 0) setSelection();
		}
	}

	/**
	 * unimplemented interface method
	 */
	public final void mouseClicked(MouseEvent evt) { }

	/**
	 * unimplemented interface method
	 */
	public final void mouseEntered(MouseEvent evt) { }

	/**
	 * unimplemented interface method
	 */
	public final void mouseExited(MouseEvent evt) { }

	/**
	 * On mouse down clear the selection of any other panels and except this one.
	 * 
	 * @param evt Mouse down event
	 */
	public final void mousePressed(MouseEvent evt) {
		if(mp3Jukeboxx != null) {
			mp3Jukeboxx.clearSelections(this);
		}
	}

	/**
	 * On mouse up if the click was a double click then test if a credit is available before requesting that the
	 * selection be processed.
	 * 
	 * @param evt Mouse up event
	 */
	public final void mouseReleased(MouseEvent evt) {
		if(MP3Jukeboxx.bDebugMode && MP3Jukeboxx.bEnableSingleClickSelection) { 
			MP3Jukeboxx.trace("bProcessEnter=" + MP3Jukeboxx.bProcessEnter
	        + " credits=" + MP3Jukeboxx.credits 
	        + " CDPanel selection: " + songList.getSelectedValue());
		}
		Object source = evt.getSource();
		int clickCount = evt.getClickCount();

		// In whole album mode select all tracks if the user clicks on the CD
		if((source == coverLabel) && (selectionTxtField != null) && mp3Jukeboxx.isWholeAlbumSelectionEnabled()) {
			// The selection string is the CD number followed by "00". For example, "1234" becomes
			// "123400", and any highlighted track is cleared.
			textBuffer.setLength(0);
			textBuffer.append(cdEntry.getCDNumber());
			textBuffer.append("00");
			selectionTxtField.setText(textBuffer.toString());
			songList.clearSelection();
		}

		// Bring up the CD details dialog if the user clicks on the CD's cover art (and this features has been enabled)
		if(!displayedInDialog && (source == coverLabel) && mp3Jukeboxx.isShowCdPanelDialogEnabled() && (clickCount == 1)) {
			// The first release of a double-click already reports a click count of 1. With this
			// feature on, a cover click outside a dialog opens the dialog and returns before the
			// double-click branch. displayedInDialog prevents a panel inside the dialog from
			// opening another.
			cdPanelDialog = new CDPanelDialog(MP3Jukeboxx.mainFrame, this);
			cdPanelDialog.setVisible(true);
			return;
		}

		// Check if the click in a double click?
		if(clickCount == 2) {
			// If there are no free play credits and user has not paid to add credits
			if((mp3Jukeboxx.isFreePlayAvailable() == false) && (creditsTxtField.getText().trim().compareTo("0")) == 0) {
				// Free play skips the credit check. Otherwise the credits field is compared after
				// trimming, so " 0 " counts as no credits but "00" does not.
				MP3Jukeboxx.bShowingDialog = true;
				mp3Jukeboxx.confirmationDialog.initOkDialog(Res.getMessageText("SELECTION_DIALOG_8"), 
				    Res.getMessageText("SELECTION_DIALOG_9"), Res.getMessageText("SELECTION_DIALOG_12"));
				MP3Jukeboxx.bShowingDialog = false;
				MP3Jukeboxx.bProcessEnter = false;
				if(MP3Jukeboxx.bEnableSingleClickSelection && (MP3Jukeboxx.mp3Jukeboxx != null)) MP3Jukeboxx.mp3Jukeboxx.clearSelections();
			} else {
				// && binds tighter than ||, so this accepts any song-list double-click, or a cover
				// double-click only when whole-album selection is on.
				if((source == songList) || (source == coverLabel) && mp3Jukeboxx.isWholeAlbumSelectionEnabled()) {
					if(MP3Jukeboxx.bDebugMode) MP3Jukeboxx.trace("1: bProcessEnter: " + MP3Jukeboxx.bProcessEnter + "  bProcessEnterCounter: " 
							+ MP3Jukeboxx.bProcessEnterCounter);
					// bProcessEnter is raised only while bProcessEnterCounter is zero. The same
					// guard appears in setSelection() and valueChanged().
					if(MP3Jukeboxx.bProcessEnterCounter == 0) MP3Jukeboxx.bProcessEnter = true;
					coverLabel.requestFocus();
				}
			}
		} else if((clickCount == 1) && (source == songList) && (selectionTxtField.getText().trim().equals(""))) {
			// If the user hasn't selected anything in the track list yet and clicks on a track then update the currently highlighted 
			// track, without queuing up the selection.
			setSelection();
		}
	}

	/**
	 * Method to retrieve the currently selected song from the panel's JList.
	 * 
	 * @return PlayListEntry The PlayListEntry row from the .pls file describing the currently selected song from
	 * this panel
	 */
	public final TreeMgr.PlayListEntry getSelectedSong() {
		TreeMgr.PlayListEntry plsEntry = null;

		// With several rows selected, the highest index wins. -1, when nothing is selected,
		// returns null.
		int iIndex = songList.getMaxSelectionIndex();
		if((iIndex >= 0) && (iIndex < songs.size())) {
			if(songs.get(iIndex) instanceof TreeMgr.PlayListEntry) {
				plsEntry = (TreeMgr.PlayListEntry)(songs.get(iIndex));
			}
		}
		return plsEntry;
	}

	/**
	 * Handle updating data structures when the user highlights a track, or double clicks it to enqueue a selection.
	 */
	public final void setSelection() {
		// The inactivity counter is reset even when no row is selected.
		MP3Jukeboxx.iElapsedUserInactivity = 0;
		try {
			int iIndex = songList.getMaxSelectionIndex();
			if((iIndex >= 0) && (iIndex < songs.size()) && (songs.get(iIndex) instanceof TreeMgr.PlayListEntry)) {
				TreeMgr.PlayListEntry plsEntry = (TreeMgr.PlayListEntry)songs.get(iIndex);
				if(selectionTxtField != null) {
					textBuffer.setLength(0);
					// For a CD not yet downloaded in that mode, nothing is appended, so the
					// selection field is set to an empty string.
					if((MP3Jukeboxx.lt > 1) || !MP3Jukeboxx.bUseRemoteDataSource || cdEntry.isDownloaded()) {
						textBuffer.append(cdEntry.getCDNumber());
						plsEntry.getTrackNum(textBuffer);
					}
					selectionTxtField.setText(textBuffer.toString());

					// Selections made while bSystemChangingSelection is set update the field but
					// do not raise bProcessEnter.
					if(MP3Jukeboxx.bEnableSingleClickSelection == true && !MP3Jukeboxx.bSystemChangingSelection) {
						if(MP3Jukeboxx.bDebugMode) MP3Jukeboxx.trace("2: bProcessEnter: " + MP3Jukeboxx.bProcessEnter + "  bProcessEnterCounter: " + MP3Jukeboxx.bProcessEnterCounter);
						if(MP3Jukeboxx.bProcessEnterCounter == 0) MP3Jukeboxx.bProcessEnter = true;
						coverLabel.requestFocus();
					}
				}
			}
		} catch(NullPointerException e) {
			MP3Jukeboxx.staticLogInfo("CDPanel::setSelection(): Encountered NULL POINTER exception.");
		}
	}

	public TreeMgr.CDEntry getCDEntry() {
		return cdEntry;
	}

	/**
	 * Layout the contents of the panel according to the current screen resolution and font size being used.
	 */
	private final void layoutComponents() {
		// Fixed pixel layout for small screens. The 195-pixel cover bounds must match the 195x195
		// scaling done in the constructor and init().
		if(MP3Jukeboxx.dResizeFactor < 1.0) {
			setSize(399, 232);
			titleField.setFont(MP3Jukeboxx.font10pt);
			publisherField.setFont(MP3Jukeboxx.font8pt);
			titleField.setBounds(1, 1, 360, 17);
			if(MP3Jukeboxx.bEnableSingleClickSelection == false) {
				instructLabel.setBounds(0, 18, 195, 19);
				coverLabel.setBounds(0, 36, 195, 195);
			} else {
				coverLabel.setBounds(0, 18, 195, 195);
			}
			badgeLabel.setBounds(361, 2, 39, 15);
			songList.setBounds(0, 0, 200, 226);
			songScrollPane.setBounds(195, 18, 203, 213);
		} else {
			MP3Jukeboxx.setScaledSize(this, 507 + 2, 290 + 5);
			titleField.setFont(MP3Jukeboxx.getFontForFontSize(Integer.parseInt(MP3Jukeboxx.songFontSize)));
			publisherField.setFont(MP3Jukeboxx.getFontForFontSize(Integer.parseInt(MP3Jukeboxx.songFontSize) - 2));
			MP3Jukeboxx.$Tb(titleField, 1, 1, (507 + 2) - 49, 20);
			MP3Jukeboxx.$Tb(badgeLabel, (507 + 2) - 55, 4, 60, 16);

			// Here bounds are computed from the resized cover. For example, a resize factor of
			// 1.25 and aspect ratio of 1.2 give coverWidth 300 and w = 633 - 300 = 333.
			if(MP3Jukeboxx.dAspectRatio != MP3Jukeboxx.dResizeFactor) {
				// The artwork will be resized from its original format to a scaled size, so the scroll pane must use this exact width
				int w = (int)(507 * MP3Jukeboxx.dResizeFactor) - coverWidth;
				if(MP3Jukeboxx.bEnableSingleClickSelection == false) {
					instructLabel.setBounds((int)(1 * MP3Jukeboxx.dResizeFactor), (int)(21 * MP3Jukeboxx.dAspectRatio), coverWidth, (int)(25 * MP3Jukeboxx.dAspectRatio));
					coverLabel.setBounds((int)(1 * MP3Jukeboxx.dResizeFactor), (int)(45 * MP3Jukeboxx.dAspectRatio), coverWidth, coverHeight);
				} else {
					coverLabel.setBounds((int)(1 * MP3Jukeboxx.dResizeFactor), (int)(21 * MP3Jukeboxx.dAspectRatio), coverWidth, coverHeight);
				}
				songList.setBounds(0, 0, w, (int)(293 * MP3Jukeboxx.dAspectRatio));
				songScrollPane.setBounds(coverWidth, (int)(21 * MP3Jukeboxx.dAspectRatio), w, (int)(293 * MP3Jukeboxx.dAspectRatio));
			} else {
				if(MP3Jukeboxx.bEnableSingleClickSelection == false) {
					MP3Jukeboxx.$Tb(instructLabel, 1, 21, 250, 25);
					MP3Jukeboxx.$Tb(coverLabel, 1, 45, 250, 250);
				} else {
					MP3Jukeboxx.$Tb(coverLabel, 1, 21, 250, 250);
				}
				MP3Jukeboxx.$Tb(songList, 0, 0, 257, 290 + 3);
			}
		}

		// refreshDetails() sets the final scroll pane bounds, replacing any set above.
		refreshDetails();

		if(MP3Jukeboxx.bUseBigScrollBars) {
			// Bar thickness follows the song font. For example, a size of 16 gives 34-pixel bars.
			int w = Integer.parseInt(MP3Jukeboxx.songFontSize) + 18;
			JScrollBar hsb = songScrollPane.getHorizontalScrollBar();
			hsb.setPreferredSize(new Dimension(hsb.getWidth(), w));
			hsb.setUnitIncrement(hsb.getUnitIncrement() * 10);
			songScrollPane.setHorizontalScrollBar(hsb);

			JScrollBar vsb = songScrollPane.getVerticalScrollBar();
			vsb.setPreferredSize(new Dimension(w, vsb.getWidth()));
			vsb.setUnitIncrement(hsb.getUnitIncrement() * 10);
			songScrollPane.setVerticalScrollBar(vsb);
		}
	}

	/**
	 * Both arguments null, so the field text becomes empty.
	 */
	private void setPublisherText() {
		setPublisherText(null, null);
	}

	private void setPublisherText(String publisher, String releaseDate) {
		String year = "";
		// The date arrives as yyyy-MM-dd. For example, "2014-03-07" is cut at the first '-' to
		// "2014". A value of four characters or fewer, such as "2014" alone, yields no year. So
		// does "14-03-07", since the cut leaves two characters.
		if(releaseDate != null && releaseDate.length() > 4) {
			int idx = releaseDate.indexOf('-');
			if(idx > 0) {
				releaseDate = releaseDate.substring(0, idx);
			}
			if(releaseDate.length() == 4) {
				year = releaseDate;
			}
		}
		
		String pubCopy = "";
		if(publisher != null) {
			// Check for copyright character and discard it
			pubCopy = publisher.replace("\u00A9", "").trim();
			// If the string begins with a four digit year then discard it, e.g. "2014 My Label" is displayed as "My Label"
			if(pubCopy.length() > 4
					&& Character.isDigit(pubCopy.charAt(0))
					&& Character.isDigit(pubCopy.charAt(1))
					&& Character.isDigit(pubCopy.charAt(2))
					&& Character.isDigit(pubCopy.charAt(3)))
			{
				// Exactly four leading digits are removed even when more follow. "12345 Records"
				// becomes "5 Records". A publisher that is only "2014" is kept, because the length
				// must exceed 4.
				pubCopy = pubCopy.substring(4).trim();
			} 
		}

		textBuffer.setLength(0);
		
		if(pubCopy.length() > 0) {
			textBuffer.append(" ").append("\u00A9");
			if(year.length() > 0) {
				textBuffer.append(year).append(" ");
			}
			textBuffer.append(pubCopy);
		}
		
		publisherField.setText(textBuffer.toString());
	}

	/**
	 * Refresh the layout of publisher information depending on the screen resolution and fonts used.
	 */
	private void refreshDetails() {
		String publisher = cdEntry.getPublisher();
		String releaseDate = cdEntry.getReleaseDate(dateFormat);
		String purchaseUrl = cdEntry.getPurchaseUrl();

		// Replace missing values with a blank
		if(publisher == null) publisher = " ";
		if(releaseDate == null) releaseDate = " ";
		
		int w; // The width of the JScrollPane (at small resolutions when the cover art is resized this value starts off less than 250)

		if(MP3Jukeboxx.dResizeFactor < 1.0) {
			if(publisher != null) {
				setPublisherText(publisher, releaseDate);
				if(MP3Jukeboxx.bEnableSingleClickSelection == false) {
					songScrollPane.setBounds(195, 18, 203, 198);
					publisherField.setBounds(195, 215, 170, 15);
				} else {
					songScrollPane.setBounds(195, 18, 203, 213);
					publisherField.setBounds(1, 215, 165, 15);
				}
				publisherField.setVisible(true);
			} else {
				songScrollPane.setBounds(195, 18, 203, 213);
				publisherField.setVisible(false);
			}
		} else {
			w = (int)(507 * MP3Jukeboxx.dResizeFactor) - coverWidth;
			if(MP3Jukeboxx.dAspectRatio != MP3Jukeboxx.dResizeFactor) {
				if(MP3Jukeboxx.bEnableSingleClickSelection == false) {
					songScrollPane.setBounds(coverWidth, (int)(21 * MP3Jukeboxx.dAspectRatio), w, (int)(273 * MP3Jukeboxx.dAspectRatio));
				} else {
					songScrollPane.setBounds(coverWidth, (int)(21 * MP3Jukeboxx.dAspectRatio), w, (int)(273 * MP3Jukeboxx.dAspectRatio));
				}
			} else {
				if(MP3Jukeboxx.bEnableSingleClickSelection == false) {
					MP3Jukeboxx.$Tb(songScrollPane, 251, 22, 257, 273);
				} else {
					MP3Jukeboxx.$Tb(songScrollPane, 251, 22, 257, 295);
				}
			}
			if(publisher != null) {
				if(MP3Jukeboxx.bEnableSingleClickSelection == false) {
					songScrollPane.setBounds(coverWidth, (int)(21 * MP3Jukeboxx.dAspectRatio), w, (int)(255 * MP3Jukeboxx.dAspectRatio));
					publisherField.setBounds(coverWidth, (int)(276 * MP3Jukeboxx.dAspectRatio), w, (int)(18 * MP3Jukeboxx.dAspectRatio));
				} else {
					songScrollPane.setBounds(coverWidth, (int)(21 * MP3Jukeboxx.dAspectRatio), w, (int)(272 * MP3Jukeboxx.dAspectRatio));
					publisherField.setBounds(1, (int)(276 * MP3Jukeboxx.dAspectRatio), coverWidth, (int)(18 * MP3Jukeboxx.dAspectRatio));
				}
				
				setPublisherText(publisher, releaseDate);
				publisherField.setVisible(true);
				
				// The publisher field is narrowed by 40 scaled pixels. For example, 48 pixels at
				// an aspect ratio of 1.2.
				if((purchaseUrl != null) && (purchaseUrl.length() > 7) && (MP3Jukeboxx.lt == 10)) {
					if(MP3Jukeboxx.bEnableSingleClickSelection == false) {
						publisherField.setBounds(coverWidth, (int)(276 * MP3Jukeboxx.dAspectRatio), w - (int)(40 * MP3Jukeboxx.dAspectRatio), (int)(18 * MP3Jukeboxx.dAspectRatio));
					} else {
						publisherField.setBounds(1, (int)(276 * MP3Jukeboxx.dAspectRatio), w - (int)(40 * MP3Jukeboxx.dAspectRatio), (int)(18 * MP3Jukeboxx.dAspectRatio));
					} 
				}
			} else if(publisherField.isVisible()) {
				publisherField.setVisible(false);
			}
		}
	}

	/**
	 * Show only the original cover art art as big as possible in the middle of the display.
	 */
	public void displayCoverArtOnlyOnWholeScreen() {
    setBackground(COLOR_BLACK);
    setForeground(COLOR_BLACK);

		remove(titleField);
		if(MP3Jukeboxx.bEnableSingleClickSelection == false) remove(instructLabel);
		remove(songScrollPane);
		remove(publisherField);
    remove(badgeLabel);

		coverIcon = new ImageIcon(coverIcon.getImage().getScaledInstance(MP3Jukeboxx.screenHeight,
		    MP3Jukeboxx.screenHeight, Image.SCALE_SMOOTH));
		// Scales the icon currently held, which the constructor may already have resized, to a
		// square the height of the screen.
		coverLabel.setIcon(coverIcon);
		coverLabel.setBorder(MP3Jukeboxx.blackLineBorder1pt);

		setBounds((MP3Jukeboxx.screenWidth - MP3Jukeboxx.screenHeight) / 2, 0, MP3Jukeboxx.screenWidth, MP3Jukeboxx.screenWidth);
		coverLabel.setBounds(0, 0, MP3Jukeboxx.screenHeight, MP3Jukeboxx.screenHeight);
	}

	/**
	 * Show the complete CD panel inside a Jdialog.
	 * 
	 * @param dialog Jdialog in which to show detailed CD information.
	 */
	public void displayInDialog(JDialog dialog) {
		// Marks the panel so cover clicks inside the dialog do not open another dialog.
		displayedInDialog = true;
		if(MP3Jukeboxx.bEnableSingleClickSelection == false) remove(instructLabel);
		remove(publisherField);
		int w = MP3Jukeboxx.screenWidth;
		coverIcon = new ImageIcon(coverIcon.getImage().getScaledInstance(500, 500, Image.SCALE_SMOOTH));
		coverLabel.setIcon(coverIcon);

		setLocation(0, 80);
		setSize(w, 521);
		titleField.setBounds(0, 0, w, 20);
		coverLabel.setBounds(0, 21, 500, 500);
		// The list takes the screen width minus the 500-pixel cover. For example, 1280 leaves 780.
		songList.setBounds(0, 0, w - 500, 500);
		songScrollPane.setBounds(501, 21, w - 500, 500);
		songList.setCellRenderer(CDPanel.dialogRenderer);

		dialog.getContentPane().add(this);
	}

	/**
	 * The list may hold nulls, which are skipped. Any element that is not a CDPanel throws
	 * ClassCastException.
	 */
	public static void initLanguageElements(List cdPanelArray) {
		Iterator itr = cdPanelArray.iterator();
		while(itr.hasNext()) {
			CDPanel cdPanel = (CDPanel)itr.next();
			if (null != cdPanel) {
				if(MP3Jukeboxx.bEnableSingleClickSelection == false) cdPanel.instructLabel.setIcon(instructIcon);
				cdPanel.initLanguageElements();
			}
		}
	}

	public JTextField getSelectionTxtField() {
		return selectionTxtField;
	}

	public JTextField getCreditsTxtField() {
		return creditsTxtField;
	}

	public void initLanguageElements() {
		// Looks the stored key up again so the badge follows a language change.
		badgeLabel.setText(Res.getMessageText(badgeText));
	}

	public static void initInstructImage() {
		boolean bTile = false;
		// Only 4 and 5 choose their own image. Every other count, including 0, falls back to the
		// six-digit image.
		if(digitCount == 4) {
			instructIcon = MP3Jukeboxx.loadIcon("images/instructfourdigits.gif", bTile);
		} else if(digitCount == 5) {
			instructIcon = MP3Jukeboxx.loadIcon("images/instructfivedigits.gif", bTile);
		} else  {
			instructIcon = MP3Jukeboxx.loadIcon("images/instructsixdigits.gif", bTile);
		}

		if((MP3Jukeboxx.screenWidth != 1024) && (MP3Jukeboxx.screenHeight != 768)) {
			instructIcon = new ImageIcon(instructIcon.getImage().getScaledInstance(coverWidth, (int)(21 * MP3Jukeboxx.dAspectRatio), Image.SCALE_SMOOTH));
		}
	}
}
