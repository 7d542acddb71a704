package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.AudioCdFormatShifter;

import java.io.IOException;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * CD/DVD auto rip of one disc. AudioCdFormatShifter does the work: it reads the disc in the drive
 * set as CdDvdRomPath, looks it up online, lets the owner check genre, artist, title and tracks in
 * its own dialog and rips the tracks into the library. The constructor returns when that dialog is
 * closed.
 */
public final class CDDVDImporterTesting extends JDialog {

    private AudioCdFormatShifter shifter;

    /**
     * @param frame       Parent frame.
     * @param ripperError Not used: the shifter reports its own errors.
     * @param genres      Not used: the shifter reads the library's genres itself.
     * @param modal       true for a modal dialog.
     */
    public CDDVDImporterTesting(JFrame frame, String ripperError, List genres, boolean modal)
            throws IOException, InterruptedException {
        // This constructor adds nothing to the dialog itself; the shifter's dialog is what the
        // user works in.
        super(frame, "CD Auto Rip", modal);
        shifter = new AudioCdFormatShifter();
        // Returns once the shifter's dialog is closed; IOException and InterruptedException from
        // the rip pass to the caller.
        shifter.formatShiftAudioCd();
    }

    /**
     * Stops a rip still running and hides the shifter's dialog.
     */
    public void cleanUp() {
        // shifter is never null here, since an object exists only after the constructor has set
        // it.
        shifter.stopThread();
    }
}
