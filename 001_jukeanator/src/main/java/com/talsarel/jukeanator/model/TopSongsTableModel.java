/*
 * Fills the top-songs statistics table, one PlayListEntry per row. The columns show position,
 * plays, age, plays per day, genre, "number-title" of the track's CD and a "track-artist-song"
 * label. The row list and the reused text buffer come from BaseJukeboxEntryTableModel.
 */
package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.utils.IntegerFactory;

import java.util.List;

public class TopSongsTableModel extends BaseJukeboxEntryTableModel
{
   private static final long serialVersionUID = 1L;
   public TopSongsTableModel( List list )
   {
      super( list );
   }
   public Object getValueAt( int inRow, int column )
   {
      // Every row must be a PlayListEntry, since the cast runs before any column is chosen.
      PlayListEntry playListEntry = (PlayListEntry)dataList.get( inRow );
      switch( column )
      {
         case 0:
            // Shows the row index itself, so the first row reads 0.
            return IntegerFactory.create( inRow );
         case 1:
            return IntegerFactory.create( playListEntry.getPaidCnt() );
         case 2:
            return IntegerFactory.create( playListEntry.getAge() );
         case 3:
            int age = playListEntry.getAge();
            int cnt = playListEntry.getPaidCnt();
            // No plays gives 0.0, and an age of 0 counts as one day. For example, 10 plays at age
            // 4 gives 2.5.
            double playsPerDay = 0;
            if( cnt > 0 )
            {
               if( age == 0 )
               {
                  playsPerDay = cnt;
               }
               else
               {
                  playsPerDay = (double)cnt / (double)age;
               }
            }
            return playsPerDay;
         case 4:
            return playListEntry.getGenre();
         case 5:
            sb.setLength( 0 );
            // Always includes the CD number, for example "7-Title".
            sb.append( playListEntry.getCDNumber() ).append( "-" ).append( playListEntry.getCDTitle() );
            return sb.toString();
         case 6:
            sb.setLength( 0 );           
            // The shared buffer is cleared above so that text from the previous cell is not
            // carried over.
            sb.append( playListEntry.getTrackNumAsString() ).append( "-" ).append( playListEntry.getArtist() ).append( "-" ).append( playListEntry.getSong() );
            return sb.toString();
         default:
            // Returns the whole entry for columns outside 0–6.
            return playListEntry;
      }
   }
}
