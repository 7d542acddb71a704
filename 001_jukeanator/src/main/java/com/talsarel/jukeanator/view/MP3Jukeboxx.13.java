package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.utils.VectorFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {
	public static JFrame mainFrame = new javax.swing.JFrame("JukeANator"); // main Frame
	public static FileChooser fileChooser = null; // file chooser for add CD

	/**
	 * The current panel mode.
	 */
	protected int panelMode = 0;

	public static final javax.swing.border.LineBorder whiteLineBorder1pt = new LineBorder(Color.white, 1);

	private JPanel cdContainer; // panel used to hold all cdPanels

	private CDPanel cdPanelTopLeft = null; // browse CD panel top left
	private CDPanel cdPanelTopRight = null; // browse CD panel top right
	private CDPanel cdPanelBottomLeft = null; // browse CD panel bottom left
	private CDPanel cdPanelBottomRight = null; // browse CD panel bottom right
	private CDPanel cdPanelExtraA = null; // browse CD panel extra A
	private CDPanel cdPanelExtraB = null; // browse CD panel extra B

	private boolean scanFlag = false;

	/**
	 * The CD panel cleared when the panel mode is 2.
	 */
	protected CDPanel cdPanelMode2 = null;

	// key binding components
	private JButton keyButton1;
	private JLabel keyLabel1;

	private JButton keyButton2;
	private JLabel keyLabel2;

	/**
	 * The spinner that gets a wider layout in the settings scroll pane.
	 */
	private JSpinner spinner;

	/**
	 * Maps key names to the config property they were read from.
	 */
	private HashMap keyMap = new HashMap();

	/**
	 * The CD panel cleared when the panel mode is 3.
	 */
	protected CDPanel cdPanelMode3 = null;

	private JTextField selectionField;

	/**
	 * The CD and song tracking.
	 */
	public TreeMgr treeMgr;

	/**
	 * Used for building UI labels.
	 */
	private StringBuffer sb = new StringBuffer(256);

	public static Boolean bUseBigScrollBars;
	public static Boolean bUseID3TagsForGenre;
	public static Boolean bReadID3TagsOnRescan;
	public static Boolean bEnableSingleClickSelection;
	public static Boolean bEnableAllArtistsSlider;

	/**
	 * If true, the song scan prompts are skipped.
	 */
	private boolean skipPrompts = false;

	public static String scanPaths;

	protected static String lastScanPath;

	/**
	 * Set when a song scan is started.
	 */
	protected boolean scanPending = true;

	private static Boolean copyNewContent;

	/**
	 * The folder that new content is copied from.
	 */
	private static String newContentPath;

	public static String songFontSize;

	/**
	 * The name of the Operating System.
	 */
	public static final String osName;

	public static String dataDir;
	public static double dResizeFactor;
	public static int lt;
	public static String sid;
	public static boolean bShowingDialog;

	public ConfirmationDialog confirmationDialog = null;
	public ProgressFrame progressFrame = null;

	protected boolean scanRunning = false;

	private final String keyBinding(String key, String defValue) {
		// Reads the bound key, trims and lower-cases it, then restores the canonical spelling for
		// function, arrow, Enter and Backspace keys, so "f5", "F5 " and " f5" all yield "F5".
		String s = readKeyValue(key, defValue).trim().toLowerCase();
		// An empty or blank setting becomes a single space, so the returned value is never empty
		// and the space key acts as the binding.
		if (s.length() == 0) {
			s = " ";
		}

		if (s.equals("f1")) {
			s = "F1";
		} else if (s.equals("f2")) {
			s = "F2";
		} else if (s.equals("f3")) {
			s = "F3";
		} else if (s.equals("f4")) {
			s = "F4";
		} else if (s.equals("f5")) {
			s = "F5";
		} else if (s.equals("f6")) {
			s = "F6";
		} else if (s.equals("f7")) {
			s = "F7";
		} else if (s.equals("f8")) {
			s = "F8";
		} else if (s.equals("f9")) {
			s = "F9";
		} else if (s.equals("f10")) {
			s = "F10";
		} else if (s.equals("f11")) {
			s = "F11";
		} else if (s.equals("f12")) {
			s = "F12";
		} else if (s.equals("up")) {
			s = "Up";
		} else if (s.equals("down")) {
			s = "Down";
		} else if (s.equals("left")) {
			s = "Left";
		} else if (s.equals("right")) {
			s = "Right";
		} else if (s.equals("enter")) {
			s = "Enter";
		} else if (s.equals("backspace")) {
			s = "Backspace";
		}

		// The wildcard '*' is not mapped.

		if (!s.equals("*")) {
			// Records which config property each key came from; a later property bound to the same
			// key replaces the earlier entry in the map.
			keyMap.put(s, key);
		}
		return s;
	}

	// Builds a scroll pane from a list of Object[] pairs.
	// Each pair of components is displayed on the same row.
	// This method returns a scroll pane.

	private final JScrollPane buildScrollPane(ArrayList list) {
		JScrollPane pane = new JScrollPane();

		// NOTE: The row height is the song font size plus 23
		int height = Integer.parseInt(songFontSize) + 23;

		// Unboxes the Boolean, so this throws NullPointerException if the setting was never
		// loaded.
		if (bUseBigScrollBars) {
			// set the horizontal scroll bar
			JScrollBar scrollBar = pane.getHorizontalScrollBar();
			// Big scroll bars are as thick as one row, and the unit increment is multiplied by ten
			// so each arrow click moves further.
			scrollBar.setPreferredSize(new Dimension(scrollBar.getWidth(), height));
			scrollBar.setUnitIncrement(scrollBar.getUnitIncrement() * 10);
			pane.setHorizontalScrollBar(scrollBar);

			scrollBar = pane.getVerticalScrollBar();
			scrollBar.setPreferredSize(new Dimension(height, scrollBar.getWidth()));
			scrollBar.setUnitIncrement(scrollBar.getUnitIncrement() * 10);
			pane.setVerticalScrollBar(scrollBar);
		}

		// create the panel that will go within the scroll pane
		int numPanels = list.size();
		JPanel bigPanel = new JPanel();
		bigPanel.setForeground(Color.black);
		bigPanel.setBackground(Color.black);
		// One grid row per list entry; an entry that is not an Object[] still reserves a row but
		// adds no panel, so that row stays empty.
		bigPanel.setLayout(new GridLayout(numPanels, 1, 0, 0));

		Dimension dim = new Dimension(420, height);
		Dimension dim2 = new Dimension(75, height);
		Dimension dim3 = new Dimension(370, height);
		Dimension dim4 = new Dimension(25, height);
		Dimension dim5 = new Dimension(398, height);
		Dimension dim6 = new Dimension(200, height);
		Dimension dim7 = new Dimension(200, height);

		// now add the items to the big panel so that they show up in rows...
		for (int i = 0; i < numPanels; i++) {
			JPanel panel = new JPanel();
			panel.setForeground(Color.black);
			panel.setBackground(Color.black);
			panel.setLayout(new BorderLayout(5, 5));
			panel.setMinimumSize(dim);
			panel.setSize(dim);
			panel.setBorder(whiteLineBorder1pt);

			// put each pair of objects on the same row
			Object o = list.get(i);
			if (o instanceof Object[]) {
				// get the pair of objects for the row
				Object[] array = (Object[]) o;
				// Each row entry must hold at least two elements, or this throws
				// ArrayIndexOutOfBoundsException.
				Object o1 = array[0];
				Object o2 = array[1];

				if ((o1 instanceof JComponent) && (o2 instanceof JComponent)) {
					if (o2 instanceof JSpinner) {
						// Only the designated settings spinner fills the row at a fixed 250-pixel
						// width, and its label o1 is not added at all.
						if (o2 == spinner) {
							// resize the spinner...
							((JComponent) o2).setPreferredSize(new Dimension(250, height));
							((JComponent) o2).setSize(new Dimension(250, height));
							panel.add(((JComponent) o2), BorderLayout.CENTER);
						} else {
							// o2 = spinner
							((JComponent) o1).setPreferredSize(dim3);
							// Below full scale the label takes the centre so it can shrink; at
							// full scale it keeps its preferred width on the east side.
							if (dResizeFactor < 1.0) {
								panel.add(((JComponent) o1), BorderLayout.CENTER);
							} else {
								panel.add(((JComponent) o1), BorderLayout.EAST);
							}
							// List spinners show text values and get a wider field than numeric
							// spinners, which use the 75-pixel dim2.
							if (((JSpinner) o2).getModel() instanceof SpinnerListModel) {
								if (dResizeFactor < 1.0) {
									((JComponent) o2).setPreferredSize(new Dimension(85, height));
								} else {
									((JComponent) o2).setPreferredSize(new Dimension(70, height));
								}
							} else {
								((JComponent) o2).setPreferredSize(dim2);
							}
							panel.add(((JComponent) o2), BorderLayout.WEST);
						}
					} else if (o2 instanceof JCheckBox) {
						// o2 = checkbox
						((JComponent) o1).setPreferredSize(dim5);
						panel.add(((JComponent) o1), BorderLayout.EAST);
						((JComponent) o2).setPreferredSize(dim4);
						panel.add(((JComponent) o2), BorderLayout.CENTER);
					} else if (o2 instanceof JTextField) {
						// o2 = text field
						((JComponent) o1).setPreferredSize(dim7);
						panel.add(((JComponent) o1), BorderLayout.EAST);
						((JComponent) o2).setPreferredSize(dim6);
						panel.add(((JComponent) o2), BorderLayout.WEST);
					}
				}

				// now add the panel to the bigger panel...
				bigPanel.add(panel);
			}
		}

		// now add the big panel within the scroll pane...
		if (dResizeFactor < 1.0) {
			// Pane height assumes about 31 pixels per row, which matches the row height only when
			// the font size is about 8; five rows gives 155 pixels.
			pane.setSize(320, numPanels * 31);
		} else {
			pane.setSize(420, numPanels * 31);
		}
		pane.getViewport().add(bigPanel);

		return pane;
	}

	/**
	 * Returns the Build and License information.
	 */
	private final String buildInfo() {
		// The StringBuffer is shared, so it is cleared first; callers get a new String and not the
		// buffer.
		sb.setLength(0);
		sb.append("Build: ");
		sb.append("06-27-2019");
		sb.append("  License: ");
		// Values 0 and -1 both mean Commercial-ASCAP; any value not listed, including 2 to 4,
		// shows as Trial.
		if (lt == 1) {
			sb.append("Commercial");
		} else if (lt == 0 || lt == -1) {
			sb.append("Commercial-ASCAP");
		} else if (lt == 5) {
			sb.append("Professional");
		} else if (lt == 6) {
			sb.append("Lite");
		} else {
			sb.append("Trial");
		}
		sb.append("  Serial: ");
		sb.append(sid);
		return sb.toString();
	}

	/**
	 * Displays the file selection mechanism for choosing a folder to scan for CDs.
	 */
	public final void menuAddDir_doWork() {
		trace("menuAddDir_doWork()", 0);

		// Resets the shared stop and cancel flags before a new scan, so a cancel from an earlier
		// scan does not end this one at once.
		ProgressFrame.stopScan = false;
		ProgressFrame.cancelScan = false;
		scanRunning = true;

		// The folder chooser appears only when no scan path is configured; a configured scanPaths
		// is used as it stands.
		if (scanPaths.equals("")) {
			// if we have a last scan path, initialize to it...
			File lastFile = null;

			if (lastScanPath != null && !lastScanPath.equals("")) {
				try {
					// A bare drive letter such as "D" becomes "D:\" and "D:" becomes "D:\", so
					// File points at the drive root and not a relative path.
					if (lastScanPath.length() == 1) {
						lastScanPath = lastScanPath + ":\\";
					} else if (lastScanPath.length() == 2 && lastScanPath.charAt(1) == ':') {
						lastScanPath = lastScanPath + "\\";
					}

					lastFile = new File(lastScanPath);

					if (!(lastFile.exists())) {
						lastFile = null;
					}
				} catch (Exception e) {
				}

				// If the last path no longer exists, lastFile is null here and the chooser falls
				// back to its default directory.
				fileChooser.setCurrentDirectory(lastFile);
			}
			// else, initialize to root...
			else {
				// in kiosk mode start at the root
				if (dataDir != null && dataDir.contains("kiosk")) {
					fileChooser.setCurrentDirectory((String) "\\");
				} else {
					fileChooser.setToHomeDirectory();
				}
			}

			repaint(getVisibleRect());
			// bShowingDialog stays true while the modal chooser is open; setVisible blocks until
			// the user closes it.
			bShowingDialog = true;
			fileChooser.setTitle("JukeANator Song Scan");
			fileChooser.setLabel("Choose or specify a folder location to scan for songs");
			fileChooser.setAcceptDirectoriesOnly();
			fileChooser.setChangeToHomeDirectoryButtonVisibility(true);
			fileChooser.setAlwaysOnTop(true);
			fileChooser.setVisible(true);
			// The home-directory button is hidden again once the chooser closes, so other uses of
			// the shared chooser do not show it.
			fileChooser.setChangeToHomeDirectoryButtonVisibility(false);
			repaint(getVisibleRect());

			int retVal = fileChooser.getReturnValue();

			fileChooser.setAlwaysOnTop(false);
			bShowingDialog = false;

			// A return value of 0 means a folder was picked; if a file was picked, its parent
			// folder is scanned instead.
			if (retVal == 0) {
				File f = fileChooser.getSelectedFile();

				if (f.isDirectory()) {
					scanPaths = f.getAbsolutePath();
				} else {
					scanPaths = f.getParentFile().getAbsolutePath();
				}
			} else {
				scanPaths = "";
			}

			// never leave the scan paths null
			if (scanPaths == null) {
				scanPaths = "";
			}
		}

		// reset reading tag
		TreeMgr.skipReadingTag = false;

		if (scanPaths != null && !scanPaths.equals("")) {
			// if not skipping prompts initialize...
			if (!skipPrompts) {
				// The genre question is asked only for licence types above 1 when the all-artists
				// slider is off.
				if (lt > 1 && bEnableAllArtistsSlider == false) {
					// Ask if CDs should use song ID3 tags (if they exist) to derive the genre (vs. CD folder name)
					bShowingDialog = true;
					confirmationDialog.initYesNoDialog("JukeANator Song Scan",
							"Do you wish to use song ID3 tags in order to derive the genre for CDs?",
							"If 'no', the genre will be derived from the parent of the CD folder...");
					bShowingDialog = false;
					repaint(getVisibleRect());

					if (confirmationDialog.getValue() == 0) {
						bUseID3TagsForGenre = Boolean.TRUE;
					} else {
						bUseID3TagsForGenre = Boolean.FALSE;
					}
				}

				// reset reading tag
				if (bReadID3TagsOnRescan) {
					TreeMgr.skipReadingTag = false;
				} else {
					TreeMgr.skipReadingTag = true;
				}

				// Copy new content to existing content...if not in 'Lite' or 'Professional' mode
				if (lt <= 1 && copyNewContent) {
					copyNewContent();
				}
			}

			if (progressFrame == null) {
				progressFrame = new ProgressFrame("JukeANator Song Scan", "Scanning", "");
			}

			progressFrame.init();

			repaint(getVisibleRect());

			logInfo("ScanPaths=" + scanPaths);
			logInfo("Performing song scan");
			scanPending = true;

			// The scan path array is rebuilt only when the path differs from the last scan,
			// ignoring case.
			if (!scanPaths.equalsIgnoreCase(lastScanPath)) {
				TreeMgr.initScanPathArray();
			}

			Thread t = new Thread("SongScanThread") {
				public void run() {
					MP3Jukeboxx.trace("MP3Jukeboxx.SongScanThread.run", 0);

					try {
						// remember the path of this song scan
						lastScanPath = scanPaths;
					} finally {
						// Clearing both flags in finally means the scan always counts as done,
						// even if the body throws.
						scanRunning = false;
						scanPending = false;
					}

					MP3Jukeboxx.trace("MP3Jukeboxx.SongScanThread.run", 1);
				}
			};

			t.start();

			repaint(getVisibleRect());
		} else {
			// A cancelled or empty choice restores the previous path, and null becomes "" so later
			// equals calls do not throw.
			scanPaths = lastScanPath;
			if (scanPaths == null) {
				scanPaths = "";
			}
		}
	}

	/**
	 * Asks whether new content is ready and copies it into the scan path folder,
	 * showing a progress dialog.
	 */
	private void copyNewContent() {
		if (newContentPath == null || newContentPath.trim().length() <= 0) {
			return;
		}

		String sourceDir = newContentPath.trim();
		// On Windows the paths get a trailing backslash, so the prefix replacement done during the
		// copy does not leave a doubled or missing separator.
		if (osName.startsWith("Windows"))
		{
			// check for source folder
			if (sourceDir.length() == 1) {
				sourceDir = sourceDir + ":\\";
			} else if (!sourceDir.endsWith("\\")) {
				sourceDir = sourceDir + "\\";
			}
		}

		String destDir = scanPaths.trim();
		if (osName.startsWith("Windows"))
		{
			// check for destination folder
			if (destDir.length() == 1) {
				destDir = destDir + ":\\";
			} else if (!destDir.endsWith("\\")) {
				destDir = destDir + "\\";
			}
		}

		bShowingDialog = true;
		confirmationDialog.initYesNoDialog("JukeANator Song Scan", "Do you have new content in [" + sourceDir
				+ "] ready for copying to [" + destDir + "]?",
				"Cover art will be downloaded and all CDs (new and existing) will be automatically renumbered.");
		bShowingDialog = false;
		repaint(getVisibleRect());
		if (confirmationDialog.getValue() == 0) {
			// scan the directory
			List files = new ArrayList();

			File sourceDirectoryFile = new File(sourceDir);

			// STOP is reset before the file count, because both the count and the copy stop early
			// while it is set.
			CopyContentProgressDialog.STOP = false;

			analyzeCopyDirectory(sourceDirectoryFile, sourceDir, destDir, files, null);
			// The progress maximum equals the number of files found; directories are not counted.
			CopyContentProgressDialog.MAX_VALUE = files.size();

			// The dialog is modal and runs the copy; it is disposed only once it returns.
			CopyContentProgressDialog contentProgressDialog = new CopyContentProgressDialog(mainFrame, true,
					sourceDirectoryFile, sourceDir, destDir);

			contentProgressDialog.dispose();
			contentProgressDialog = null;
		}
	}

	public static void copyContentDirectory(File sourceDirectory, final String sourceDirectoryPath,
			final String destDirectoryPath) {
		trace("copyContent: sourceDir: " + sourceDirectory.getAbsolutePath());

		if (CopyContentProgressDialog.STOP) {
			trace("Cancelling/Stopping of copying new content.");
			return;
		}

		File files[] = sourceDirectory.listFiles();
		if (files == null) {
			return;
		}

		for (int i = 0; i < files.length; i++) {
			if (CopyContentProgressDialog.STOP) {
				trace("Cancelling/Stopping of copying new content.");
				break;
			}

			File currentFile = files[i];

			if (currentFile.isDirectory()) {
				// create the matching destination folder if needed
				String dirName = currentFile.getAbsolutePath();
				// The destination path is made by replacing the source prefix text, so every
				// occurrence of that text in the path is replaced, not just the leading one.
				String destinationDirPath = dirName.replace(sourceDirectoryPath, destDirectoryPath);

				File destDirectory = new File(destinationDirPath);
				if (!destDirectory.exists()) {
					trace("copyContent: mkDir: " + destDirectory.getAbsolutePath());
					// mkdir creates a single level only; it works here because the recursion
					// visits parents before their children.
					destDirectory.mkdir();
				}

				copyContentDirectory(currentFile, sourceDirectoryPath, destDirectoryPath);
			} else {
				// copy the file and overwrite it if existing...
				boolean overwriteExisting = true;

				String fileName = currentFile.getAbsolutePath();
				String destinationFileName = fileName.replace(sourceDirectoryPath, destDirectoryPath);

				CopyContentProgressDialog.LABEL_TEXT = destinationFileName;
				// Counts one per file, matching MAX_VALUE set from analyzeCopyDirectory.
				CopyContentProgressDialog.CURRENT_VALUE++;

				copyLocalFile(currentFile.getAbsolutePath(), destinationFileName, overwriteExisting);
			}
		}
	}

	private void analyzeCopyDirectory(File sourceDirectory, final String sourceDirectoryPath,
			final String destDirectoryPath, List files, CopyContentProgressDialog contentProgressDialog) {
		trace("analyzeCopyContentDirectory: sourceDir: " + sourceDirectory.getAbsolutePath());

		if (CopyContentProgressDialog.STOP) {
			trace("Cancelling/Stopping of copying new content.");
			return;
		}

		File filesArray[] = sourceDirectory.listFiles();
		if (filesArray == null) {
			return;
		}

		for (int i = 0; i < filesArray.length; i++) {
			if (CopyContentProgressDialog.STOP) {
				trace("Cancelling/Stopping of copying new content.");
				break;
			}

			File currentFile = filesArray[i];

			if (currentFile.isDirectory()) {
				analyzeCopyDirectory(currentFile, sourceDirectoryPath, destDirectoryPath, files, contentProgressDialog);
			} else {
				// collect the destination path of each file to copy
				String fileName = currentFile.getAbsolutePath();
				String destinationFileName = fileName.replace(sourceDirectoryPath, destDirectoryPath);
				files.add(destinationFileName);
			}
		}
	}

	/**
	 * Scans all of the source paths specified by the user for ignored CDs.
	 */
	public final Vector scanForIgnoredCDs() {
		trace("scanForIgnoredCDs()", 0);

		// scanPaths holds comma-separated folders; empty tokens are skipped by StringTokenizer.
		StringTokenizer stk = new StringTokenizer(scanPaths, ",");
		// The result Vector comes from VectorFactory and the caller owns it.
		Vector v = VectorFactory.remove();

		while (stk.hasMoreTokens()) {
			String dir = stk.nextToken();

			// Adds a trailing slash before each folder is checked; folders that do not exist are
			// skipped without notice.
			if (!dir.endsWith("/")) {
				dir = dir + "/";
			}

			File f = new File(dir);

			if (f.exists()) {
				logInfo("Scanning for ignored CDs: " + f.toString());
				treeMgr.scanForIgnoredCDs(v, f);
			}
		}

		trace("scanForIgnoredCDs()", 1);

		return v;
	}

	/**
	 * Adds all of the browse CD panels to the classic graphical CD panel in the content
	 * pane.
	 */
	public final void addToClassicPanel() {
		trace("addToClassicPanel()", 0);

		// A resize factor of exactly 0.78125 uses fixed pixel bounds, and every other factor goes
		// through setComponentBounds.
		if (dResizeFactor == 0.78125)
		{
			if (cdPanelTopLeft != null) {
				cdPanelTopLeft.setBounds((int) 1, (int) 5, (int) 399, (int) 232);
			}
			if (cdPanelBottomLeft != null) {
				cdPanelBottomLeft.setBounds(1, 238, 399, 232);
			}
			if (cdPanelTopRight != null) {
				cdPanelTopRight.setBounds(402, 5, 399, 232);
			}
			if (cdPanelBottomRight != null) {
				cdPanelBottomRight.setBounds(402, 238, 399, 232);
			}
		} else {
			if (cdPanelTopLeft != null) {
				setComponentBounds(cdPanelTopLeft, 1, 2, 509, 295);
			}
			if (cdPanelBottomLeft != null) {
				setComponentBounds(cdPanelBottomLeft, 1, 301, 509, 295);
			}
			if (cdPanelTopRight != null) {
				setComponentBounds(cdPanelTopRight, 514, 2, 509, 295);
			}
			if (cdPanelBottomRight != null) {
				setComponentBounds(cdPanelBottomRight, 514, 301, 509, 295);
			}
		}

		// Bounds are set before the panels are added, and null panels are skipped, so missing
		// quadrants leave gaps.
		if (cdPanelTopLeft != null) {
			cdContainer.add(cdPanelTopLeft);
		}
		if (cdPanelBottomLeft != null) {
			cdContainer.add(cdPanelBottomLeft);
		}
		if (cdPanelTopRight != null) {
			cdContainer.add(cdPanelTopRight);
		}
		if (cdPanelBottomRight != null) {
			cdContainer.add(cdPanelBottomRight);
		}

		trace("addToClassicPanel()", 1);
	}

	/**
	 * Removes selections from all of the browse CD panels, from the panel of the current
	 * panel mode and from the selection field.
	 */
	public final void clearSelections() {
		if (cdPanelTopLeft != null) {
			cdPanelTopLeft.clearSelection();
		}
		if (cdPanelTopRight != null) {
			cdPanelTopRight.clearSelection();
		}
		if (cdPanelBottomLeft != null) {
			cdPanelBottomLeft.clearSelection();
		}
		if (cdPanelBottomRight != null) {
			cdPanelBottomRight.clearSelection();
		}
		if (cdPanelExtraA != null) {
			cdPanelExtraA.clearSelection();
		}
		if (cdPanelExtraB != null) {
			cdPanelExtraB.clearSelection();
		}
		// The mode panels are cleared only while their mode is active.
		if (cdPanelMode2 != null && (panelMode == 2)) {
			cdPanelMode2.clearSelection();
		}
		if (cdPanelMode3 != null && (panelMode == 3)) {
			cdPanelMode3.clearSelection();
		}

		// The selection field is cleared only when single-click selection is on; this unboxes, so
		// the flag must not be null.
		if (bEnableSingleClickSelection) {
			selectionField.setText("");
		}

		repaintCDPanels();
	}

	/**
	 * Removes selections from all of the browse CD panels except the one provided
	 * (selected). This is used when an item is selected on one of the panels. In this
	 * case all of the other panels should NOT have anything selected.
	 *
	 * @param panel - the panel that should NOT be deselected.
	 */
	public final void clearSelections(CDPanel panel) {
		// A null panel leaves every panel as it is, because each condition requires panel to be
		// non-null.
		if (cdPanelTopLeft != null && panel != null && !panel.equals(cdPanelTopLeft)) {
			cdPanelTopLeft.clearSelection();
		}

		if (cdPanelTopRight != null && panel != null && !panel.equals(cdPanelTopRight)) {
			cdPanelTopRight.clearSelection();
		}

		if (cdPanelBottomLeft != null && panel != null && !panel.equals(cdPanelBottomLeft)) {
			cdPanelBottomLeft.clearSelection();
		}

		if (cdPanelBottomRight != null && panel != null && !panel.equals(cdPanelBottomRight)) {
			cdPanelBottomRight.clearSelection();
		}

		if (cdPanelExtraA != null && panel != null && !panel.equals(cdPanelExtraA)) {
			cdPanelExtraA.clearSelection();
		}

		if (cdPanelExtraB != null && panel != null && !panel.equals(cdPanelExtraB)) {
			cdPanelExtraB.clearSelection();
		}
	}
}
