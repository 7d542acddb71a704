/*
 * Stand-in for javax.comm (Java Communications API), which no registry serves: only the members
 * acceptor/MarsMgr calls, handing the work to jSerialComm.
 */
package javax.comm;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class CommPortIdentifier {

    public static final int PORT_SERIAL = 1;

    private final String name;

    private final String path;

    private CommPortIdentifier(final String name, final String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * The device paths in the system property javax.comm.SerialPorts (separated by
     * File.pathSeparator), for ports jSerialComm does not list, such as pseudo terminals, then the
     * serial ports jSerialComm lists. The n-th port of this list is named COMn, the names the
     * jukebox's AcceptorPort setting holds.
     */
    public static Enumeration getPortIdentifiers() {
        final Vector<String> paths = new Vector<String>();
        final String extra = System.getProperty("javax.comm.SerialPorts");
        if (extra != null) {
            for (String path : extra.split(File.pathSeparator)) {
                if (path.length() > 0) {
                    paths.add(path);
                }
            }
        }
        for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts()) {
            paths.add(port.getSystemPortPath());
        }
        final Vector<CommPortIdentifier> ids = new Vector<CommPortIdentifier>();
        for (String path : paths) {
            ids.add(new CommPortIdentifier("COM" + (ids.size() + 1), path));
        }
        return ids.elements();
    }

    /**
     * Every port is serial here; javax.comm also reports parallel ports.
     */
    public int getPortType() {
        return PORT_SERIAL;
    }

    public String getName() {
        return name;
    }

    /**
     * The timeout is not used: jSerialComm opens or fails at once.
     */
    public CommPort open(final String appName, final int timeout) throws PortInUseException {
        final com.fazecast.jSerialComm.SerialPort port = com.fazecast.jSerialComm.SerialPort.getCommPort(path);
        // Any open failure becomes PortInUseException, which in javax.comm means another owner.
        if (!port.openPort()) {
            throw new PortInUseException();
        }
        // Semi-blocking reads with a 100 ms timeout, as JSerialCommMarsMgr uses.
        port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 100, 0);
        return new SerialPort(port);
    }

}
