/*
 * Fills the song player role by copying each song it is asked to play into the MP3Jukeboxx copy
 * destination, rather than playing it, so a queue becomes a folder of files. initialize first
 * normalizes that destination to end with a separator, and play builds every target path from it.
 * Playback controls do nothing, and status, position and length are fixed at 0, so the player
 * always reports itself ready and stopped.
 */
package com.talsarel.jukeanator.player;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.File;

public final class SongCopier extends AbstractSongPlayer implements ISongPlayer {

    /**
     * Reused across play calls and cleared at the start of each one.
     */
    private StringBuffer pathBuilder = new StringBuffer();
    private boolean hasBeenInitialized = false;
    /**
     * Passed to every copyLocalFile call. Nothing in this class ever sets it to true.
     */
    private boolean forceCopy = false;
    /**
     * A static counter shared by all instances. It starts at 1 and advances only in flat mode with
     * the number prefix on, so names run 1_, 2_ and so on across the session.
     */
    private static int SONG_INDEX = 1;

    public SongCopier() {
        super();

        /*
         * Add supported file types
         */
        addSupportedFileExtension(".mp3");
        addSupportedFileExtension(".mp2");
        addSupportedFileExtension(".wav");
        addSupportedFileExtension(".au");
        addSupportedFileExtension(".cda");
        addSupportedFileExtension(".flc");
        addSupportedFileExtension(".flac");
        addSupportedFileExtension(".m4p");
        addSupportedFileExtension(".m4a");
        addSupportedFileExtension(".m4b");
        addSupportedFileExtension(".wma");
        addSupportedFileExtension(".oma");

        addSupportedVideoFileExtension(".avi");
        addSupportedVideoFileExtension(".wmv");
        addSupportedVideoFileExtension(".cdg");
        addSupportedVideoFileExtension(".asf");
        addSupportedVideoFileExtension(".mpg");
        addSupportedVideoFileExtension(".mp4");
        addSupportedVideoFileExtension(".mov");
        addSupportedVideoFileExtension(".zip");

        addSupportedOperatingSystem("Windows");
        addSupportedOperatingSystem("Linux");
        addSupportedOperatingSystem("OS_X");
    }

    @Override
    public void initialize() {
        // Trims the global destination and appends a separator when one is missing, so play can
        // append to it directly. For example, a destination ending in Copies becomes Copies
        // followed by the separator. A null destination is left untouched.
        if (MP3Jukeboxx.songCopierDestination != null) {
            MP3Jukeboxx.songCopierDestination = MP3Jukeboxx.songCopierDestination.trim();

            if (!MP3Jukeboxx.songCopierDestination.endsWith(File.separator)) {
                MP3Jukeboxx.songCopierDestination = MP3Jukeboxx.songCopierDestination + File.separator;
            }
        }

        this.hasBeenInitialized = true;
    }

    @Override
    public boolean hasBeenInitialized() {
        return (this.hasBeenInitialized);
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void cleanUp() {

    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public boolean isReady() {
        // Always ready. Together with the zero status, position and length below, the player
        // always reports a stopped state.
        return (true);
    }

    @Override
    public int getStatusCheckIntervalMillis() {
        // A 100 ms interval; because status is fixed at 0, each poll reports stopped.
        return (100);
    }

    @Override
    public int getPlayerStatus() {
        return (0);
    }

    @Override
    public int getOutputTime() {
        return (0);
    }

    @Override
    public int getSongLength() {
        return (0);
    }

    @Override
    public void play(String absoluteFilePath) { // C:\Songs\Artist\Album\Song.mp3
        try {
            File sourceFile = new File(absoluteFilePath);

            this.pathBuilder.setLength(0);

            // Folder mode mirrors the source folder under the destination: the text after the
            // first colon, up to the last separator, is appended. So
            // C:\Songs\Artist\Album\Song.mp3 adds \Songs\Artist\Album. On a path without a colon,
            // indexOf gives -1, so the folder part starts at index 0.
            if (MP3Jukeboxx.songCopierUseFolders) {
                this.pathBuilder.append(MP3Jukeboxx.songCopierDestination);
                this.pathBuilder.append(
                        absoluteFilePath.substring(absoluteFilePath.indexOf(':') + 1, absoluteFilePath.lastIndexOf(File.separatorChar)));
            } else {
                this.pathBuilder.append(MP3Jukeboxx.songCopierDestination);
            }

            File dir = new File(this.pathBuilder.toString());
            // mkdirs creates any missing parents. Its result is not checked, so a folder that
            // already exists is fine.
            dir.mkdirs();

            if (MP3Jukeboxx.songCopierUseFolders) {
                // copy metadata file
                File metadataFile = new File(dir, ".metadata");

                // .metadata from the source folder is copied only if the target folder has none
                // and the source has one.
                if (!metadataFile.exists()) {
                    File srcMetadataFile = new File(
                            absoluteFilePath.substring(0, absoluteFilePath.lastIndexOf(File.separatorChar)), ".metadata");

                    if (srcMetadataFile.exists()) {
                        MP3Jukeboxx.copyLocalFile(srcMetadataFile.getAbsolutePath(), metadataFile.getAbsolutePath(), this.forceCopy);
                    }
                }
            }

            if (MP3Jukeboxx.songCopierUseFolders) {
                // copy image 
                File imageFile = new File(dir, "cover.jpg");

                // cover.jpg is copied whenever the target folder lacks one.
                if (!imageFile.exists()) {
                    File srcImageFile = new File(absoluteFilePath.substring(0, absoluteFilePath.lastIndexOf(File.separatorChar)),
                            "cover.jpg");
                    MP3Jukeboxx.copyLocalFile(srcImageFile.getAbsolutePath(), imageFile.getAbsolutePath(), this.forceCopy);
                }
            }

            File destinationFile = null;

            // Folder mode keeps the bare file name. Flat mode can add the counter as a prefix; for
            // example, the third prefixed copy of Song.mp3 becomes 3_Song.mp3.
            if (MP3Jukeboxx.songCopierUseFolders) {
                destinationFile = new File(dir, absoluteFilePath.substring(absoluteFilePath.lastIndexOf(File.separatorChar) + 1));
            } else {
                if (MP3Jukeboxx.songCopierUseNumberPrefix) {
                    destinationFile = new File(dir, (SONG_INDEX++) + "_"
                            + absoluteFilePath.substring(absoluteFilePath.lastIndexOf(File.separatorChar) + 1));
                } else {
                    destinationFile = new File(dir, absoluteFilePath.substring(absoluteFilePath.lastIndexOf(File.separatorChar) + 1));
                }

            }

            // An existing target file is never overwritten. In numbered flat mode, though, each
            // call takes a new number, so the same song played twice is copied twice under
            // different prefixes.
            if (!destinationFile.exists()) {
                MP3Jukeboxx.copyLocalFile(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath(), this.forceCopy);
            }
        } catch (Throwable error) {
            // Any failure is printed and swallowed, including the substring error on a path with
            // no separator, so play never throws to its caller.
            error.printStackTrace();
        }
    }

}
