/*
 * Fills the top-CDs statistics table, one CDEntry per row, with its position, plays, age, plays
 * per day, genre, "number-title" and artist. The row list and the reused text buffer come from
 * BaseJukeboxEntryTableModel. Subclasses can replace individual columns and delegate the rest
 * here.
 */
package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.utils.IntegerFactory;

import java.util.List;

public class TopCdsTableModel extends BaseJukeboxEntryTableModel
{
   private static final long serialVersionUID = 1L;
   public TopCdsTableModel( List list )
   {
      super( list );
   }
   public Object getValueAt( int inRow, int column )
   {
      CDEntry cdEntry = (CDEntry)dataList.get( inRow );
      switch( column )
      {
         case 0:
            // Shows the row index itself, so the first row reads 0.
            return IntegerFactory.create( inRow );
         case 1:
            return IntegerFactory.create( cdEntry.getPaidCnt() );
         case 2:
            return IntegerFactory.create( cdEntry.getAge() );
         case 3:
            int age = cdEntry.getAge();
            int cnt = cdEntry.getPaidCnt();
            // No plays gives 0.0, and an age of 0 counts as one day. For example, 6 plays at age 3
            // gives 2.0.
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
            return cdEntry.getGenre();
         case 5:
            sb.setLength( 0 );
            // Reads "number-title", for example "7-Title", regardless of any selection mode.
            sb.append( cdEntry.getCDNumber() ).append( "-" ).append( cdEntry.getCDTitle() );
            return sb.toString();
         case 6:
            sb.setLength( 0 );
            sb.append( cdEntry.getArtist() );
            return sb.toString();
         default:
            // Returns the whole CDEntry for columns outside 0–6.
            return cdEntry;
      }
   }
}
