/*
 * Drives a bill acceptor controller over a serial port found by name, using the jSerialComm
 * library. The constructor picks the port settings, builds the eight fixed command frames and
 * opens the port with this object as its data listener. run then loops: it sleeps pollInterval and
 * writes one frame chosen from enqueueMode, pollMode and channel. Replies come back through
 * serialEvent, which assembles 11-byte frames and hands each to decodeMessage; that method updates
 * the state, event and bill fields and picks the next pollMode. run puts pollMode back after every
 * write, so a stack or return command goes out once per escrow reply.
 */
package com.talsarel.jukeanator.acceptor;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

import java.io.IOException;

/**
 * Mars controller manager. This class executes in
 * its own Thread. It polls the bill acceptor
 * controller over a serial port and records the
 * state, events and bills reported by the acceptor.
 *
 */
public final class JSerialCommMarsMgr extends AcceptorMgr implements SerialPortDataListener {

    /**
     * Poll-mode codes of this class, kept apart from the base codes 4 and 5.
     */
    public static final int ENQUEUE = 9;

    public static final int ENQUEUE0 = 10;

    public static final int ENQUEUE1 = 11;

    public static final int POLL_ONLY0 = 12;

    public static final int POLL_ONLY1 = 13;

    public static final int POLL_ONLY = 14;

    // Messages
    private ControllerMessage enqueue0Message;
    
    /**
     * Frames whose names end in 0 carry address 10 and are used when channel is 0; those ending in
     * 1 carry address 11 and are used for channel 1. All eight are built once in the constructor.
     */
    private ControllerMessage enqueue1Message;
    
    private ControllerMessage pollOnly0Message;
    
    private ControllerMessage pollOnly1Message;

    private ControllerMessage pollAndStack0Message;
    
    private ControllerMessage pollAndStack1Message;
    
    private ControllerMessage pollAndReturn0Message;
    
    private ControllerMessage pollAndReturn1Message;
    
    // If this is set, the poll loop
    // sends enqueue messages instead
    // of poll commands.
    private boolean enqueueMode = false;

    // Number of reply bytes collected so far in inBuffer.
    private int inPos = 0;

    /**
     * Defaults for each new instance; the baudRate, dataBits, stopBits and parity system
     * properties override them per instance. The values go straight to the jSerialComm setters, so
     * stop bits and parity are given in that library's codes.
     */
    public static int BAUD_RATE = 9600;

    public static int DATA_BITS = 7;

    public static int STOP_BITS = 1;

    public static int PARITY = 2;
    
    protected SerialPort serialPort;
    
    /**
     * Opens the first serial port whose descriptive
     * name contains the given port name.
     * 
     * @param port The serial port.
     */
    public JSerialCommMarsMgr(final String port, final boolean debug, final int poll) {
        super("Juke-JSerialCommMarsAcceptorMgr");
        int baudRate = BAUD_RATE;
        int dataBits = DATA_BITS;
        int stopBits = STOP_BITS;
        int parity = PARITY;
        // One try covers all four properties, so the first one that fails to parse stops the rest
        // from being read. With baudRate=19200, dataBits=x and parity=0, the baud rate becomes
        // 19200, while data bits, stop bits and parity keep their defaults.
        try {
            final String iBaudRate = System.getProperty("baudRate");
            if (iBaudRate != null) {
                baudRate = Integer.parseInt(iBaudRate);
            }
            final String iDataBits = System.getProperty("dataBits");
            if (iDataBits != null) {
                dataBits = Integer.parseInt(iDataBits);
            }
            final String iStopBits = System.getProperty("stopBits");
            if (iStopBits != null) {
                stopBits = Integer.parseInt(iStopBits);
            }
            final String iParity = System.getProperty("parity");
            if (iParity != null) {
                parity = Integer.parseInt(iParity);
            }
        } catch (Exception e) {
            System.err.println("Could not customize serial port settings: " + e.getMessage());
        }
        this.debug = debug;
        if (this.debug) {
            System.out.println("MarsMgr: port:     " + port);
            System.out.println("MarsMgr: baudRate: " + baudRate);
            System.out.println("MarsMgr: dataBits: " + dataBits);
            System.out.println("MarsMgr: stopBits: " + stopBits);
            System.out.println("MarsMgr: parity:   " + parity);
            System.out.println("MarsMgr: poll:     " + poll);
        }
        // 11 bytes is one reply frame; serialEvent decodes each time this buffer fills.
        inBuffer = new byte[11];
        // Accepts 1 to 5000 ms; 0, negatives or anything above 5000 fall back to 500 ms.
        if (poll > 0 && poll <= 5000) {
            pollInterval = poll;
        } else {
            System.out.println("MarsMgr: Invalid poll interval.  Using 500ms instead.");
            pollInterval = 500;
        }
        // Because enqueueMode was just set false, the loop starts in POLL_ONLY.
        enqueueMode = false;
        channel = 0; // We always initialize to channel 0
        if (enqueueMode) {
            setPollMode(ENQUEUE);
        } else {
            setPollMode(POLL_ONLY);
        }
        initReturnCode = -99;
        enqueue0Message = new ControllerMessage(this, "10", "1F", "15", "00");
        enqueue1Message = new ControllerMessage(this, "11", "1F", "15", "00");
        pollOnly0Message = new ControllerMessage(this, "10", "1F", "14", "00");
        pollOnly1Message = new ControllerMessage(this, "11", "1F", "14", "00");
        pollAndStack0Message = new ControllerMessage(this, "10", "1F", "3C", "00");
        pollAndStack1Message = new ControllerMessage(this, "11", "1F", "3C", "00");
        pollAndReturn0Message = new ControllerMessage(this, "10", "1F", "5C", "00");
        pollAndReturn1Message = new ControllerMessage(this, "11", "1F", "5C", "00");
        // Takes the first port whose descriptive name contains the port argument. If none matches,
        // serialPort and both streams stay null and no listener is registered.
        final SerialPort[] ports = SerialPort.getCommPorts();
        for (int i = 0; i < ports.length; ++i) {
            final SerialPort thisPort = ports[i];
            final String portName = thisPort.getDescriptivePortName();
            
            if (debug) {
                System.out.println("JSerialCommMarsMgr: iterated port name: [" + portName + "], searching for port: [" + port + "].");
            }
            
            if (portName.contains(port)) {
                
                if (debug) {
                    System.out.println("JSerialCommMarsMgr: found matching port: [" + portName + "].");
                }
                
                serialPort = thisPort;
                serialPort.setBaudRate(baudRate);
                serialPort.setNumDataBits(dataBits);
                serialPort.setNumStopBits(stopBits);
                serialPort.setParity(parity);
                serialPort.openPort();
                // Reads wait at most 100 ms in semi-blocking mode. The constructor then sleeps 2
                // s, so construction blocks at least that long when a port matches.
                serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 100, 0);
                inputStream = serialPort.getInputStream(); 
                outputStream = serialPort.getOutputStream();
                // Registers this object, so jSerialComm calls serialEvent for the data-available
                // events that getListeningEvents asks for.
                serialPort.addDataListener(this);
                try {
                    sleep(2000);
                } catch (Exception e) {
                }
                break;
            }
        }
    }
       

    /**
     * Writes the whole 8-byte frame and returns 0. On IOException it logs the frame and the stack
     * trace and returns -1, which run reports.
     */
    private final int writeMessage(final ControllerMessage msg) {
        writeResult = 0;
        outBuffer = msg.getBytes();
        try {
            outputStream.write(outBuffer);
            if (debug) {
                System.out.print("SENT:     ");
                System.out.print(" " + toHex(msg.getByte(0)));
                System.out.print(" " + toHex(msg.getByte(1)));
                System.out.print(" " + toHex(msg.getByte(2)));
                System.out.print(" " + toHex(msg.getByte(3)));
                System.out.print(" " + toHex(msg.getByte(4)));
                System.out.print(" " + toHex(msg.getByte(5)));
                System.out.print(" " + toHex(msg.getByte(6)));
                System.out.println(" " + toHex(msg.getByte(7)));
            }
        } catch (IOException ioe) {
            final String data = new String(outBuffer);
            System.out.println("MarsMgr: Couldn't write to port!!!");
            System.out.println("MarsMgr: Data: " + data);
            System.out.println("MarsMgr:  ");
            ioe.printStackTrace();
            writeResult = -1;
        }
        return writeResult;
    }
    

    /**
     * Drains all available bytes into the buffer, keeping a partial reply until its remaining
     * bytes arrive and decoding each complete reply as soon as it is filled.
     */
    public final void serialEvent(final SerialPortEvent event) {
        switch (event.getEventType()) {
            case SerialPort.LISTENING_EVENT_DATA_AVAILABLE:
                try {
                    // inPos is a field, so a reply split across several events resumes where the
                    // last one stopped. A 02 byte inside a frame is stored as data, because a
                    // frame start is only sought at position 0.
                    while(inputStream.available() > 0) {
                        final int b = inputStream.read();
                        if (b < 0) {
                            break;
                        }
                        // Only frames starting with STX 02 are decoded; bytes before an STX
                        // are dropped silently.
                        if (inPos == 0 && b != 0x02) {
                            continue;
                        }
                        inBuffer[inPos++] = (byte) b;
                        if (inPos == inBuffer.length) {
                            // inPos is reset before decoding, and decoding finishes before the
                            // next byte is read, so the next frame overwrites inBuffer only after
                            // the current one has been decoded.
                            inPos = 0;
                            decodeMessage(inBuffer);
                        }
                    }
                } catch (IOException ioe) {
                    System.out.println("MarsMgr: Could not read from the port!!!");
                    System.out.println("MarsMgr:  ");
                    ioe.printStackTrace();
                    // A read failure is recorded as -7 for getLastInitReturnCode; inPos keeps any
                    // partial frame position.
                    initReturnCode = -7;
                }
                break;
        }
    }

    
    @Override
    public final void decodeMessage(final byte[] message) {
        // Bit 0 of byte 2 picks the channel for the next command: set gives 0 (address 10) and
        // clear gives 1 (address 11). The state bits below are tested in a fixed order and only
        // the first set one counts. For example, byte 3 = 0x05 has bits 0 and 2 set and yields
        // IDLE. When no state bit is set, currentState keeps its previous value.
        if (hasBit(message[2], 0)) {
            channel = 0;
        } else {
            channel = 1;
        }
        // Check the currentState
        if (hasBit(message[3], 0)) {
            currentState = IDLE;
        } else if (hasBit(message[3], 1)) {
            currentState = ACCEPTING;
        } else if (hasBit(message[3], 2)) {
            currentState = ESCROWED;
        } else if (hasBit(message[3], 3)) {
            currentState = STACKING;
        } else if (hasBit(message[3], 5)) {
            currentState = RETURNING;
        } else if (hasBit(message[4], 2)) {
            currentState = JAMMED;
        } else if (hasBit(message[4], 3)) {
            currentState = FULL;
        } else if (hasBit(message[5], 2)) {
            currentState = FAILURE;
        }
        // The bill code is read from byte 5 of every reply. A non-UNKNOWN code is stored again
        // each time it is reported, even after getLastBillProcessed has cleared it.
        billValue = decodeBillValue(message[5]);
        updateBillEnabled(billValue);
        if (billValue != UNKNOWN) {
            lastBill = billValue;
        }
        // Update the event state
        if (hasBit(message[3], 4)) {
            event = STACKED;
        } else if (hasBit(message[3], 6)) {
            event = RETURNED;
        } else if (hasBit(message[4], 0)) {
            event = CHEATED;
        } else if (hasBit(message[4], 1)) {
            event = REJECTED;
        } else if (hasBit(message[5], 0)) {
            event = POWERUP;
        } else {
            event = NONE;
        }
        // Events use the same first-set-bit order; a reply with no event bit leaves lastEvent
        // untouched.
        if (event != NONE) {
            lastEvent = event;
        }
        
        if (debug) {
            System.out.print("RECEIVED: ");
            System.out.print(" " + toHex(message[0]));
            System.out.print(" " + toHex(message[1]));
            System.out.print(" " + toHex(message[2]));
            System.out.print(" " + toHex(message[3]));
            System.out.print(" " + toHex(message[4]));
            System.out.print(" " + toHex(message[5]));
            System.out.print(" " + toHex(message[6]));
            System.out.print(" " + toHex(message[7]));
            System.out.print(" " + toHex(message[8]));
            System.out.print(" " + toHex(message[9]));
            System.out.println(" " + toHex(message[10]));
            System.out.println("");
        }
        // Determine whether we go to poll and stack or poll only
        if (currentState == ESCROWED) {
            if (billEnabled) {
                // Stack the bill
                setPollMode(POLL_AND_STACK);
            } else {
                // Return the bill
                setPollMode(POLL_AND_RETURN);
            }
        } else if (enqueueMode) {
            // Enqueue
            setPollMode(ENQUEUE);
        } else {
            // Poll only
            setPollMode(POLL_ONLY);
        }
    }

    
    /**
     * Bits 5, 4 and 3 form a 3-bit code whose value equals the returned constant, that is (data >>
     * 3) & 7. Example: 0x18 has bits 4 and 3 set, giving code 011 = 3 = FIVE; with none of the
     * three bits set the result is UNKNOWN.
     */
    @Override
    protected int decodeBillValue(final byte data) {
        int result = UNKNOWN;
        boolean bit3 = false;
        boolean bit4 = false;
        boolean bit5 = false;
        if (hasBit(data, 3)) {
            bit3 = true;
        }
        if (hasBit(data, 4)) {
            bit4 = true;
        }
        if (hasBit(data, 5)) {
            bit5 = true;
        }
        if (bit5) {
            if (!bit4) {
                if (bit3) {
                    result = TWENTY;
                } else {
                    result = TEN;
                }
            } else if (bit3) {
                result = HUNDRED;
            } else {
                result = FIFTY;
            }
        } else {
            // Bit 5 is not set
            if (bit4) {
                if (bit3) {
                    result = FIVE;
                } else {
                    result = TWO;
                }
            } else {
                // Both bits 4 and 5 are not set.
                if (bit3) {
                    result = ONE;
                }
            }
        }
        return result;
    }

    
    /**
     * The JSerialCommMarsMgr's poll loop. This is a long running
     * method which is intended to run in its own Thread.
     *
     */
    @Override
    public final void run() {
        int rc = 0;
        // Each pass sleeps first, so the first command goes out pollInterval ms after start. An
        // interrupt is only logged and the loop goes on, so stopThread ends it.
        while (!stopRequested) {
            try {
                // Go to sleep
                sleep(pollInterval);
            } catch (InterruptedException ie) {
                System.out.println("MarsMgr: Poller: Could not go to sleep!!!");
                System.out.println("MarsMgr:  ");
                ie.printStackTrace();
            }
            // enqueueMode takes precedence over pollMode. Otherwise, any pollMode other than
            // POLL_ONLY and POLL_AND_STACK sends the return frame.
            if (enqueueMode) {
                if (channel == 0) {
                    rc = writeMessage(enqueue0Message);
                } else {
                    rc = writeMessage(enqueue1Message);
                }
            } else if (pollMode == POLL_ONLY) {
                if (channel == 0) {
                    rc = writeMessage(pollOnly0Message);
                } else {
                    rc = writeMessage(pollOnly1Message);
                }
            } else if (pollMode == POLL_AND_STACK) {
                if (channel == 0) {
                    rc = writeMessage(pollAndStack0Message);
                } else {
                    rc = writeMessage(pollAndStack1Message);
                }
            } else {
                if (channel == 0) {
                    rc = writeMessage(pollAndReturn0Message);
                } else {
                    rc = writeMessage(pollAndReturn1Message);
                }
            }
            // Resetting after each write sends a stack or return command only once; a later
            // escrowed reply asks for it again. Example: a reply decoded as ESCROWED with
            // billEnabled sets POLL_AND_STACK, the next pass sends pollAndStack0Message on channel
            // 0, and this step then resets the mode to POLL_ONLY.
            if (enqueueMode) {
                setPollMode(ENQUEUE);
            } else {
                setPollMode(POLL_ONLY);
            }
            if (rc != 0) {
                System.out.println("MarsMgr: Unsuccessful write: RC=" + rc);
            }
        }
        // Runs once the loop ends; any exception while closing the port is ignored.
        try {
            serialPort.closePort();
        } catch (Exception e) {
        }
    }

    public final static boolean isAvailable() {
        return true;
    }

    /**
     * Limits callbacks to data-available events, the only type serialEvent handles.
     */
    @Override
    public int getListeningEvents() {
        return SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
    }

}
