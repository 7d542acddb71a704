package com.talsarel.jukeanator.screensaver;

import com.talsarel.jukeanator.view.CDPanel;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * NonCommercialScreenSaver shows the cover art of the current cdPanel
 * across the whole screen.
 */

public class NonCommercialScreenSaver extends JWindow implements IScreenSaver,
                                                                   ActionListener,
                                                                   MouseListener,
                                                                   MouseMotionListener {

   // state variables...

   /**
    * Stop the screen saver.
    */

   private boolean stopped = false;
   
   /**
    * True if the screen saver is hibernating.
    */
   
   private boolean isHibernating = false;

   /**
    * The main panel within *this*.
    */

   private JPanel contentPanel = null;

   /**
    * Reference to the cdPanel that is displaying the current entry.
    */

   private CDPanel cdPanel = null;

   /**
    * Label used to display blank content.
    */

   private JLabel label = null;
   
   /**
    * The last X coordinate of the mouse.
    */
   
   private int lastMouseX = -1;

   /**
    * The last Y coordinate of the mouse.
    */
   
   private int lastMouseY = -1;
   
   /**
    * Reference to the main user interface.
    */

   private MP3Jukeboxx mainJukebox = null;

   /**
    * Timer fires an event every 250 milliseconds.
    */

   private Timer timer = null;
   
   /**
    * Constructor.
    * @param panel the cdPanel hosting the song displaying icon.
    */

   public NonCommercialScreenSaver( CDPanel panel, MP3Jukeboxx jukebox, boolean startHibernating ) {

      this.cdPanel = panel;
      this.mainJukebox = jukebox;
      // The timer only checks the stopped flag, because the content in this screen saver never
      // changes.
      this.timer = new Timer( 250, this );

      setForeground( Color.black );
      setBackground( Color.black );
      getContentPane().setLayout( null );
      getContentPane().setForeground( Color.black );
      getContentPane().setBackground( Color.black );

      contentPanel = new JPanel();
      contentPanel.setLayout( null );
      contentPanel.setForeground( Color.black );
      contentPanel.setBackground( Color.black );
      contentPanel.setOpaque( true );
      contentPanel.setBounds( 0, 0, MP3Jukeboxx.screenWidth, MP3Jukeboxx.screenHeight );
      getContentPane().add( contentPanel );

      // install the cdPanel...
      init( cdPanel );

      // A visible glass pane covers the whole window and receives all mouse events, so the
      // listeners attached to it see clicks and moves over the cdPanel as well.
      getRootPane().getGlassPane().setVisible( true );
      getRootPane().getGlassPane().addMouseListener( this );
      getRootPane().getGlassPane().addMouseMotionListener( this );

      setBounds( 0, 0, MP3Jukeboxx.screenWidth, MP3Jukeboxx.screenHeight );
      timer.start();
      if( startHibernating ) {
         // The window is still made visible after hibernating, showing an empty black screen until
         // wakeup().
         hibernate();
      }
      setVisible( true );
      requestFocus();
   }

   /**
    * Returns true if the screen saver is hibernating.
    */

   public final boolean isHibernating() {
      return this.isHibernating;
   }

   /**
    * Stops the screen saver until wakeup() is called.
    */

   public final void hibernate() {
      isHibernating = true;
      contentPanel.setVisible( false );
      // The null checks allow for the label, which is never assigned in this class, and for a
      // cdPanel that is not set.
      if( cdPanel != null ) {
         contentPanel.remove( cdPanel );
      }
      if( label != null ) {
         contentPanel.remove( label );
      }
      contentPanel.setVisible( true );
   }

   /**
    * Wakes up the screen saver.
    */

   public final void wakeup() {
      isHibernating = false;
      contentPanel.setVisible( false );
      if( cdPanel != null ) {
         contentPanel.add( cdPanel );
      }
      if( label != null ) {
         contentPanel.add( label );
      }
      contentPanel.setVisible( true );
   }

   /**
    * Hides the screen saver.
    */

   public final void hideScreenSaver() {
      MP3Jukeboxx.iElapsedUserInactivity = 0;
      // repaint the main components..
      mainJukebox.paintBottomPanel();
      mainJukebox.repaintCDPanels();
      mainJukebox.showSecondaryDisplayContentPlayer();
      stopped = true;
      timer.stop();
      // The window is hidden last, after the main jukebox has repainted underneath it.
      setVisible( false );
   }

   /**
    * Shows the screen saver.
    */

   public final void showScreenSaver() {
      stopped = false;
      timer.start();
      setVisible( true );
      requestFocus();
   }

   /**
    * Returns true if the screen saver is running.
    */

   public final boolean isRunning() {
      return !stopped;
   }

   // ActionListener methods...

   /**
    * Receives ActionEvents from the timer.
    */

   public final void actionPerformed( ActionEvent e ) {
      if( e.getSource() == timer && stopped ) {
         hideScreenSaver();
      }
   }

   // MouseListener methods...

   /**
    * Invoked when the mouse is clicked.  Exits the screen saver and returns
    * to the main Juke@Nator window.
    */

   public final void mouseClicked( MouseEvent e ) {
      if( isRunning() && !isHibernating ) {
         hideScreenSaver();
      }
   }

   /**
    * Invoked when the mouse is pressed.  Ignored.
    */

   public void mousePressed( MouseEvent e ) {
   }

   /**
    * Invoked when the mouse is released.  Ignored.
    */

   public void mouseReleased( MouseEvent e ) {
   }

   /**
    * Invoked when the mouse enters the panel.  Ignored.
    */

   public void mouseEntered( MouseEvent e ) {
   }

   /**
    * Invoked when mouse exits the panel.  Ignored.
    */

   public void mouseExited( MouseEvent e ) {
   }

   // MouseMotionListener methods...

   /**
    * Invoked when the drags the mouse.  Exits the screen saver and returns
    * to the main Juke@Nator window.
    */

   public final void mouseDragged( MouseEvent e ) {
      if( isRunning() && !isHibernating ) {
         hideScreenSaver();
      }
   }

   /**
    * Invoked when the moves the mouse.  Exits the screen saver and returns
    * to the main Juke@Nator window *IF* the mouse actually moved since
    * we last received mouseMoved() events.
    */

   public final void mouseMoved( MouseEvent e ) {
      int x = e.getX();
      int y = e.getY();
      // Unlike ContentScreenSaver, the last position is not reset in showScreenSaver, so after a
      // second show any change from the position recorded before will close the screen saver.
      if( lastMouseX == -1 || ( x == lastMouseX && y == lastMouseY ) ) {
         lastMouseX = x;
         lastMouseY = y;
      }
      else if( isRunning() && !isHibernating ) {
         hideScreenSaver();
      }
   }

   /**
    * Does nothing; the cdPanel always fills the whole screen.
    */

   public final void updateLocation() {
   }

   /**
    * Starts a new screen saver using the given cdPanel; a cdPanel is used
    * instead of a CDEntry because the icon rendered in the cdPanel has
    * already been resized for maximum quality.
    * @param panel The cdPanel that contains the entry we are showing.
    */

   public final void init( CDPanel panel ) {

      if( cdPanel != null ) {
         contentPanel.remove( cdPanel );
      }
      cdPanel = panel;
      cdPanel.setLocation( 0, 0 );
      // The cdPanel is told to draw only its cover art across the whole screen, which is why
      // updateLocation does nothing.
      cdPanel.displayCoverArtOnlyOnWholeScreen();
      updateLocation();
      contentPanel.add( cdPanel );
   }
}
