package com.talsarel.jukeanator.view;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the CD/DVD drives among the file system roots.
 */
public final class DriveFinder {

    /**
     * @return The roots that TreeMgr.isCDROMDrive takes for a CD or DVD drive. Where no root is
     *         one (the system gives no drive types: on Linux the only root is "/"), the folder set
     *         as CdDvdRomPath when isCDROMDrive takes it.
     */
    public File[] getCdRomDvdDrives() {
        List drives = new ArrayList();
        File[] roots = File.listRoots();
        for (int i = 0; i < roots.length; i++) {
            if (MP3Jukeboxx.mp3Jukeboxx.getTreeMgr().isCDROMDrive(roots[i])) {
                drives.add(roots[i]);
            }
        }
        // CdDvdRomPath is only a fallback: it is tried only when no root was taken for a drive,
        // and an empty setting is skipped.
        File setDrive = new File(MP3Jukeboxx.cdDvdRomPath);
        if (drives.isEmpty() && !"".equals(MP3Jukeboxx.cdDvdRomPath)
                && MP3Jukeboxx.mp3Jukeboxx.getTreeMgr().isCDROMDrive(setDrive)) {
            drives.add(setDrive);
        }
        // An empty array, never null, when no drive is found.
        return (File[]) drives.toArray(new File[drives.size()]);
    }
}
