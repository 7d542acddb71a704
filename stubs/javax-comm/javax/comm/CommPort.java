/*
 * Stand-in for javax.comm (Java Communications API), which no registry serves: only the members
 * acceptor/MarsMgr calls, handing the work to jSerialComm.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort {

    public abstract InputStream getInputStream() throws IOException;

    public abstract OutputStream getOutputStream() throws IOException;

    public abstract void setInputBufferSize(int size);

    public abstract void close();

}
