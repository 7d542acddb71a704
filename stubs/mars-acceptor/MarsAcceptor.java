/*
 * Stand-in for the MARS bill acceptor on a serial line: answers the frames acceptor/MarsMgr and
 * acceptor/JSerialCommMarsMgr send (acceptor/ControllerMessage) on one end of a pseudo-terminal pair,
 *
 *     socat -d -d pty,raw,echo=0,link=/tmp/mars/A pty,raw,echo=0,link=/tmp/mars/B
 *     java stubs/mars-acceptor/MarsAcceptor.java /tmp/mars/B [DOLLARS ...]
 *
 * while the jukebox opens the other end. Bills to insert (1, 2, 5, 10, 20, 50 or 100 dollars) come
 * from the command line and then one a line from standard input. socat has set the line raw, so
 * plain file streams read and write it.
 *
 * Host frame: 02 08 CTL 1F CMD 00 03 CHK (CHK = XOR of the bytes between 02 and 03). Reply, in one
 * write: 02 0B CTL S0 S1 S2 00 00 00 03 CHK, with the host's ACK bit (bit 0 of CTL) echoed. A frame
 * whose ACK bit is the one of the frame before gets the last reply again. Each new frame moves a
 * bill on: idle (S0 01), accepting (02), escrowed (04, denomination in S2 bits 3-5) until the host
 * sends stack (3C) or return (5C); then stacking (08) and stacked (11), or returning (20) and
 * returned (41); then idle again.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class MarsAcceptor {

    /** Dollars by denomination code, the code being the index (0 is no bill). */
    static final List<Integer> DOLLARS = Arrays.asList(0, 1, 2, 5, 10, 20, 50, 100);

    static final int IDLE = 0x01, ACCEPTING = 0x02, ESCROWED = 0x04, STACKING = 0x08, STACKED = 0x11,
            RETURNING = 0x20, RETURNED = 0x41;

    static final LinkedBlockingQueue<Integer> bills = new LinkedBlockingQueue<Integer>();

    int state = IDLE;
    int code = 0;

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java MarsAcceptor.java DEVICE [DOLLARS ...]  (more bills on stdin, one a line)");
            System.exit(2);
        }
        for (int i = 1; i < args.length; i++) {
            insert(args[i]);
        }
        Thread stdin = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        insert(line.trim());
                    }
                }
            } catch (IOException e) {
                System.err.println("stdin: " + e);
            }
        });
        stdin.setDaemon(true);
        stdin.start();
        try (InputStream in = new FileInputStream(args[0]); OutputStream out = new FileOutputStream(args[0])) {
            System.out.println("MARS acceptor on " + args[0]);
            new MarsAcceptor().serve(in, out);
        } catch (IOException e) {
            System.out.println("line closed: " + e.getMessage());
        }
    }

    static void insert(String dollars) {
        int code = dollars.matches("[0-9]+") ? DOLLARS.indexOf(Integer.valueOf(dollars)) : -1;
        if (code <= 0) {
            System.err.println("no such bill: " + dollars);
        } else {
            bills.add(code);
        }
    }

    void serve(InputStream in, OutputStream out) throws IOException {
        byte[] frame = new byte[8];
        byte[] reply = null;
        int lastAck = -1;
        for (int b; (b = in.read()) != -1; ) {
            if (b != 0x02) {
                continue;
            }
            frame[0] = 0x02;
            for (int n = 1; n < 8; n++) {
                if ((b = in.read()) == -1) {
                    return;
                }
                frame[n] = (byte) b;
            }
            if (frame[1] != 0x08 || frame[6] != 0x03 || frame[7] != xor(frame, 1, 5)) {
                System.out.println("not a host frame: " + hex(frame));
                continue;
            }
            int ack = frame[2] & 1;
            if (reply == null || ack != lastAck) {
                next(frame[4] & 0xFF);
                reply = new byte[] {0x02, 0x0B, (byte) (0x20 | ack), (byte) state, 0x00,
                        (byte) (state == IDLE || state == ACCEPTING || state == RETURNED ? 0 : code << 3),
                        0x00, 0x00, 0x00, 0x03, 0x00};
                reply[10] = xor(reply, 1, 8);
                lastAck = ack;
            }
            out.write(reply);
            out.flush();
        }
    }

    /** Moves the bill in hand on by one step for a new host frame carrying command cmd. */
    void next(int cmd) {
        int before = state;
        if (state == IDLE || state == STACKED || state == RETURNED) {
            Integer bill = bills.poll();
            code = bill == null ? 0 : bill;
            state = bill == null ? IDLE : ACCEPTING;
        } else if (state == ACCEPTING) {
            state = ESCROWED;
        } else if (state == ESCROWED && cmd == 0x3C) {
            state = STACKING;
        } else if (state == ESCROWED && cmd == 0x5C) {
            state = RETURNING;
        } else if (state == STACKING) {
            state = STACKED;
        } else if (state == RETURNING) {
            state = RETURNED;
        }
        if (state != before) {
            System.out.println((code == 0 ? "" : "$" + DOLLARS.get(code) + ": ") + name(state));
        }
    }

    static String name(int state) {
        switch (state) {
            case IDLE: return "idle";
            case ACCEPTING: return "accepting";
            case ESCROWED: return "escrowed";
            case STACKING: return "stacking";
            case STACKED: return "stacked";
            case RETURNING: return "returning";
            default: return "returned";
        }
    }

    static byte xor(byte[] bytes, int from, int to) {
        byte x = 0;
        for (int i = from; i <= to; i++) {
            x ^= bytes[i];
        }
        return x;
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02X ", b));
        }
        return s.toString().trim();
    }
}
