package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.model.TreeMgr.JukeboxEntry;

import java.util.Comparator;

/**
 * This class is used for sorting items for the Karaoke jukebox configuration.
 * Specifically, it sorts the list so that the Karaoke CD items are at the 
 * bottom of the list.
 */
public class KaraokeSongComparator implements Comparator
{

   public KaraokeSongComparator()
   {
   }

   public int compare( Object p1, Object p2 )
   {
      JukeboxEntry jbe1 = (JukeboxEntry)p1;
      JukeboxEntry jbe2 = (JukeboxEntry)p2;
      // The entries are read swapped (jbe2 into the "1" values), so every result below is reversed
      // relative to p1 and p2.
      int paidCnt1 = jbe2.getPaidCnt();
      int paidCnt2 = jbe1.getPaidCnt();
      String genre1 = jbe2.getGenre();
      String genre2 = jbe1.getGenre();

      // If both are karaoke, then sort by least played time to the bottom of the
      // list.
      if( genre1.equalsIgnoreCase( "karaoke" ) && genre2.equalsIgnoreCase( "karaoke" ) )
      {
         // Between two karaoke items, the one with more plays sorts first, so the least played go
         // to the bottom.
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
      // If one item is karaoke and the other is not, then the karaoke item goes at the bottom of
      // the list.
      else if( genre1.equalsIgnoreCase( "karaoke" ) && !genre2.equalsIgnoreCase( "karaoke" ) )
      {
         return 1;
      }
      else if( !genre1.equalsIgnoreCase( "karaoke" ) && genre2.equalsIgnoreCase( "karaoke" ) )
      {
         return -1;
      }
      // Two non-karaoke items keep their relative order.
      return 0;
   }

   public boolean equals( Object obj )
   {
      return this == obj;
   }
}
