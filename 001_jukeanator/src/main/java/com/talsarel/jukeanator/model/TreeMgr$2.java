package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.File;
import java.util.ArrayList;

/**
 * Background purge. It deletes the local MP3 of every downloaded song whose paid count is below
 * the purge threshold, then marks the song as not downloaded.
 */
class TreeMgr$2 extends Thread 
  {
    final TreeMgr treeMgr;

          TreeMgr$2(TreeMgr treemgr)
            {
              super();
          
              treeMgr = treemgr;
            }

    public void run() 
      {
        Object obj = null; 
        
        try 
          {
            for (TreeMgr$CDEntry cd : (ArrayList<TreeMgr$CDEntry>) treeMgr.cdList)
              {
                TreeMgr$PlayListEntry[] playListEntries = cd.getSongs();
                
                for (int i = 0 ; i < playListEntries.length ; i ++)
                  {
                    TreeMgr$PlayListEntry playListEntry = playListEntries[i];
                    
                    if (playListEntry.isDownloaded() == true) 
                      {
                        int paidCnt = playListEntry.getPaidCnt();
                        
                        // A song paid for exactly the threshold number of times is kept. Only
                        // counts strictly below it are purged.
                        if (paidCnt < TreeMgr.purgeLocalContentThreshold)
                          {
                            final String file = playListEntry.getLocalMp3Path();
                    
                            MP3Jukeboxx.trace("Deleting song with low paid cnt threshold [" + paidCnt + "]: " + file);
                        
                            new File(file).delete();
                        
                            // The entry is marked not downloaded whether or not the file delete
                            // succeeded, because the delete's boolean result is ignored.
                            playListEntry.setDownloaded(false);
                          }
                      }
                  }
              }
          }
        catch(Exception e) 
          {
            // obj is never assigned, so this message always ends in "null". Only the logged
            // exception identifies the failing entry.
            MP3Jukeboxx.trace("Could not purge: " + obj);
            MP3Jukeboxx.logException(e);
          }
      }
  }
