package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.util.Comparator;

/**
 * Orders CDs by genre, then artist, then either album number, release age or title. All text
 * comparisons are lowercase, and a leading "the " is ignored for artist and title.
 */
final class TreeMgr$3 implements Comparator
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

            String genre1 = e1.getGenre().toLowerCase();
            String genre2 = e2.getGenre().toLowerCase();
            int    result = genre1.compareTo(genre2);
            
            //
            // Same genre, so next then by artist...
            //
            if (result == 0)
              {
                String artist1 = e1.getArtist().toLowerCase();
                String artist2 = e2.getArtist().toLowerCase();
                
                // Strips the four characters of "the " so that "The Band" sorts as "band".
                if (artist1.startsWith("the "))
                  artist1 = artist1.substring(4);

                if (artist2.startsWith("the "))
                  artist2 = artist2.substring(4);
                
                String title1 = e1.getCDTitle().toLowerCase();
                String title2 = e2.getCDTitle().toLowerCase();
                
                if (title1.startsWith("the "))
                  title1 = title1.substring(4);

                if (title2.startsWith("the "))
                  title2 = title2.substring(4);
                
                result = artist1.compareTo(artist2);
                
                //
                // Same artist so we're looking at albums by the same
                // artist. In this case, the trick is to sort albums
                // by release date (if known)...
                //
                if (result == 0)
                  {
                    //
                    // However, we must be careful to not jumble up
                    // our top 40 "Now-XXXX" album collection.
                    // So, if this is a top 40 collection, then
                    // sort by album number...
                    //
                    if (genre1.startsWith("top 40") && 
                        artist1.startsWith(TreeMgr.NO_ARTIST) && 
                        title1.startsWith("now ") &&
                        title2.startsWith("now "))
                      {
                        // If either suffix is not a plain base-10 integer, parsing throws and the
                        // pair falls back to release age instead.
                        try
                          {
                            Integer n1 = Integer.valueOf(title1.substring(4), 10);
                            Integer n2 = Integer.valueOf(title2.substring(4), 10);
                            
                            result = n1.compareTo(n2);
                          }
                        catch (Exception e)
                          {
                            //
                            // Sort by release date...
                            //
                            Short rel1 = new Short(e1.getReleaseAge());
                            Short rel2 = new Short(e2.getReleaseAge());
                            
                            // Release age is used only when both values are positive. Otherwise
                            // the result stays 0 from the artist match, and titles are not
                            // compared.
                            if ((rel1 > 0) && (rel2 > 0))
                              result = rel1.compareTo(rel2);
                          }
                      }
                    //
                    // If the artist is known and the config file
                    // indicates we are to sort by age, then attempt
                    // to sort by release date
                    //
                    else if (!artist1.equals(TreeMgr.NO_ARTIST) && MP3Jukeboxx.bEnableCdTitleReleaseDateSorting)
                      {
                        //
                        // Sort by release date...
                        //
                        Short rel1 = new Short(e1.getReleaseAge());
                        Short rel2 = new Short(e2.getReleaseAge());
                        
                        if ((rel1 > 0) && (rel2 > 0))
                          result = rel1.compareTo(rel2);
                      }
                    else 
                      {
                        //
                        // Otherwise just sort by title
                        //
                        result = title1.compareTo(title2);
                      }
                  }
              }
            
            return result;
          }
        catch (Exception ex)
          {
            MP3Jukeboxx.trace("Could not compare " + o1.getClass().getSimpleName() + " instance with value: " + o1.toString() + 
                  " to " + o2.getClass().getSimpleName() + " instance with value: " + o2.toString());
          }

        // This is reached only after an exception, such as a cast failure or a null genre. The
        // pair then compares as equal.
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
