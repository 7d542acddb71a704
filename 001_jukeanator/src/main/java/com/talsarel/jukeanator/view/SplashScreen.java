package com.talsarel.jukeanator.view;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JWindow;

/**
 * <code>SplashScreen</code> is the Splash Screen for the jukebox.
 *
 */
public final class SplashScreen
    extends JWindow
    implements Runnable {
    /* ================================================================================ *
     * Members
     * ================================================================================ */

    /** label holding an icon */
    protected JLabel iconLabel = null;

    /** the text over the icon */
    protected JTextField messageField = null;

    /** Stop the thread. */
    protected boolean stopRequested = false;

    /** The message text. */
    protected String messageText = "";

    /* ================================================================================ *
     * Methods
     * ================================================================================ */

    /**
     * ctor
     *
     * @param icon The icon that will be displayed to the user
     */
    public SplashScreen(ImageIcon icon) {
        // Starts with an empty message field.
        this(icon, "");
    }

    /**
     * Creates a new <code>SplashScreen</code> instance.
     *
     * @param icon                 The icon that will be displayed to the user
     * @param displayDurationText  The initial text of the message field
     */
    public SplashScreen(ImageIcon icon,
                        String displayDurationText) {
        // Set the layout and style of the panel.
        getContentPane().setLayout(null);
        getContentPane().setForeground(Color.white);
        getContentPane().setBackground(Color.black);

        // Add the image to the panel.
        this.iconLabel = new JLabel(icon);
        this.iconLabel.setBorder(MP3Jukeboxx.whiteLineBorder1pt);
        getContentPane().add(this.iconLabel);

        // Add the message field.
        this.messageField = new AntiAliasedJTextField(displayDurationText);
        this.messageField.setFont(MP3Jukeboxx.$8g());
        this.messageField.setForeground(Color.white);
        this.messageField.setBackground(Color.black);
        this.messageField.setHorizontalAlignment(JTextField.LEFT);
        this.messageField.setBorder(MP3Jukeboxx.blackLineBorder1pt);
        getContentPane().add(this.messageField);

        // Layout the dialog.
        layoutComponents();

        // Show the splash screen.
        setVisible(true);
    }

    /**
     * Stops the thread.
     */
    public final void stopThread() {
        // The flag is read by run only between one second sleeps, so the window may stay up for up
        // to another second after this call.
        this.stopRequested = true;
    }

    /**
     * Sets the message text.
     *
     * @param text the desired text
     */
    public final void setMessageText(String text) {
        this.messageText = text;
    }

    /**
     * Performs the run.
     */
    @Override
    public final void run() {
        StringBuffer sb = new StringBuffer(64);
        int cnt = 0;

        // Update the message until asked to stop, then hide the splash screen.
        while (!this.stopRequested) {
            // Sleep for 1 second.
            try {
                // While the message text is empty the field keeps its initial text; once set, a
                // dot is added each second, up to 29 dots, then the dots start over.
                if (this.messageText.length() > 0) {
                    this.messageField.setText(this.messageText + sb.toString());
                    this.requestFocus();
                }
                Thread.sleep(1000L);
                Thread.yield();
            } catch (Exception ex) {
            }
            cnt++;
            sb.append(".");
            if (cnt >= 30) {
                cnt = 0;
                sb.setLength(0);
            }
        }
        // run hides the window but does not dispose it; die must still be called to release it.
        setVisible(false);
    }

    /**
     * dtr
     */
    public void die() {
        this.getContentPane().removeAll();
        this.iconLabel = null;
        this.messageField = null;
        this.messageText = null;
        this.dispose();
    }

    /**
     * Test method.
     *
     * @param args the image file name
     */
    public static void main(String[] args) {
        if (args.length == 1) {
            ImageIcon icon = new ImageIcon(args[0]);
            SplashScreen splashScreen = new SplashScreen(icon);
            Thread t = new Thread(splashScreen);
            t.start();
        }
    }

    /**
     * Layout the components.
     */
    private void layoutComponents() {
        // Set the dialog size and center the dialog on the desktop.
        int screenWidth = MP3Jukeboxx.availableScreenWidth;
        int screenHeight = MP3Jukeboxx.availableScreenHeight;
        // The window is 512 by 128 design units, scaled by the available area factors, and the
        // message field scales with it so it stays in the same place over the image.
        int width = (int) (512.0 * MP3Jukeboxx.availableResizeFactor);
        int height = (int) (128.0 * MP3Jukeboxx.availableAspectRatio);

        this.iconLabel.setBounds(0,
                0,
                width,
                height);
        this.messageField.setBounds((int) (100 * MP3Jukeboxx.availableResizeFactor),
                (int) (85 * MP3Jukeboxx.availableAspectRatio),
                (int) (405 * MP3Jukeboxx.availableResizeFactor),
                (int) (20 * MP3Jukeboxx.availableAspectRatio));

        setBounds(((int) ((screenWidth - width) / 2)),
                ((int) ((screenHeight - height) / 2)),
                width,
                height);


    }
}
