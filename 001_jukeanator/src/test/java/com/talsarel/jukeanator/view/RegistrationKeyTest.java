package com.talsarel.jukeanator.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.talsarel.jukeanator.TestJukebox;
import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.TestStandIn;

/**
 * "Enter Key" on the registration reminder with an e-mail and a passcode, against the licence server's stand-in,
 * which refuses: the code shows its refusal, the program stays unregistered (lt 10, also for the next start's
 * check) and no .CTL file holds a key.
 */
public class RegistrationKeyTest {

  @Test(timeout = 180000)
  public void aKeyTheServerRefusesLeavesTheProgramUnregistered() throws Exception {
    File root = TestLibrary.tempDir("key");
    File data = new File(root, "data");
    data.mkdirs();
    try (TestStandIn server = TestStandIn.start("VendorServer port ", "../stubs/vendor-server/VendorServer.java",
        root.getAbsolutePath()).proxy()) {
      TestJukebox.launch(data);
      TestJukebox.click("Enter Key", 60000);
      answer("already purchased", null, "Yes");
      answer("already received", null, "No");
      answer("customer email", "someone@mail.example", "OK");
      answer("passcode", "any passcode", "OK");
      answer("name this location", "Test Bar", "OK");
      answer("Could not provision license key from license server, error: Server returned HTTP response code: 403",
          null, "OK");
      answer("license key was not valid", null, "OK");
    }
    assertEquals(10, MP3Jukeboxx.lt);
    for (File ctl : data.listFiles((dir, name) -> name.toUpperCase().endsWith(".CTL"))) {
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(ctl))) {
        assertNull(ctl.getName(), in.readObject());
      }
    }
    MP3Jukeboxx.$vg();
    assertEquals(10, MP3Jukeboxx.lt);
  }

  /** Waits for the option dialog whose title or message holds text, types input into its field, presses button. */
  private static void answer(String text, String input, String button) throws Exception {
    long end = System.currentTimeMillis() + 60000;
    while (System.currentTimeMillis() < end) {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof JDialog && TestJukebox.find(w, JOptionPane.class, null) != null
            && (((JDialog) w).getTitle().contains(text) || TestJukebox.find(w, JLabel.class, text) != null)) {
          JTextField field = TestJukebox.find(w, JTextField.class, null);
          AbstractButton b = TestJukebox.find(w, AbstractButton.class, button);
          SwingUtilities.invokeAndWait(() -> {
            if (input != null) {
              field.setText(input);
            }
            b.doClick();
          });
          while (w.isShowing()) {
            Thread.sleep(100);
          }
          return;
        }
      }
      Thread.sleep(200);
    }
    throw new IllegalStateException("no dialog: " + text);
  }
}
