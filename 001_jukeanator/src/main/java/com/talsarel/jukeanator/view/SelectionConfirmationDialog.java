package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.Res;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

/**
 * <code>SelectionConfirmationDialog</code> is a modal dialog that displays the 
 * cover art and details of a song selection and allows the user to 
 * confirm or reject the selection. The dialog closes itself after a timeout.
 *
 * @see JDialog
 * @see ActionListener
 */

public class SelectionConfirmationDialog 
    extends JDialog
    implements ActionListener 
{
  /*================================================================================*
    Members
  *================================================================================*/

  /** The content panel. */
  protected JPanel contentPanel;

  /** The title panel. */
  protected JPanel titlePanel;

  /** The panel title. */
  protected JLabel titleLabel;

  /** The subtitle. */
  protected JLabel subtitleLabel;

  /** The cover art. */
  protected ImageIcon songIcon;

  /** The cover art label. */
  protected JLabel coverLabel;

  /** The song title label. */
  protected JLabel searchSongLabel;

  /** The artist title label. */
  protected JLabel searchArtistLabel;

  /** The cd title label. */
  protected JLabel searchCdLabel;

  /** The button panel. */
  protected JPanel buttonPanel;

  /** The "Yes" button. */
  protected JButton yesButton;

  /** The "No" button. */
  protected JButton noButton;

  /** The icon for the Yes button when it is enabled. */
  protected ImageIcon yesEnabledIcon;

  /** The icon for the Yes button when it is disabled. */
  protected ImageIcon yesDisabledIcon;

  /** The icon for the Yes button when it has been pressed. */
  protected ImageIcon yesPressedIcon;

  /** The icon for the No button when it is enabled. */
  protected ImageIcon noEnabledIcon;

  /** The icon for the No button when it is disabled. */
  protected ImageIcon noDisabledIcon;

  /** The icon for the No button when it has been pressed. */
  protected ImageIcon noPressedIcon;

  /** The dialog value code. */
  protected int value = JOptionPane.NO_OPTION;

  /** The dialog timeout timer. */
  protected Timer timer;

  /** The number of seconds that have elapsed since the dialog was displayed. */
  protected int elapsedTicks = 0;

  /* The number of seconds the dialog can be displayed before it times out. */
  protected int timeoutTicks = 45;

  /** The height and width of the cover art. */
  protected int coverSize = 125;

  /** The width of the dialog. */
  protected int dialogWidth = 480;

  /** The height of the dialog. */
  protected int dialogHeight = 300;

  /** A reusable stringbuffer to avoid allocations. */
  protected StringBuffer sb = new StringBuffer();

  /*================================================================================*
    Methods
  *================================================================================*/

  /**
   * Creates a new <code>SelectionConfirmationDialog</code> instance.
   *
   * @param frame The frame that created the dialog.
   */
  public SelectionConfirmationDialog(JFrame frame) 
  {
    // The dialog is modal, so setVisible(true) at the end of init blocks the caller until the
    // dialog is hidden by a button or by the timeout; getValue can be read only after init
    // returns.
    super(frame, "JukeANator", true);

    // Build the content panel.
    getContentPane().setLayout(null);
    // Resizability and decoration must be settled before the dialog is first shown; the absolute
    // layout below depends on a fixed size.
    setResizable(false);
    setUndecorated(true);
    getContentPane().setForeground(Color.white);
    getContentPane().setBackground(Color.darkGray);
    // One font instance is shared by all three detail labels.
    Font labelFont = MP3Jukeboxx.$6g();
    contentPanel = new JPanel();
    contentPanel.setBackground(Color.darkGray);
    contentPanel.setForeground(Color.white);
    contentPanel.setBorder(MP3Jukeboxx.whiteLineBorder2pt);
    contentPanel.setLayout(null);
    getContentPane().add(contentPanel);

    // Build the title panel.
    titlePanel = new JPanel();
    // The title label is opaque with the same red background, so the panel and label read as one
    // red band.
    titlePanel.setBackground(Color.red);
    titlePanel.setForeground(Color.white);
    titlePanel.setBorder(MP3Jukeboxx.whiteLineBorder2pt);
    titlePanel.setLayout(null);
    contentPanel.add(titlePanel);

    // Add the title label.
    titleLabel = new AntiAliasedJLabel(Res.getMessageText("SONG_CONFIRMATION_DIALOG_1"));
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    titleLabel.setOpaque(true);
    titleLabel.setFont(MP3Jukeboxx.$1g());
    titleLabel.setForeground(Color.white);
    titleLabel.setBackground(Color.red);
    titlePanel.add(titleLabel);

    // Add the subtitle label.
    subtitleLabel =  new AntiAliasedJLabel(Res.getMessageText("SONG_CONFIRMATION_DIALOG_2"));
    subtitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    subtitleLabel.setFont(MP3Jukeboxx.$6g());
    subtitleLabel.setForeground(Color.white);
    subtitleLabel.setBackground(Color.red);
    titlePanel.add(subtitleLabel);

    // Add the cover art label.
    coverLabel = new JLabel();
    contentPanel.add(coverLabel);

    // Add the song title label.
    searchSongLabel = new AntiAliasedJLabel();
    searchSongLabel.setFont(labelFont);
    searchSongLabel.setForeground(Color.white);
    searchSongLabel.setBackground(Color.darkGray);
    contentPanel.add(searchSongLabel);

    // Add the artist title label.
    searchArtistLabel = new AntiAliasedJLabel();
    searchArtistLabel.setFont(labelFont);
    searchArtistLabel.setForeground(Color.white);
    searchArtistLabel.setBackground(Color.darkGray);
    contentPanel.add(searchArtistLabel);

    // Add the cd title label.
    searchCdLabel = new AntiAliasedJLabel();
    searchCdLabel.setFont(labelFont);
    searchCdLabel.setForeground(Color.white);
    searchCdLabel.setBackground(Color.darkGray);
    contentPanel.add(searchCdLabel);

    // Create the Yes and No buttons.
    String[] texts = {Res.getMessageText("YES"), Res.getMessageText("NO"), 
		      Res.getMessageText("OK")};
    // Each button gets its own enabled, disabled and pressed icon, all 50 by 50, matching the 50
    // by 50 button bounds set in layoutComponents.
    this.yesEnabledIcon = 
      MP3Jukeboxx.renderEnabledButton(50, 50, Res.getMessageText("YES"), texts);
    this.yesDisabledIcon = 
      MP3Jukeboxx.renderDisabledButton(50, 50, Res.getMessageText("YES"), texts);
    this.yesPressedIcon = 
      MP3Jukeboxx.renderPressedButton(50, 50, Res.getMessageText("YES"), texts);
    this.noEnabledIcon = 
      MP3Jukeboxx.renderEnabledButton(50, 50, Res.getMessageText("NO"), texts);
    this.noDisabledIcon = 
      MP3Jukeboxx.renderDisabledButton(50, 50, Res.getMessageText("NO"), texts);
    this.noPressedIcon = 
      MP3Jukeboxx.renderPressedButton(50, 50, Res.getMessageText("NO"), texts);
    this.buttonPanel = new JPanel();
    this.buttonPanel.setBackground(Color.black);
    this.buttonPanel.setBorder(MP3Jukeboxx.grayLineBorder1pt);
    this.buttonPanel.setLayout(null);
    contentPanel.add(this.buttonPanel);
    // Yes and No both report to this dialog's actionPerformed, which tells them apart from the
    // timer by event source.
    this.yesButton = new JButton();
    this.yesButton.setName("SelectionConfirmationDialog yesBtn");
    this.yesButton.setBackground(Color.black);
    this.yesButton.addActionListener(this);
    this.yesButton.setBorderPainted(false);
    this.yesButton.setFocusPainted(false);
    this.yesButton.setIcon(this.yesEnabledIcon);
    this.yesButton.setDisabledIcon(this.yesDisabledIcon);
    this.yesButton.setPressedIcon(this.yesPressedIcon);
    this.buttonPanel.add(this.yesButton);
    this.noButton = new JButton();
    this.noButton.setName("SelectionConfirmationDialog noBtn");
    this.noButton.setBackground(Color.black);
    this.noButton.addActionListener(this);
    this.noButton.setBorderPainted(false);
    this.noButton.setFocusPainted(false);
    this.noButton.setIcon(this.noEnabledIcon);
    this.noButton.setDisabledIcon(this.noDisabledIcon);
    this.noButton.setPressedIcon(this.noPressedIcon);
    this.buttonPanel.add(this.noButton);

    // Layout the dialog.
    layoutComponents();

    // Create the dialog timeout listener.
    timer = new Timer(1000, this);
  }

  /**
   * Initializes the dialog.
   *
   * @param filename Artwork file name.
   * @param lineBorder The border to put around the cover art icon.
   * @param songText The song title text.
   * @param artistText The artist text.
   * @param cdText The cd title text.
   */
  public void init(String filename, 
		   LineBorder lineBorder, 
		   String songText,
		   String artistText,
		   String cdText) 
  {
    // Load the cover art and scale it to the label size if needed.
    this.songIcon = new ImageIcon(filename);
    // The cover label's size comes from layoutComponents, so init must run after the constructor
    // has laid out the components, or the size is zero.
    int dim1 = this.coverLabel.getWidth();
    int dim2 = this.coverLabel.getHeight();
    int imgWidth = this.songIcon.getIconWidth();
    int imgHeight = this.songIcon.getIconHeight();
    // Scaling is skipped only when the image already matches the label exactly; otherwise it is
    // stretched to the label size without keeping its proportions.
    if ((imgWidth != dim1) || (imgHeight != dim2)) {
      this.songIcon = 
	new ImageIcon(this.songIcon.getImage().getScaledInstance(dim1, dim2, 
								 Image.SCALE_SMOOTH));
    }
    this.coverLabel.setIcon(songIcon);
    this.coverLabel.setBorder(lineBorder);
    // The shared buffer is cleared before each label is built, so text from the previous call or
    // label never carries over.
    this.sb.setLength(0);
    this.sb.append(Res.getMessageText("SEARCH_BY_SONG"));
    this.sb.append(":    ");
    this.sb.append(songText);
    this.searchSongLabel.setText(this.sb.toString());

    this.sb.setLength(0);
    this.sb.append(Res.getMessageText("SEARCH_BY_ARTIST"));
    this.sb.append(":    ");
    this.sb.append(artistText);
    this.searchArtistLabel.setText(this.sb.toString());

    this.sb.setLength(0);
    this.sb.append(Res.getMessageText("SEARCH_BY_CD_TITLE"));
    this.sb.append(":    ");
    this.sb.append(cdText);
    this.searchCdLabel.setText(this.sb.toString());


    // Set the value to the default.
    this.value = JOptionPane.NO_OPTION;

    // Start the timer;
    this.elapsedTicks = 0;
    this.timer.start();

    // Increment the enter counter.
    MP3Jukeboxx.bProcessEnterCounter++;
    
    // Show the dialog.
    setAlwaysOnTop(true);
    // Must remain the last step: being modal, this call does not return until the dialog is
    // hidden.
    setVisible(true);
  }

  /**
   * Handles action events for the dialog.
   *
   * @param evt The action event.
   */
  @Override
  public void actionPerformed(ActionEvent evt) 
  {
    // Check if it was the timeout timer that generated the event.
    Object source = evt.getSource();
    // The timer, the No button and the Yes button all end in the same way: stop the timer, set the
    // value, drop always-on-top, hide, and return focus to the main frame; only Yes sets
    // YES_OPTION.
    if (source == this.timer) {
      this.elapsedTicks++;
      // With a 1000 ms timer and a limit of 45 ticks, the dialog closes itself after about 45
      // seconds with No.
      if (this.elapsedTicks >= this.timeoutTicks) {
	this.timer.stop();
	this.value = JOptionPane.NO_OPTION;
	setAlwaysOnTop(false);
	setVisible(false);
	MP3Jukeboxx.mainFrame.requestFocus();
      }
    }
    else if (source == this.noButton) {
      this.timer.stop();
      this.value = JOptionPane.NO_OPTION;
      setAlwaysOnTop(false);
      setVisible(false);
      MP3Jukeboxx.mainFrame.requestFocus();
    }
    else if (source == this.yesButton) {
      this.timer.stop();
      this.value = JOptionPane.YES_OPTION;
      setAlwaysOnTop(false);
      setVisible(false);
      MP3Jukeboxx.mainFrame.requestFocus();
    }
  }

  /**
   * Hides the dialog.
   *
   * @param value The dialog code to be set as the return value.
   * @param b Should the dialog be hidden.
   */
  public void setVisible(int value, 
			 boolean b) 
  {
    // The value and the timer stop apply only when hiding; showing through this method neither
    // starts the timer nor resets the value.
    if (!b) {
      this.value = value;
      this.timer.stop();
    }
    super.setVisible(b);
  }

  /**
   * Returns which button was pressed to close the dialog.
   *
   * @return which button was pressed to close the dialog.
   */
  public int getValue() {
    return this.value;
  }

  /**
   * Layout the components.
   */
  protected void layoutComponents()
  {
    // Set the width and height.
    int width = (int) (this.dialogWidth * MP3Jukeboxx.dResizeFactor);
    int height = (int) (this.dialogHeight * MP3Jukeboxx.dAspectRatio);

    // Set the dialog size and center the dialog on the desktop.
    setBounds(((int)((MP3Jukeboxx.screenWidth - width) / 2)),
	      ((int)((MP3Jukeboxx.screenHeight - height) / 2)),
	      width,
	      height);
    // All child bounds are given in 1024 by 768 design units and scaled by setScaledBounds.
    setScaledBounds(this.contentPanel, 0, 0, this.dialogWidth, this.dialogHeight);
    // titlePanel
    setScaledBounds(this.titlePanel, 1, 1, this.dialogWidth - 2, 78);
    setScaledBounds(this.titleLabel, 5, 10, this.dialogWidth - 10, 35);
    setScaledBounds(this.subtitleLabel, 5, 50, this.dialogWidth - 10, 25);
    // cover art and song details
    setScaledBounds(this.coverLabel, 10, 90, this.coverSize, this.coverSize);
    // The detail labels start 5 units right of the cover art (10 + 125 + 5) and are spaced 40
    // units apart vertically.
    setScaledBounds(this.searchSongLabel, 
		    this.coverSize + 15,
		    100,
		    this.dialogWidth - this.coverSize - 15, 25); 
    setScaledBounds(this.searchArtistLabel, 
		    this.coverSize + 15,
		    140,
		    this.dialogWidth - this.coverSize - 15, 25); 
    setScaledBounds(this.searchCdLabel, 
		    this.coverSize + 15,
		    180,
		    this.dialogWidth - this.coverSize - 15, 25); 
    // buttonPanel
    setScaledBounds(this.buttonPanel, 1, this.dialogHeight - 65, 
		    this.dialogWidth - 2, 64);
    // Yes, No.
    setScaledBounds(this.yesButton, 180, 7, 50, 50);
    setScaledBounds(this.noButton, 250, 7, 50, 50);

  }

  /**
   * Sets the bounds of a component. The appropriate scaling will be applied based
   * on the screen resolution.
   *
   * @param component The component.
   * @param x The x coordinate.
   * @param y The y coordinate.
   * @param width The width.
   * @param height The height.
   */
  protected void setScaledBounds(JComponent component, 
				 int x, 
				 int y, 
				 int width,
				 int height)
  {
    // At exactly 1024 by 768 the design coordinates are used unchanged; any other screen scales
    // them by the resize factor horizontally and the aspect ratio vertically.
    if ((MP3Jukeboxx.screenWidth == 1024) && (MP3Jukeboxx.screenHeight == 768)) {
      component.setBounds(x, y, width, height);
    }
    else {
      // Compound assignment casts each product back to int, truncating it; for example 125 times
      // 1.25 gives 156.
      x *= MP3Jukeboxx.dResizeFactor;
      y *= MP3Jukeboxx.dAspectRatio;
      width *= MP3Jukeboxx.dResizeFactor;
      height *= MP3Jukeboxx.dAspectRatio;
      component.setBounds(x, y, width, height);
    }
  }

  /**
   * Initializes the language elements.
   */
  public void initLanguageElements() 
  {
    // Set the label text.
    this.titleLabel.setText(Res.getMessageText("SONG_CONFIRMATION_DIALOG_1"));
    this.subtitleLabel.setText(Res.getMessageText("SONG_CONFIRMATION_DIALOG_2"));

    // Recreate the Yes and No button icons.
    String[] texts = {Res.getMessageText("YES"), Res.getMessageText("NO"), 
		      Res.getMessageText("OK")};
    this.yesEnabledIcon = 
      MP3Jukeboxx.renderEnabledButton(50, 50, Res.getMessageText("YES"), texts);
    this.yesDisabledIcon = 
      MP3Jukeboxx.renderDisabledButton(50, 50, Res.getMessageText("YES"), texts);
    this.yesPressedIcon = 
      MP3Jukeboxx.renderPressedButton(50, 50, Res.getMessageText("YES"), texts);
    this.noEnabledIcon = 
      MP3Jukeboxx.renderEnabledButton(50, 50, Res.getMessageText("NO"), texts);
    this.noDisabledIcon = 
      MP3Jukeboxx.renderDisabledButton(50, 50, Res.getMessageText("NO"), texts);
    this.noPressedIcon = 
      MP3Jukeboxx.renderPressedButton(50, 50, Res.getMessageText("NO"), texts);
    this.yesButton.setIcon(this.yesEnabledIcon);
    this.yesButton.setDisabledIcon(this.yesDisabledIcon);
    this.yesButton.setPressedIcon(this.yesPressedIcon);
    this.noButton.setIcon(this.noEnabledIcon);
    this.noButton.setDisabledIcon(this.noDisabledIcon);
    this.noButton.setPressedIcon(this.noPressedIcon);
  }

}
