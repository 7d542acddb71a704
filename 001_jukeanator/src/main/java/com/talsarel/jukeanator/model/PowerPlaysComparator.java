package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.util.Comparator;

/**
 * This class is used for generating the Power Plays play list.  The
 * comparator is implemented by dividing the number of plays by the age,
 * creating a ratio.  When this comparator is used with an ascending sort,
 * items are ranked so that those with higher plays per days are at the top.
 * Items that have not been played yet are placed above played items.
 * <p>This comparator also supports karaoke mode.  In karaoke mode, any
 * comparison involving a karaoke item is decided by genre alone.
 */
public class PowerPlaysComparator implements Comparator
{

   public PowerPlaysComparator()
   {
   }

   public int compare( Object p1, Object p2 )
   {
      TreeMgr.JukeboxEntry jbe1 = (TreeMgr.JukeboxEntry)p1;
      TreeMgr.JukeboxEntry jbe2 = (TreeMgr.JukeboxEntry)p2;
      double paidCnt1 = jbe1.getPaidCnt();
      double paidCnt2 = jbe2.getPaidCnt();
      String genre1;
      String genre2;

      if( MP3Jukeboxx.bKaraokeMode )
      {
         // Comparisons involving karaoke items are decided by genre only.
         genre1 = jbe1.getGenre();
         genre2 = jbe2.getGenre();
         if( genre1.equalsIgnoreCase( "karaoke" ) || genre2.equalsIgnoreCase( "karaoke" ) )
         {
            // Two karaoke items are equal; a karaoke item is placed below a non-karaoke one
            // in either argument position, as in NumberOfPlaysComparator.
            if( genre1.equalsIgnoreCase( "karaoke" ) && genre2.equalsIgnoreCase( "karaoke" ) )
            {
               return 0;
            }
            else if( !genre1.equalsIgnoreCase( "karaoke" ) && genre2.equalsIgnoreCase( "karaoke" ) )
            {
               return -1;
            }
            return 1;
         }
      }
      // Always cause an item to move to the top of the list if it has not been played yet.
      // Always cause an item to move to the bottom of the list if it has been played and the
      // other has not been played yet.
      if( paidCnt1 == 0 && paidCnt2 > 0 )
      {
         return -1;
      }
      else if( paidCnt1 > 0 && paidCnt2 == 0 )
      {
         return 1;
      }
      // For a sort in ascending order, items with the highest plays per day will be at the top of the list.  
      double age1 = jbe1.getAge();
      // An age of 0 counts as 1 to avoid dividing by zero, e.g. 4 plays at age 0 ranks like 4
      // plays at age 1.
      if( age1 == 0 )
      {
         age1 = 1.0d;
      }
      double age2 = jbe2.getAge();
      if( age2 == 0 )
      {
         age2 = 1.0d;
      }
      if( paidCnt1 == paidCnt2 &&
          age1 == age2 )
      {
         return 0;
      }
      // Dividing both values by the same factor does not change their order; comparing 2 against 1
      // puts higher ratios first.
      Double playsPerDay1 = ( paidCnt1 / ( age1 * 1000 ) );
      Double playsPerDay2 = ( paidCnt2 / ( age2 * 1000 ) );
      return playsPerDay2.compareTo( playsPerDay1 );
   }

   public boolean equals( Object obj )
   {
      return this == obj;
   }
}
