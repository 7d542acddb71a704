package com.talsarel.jukeanator.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// *****************************************************************************
// *****************************************************************************
// CLASS: ProgressFrame
// *****************************************************************************
// *****************************************************************************
/**
 * The progress dialog that's displayed when scanning paths for songs.
 * 
 */
public final class ProgressFrame
    extends JFrame
    implements ActionListener
{

    // /////////////////////////////////
    // ATTRIBUTES
    // /////////////////////////////////

    /**
     * Set to <CODE>true</CODE> if the stop button is pressed.
     * 
     */
    public static boolean stopScan = false;

    /**
     * Set to <CODE>true</CODE> if the cancel button is pressed.
     * 
     */
    public static boolean cancelScan = false;

    /** The panel that contains all the Swing component for the dialog. */
    private JPanel panel;

    /** Used to display the main text message. */
    private JLabel label1;

    /** Shows the animated progress icon. */
    private JLabel iconLabel;

    /**
     * Secondary text message that is updated as the scan progresses.
     * 
     */
    private JLabel label2;

    /**
     * Swing component that displays the current count of the number of songs found.
     * 
     */
    private JLabel songCountLabel;

    /**
     * Swing component that displays the current count of the number of cds found.
     * 
     */
    private JLabel cdCountLabel;

    /**
     * Swing component that displays the current count of the number of paths scanned.
     * 
     */
    private JLabel pathCountLabel;

    /** Button that sets the stop scan flag. */
    private JButton stopButton;

    /** Button that sets the cancel scan flag. */
    private JButton cancelButton;

    /** Index of the current frame of the progress icon animation. */
    private int iconIndex;

    /** The Swing icons that display on the face of the scanning dialog. */
    private ImageIcon[] progressIcons;

    /** Utility StringBuffer for concatenating and formatting messages. */
    private StringBuffer sb = new StringBuffer(32);

    // /////////////////////////////////
    // METHODS
    // /////////////////////////////////

    /**
     * Constructs the progress dialog with default title and messages
     * 
     */
    public ProgressFrame()
    {
        this("JukeANator Song Scan",
             "",
             "");
    }

    /**
     * Constructs the progress dialog with the specified title and messages
     * 
     * @param title Title to display.
     * @param label1 The main text message to display.
     * @param label2 Secondary text message to display.
     */
    public ProgressFrame(final String title,
                         final String label1,
                         final String label2)
    {
        // The caller's label1 and label2 text is shown only until init(), which clears both.
        super();

        // Title
        setTitle(title);

        // Set program icon
        setIconImage(MP3Jukeboxx.loadIcon("images/jukeanator_icon_32.gif").getImage());

        // No layout manager
        getContentPane().setLayout(null);

        // Not resizable
        setResizable(false);

        // ******************
        // Panel
        // ******************
        this.panel = new JPanel(null, true);

        // Text message
        this.label1 =
            new JLabel(label1,
                       SwingConstants.CENTER);

        // Big text
        this.label1.setFont(MP3Jukeboxx.font12pt);

        // Add to panel
        this.panel.add(this.label1);

        // ******************
        // Icon label
        // ******************
        this.progressIcons = new ImageIcon[4];
        this.progressIcons[0] =
            MP3Jukeboxx.loadIcon("images/progressbar0.gif");
        this.progressIcons[1] =
            MP3Jukeboxx.loadIcon("images/progressbar1.gif");
        this.progressIcons[2] =
            MP3Jukeboxx.loadIcon("images/progressbar2.gif");
        this.progressIcons[3] =
            MP3Jukeboxx.loadIcon("images/progressbar3.gif");
        this.iconLabel =
            new JLabel(this.progressIcons[0],
                       SwingConstants.CENTER);

        // Add to panel
        this.panel.add(this.iconLabel);

        // ******************
        // Secondary message
        // ******************

        // Label
        this.label2 = new JLabel(label2);

        // Add to panel
        this.panel.add(this.label2);

        // ******************
        // Song count message
        // ******************

        // Count
        this.songCountLabel = new JLabel();

        // Add to panel
        this.panel.add(this.songCountLabel);

        // ******************
        // CD count message
        // ******************

        // Label
        this.cdCountLabel = new JLabel();

        // Add to panel
        this.panel.add(this.cdCountLabel);

        // ******************
        // Path count message
        // ******************

        // Label
        this.pathCountLabel = new JLabel();

        // Add to panel
        this.panel.add(this.pathCountLabel);

        // ******************
        // Stop button
        // ******************
        this.stopButton = new JButton("Stop");
        // The frame handles both buttons itself and tells them apart by event source in
        // actionPerformed.
        this.stopButton.addActionListener(this);
        this.panel.add(this.stopButton);

        // ******************
        // Cancel button
        // ******************
        this.cancelButton = new JButton("Cancel");
        this.cancelButton.addActionListener(this);
        this.panel.add(this.cancelButton);

        // Panel
        getContentPane().add(this.panel);

        // Layout components
        layoutComponents();
    }

    /**
     * Sets the main text message.
     * 
     * @param label The text to display.
     */
    public final void
        setLabel1(String label)
    {
        this.label1.setText(label);
    }

    /**
     * Sets the secondary text message and advances the progress icon.
     * 
     * @param label2 The text to display.
     */
    public final void
        setLabel2(String label2)
    {
        // Set text
        this.label2.setText(label2);

        // Advance animation
        updateProgressIcon();
    }

    /**
     * Advances the animation of the progress icon.
     */
    public final void
        updateProgressIcon()
    {
        // Increment animation frame
        if(this.iconIndex < 3)
        {
            // The index cycles 0, 1, 2, 3, 0 to match the four frames loaded into progressIcons.
            // Adding frames means updating this bound as well.
            this.iconIndex++;
        }
        else
        {
            this.iconIndex = 0;
        }

        // Update icon
        this.iconLabel.setIcon(this.progressIcons[this.iconIndex]);
    }

    /**
     * Updates the song count Swing component.
     * 
     * @param count The number of songs that have been identified in the scan.
     */
    public final void
        setSongCountLabel(int count)
    {
        // Reset
        this.sb.setLength(0);

        // Build out message
        this.sb.append("Song Count: ");
        // The StringBuffer sb is shared by all three count setters, so each one clears it first.
        // It is not synchronized across threads.
        this.sb.append(Integer.toString(count,
                                        10));

        // Update label
        this.songCountLabel.setText(this.sb.toString());
    }

    /**
     * Updates the CD count Swing component.
     * 
     * @param count The number of CDs that have been identified in the scan.
     */
    public final void
        setCdCountLabel(int count)
    {
        // Reset
        this.sb.setLength(0);

        // Build out message
        this.sb.append("CD Count: ");
        this.sb.append(Integer.toString(count,
                                        10));

        // Upate label
        this.cdCountLabel.setText(this.sb.toString());
    }

    /**
     * Updates the Path count Swing component.
     * 
     * @param count The number of paths that have been scanned so far.
     */
    public final void
        setPathCountLabel(int count)
    {
        // Reset
        this.sb.setLength(0);

        // Build out message
        this.sb.append("Paths Scanned: ");
        this.sb.append(Integer.toString(count,
                                        10));

        // Update label
        this.pathCountLabel.setText(this.sb.toString());
    }

    /**
     * This method makes the dialog box visible again so that it can be reused.
     */
    public final void
        init()
    {
        // Set always on top
        setAlwaysOnTop(true);

        // Clear flags
        ProgressFrame.stopScan = false;
        // These flags are static, shared by every ProgressFrame and read by the scanning code.
        // Clearing them here keeps a stop or cancel from an earlier scan from ending the next one.
        ProgressFrame.cancelScan = false;

        // Clear text
        this.label1.setText("");
        this.label2.setText("");
        this.songCountLabel.setText("");
        this.cdCountLabel.setText("");
        // All fields are blanked so that text from the previous scan does not show when the frame
        // is reused.
        this.pathCountLabel.setText("");

        // Make the dialog box visible
        setVisible(true);
    }

    /**
     * This method hides the dialog box and turns off always-on-top.
     */
    public final void
        quit()
    {
        // Hide the dialog box
        setVisible(false);

        // Not always on top
        setAlwaysOnTop(false);
    }

    /**
     * This method Constructs and places the components on the panel.
     */
    private final void
        layoutComponents()
    {
        // Get current screen resolution
        int screenWidth = MP3Jukeboxx.availableScreenWidth;
        int screenHeight = MP3Jukeboxx.availableScreenHeight;

        // Place components...
        MP3Jukeboxx.$Tb(this.panel,
                       0,
                       0,
                       400,
                       200);
        MP3Jukeboxx.$Tb(this.label1,
                       0,
                       15,
                       400,
                       20);
        MP3Jukeboxx.$Tb(this.iconLabel,
                       0,
                       50,
                       400,
                       15);
        MP3Jukeboxx.$Tb(this.label2,
                       10,
                       80,
                       390,
                       20);
        MP3Jukeboxx.$Tb(this.pathCountLabel,
                       10,
                       105,
                       200,
                       15);
        MP3Jukeboxx.$Tb(this.songCountLabel,
                       10,
                       125,
                       200,
                       15);
        MP3Jukeboxx.$Tb(this.cdCountLabel,
                       10,
                       145,
                       200,
                       15);
        MP3Jukeboxx.$Tb(this.stopButton,
                       220,
                       130,
                       80,
                       40);
        MP3Jukeboxx.$Tb(this.cancelButton,
                       310,
                       130,
                       80,
                       40);

        // Set size and position of the frame...
        // ***************************************************************
        // Set the size of this dialog box
        // This is calculated (rather than hardcoded) to support custom screen resolutions
        // ***************************************************************
        int width = (int) (400 * MP3Jukeboxx.dResizeFactor);
        // Children are placed in a 400x200 design space, while the frame uses the scaled size. The
        // width is scaled by dResizeFactor and the height by dAspectRatio, for example 400 * 1.25
        // = 500.
        int height = (int) (200 * MP3Jukeboxx.dAspectRatio);

        // The frame is centred in the available screen area. A negative origin results if the
        // scaled size is larger than the screen.
        setBounds((screenWidth - width) / 2,
                  (screenHeight - height) / 2,
                  width,
                  height);
    }

    /**
     * This method responds to clicks on buttons.
     * 
     * @param ev An ActionEvent that describes an event that happened to a component.
     */
    @Override
    public void
        actionPerformed(ActionEvent ev)
    {
        // Get event source
        Object s = ev.getSource();

        // The buttons only set flags; the scan itself must poll stopScan and cancelScan. Neither
        // button hides the frame.
        if(s == this.stopButton)
        {
            // Stop was pressed
            MP3Jukeboxx.trace("User pressed Stop.");

            // Set stop scan flag
            ProgressFrame.stopScan = true;
        }
        else if(s == this.cancelButton)
        {
            // Cancel was pressed
            MP3Jukeboxx.trace("User pressed Cancel.");

            // Set cancel scan flag
            ProgressFrame.cancelScan = true;
        }
    }
}
