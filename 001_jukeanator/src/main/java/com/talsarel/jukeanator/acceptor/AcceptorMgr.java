/*
 * Defines the shared core of a bill acceptor controller thread: the state, event, bill and
 * poll-mode codes, the per-denomination accept switches, and the buffers, streams and status
 * fields a subclass shares with its callers. A subclass supplies run, which polls the device. It
 * also supplies decodeMessage and decodeBillValue, which turn each reply into currentState, event,
 * lastEvent, billValue and lastBill, and then call updateBillEnabled to decide whether an escrowed
 * bill may be kept. Callers configure it with setConfiguration, setEnabled and setDebug, read
 * results through synchronized getters (two of which clear what they return), and end the loop
 * with stopThread.
 */
package com.talsarel.jukeanator.acceptor;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class AcceptorMgr extends Thread {

    /**
     * Poll-mode codes stored in pollMode; subclasses add their own codes, which have to avoid 4
     * and 5.
     */
    public static final int POLL_AND_STACK = 4;
    public static final int POLL_AND_RETURN = 5;

    /**
     * Each state code is a distinct single bit, and the event codes below use other bits (0x0010,
     * 0x0040, 0x0080, 0x0100, 0x0800). So no state equals an event, except the zero value shared
     * by NULLSTATE and NONE.
     */
    public static final int NULLSTATE = 0x0000;
    public static final int IDLE = 0x0001;
    public static final int ACCEPTING = 0x0002;
    public static final int ESCROWED = 0x0004;
    public static final int STACKING = 0x0008;
    public static final int RETURNING = 0x0020;
    public static final int JAMMED = 0x0200;
    public static final int FULL = 0x0400;
    public static final int FAILURE = 0x2000;

    public static final int NONE = 0x0000;
    public static final int STACKED = 0x0010;
    public static final int RETURNED = 0x0040;
    public static final int CHEATED = 0x0080;
    public static final int REJECTED = 0x0100;
    public static final int POWERUP = 0x0800;

    /**
     * Bill codes are ordinals, not face values: FIVE is 3 and HUNDRED is 7, so comparisons have to
     * use these constants. UNKNOWN (0) means no bill was reported.
     */
    public static final int UNKNOWN = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int FIVE = 3;
    public static final int TEN = 4;
    public static final int TWENTY = 5;
    public static final int FIFTY = 6;
    public static final int HUNDRED = 7;
    
    /**
     * Set to 0 after a successful write and -1 after a failed one by the subclass writer.
     */
    protected int writeResult = 0;

    /**
     * The last frame handed to the output stream.
     */
    protected byte[] outBuffer = null;
    
    /**
     * Recomputed by updateBillEnabled for each decoded bill value; while escrowed, true leads to a
     * stack command and false to a return command.
     */
    protected boolean billEnabled = true;
    
    /**
     * Master switch: while false, updateBillEnabled leaves billEnabled false for every
     * denomination.
     */
    protected boolean enabled = true;
    
    /**
     * The port streams, assigned by the subclass when it opens a port; they stay null if no port
     * is opened.
     */
    protected InputStream inputStream;
    
    protected OutputStream outputStream;
    
    /**
     * Selects which of the two controller addresses the next command goes to (0 or 1), taken from
     * the latest reply.
     */
    protected int channel;
    
    /**
     * Reply buffer, sized by the subclass to one full reply frame and reused for every reply.
     */
    protected byte[] inBuffer = null;

    protected boolean debug = false;
    
    /**
     * The command the next poll sends; decoding sets it and the poll loop resets it after each
     * write.
     */
    protected int pollMode;
    
    /**
     * Pause between polls, in milliseconds.
     */
    protected int pollInterval;
    
    /**
     * Status code returned by getLastInitReturnCode; the subclass starts it at -99 and sets -7 on
     * a read failure.
     */
    protected int initReturnCode;
    
    /**
     * The latest decoded device state; it keeps its old value when a reply sets none of the state
     * bits.
     */
    protected int currentState = NULLSTATE;
    
    /**
     * The event from the most recent reply, or NONE when that reply reported none.
     */
    protected int event = NULLSTATE;
    
    /**
     * The latest non-NONE event, held until getLastEvent reads and clears it. A later quiet reply
     * does not erase it, but a newer event replaces an unread one.
     */
    protected int lastEvent = NULLSTATE;
    
    /**
     * The bill code decoded from the most recent reply.
     */
    protected int billValue = UNKNOWN;
    
    /**
     * The latest non-UNKNOWN bill code, cleared only by getLastBillProcessed.
     */
    protected int lastBill = UNKNOWN;
                
    /**
     * Set by stopThread and checked by the poll loop between polls.
     */
    protected boolean stopRequested = false;
        
    /**
     * Per-denomination switches read by updateBillEnabled: ONE, TWO and FIVE are accepted by
     * default, and the higher codes are not.
     */
    protected boolean acceptOne = true;
    
    protected boolean acceptTwo = true;
    
    protected boolean acceptFive = true;
    
    protected boolean acceptTen = false;
    
    protected boolean acceptTwenty = false;
    
    protected boolean acceptFifty = false;
    
    protected boolean acceptHundred = false;
            
    protected AcceptorMgr(final String name) {
        super(name);
    }
    
    /**
     * Maps a reply byte to one of the bill codes, or UNKNOWN if none matches.
     */
    protected abstract int decodeBillValue(byte data1);

    /**
     * Parses one complete reply held in buffer and updates the state, event, bill and poll-mode
     * fields.
     */
    protected abstract void decodeMessage(byte[] buffer);

    /**
     * Sets the switch for one bill code; UNKNOWN and any value outside ONE to HUNDRED are ignored.
     * Example: setConfiguration(TEN, true) makes a later escrowed TEN count as enabled, as long as
     * enabled is true.
     */
    public void setConfiguration(final int billType, final boolean accept) {
        switch (billType) {
            case AcceptorMgr.ONE: {
                acceptOne = accept;
                break;
            }
            case AcceptorMgr.TWO: {
                acceptTwo = accept;
                break;
            }
            case AcceptorMgr.FIVE: {
                acceptFive = accept;
                break;
            }
            case AcceptorMgr.TEN: {
                acceptTen = accept;
                break;
            }
            case AcceptorMgr.TWENTY: {
                acceptTwenty = accept;
                break;
            }
            case AcceptorMgr.FIFTY: {
                acceptFifty = accept;
                break;
            }
            case AcceptorMgr.HUNDRED: {
                acceptHundred = accept;
                break;
            }
            default: {
                break;
            }
        }
    }

    public abstract void run();
    
    public synchronized int getCurrentState() {
        return currentState;
    }
    
    /**
     * Read-and-clear: returns the pending event and resets it to NULLSTATE, so a second call with
     * no new event in between returns 0.
     */
    public synchronized int getLastEvent() {
        int temp = lastEvent;
        lastEvent = NULLSTATE;
        return temp;
    }
    
    /**
     * Read-and-clear like getLastEvent: a second call with no new bill in between returns UNKNOWN.
     */
    public synchronized int getLastBillProcessed() {
        int temp = lastBill;
        lastBill = UNKNOWN;
        return temp;
    }
    
    /**
     * Unlike the two getters above, this one does not clear the code it returns.
     */
    public int getLastInitReturnCode() {
        if (debug) {
            System.out.println("ACCEPTORMGR: Last Init Return Code: " + initReturnCode);
        }
        return initReturnCode;
    }
    
    /**
     * Returns true if and only if the bitValue bit of data is set.
     *
     * @param data
     * @param bitValue
     * @return true iff the corresponding bit is set
     */
    protected boolean hasBit(final byte data, final int bitValue) {
        // Only indices 0 to 6 get a mask; 7 or any other index leaves the mask at 0, so the method
        // returns false. Example: data 0x14 with index 2 gives mask 0x04, and 0x14 & 0x04 = 0x04,
        // so the result is true.
        byte bitMask = 0x00;
        switch (bitValue) {
            case 0:
                bitMask = 0x01;
                break;
            case 1:
                bitMask = 0x02;
                break;
            case 2:
                bitMask = 0x04;
                break;
            case 3:
                bitMask = 0x08;
                break;
            case 4:
                bitMask = 0x10;
                break;
            case 5:
                bitMask = 0x20;
                break;
            case 6:
                bitMask = 0x40;
                break;
            default:
                break;
        }
        byte result = (byte) (data & bitMask);
        if (result != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets our debug state.
     * 
     * @param debug true iff we want to print debugging messages to System.out
     *
     */
    public void setDebug(final boolean debug) {
        this.debug = debug;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Only raises the flag; the subclass loop sees it at its next check, so the thread ends after
     * any sleep or write already under way.
     */
    public synchronized void stopThread() {
        stopRequested = true;
    }
    
    /**
     * Byte.parseByte with radix 16 accepts only -80 to 7F, so unsigned values 80 to FF, like
     * malformed text, are reported and yield 0. Example: "1F" gives 31, and "FF" gives 0.
     */
    protected byte parseHexByte(final String x) {
        byte result = 0;
        try {
            result = Byte.parseByte(x, 16);
        } catch (NumberFormatException e) {
            System.out.println("ACCEPTORMGR: Couldn't format byte: " + x + " (hex)");
        }
        return result;
    }

    /**
     * Returns two uppercase hex digits for 0x00 to 0x7F. Java bytes are signed, so 0x80 to 0xFF
     * are negative, match no case and give "xx". Example: (byte) 0x3C gives "3C", and (byte) 0xA0
     * gives "xx".
     */
    protected String toHex(final byte x) {
        String result = null;
        switch (x) {
            case (byte) 0x00:
                result = "00";
                break;
            case (byte) 0x01:
                result = "01";
                break;
            case (byte) 0x02:
                result = "02";
                break;
            case (byte) 0x03:
                result = "03";
                break;
            case (byte) 0x04:
                result = "04";
                break;
            case (byte) 0x05:
                result = "05";
                break;
            case (byte) 0x06:
                result = "06";
                break;
            case (byte) 0x07:
                result = "07";
                break;
            case (byte) 0x08:
                result = "08";
                break;
            case (byte) 0x09:
                result = "09";
                break;
            case (byte) 0x0A:
                result = "0A";
                break;
            case (byte) 0x0B:
                result = "0B";
                break;
            case (byte) 0x0C:
                result = "0C";
                break;
            case (byte) 0x0D:
                result = "0D";
                break;
            case (byte) 0x0E:
                result = "0E";
                break;
            case (byte) 0x0F:
                result = "0F";
                break;
            case (byte) 0x10:
                result = "10";
                break;
            case (byte) 0x11:
                result = "11";
                break;
            case (byte) 0x12:
                result = "12";
                break;
            case (byte) 0x13:
                result = "13";
                break;
            case (byte) 0x14:
                result = "14";
                break;
            case (byte) 0x15:
                result = "15";
                break;
            case (byte) 0x16:
                result = "16";
                break;
            case (byte) 0x17:
                result = "17";
                break;
            case (byte) 0x18:
                result = "18";
                break;
            case (byte) 0x19:
                result = "19";
                break;
            case (byte) 0x1A:
                result = "1A";
                break;
            case (byte) 0x1B:
                result = "1B";
                break;
            case (byte) 0x1C:
                result = "1C";
                break;
            case (byte) 0x1D:
                result = "1D";
                break;
            case (byte) 0x1E:
                result = "1E";
                break;
            case (byte) 0x1F:
                result = "1F";
                break;
            case (byte) 0x20:
                result = "20";
                break;
            case (byte) 0x21:
                result = "21";
                break;
            case (byte) 0x22:
                result = "22";
                break;
            case (byte) 0x23:
                result = "23";
                break;
            case (byte) 0x24:
                result = "24";
                break;
            case (byte) 0x25:
                result = "25";
                break;
            case (byte) 0x26:
                result = "26";
                break;
            case (byte) 0x27:
                result = "27";
                break;
            case (byte) 0x28:
                result = "28";
                break;
            case (byte) 0x29:
                result = "29";
                break;
            case (byte) 0x2A:
                result = "2A";
                break;
            case (byte) 0x2B:
                result = "2B";
                break;
            case (byte) 0x2C:
                result = "2C";
                break;
            case (byte) 0x2D:
                result = "2D";
                break;
            case (byte) 0x2E:
                result = "2E";
                break;
            case (byte) 0x2F:
                result = "2F";
                break;
            case (byte) 0x30:
                result = "30";
                break;
            case (byte) 0x31:
                result = "31";
                break;
            case (byte) 0x32:
                result = "32";
                break;
            case (byte) 0x33:
                result = "33";
                break;
            case (byte) 0x34:
                result = "34";
                break;
            case (byte) 0x35:
                result = "35";
                break;
            case (byte) 0x36:
                result = "36";
                break;
            case (byte) 0x37:
                result = "37";
                break;
            case (byte) 0x38:
                result = "38";
                break;
            case (byte) 0x39:
                result = "39";
                break;
            case (byte) 0x3A:
                result = "3A";
                break;
            case (byte) 0x3B:
                result = "3B";
                break;
            case (byte) 0x3C:
                result = "3C";
                break;
            case (byte) 0x3D:
                result = "3D";
                break;
            case (byte) 0x3E:
                result = "3E";
                break;
            case (byte) 0x3F:
                result = "3F";
                break;
            case (byte) 0x40:
                result = "40";
                break;
            case (byte) 0x41:
                result = "41";
                break;
            case (byte) 0x42:
                result = "42";
                break;
            case (byte) 0x43:
                result = "43";
                break;
            case (byte) 0x44:
                result = "44";
                break;
            case (byte) 0x45:
                result = "45";
                break;
            case (byte) 0x46:
                result = "46";
                break;
            case (byte) 0x47:
                result = "47";
                break;
            case (byte) 0x48:
                result = "48";
                break;
            case (byte) 0x49:
                result = "49";
                break;
            case (byte) 0x4A:
                result = "4A";
                break;
            case (byte) 0x4B:
                result = "4B";
                break;
            case (byte) 0x4C:
                result = "4C";
                break;
            case (byte) 0x4D:
                result = "4D";
                break;
            case (byte) 0x4E:
                result = "4E";
                break;
            case (byte) 0x4F:
                result = "4F";
                break;
            case (byte) 0x50:
                result = "50";
                break;
            case (byte) 0x51:
                result = "51";
                break;
            case (byte) 0x52:
                result = "52";
                break;
            case (byte) 0x53:
                result = "53";
                break;
            case (byte) 0x54:
                result = "54";
                break;
            case (byte) 0x55:
                result = "55";
                break;
            case (byte) 0x56:
                result = "56";
                break;
            case (byte) 0x57:
                result = "57";
                break;
            case (byte) 0x58:
                result = "58";
                break;
            case (byte) 0x59:
                result = "59";
                break;
            case (byte) 0x5A:
                result = "5A";
                break;
            case (byte) 0x5B:
                result = "5B";
                break;
            case (byte) 0x5C:
                result = "5C";
                break;
            case (byte) 0x5D:
                result = "5D";
                break;
            case (byte) 0x5E:
                result = "5E";
                break;
            case (byte) 0x5F:
                result = "5F";
                break;
            case (byte) 0x60:
                result = "60";
                break;
            case (byte) 0x61:
                result = "61";
                break;
            case (byte) 0x62:
                result = "62";
                break;
            case (byte) 0x63:
                result = "63";
                break;
            case (byte) 0x64:
                result = "64";
                break;
            case (byte) 0x65:
                result = "65";
                break;
            case (byte) 0x66:
                result = "66";
                break;
            case (byte) 0x67:
                result = "67";
                break;
            case (byte) 0x68:
                result = "68";
                break;
            case (byte) 0x69:
                result = "69";
                break;
            case (byte) 0x6A:
                result = "6A";
                break;
            case (byte) 0x6B:
                result = "6B";
                break;
            case (byte) 0x6C:
                result = "6C";
                break;
            case (byte) 0x6D:
                result = "6D";
                break;
            case (byte) 0x6E:
                result = "6E";
                break;
            case (byte) 0x6F:
                result = "6F";
                break;
            case (byte) 0x70:
                result = "70";
                break;
            case (byte) 0x71:
                result = "71";
                break;
            case (byte) 0x72:
                result = "72";
                break;
            case (byte) 0x73:
                result = "73";
                break;
            case (byte) 0x74:
                result = "74";
                break;
            case (byte) 0x75:
                result = "75";
                break;
            case (byte) 0x76:
                result = "76";
                break;
            case (byte) 0x77:
                result = "77";
                break;
            case (byte) 0x78:
                result = "78";
                break;
            case (byte) 0x79:
                result = "79";
                break;
            case (byte) 0x7A:
                result = "7A";
                break;
            case (byte) 0x7B:
                result = "7B";
                break;
            case (byte) 0x7C:
                result = "7C";
                break;
            case (byte) 0x7D:
                result = "7D";
                break;
            case (byte) 0x7E:
                result = "7E";
                break;
            case (byte) 0x7F:
                result = "7F";
                break;
            default:
                result = "xx";
                break;
        }
        return result;
    }

    /**
     * Only stores the code; the poll loop reads pollMode on its next pass.
     */
    protected void setPollMode(final int pollDirective) {
        pollMode = pollDirective;
    }

    /**
     * Starts billEnabled at false and sets it true only when the master switch and the switch for
     * this exact bill code are both on; UNKNOWN matches no branch. Example with the defaults: FIVE
     * (3) gives true and TEN (4) gives false.
     */
    protected void updateBillEnabled(final int billValue) {
        billEnabled = false;
        if (enabled) {
            if (acceptOne && billValue == ONE) {
                billEnabled = true;
            } else if (acceptTwo && billValue == TWO) {
                billEnabled = true;
            } else if (acceptFive && billValue == FIVE) {
                billEnabled = true;
            } else if (acceptTen && billValue == TEN) {
                billEnabled = true;
            } else if (acceptTwenty && billValue == TWENTY) {
                billEnabled = true;
            } else if (acceptFifty && billValue == FIFTY) {
                billEnabled = true;
            } else if (acceptHundred && billValue == HUNDRED) {
                billEnabled = true;
            } else {
                billEnabled = false;
            }
        }
    }

}
