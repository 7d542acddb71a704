/*
 * Extracts a song zip into a temp folder and returns the path of the file the given player should
 * open. It first streams each entry out with ZipInputStream, recording the last .mp3 entry and the
 * last other entry. If any step throws, those recorded files are deleted and the archive is
 * extracted instead with the external 7za tool into a subfolder, whose file names are read back
 * from a DIR listing. The result is the .mp3 path for a WinAmpMgr or DetachedVlcMgr player and the
 * other path for any other player. It is null when both attempts fail.
 */
package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.player.DetachedVlcMgr;
import com.talsarel.jukeanator.player.ISongPlayer;
import com.talsarel.jukeanator.player.WinAmpMgr;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static final int BUFFER_SIZE = 4096;

    public static String unzip(String filename, ISongPlayer player) {
        BufferedOutputStream dest = null;
        FileInputStream fis = null;
        ZipInputStream zis = null;
        String tempCdgFile = null;
        String tempMp3File = null;

        // D:\Temp is used when it exists; otherwise the JVM's java.io.tmpdir is used.
        File tempdir = new File("D:\\Temp");
        if (!tempdir.exists()) {
            tempdir = new File(System.getProperty("java.io.tmpdir"));
        }

        try {
            fis = new FileInputStream(filename);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry entry;
            while((entry = zis.getNextEntry()) != null) {
                int count;
                byte data[] = new byte[BUFFER_SIZE];

                // extract file out of archive
                String entryName = entry.getName();
                File entryFile = new File(tempdir, entryName);

                // refuse entries that would be written outside the temp folder
                if (!entryFile.getCanonicalPath().startsWith(tempdir.getCanonicalPath() + File.separator)) {
                    // The exception lands in the catch below, so such an archive falls through to
                    // the 7za extraction.
                    throw new IOException("Zip entry outside of target folder: " + entryName);
                }

                if (entryName.toLowerCase().endsWith(".mp3")) {
                    tempMp3File = entryFile.getAbsolutePath();
                }
                else {
                    // Any entry not ending in .mp3, compared case-insensitively, counts as the
                    // other file; when there are several such entries, the last one wins.
                    tempCdgFile = entryFile.getAbsolutePath();
                }
                
                FileOutputStream fos = new FileOutputStream(entryFile);
                dest = new BufferedOutputStream(fos, BUFFER_SIZE);

                // Reads until ZipInputStream reports -1, which marks the end of the current entry
                // rather than the end of the archive.
                while ((count = zis.read(data, 0, BUFFER_SIZE)) != -1) {
                    dest.write(data, 0, count);
                }

                // empty stream and close it
                dest.flush();
                dest.close();
            }
        }
        catch (Exception ex) {
            // Only the last recorded file of each kind is removed; earlier extracted entries stay
            // on disk.
            if (tempCdgFile != null) {
                try {
                    new File(tempCdgFile).delete();
                }
                catch (SecurityException ex1) {
                    ex1.printStackTrace();
                }
            }
            if (tempMp3File != null) {
                try {
                    new File(tempMp3File).delete();
                }
                catch (SecurityException ex1) {
                    ex1.printStackTrace();
                }
            }

            try {
            // now just as a double check, try and unzip the old way
                String noextFileName = filename.replace(".zip", "");

                // build the folder name from the last path segment, keeping letters and
                // digits and replacing spaces, commas and quotes with '_'
                int end = noextFileName.length();
                int start = 0;
                StringBuffer result = new StringBuffer();
                // The scan runs from the end back to, but not including, index 0 and stops at the
                // first slash; all other characters are dropped. Example: "C:\music\My Song,
                // Live.zip" gives "My_Song__Live".
                for (int i=end-1;i>start;--i) {
                    char c = noextFileName.charAt(i);
                    if (c == '\\' || c == '/') {
                        break;
                    }
                    else if (c == ' ' || c == ',' || c=='\'' || c=='\"') {
                        result.insert(0, '_');
                    }
                    else if (Character.isLetterOrDigit(c)) {
                        result.insert(0, c);
                    }
                }
                noextFileName = result.toString();
                String outFolderName = tempdir.getAbsolutePath() + "\\" + noextFileName;

                // create folder
                String[] cmdArray = new String[4];
                cmdArray[0] = "CMD.EXE";
                cmdArray[1] = "/C";
                cmdArray[2] = "MD";
                cmdArray[3] = "\"" + outFolderName + "\"";
                // The MD process is not waited for; the 7za process is waited for below so the
                // DIR listing shows fully extracted files.
                Runtime.getRuntime().exec(cmdArray);

                // unzip
                cmdArray = new String[5];
                cmdArray[0] = "7za";
                cmdArray[1] = "e";
                cmdArray[2] = "-o" + outFolderName;
                cmdArray[3] = "-y"; // overwrite
                cmdArray[4] = "\"" + filename + "\"";
                // 7za's output is discarded so that a full pipe cannot stall it while it is waited for.
                Process unzipProcess = new ProcessBuilder(cmdArray).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                unzipProcess.waitFor();

                // determine names of extracted files
                Exec exec = new Exec("DIR /B " + "\"" + outFolderName + "\"");
                String files = exec.getOutputString();
                int count = 0;
                // Polls the listing until it contains a '.', retrying at most ten times at 500 ms
                // intervals, so it waits about five seconds in all.
                do {
                    if ((files != null && files.indexOf(".") != -1) || count >= 10) {
                        break;
                    }
                    count++;
                    Thread.sleep(500);
                    files = exec.getOutputString();
                } while (files.indexOf(".") == -1);
                // The base name is the text before the first '.' in the whole listing, so
                // "Song.cdg\r\nSong.mp3" gives "Song", and both paths are built from it.
                int stripPos = files.indexOf(".");
                files = files.substring(0, stripPos);
                tempMp3File = outFolderName + "\\" + files + ".mp3";
                tempCdgFile = outFolderName + "\\" + files + ".cdg";
            }
            catch (Exception ex2) {
                System.out.println("Could not unzip file with 7za: [" + filename + "] mp3Filename: [" + tempMp3File + "] cdgFilename: [" + tempCdgFile + "], error: " + ex2.getMessage());
                // Nulling both paths makes the method return null whatever the player.
                tempMp3File = null;
                tempCdgFile = null;
            }
        }
        finally {
            try {
                // On the normal path dest was already closed after the last entry; this close
                // covers an entry whose copy threw partway.
                if (dest != null) { 
                    dest.flush();
                    dest.close();
                }
                if (zis != null) {
                    zis.close();
                }
                if (fis != null) {
                    fis.close();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        System.out.println("mp3Filename: [" + tempMp3File + "] cdgFilename: [" + tempCdgFile + "].");
        return (player instanceof WinAmpMgr || player instanceof DetachedVlcMgr) ? tempMp3File : tempCdgFile;
    }
}
