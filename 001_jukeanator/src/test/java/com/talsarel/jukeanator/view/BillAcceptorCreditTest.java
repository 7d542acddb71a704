package com.talsarel.jukeanator.view;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.talsarel.jukeanator.TestJukebox;
import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.acceptor.AcceptorMgr;
import com.talsarel.jukeanator.acceptor.MarsMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;

/**
 * Bills through MarsMgr on COM1, a pseudo terminal whose other end is the MARS acceptor stand-in
 * (stubs/mars-acceptor), into the view's credits while the view's timer runs. The program makes
 * the acceptor, the acceptor count and the timer's acceptor reading only on licensed tiers, so on
 * the unregistered jukebox the test makes them itself: it reads the acceptor as the timer does and
 * hands a stacked bill's dollars to $dg.
 */
public class BillAcceptorCreditTest {

  /**
   * Index by getLastBillProcessed to get dollars: an index of 3 gives 5.
   */
  private static final int[] DOLLARS = {0, 1, 2, 5, 10, 20, 50, 100};

  @Test(timeout = 240000)
  public void stackedBillsAreCreditedOnceAndAReturnedBillNot() throws Exception {
    File root = TestLibrary.tempDir("acceptor");
    MP3Jukeboxx jukebox = TestJukebox.start(root);
    File a = new File(root, "A");
    File b = new File(root, "B");
    // socat joins two pseudo terminals and links them as A and B. The jukebox's side is A, the
    // device's side is B.
    Process socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0,link=" + a, "pty,raw,echo=0,link=" + b)
        .redirectErrorStream(true).redirectOutput(new File(root, "socat.log")).start();
    Process device = null;
    MarsMgr acceptor = null;
    try {
      // Polls up to 100 × 100 ms = 10 s for both links to appear.
      for (int i = 0; i < 100 && !(a.exists() && b.exists()); i++) {
        Thread.sleep(100);
      }
      device = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "../stubs/mars-acceptor/MarsAcceptor.java", b.getPath())
          .redirectErrorStream(true).redirectOutput(new File(root, "device.log")).start();
      // This must be set before MarsMgr opens COM1, so that the port list names link A.
      System.setProperty("javax.comm.SerialPorts", a.getPath());
      acceptor = new MarsMgr("COM1", false, 100);
      acceptor.start();

      TestJukebox.field("$Zh").set(jukebox, new JTextField());
      // These fields are set on the event thread, where the view's timer also works.
      SwingUtilities.invokeAndWait(() -> {
        jukebox.$gi = 0;
        MP3Jukeboxx.$ml = IntegerFactory.create(1);
        MP3Jukeboxx.credits = IntegerFactory.create(0);
      });

      insert(device.getOutputStream(), "5", acceptor, jukebox, AcceptorMgr.STACKED);
      insert(device.getOutputStream(), "1", acceptor, jukebox, AcceptorMgr.STACKED);
      // Some timer ticks, past AcceptorIncrementThresholdMillis (1 s).
      Thread.sleep(2000);
      // Two stacked bills, 5 and 1 dollars, come to 6 credits.
      assertEquals(6, MP3Jukeboxx.credits.intValue());

      // $10 bills are off by default: MarsMgr sends return.
      insert(device.getOutputStream(), "10", acceptor, jukebox, AcceptorMgr.RETURNED);
      Thread.sleep(2000);
      assertEquals(6, MP3Jukeboxx.credits.intValue());
    } finally {
      // Each cleanup step is guarded because the setup may have failed before that part existed.
      if (acceptor != null) {
        acceptor.stopThread();
      }
      if (device != null) {
        device.destroy();
      }
      socat.destroy();
    }
  }

  /** Inserts a bill at the device, then reads the acceptor as the view's timer does until the event comes. */
  private static void insert(OutputStream device, String dollars, AcceptorMgr acceptor, MP3Jukeboxx jukebox, int until)
      throws Exception {
    device.write((dollars + "\n").getBytes("US-ASCII"));
    device.flush();
    // There is no bound but the test timeout. Credits are given only on STACKED, and the loop ends
    // at the awaited event.
    for (int event = 0; event != until; ) {
      Thread.sleep(100);
      event = acceptor.getLastEvent();
      if (event == AcceptorMgr.STACKED) {
        int bill = DOLLARS[acceptor.getLastBillProcessed()];
        SwingUtilities.invokeAndWait(() -> jukebox.$dg(bill));
      }
    }
  }
}
