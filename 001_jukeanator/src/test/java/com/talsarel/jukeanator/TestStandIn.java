package com.talsarel.jukeanator;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A stand-in under stubs/ run as a process of its own (java with the given arguments, the module folder as
 * the working folder). Its port is the number it prints after portPrefix; the rest of its output is read and
 * dropped so it never blocks. proxy() points this JVM's HTTP proxy at it, so calls to the code's fixed hosts
 * reach it. close() stops it.
 */
public final class TestStandIn implements AutoCloseable {

  private final Process process;

  /** The port the stand-in listens on. */
  public final String port;

  private TestStandIn(Process process, String port) {
    this.process = process;
    this.port = port;
  }

  public static TestStandIn start(String portPrefix, String... javaArguments) throws Exception {
    List<String> command = new ArrayList<>();
    command.add(System.getProperty("java.home") + "/bin/java");
    command.addAll(Arrays.asList(javaArguments));
    // Standard error joins standard output, so the port line is found on either stream and one
    // reader drains both.
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
    String line = out.readLine();
    // The whole line must end in the prefix and digits. For example, prefix "port " matches
    // "listening on port 8123". Lines before it are skipped.
    while (line != null && !line.matches(".*" + Pattern.quote(portPrefix) + "\\d+")) {
      line = out.readLine();
    }
    // Output ended without a port line, so the process has exited or closed its output.
    if (line == null) {
      process.destroy();
      throw new IllegalStateException("the stand-in did not start: " + command);
    }
    Thread drain = new Thread(() -> {
      try {
        while (out.readLine() != null) {
          // the stand-in's request log
        }
      } catch (Exception e) {
        // the stand-in stopped
      }
    }, "stand-in log");
    drain.setDaemon(true);
    drain.start();
    return new TestStandIn(process, line.substring(line.lastIndexOf(portPrefix) + portPrefix.length()));
  }

  /** Points this JVM's HTTP proxy at the stand-in. */
  public TestStandIn proxy() {
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", port);
    return this;
  }

  @Override
  public void close() throws InterruptedException {
    process.destroy();
    // Waits for the exit so the next test never starts while this process still runs.
    process.waitFor();
  }
}
