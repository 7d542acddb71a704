package com.talsarel.jukeanator.screensaver;

import com.talsarel.jukeanator.view.CDPanel;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * A screen saver class for the juke box.
 */
public class CDPanelScreenSaver extends JWindow implements IScreenSaver, ActionListener, MouseListener,
		MouseMotionListener {

	/**
	 * Boxed so the unsynchronized compare in actionPerformed and the synchronized isRunning read
	 * the same flag; it starts FALSE because the saver is shown on construction.
	 */
	protected Boolean hidden = Boolean.FALSE;

	protected boolean isHibernating = false;

	protected JPanel screenPanel = null;

	protected CDPanel cdPanel = null;

	protected ImageIcon coverIcon = null;

	protected ImageIcon hibernationIcon = null;

	protected JLabel hibernationLabel = null;

	protected JLabel coverLabel = null;

	protected boolean hibernateEnabled = true;

	protected boolean initialized = false;

	protected int coverWidth = 0;

	protected int coverHeight = 0;

	protected int x = 0;

	protected int y = 0;

	/**
	 * -1 means no cursor position has been recorded yet; mouseMoved ignores the first move it sees
	 * so that a single synthetic event after showing does not dismiss the saver.
	 */
	protected int lastX = -1;

	protected int lastY = -1;

	protected MP3Jukeboxx jukebox = null;

	protected Random random = null;

	protected Timer timer = null;

	protected int dx = 0;

	protected int dy = 0;

	protected boolean bouncing = false;

	public CDPanelScreenSaver(boolean bouncing, ImageIcon coverIcon, CDPanel cdPanel, MP3Jukeboxx jukebox,
			boolean hibernateEnabled) {
		this.bouncing = bouncing;
		this.coverIcon = coverIcon;
		this.cdPanel = cdPanel;
		this.jukebox = jukebox;
		this.hibernateEnabled = hibernateEnabled;
		random = new Random(System.currentTimeMillis());
		// 250 ms ticks. The first tick runs init and the optional hibernate; later ticks only
		// check the hidden flag.
		timer = new Timer(250, this);

		setForeground(Color.black);
		setBackground(Color.black);

		getContentPane().setLayout(null);
		getContentPane().setForeground(Color.black);
		getContentPane().setBackground(Color.black);

		screenPanel = new JPanel();
		screenPanel.setLayout(null);
		screenPanel.setForeground(Color.black);
		screenPanel.setBackground(Color.black);
		screenPanel.setOpaque(true);
		screenPanel.setBounds(0, 0, MP3Jukeboxx.screenWidth, MP3Jukeboxx.screenHeight);
		this.getContentPane().add(screenPanel);

		if (bouncing) {
			coverWidth = coverIcon.getIconWidth();
			coverHeight = coverIcon.getIconHeight();
			coverLabel = new JLabel(coverIcon, SwingConstants.CENTER);
			coverLabel.setForeground(Color.black);
			coverLabel.setBackground(Color.black);
			// Starts the cover below the top area. For example, an aspect ratio of 1.5 places it
			// at y = 450.
			coverLabel.setBounds(0, (int) (300.0 * MP3Jukeboxx.dAspectRatio), coverWidth, coverHeight);
			screenPanel.add(coverLabel);
		}

		// Add the image that we want to display when the juke box is hibernating
		hibernationIcon = MP3Jukeboxx.loadIcon("images/hibernation_image.png");
		hibernationLabel = new JLabel(hibernationIcon);
		hibernationLabel.setHorizontalAlignment(SwingConstants.CENTER);
		hibernationLabel.setVerticalAlignment(SwingConstants.CENTER);

		final int iconWidth = hibernationIcon.getIconWidth();
		final int iconHeight = hibernationIcon.getIconHeight();
		final int screenWidth = MP3Jukeboxx.screenWidth;
		final int screenHeight = MP3Jukeboxx.screenHeight;
		final int x = (screenWidth - iconWidth) / 2;
		final int y = (screenHeight - iconHeight) / 2;
		hibernationLabel.setBounds(x, y, iconWidth, iconHeight);

		// Mouse listeners sit on the visible glass pane, so clicks and moves are caught over the
		// whole window whatever panel is showing underneath.
		getRootPane().getGlassPane().setVisible(true);
		getRootPane().getGlassPane().addMouseListener(this);
		getRootPane().getGlassPane().addMouseMotionListener(this);

		setBounds(0, 0, MP3Jukeboxx.screenWidth, MP3Jukeboxx.screenHeight);

		// The timer drives initialization and hiding of the screen saver
		timer.start();

		// Bring this screen savers JWindow to the forefront,
		// and request that the user input focus be given to
		// this window.

		if (MP3Jukeboxx.bAlwaysOnTop)
			MP3Jukeboxx.mainFrame.setAlwaysOnTop(false);
		setAlwaysOnTop(true);
		setVisible(true);
		requestFocus();
	}

	/**
	 * Return whether the screen saver is hibernating or not.
	 * 
	 * @return True if the screen saver is hibernating; false otherwise.
	 */
	@Override
	public final boolean isHibernating() {
		return (isHibernating);
	}

	/**
	 * Hibernate this screen saver.
	 */
	@Override
	public void hibernate() {
		isHibernating = true;
		// The panel is hidden while children are swapped and shown again afterwards, so a
		// half-built layout never paints.
		screenPanel.setVisible(false);

		// Remove the CD Panel from the screen saver window
		if (cdPanel != null) {
			screenPanel.remove(cdPanel);
		}

		// Remove the cover label from the screen saver window.
		if (coverLabel != null) {
			screenPanel.remove(coverLabel);
		}

		if ((hibernationLabel != null) && (hibernationIcon != null)) {
			// Center the full screen screen saver window over the screen
			screenPanel.setLocation(0, 0);
			screenPanel.add(hibernationLabel);
		}

		// While hibernating, mouse events are ignored by the handlers below, so the hibernation
		// image stays until wakeup is called.
		screenPanel.setVisible(true);
	}

	/**
	 * Stop hibernating and start screen saving.
	 */
	@Override
	public void wakeup() {
		isHibernating = false;
		screenPanel.setVisible(false);

		// Add the CD Panel to the screen saver window
		if (cdPanel != null) {
			screenPanel.add(cdPanel);
		}

		// Add the cover label to the screen saver window.
		if (coverLabel != null) {
			screenPanel.add(coverLabel);
		}

		if ((hibernationLabel != null) && (hibernationIcon != null)) {
			screenPanel.remove(hibernationLabel);
		}

		screenPanel.setVisible(true);
	}

	/**
	 * Hides the screen saver from view.
	 */
	@Override
	public void hideScreenSaver() {
		// Restart elapsed user inactivity time by setting it to zero,
		// just as if the user had started using the juke box.
		MP3Jukeboxx.iElapsedUserInactivity = 0;

		// The jukebox is repainted and the secondary display is restored before this window gives
		// up the top, so the main view is current when it reappears.
		jukebox.paintBottomPanel();

		jukebox.repaintCDPanels();

		jukebox.showSecondaryDisplayContentPlayer();

		// Set flag letting the world know the screen saver
		// is hidden.
		hidden = Boolean.TRUE;
		// Turn off the timer
		timer.stop();
		// Set that we are back to not being always on top
		this.setAlwaysOnTop(false);
		// Gives always-on-top back to the main frame only if it had it before the saver took it.
		if (MP3Jukeboxx.bAlwaysOnTop)
			MP3Jukeboxx.mainFrame.setAlwaysOnTop(true);
		setVisible(false);
		MP3Jukeboxx.mainFrame.requestFocus();
	}

	/**
	 * Display the screen saver.
	 */
	@Override
	public void showScreenSaver() {
		// Forgetting the last cursor position means the next move only records a position and does
		// not hide the saver at once.
		lastX = -1; // We don't have a cursor position recorded yet.
		lastY = -1;
		// Clear the flag indicating the screen saver is hidden.
		hidden = Boolean.FALSE;
		// Start the timer.
		timer.start();
		// Bouncing mode places the panel at a small fixed offset; otherwise it fills the screen
		// with cover art only.
		if (this.bouncing)
			cdPanel.setLocation(1, 2);
		else {
			// Center the full screen screen saver window over the screen
			cdPanel.setLocation(0, 0);
			cdPanel.displayCoverArtOnlyOnWholeScreen();
		}
		if (MP3Jukeboxx.bAlwaysOnTop)
			MP3Jukeboxx.mainFrame.setAlwaysOnTop(false);
		setAlwaysOnTop(true);
		setVisible(true);
		requestFocus();
	}

	/**
	 * Return whether the screen saver is running or not.
	 * 
	 * @return True if the screen saver is running; false otherwise.
	 */
	@Override
	public final synchronized boolean isRunning() {
		return (!hidden);
	}

	/**
	 * React to time interval timer expiring.
	 * 
	 * @param event
	 *            The time interval expired action event.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// On the first tick, initialize (and possibly hibernate);
		// afterwards hide the screen saver once it has been flagged hidden.
		if (event.getSource() == timer) {

        	// The flag is set before init so that a reentrant tick cannot run the initialization
        	// twice.
        	if (!initialized) {
                initialized = true;        		
            	init(cdPanel);
            	if (hibernateEnabled) {
            		hibernate();
            	}
        	}
        	
			// Hiding here repeats the work whenever hidden is already TRUE and the timer is still
			// running; hideScreenSaver stops the timer, so this happens at most once per stop.
			if (hidden.equals(Boolean.TRUE)) {
				hideScreenSaver();
			}
		}
	}

	/**
	 * Handle mouse clicks over the screen saver JWindow. Hide the screen saver when this occurs.
	 * 
	 * @param event
	 *            The mouse click event.
	 */
	@Override
	public final void mouseClicked(MouseEvent event) {
		if ((isRunning() == true) && (!isHibernating)) {
			hideScreenSaver();
		}
	}

	/**
	 * Handle a mouse drag on the screen saver JWindow. Respond by hiding the screen saver.
	 * 
	 * @param event
	 *            The mouse drag event.
	 */
	@Override
	public final void mouseDragged(MouseEvent event) {
		if ((isRunning() == true) && (!isHibernating)) {
			hideScreenSaver();
		}
	}

	/**
	 * Handle the mouse being moved over the screen saver JWindow. Possible hide the screen saver.
	 * 
	 * @param event
	 *            The mouse move event.
	 */
	@Override
	public final void mouseMoved(MouseEvent event) {
		x = event.getX();
		y = event.getY();

		// Only respond to a mouse move if we have an established
		// last mouse position.
		if ((lastX != -1) && ((x != lastX) || (y != lastY))) {
			if ((isRunning() == true) && (!isHibernating)) {
				hideScreenSaver();
			}
		}
		// We didn't have a mouse position lock, establish it.
		else {
			lastX = x;
			lastY = y;
		}
	}

	@Override
	public final void mousePressed(MouseEvent event) {
	}

	@Override
	public final void mouseReleased(MouseEvent event) {
	}

	@Override
	public final void mouseEntered(MouseEvent event) {
	}

	@Override
	public final void mouseExited(MouseEvent event) {
	}

	/**
	 * Initialize the screen saver to animate the displaying of the given CD Panel on the screen.
	 * 
	 * @param panel
	 *            The CD panel to display on the screen.
	 */
	@Override
	public void init(CDPanel panel) {
		if (MP3Jukeboxx.bAlwaysOnTop)
			MP3Jukeboxx.mainFrame.setAlwaysOnTop(false);
		setAlwaysOnTop(true);
		screenPanel.setVisible(false);
		// Remove the old CD Panel and add a new one
		if (cdPanel != null) {
			screenPanel.remove(cdPanel);
		}

		cdPanel = panel;

		if (this.bouncing)
			cdPanel.setLocation(1, 2);
		else {
			// Center the full screen screen saver window over the screen
			cdPanel.setLocation(0, 0);
			cdPanel.displayCoverArtOnlyOnWholeScreen();
		}

		updateLocation();
		screenPanel.add(cdPanel);
		screenPanel.setVisible(true);
		setVisible(true);
		requestFocus();
	}

	/**
	 * Ask the screen saver to update it's location now.
	 */
	@Override
	public void updateLocation() {
		if (this.bouncing) {
			// Generate a random position on the screen to display the image
			dx = random.nextInt(MP3Jukeboxx.screenWidth - coverWidth);
			dy = random.nextInt(MP3Jukeboxx.screenHeight - coverHeight - (int) (300.0 * MP3Jukeboxx.dResizeFactor) + 20);
			
			// Keep repeating the above until our random numbers are at least
			// 20 pixels in the x and y direction away from the last images location. 
			while (Math.abs(dx - x) < 20) {
				dx = random.nextInt(MP3Jukeboxx.screenWidth - coverWidth);
			}
			
			// x and y are also overwritten by mouseMoved, so the distance check can be measured
			// against the cursor rather than against the last image position.
			while (Math.abs(dy - y) < 20) {
				dy = random.nextInt(MP3Jukeboxx.screenHeight - coverHeight
						- (int) (300.0 * MP3Jukeboxx.dResizeFactor) + 20);
			}

			x = dx;
			y = dy;
			// The whole screen panel is moved, not the cover label, so every child shifts with it.
			screenPanel.setLocation(x, y);
		} else {
			// Center the full screen screen saver window over the screen
			cdPanel.setLocation(0, 0);
			cdPanel.displayCoverArtOnlyOnWholeScreen();
		}
	}
}
