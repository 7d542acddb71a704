package com.talsarel.jukeanator.acceptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HexFormat;

import org.junit.Test;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortEvent;

/**
 * The "mars2" bill acceptor manager fed 11-byte replies as the acceptor sends them:
 * 02 0B, address 20/21, three status bytes, 00 00 00, 03, XOR checksum. Status byte 1: bit 0 idle,
 * 1 accepting, 2 escrowed, 4 stacked; byte 2: bit 1 rejected; byte 3: bits 3-5 the denomination
 * code (1 = $1, 2 = $2, 3 = $5, 4 = $10, 5 = $20, 6 = $50, 7 = $100). No serial port is opened.
 */
public class JSerialCommMarsMgrTest {

  private static final HexFormat HEX = HexFormat.ofDelimiter(" ").withUpperCase();

  @Test(timeout = 30000)
  public void escrowedBillIsStackedOnTheNextPollAndCreditedOnce() {
    // Reply checksums XOR bytes 1 to 8, leaving out STX and ETX: 0B ^ 20 ^ 04 ^ 18 = 37 for the
    // escrowed $5 below.
    final JSerialCommMarsMgr acceptor = new JSerialCommMarsMgr("no-such-port", false, 1);

    // Accepting hides the screen saver.
    acceptor.decodeMessage(HEX.parseHex("02 0B 21 02 00 00 00 00 00 03 28"));
    assertEquals(AcceptorMgr.ACCEPTING, acceptor.getCurrentState());

    // A $5 in escrow from address 20: the next poll goes to address 11 and stacks it.
    acceptor.decodeMessage(HEX.parseHex("02 0B 20 04 00 18 00 00 00 03 37"));
    // Byte 3 is 18, that is 3 << 3: code 3, a $5, which is on by default.
    assertEquals(AcceptorMgr.ESCROWED, acceptor.getCurrentState());
    // Stopping the thread inside the first write makes run() return after exactly one frame, which
    // the next assertion reads back.
    acceptor.outputStream = new ByteArrayOutputStream() {
      @Override
      public synchronized void write(byte[] b, int off, int len) {
        super.write(b, off, len);
        // One poll only.
        acceptor.stopThread();
      }
    };
    acceptor.run();
    assertArrayEquals(HEX.parseHex("02 08 11 1F 3C 00 03 3A"), ((ByteArrayOutputStream)acceptor.outputStream).toByteArray());
    // After the stack command is sent, the mode drops back to poll only, so the bill is not
    // stacked twice.
    assertEquals(JSerialCommMarsMgr.POLL_ONLY, acceptor.pollMode);

    // Stacked: the jukebox reads the event and the bill once, and credits $5.
    acceptor.decodeMessage(HEX.parseHex("02 0B 21 11 00 18 00 00 00 03 23"));
    assertEquals(AcceptorMgr.IDLE, acceptor.getCurrentState());
    assertEquals(AcceptorMgr.STACKED, acceptor.getLastEvent());
    assertEquals(AcceptorMgr.FIVE, acceptor.getLastBillProcessed());
    // Both getters clear what they return. A second read gives NONE and UNKNOWN, so one stacked
    // bill is credited once.
    assertEquals(AcceptorMgr.NONE, acceptor.getLastEvent());
    assertEquals(AcceptorMgr.UNKNOWN, acceptor.getLastBillProcessed());
  }

  @Test(timeout = 30000)
  public void aReplyArrivingInTwoPiecesIsDecodedWhole() {
    JSerialCommMarsMgr acceptor = new JSerialCommMarsMgr("no-such-port", false, 1);
    // A SerialPort object is needed to build the event; getCommPort does not open it.
    SerialPortEvent dataAvailable = new SerialPortEvent(SerialPort.getCommPort("/dev/null"), SerialPort.LISTENING_EVENT_DATA_AVAILABLE);
    // A stacked $5, read as it comes off the port: five bytes first, the other six later.
    acceptor.inputStream = new ByteArrayInputStream(HEX.parseHex("02 0B 21 11 00"));
    acceptor.serialEvent(dataAvailable);
    // The first five bytes make no frame, so the manager has to keep them until the rest arrives
    // in the next event.
    acceptor.inputStream = new ByteArrayInputStream(HEX.parseHex("18 00 00 00 03 23"));
    acceptor.serialEvent(dataAvailable);
    assertEquals(AcceptorMgr.STACKED, acceptor.getLastEvent());
    assertEquals(AcceptorMgr.FIVE, acceptor.getLastBillProcessed());
  }

  @Test(timeout = 30000)
  public void escrowedBillNotAcceptedIsReturned() {
    JSerialCommMarsMgr acceptor = new JSerialCommMarsMgr("no-such-port", false, 1);
    // Byte 3 is 20, code 4 ($10). The checksum is 0B ^ 20 ^ 04 ^ 20 = 0F.
    byte[] escrowedTen = HEX.parseHex("02 0B 20 04 00 20 00 00 00 03 0F");

    // $10 and up are off until the settings switch them on.
    acceptor.decodeMessage(escrowedTen);
    assertEquals(AcceptorMgr.POLL_AND_RETURN, acceptor.pollMode);
    // The same escrowed bill is stacked once its denomination is switched on.
    acceptor.setConfiguration(AcceptorMgr.TEN, true);
    acceptor.decodeMessage(escrowedTen);
    assertEquals(AcceptorMgr.POLL_AND_STACK, acceptor.pollMode);

    // While the jukebox hibernates the acceptor is disabled: every bill goes back.
    acceptor.setEnabled(false);
    // Disabling wins over the configuration: the switched-on $10 still goes back.
    acceptor.decodeMessage(escrowedTen);
    assertEquals(AcceptorMgr.POLL_AND_RETURN, acceptor.pollMode);
  }

  @Test(timeout = 30000)
  public void fiftyDollarBillSwitchedOnIsStackedAndCredited() {
    // The settings can switch on $50 and $100 and the jukebox pays them for codes 6 and 7.
    JSerialCommMarsMgr acceptor = new JSerialCommMarsMgr("no-such-port", false, 1);
    acceptor.setConfiguration(AcceptorMgr.FIFTY, true);
    // Byte 3 is 30, that is 6 << 3: code 6, a $50.
    acceptor.decodeMessage(HEX.parseHex("02 0B 20 04 00 30 00 00 00 03 1F"));
    assertEquals(AcceptorMgr.POLL_AND_STACK, acceptor.pollMode);
    acceptor.decodeMessage(HEX.parseHex("02 0B 21 11 00 30 00 00 00 03 0B"));
    assertEquals(AcceptorMgr.STACKED, acceptor.getLastEvent());
    assertEquals(AcceptorMgr.FIFTY, acceptor.getLastBillProcessed());
  }

  @Test(timeout = 30000)
  public void rejectedBillIsReportedWithoutABill() {
    JSerialCommMarsMgr acceptor = new JSerialCommMarsMgr("no-such-port", false, 1);
    // Byte 1 is 01 (idle) and byte 2 is 02 (bit 1, rejected). Byte 3 is 00, so no bill is recorded
    // and nothing is stacked or returned.
    acceptor.decodeMessage(HEX.parseHex("02 0B 21 01 02 00 00 00 00 03 29"));
    assertEquals(AcceptorMgr.IDLE, acceptor.getCurrentState());
    assertEquals(AcceptorMgr.REJECTED, acceptor.getLastEvent());
    assertEquals(AcceptorMgr.UNKNOWN, acceptor.getLastBillProcessed());
    assertEquals(JSerialCommMarsMgr.POLL_ONLY, acceptor.pollMode);
  }
}
