package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.SearchTableModel;
import com.talsarel.jukeanator.model.TreeMgr$CDEntry;
import com.talsarel.jukeanator.model.TreeMgr$PlayListEntry;
import com.talsarel.jukeanator.utils.Exec;
import com.talsarel.jukeanator.utils.HttpCacheMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.JukeANatorWin32;
import com.talsarel.jukeanator.utils.MacAddressFinder;
import com.talsarel.jukeanator.utils.RemoteUtils;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public final class MP3Jukeboxx extends JPanel implements ActionListener,
        WindowListener, MouseListener, ChangeListener {

    /**
     * Forces the MAC address reported by diskid32 to be used as the
     * machine id.
     */
    private static boolean $Ce = false;

    // CD panel layout mode.
    protected int $Qe = 0;

    // CD panels for the default layout.
    private CDPanel $Ve;
    private CDPanel $We;
    private CDPanel $Xe;
    private CDPanel $Ye;
    // CD panels for layout mode 4.
    private CDPanel $5e;
    private CDPanel $6e;

    // Holder and CD panel for layout mode 2.
    protected JPanel $bf;
    protected CDPanel $df;

    private JButton $tg;
    private JButton $ug;
    private JButton $vg;
    private JButton $wg;
    private JButton $xg;
    private JButton $yg;
    private JButton $zg;

    private DefaultListModel $9h;

    // Panel showing the selected CD.
    protected JPanel $ji;

    protected SearchTableModel $ti = null;

    // The CD panel that was most recently selected.
    protected CDPanel $Mi = null;

    // Number of credits currently available.
    public static Integer credits;

    // Set to true if anything was added to the playlist this session.
    private boolean $5j = false;

    public static Boolean bEnableShowCdPanelDialog;

    public static Boolean bUseRemoteDataSource;

    // Location Name
    public static String locationName;

    // Customer Email address
    public static String customerEmail;

    // Customer name
    public static String customerName;

    // Whether or not whole album selection is enabled.
    private static Boolean $Kk;

    // Whether or not decay is enabled.
    private static Boolean $Lk;

    // Decay time in hours.
    private static Integer $Mk;

    // Whether or not update is enabled.
    private static Boolean $Dl;

    public static final String osName;
    public static final String osArch;
    public static final String osVersion;
    public static final String javaVersion;

    public static String dataDir;

    public static String SONGLIST_FILENAME;
    public static String PLAYLIST_FILENAME;

    // Logging file output descriptor.
    public static BufferedWriter out;

    // License type; stays 10 until a control file key matches.
    public static int lt;
    public static String sid;
    // Control file currently being checked.
    private static File $gn;
    private static boolean $hn;
    private static boolean $in;
    private static boolean $jn;
    private static boolean $kn;
    private static boolean $ln;

    public final void resetCDPanels(TreeMgr$PlayListEntry entry) {

        TreeMgr$CDEntry parentCd = entry.getParentCd();
        $ti.fireTableDataChanged();
        if ($Mi != null && $Mi.getCDEntry() != null) {
            if ($Mi.getCDEntry().equals(parentCd)) {
                initCDPanel($Mi,
                        $Mi.getCDEntry(), false);
                $ji.setVisible(false);
                $ji.setVisible(true);
            }
        }
        // Hide and show the panel holding the CD so that it is redrawn.
        switch ($Qe) {
            case 2:
                if ($df.getCDEntry().equals(parentCd)) {
                    $bf.setVisible(false);
                    $bf.setVisible(true);
                }
                break;
            case 3:
                break;
            case 4:
                if ($5e.getCDEntry().equals(parentCd)) {
                    $5e.setVisible(false);
                    $5e.setVisible(true);
                } else if ($6e.getCDEntry().equals(parentCd)) {
                    $6e.setVisible(false);
                    $6e.setVisible(true);
                }
                break;
            default:
                if ($Ve.getCDEntry().equals(parentCd)) {
                    $Ve.setVisible(false);
                    $Ve.setVisible(true);
                } else if ($Xe.getCDEntry().equals(parentCd)) {
                    $Xe.setVisible(false);
                    $Xe.setVisible(true);
                } else if ($Ye.getCDEntry().equals(parentCd)) {
                    $Ye.setVisible(false);
                    $Ye.setVisible(true);
                } else if ($We.getCDEntry().equals(parentCd)) {
                    $We.setVisible(false);
                    $We.setVisible(true);
                }
                break;
        }
    }

    private final void $tg() {

        trace("checkForDecay()", 0);

        boolean bDecay = false;

        if ($Lk) {
            File f = new File(dataDir + SONGLIST_FILENAME);
            if (f.exists()) {
                long startTime = f.lastModified();
                long currentTime = System.currentTimeMillis();
                long diff;
                if (currentTime >= startTime) {
                    diff = (currentTime - startTime);
                } else {
                    diff = Long.MAX_VALUE;
                }
                if (diff >= ($Mk.intValue() * 3600000L)) {
                    bDecay = true;
                }
            }

            if (bDecay == true) {
                // Delete existing playlist.
                f = new File(dataDir + PLAYLIST_FILENAME);
                if (f.exists()) {
                    try {
                        f.delete();
                    } catch (SecurityException e) {
                        logException(e);
                        e.printStackTrace();
                    }
                }
                logInfo("Decay: deleted outstanding playlist file.");
                // Set the credits back to zero.
                credits = IntegerFactory.create(0);
                logInfo("Decay: reset credits to zero.");
            }
        }

        trace("checkForDecay()", 1);

        return;
    }

    final static void $ug() {
        if ($Dl) {
            File f;
            if (System.getProperty("javawebstart.version") != null) {
                return;
            }
            try {
                boolean bFirstLineContentType = false;
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/jackson-annotations-2.6.7.jar",
                        dataDir + "/jre/lib/ext/jackson-annotations-2.6.7.jar",
                        bFirstLineContentType);
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/jackson-core-2.6.7.jar",
                        dataDir + "/jre/lib/ext/jackson-core-2.6.7.jar",
                        bFirstLineContentType);
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/jackson-databind-2.6.7.2.jar",
                        dataDir + "/jre/lib/ext/jackson-databind-2.6.7.2.jar",
                        bFirstLineContentType);
                // download jna and platform 3.5.2
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/jna-3.5.2.jar",
                        dataDir + "/jre/lib/ext/jna-3.5.2.jar",
                        bFirstLineContentType);
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/platform-3.5.2.jar",
                        dataDir + "/jre/lib/ext/platform-3.5.2.jar",
                        bFirstLineContentType);
                // download vlcj 2.4.1
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/vlcj-2.4.1.jar",
                        dataDir + "/jre/lib/ext/vlcj-2.4.1.jar",
                        bFirstLineContentType);
                // delete the old jna 3.4.0, platform 3.4.0 and vlcj 2.3.1 jars if vlcj 2.3.1 exists.
                try {
                    f = new File(dataDir + "jre\\lib\\ext\\vlcj-2.3.1.jar");
                    if (f.exists()) {
                        Exec exec = new Exec();
                        exec.runExec("DEL " + dataDir + "jre\\lib\\ext\\jna-3.4.0.jar");
                        exec = new Exec();
                        exec.runExec("DEL " + dataDir + "jre\\lib\\ext\\platform-3.4.0.jar");
                        exec = new Exec();
                        exec.runExec("DEL " + dataDir + "jre\\lib\\ext\\vlcj-2.3.1.jar");
                    }
                } catch (IOException ioe) {
                    // Ignore failures to delete.
                } catch (InterruptedException ie) {
                    // Ignore failures to delete.
                }
                String customerEmail = MP3Jukeboxx.customerEmail;
                if (customerEmail == null) {
                    customerEmail = "";
                }
                String customerName = MP3Jukeboxx.customerName;
                if (customerName == null) {
                    customerName = "";
                }
                String customerEmailEncoded = URLEncoder
                        .encode(customerEmail, "UTF-8");
                String lt = URLEncoder.encode(Integer
                        .toString(MP3Jukeboxx.lt), "UTF-8");
                String customerNameEncoded = URLEncoder
                        .encode(customerName, "UTF-8");
                String serialNumber = MP3Jukeboxx.sid;
                String serialNumberEncoded = URLEncoder.encode(serialNumber,
                        "UTF-8");
                String locationNameEncoded = URLEncoder
                        .encode(locationName, "UTF-8");
                String buildDateEncoded = URLEncoder.encode("06-27-2019", "UTF-8");
                StringBuffer sb = new StringBuffer(512);
                // command.
                sb.append("getJukeANatorBuildDate");
                // parameter - customerEmail
                sb.append("&customerEmail=");
                sb.append(customerEmailEncoded);
                // parameter - licenseType
                sb.append("&licenseType=");
                sb.append(lt);
                // parameter - serialNumber
                sb.append("&serialNumber=");
                sb.append(serialNumberEncoded);
                // parameter - buildDate
                sb.append("&buildDate=");
                sb.append(buildDateEncoded);
                // parameter - locationName
                sb.append("&locationName=");
                sb.append(locationNameEncoded);
                // parameter - customerName
                sb.append("&customerName=");
                sb.append(customerNameEncoded);

                String newBuildDate = RemoteUtils.sendMessageWithHttp(getLS(), sb.toString());

                if (!newBuildDate.equals("06-27-2019")) {
                    trace("Remote build date: [" + newBuildDate + "].");
                    trace("Local build date:  [" + "06-27-2019" + "].");
                    // Ensure that the updates directory exists, creating it if it
                    // doesn't exist.
                    f = new File(dataDir + "/updates/");
                    if (f.exists() == false) {
                        f.mkdir();
                    }
                    // Ensure that the archive directory exists, creating it if it
                    // doesn't exist.
                    f = new File(dataDir + "/archive/");
                    if (f.exists() == false) {
                        f.mkdir();
                    }
                    // Before writing the update, copy the current jar to the
                    // archive directory.
                    try {
                        String jarFile = dataDir + "MP3Jukeboxx.jar";
                        new File(dataDir + "archive").mkdirs();
                        f = new File(jarFile);
                        if (f.exists()) {
                            copyLocalFile(jarFile, dataDir + "archive"
                                    + File.separator + "MP3Jukeboxx.jar"
                                    + "." + "06-27-2019", true);
                        }
                    } catch (Exception e) {
                        System.err
                                .println("Could not copy backup existing file before downloading update."
                                        + e.getMessage());
                    }
                    bFirstLineContentType = true;
                    HttpCacheMgr.getInstance().downloadFile(
                            "http://updates.example/temp/MP3Jukeboxx.jar",
                            dataDir + "/updates/temp.jar",
                            bFirstLineContentType);
                    sb.setLength(0);
                    sb.append("getJukeANatorBuildSize");
                    // parameter - customerEmail
                    sb.append("&customerEmail=");
                    sb.append(customerEmailEncoded);
                    // parameter - licenseType
                    sb.append("&licenseType=");
                    sb.append(lt);
                    // parameter - serialNumber
                    sb.append("&serialNumber=");
                    sb.append(serialNumberEncoded);
                    // parameter - buildDate
                    sb.append("&buildDate=");
                    sb.append(buildDateEncoded);
                    // parameter - locationName
                    sb.append("&locationName=");
                    sb.append(locationNameEncoded);
                    // parameter - customerName
                    sb.append("&customerName=");
                    sb.append(customerNameEncoded);

                    String remoteBuildSize = RemoteUtils.sendMessageWithHttp(getLS(), sb.toString());
                    String localBuildSize = Long.toString((new File(dataDir + "/updates/temp.jar")).length());

                    trace("Remote build size: [" + remoteBuildSize + "].");
                    trace("Local build size:  [" + localBuildSize + "].");

                    if (remoteBuildSize.equals(localBuildSize)) {
                        try {
                            copyLocalFile(dataDir + "/updates/temp.jar",
                                    dataDir + "/updates/" + "MP3Jukeboxx.jar", true);
                        } catch (Exception e) {
                            System.err.println("Could not copy new jukeanator update file: " + e.getMessage());
                        }
                    } else {
                        trace("Local build size does not match, not performing update...");
                    }
                }
            } catch (Exception e) {
                System.out.println("Unable to get current build date from server, error: " + e.getMessage());
            }
        }
    }

    final static void $vg() {
        lt = 10;
        String motherboardId = null;
        String macAddress = null;
        try {
            motherboardId = $xg();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            macAddress = $wg();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String filename;
            boolean bResult;
            for (int i = 0; i <= 10; i++) {
                if (i == 0) {
                    filename = dataDir + "JukeANator.CTL";
                } else {
                    filename = dataDir + "JukeANator" + Integer.toString(i) + ".CTL";
                }
                $gn = new File(filename);
                bResult = $gn.exists();
                if (bResult == true) {
                    try {
                        if (motherboardId != null && lt == 10) {
                            $vg(motherboardId);
                            if (lt != 10) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Ignore and continue...
                    }
                    try {
                        if (macAddress != null && lt == 10) {
                            $vg(macAddress);
                            if (lt != 10) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Ignore and continue...
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            logException(e);
        } catch (Throwable t) {
            System.out.println(t.getMessage());
            logException(t);
        } finally {
            if (lt == 10 || sid == null) {
                if (macAddress != null) {
                    sid = macAddress;
                } else {
                    sid = motherboardId;
                }
            }
        }

        return;
    }

    private static final String $wg()
            throws IOException, InterruptedException {
        String computerId = null;
        String macAddress = null;
        long crc = 0;
        File f = new File(dataDir + "diskid32.exe");
        if (!f.exists()) {
            // Fall back to the kiosk install location.
            f = new File("C:\\kiosk\\diskid32.exe");
        }
        if (f.exists()) {
            // Verify diskid32.exe is the correct binary.
            final long DISKID32_CRC_VALUE = 4224116446L;
            final long OLD_DISKID32_CRC_VALUE = 396496930L;
            crc = $yg(f);
            if (crc == DISKID32_CRC_VALUE ||
                    crc == OLD_DISKID32_CRC_VALUE) {
                Exec exec = new Exec(f.getAbsolutePath());
                String output = exec.getOutputString();
                int i = 0;
                // Retry up to four times, half a second apart, until
                // diskid32 has printed the computer id.
                while ((output == null || output
                        .indexOf("Computer ID") == -1) && i < 4) {
                    i++;
                    Thread.sleep(500);
                    output = exec.getOutputString();
                    if (output != null && output.indexOf("Computer ID") != -1) {
                        break;
                    }
                }
                if (output != null) {
                    if (output.indexOf("Computer ID") != -1) {
                        computerId = output.substring(output
                                .indexOf("Computer ID") + 36);
                        int x = computerId.indexOf("MAC Address");
                        if (x != -1) {
                            computerId = computerId.substring(0, x).trim();
                        }
                        int macIndex = output.indexOf("MAC Address: ");
                        if (macIndex != -1) {
                            macAddress = output.substring(macIndex + 13);
                            int x2 = macAddress.indexOf("MAC Address: ");
                            if (x2 != -1) {
                                macAddress = macAddress.substring(0, x2).trim();
                            }
                        }
                    }
                }
            }
            // Switch to MAC address if a 0 or 600000000 motherboard id was returned.
            if (computerId != null) {
                if (computerId.trim().equals("0") ||
                        computerId.trim().equals("600000000")) {
                    System.out.println("Invalid motherboard ID detected, using MAC Address instead: " + macAddress);
                    computerId = macAddress;
                }
            }
            if ($Ce) {
                System.out.println("Using MAC Address: " + macAddress);
                computerId = macAddress;
            }
        }

        return computerId;
    }

    /**
     * Obtains the operating system specific id: the computer id from the
     * native helper on Windows x86, the MAC address otherwise.
     *
     * @return the id, or null if none could be read
     */
    private final static String $xg() {

        String osId = null;

        // Print system info:
        System.out.println("os.arch: " + osArch);
        System.out.println("os.name: " + osName);
        System.out.println("os.version: " + osVersion);
        System.out.println("java.version: " + javaVersion);

        // Try each index until the native helper returns a computer id.
        if (osName.startsWith("Windows") && osArch.contains("x86")) {
            for (int i = 0; i <= 20; i++) {
                osId = JukeANatorWin32.getComputerId(Integer.toString(i, 10));
                if (!osId.equals("ERROR")) {
                    break;
                }
            }
        } else {
            osId = MacAddressFinder.getMacAddress();
        }

        return osId;
    }

    /**
     * Reads the serialized key from the current control file and compares it
     * with MD5 hashes of the candidate id in several wrapped forms. On a match
     * the license type and system id are set.
     *
     * @param candidateId system id candidate being tried.
     * @throws IOException            if there is a problem performing IO operation.
     * @throws ClassNotFoundException if the class of the serialized object cannot be found.
     **/
    private final static void $vg(String candidateId)
            throws IOException, ClassNotFoundException {
        byte[] keys = null;
        byte[] key = null;
        // Compile the potential System.id keys.
        byte[] tryKey1 = $ye("&@" + candidateId + "&@");
        byte[] tryKey2 = $ye("__" + candidateId + "__");
        byte[] tryKey3 = $ye("##" + candidateId + "##");
        byte[] tryKey4 = $ye("@#" + candidateId + "@#");
        byte[] tryKey5 = $ye("&&" + candidateId + "&&");
        // Open the serialized byte array file.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream($gn));
        keys = (byte[]) in.readObject();
        in.close();
        int l = -2;
        boolean diffFlag;
        while (l <= 5 && lt == 10) {
            diffFlag = false;
            l++;
            switch (l) {
                case -1:
                    key = tryKey1;
                    break;
                case 0:
                    key = tryKey2;
                    break;
                case 1:
                    key = tryKey3;
                    break;
                case 5:
                    key = tryKey4;
                    break;
                case 6:
                    key = tryKey5;
                    break;
            }
            if (key.length == keys.length) {
                for (int i = 0; i < key.length; i++) {
                    if (key[i] != keys[i]) {
                        diffFlag = true;
                        break;
                    }
                }
            } else {
                diffFlag = true;
            }
            if (!diffFlag) {
                switch (l) {
                    case -1:
                        lt = -1;
                        sid = candidateId;
                        if ($hn) lt = 0;
                        else
                        if ($in) lt = 1;
                        else
                        if ($jn) lt = 5;
                        else
                        if ($kn) lt = 6;
                        else
                        if ($ln) lt = 10;
                        break;
                    case 0:
                        lt = 0;
                        sid = candidateId;
                        if ($in) lt = 1;
                        else
                        if ($jn) lt = 5;
                        else
                        if ($kn) lt = 6;
                        else
                        if ($ln) lt = 10;
                        break;
                    case 1:
                        lt = 1;
                        sid = candidateId;
                        if ($jn) lt = 5;
                        else
                        if ($kn) lt = 6;
                        else
                        if ($ln) lt = 10;
                        break;
                    case 5:
                        lt = 5;
                        sid = candidateId;
                        if ($kn) lt = 6;
                        else
                        if ($ln) lt = 10;
                        break;
                    case 6:
                        lt = 6;
                        sid = candidateId;
                        if ($ln) lt = 10;
                        break;
                }
            }
            if ((lt == 0 || lt == 1)) {
                if (bUseRemoteDataSource == true) {
                    bUseRemoteDataSource = false;
                }
            }
        }
    }

    private static final long $yg(File f) {
        long result = -1;
        CRC32 crc = new CRC32();
        FileInputStream fin = null;
        BufferedInputStream bin = null;
        int fLen = 0;
        if (f.exists()) {
            try {
                fLen = (int) f.length();
                byte[] fileBytes = new byte[fLen];
                fin = new FileInputStream(f);
                bin = new BufferedInputStream(fin);
                bin.read(fileBytes, 0, fLen);
                crc.update(fileBytes);
                result = crc.getValue();
            } catch (IOException ioe) {
                result = -1;
            } finally {
                try {
                    if (fin != null) {
                        fin.close();
                    }
                    if (bin != null) {
                        bin.close();
                    }
                } catch (IOException ioe) {
                    result = -1;
                }
            }
        }
        return result;
    }

    private final void $zg(String ps) {

        if (ps != null && ps.length() > 0) {
            // Keep at most 1280 entries, dropping the oldest.
            if ($9h.size() >= 1280) {
                $9h.removeElementAt(0);
            }
            $9h.addElement(ps);
            $5j = true;
        }

        return;
    }

    private final static byte[] $ye(String src) {
        try {

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(src.getBytes());
            return (md5.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Could not perform encryption, error: " + e.getMessage());
        }
    }


    public boolean isWholeAlbumSelectionEnabled() {
        return $Kk;
    }

    public boolean isShowCdPanelDialogEnabled() {
        return bEnableShowCdPanelDialog;
    }

}
