package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.model.TreeMgr.JukeboxEntry;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.util.Comparator;

/**
 * This class sorts items by number of plays. If in karaoke mode, this comparator sorts
 * the karaoke items to the bottom of the list.
 */
public class NumberOfPlaysComparator implements Comparator
{

   public NumberOfPlaysComparator()
   {
   }

   public int compare( Object p1, Object p2 )
   {
      JukeboxEntry jbe1 = (JukeboxEntry)p1;
      JukeboxEntry jbe2 = (JukeboxEntry)p2;
      // Read swapped so that the comparison below puts higher play counts first.
      int paidCnt1 = jbe2.getPaidCnt();
      int paidCnt2 = jbe1.getPaidCnt();
      String genre1;
      String genre2;

      // Karaoke grouping is read from shared state at every call, so the mode must not change
      // while a sort is running.
      if( MP3Jukeboxx.bKaraokeMode )
      {
         genre1 = jbe2.getGenre();
         genre2 = jbe1.getGenre();
         // If exactly one item is karaoke, the order is decided by genre only.
         if( genre1.equalsIgnoreCase( "karaoke" ) != genre2.equalsIgnoreCase( "karaoke" ) )
         {
            // The non-karaoke items are above the karaoke items.
            if( genre1.equalsIgnoreCase( "karaoke" ) && !genre2.equalsIgnoreCase( "karaoke" ) )
            {
               return -1;
            }
            // Otherwise only the first item is karaoke, so it goes below the second.
            return 1;
         }
      }
      // Sort by number of plays, most played first.
      if( paidCnt1 == paidCnt2 )
      {
         return 0;
      }
      else if( paidCnt1 < paidCnt2 )
      {
         return -1;
      }
      return 1;
   }

   public boolean equals( Object obj )
   {
      return this == obj;
   }
}
