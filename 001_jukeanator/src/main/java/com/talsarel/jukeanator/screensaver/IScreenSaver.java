package com.talsarel.jukeanator.screensaver;

import com.talsarel.jukeanator.view.CDPanel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * IScreenSaver defines the interface that must be supported by all
 * JukeAnator screen savers.
 */

public interface IScreenSaver {

   /**
    * Returns true if hibernating.
    */
   
   public boolean isHibernating();
   
   /**
    * Causes the screen saver to hibernate.
    */
   
   public void hibernate();
   
   /**
    * Causes the screen saver to kick into life.
    */
   
   public void wakeup();

   /**
    * Hides the screen saver.
    */

   public void hideScreenSaver();
   
   /**
    * Shows the screen saver.
    */

   public void showScreenSaver();

   /**
    * True if running.
    */

   public boolean isRunning();

   /**
    * Used to initialize the screen saver for a new artist.
    *
    * @param panel the CDPanel (used for image size accuracy).
    * @see com.talsarel.jukeanator.screensaver.CDPanelScreenSaver
    */

   public void init( CDPanel panel );

   //action listener (timer events)...
   
   /**
    * ActionListener methods for the timers.
    */
   
   public void actionPerformed( ActionEvent e );
   
   //mouse listener methods...
   
   /**
    * MouseListener methods.
    */
   
   public void mouseClicked( MouseEvent e );

   /**
    * The press, release, enter and exit callbacks can be empty in implementations; only clicks,
    * drags and real moves dismiss a screen saver.
    */
   public void mousePressed( MouseEvent e );
   
   public void mouseReleased( MouseEvent e );
   
   public void mouseEntered( MouseEvent e );
   
   public void mouseExited( MouseEvent e );

   //mouse motion listener methods...
   
   /**
    * MouseMotionListener methods.
    */

   public void mouseDragged( MouseEvent e );
   
   /**
    * Implementations are expected to ignore a first mouseMoved event that shows no change in
    * position.
    */
   public void mouseMoved( MouseEvent e );

   /**
    * If this object uses a CDPanel, sets this location
    * to a different section of the screen.
    */
   
   public void updateLocation();
}
