package com.talsarel.jukeanator.acceptor;

import static org.junit.Assert.assertEquals;

import java.util.HexFormat;

import org.junit.Test;

/**
 * The default bill acceptor manager (javax.comm) fed replies as the acceptor sends them; the
 * frame layout is described in JSerialCommMarsMgrTest. No serial port is opened.
 */
public class MarsMgrTest {

  private static final HexFormat HEX = HexFormat.ofDelimiter(" ").withUpperCase();

  @Test(timeout = 30000)
  public void escrowedBillIsStackedOrReturnedAndCreditedOnce() {
    MarsMgr acceptor = new MarsMgr("no-such-port", false, 1);

    // A $5 in escrow is stacked; a $10, off by default, is returned.
    acceptor.decodeMessage(HEX.parseHex("02 0B 21 04 00 20 00 00 00 03 0E"));
    // From address 21, byte 3 is 20 (code 4, $10). That bill is off by default, so the mode turns
    // to return.
    assertEquals(AcceptorMgr.POLL_AND_RETURN, acceptor.pollMode);
    acceptor.decodeMessage(HEX.parseHex("02 0B 20 04 00 18 00 00 00 03 37"));
    assertEquals(AcceptorMgr.ESCROWED, acceptor.getCurrentState());
    // Here the decode itself sets the stack mode, with no poll in between.
    assertEquals(AcceptorMgr.POLL_AND_STACK, acceptor.pollMode);

    // Stacked: the event and the bill are read once.
    acceptor.decodeMessage(HEX.parseHex("02 0B 21 11 00 18 00 00 00 03 23"));
    // The stacked reply sets the mode back to poll only.
    assertEquals(MarsMgr.POLL_ONLY, acceptor.pollMode);
    assertEquals(AcceptorMgr.STACKED, acceptor.getLastEvent());
    assertEquals(AcceptorMgr.FIVE, acceptor.getLastBillProcessed());
    // Each getter clears on read, so a second read finds nothing to credit.
    assertEquals(AcceptorMgr.NONE, acceptor.getLastEvent());
    assertEquals(AcceptorMgr.UNKNOWN, acceptor.getLastBillProcessed());
  }
}
