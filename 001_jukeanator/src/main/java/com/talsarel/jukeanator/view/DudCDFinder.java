package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.BaseJukeboxEntryTableModel;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The dud CD finder is a dialog box that lists jukebox entries so the user can delete them. The user
 * can delete entries by selecting them and hitting the "Delete" button.
 *
 * The list can be sorted by size, age, plays, plays per day, genre, title or artist, in ascending
 * or descending order.
 *
 * Optionally the dialog shows an "Ignore" button. When running against a remote data source the
 * selected CD paths are appended to an ignore list file; otherwise the CDs are marked as ignored.
 *
 */
public final class DudCDFinder extends JDialog implements ActionListener, ItemListener, Comparator
{
	/** The JTable to track dud CD's. */
	private JTable table;
	
	/** The JTable's scroll pane. */
	private JScrollPane scrollPane;
	
	/** When pressed, causes the selected CD to be ignored. */
	private JButton ignoreButton;
	
	/** When pressed, causes the selected CD to be deleted. */
	private JButton deleteButton;
	
	/**
	 * Groups the Ascending and Descending radio buttons so that only one of them can be selected
	 * at a time.
	 */
	private ButtonGroup buttonGroup;
	
	/** Lables the sort options. */
	private JLabel sortByLabel;
	
	/** Contains the sort options. */
	private JComboBox sortComboBox;

	/** Labels the order by radio buttons. */
	private JLabel orderByLabel;
	
	/** When pressed, orders the sorted results in ascending order. */
	private JRadioButton ascendingButton;
	
	/** When pressed, orders the sorted results in descending order. */
	private JRadioButton descendingButton;

	/** The data model supporting the JTable. */
	private BaseJukeboxEntryTableModel model = null;
	
	/** When true, the GUI CD list may be dirty. This happens when a CD is ignored or deleted. */
	private boolean dirty = false;
	
	/** Controls the sort column. */
	private static int sortColumn = 0;
	
	/** Controls the sort order. */
	private static boolean ascending = true;
	
	/**
	 * @param	pTitle				The dialog title.
	 * @param	pModel				The data model supporting the table.
	 * @param	pFrame				The parent frame.
	 * @param	pHasIgnoreButton	When true, the "Ignore" button is shown.
	 *
	 */
	public DudCDFinder(String pTitle, BaseJukeboxEntryTableModel pModel, JFrame pFrame, boolean pHasIgnoreButton)
	{
		super(pFrame, pTitle, true);
		MP3Jukeboxx.staticLogInfo("+DudCDFinder()");
			
		this.model = pModel;
		
		getContentPane().setLayout(null);
		
		int availScreenWidth = 1024;
		int availScreenHeight = 768;
	
		// The compound assignment casts back to int. With a resize factor of 1.25, for example,
		// the width becomes 1280.
		availScreenWidth *= MP3Jukeboxx.dResizeFactor;
		availScreenHeight *= MP3Jukeboxx.dAspectRatio;
		
		// Position ourselves at the top-left corner.
		setBounds(0, 0, availScreenWidth, availScreenHeight);
    
		// Get the table width and height.
		int tableWidth = availScreenWidth;
		// Leaves 100 pixels under the table for the button and sort-control row placed at
		// availScreenHeight - 90 and below.
		int tableHeight = availScreenHeight - 100;

		// Initialize the main GUI table and scroll pane.
		table = new JTable(pModel);

		// Make the GUI look visually interesting.
		table.setForeground(Color.white);
		table.setBackground(Color.black);
		table.setBounds(0, 0, tableWidth, tableHeight);
		table.setColumnSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		table.setFont(MP3Jukeboxx.font12pt);
		table.setRowHeight(25);

		// Adjust column widths.
		table.getColumn(table.getColumnName(0)).setPreferredWidth((int) (100.0 * MP3Jukeboxx.dResizeFactor)); /* Size */
		table.getColumn(table.getColumnName(1)).setPreferredWidth((int) (50.0 * MP3Jukeboxx.dResizeFactor)); /* Age */
		table.getColumn(table.getColumnName(2)).setPreferredWidth((int) (50.0 * MP3Jukeboxx.dResizeFactor)); /* Plays */
		table.getColumn(table.getColumnName(3)).setPreferredWidth((int) (60.0 * MP3Jukeboxx.dResizeFactor)); /* Plays/day */
		table.getColumn(table.getColumnName(4)).setPreferredWidth((int) (150.0 * MP3Jukeboxx.dResizeFactor)); /* Genre */
		table.getColumn(table.getColumnName(5)).setPreferredWidth((int) (300.0 * MP3Jukeboxx.dResizeFactor)); /* Title */
		table.getColumn(table.getColumnName(6)).setPreferredWidth((int) (300.0 * MP3Jukeboxx.dResizeFactor)); /* Artist */
		
		// Setup the vertical scroll pane.
		scrollPane = new JScrollPane();
		scrollPane.setBounds(0, 0, availScreenWidth-10, availScreenHeight - 100);
		scrollPane.getViewport().add(table);
		getContentPane().add(scrollPane);
		
		// Create the ignore button.  We add the ignore button to the window only
		// if the caller asked for it.
		ignoreButton = new JButton("Ignore");
		ignoreButton.setBounds(5, availScreenHeight - 90, 100, 30);
		ignoreButton.setEnabled(true);
		ignoreButton.addActionListener(this);

		// The button is always created and listened to, but it is only reachable when it is added
		// here.
		if ( pHasIgnoreButton )
			getContentPane().add(ignoreButton);
		
		// Create the delete button.
		deleteButton = new JButton("Delete");
		deleteButton.setBounds(115, availScreenHeight - 90, 100, 30);
		deleteButton.setEnabled(true);
		deleteButton.addActionListener(this);

		getContentPane().add(deleteButton);
		
		sortByLabel = new JLabel("Sort By:");
		sortByLabel.setBounds(250, availScreenHeight - 95, 100, 14);
		getContentPane().add(sortByLabel);

		String[] sortOptionsTitles = {"Size", "Age", "Plays", "Plays/Day", "Genre", "Title", "Artist"};
		
		sortComboBox = new JComboBox(sortOptionsTitles);
		sortComboBox.setBounds(250, availScreenHeight - 80, 150, 20);
		sortComboBox.addItemListener(this);
		getContentPane().add(sortComboBox);
		
		orderByLabel = new JLabel("Order By:");
		orderByLabel.setBounds(445, availScreenHeight - 90, 100, 14);
		getContentPane().add(orderByLabel);
		
		ascendingButton = new JRadioButton("Ascending", true);
		ascendingButton.setBounds(445, availScreenHeight - 70, 80, 20);
		ascendingButton.addActionListener(this);
		getContentPane().add(ascendingButton);

		descendingButton = new JRadioButton("Descending");
		descendingButton.setBounds(530, availScreenHeight - 70, 80, 20);
		descendingButton.addActionListener(this);
		getContentPane().add(descendingButton);
		
        buttonGroup = new ButtonGroup();
        buttonGroup.add(ascendingButton);
        buttonGroup.add(descendingButton);
		
        // Selecting index 4 (Genre) fires itemStateChanged, so the list is already sorted before
        // the dialog is shown. Index 0 would fire no event, because it is already selected.
        sortComboBox.setSelectedIndex(4);
        
		// Make sure the dialog box is displayed at front.
        setAlwaysOnTop(true);
		
		// Display this dialog box.
		setVisible(true);
		
		MP3Jukeboxx.staticLogInfo("-DudCDFinder()");
	}	

	/**
	 * Returns whether or not this dialog box is dirty or not. This dialog box is dirty when either a CD
	 * is ignored or deleted.
	 *
	 * @return		When true, the data in this GUI is dirty. A rebuild of the CD list needs to happen.
	 *
	 */
	public boolean isDirty() { return dirty; }

	/** Invoked when this dialog is disposed. Currently nothing needs cleaning up. */
	public void cleanUp()
	{
	}
	
  /**
   * Invoked when a user presses the ignore, delete, ascending or descending button.
   * 
   * @param	pEvent
   *          The event containing the object where the event occurred.
   */
	public void actionPerformed(ActionEvent pEvent)
	{
		// Rows are handled from the highest selected index down. Because getSelectedRows() returns
		// them in ascending order, removing data.remove(selectedRows[i]) does not shift the
		// indices still to be removed.
		int		selectedRows[];
		Object	eventSource = pEvent.getSource();
    
		// If we are supposed to ignore these CDs.
		if ( eventSource == ignoreButton )
		{
			// Compute how many rows are selected.
			selectedRows = table.getSelectedRows();

			// Do each row.
			for (int i=selectedRows.length-1; i>=0; --i)
			{
				// Get the CD for this row.
				TreeMgr.JukeboxEntry	je = (TreeMgr.JukeboxEntry) model.getValueAt(selectedRows[i], 7);
				TreeMgr.CDEntry			cde = null;
      
				// Sanity check.
				if ( je == null )
					continue;

				// A playlist row ignores its parent CD, not just the playlist itself.
				if ( je instanceof TreeMgr.CDEntry )
					cde = (TreeMgr.CDEntry) je;
				else if ( je instanceof TreeMgr.PlayListEntry )
					cde = ((TreeMgr.PlayListEntry) je).getParentCd();
      
				// Sanity checks.
				if ( cde == null )
					continue;

				// If we are operating against a remote data source, we add the CD to the ignore list.
				// If we are running locally, we mark the CD as ignored.
				if ( ! MP3Jukeboxx.bUseRemoteDataSource )
					cde.ignore();
				else
				{
					try
					{
						// Remote mode appends one CD path and a line separator per row to
						// IgnoredCDs.TXT in dataDir. A failure is printed and the loop carries on,
						// and the row is still marked dirty and removed from the list.
						File			ignoreFile = new File(MP3Jukeboxx.dataDir + "IgnoredCDs.TXT");
						RandomAccessFile	fp = new RandomAccessFile(ignoreFile, "rw");

						// Position the file pointer to the end of the file.
						fp.seek(fp.length());

						// Write the CD path to the ignore list file.
						fp.write(cde.getCdPath().getBytes());
						fp.writeBytes(System.getProperty("line.separator"));
						fp.close();       
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
      
				dirty = true;
			}
    
			// Remove the rows from the table.
			List data = model.getDataList();

			// The rows are removed from the list even when they were skipped above because their
			// entry was null.
			for (int i=selectedRows.length-1; i>=0; --i)
				data.remove(selectedRows[i]);
    
			// Adjust column widths.
			table.getColumn(table.getColumnName(0)).setPreferredWidth((int) (100.0 * MP3Jukeboxx.dResizeFactor)); /* Size */
			table.getColumn(table.getColumnName(1)).setPreferredWidth((int) (50.0 * MP3Jukeboxx.dResizeFactor)); /* Age */
			table.getColumn(table.getColumnName(2)).setPreferredWidth((int) (50.0 * MP3Jukeboxx.dResizeFactor)); /* Plays */
			table.getColumn(table.getColumnName(3)).setPreferredWidth((int) (60.0 * MP3Jukeboxx.dResizeFactor)); /* Plays/day */
			table.getColumn(table.getColumnName(4)).setPreferredWidth((int) (150.0 * MP3Jukeboxx.dResizeFactor)); /* Genre */
			table.getColumn(table.getColumnName(5)).setPreferredWidth((int) (300.0 * MP3Jukeboxx.dResizeFactor)); /* Title */
			table.getColumn(table.getColumnName(6)).setPreferredWidth((int) (300.0 * MP3Jukeboxx.dResizeFactor)); /* Artist */
			table.clearSelection();
			// Only a repaint is requested here. The list was changed directly, without a
			// table-model change event.
			table.repaint(table.getVisibleRect());
		}
		else if ( eventSource == deleteButton )
		{
			// Compute how many rows are selected.
			selectedRows = table.getSelectedRows();

			// Do each row.  We do the rows in reverse order, so that removing
			// a row does not shift the indices of the rows still to be handled.
			for (int i=selectedRows.length-1; i>=0; --i)
			{
				// Get the CD for this row.
				TreeMgr.JukeboxEntry je = (TreeMgr.JukeboxEntry) model.getValueAt(selectedRows[i], 7);

				if ( je == null )
					continue;

				// Try and delete this entry.
				if ( je instanceof TreeMgr.CDEntry )
				{
					MP3Jukeboxx.deleteJukeboxEntry((TreeMgr.CDEntry) je);
					dirty = true;
				}
				else if ( je instanceof TreeMgr.PlayListEntry )
				{
					MP3Jukeboxx.deleteJukeboxEntry((TreeMgr.PlayListEntry) je);
					dirty = true;
				}
			}

			// Remove the rows from the table.
			List data = model.getDataList();

			for (int i=selectedRows.length-1; i>=0; --i)
				data.remove(selectedRows[i]);

			// Adjust column widths.
			table.getColumn(table.getColumnName(0)).setPreferredWidth((int) (100.0 * MP3Jukeboxx.dResizeFactor)); /* Size */
			table.getColumn(table.getColumnName(1)).setPreferredWidth((int) (50.0 * MP3Jukeboxx.dResizeFactor)); /* Age */
			table.getColumn(table.getColumnName(2)).setPreferredWidth((int) (50.0 * MP3Jukeboxx.dResizeFactor)); /* Plays */
			table.getColumn(table.getColumnName(3)).setPreferredWidth((int) (60.0 * MP3Jukeboxx.dResizeFactor)); /* Plays/day */
			table.getColumn(table.getColumnName(4)).setPreferredWidth((int) (150.0 * MP3Jukeboxx.dResizeFactor)); /* Genre */
			table.getColumn(table.getColumnName(5)).setPreferredWidth((int) (300.0 * MP3Jukeboxx.dResizeFactor)); /* Title */
			table.getColumn(table.getColumnName(6)).setPreferredWidth((int) (300.0 * MP3Jukeboxx.dResizeFactor)); /* Artist */
			table.clearSelection();
			table.repaint(table.getVisibleRect());
		}
		else if ( eventSource == ascendingButton )
		{
			/* Only reverse when the order actually changes. */
			if ( ! ascending )
			{
				/* Track the sort reversal. */
				ascending = true;
				
				/* Reverse the order. */
				Collections.reverse(model.getDataList());

				table.repaint(table.getVisibleRect());
			}
		}
		else if ( eventSource == descendingButton )
		{
			/* Only reverse when the order actually changes. */
			if ( ascending )
			{
				/* Track the sort reversal. */
				ascending = false;
				
				/* Reverse the order. */
				Collections.reverse(model.getDataList());

				table.repaint(table.getVisibleRect());
			}
		}
	}
  
	/**
	 * Re-sorts ascending by the chosen column, then reverses the list if the current order is
	 * descending, so that the list matches the ascending flag.
	 */
	public void itemStateChanged(ItemEvent pEvent)
	{
		/* Get the element type to sort on. */
		sortColumn = sortComboBox.getSelectedIndex();
		
		/* Sort the list. */
		Collections.sort(model.getDataList(), this);
		
		/* Reverse the order if a descending sort is requested. */
		if ( ascending == false )
			Collections.reverse(model.getDataList());
		
		table.repaint(table.getVisibleRect());
	}
  
	/**
	 * The column indices match sortOptionsTitles. Any index outside 0 to 6 throws.
	 */
	public int compare (Object pA, Object pB)
	{
		TreeMgr.JukeboxEntry	jukeboxEntryA = (TreeMgr.JukeboxEntry) pA;
		TreeMgr.JukeboxEntry	jukeboxEntryB = (TreeMgr.JukeboxEntry) pB;
		Comparable		elementA = null;
		Comparable		elementB = null;

		// Switch on the column to sort.
		switch (sortColumn)
		{
			// Sort by size.
			case 0:
			{
				int sizeA = jukeboxEntryA.getSize();
				int sizeB = jukeboxEntryB.getSize();
				
				elementA = IntegerFactory.create(sizeA);
				elementB = IntegerFactory.create(sizeB);
				break;
			}

			// Sort by days old.
			case 1:
			{
				int ageA = jukeboxEntryA.getAge();
				int ageB = jukeboxEntryB.getAge();
				
				elementA = IntegerFactory.create(ageA);
				elementB = IntegerFactory.create(ageB);
				break;
			}

			// Sort by paid plays.
			case 2:
			{
				int paidCntA = jukeboxEntryA.getPaidCnt();
				int paidCntB = jukeboxEntryB.getPaidCnt();
				
				elementA =  IntegerFactory.create(paidCntA);
				elementB =  IntegerFactory.create(paidCntB);
				break;
			}

			// Sort by paid-plays-per-day.
			case 3:
			{
				int ageA = jukeboxEntryA.getAge();
				int paidCntA = jukeboxEntryA.getPaidCnt();
				double ppdA = 0.0;

				// Plays per day counts as 0 when either the age or the play count is not positive.
				// This keeps a division by zero out of the sort, so an entry aged 0 days sorts
				// with the unplayed ones. For example, 30 plays over 10 days gives 3.0.
				if ( (ageA > 0) && (paidCntA > 0) )
					ppdA = (double) paidCntA / (double) ageA;

				int ageB = jukeboxEntryB.getAge();
				int paidCntB = jukeboxEntryB.getPaidCnt();
				double ppdB = 0.0;

				if ( (ageB > 0) && (paidCntB > 0) )
					ppdB = (double) paidCntB / (double) ageB;

				// The double values are autoboxed to Double, so they can be compared like the
				// other Comparable keys.
				elementA = ppdA;
				elementB = ppdB;

				break;
			}

			// Sort by genre.
			case 4:
			{
				String genreA = jukeboxEntryA.getGenre();
				String genreB = jukeboxEntryB.getGenre();
				
				elementA = genreA;
				elementB = genreB;
				break;
			}
				
			// Sort by CD Title.
			case 5:
			{
				// The title and artist sorts use the parent CD of a PlayListEntry row.
				String cdTitleA = toCdEntry(jukeboxEntryA).getCDTitle();
				String cdTitleB = toCdEntry(jukeboxEntryB).getCDTitle();
				
				elementA = cdTitleA;
				elementB = cdTitleB;
				break;
			}
			
			// Sort by Artist.
			case 6:
			{
				String artistA = toCdEntry(jukeboxEntryA).getArtist();
				String artistB = toCdEntry(jukeboxEntryB).getArtist();
				
				elementA = artistA;
				elementB = artistB;
				break;
			}
			
			// This should never happen.
			default:
				throw new IllegalStateException("Unsupported column index: " + sortColumn);
		} // ...switch
		
		// If a genre, title or artist is null on the first entry, this call throws a
		// NullPointerException.
		return elementA.compareTo(elementB);
	}

	/** Returns the CD for an entry; a playlist entry yields its parent CD. */
	private static TreeMgr.CDEntry toCdEntry(TreeMgr.JukeboxEntry pEntry)
	{
		if ( pEntry instanceof TreeMgr.PlayListEntry )
			return ((TreeMgr.PlayListEntry) pEntry).getParentCd();
		return (TreeMgr.CDEntry) pEntry;
	}
}
