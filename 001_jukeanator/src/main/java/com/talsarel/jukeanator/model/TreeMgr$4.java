package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.util.Comparator;

/**
 * Orders CDs by artist, or by CD title when the artist is NO_ARTIST, ignoring case and a leading
 * "the ". Ties are broken by release age, or by title when either age is unknown.
 */
final class TreeMgr$4 implements Comparator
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
            TreeMgr$CDEntry e1 = (TreeMgr$CDEntry)o1;
            TreeMgr$CDEntry e2 = (TreeMgr$CDEntry)o2;

            String artist1 = e1.getArtist().toLowerCase();
            String artist2 = e2.getArtist().toLowerCase();

            // Artistless CDs are placed among the artists by their own title, so "Now 5" files
            // under "n".
            if (artist1.equals(TreeMgr.NO_ARTIST))
              artist1 = e1.getCDTitle().toLowerCase();
            
            if (artist2.equals(TreeMgr.NO_ARTIST))
              artist2 = e2.getCDTitle().toLowerCase();
            
            if (artist1.startsWith("the "))
              artist1 = artist1.substring(4);
            
            if (artist2.startsWith("the "))
              artist2 = artist2.substring(4);
            
            int result = artist1.compareTo(artist2);
            
            if (result == 0)
              {
                Short rel1 = new Short(e1.getReleaseAge());
                Short rel2 = new Short(e2.getReleaseAge());
                
                // Here only -1 marks an unknown age. A zero or other negative age still takes
                // part, unlike the positive-only check used in the genre comparator.
                if ((rel1 != -1) && (rel2 != -1))
                  result = rel1.compareTo(rel2);
                else
                  {
                    String title1 = e1.getCDTitle().toLowerCase();
                    String title2 = e2.getCDTitle().toLowerCase();

                    if (title1.startsWith("the "))
                      title1 = title1.substring(4);

                    if (title2.startsWith("the "))
                      title2 = title2.substring(4);
                    
                    result = title1.compareTo(title2);
                  }
              }
            
            return result;
          }
        catch (Exception ex)
          {
            MP3Jukeboxx.trace("Could not compare " + o1.getClass().getSimpleName() + " instance with value: " + o1.toString() + 
                  " to " + o2.getClass().getSimpleName() + " instance with value: " + o2.toString());
          }

        // Comparison failures are logged and treated as equal, so a sort never aborts on a bad
        // entry.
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
