package com.talsarel.jukeanator.view;

/**
 * Constants of the development start-up path (MP3Jukeboxx.startFileChooserThread), which lets a
 * developer pick the playlist file. No developer serial is set, so that path never runs.
 */
final class DevelopmentConstants {

    /** Serial number of the development machine: none. */
    static final String TOM_SERIAL_NUMBER = null;

    /** Folder of the jukebox data files, where the playlist file lives. */
    static final String JUKEANATOR_SERVICES_DIR = MP3Jukeboxx.dataDir;

    /**
     * Unlike the others, this is not final. It takes MP3Jukeboxx.PLAYLIST_FILENAME as it stands
     * when this class first loads.
     */
    static String PLAYLIST_FILENAME = MP3Jukeboxx.PLAYLIST_FILENAME;
}
