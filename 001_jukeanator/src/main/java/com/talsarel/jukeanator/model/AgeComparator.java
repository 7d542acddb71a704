package com.talsarel.jukeanator.model;

import java.util.Comparator;

/**
 * This class is used for sorting tracks to create the By Age play list.  The
 * sort is implemented by looking at the age of tracks.  Tracks with age 0 are
 * treated as being the youngest, so in an ascending sort they are ranked at
 * the top of the list.
 */
public class AgeComparator implements Comparator
{

   public AgeComparator()
   {
   }

   public int compare( Object p1, Object p2 )
   {
      TreeMgr.JukeboxEntry jbe1 = (TreeMgr.JukeboxEntry)p1;
      TreeMgr.JukeboxEntry jbe2 = (TreeMgr.JukeboxEntry)p2;
      int age1 = jbe1.getAge();
      int age2 = jbe2.getAge();
      // Returns -1, 0 or 1 rather than age1 - age2; an age of 0 sorts ahead of every positive age.
      return age1 < age2 ? -1 : ( age1 == age2 ? 0 : 1 );
   }

   public boolean equals( Object obj )
   {
      return this == obj;
   }
}
