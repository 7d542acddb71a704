package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;

import java.awt.Component;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//--- Selection listener to intercept changes in the search table selection.
class SearchTableSelectionListener implements ListSelectionListener
{
    final MP3Jukeboxx jukebox;

    SearchTableSelectionListener(MP3Jukeboxx jukeboxx)
    {
        jukebox = jukeboxx;
    }

    /**
     * Runs for every selection change, including ones still adjusting, since getValueIsAdjusting
     * is not checked, so one click may update the panel more than once.
     */
    @Override
    public final void valueChanged(ListSelectionEvent e)
    {
        // Use the maximum selection index as the selected row.
        int selIndx = jukebox.$ui.getSelectionModel().getMaxSelectionIndex();

        if (MP3Jukeboxx.bDebugMode && MP3Jukeboxx.bEnableSingleClickSelection)
            MP3Jukeboxx.trace("bProcessEnter="+MP3Jukeboxx.bProcessEnter+" credits="+MP3Jukeboxx.credits + " search table selection: "+ jukebox.$ui.getSelectionModel().getMaxSelectionIndex());

        // getMaxSelectionIndex gives -1 when nothing is selected; the song lookup is skipped then,
        // but the scroll buttons below are still updated.
        if (selIndx >= 0) // if a valid row is selected...
        {
            // Column 2 of the search model holds the song entry.
            TreeMgr.PlayListEntry selectedSong = (TreeMgr.PlayListEntry) jukebox.$ti.getValueAt(selIndx, 2);
            // An empty song cell selects nothing in the panel.
            if (selectedSong != null)
            {
                TreeMgr.CDEntry cde = selectedSong.getParentCd();
                // Starts true, so that with no panel, or a panel not found in the container, the
                // CD is always selected for the song.
                boolean bNeedToSelectCdForSong = true;
                TreeMgr.CDEntry cdSong = null;

                // Check if there is a CD panel and whether it is
                // currently shown in the panel container.
                if (jukebox.$Mi != null)
                {
                    // Get an array of all the components in the panelContainer.
                    Component panels[] = jukebox.$ji.getComponents();
                    // Loop thru getting all the panels.
                    for (int i=0; i<panels.length; i++)
                    {
                        // Components are compared by identity: the CD panel counts as shown only
                        // when this exact instance is in the container.
                        if (panels[i] == jukebox.$Mi)  // Matches the currently
                        {                                  // selected CD panel.
                            // Once the panel is found, reselection depends only on whether its CD
                            // number matches the song's.
                            bNeedToSelectCdForSong = false;
                            break;
                        }
                    }

                    // Check if the selected song is already part
                    // of the CD displayed in the CD panel.
                    cdSong = jukebox.$Mi.getCDEntry();
                }

                // Check if we need to select the CD for the song.
                if (bNeedToSelectCdForSong  ||     // The CD panel is not currently visible OR
                    cdSong == null ||              // there's not a valid CD set into the CD Panel OR
                    cde.getCDNumber().equals(cdSong.getCDNumber()) == false)  // selected song
                                                                              // is not part of the CD in the panel
                {
                    // The CD is reselected only when needed, which avoids reloading the panel for
                    // a song already on the CD it shows.
                    jukebox.$Le (selectedSong);
                }

                // Assumes that after selectCdForSong the cdPanel field is not null, even when it
                // was null before.
                jukebox.$Mi.setSelectedSong (selectedSong);
            }
        }

        //--- Update the enabled state of the search table scroll buttons
        //--- based on the current table position.
        jukebox.checkSearchScrollButtons();
    }
}
