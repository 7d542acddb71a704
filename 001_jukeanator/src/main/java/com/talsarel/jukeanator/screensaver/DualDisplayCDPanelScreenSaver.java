/*
 * Extends the cover-art screen saver with a borderless window on the secondary display, which
 * shows the current entry's cover art stretched to fill that display. The constructor, init and
 * showScreenSaver each call showCoverArt to refresh that window. hibernate, wakeup and
 * hideScreenSaver first run the inherited behaviour, then empty, restore or hide the secondary
 * window. The art is shown only while no video song is playing.
 */
package com.talsarel.jukeanator.screensaver;

import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.view.CDPanel;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.awt.Color;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * This version of a CDPanelScreenSaver is used in dual-screen setups
 * and uses the secondary screen for the full-size cover art.
 */
public class DualDisplayCDPanelScreenSaver extends CDPanelScreenSaver {

    /**
     * Created by a field initializer, so it is still null while the superclass constructor runs.
     */
    protected JWindow dualWindow = new JWindow();
    
    protected JPanel dualPanel;

    // If non-null, image of the full-screen art
    protected ImageIcon dualIcon;

    protected JLabel dualLabel;

    public DualDisplayCDPanelScreenSaver( boolean isVertical, ImageIcon icon, CDPanel panel, MP3Jukeboxx jukebox, boolean hibernate ) {
        super( isVertical, icon, panel, jukebox, hibernate );
        
        dualWindow.setBounds( MP3Jukeboxx.secondaryDisplayX.intValue(),
                          MP3Jukeboxx.secondaryDisplayY.intValue(),
                          MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                          MP3Jukeboxx.secondaryDisplayHeight.intValue() );
        // With a null layout, dualPanel and dualLabel are placed only by their own setBounds
        // calls.
        dualWindow.getContentPane().setLayout( null );
        dualWindow.createBufferStrategy( 1 );
        
        // Create panel for secondary display media
        dualPanel = new JPanel();

        dualPanel.setLayout( null );
        dualPanel.setForeground( Color.black );
        dualPanel.setBackground( Color.black );
        dualPanel.setOpaque( true );
        dualPanel.setBounds( 0, 0, MP3Jukeboxx.secondaryDisplayWidth.intValue(), MP3Jukeboxx.secondaryDisplayHeight.intValue() );
        dualWindow.getContentPane().add( dualPanel );

        dualLabel = new JLabel();
        // The label stays one pixel square until showCoverArt stretches it to the full display.
        dualLabel.setBounds( 0, 0, 1, 1 );
        dualPanel.add( dualLabel );
        
        // Now use the secondary window to display the full-size art
        showCoverArt( panel.getCDEntry().getCoverImagePath() );
    }
    
   /**
    * Hides the secondary window and returns if the current song is video media. Otherwise it hides
    * the label, flushes the previous image, loads and scales the file, and shows the label again,
    * making the window visible if needed.
    */
   private void showCoverArt( String coverArtFile ) {
      
      // Only show the cover art if the current song is not a video
      if( PlayerMgr.getCurrentlyPlayingSong() != null &&
          PlayerMgr.getCurrentlyPlayingSong().isVideoMedia() ) {
         if( dualWindow.isVisible() ) {
            dualWindow.setVisible( false );
         }
         return;
      }

      dualLabel.setVisible( false );
      dualLabel.setBounds( 0, 0, MP3Jukeboxx.secondaryDisplayWidth.intValue(), MP3Jukeboxx.secondaryDisplayHeight.intValue() );
      // Refresh displayed cover art
      if( dualIcon != null ) {
         java.awt.Image tmpImage = this.dualIcon.getImage();
         if( tmpImage != null ) {
            tmpImage.flush();
         }
      }
      File tmpF = new File( coverArtFile );
      // If the file is missing, the label keeps its previous icon but is still made visible.
      if( tmpF.exists() ) {
         this.dualIcon = new ImageIcon( coverArtFile );
         // Scales to exactly the secondary display's width and height, so the image's aspect ratio
         // is not kept.
         this.dualIcon = new ImageIcon( this.dualIcon.getImage().getScaledInstance( MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                 MP3Jukeboxx.secondaryDisplayHeight.intValue(),
                 java.awt.Image.SCALE_FAST ) );
        
         dualLabel.setIcon( dualIcon );
      }
      dualLabel.setVisible( true );
      if( ! dualWindow.isVisible() ) {
         dualWindow.setVisible( true );
      }
   }
   
   public void init( CDPanel panel ) {
      super.init( panel );
      
      // Field initializers run only after the superclass constructor returns, so an init call made
      // during it sees both fields null. The cover art is skipped then, and the constructor shows
      // it itself afterwards.
      if( dualWindow != null && dualPanel != null ) {
         showCoverArt( panel.getCDEntry().getCoverImagePath() );
      }
    }

    /**
     * Stops the screen saver until wakeup() is called.
     */
    public void hibernate() {
        super.hibernate();
        dualPanel.setVisible( false );
        // This also removes dualLabel, which wakeup adds back.
        dualPanel.removeAll();
        dualPanel.setVisible( true );
    }

    /**
     * Wakes up the screen saver.
     */
    public void wakeup() {
        super.wakeup();
        
        dualPanel.setVisible( false );
        // Reset to one pixel, the label shows nothing until init or showScreenSaver calls
        // showCoverArt again.
        dualLabel.setBounds( 0, 0, 1, 1 );
        dualPanel.add( dualLabel );
        dualPanel.setVisible( true );
    }
    
    /**
     * Hides the screen saver.
     */
    public void hideScreenSaver() {
    	super.hideScreenSaver();
    	dualWindow.setVisible( false );
    }    
    
    /**
     * Shows the screen saver.
     */
    public void showScreenSaver() {
       super.showScreenSaver();
       showCoverArt( cdPanel.getCDEntry().getCoverImagePath() );
       this.setVisible( true );
       this.requestFocus();
    }    
}
