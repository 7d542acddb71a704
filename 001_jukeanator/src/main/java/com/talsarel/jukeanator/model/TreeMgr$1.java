package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.util.Comparator;

/**
 * Orders playlist entries by track number when both have a nonzero song number, otherwise by name.
 * Any failure while comparing is logged and the pair is reported as equal.
 */
final class TreeMgr$1 implements Comparator
  {
    //--------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(
      Object o1, 
      Object o2)
      {
        try
          {
            TreeMgr$PlayListEntry e1 = (TreeMgr$PlayListEntry)o1;
            TreeMgr$PlayListEntry e2 = (TreeMgr$PlayListEntry)o2;

            // Track order applies only when both entries carry a song number. If either is zero,
            // the pair falls back to a case-sensitive name comparison.
            if ((e1._songNumber != 0) && (e2._songNumber != 0))
              {
                final int i1 = e1.getTrackNum();
                final int i2 = e2.getTrackNum();
                
                return i1 < i2 ? -1 : i1 == i2 ? 0 : 1;
              }
            else 
              {
                return e1._name.compareTo(e2._name);
              }
          }
        catch (Exception ex)
          {
            MP3Jukeboxx.trace("Could not compare " + o1.getClass().getSimpleName() + " instance with value: " + o1.toString() + 
                  " to " + o2.getClass().getSimpleName() + " instance with value: " + o2.toString());
          }

        // This is reached only after an exception, for example a non-entry argument. It makes the
        // pair compare as equal instead of throwing.
        return 0;
      }
    
    /* (non-Javadoc)
     * @see java.util.Comparator#equals(java.lang.Object)
     */
    public boolean equals(
      Object other)
      {
        return this == other;
      }
  }
