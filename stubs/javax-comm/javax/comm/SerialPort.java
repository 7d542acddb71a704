/*
 * Stand-in for javax.comm (Java Communications API), which no registry serves: only the members
 * acceptor/MarsMgr calls, handing the work to jSerialComm.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import com.fazecast.jSerialComm.SerialPortDataListener;

public class SerialPort extends CommPort {

    private final com.fazecast.jSerialComm.SerialPort port;

    private SerialPortEventListener listener;

    SerialPort(final com.fazecast.jSerialComm.SerialPort port) {
        this.port = port;
    }

    public InputStream getInputStream() throws IOException {
        return port.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return port.getOutputStream();
    }

    /**
     * Advisory in javax.comm; jSerialComm sizes its own buffers, so this does nothing.
     */
    public void setInputBufferSize(final int size) {
    }

    public void close() {
        port.removeDataListener();
        port.closePort();
    }

    /**
     * Values are passed to jSerialComm unchanged (parity and one stop bit have the same numbers in
     * both APIs), as JSerialCommMarsMgr passes the same system properties.
     */
    public void setSerialPortParams(final int baudRate, final int dataBits, final int stopBits, final int parity) throws UnsupportedCommOperationException {
        if (!port.setComPortParameters(baudRate, dataBits, stopBits, parity)) {
            throw new UnsupportedCommOperationException();
        }
    }

    public void addEventListener(final SerialPortEventListener listener) throws TooManyListenersException {
        if (this.listener != null) {
            throw new TooManyListenersException();
        }
        this.listener = listener;
    }

    /**
     * Only data-available events reach the listener; javax.comm also reports line-state and error
     * events, each once its notifyOn method is enabled.
     */
    public void notifyOnDataAvailable(final boolean enable) {
        port.removeDataListener();
        if (enable) {
            port.addDataListener(new SerialPortDataListener() {
                public int getListeningEvents() {
                    return com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
                }

                public void serialEvent(final com.fazecast.jSerialComm.SerialPortEvent event) {
                    if (listener != null) {
                        listener.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.DATA_AVAILABLE));
                    }
                }
            });
        }
    }

}
