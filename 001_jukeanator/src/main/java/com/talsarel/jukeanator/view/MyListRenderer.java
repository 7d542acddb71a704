package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.border.Border;

/**
 * Cell renderer for song lists. It accepts plain playlist entries or priority entries wrapping
 * one, and picks colours, font and a status icon.
 */
public final class MyListRenderer extends DefaultListCellRenderer
{
  // The Icons used to indicate various states.
  public static transient ImageIcon level_0_Icon = MP3Jukeboxx.loadIcon( "images/level_0.gif" );
  public static transient ImageIcon level_1_Icon = MP3Jukeboxx.loadIcon( "images/level_1.gif" );
  public static transient ImageIcon level_2_Icon = MP3Jukeboxx.loadIcon( "images/level_2.gif" );
  public static transient ImageIcon level_3_Icon = MP3Jukeboxx.loadIcon( "images/level_3.gif" );
  public static transient ImageIcon queuedIcon = MP3Jukeboxx.loadIcon( "images/queued.gif" );
  public static transient ImageIcon playingIcon = MP3Jukeboxx.loadIcon( "images/nowplaying.gif" );
  public static transient ImageIcon pausedIcon = MP3Jukeboxx.loadIcon( "images/nowpaused.gif" );
  public static transient ImageIcon playedIcon = MP3Jukeboxx.loadIcon( "images/played.gif" );
    
  // The default font size and font.
  public static transient int fontSize = Integer.parseInt( MP3Jukeboxx.songFontSize );
  public static transient Font font = MP3Jukeboxx.getFontForFontSize(fontSize);
  
  // The cell height and font instance variable.
  private transient int cellHeight = fontSize;
  private transient Font cellFont = font;
  
  // The cell borders.
  protected static transient Border unselectedBorder = null;
  protected static transient Border selectedBorder = null;
 
  /**
   * Constructor. Uses the default font size and font.
   */
  public MyListRenderer()
  {
    this( fontSize, font );
  }
  
  /**
   * Constructor.
   * 
   * @param size      Cell height.
   * @param font      Cell font.
   */
  public MyListRenderer( int size, Font font )
  {
    super();
    setOpaque(true);
    cellHeight = size;
    cellFont = font;
  }
  
  /**
   * Returns the component used to render a song cell.
   */
  public final Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
  {
    TreeMgr.PlayListEntry mp3 = null;
    
    // Priority entries are unwrapped to their song. Any other value must be a
    // TreeMgr.PlayListEntry, or the cast throws.
    if ( value instanceof PlayerMgr.PriorityPlayListEntry )
    {
      mp3 = ((PlayerMgr.PriorityPlayListEntry) value ).mp3;      
    }
    else
    {
      mp3 = (TreeMgr.PlayListEntry) value;
    }

    // Set the foreground color.
    setForeground( Color.white );
    
    // If we're using a remote data source, show songs not downloaded to the local 
    // Jukebox in an off-white color font (to inform the user they're there but not 
    // immediately available...
    if ( MP3Jukeboxx.bUseRemoteDataSource )
    {
      if ( !mp3.isDownloaded() )
      {
        setForeground( MP3Jukeboxx.offWhite );
      }
    }
    
    // Set the background color.
    if ( isSelected ) 
    {
      setBackground( MP3Jukeboxx.bgColorDarkBlue );
      // Both borders are created once, from the background of the first list rendered, and then
      // shared by every list and instance.
      if ( selectedBorder == null )
      {
        selectedBorder = BorderFactory.createLineBorder( list.getBackground(), 1 );
      }
      setBorder( selectedBorder );
    }
    else 
    {
      setBackground( MP3Jukeboxx.bgColorDarkGray );
      if ( unselectedBorder == null )
      {
        unselectedBorder = BorderFactory.createLineBorder( list.getBackground(), 1 );
      }
      setBorder( unselectedBorder );
    }
   
    // Set the Font that will be used to display the text.
    // If that fails, use the default    
    try
    {
      // If the font or size cannot be applied, this falls back to a 12pt or 10pt font chosen by
      // screen scale. Only the fallback height changes with it.
      setFont( cellFont );
      setSize( getWidth(), cellHeight );        
    }
    catch( Exception e )
    {
      if ( MP3Jukeboxx.dResizeFactor >= 1 ) {
        setFont( MP3Jukeboxx.font12pt );
        setSize( getWidth(), 12 );
      }
      else {
        setFont( MP3Jukeboxx.font10pt );  
        setSize( getWidth(), 10 );
      }
    }
    
    // Set the song description.
    setText( mp3.getDescription() );
    
    
    // Set the Icon (status 3 means paused).
    if ( (PlayerMgr.status == 3 ) && mp3.equals( PlayerMgr.getCurrentlyPlayingSong() ) )
    {
      setIcon( pausedIcon );
    }
    else if ( isPlaying( mp3 ) )
    {
      setIcon( playingIcon );
    }
    else if ( ( MP3Jukeboxx.bShowQueued && ( mp3.getPaidQueuedCnt() > 0 || mp3.getQueuedCnt() > 0 ) ) ||
              mp3.equals( PlayerMgr.getNextSongToPlay() ) )
    {
      setIcon( queuedIcon );
    }
    else
    {
      int playedLevel = getPlayedLevel( mp3 );
      if ( playedLevel == 0 )
      {
        setIcon( level_0_Icon );
      }
      else if ( playedLevel == 1 )
      {
        setIcon( level_1_Icon );
      }
      else if ( playedLevel == 2 )
      {
        setIcon( level_2_Icon );
      }
      else
      {
        setIcon( level_3_Icon );
      }
    }
      
    // Return the cell to be rendered.
    return this;
  }
  
  /**
   * This method determines is a song is currently playing.
   * 
   * @param mp3          The MP3 in question.
   * @return             true if the song is currently playing, false otherwise.
   */
  public static final boolean isPlaying( TreeMgr.PlayListEntry mp3 )
  {
    if ( mp3.equals( PlayerMgr.getCurrentlyPlayingSong() ))
    {
      return true;
    }
    return false;
  }
  
  //***********************************************************************************
  /**
   * This method returns the "played level" for a song. The played level
   * is from 0 to 3.
   * 
   * @return             The played level.
   */
  public static final int getPlayedLevel( TreeMgr.PlayListEntry mp3 )
  {
    int playCount = mp3.getPaidCnt();
    
    // These thresholds are inclusive upper bounds tried in order. For example, with levels 2, 5
    // and 10, a paid count of 5 gives level 1 and 11 gives level 3.
    if ( playCount <= MP3Jukeboxx.level_0.intValue() )
    {
      return 0;
    }
    else if ( playCount <= MP3Jukeboxx.level_1.intValue() )
    {
      return 1;
    }
    else if ( playCount <= MP3Jukeboxx.level_2.intValue() )
    {
      return 2;
    }

    return 3;
  }
  
  //***********************************************************************************
  /**
   * This method reloads the level, playing and played Icon images.
   */
  public static void reloadIcons()
  {
    level_0_Icon = MP3Jukeboxx.loadIcon( "images/level_0.gif" );
    level_1_Icon = MP3Jukeboxx.loadIcon( "images/level_1.gif" );
    level_2_Icon = MP3Jukeboxx.loadIcon( "images/level_2.gif" );
    level_3_Icon = MP3Jukeboxx.loadIcon( "images/level_3.gif" );
    playingIcon = MP3Jukeboxx.loadIcon( "images/playing.gif" );
    playedIcon = MP3Jukeboxx.loadIcon( "images/played.gif" );
  }
}
