/*
 * Stand-in for javax.comm (Java Communications API), which no registry serves: only the members
 * acceptor/MarsMgr calls, handing the work to jSerialComm.
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {

    void serialEvent(SerialPortEvent event);

}
