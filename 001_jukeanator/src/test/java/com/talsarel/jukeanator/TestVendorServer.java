package com.talsarel.jukeanator;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Starts the stand-in of the vendor's licence and update server (stubs/vendor-server) as a process on a
 * free port, serving the given folder, and points this JVM's HTTP proxy at it, so the jukebox's calls to
 * its fixed hosts reach the stand-in. close() stops it.
 */
public final class TestVendorServer implements AutoCloseable {

  private final Process process;

  private TestVendorServer(Process process) {
    this.process = process;
  }

  public static TestVendorServer start(File folder) throws Exception {
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        new File("../stubs/vendor-server/VendorServer.java").getAbsolutePath(), folder.getAbsolutePath())
        .redirectErrorStream(true).start();
    BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
    String line = out.readLine();
    if (line == null || !line.startsWith("VendorServer port ")) {
      process.destroy();
      throw new IllegalStateException("the vendor-server stand-in did not start: " + line);
    }
    Thread drain = new Thread(() -> {
      try {
        while (out.readLine() != null) {
          // the stand-in's request log
        }
      } catch (Exception e) {
        // the stand-in stopped
      }
    }, "vendor-server log");
    drain.setDaemon(true);
    drain.start();
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", line.substring("VendorServer port ".length()));
    return new TestVendorServer(process);
  }

  @Override
  public void close() {
    process.destroy();
  }
}
