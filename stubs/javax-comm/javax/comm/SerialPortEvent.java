/*
 * Stand-in for javax.comm (Java Communications API), which no registry serves: only the members
 * acceptor/MarsMgr calls, handing the work to jSerialComm.
 */
package javax.comm;

import java.util.EventObject;

public class SerialPortEvent extends EventObject {

    public static final int DATA_AVAILABLE = 1;

    private final int eventType;

    public SerialPortEvent(final SerialPort source, final int eventType) {
        super(source);
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

}
