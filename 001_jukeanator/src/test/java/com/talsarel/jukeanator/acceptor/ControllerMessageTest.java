package com.talsarel.jukeanator.acceptor;

import static org.junit.Assert.assertArrayEquals;

import java.util.HexFormat;

import org.junit.Test;

/**
 * The 8-byte frames the poller sends to the MARS bill acceptor: STX 02, length 08, address
 * 10/11, 1F (denominations 1-5 enabled), command, 00, ETX 03, then the XOR of bytes 1 to 5.
 */
public class ControllerMessageTest {

  /**
   * Parses the space-separated hex pairs written below.
   */
  private static final HexFormat HEX = HexFormat.ofDelimiter(" ").withUpperCase();

  @Test(timeout = 30000)
  public void framesCarryAddressCommandAndXorChecksum() {
    // No port of that name: nothing is opened.
    AcceptorMgr acceptor = new JSerialCommMarsMgr("no-such-port", false, 500);
    // Poll only, stack the escrowed bill, return it.
    assertArrayEquals(HEX.parseHex("02 08 10 1F 14 00 03 13"), new ControllerMessage(acceptor, "10", "1F", "14", "00").getBytes());
    // Checksum worked out: 08 ^ 11 ^ 1F ^ 3C ^ 00 = 3A. For the frame below, 08 ^ 10 ^ 1F ^ 5C ^
    // 00 = 5B.
    assertArrayEquals(HEX.parseHex("02 08 11 1F 3C 00 03 3A"), new ControllerMessage(acceptor, "11", "1F", "3C", "00").getBytes());
    assertArrayEquals(HEX.parseHex("02 08 10 1F 5C 00 03 5B"), new ControllerMessage(acceptor, "10", "1F", "5C", "00").getBytes());
  }
}
