/*
 * Shows and edits one CD entry at a time from a list, in a modal Swing dialog laid out at fixed
 * pixel positions. The constructor builds every control and calls init, which loads the entry at
 * the given index into the fields, the song table and the cover preview; Previous and Next rerun
 * init on a neighbouring entry. actionPerformed sends each button to a handler. saveChanges copies
 * edited fields and table cells back into the entry and its songs. The cover search fills
 * searchResults and steps through them with searchIndex, while closeDialog writes play statistics
 * when the modified flag is set.
 */
package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr.AscapPlayListEntry;
import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.utils.AlbumInfo;
import com.talsarel.jukeanator.utils.CoverArtFetcher;
import com.talsarel.jukeanator.utils.Exec;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.StringUtils;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

/**
 * The dialog is its own ActionListener, so every button's events arrive at actionPerformed and are
 * told apart by comparing the source with each button field.
 */
public final class CDEntryPropertiesDialog extends JDialog implements
		ActionListener {

	/**
	 * Header text of the ISRC column, used both when building the column list and when looking the
	 * column up to set its width, so both uses stay in step.
	 */
	private static final String ISRC_COLUMN = "ISRC";

	private JLabel infoLabel;
	
	/**
	 * Icon now shown in coverLabel; showCoverArt flushes its image before a local cover file
	 * replaces it.
	 */
	private ImageIcon coverIcon;
	private JLabel coverLabel;
	/**
	 * Full-size image of the search result on screen, null until a result with an image is shown;
	 * saveWithCoverArt writes a cover file only when this is set.
	 */
	private BufferedImage coverImage;
	
	/**
	 * Album info last shown from a search; it is kept across searches and entries until another
	 * result replaces it.
	 */
	private AlbumInfo albumInfo;
	/**
	 * Position in searchResults of the result on screen; each new search resets it to 0.
	 */
	private int searchIndex = 0;
	/**
	 * Results of the last cover search, cleared and refilled by searchCoverArt.
	 */
	private List searchResults = new ArrayList();
	
	private JButton prevResultButton;
	private JButton nextResultButton;
	
	private JLabel coverSearchLabel;
	private JLabel artistLabel;
	private JTextField artistField;
	private JLabel titleLabel;
	private JTextField titleField;
	
	private JLabel keywordsLabel;
	private JTextField keywordsField;
	
	private JLabel searchTypeLabel;
	private ButtonGroup searchTypeGroup;
	private JRadioButton artistTitleButton;
	private JRadioButton keywordsButton;
	
	private JLabel genreLabel;
	private DefaultComboBoxModel genreModel;
	private JComboBox genreCombo;
	private JLabel enableGenreLabel;
	private JCheckBox enableGenreCheck;
	private JLabel minOtherGenreLabel;
	private SpinnerNumberModel minOtherGenreModel;
	private JSpinner minOtherGenreSpinner;
	private JLabel maxThisGenreLabel;
	private SpinnerNumberModel maxThisGenreModel;
	private JSpinner maxThisGenreSpinner;
	
	private JButton searchButton;
	private JButton updateSearchButton;
	
	private JLabel randomBehaviorLabel;
	private JButton excludeGenreButton;
	private JButton excludeArtistButton;
	
	private JLabel renameLabel;
	private JCheckBox renameCheck;
	
	private JLabel ageLabel;
	private JTextField ageField;
	private JLabel purchaseLabel;
	private JTextField purchaseField;
	private JCheckBox explicitCheck;
	private JLabel explicitLabel;
	private JLabel releaseLabel;
	private JTextField releaseField;
	private JLabel publisherLabel;
	private JTextField publisherField;
	private JLabel recordCompanyLabel;
	private JTextField recordCompanyField;
	private JLabel writerLabel;
	private JTextField writerField;
	private JCheckBox exactPhrasesCheck;
	private JLabel exactPhrasesLabel;
	private JTable songTable;
	
	private JScrollPane songScroll;
	private JButton prevEntryButton;
	private JButton resetStatsButton;	
	private JButton cancelButton;
	private JButton updateButton;
	private JButton applyId3Button;
	private JButton nextEntryButton;
	
	/**
	 * Reused for the info label text; init empties it before each use.
	 */
	private StringBuffer textBuffer = new StringBuffer(128);
	/**
	 * The list of CD entries being browsed, held by reference; entryIndex is the position of the
	 * entry on screen.
	 */
	private List entries;
	private int entryIndex;
	/**
	 * Items may be CDEntry objects, which add their genre, or any other object, which adds its
	 * toString text.
	 */
	private List genreSource;
	private CDEntry currentEntry;
	/**
	 * The constructor creates a model, and init replaces it once on its first run; after that
	 * columnNames and rows are reused, with rows emptied for each new entry.
	 */
	private DefaultTableModel tableModel;
	private Vector columnNames;
	private Vector rows;
	/**
	 * Set when play counts were reset or metadata was written; closeDialog writes CD stats only
	 * while it is true and clears it after a successful write.
	 */
	private boolean modified = false;
	/**
	 * Converts release dates for display in releaseField and for writing metadata, so both use
	 * yyyy-MM-dd.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Builds every control and ends by calling init on index, so cdEntries must hold a CDEntry at
	 * that position.
	 */
	public CDEntryPropertiesDialog(JFrame frame, List cdEntries,
			int index, List genres) {
		super(frame, "JukeANator - Edit CD Properties", true);
		getContentPane().setLayout(null);
		// Window size follows the resize factor. Exactly 1.0 gives 820x600 at (100,80), exactly
		// 50/64 gives 825x580 at the origin, and any other value gives 870x625. The doubles are
		// compared exactly, so only those precise values pick the first two sizes.
		if (MP3Jukeboxx.dResizeFactor == 1.0d) {
			setBounds(100, 80, 800 + 20, 420 + (2 * 90));
		} else {
			if (MP3Jukeboxx.dResizeFactor == 50.0d / 64.0d) {
				setBounds(0, 0, 810+15, 510+10+60);
			} else {
				setBounds(0, 0, 870, 625);
			}
		}

		entries = cdEntries;
		entryIndex = index;
		genreSource = genres;
		
		infoLabel = new JLabel();
		infoLabel.setFont(MP3Jukeboxx.font10pt);
		infoLabel.setBounds(5, 1, 500, 25);
		getContentPane().add(infoLabel);
		
		coverSearchLabel = new JLabel("Internet Cover Art Search");
		coverSearchLabel.setFont(MP3Jukeboxx.font10pt);
		coverSearchLabel.setAlignmentX(CENTER_ALIGNMENT);
		coverSearchLabel.setBounds(510, 5, 180, 20);
		getContentPane().add(coverSearchLabel);
		
		coverLabel = new JLabel();
		coverLabel.setFont(MP3Jukeboxx.font10pt);
		coverLabel.setBounds(340, 25, 150, 150);
		getContentPane().add(coverLabel);
		
		// Result navigation starts disabled; showSearchResult sets both buttons once a search
		// returns results.
		prevResultButton = new JButton("Prev");
		prevResultButton.setFont(MP3Jukeboxx.font10pt);
		prevResultButton.setEnabled(false);
		prevResultButton.setBounds(342, 180, 70, 20);
		prevResultButton.addActionListener(this);
		getContentPane().add(prevResultButton);
		
		nextResultButton = new JButton("Next");
		nextResultButton.setFont(MP3Jukeboxx.font10pt);
		nextResultButton.setEnabled(false);
		nextResultButton.setBounds(418, 180, 70, 20);
		nextResultButton.addActionListener(this);
		getContentPane().add(nextResultButton);
		
		exactPhrasesLabel = new JLabel("Use Exact Phrases:");
		exactPhrasesLabel.setFont(MP3Jukeboxx.font10pt);
		exactPhrasesLabel.setBounds(350, 210, 100, 25);
		getContentPane().add(exactPhrasesLabel);
		
		exactPhrasesCheck = new JCheckBox("");
		exactPhrasesCheck.setBounds(450, 210, 30, 25);
		getContentPane().add(exactPhrasesCheck);
		
		artistLabel = new JLabel("CD Artist:");
		artistLabel.setFont(MP3Jukeboxx.font10pt);
		artistLabel.setBounds(500, 30, 150, 25);
		getContentPane().add(artistLabel);
		
		artistField = new JTextField();
		artistField.setFont(MP3Jukeboxx.font10pt);
		artistField.setBounds(560, 30, 275, 25);
		getContentPane().add(artistField);
		
		titleLabel = new JLabel("CD Title:");
		titleLabel.setFont(MP3Jukeboxx.font10pt);
		titleLabel.setBounds(500, 60, 150, 25);
		getContentPane().add(titleLabel);
		
		titleField = new JTextField();
		titleField.setFont(MP3Jukeboxx.font10pt);
		titleField.setBounds(560, 60, 275, 25);
		getContentPane().add(titleField);
		
		keywordsLabel = new JLabel("Keywords:");
		keywordsLabel.setFont(MP3Jukeboxx.font10pt);
		keywordsLabel.setBounds(500, 90, 150, 25);
		getContentPane().add(keywordsLabel);
		
		keywordsField = new JTextField();
		keywordsField.setFont(MP3Jukeboxx.font10pt);
		keywordsField.setBounds(560, 90, 275, 25);
		getContentPane().add(keywordsField);
		
		searchTypeLabel = new JLabel("Search Type:");
		searchTypeLabel.setFont(MP3Jukeboxx.font10pt);
		searchTypeLabel.setBounds(500, 120, 70, 25);
		getContentPane().add(searchTypeLabel);
		
		searchTypeGroup = new ButtonGroup();
		
		// Both radio buttons share one group, so only one search mode is selected. Artist/Title is
		// the default, and init selects it again for each entry.
		artistTitleButton = new JRadioButton("Artist/Title");
		artistTitleButton.setFont(MP3Jukeboxx.font10pt);
		artistTitleButton.setSelected(true);
		searchTypeGroup.add(artistTitleButton);
		artistTitleButton.setBounds(570, 120, 80, 20);
		getContentPane().add(artistTitleButton);
		
		keywordsButton = new JRadioButton("Keywords");
		keywordsButton.setFont(MP3Jukeboxx.font10pt);
		searchTypeGroup.add(keywordsButton);
		keywordsButton.setBounds(570, 140, 80, 20);
		getContentPane().add(keywordsButton);
		
		genreLabel = new JLabel("Genre:");
		genreLabel.setFont(MP3Jukeboxx.font10pt);
		genreLabel.setBounds(665, 120, 60, 20);
		// With the all-artists slider flag set, the genre label, the genre combo and the Exclude
		// Genre button are built but not added, so they are not shown, yet saveChanges still reads
		// the combo.
		if (!MP3Jukeboxx.bEnableAllArtistsSlider) {
			getContentPane().add(genreLabel);
		}
		
		genreModel = new DefaultComboBoxModel();
		
		// Fills the genre choices in list order; duplicates in genreSource give duplicate combo
		// entries.
		for (Iterator i = genreSource.iterator(); i.hasNext(); ) {
			Object next = i.next();
			if (next instanceof CDEntry) {
				CDEntry cd = (CDEntry)next;
				genreModel.addElement(cd.getGenre());
			} else {
				genreModel.addElement(next.toString());
			}
		}
		
		genreCombo = new JComboBox(genreModel);
		// The combo is editable so a new genre can be typed; saveChanges adds a typed genre to the
		// model. It is disabled unless genres come from ID3 tags.
		genreCombo.setEditable(true);
		genreCombo.setFont(MP3Jukeboxx.font10pt);
		genreCombo.setBounds(700, 120, 135, 20);
		if (!MP3Jukeboxx.bUseID3TagsForGenre) {
			genreCombo.setEnabled(false);
		}
		if (!MP3Jukeboxx.bEnableAllArtistsSlider) {
			getContentPane().add(genreCombo);
		}		
		
		enableGenreLabel = new JLabel("Enable Genre Songplay Limits:");
		enableGenreLabel.setFont(MP3Jukeboxx.font10pt);
		enableGenreLabel.setBounds(665, 140, 155, 20);
		getContentPane().add(enableGenreLabel);
		
		enableGenreCheck = new JCheckBox("", false);	
		enableGenreCheck.setBounds(820, 140, 30, 20);
		getContentPane().add(enableGenreCheck);
		
		minOtherGenreLabel = new JLabel("MinOtherGenre");
		minOtherGenreLabel.setFont(MP3Jukeboxx.font10pt);
		minOtherGenreLabel.setBounds(727, 160, 78, 20);
		getContentPane().add(minOtherGenreLabel);
		
		// Both spinners allow 1 to 100 in steps of 1 and start at 10; init then replaces the value
		// with the entry's setting or with 1.
		minOtherGenreModel = 
			new SpinnerNumberModel(IntegerFactory.create(10), IntegerFactory.create(1), IntegerFactory.create(100), IntegerFactory.create(1));
		
		minOtherGenreSpinner = new JSpinner(minOtherGenreModel);
		// The spinner's own text field is made editable and given the dialog font, so values can
		// be typed as well as stepped.
		JFormattedTextField minOtherText = ((JSpinner.DefaultEditor)minOtherGenreSpinner.getEditor()).getTextField();
		minOtherText.setEditable(true);
		minOtherText.setFont(MP3Jukeboxx.font10pt);
		minOtherGenreSpinner.setBackground(Color.white);
		minOtherGenreSpinner.setBounds(803, 160, 35, 20);
		getContentPane().add(minOtherGenreSpinner);
		
		maxThisGenreLabel = new JLabel("MaxThisGenre");
		maxThisGenreLabel.setFont(MP3Jukeboxx.font10pt);
		maxThisGenreLabel.setBounds(727, 180, 78, 20);
		getContentPane().add(maxThisGenreLabel);
		
		maxThisGenreModel = 
			new SpinnerNumberModel(IntegerFactory.create(10), IntegerFactory.create(1), IntegerFactory.create(100), IntegerFactory.create(1));
		
		maxThisGenreSpinner = new JSpinner(maxThisGenreModel);
		JFormattedTextField maxThisText = ((JSpinner.DefaultEditor)maxThisGenreSpinner.getEditor()).getTextField();
		maxThisText.setEditable(true);
		maxThisText.setFont(MP3Jukeboxx.font10pt);
		maxThisGenreSpinner.setBackground(Color.white);
		maxThisGenreSpinner.setBounds(803, 180, 35, 20);
		getContentPane().add(maxThisGenreSpinner);
		
		searchButton = new JButton("Search");
		searchButton.setFont(MP3Jukeboxx.font10pt);
		searchButton.setBounds(500, 170, 110, 25);
		searchButton.addActionListener(this);
		getContentPane().add(searchButton);
		
		// Sends its clicks to saveWithCoverArt, which saves the shown search image together with
		// the field edits.
		updateSearchButton = new JButton("Update");
		updateSearchButton.setFont(MP3Jukeboxx.font10pt);
		updateSearchButton.setBounds(615, 170, 110, 25);
		updateSearchButton.addActionListener(this);
		updateSearchButton.setEnabled(false);
		getContentPane().add(updateSearchButton);
		
		randomBehaviorLabel = new JLabel("Random Song Behavior:");
		randomBehaviorLabel.setFont(MP3Jukeboxx.font10pt);
		randomBehaviorLabel.setBounds(480, 205, 150, 25);
		getContentPane().add(randomBehaviorLabel);
		
		excludeGenreButton = new JButton("Exclude Genre");
		excludeGenreButton.setFont(MP3Jukeboxx.font10pt);
		excludeGenreButton.setBounds(720, 205, 110, 25);
		excludeGenreButton.addActionListener(this);
		if (!MP3Jukeboxx.bEnableAllArtistsSlider) {
			getContentPane().add(excludeGenreButton);
		}
		
		excludeArtistButton = new JButton("Exclude Artist");
		excludeArtistButton.setFont(MP3Jukeboxx.font10pt);
		excludeArtistButton.setBounds(605, 205, 110, 25);
		excludeArtistButton.addActionListener(this);
		getContentPane().add(excludeArtistButton);
		
		renameLabel = new JLabel("Rename Songs (Artist-Trk-Song Name):");
		renameLabel.setFont(MP3Jukeboxx.font10pt);
		renameLabel.setBounds(480, 235, 190, 20);
		getContentPane().add(renameLabel);
		
		// Renaming starts on; while it is checked, saveChanges renames every song file of the
		// entry from its table row.
		renameCheck = new JCheckBox("", true);	
		renameCheck.setBounds(670, 230, 30, 25);
		getContentPane().add(renameCheck);
		
		ageLabel = new JLabel("Jukebox Age (# days since added):");
		ageLabel.setFont(MP3Jukeboxx.font10pt);
		ageLabel.setBounds(5, 30, 190, 25);
		getContentPane().add(ageLabel);
		
		ageField = new JTextField();
		ageField.setFont(MP3Jukeboxx.font10pt);
		ageField.setBounds(195, 30, 50, 25);
		getContentPane().add(ageField);
		
		purchaseLabel = new JLabel("Purchase URL:");
		purchaseLabel.setFont(MP3Jukeboxx.font10pt);
		purchaseLabel.setBounds(5, 60, 90, 25);
		getContentPane().add(purchaseLabel);
		
		purchaseField = new JTextField();
		purchaseField.setFont(MP3Jukeboxx.font10pt);
		purchaseField.setBounds(90, 60, 240, 25);
		getContentPane().add(purchaseField);
		
		explicitLabel = new JLabel("Has Explicit Lyrics:");
		explicitLabel.setFont(MP3Jukeboxx.font10pt);
		explicitLabel.setBounds(5, 90, 100, 25);
		getContentPane().add(explicitLabel);
		
		explicitCheck = new JCheckBox("");	
		explicitCheck.setBounds(110, 90, 50, 25);
		getContentPane().add(explicitCheck);
		
		releaseLabel = new JLabel("Album Release Date (yyyy-mm-dd):");
		releaseLabel.setFont(MP3Jukeboxx.font10pt);
		releaseLabel.setBounds(5, 120, 190, 25);
		getContentPane().add(releaseLabel);
		
		releaseField = new JTextField();
		releaseField.setFont(MP3Jukeboxx.font10pt);
		releaseField.setBounds(195, 120, 100, 25);
		getContentPane().add(releaseField);
		
		publisherLabel = new JLabel("Publisher:");
		publisherLabel.setFont(MP3Jukeboxx.font10pt);
		publisherLabel.setBounds(5, 150, 100, 25);
		getContentPane().add(publisherLabel);
		
		publisherField = new JTextField();
		publisherField.setFont(MP3Jukeboxx.font10pt);
		publisherField.setBounds(110, 150, 220, 25);
		getContentPane().add(publisherField);
		
		recordCompanyLabel = new JLabel("Record Company:");
		recordCompanyLabel.setFont(MP3Jukeboxx.font10pt);
		recordCompanyLabel.setBounds(5, 180, 100, 25);
		getContentPane().add(recordCompanyLabel);
		
		recordCompanyField = new JTextField();
		recordCompanyField.setFont(MP3Jukeboxx.font10pt);
		recordCompanyField.setBounds(110, 180, 220, 25);
		getContentPane().add(recordCompanyField);
		
		writerLabel = new JLabel("Writer(s):");
		writerLabel.setFont(MP3Jukeboxx.font10pt);
		writerLabel.setBounds(5, 210, 100, 25);
		getContentPane().add(writerLabel);
		
		writerField = new JTextField();
		writerField.setFont(MP3Jukeboxx.font10pt);
		writerField.setBounds(110, 210, 220, 25);
		getContentPane().add(writerField);
		
		tableModel = new DefaultTableModel();
		songTable = new JTable(tableModel);
		songTable.setFont(MP3Jukeboxx.font10pt);
		songTable.setShowGrid(false);
		songTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		songTable.setBounds(0, 0, 820, 275);
		
		songScroll = new JScrollPane(songTable);
		songScroll.setColumnHeader(null);
		songScroll.setBounds(10, 255, 820, 275);
		getContentPane().add(songScroll);

		prevEntryButton = new JButton("Previous");
		prevEntryButton.setFont(MP3Jukeboxx.font10pt);
		getContentPane().add(prevEntryButton);
		prevEntryButton.setBounds(10, 540, 90, 25);
		prevEntryButton.addActionListener(this);
		
		resetStatsButton = new JButton("Reset Song Stats");
		resetStatsButton.setFont(MP3Jukeboxx.font10pt);
		getContentPane().add(resetStatsButton);
		resetStatsButton.setBounds(210, 540, 140, 25);
		resetStatsButton.addActionListener(this);
		
		cancelButton = new JButton("Cancel");
		cancelButton.setFont(MP3Jukeboxx.font10pt);
		getContentPane().add(cancelButton);
		cancelButton.setBounds(365, 540, 90, 25);
		cancelButton.addActionListener(this);
		
		updateButton = new JButton("Update");
		updateButton.setFont(MP3Jukeboxx.font10pt);
		updateButton.setDefaultCapable(true);
		getContentPane().add(updateButton);
		updateButton.setBounds(465, 540, 90, 25);
		updateButton.addActionListener(this);

		applyId3Button = new JButton("Apply ID3 Tags");
		applyId3Button.setFont(MP3Jukeboxx.font10pt);
		getContentPane().add(applyId3Button);
		applyId3Button.setBounds(565, 540, 140, 25);
		applyId3Button.addActionListener(this);
		
		nextEntryButton = new JButton("Next");
		nextEntryButton.setFont(MP3Jukeboxx.font10pt);
		getContentPane().add(nextEntryButton);
		nextEntryButton.setBounds(730, 540, 90, 25);
		nextEntryButton.addActionListener(this);

		// init reads the entry at index but sets the navigation buttons from entryIndex, so both
		// must already agree here.
		init(index);
	}
	
	/**
	 * Loads the entry at index into every control. Callers pass entryIndex, and the button states
	 * are worked out from entryIndex rather than from index.
	 */
	private void init(int index) {
		// Example: with 5 entries and entryIndex 0, Previous is disabled and Next enabled. At
		// entryIndex 4, Previous is enabled and Next disabled, because 4 + 1 is not below 5.
		if (entryIndex > 0) {
			// enable the prev entry button
			prevEntryButton.setEnabled(true);
		} else {
			// disable the prev entry button
			prevEntryButton.setEnabled(false);			
		}

		if (entryIndex + 1 < entries.size()) {
			// enable the next entry button
			nextEntryButton.setEnabled(true);
		} else {
			// disable the next entry button
			nextEntryButton.setEnabled(false);			
		}
		
		currentEntry = (CDEntry) entries.get(index);
		
		// readMetaData is called before any getter below, so the fields reflect what it loads.
		currentEntry.readMetaData();

		String cdNumber = currentEntry.getCDNumber();
		String artist = currentEntry.getArtist();
		String cdTitle = currentEntry.getCDTitle();
		String coverImage = currentEntry.getCoverImagePath();
		
		// The info label reads as the CD number, a colon and a space, then the cover image path.
		textBuffer.setLength(0);
		textBuffer.append(cdNumber);
		textBuffer.append(": ");
		textBuffer.append(coverImage);
		
		String info = textBuffer.toString();
		infoLabel.setText(info);
		
		// Artist and title are first normalized in general, then again for the cover search
		// fields. An artist of "Compilations", in any case, leaves the artist search empty, so the
		// search goes by title alone.
		artist = StringUtils.normalizeString(artist);
		cdTitle = StringUtils.normalizeString(cdTitle);
		String artistSearch = StringUtils.normalizeArtistForCoverArtSearch(artist);
		String cdSearch = StringUtils.normalizeCdTitleForCoverArtSearch(cdTitle);
		
		if (artistSearch.equalsIgnoreCase("Compilations")) {
			artistSearch = "";
		}
			
		ageField.setText(Integer.toString(currentEntry.getAge()));
		publisherField.setText(currentEntry.getPublisher());
		// Each long text field is scrolled back to its start so the beginning of the value shows.
		publisherField.setScrollOffset(0);
		publisherField.setCaretPosition(0);
		explicitCheck.setSelected(currentEntry.hasExplicitLyrics());
		// The release age is shown as a yyyy-MM-dd date; saveChanges compares the field with this
		// same conversion to tell whether it was edited.
		releaseField.setText(TreeMgr.getDateForReleaseDays(currentEntry.getReleaseAge(), dateFormat));
		purchaseField.setText(currentEntry.getPurchaseUrl());
		purchaseField.setScrollOffset(0);
		purchaseField.setCaretPosition(0);
		recordCompanyField.setText(currentEntry.getRecordCompany());
		recordCompanyField.setScrollOffset(0);
		recordCompanyField.setCaretPosition(0);
		writerField.setText(currentEntry.getWriter());
		writerField.setScrollOffset(0);
		writerField.setCaretPosition(0);
		
		String genre = currentEntry.getGenre();
		genreCombo.setSelectedItem(genre);
		
		// Stored restriction values are shown only when the restrictions file exists. Otherwise
		// the checkbox is cleared and both spinners show 1.
		File genreRestrictions = TreeMgr.getGenreSongRestrictionsFile(currentEntry);
		if ((genreRestrictions != null) && (genreRestrictions.exists())) {
			// get the values from the CDEntry
			enableGenreCheck.setSelected(currentEntry.getEnableGenreSongPlayRestrictions());
			Integer minVal = currentEntry.getMinNumberOfOtherGenreSongPlays();
			minOtherGenreModel.setValue(minVal);
			Integer maxVal = currentEntry.getMaxNumberOfThisGenreSongPlays();
			maxThisGenreModel.setValue(maxVal);
			
		} else {
			// set the defaults
			enableGenreCheck.setSelected(false);
			minOtherGenreModel.setValue(1);
			maxThisGenreModel.setValue(1);
		}
		
		// Column names and the model are built on the first call only; later calls keep them and
		// just empty rows.
		if (columnNames == null) {
			// set the column names
			columnNames = new Vector();
			columnNames.addElement("Plays");
			columnNames.addElement("Rnd Plays");
			columnNames.addElement("Artist");
			columnNames.addElement("Trk");
			columnNames.addElement("Song Name");
			// The ISRC and TCode columns exist only when MP3Jukeboxx.lt is zero or less, giving
			// seven columns instead of five.
			if (MP3Jukeboxx.lt <= 0) {
				columnNames.addElement(ISRC_COLUMN);
				columnNames.addElement("TCode");
			}
			
			rows = new Vector();
			tableModel = new DefaultTableModel();
		} else {
			rows.removeAllElements();
		}
		
		PlayListEntry[] plentries = currentEntry.getSongs();
		
		// Builds one row per song: paid plays, random plays, artist, track, song name, then ISRC
		// and TCode. The last two hold blank strings unless the song is an AscapPlayListEntry and
		// MP3Jukeboxx.lt is zero or less. resetSongStats and saveChanges match rows to songs by
		// this order.
		for (int j = 0; j < plentries.length; j++) {
			PlayListEntry plEntry = plentries[j];
			Vector row = new Vector();

			row.addElement(Integer.toString(plEntry.getPaidCnt()));
			row.addElement(Integer.toString(plEntry.getPlayedCnt()));
			row.addElement(plEntry.getArtist());
			row.addElement(plEntry.getTrackNumAsString());
			row.addElement(plEntry.getSong());
			if ((plEntry instanceof AscapPlayListEntry) && (MP3Jukeboxx.lt <= 0)) {
				row.addElement(StringUtils.normalizeString(((AscapPlayListEntry)plEntry).getISRC()));
				row.addElement(StringUtils.normalizeString(((AscapPlayListEntry)plEntry).getAscapTCode()));
			} else {
				row.addElement("");
				row.addElement("");
			}
			
			rows.addElement(row);
		}
		
		// setDataVector installs the rows and headers. setModel matters on the first call, because
		// init replaced the model the table was built with.
		tableModel.setDataVector(rows, columnNames);
		
		songTable.setModel(tableModel);
		
		// Song Name gets 460 when ISRC and TCode are absent, the same as 260 + 100 + 100 when they
		// are present, so the total width stays the same.
		songTable.getColumn("Plays").setPreferredWidth(60);
		songTable.getColumn("Rnd Plays").setPreferredWidth(70);
		songTable.getColumn("Artist").setPreferredWidth(190);
		songTable.getColumn("Trk").setPreferredWidth(30);
		if (MP3Jukeboxx.lt <= 0) {
			songTable.getColumn("Song Name").setPreferredWidth(260);
			songTable.getColumn(ISRC_COLUMN).setPreferredWidth(100);
			songTable.getColumn("TCode").setPreferredWidth(100);
		} else {
			songTable.getColumn("Song Name").setPreferredWidth(460);
		}
		
		// The preview comes from cover.jpg in the first song's folder: a song at
		// /jukebox/0001/track.mp3 gives /jukebox/0001/cover.jpg. This needs at least one song and
		// a path that contains a separator.
		String mp3Path = plentries[0].getLocalMp3Path();
		mp3Path = mp3Path.substring(0, mp3Path.lastIndexOf(File.separatorChar));
		
		// build the full path name
		mp3Path = mp3Path + File.separatorChar + "cover.jpg";

		showCoverArt(mp3Path);

		// no search results yet, disable the result navigation
		prevResultButton.setEnabled(false);
		nextResultButton.setEnabled(false);

		// set the Artist/Title RadioButton to true
		artistTitleButton.setSelected(true);
		
		// The search fields are refilled with the normalized artist and title, and the keywords
		// start as the trimmed title.
		artistField.setText(artistSearch);
		artistField.setScrollOffset(0);
		artistField.setCaretPosition(0);
		titleField.setText(cdSearch);
		titleField.setScrollOffset(0);
		titleField.setCaretPosition(0);
		
		// initialize the keywords field
		String keywords = cdSearch.trim();
		keywordsField.setText(keywords);
		keywordsField.setScrollOffset(0);
		keywordsField.setCaretPosition(0);
		
	}
	
	/**
	 * Replaces the preview with the image file at coverImage, scaled to 150x150. The old icon's
	 * image is flushed first, and if the file does not exist the old icon stays on the label.
	 */
	public void showCoverArt(String coverImage) {
		coverLabel.setVisible(false);
		
		if (coverIcon != null) {
			Image image = coverIcon.getImage();
			if (image != null) {
				image.flush();
			}
		}
		
		if (new File(coverImage).exists()) {
			coverIcon = new ImageIcon(coverImage);
			// scale it to 150x150
			coverIcon = new ImageIcon(coverIcon.getImage().getScaledInstance(150, 150, Image.SCALE_DEFAULT));
			coverLabel.setIcon(coverIcon);
		}
		
		coverLabel.setVisible(true);
		
	}

	/**
	 * Entry and result navigation only step their index and redraw; the buttons' enabled states
	 * keep both indexes inside their lists.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		// Update saves the edits but leaves the dialog open; only Cancel hides it.
		if (source == updateButton) {
			saveChanges();
		} else if (source == prevEntryButton) {
			entryIndex--;
			init(entryIndex);
		} else if (source == nextEntryButton) {
			entryIndex++;
			init(entryIndex);
		} else if (source == cancelButton) {
			closeDialog();
		} else if (source == resetStatsButton) {
			resetSongStats();
		} else if (source == applyId3Button) {
			applyId3Tags();
		} else if (source == searchButton) {
			searchCoverArt();
		} else if (source == updateSearchButton) {
			saveWithCoverArt();
		} else if (source == prevResultButton) {
			searchIndex--;
			showSearchResult();
		} else if (source == nextResultButton) {
			searchIndex++;
			showSearchResult();
		} else if (source == excludeGenreButton) {
			excludeGenre();
		} else if (source == excludeArtistButton) {
			excludeArtist();
		}
	}
	
	/**
	 * Adds the current entry's genre to the random-play exclude set.
	 */
	private void excludeGenre() {

		if (currentEntry != null) {
			String genre = currentEntry.getGenre();

			// Always-on-top is switched off during the call and on again after it, so the dialog
			// ends up always on top whatever its state before.
			setAlwaysOnTop(false);

			MP3Jukeboxx.addGenreToRandomExcludeSet(genre);

			setAlwaysOnTop(true);
		}
	}

	/**
	 * Adds the current entry's artist to the random-play exclude set, with the same always-on-top
	 * handling as excludeGenre.
	 */
	private void excludeArtist() {

		if (currentEntry != null) {
			String artist = currentEntry.getArtist();
		
			setAlwaysOnTop(false);
			
			MP3Jukeboxx.addArtistToRandomExcludeSet(artist);
			
			setAlwaysOnTop(true);
		}
	}

	/**
	 * Zeroes both play counts in every table row and on the matching song, pairing row k with song
	 * k. It sets modified so closeDialog writes the stats. The table is repainted because the
	 * cells were changed directly in the data vector, without model events.
	 */
	private void resetSongStats() {
    	Vector data = tableModel.getDataVector();
		int index = 0;
    	
    	for (Enumeration e = data.elements(); e.hasMoreElements(); ) {
    		PlayListEntry plEntry = currentEntry.getSongs()[index++];
    		Vector row = (Vector) e.nextElement();

    		// reset the paid and played stats for this song
    		row.set(0, "0");
    		row.set(1, "0");
    		plEntry.setPaidCnt(0);
    		plEntry.setPlayedCnt(0);
    		modified = true;
    	}
    	
    	songTable.repaint(songTable.getVisibleRect());
	}

	/**
	 * Button path: tags are applied with overwrite off.
	 */
	private void applyId3Tags() {
		applyId3Tags(false);
	}

	/**
	 * Tag writing runs on a new thread, so this returns at once; override becomes the thread's
	 * overwrite flag.
	 */
	private void applyId3Tags(boolean override) {
		new Id3TagThread(this, currentEntry, override).start();
	}
	
	/**
	 * A failed stats write is logged, and the dialog still hides. modified stays true after a
	 * failure, so the next close tries again.
	 */
	private void closeDialog() {
		if (modified) {
			try {
				MP3Jukeboxx.mp3Jukeboxx.getTreeMgr().writeCDStats();
				modified = false;
			} catch (Exception e) {
				MP3Jukeboxx.logException(e);
			}
		}
		setVisible(false);
		setAlwaysOnTop(false);
	}
	
	/**
	 * Copies each edited field into currentEntry when it differs from the stored value, syncs the
	 * genre restrictions, updates song counts and may rename song files, then writes metadata if
	 * any entry field changed. The local modified hides the field of that name: it tracks metadata
	 * changes only, and the field is set once the metadata is written.
	 */
	private void saveChanges() {
		
		boolean modified = false;
		
		String ageStr = ageField.getText();
		// A blank age leaves the stored age alone. Text that does not parse throws
		// NumberFormatException out of this method before anything is saved. The value is narrowed
		// to short, so 40000 becomes -25536.
		if (!ageStr.trim().equals("")) {
			int ageInt = Integer.parseInt(ageStr);
			short age = (short) ageInt;
			if (age != this.currentEntry.getAge()) {
				this.currentEntry.setAge(age);
				modified = true;
			}
		}
		
		String publisher = publisherField.getText();
		if (!publisher.equals(this.currentEntry.getPublisher())) {
			this.currentEntry.setPublisher(publisher);
			modified = true;
		}
		
		String recordCompany = recordCompanyField.getText();
		if (!recordCompany.equals(this.currentEntry.getRecordCompany())) {
			this.currentEntry.setRecordCompany(recordCompany);
			modified = true;
		}

		String writer = writerField.getText();
		if (!writer.equals(this.currentEntry.getWriter())) {
			this.currentEntry.setWriter(writer);
			modified = true;
		}

		boolean explicit = explicitCheck.isSelected();
		if (explicit != this.currentEntry.hasExplicitLyrics()) {
			this.currentEntry.setExplicitLyrics(explicit);
			modified = true;
		}
		
		// The date text is compared with the stored release age shown in the same format, and only
		// a differing string is parsed back into a release age.
		String dateStr = this.releaseField.getText();
		if (!dateStr.equals(TreeMgr.getDateForReleaseDays(this.currentEntry.getReleaseAge(), this.dateFormat))) {
			this.currentEntry.setReleaseAge(TreeMgr.parseReleaseDate(dateStr));
			modified = true;
		}
		
		String purchaseUrl = this.purchaseField.getText();
		if (!purchaseUrl.equals(this.currentEntry.getPurchaseUrl())) {
			this.currentEntry.setPurchaseUrl(purchaseUrl);
			modified = true;
		}
		
		// Genre changes count only when genres come from ID3 tags. In that case the new genre is
		// written into the song tags with overwrite on, and a typed genre not yet in the combo is
		// added to it.
		String genre = genreCombo.getSelectedItem().toString();
		if (MP3Jukeboxx.bUseID3TagsForGenre) {
			if (!genre.equals(this.currentEntry.getGenre())) {
				this.currentEntry.setGenre(genre);
				applyId3Tags(true);
				modified = true;
			}
			
			if (genreModel.getIndexOf(genre) == -1) {
				genreModel.addElement(genre);
			}
		}

		// write or remove the genre restrictions file depending on the checkbox
		File genreRestrictions = TreeMgr.getGenreSongRestrictionsFile(this.currentEntry);
		// Checked: the spinner values are written to the restrictions file and copied to the
		// entry. Unchecked: the entry is reset to disabled with limits of 1, and the file is
		// removed by running a DEL command, whose errors are only printed.
		if (genreRestrictions != null) {
			if (this.enableGenreCheck.isSelected() == true) {
				String minSongsStr = this.minOtherGenreSpinner.getModel().getValue().toString();
				String maxSongsStr = this.maxThisGenreSpinner.getModel().getValue().toString();
				TreeMgr.writeGenreSongPlayRestrictions(genreRestrictions.getAbsolutePath(),
						minSongsStr, maxSongsStr);
				this.currentEntry.setEnableGenreSongPlayRestrictions(true);
				this.currentEntry.setMinNumberOfOtherGenreSongPlays(Integer.parseInt(this.minOtherGenreSpinner.getModel().getValue().toString()));
				this.currentEntry.setMaxNumberOfThisGenreSongPlays(Integer.parseInt(this.maxThisGenreSpinner.getModel().getValue().toString()));
			} else {
				this.currentEntry.setEnableGenreSongPlayRestrictions(false);
				this.currentEntry.setMinNumberOfOtherGenreSongPlays(1);
				this.currentEntry.setMaxNumberOfThisGenreSongPlays(1);
				try {
					new Exec().runExec("DEL " + genreRestrictions.getAbsolutePath());					
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		// update any of the song plays as necessary
		Vector data = tableModel.getDataVector();
    	// Rows and songs are paired by position, in the order init built them.
    	int index = 0;
    	
    	for (Enumeration e = data.elements(); e.hasMoreElements(); ) {
    		PlayListEntry plEntry = currentEntry.getSongs()[index++];
    		Vector row = (Vector) e.nextElement();
    		int paidCnt = 0;
    		int playedCnt = 0;
    		String paidStr = (String) row.get(0);
    		String playedStr = (String) row.get(1);
    		// A count cell that does not parse leaves that song's counts unchanged. Count changes
    		// do not set the local modified flag, so on their own they do not cause a metadata
    		// write.
    		try {
    			paidCnt = Integer.parseInt(paidStr);
    			playedCnt = Integer.parseInt(playedStr);

    			int origPaidCnt = plEntry.getPaidCnt();
    			int origPlayedCnt = plEntry.getPlayedCnt();
    			
    			if (paidCnt != origPaidCnt) {
        			plEntry.setPaidCnt(paidCnt);
        		}

    			if (playedCnt != origPlayedCnt) {
        			plEntry.setPlayedCnt(playedCnt);
        		}
    		} catch (Exception e2) {
    			// guess we need to leave the plays alone
    		}
    		
    		// With renaming on, non-blank ISRC and TCode cells are copied to ASCAP songs, and the
    		// file is renamed from the row's artist, track and song cells.
    		if (renameCheck.isSelected()) {
        		String artistStr = (String)row.get(2);
        		String trackNum = (String)row.get(3);
    			String song = (String)row.get(4);
    			String isrc = null;
    			String ascapTCode;
    		
        		if (MP3Jukeboxx.lt <= 0) {
            		isrc = (String)row.get(5);
            		if ((isrc != null) && (isrc.trim().length() > 0) && 
            			(plEntry instanceof AscapPlayListEntry)) {

            			// update the ISRC
            			((AscapPlayListEntry)plEntry).setISRC(isrc);
            		}
        		}
        		
        		if (MP3Jukeboxx.lt <= 0) {
        			String tcode = (String)row.get(6);
            		if ((tcode != null) && (tcode.trim().length() > 0) && 
                		(plEntry instanceof AscapPlayListEntry)) {
                		
                		// update the ASCAP Tcode
                		((AscapPlayListEntry)plEntry).setAscapTCode(tcode);
                	}
        		}
        		
        		String oldName = plEntry.getLocalMp3Path();
        		File fileEntry = new File(oldName);
        		// The extension is kept from the old name: old.mp3 with artist Band, track 03 and
        		// song Tune becomes Band-03-Tune.mp3, joined onto the song's parent path.
        		String extension = oldName.substring(oldName.lastIndexOf('.'));
        		String newName = artistStr + "-" + trackNum + "-" + song + extension;
        		String newFullName = plEntry.getParentPath() + newName;
        		try {
        			fileEntry.renameTo(new File(newFullName));
        			plEntry.setName(newName);
        		} catch (Exception e3) {
        			// todo: display error message
        			System.err.println("Could not rename: " + plEntry.getLocalMp3Path() + " to: artist: " + 
        					artistStr + "-" + trackNum + "-" + song);
        		}
        	}
    	}

    	// update the album metadata file
		if (modified) {
			try {
				// After a successful metadata write, the field modified is set so that closing the
				// dialog also writes the CD stats.
				this.currentEntry.writeMetaData(this.dateFormat);
				if (!this.modified) {
					this.modified = true;
				}
			} catch (Exception e) {
				MP3Jukeboxx.logException(e);
			}
		}
	}
	
	/**
	 * Writes the displayed search image to the entry's cover image path when one is shown, then
	 * runs saveChanges. The entry's age is read before the write and set back after it, so the
	 * entry keeps the age it had before the new cover file.
	 */
	private void saveWithCoverArt() {
		
		if (coverImage != null) {
			// first, remember the age
			int age = this.currentEntry.getAge();
			String coverFileName = this.currentEntry.getCoverImagePath();
			
			// write out the cover art
			CoverArtFetcher.getInstance().writeCoverArtImageToFile(coverImage, coverFileName);
			
			// push the age back in to the CD entry
			this.currentEntry.setAge((short)age);
		}
		
		this.saveChanges();
	}

	/**
	 * Runs a cover search in the selected mode, fills searchResults and shows the first result, or
	 * a message when there are none. When MP3Jukeboxx.lt is above zero it only shows a notice and
	 * returns.
	 */
	private void searchCoverArt() {
		// subscription-only feature
		if (MP3Jukeboxx.lt > 0) {
			// display a message box and return
			JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, "Feature only available with subscription. Contact sales@jukebox-vendor.example for details", "Internet Cover Art Search", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
				
		// USE_EXACT_PHRASES is a static flag on CoverArtFetcher; it is set from the checkbox for
		// this search and set back to true after it.
		if (exactPhrasesCheck.isSelected()) {
			CoverArtFetcher.USE_EXACT_PHRASES = true;
		} else {
			CoverArtFetcher.USE_EXACT_PHRASES = false;
		}
		
		// Artist/Title mode searches by both. If no album info with an image is held from an
		// earlier result, a title-only search is appended to the same list.
		if (artistTitleButton.isSelected()) {
			String artist = StringUtils.normalizeArtistForCoverArtSearch(artistField.getText());
			String cdTitle = StringUtils.normalizeCdTitleForCoverArtSearch(titleField.getText());
			searchResults.clear();
			searchResults.addAll(CoverArtFetcher.getInstance().fetchByArtistAndCdTitle(artist, cdTitle, 2));
			
			if ((albumInfo == null) || (albumInfo.getBufferedImage() == null)) {
				// search again using only the album title
				searchResults.addAll(CoverArtFetcher.getInstance().fetchByArtistAndCdTitle(null, cdTitle, 2));
			}
		} else {
			// Keyword mode passes the keywords as the title with no artist, normalized the same
			// way as an artist.
			String keywords = StringUtils.normalizeArtistForCoverArtSearch(keywordsField.getText());
			searchResults.clear();
			searchResults.addAll(CoverArtFetcher.getInstance().fetchByArtistAndCdTitle(null, keywords, 2));
		}
		
		// restore the default exact phrase setting
		CoverArtFetcher.USE_EXACT_PHRASES = true;
		
		System.err.println("RESULTS: size=" + searchResults.size() + ": " + searchResults);
		// reset the search index
		searchIndex = 0;
		
		// searchIndex is 0 here, so showSearchResult shows the first result.
		if (searchResults.size() == 0) {
			JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, "Could not find any results, please try again with different search parameters.", "Internet Cover Art Search", JOptionPane.INFORMATION_MESSAGE);
		} else {
			showSearchResult();
		}
	}

	/**
	 * Copies the cover URL (as the purchase URL), the publisher and the release date from a search
	 * result into the entry and its fields. A missing value blanks only its field and leaves the
	 * entry's value, so a later saveChanges sees the blank differ and stores an empty publisher or
	 * purchase URL.
	 */
	private void applyAlbumInfo(AlbumInfo album) {
		if (album != null) {
			try {
				if (album.getCoverArtUrl() != null) {
					this.currentEntry.setPurchaseUrl(album.getCoverArtUrl());
					this.purchaseField.setText(this.currentEntry.getPurchaseUrl());
				} else {
					this.purchaseField.setText("");
				}
				
				if (album.getPublisher() != null) {
					this.currentEntry.setPublisher(album.getPublisher());
					this.publisherField.setText(this.currentEntry.getPublisher());
				} else {
					this.publisherField.setText("");
				}

				if (album.getReleaseDate() != null) {
					this.currentEntry.setReleaseAge(TreeMgr.parseReleaseDate(album.getReleaseDate()));
					this.releaseField.setText(this.currentEntry.getReleaseDate(this.dateFormat));			
				} else {
					this.releaseField.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, "Could not retrieve/write CD metadata, error: " + 
						e.getMessage(), "Internet CD Metadata Search", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			// blank out all the entries
			this.purchaseField.setText("");
			this.publisherField.setText("");
			this.releaseField.setText("");
		}
	}
	
	/**
	 * Sets Prev and Next from searchIndex, picks the album to show and displays its details and
	 * image. Example with 3 results: index 0 disables Prev and enables Next, index 1 enables both,
	 * and index 2 enables Prev and disables Next. A single result disables both.
	 */
	private void showSearchResult() {
		if (searchIndex == 0) {
			prevResultButton.setEnabled(false);
		}
		if (searchIndex == searchResults.size() - 1) {
			nextResultButton.setEnabled(false);
		}
		if (searchIndex >= 1) {
			prevResultButton.setEnabled(true);
		}
		if (searchIndex < searchResults.size() - 1) {
			nextResultButton.setEnabled(true);
		}

		if (searchResults.size() > searchIndex) {
			// At index 0 the album comes from extractAlbumInfo over the whole result list; other
			// indexes cast the list element at that position to AlbumInfo.
			if (searchIndex == 0) {
				// parse to a single AlbumInfo object
				albumInfo = CoverArtFetcher.getInstance().extractAlbumInfo(searchResults);
			} else {
				if (searchResults.size() > searchIndex) {
					// use the album at the current search index
					albumInfo = (AlbumInfo) searchResults.get(searchIndex);
				}
			}

			applyAlbumInfo(albumInfo);

			// A result without an image leaves the old preview on screen but sets coverImage to
			// null, so saveWithCoverArt then writes no cover file.
			coverImage = albumInfo.getBufferedImage();
			
			if (coverImage != null) {
		    	coverLabel.setVisible(false);

		    	coverIcon = new ImageIcon(coverImage.getScaledInstance(150, 150, Image.SCALE_DEFAULT));
				coverLabel.setIcon(coverIcon);
				coverLabel.setVisible(true);
			}
		}
	}
	
}
