package com.talsarel.jukeanator.screensaver;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.IVideoSongPlayer;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.view.CDPanel;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * ContentScreenSaver displays pictures from the MP3Jukeboxx.dataDir screensaver folder
 * one at a time.  Each picture is displayed full size (filling the screen) for
 * MP3Jukeboxx.screenSaverInterval seconds.
 * @see MP3Jukeboxx#screenSaverInterval
 */

public class ContentScreenSaver implements IScreenSaver, 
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
    * Timer fires an event every 250 milliseconds to advance the content.
    */
   
   private Timer timer = null;
   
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
    * The list of files to show in the screen saver: .GIF, .JPG and .PNG
    * images and playlist entries.
    */

   private List contentFiles = null;

   /**
    * The current index into @see contentFiles.
    */

   private int contentIndex = 0;

   /**
    * The number of timer ticks since the current content was shown.
    */

   private int idleTicks = 0;
   
   /**
    * True if an audio song is playing; only images or the cover art
    * are shown then.
    */
   
   private boolean audioMode = false;
   
   /**
    * True if a video song or a screen saver video is playing.
    */
   
   private boolean videoMode = false;
   
   /**
    * The list of all video players.
    */
   
   private List playerList = null;
   
   /**
    * If non-null, the currently active video player.
    */
   
   private IVideoSongPlayer videoPlayer = null;
   
   /**
    * True if a video is playing using videoPlayer.
    */
   
   private boolean videoPlaying = false;
   
   /**
    * Maps from extension to player.
    */
   
   private Map playersByExtension = null;

   // primary rendering variables:
   
   /**
    * This window hosts the primary screen saver image.
    */
   
   protected JWindow window = null;

   /**
    * The primary screen saver image is installed into this panel
    * and then added to window.
    */
   
   protected JPanel primaryPanel = null;
   
   /**
    * The primary panel is used to display this icon on single-display
    * configurations.
    */

   protected ImageIcon primaryIcon = null;

   /**
    * JLabel used to display primaryIcon in the primaryPanel.
    */
   
   protected JLabel primaryLabel = null;
   
   // secondary rendering variables:
   
   /**
    * This window hosts the secondary screen saver image. For single display
    * configurations, this window remains null.
    */
   
   protected JWindow secondaryWindow = null;

   /**
    * The secondary screen saver image is installed into this panel and then added to
    * secondaryWindow.
    */
   
   protected JPanel secondaryPanel = null;
   
   /**
    * The secondary panel is used for display this icon on dual display configurations.
    */

   protected ImageIcon secondaryIcon = null;

   /**
    * JLabel used to display secondaryIcon in a dual-display configuration.
    */
   
   protected JLabel secondaryLabel = null;
   
   /**
    * The icon passed to the constructor.
    */

   protected ImageIcon contentIcon = null;

   /**
    * Reference to the cdPanel that is displaying the current entry.
    */

   protected CDPanel cdPanel = null;

   /**
    * Random number generator.
    */

   protected Random random = null;

   /**
    * Dimension of the screen saver icon.
    */

   protected int iconWidth = 0;

   /**
    * Dimension of the screen saver icon.
    */

   protected int iconHeight = 0;

   /**
    * The current X location of the primary panel.
    */

   protected int x = 0;

   /**
    * The current Y location of the primary panel.
    */

   protected int y = 0;

   /**
    * The delta x change to apply to x.
    */

   protected int dx = 0;

   /**
    * The delta y changed to apply to y.
    */

   protected int dy = 0;

   /**
    * Constructor.
    * @param icon the image to be displayed.
    * @param panel the cdPanel hosting the song displaying icon.
    * @param jukebox reference to the only invocation of MP3Jukeboxx.
    * @param startHibernating if true, the screen saver starts hibernating.
    * @param players a list of IVideoSongPlayers.
    */

   public ContentScreenSaver( ImageIcon icon,
                              CDPanel panel,
                              MP3Jukeboxx jukebox,
                              boolean startHibernating,
                              List players )
   {
      contentIcon = icon;
      cdPanel = panel;
      mainJukebox = jukebox;
      playerList = players;
      // build up a map of extensions to IVideoSongPlayers so that we can find the
      // appropriate player for each type of video file...
      playersByExtension = new HashMap();
      // Each constructor call rebuilds this map from the players list, so its contents depend on
      // the order of players: an extension claimed by two players goes to the earlier one in the
      // list.
      Object[] playerArray = playerList.toArray();
      for( int i = 0; i < playerArray.length; i++ ) {
         IVideoSongPlayer player = (IVideoSongPlayer)playerArray[ i ];
         Iterator i2 = player.getSupportedVideoFileExtensions().iterator();
         while( i2.hasNext() ) {
            String extension = (String)i2.next();
            // keep the first player that claimed this extension...
            IVideoSongPlayer currMapPlayer = (IVideoSongPlayer)playersByExtension.get( extension );
            if( currMapPlayer == null ) {
               playersByExtension.put( extension, player );
            }
         }
         // initialize every video player that has not been initialized yet...
         if( !player.hasBeenInitialized() ) {
            // Players are initialized here so that showNextContent can call play() on any mapped
            // player without checking; a player that reports itself initialized is not initialized
            // again.
            player.initialize( false );
         }
      }
      // create the UI components now, though add them later...
      primaryLabel = new JLabel();
      primaryLabel.setHorizontalAlignment( SwingConstants.CENTER );
      primaryLabel.setVerticalAlignment( SwingConstants.CENTER );
      primaryPanel = new JPanel();
      primaryPanel.setLayout( new BorderLayout() );
      primaryPanel.setForeground( Color.black );
      primaryPanel.setBackground( Color.black );
      primaryPanel.setOpaque( true );
      // The window's content pane uses a null layout, so these explicit bounds are the only thing
      // that sizes the panel to the whole screen.
      primaryPanel.setBounds( 0, 0, MP3Jukeboxx.screenWidth, MP3Jukeboxx.screenHeight );
      primaryPanel.add( primaryLabel, BorderLayout.CENTER );
      window = new JWindow();
      window.setForeground( Color.black );
      window.setBackground( Color.black );
      window.getContentPane().setForeground( Color.black );
      window.getContentPane().setBackground( Color.black );
      window.setBounds( 0, 0, MP3Jukeboxx.screenWidth, MP3Jukeboxx.screenHeight );
      window.getContentPane().setLayout( null );
      window.getContentPane().add( primaryPanel );
      // bHasDualDisplay is compared with equals rather than unboxed, so a null value here throws a
      // NullPointerException.
      if( MP3Jukeboxx.bHasDualDisplay.equals( Boolean.TRUE ) ) {
         // create UI components for the secondary window...
         secondaryLabel = new JLabel();
         secondaryLabel.setHorizontalAlignment( SwingConstants.CENTER );
         secondaryLabel.setVerticalAlignment( SwingConstants.CENTER );
         secondaryPanel = new JPanel();
         secondaryPanel.setLayout( new BorderLayout() );
         secondaryPanel.setForeground( Color.black );
         secondaryPanel.setBackground( Color.black );
         secondaryPanel.setOpaque( true );
         secondaryPanel.setBounds( 0, 0, MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                                         MP3Jukeboxx.secondaryDisplayHeight.intValue() );
         secondaryPanel.add( secondaryLabel, BorderLayout.CENTER );
         secondaryWindow = new JWindow();
         secondaryWindow.setBounds( MP3Jukeboxx.secondaryDisplayX.intValue(),
                                    MP3Jukeboxx.secondaryDisplayY.intValue(),
                                    MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                                    MP3Jukeboxx.secondaryDisplayHeight.intValue() );
         secondaryWindow.getContentPane().setLayout( null );
         secondaryWindow.getContentPane().add( secondaryPanel );
         // A buffer strategy can only be created on a displayable window, so this line depends on
         // the platform and on the window state at this point.
         secondaryWindow.createBufferStrategy( 1 );
      }
      // randomly place the cover art panel on the primary window in
      // dual display mode...
      if( MP3Jukeboxx.bHasDualDisplay.equals( Boolean.TRUE ) ) {
         // With lt at 1 or below, the primary window shows the cover art at a random spot and the
         // secondary window shows the content; otherwise init makes the cdPanel fill the primary
         // screen.
         if( MP3Jukeboxx.lt <= 1 ) {
            // initialize the random number generator...
            random = new Random( System.currentTimeMillis() );
            primaryPanel.removeAll();
            // The layout is switched to null so that the label and the cdPanel keep the bounds set
            // below; under BorderLayout they would be stretched to fill the panel.
            primaryPanel.setLayout( null );
            // record the size of the icon...
            iconWidth = contentIcon.getIconWidth();
            iconHeight = contentIcon.getIconHeight();
            primaryLabel = new JLabel( icon, SwingConstants.CENTER );
            primaryLabel.setForeground( Color.black );
            primaryLabel.setBackground( Color.black );
            // The vertical offset grows with the aspect ratio; with a dAspectRatio of 1.0 the
            // label starts 300 pixels down.
            primaryLabel.setBounds( 0, (int)( 300. * MP3Jukeboxx.dAspectRatio ), iconWidth, iconHeight );
            primaryPanel.add( primaryLabel );
            init( panel );
         }
         // refresh graphics mode...
         refreshMediaState();
      }
      // load the content screen saver from DATA_DIR/screensaver..
      loadContent();
      // Setting idleTicks above the interval makes the first content count as overdue, so it is
      // replaced on the first timer check.
      idleTicks = MP3Jukeboxx.screenSaverInterval.intValue() + 1;
      primaryPanel.addMouseListener( this );
      primaryPanel.addMouseMotionListener( this );
      // At 250 ms per tick there are four ticks a second, which is why actionPerformed compares
      // idleTicks with the interval times 4.
      this.timer = new Timer( 250, this );
      timer.start();
      if( startHibernating ) {
         // Hibernation removes the labels, so the timer still runs but nothing is drawn until
         // wakeup() adds them back.
         hibernate();
      }
      else {
         if( !window.isVisible() ) {
            window.setVisible( true );
            window.requestFocus();
         }
         showNextContent();
      }
   }
   
   /**
    * Query the current content mode of the player manager.
    */
   
   private void refreshMediaState() {
      // A status of 1 or 3 is treated as a song being loaded in the player; the song's media type
      // then chooses between video mode and audio mode. The currently playing song is assumed to
      // be non-null in these states.
      if( this.mainJukebox.getPlayerMgr().getStatus() == 1 ||
          this.mainJukebox.getPlayerMgr().getStatus() == 3  ) {
         if( PlayerMgr.getCurrentlyPlayingSong().isVideoMedia() ) {
            this.videoMode = true;
            this.audioMode = false;
         }
         else {
            this.audioMode = true;
            this.videoMode = false;
         }
      }
      else {
         // With no song in the player, video mode depends only on whether the screen saver's own
         // video is still running.
         if( this.videoPlaying ) {
            this.videoMode = true;
         }
         else {
            this.videoMode = false;
         }
         audioMode = false;
      }
   }

   /**
    * Picks a new location for the screen saver image and stores it
    * in x and y. Only used with dual display configurations.
    */

   public void updateLocation() {
      if( MP3Jukeboxx.bHasDualDisplay.equals( Boolean.TRUE ) ) {
         if( MP3Jukeboxx.lt <= 1 ) {
            // compute a random new location...
            dx = this.random.nextInt( MP3Jukeboxx.screenWidth - iconWidth );
            dy = this.random.nextInt( MP3Jukeboxx.screenHeight - iconHeight - (int)( 300. * MP3Jukeboxx.dResizeFactor ) + 20 );
            // make sure this location is at least 20 pixels away from the current one...
            while( Math.abs( dx - x ) < 20 ) {
               dx = this.random.nextInt( MP3Jukeboxx.screenWidth - iconWidth );
            }
            while( Math.abs( dy - y ) < 20 ) {
               dy = this.random.nextInt( MP3Jukeboxx.screenHeight - iconHeight - (int)( 300. * MP3Jukeboxx.dResizeFactor ) + 20 );
            }
            // set to new dx, dy values...
            x = dx;
            y = dy;
            primaryPanel.setLocation( x, y );
         }
      }
   }

   /**
    * Returns true if the screen saver is hibernating.
    */

   public final boolean isHibernating() {
      return this.isHibernating;
   }
   
   /**
    * Returns true if the screen saver is running.
    */

   public final synchronized boolean isRunning() {
      return !this.stopped;
   }

   /**
    * Stops the screen saver until wakeup() is called.
    */

   public final void hibernate() {
      isHibernating = true;
      if( MP3Jukeboxx.bHasDualDisplay.equals( Boolean.TRUE ) ) {
         // The panel is hidden while its label is removed so that the removal takes effect in one
         // repaint instead of showing a half-updated panel.
         secondaryPanel.setVisible( false );
         secondaryPanel.remove( secondaryLabel );
         secondaryPanel.setVisible( true );
      }
      primaryPanel.setVisible( false );
      primaryPanel.remove( primaryLabel );
      primaryPanel.setVisible( true );
   }

   /**
    * Wakes up the screen saver.
    */

   public final void wakeup() {
      isHibernating = false;
      // Setting idleTicks above the interval makes new content load on the next timer check after
      // waking.
      this.idleTicks = MP3Jukeboxx.screenSaverInterval.intValue() + 1;
      if( MP3Jukeboxx.bHasDualDisplay.equals( Boolean.TRUE ) ) {
         secondaryPanel.setVisible( false );
         secondaryPanel.add( secondaryLabel );
         secondaryPanel.setVisible( true );
      }
      primaryPanel.setVisible( false );
      primaryPanel.add( primaryLabel );
      primaryPanel.setVisible( true );
   }

   /**
    * Hides the screen saver.
    */

   public final void hideScreenSaver() {
      // stop any playing videos...
      if( this.videoPlayer != null ) {
         this.videoPlayer.stop();
         this.videoPlayer.setVisible( false );
         this.videoPlaying = false;
      }
      if( MP3Jukeboxx.bHasDualDisplay.equals( Boolean.TRUE ) ) {
         // remove the label and hide the secondary window...
         this.secondaryPanel.setVisible( false );
         // This removes primaryLabel from the secondary panel, which normally holds
         // secondaryLabel; if the component is not a child of the panel, Container.remove leaves
         // the panel unchanged.
         this.secondaryPanel.remove( this.primaryLabel );
         this.secondaryPanel.setVisible( true );
         this.secondaryWindow.setVisible( false );
         this.secondaryWindow.setAlwaysOnTop( false );
      }
      this.window.setVisible( false );
      // Resetting the inactivity count makes the main window restart its idle countdown from zero.
      MP3Jukeboxx.iElapsedUserInactivity = 0;
      // repaint the main components..
      mainJukebox.paintBottomPanel();
      mainJukebox.repaintCDPanels();
      mainJukebox.showSecondaryDisplayContentPlayer();
      // stopped is set last so the repaint calls above run while isRunning() still reports true.
      this.stopped = true;
      this.timer.stop();
   }

   /**
    * Shows the screen saver.
    */

   public final void showScreenSaver() {
      this.stopped = false;
      this.timer.start();
      // The listeners are removed before being added again so that repeated shows do not register
      // this object twice and deliver every event more than once.
      window.removeMouseListener( this );
      window.removeMouseMotionListener( this );
      this.refreshMediaState();
      if( !window.isVisible() ) {
         primaryPanel.setVisible( true );
         window.requestFocus();
      }
      // Clearing the last mouse position means the first mouseMoved after showing only records the
      // position; without this, a stale position would close the screen saver right away.
      lastMouseX = -1;
      lastMouseY = -1;
      window.addMouseListener( this );
      window.addMouseMotionListener( this );
      showNextContent();
   }

   /**
    * Starts a new screen saver using the given cdPanel; a cdPanel is used
    * instead of a CDEntry because the icon rendered in the cdPanel has
    * already been resized for maximum quality.
    * @param panel The cdPanel that contains the entry we are showing.
    */

   public void init( CDPanel panel ) {
      if( MP3Jukeboxx.bHasDualDisplay.equals( Boolean.TRUE ) ) {
         // In single-display mode this method does nothing, so the cdPanel passed in is ignored.
         primaryPanel.remove( cdPanel );
         cdPanel = panel;
         if( MP3Jukeboxx.lt <= 1 ) {
            // Here the cdPanel is placed inside primaryPanel, which updateLocation then moves as a
            // whole around the screen.
            cdPanel.setLocation( 1, 2 );
         }
         else {
            cdPanel.setLocation( 0, 0 );
            cdPanel.displayCoverArtOnlyOnWholeScreen();
         }
         updateLocation();
         primaryPanel.add( cdPanel );
      }
   }

   // ActionListener methods...

   /**
    * Receives ActionEvents from the timer.
    */

   public final synchronized void actionPerformed( ActionEvent e ) {
      if( e.getSource() == this.timer ) {
         this.idleTicks++;
         if( this.stopped ) {
            hideScreenSaver();
         }
         // a player status of 0 means the video has finished...
         else if( !this.isHibernating &&
                  ( ( this.videoPlayer != null && this.videoPlaying && this.videoPlayer.getPlayerStatus() == 0 ) ||
                    this.idleTicks >= ( MP3Jukeboxx.screenSaverInterval.intValue() * 4 ) ) ) {
            if( this.videoPlayer != null && this.videoPlaying && this.videoPlayer.getPlayerStatus() == 0 ) {
               this.videoPlaying = false;
            }
            showNextContent();
         }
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

   public final void mousePressed( MouseEvent e ) {
   }

   /**
    * Invoked when the mouse is released.  Ignored.
    */

   public final void mouseReleased( MouseEvent e ) {
   }

   /**
    * Invoked when the mouse enters the panel.  Ignored.
    */

   public final void mouseEntered( MouseEvent e ) {
   }

   /**
    * Invoked when mouse exits the panel.  Ignored.
    */

   public final void mouseExited( MouseEvent e ) {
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
      // The first event after a reset only records the position, so a window appearing under a
      // still cursor does not close the screen saver by itself.
      if( lastMouseX != -1 && lastMouseY != -1 && ( x != lastMouseX || y != lastMouseY ) &&
          isRunning() && !isHibernating ) {
         hideScreenSaver();
      }
      lastMouseX = x;
      lastMouseY = y;
   }

   /**
    * Load the screen saver content from MP3Jukeboxx.dataDir screensaver,
    * falling back to /screensaver.
    */

   private void loadContent() {
      // dataDir is joined directly with "screensaver", so it must already end with a path
      // separator.
      String screenSaverDirName = MP3Jukeboxx.dataDir + "screensaver";
      File dir = new File( screenSaverDirName );
      contentFiles = new ArrayList();
      File[] fileArray = dir.listFiles();
      // listFiles returns null when the directory is missing or cannot be read, and an empty array
      // when it is empty; both cases fall back to /screensaver.
      if( fileArray == null || fileArray.length == 0 ) {
         MP3Jukeboxx.trace( "ContentScreenSaver: No content found in: "+ dir.getAbsolutePath() );
         // try searching /screensaver instead...
         dir = new File( "/screensaver" );
         MP3Jukeboxx.trace( "ContentScreenSaver: Attempting to use: "+ dir.getAbsolutePath() );
         fileArray = dir.listFiles();
         if( fileArray == null || fileArray.length == 0 ) {
            // A missing fallback directory throws, but a directory that holds only unsupported
            // files reaches the dialog below and exits the program.
            throw new RuntimeException( "ContentScreenSaver: No content found in: "+ dir.getAbsolutePath() );
         }
      }
      String fileNameLC = null;
      File file = null;
      for( int i = 0; i < fileArray.length; i++ ) {
         file = fileArray[ i ];
         fileNameLC = file.toString().toLowerCase();
         // render if a playlist entry, a .PNG, .JPG, or a .GIF file...
         if( TreeMgr.isPlayListEntry( file ) ||
             fileNameLC.endsWith( ".gif" ) ||
             fileNameLC.endsWith( ".jpg" ) ||
             fileNameLC.endsWith( ".png" ) ) {
            // Only images and playlist entries are collected, so a video file qualifies only if
            // TreeMgr counts it as a playlist entry.
            contentFiles.add( file );
         }
      }
      if( contentFiles.size() > 0 ) {
         contentIndex = 0;
      }
      else {
         // The flag stays set while the modal dialog is open, so other code can tell a dialog is
         // showing.
         MP3Jukeboxx.bShowingDialog = true;
         new JOptionPane( "No screen saver content was found in " + MP3Jukeboxx.dataDir + "screensaver"
                          + ".  Please add content and try again...", JOptionPane.INFORMATION_MESSAGE )
                   .createDialog( MP3Jukeboxx.mainFrame, "Error" ).setVisible( true );
         MP3Jukeboxx.bShowingDialog = false;
         System.exit( -1 );
      }
   }

   /**
    * Show the next content in contentFiles.  While a song is playing, only
    * images are shown, falling back to the cover art if there are none.
    */

   private void showNextContent() {

      String nextPath = null;

      // temporarily remove us as a listener while we show the next content..
      window.removeMouseListener( this );
      window.removeMouseMotionListener( this );
      
      // stop the screen saver's own video before its player reference is replaced; the player is
      // left alone when a queued song has taken it over...
      if( this.videoPlayer != null && this.videoPlaying ) {
         if( PlayerMgr.getCurrentlyPlayingSong() == null ) {
            this.videoPlayer.stop();
            this.videoPlayer.setVisible( false );
         }
         this.videoPlaying = false;
      }

      // get the current graphics mode...
      refreshMediaState();

      if( videoMode || audioMode ) {
         // find the next image, falling back to the cover art...
         boolean parsedVideoExtension = false;
         int parseCount = 0;
         // At most size()+1 entries are tried, so the search ends even if every entry has a video
         // extension; in that case the cover art is used instead.
         while( !parsedVideoExtension && parseCount <= contentFiles.size() ) {
            parseCount++;
            // The index wraps from the last entry back to 0; since the index starts at 0, the
            // first item shown is index 1 whenever more than one file exists.
            if( contentIndex == contentFiles.size() - 1 ) {
               contentIndex = 0;
            }
            else {
               contentIndex++;
            }
            nextPath = ((File)contentFiles.get( contentIndex )).getAbsolutePath();
            String extension = null;
            // find the file's extension as anything after the last dot...
            int dotPosition = nextPath.lastIndexOf( '.' );
            // If the path has no dot, lastIndexOf returns -1 and substring throws; keys in the
            // player map must include the leading dot, such as ".mpg".
            extension = nextPath.substring( dotPosition ).toLowerCase();
            // see if there is a video player that can render a video file
            // with the extracted file extension...
            videoPlayer = (IVideoSongPlayer)playersByExtension.get( extension );
            // A file with no matching player is taken as an image and shown while a song plays, so
            // the song's audio or video is not interrupted.
            if( videoPlayer == null ) {
               parsedVideoExtension = true;
            }
         }
         if( !parsedVideoExtension ) {
            nextPath = cdPanel.getCDEntry().getCoverImagePath();
         }
      }
      else {
         // display content panel...
         if( contentIndex == contentFiles.size() - 1 ) {
            contentIndex = 0;
         }
         else {
            contentIndex++;
         }
         nextPath = ((File)contentFiles.get( contentIndex )).getAbsolutePath();
         String extension = null;
         // find the file's extension as anything after the last dot...
         int dotPosition = nextPath.lastIndexOf( '.' );
         extension = nextPath.substring( dotPosition ).toLowerCase();
         // see if there is a video player that can render a video file
         // with the extracted file extension...
         videoPlayer = (IVideoSongPlayer)playersByExtension.get( extension );
      }

      if( MP3Jukeboxx.bHasDualDisplay.equals( Boolean.TRUE ) ) {
         // show next content on the secondary panel or play the next video...
         if( !audioMode && !videoMode && videoPlayer != null ) {
            // play the video and hide the secondary window...
            videoPlayer.setVisible( true );
            // play() is called before the secondary window is hidden; in the single-display branch
            // the order is the reverse.
            videoPlayer.play( nextPath );
            this.secondaryWindow.setVisible( false );
            this.secondaryWindow.setAlwaysOnTop( false );
            this.videoPlaying = true;
            this.idleTicks = 0;
         }
         else {
            // In video mode the secondary display is left unchanged, so the song's video can show
            // there.
            if( !videoMode ) {
               // use JLabel to render the secondaryIcon..
               if( secondaryIcon != null  ) {
                  Image image = secondaryIcon.getImage();
                  if( image != null ) {
                     // Flushing the previous image frees its decoded pixels before the next file
                     // is loaded.
                     image.flush();
                  }
               }
               secondaryIcon = new ImageIcon( nextPath );
               // if already the display's dimensions, nothing to do...
               int w = secondaryIcon.getIconWidth();
               int h = secondaryIcon.getIconHeight();
               // otherwise, scale it to full screen..
               if( w != MP3Jukeboxx.secondaryDisplayWidth.intValue() ||
                   h != MP3Jukeboxx.secondaryDisplayHeight.intValue() ) {
                  // The image is scaled to the display size whatever its aspect ratio, so images
                  // whose proportions differ from the display's are stretched.
                  secondaryIcon = new ImageIcon( secondaryIcon.getImage().getScaledInstance( MP3Jukeboxx.secondaryDisplayWidth.intValue(), MP3Jukeboxx.secondaryDisplayHeight.intValue(), Image.SCALE_SMOOTH ) );
               }
               secondaryLabel.setIcon( secondaryIcon );
               if( !this.secondaryWindow.isVisible() ) {
                  this.secondaryWindow.setVisible( true );
                  this.secondaryWindow.requestFocus();
                  this.secondaryWindow.setAlwaysOnTop( true );
               }
               this.idleTicks = 0;
            }
         }
         // make sure the primary window is showing...
         if( !window.isVisible() ) {
            window.setVisible( true );
            window.requestFocus();
         }
      }
      else {
         // single display configurations...
         if( !videoMode && !audioMode && videoPlayer != null ) {
            // play the video and hide the primary window...
            videoPlayer.setVisible( true );
            videoPlayer.requestFocus();
            this.videoPlaying = true;
            this.idleTicks = 0;
            videoPlayer.play( nextPath );
            if( window.isVisible() ) {
               window.setVisible( false );
            }
         }
         else {
            if( primaryIcon != null ) {
               Image image = primaryIcon.getImage();
               if( image != null ) {
                  image.flush();
               }
            }
            // In single-display mode the image is shown at its natural size, centred by the label,
            // and is not scaled.
            primaryIcon = new ImageIcon( nextPath );
            primaryLabel.setIcon( primaryIcon );
            this.idleTicks = 0;
            if( !window.isVisible() ) {
               window.setVisible( true );
               window.requestFocus();
            }
         }
      }
      // add the mouse listener back so that we get events once again.
      window.addMouseListener( this );
      window.addMouseMotionListener( this );
   }
}
