/*
 * Reacts to settled genre list selections: unless suppressGenreChange is set it calls
 * onGenreSelected in screen mode 4, then takes the highest selected row, records it and the
 * matching CD number, and passes that CD entry to selectCd.
 */
package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr$CDEntry;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//--- Selection listener to intercept changes in the genre selection.
class MP3Jukeboxx$8 implements ListSelectionListener
{
    final MP3Jukeboxx jukebox;

    MP3Jukeboxx$8(MP3Jukeboxx jukeboxx)
    {
        jukebox = jukeboxx;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e)
    {
        if (! e.getValueIsAdjusting())
        {
            // onGenreSelected runs before selectedGenreIndex is updated below, so it still sees
            // the previous index.
            if (! jukebox.suppressGenreChange && jukebox.screenMode == 4)
            {
                jukebox.onGenreSelected();
            }

            // Use the maximum selection index as the selected row.
            int MaxSelIndx = jukebox.genreList.getMaxSelectionIndex();
            if (MaxSelIndx >= 0)  // If this is a valid index...
            {
                jukebox.selectedGenreIndex = MaxSelIndx;
                // genreEntries must line up row for row with genreList; an empty selection gives
                // -1 and skips this.
                TreeMgr$CDEntry cdE = (TreeMgr$CDEntry) jukebox.genreEntries.get(MaxSelIndx);
                jukebox.selectedCdNumber = cdE.getCDNumberAsInt();
                jukebox.selectCd(cdE);

                if (MP3Jukeboxx.bDebugMode && MP3Jukeboxx.bEnableSingleClickSelection)
                    MP3Jukeboxx.trace("bProcessEnter="+MP3Jukeboxx.bProcessEnter+" credits="+MP3Jukeboxx.credits + " genreList selection: "+ jukebox.genreList.getSelectedValue());
            }
        }
    }
}
