/*
 * Stand-in for javax.comm (Java Communications API), which no registry serves: only the members
 * acceptor/MarsMgr calls, handing the work to jSerialComm.
 */
package javax.comm;

public class PortInUseException extends Exception {

}
