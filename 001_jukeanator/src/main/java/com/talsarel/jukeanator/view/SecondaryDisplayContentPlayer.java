package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.player.PlayerMgr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * This starts the Secondary Display Content Player and manages the contents
 * actively being displayed.
 */
public class SecondaryDisplayContentPlayer implements ActionListener {

	/**
	 * Constructor.
	 * 
	 * @param secondaryDisplayX The x coordinate of the secondary display.
	 * @param secondaryDisplayY The y coordinate of the secondary display.
	 * @param secondaryDisplayWidth The width of the secondary display.
	 * @param secondaryDisplayHeight The height of the secondary display.
	 * @param contentDir The content directory containing the media to display.
	 * @param contentFiles The content files to display.
	 * @param intervalSeconds The number of seconds between images.
	 */
	public SecondaryDisplayContentPlayer(int secondaryDisplayX, int secondaryDisplayY, int secondaryDisplayWidth,
			int secondaryDisplayHeight, File contentDir, List contentFiles, int intervalSeconds) {
		this.secondaryDisplayX = secondaryDisplayX;
		this.secondaryDisplayY = secondaryDisplayY;
		this.secondaryDisplayWidth = secondaryDisplayWidth;
		this.secondaryDisplayHeight = secondaryDisplayHeight;
		this.contentDir = contentDir;
		if (contentFiles != null) {
			this.contentFiles = contentFiles;
		} else {
			this.contentFiles = new ArrayList();
		}
		// The timer fires once a second, so one tick equals one second.
		this.intervalTicks = intervalSeconds;
		// this will show image immediately
		tickCount = intervalTicks + 1;

		// the screensaver image label
		imageLabel = new JLabel();
		imageLabel.setHorizontalAlignment(JLabel.CENTER);
		imageLabel.setVerticalAlignment(JLabel.CENTER);

		// the panel that handles the background
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setForeground(Color.black);
		panel.setBackground(Color.black);
		panel.setOpaque(true);
		panel.setBounds(0, 0, secondaryDisplayWidth, secondaryDisplayHeight);
		panel.add(imageLabel, BorderLayout.CENTER);

		// the window
		window = new JWindow();
		window.setBounds(secondaryDisplayX, secondaryDisplayY, secondaryDisplayWidth, secondaryDisplayHeight);
		// The panel is placed by absolute bounds that fill the whole window.
		window.getContentPane().setLayout(null);
		window.getContentPane().add(panel);

		// Loading can throw, or end the process, when no content is found.
		loadContent();

		// a 1 second timer to handle image display
		timer = new Timer(1000, this);
	}

	/**
	 * Starts this screen saver.
	 */
	public final void start() {
		// don't show the screensaver if playing video
		PlayListEntry currentSong = PlayerMgr.getCurrentlyPlayingSong();

		if (currentSong == null || !currentSong.isVideoMedia()) {
			// this is necessary so the window re-validates on the screen
			window.setVisible(false);
			window.setBounds(secondaryDisplayX, secondaryDisplayY, secondaryDisplayWidth, secondaryDisplayHeight);
			window.setVisible(true);

			// The window is kept on top only when this player class is in use, and stop clears it
			// again.
			if (MP3Jukeboxx.songPlayer.equalsIgnoreCase("com.talsarel.jukeanator.player.RemoteDetachedVlcMgr")) {
				window.setAlwaysOnTop(true);
			}

			stopped = false;
			timer.start();
			showNextImage();
		}
	}

	/**
	 * Stops this screen saver.
	 */
	public final void stop() {
		if (MP3Jukeboxx.songPlayer.equalsIgnoreCase("com.talsarel.jukeanator.player.RemoteDetachedVlcMgr")) {
			window.setAlwaysOnTop(false);
		}

		// get the window off the screen
		window.setVisible(false);
		// The window is parked at 1x1 at the origin but left visible, so start only has to move it
		// back.
		window.setBounds(0, 0, 1, 1);
		window.setVisible(true);
		stopped = true;
		timer.stop();
	}

	/**
	 * @return Returns true if the screen saver is running.
	 */
	public final synchronized boolean isRunning() {
		return stopped ? false : true;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (event.getSource() == timer) {
			// The count is raised before it is compared. With intervalTicks 5 the image changes on
			// the sixth tick after the last change, because showNextImage resets the count to 0.
			tickCount++;

			if ((stopped)
					|| (PlayerMgr.getCurrentlyPlayingSong() != null && PlayerMgr.getCurrentlyPlayingSong()
							.isVideoMedia())) {
				stop();
			} else if (tickCount > intervalTicks) {
				tickCount = 0;
				showNextImage();
			}
		}
	}

	/**
	 * Loads the content for the screen saver.
	 */
	private void loadContent() {
		if (contentDir != null) {
			File[] directoryContentFiles = contentDir.listFiles();

			// If the directory is missing or empty, the absolute /screensaver directory is tried
			// before giving up.
			if (directoryContentFiles == null || directoryContentFiles.length == 0) {
				MP3Jukeboxx.trace("ContentScreenSaver: No content found in: " + contentDir.getAbsolutePath());

				File dir = new File("/screensaver");
				MP3Jukeboxx.trace("ContentScreenSaver: Attempting to use: " + dir.getAbsolutePath());
				directoryContentFiles = dir.listFiles();

				if (directoryContentFiles == null || directoryContentFiles.length == 0) {
					throw new RuntimeException("ContentScreenSaver: No content found in: " + dir.getAbsolutePath());
				}
			}

			for (int i = 0; i < directoryContentFiles.length; i++) {
				File file = directoryContentFiles[i];
				String filename = file.toString().toLowerCase();

				// The extension test ignores case. Matches are appended to the list the caller
				// passed in, if there was one.
				if (filename.endsWith(".gif") || filename.endsWith(".jpg") || filename.endsWith(".png")
						|| filename.endsWith(".jpeg")) {
					contentFiles.add(file);
				}
			}
		}

		// With no images at all, the user is told and the process ends.
		if (contentFiles.size() > 0) {
			nextIndex = 0;
		} else {
			MP3Jukeboxx.bShowingDialog = true;
			String msg = "No screen saver content was found in " + contentDir
					+ "screensaver.  Please add content and try again...";
			JDialog dlg = (new JOptionPane(msg, JOptionPane.INFORMATION_MESSAGE)).createDialog(MP3Jukeboxx.mainFrame,
					"Error");
			dlg.setAlwaysOnTop(true);
			dlg.setVisible(true);
			MP3Jukeboxx.bShowingDialog = false;
			System.exit(-1);
		}
	}

	/**
	 * This finds out the file that needs to be shown and shows it.
	 */
	private void showNextImage() {
		String filename = null;
		PlayListEntry currentSong = PlayerMgr.getCurrentlyPlayingSong();

		// don't show the screensaver if playing video
		if (currentSong != null && currentSong.isVideoMedia()) {
			stopped = true;
			return;
		}

		if (currentSong == null) {
			currentSong = PlayerMgr.getNextSongToPlay();
			if (currentSong == null) {
				currentSong = PlayerMgr.getLastPlayedSong();
			}
		}

		// The cover of the current, next or last song is preferred over the content files, unless
		// the screensaver type is "content".
		if (currentSong != null && !currentSong.isVideoMedia() && MP3Jukeboxx.screenSaverType.equalsIgnoreCase("content") == false) {
			// check to see if there is a cd cover for the current song to show
			filename = currentSong.getParentCd().getCoverImagePath();

			// When the cover is the same as last time, nothing is redrawn and the tick count is
			// not reset, so the check runs again on the next tick.
			if (lastCoverPath != null && lastCoverPath.equals(filename)) {
				if (lastCoverPath != null && lastCoverPath.equals(filename)) {
					// don't show the same image
					return;
				}
			} else {
				lastCoverPath = filename;
			}
		}

		if (filename == null) {
			// The content files are shown in a loop, and the index wraps to 0 after the last file.
			File file = (File) contentFiles.get(nextIndex);

			// see if at the end
			if (nextIndex == (contentFiles.size() - 1)) {
				nextIndex = 0;
			} else {
				nextIndex++;
			}

			filename = file.getAbsolutePath();
		}

		if (filename != null) {
			// flush the current image
			if (icon != null) {
				Image currImage = icon.getImage();

				if (currImage != null) {
					currImage.flush();
				}
			}

			// show the image
			icon = new ImageIcon(filename);

			// all images must be full window size
			int width = icon.getIconWidth();
			int height = icon.getIconHeight();
			// Images are stretched to exactly the display size, so their aspect ratio is not kept.
			if (width != secondaryDisplayWidth || height != secondaryDisplayHeight) {
				icon = new ImageIcon(icon.getImage().getScaledInstance(secondaryDisplayWidth, secondaryDisplayHeight,
						Image.SCALE_SMOOTH));
			}

			imageLabel.setIcon(icon);
			tickCount = 0;
		}
	}

	protected int secondaryDisplayX;
	protected int secondaryDisplayY;
	protected int secondaryDisplayWidth;
	protected int secondaryDisplayHeight;
	protected JWindow window;
	protected JPanel panel;
	protected ImageIcon icon;
	protected JLabel imageLabel;
	private boolean stopped;
	private Timer timer;
	private File contentDir;
	private List contentFiles;
	private int nextIndex;
	private int tickCount;
	private int intervalTicks;
	private String lastCoverPath;
}
