/*
 * Stand-in for the keyboard's MCU behind /dev/ttyS2, the hardware the native serial library
 * reaches on the device. ShadowSerialPort hands its port's streams to SerialPort.
 * A run sends the keyboard's 6-byte frames (FF type a b c sum) with send/sendFrame or the helpers
 * per frame type; a frame sent while no port is open is lost, as on a UART nobody reads. Every
 * byte the app writes is recorded (written()) and answered as the MCU would:
 *  - application mode: FF8C (product type) -> FF 8C productType productNo mcuType sum,
 *    FF8D (protocol type) -> FF 8D protocolType 00 00 sum, FF82 -> enter the bootloader;
 *    buzzer frames (FF84, FF07, FF90) are only recorded; other bytes are ignored.
 *  - bootloader: 7F -> ACK 79; two-byte commands (second byte = complement of the first, else
 *    NACK 1F): Get 00FF -> ACK, count, version, commands, ACK; CheckType 53AC -> ACK, mcuType,
 *    ACK; EraseFlash 43BC + start and end address; WriteMemory 31CE + address + [n][n bytes][xor];
 *    Go 21DE + address, which leaves the bootloader. Addresses are 4 bytes big-endian plus their
 *    XOR; each part is answered with ACK, or NACK on a bad XOR or an address outside the flash.
 */
package sim.serial;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Keeps all device state in statics shared by every open, so a test drives it through static calls
 * and restores it with reset() between runs. Each write from the app goes through received, which
 * records it, ignores ports other than the latest open, appends it to pending and passes the bytes
 * to the application or bootloader parser. It switches parser whenever one of them flips the mode,
 * and stops once a parser consumes nothing. Bytes ending in a partial frame or command stay in
 * pending for the next write, and open clears them. Replies are queued on the writing port with
 * feed, so a following read takes them together.
 */
public final class KeyboardDevice {
    public static final String PATH = "/dev/ttyS2";
    private static final int ACK = 0x79;
    private static final int NACK = 0x1F;
    private static final int FLASH_SIZE = 0x10000;
    private static final int BOOTLOADER_VERSION = 0x10;
    private static final int[] BOOTLOADER_COMMANDS = {0x00, 0x21, 0x31, 0x43, 0x53};

    /** What the version queries report; the OTA tool expects 0C, 02, 02 and protocol 02. */
    public static int productType = 0x0C;
    public static int productNo = 0x02;
    public static int mcuType = 0x02;
    public static int protocolType = 0x02;

    // What the bootloader waits for after a command
    private static final int IDLE = 0, ERASE_START = 1, ERASE_END = 2, WRITE_ADDRESS = 3, WRITE_DATA = 4, GO_ADDRESS = 5;

    private static Port port;
    private static final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private static final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private static final byte[] flash = new byte[FLASH_SIZE];
    private static boolean bootloader;
    private static int step = IDLE;
    private static int address;

    static {
        Arrays.fill(flash, (byte) 0xFF);
    }

    private KeyboardDevice() {
    }

    /** One open of the device node: bytes from the MCU wait in a queue for the app's reads. */
    static final class Port {
        private byte[] queue = new byte[64];
        private int count;
        private volatile boolean closed;

        final InputStream input = new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                read(one, 0, 1);
                return one[0] & 0xFF;
            }

            /** Blocks until at least one byte is there; throws once the port is closed. */
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Unlike the InputStream contract, a zero len does not return 0 at once: it still
                // waits for a queued byte or for close.
                synchronized (Port.this) {
                    try {
                        while (count == 0 && !closed) {
                            Port.this.wait();
                        }
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException("read interrupted");
                    }
                    if (closed) {
                        throw new IOException("port closed");
                    }
                    int n = Math.min(len, count);
                    System.arraycopy(queue, 0, b, off, n);
                    System.arraycopy(queue, n, queue, 0, count - n);
                    count -= n;
                    return n;
                }
            }

            @Override
            public void close() {
                Port.this.close();
            }
        };

        final OutputStream output = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                synchronized (Port.this) {
                    if (closed) {
                        throw new IOException("port closed");
                    }
                }
                received(Port.this, b, off, len);
            }

            @Override
            public void close() {
                Port.this.close();
            }
        };

        /** Queues bytes as one chunk, so a read that follows takes them together (up to its size). */
        synchronized void feed(byte[] bytes) {
            if (closed) {
                return;
            }
            if (count + bytes.length > queue.length) {
                queue = Arrays.copyOf(queue, Math.max(queue.length * 2, count + bytes.length));
            }
            System.arraycopy(bytes, 0, queue, count, bytes.length);
            count += bytes.length;
            notifyAll();
        }

        synchronized void close() {
            closed = true;
            notifyAll();
        }
    }

    /** Opens the node at path: a new port to the MCU, or null when no device is there. */
    static synchronized Port open(String path) {
        if (!PATH.equals(path)) {
            return null;
        }
        port = new Port();
        pending.reset();
        return port;
    }

    /** Sends raw bytes to the app as one chunk. False (bytes lost) while no port is open. */
    public static synchronized boolean send(byte... bytes) {
        if (port == null || port.closed) {
            return false;
        }
        port.feed(bytes);
        return true;
    }

    /** Sends FF type a b c with its checksum, the 8-bit sum of type, a, b and c. */
    public static boolean sendFrame(int type, int a, int b, int c) {
        return send(frame(type, a, b, c));
    }

    /** Key 0x00..0x1C. */
    public static boolean key(int key) {
        return sendFrame(0x01, key, 0, 0);
    }

    /**
     * Direction 0 stop, 1 left, 2 right, 3 up, 4 down, 5 left-up, 6 right-up, 7 left-down,
     * 8 right-down; pan and tilt speeds 0..10.
     */
    public static boolean joystick(int direction, int panSpeed, int tiltSpeed) {
        return sendFrame(0x02, direction, panSpeed, tiltSpeed);
    }

    /** 0 stop, 1 left, 2 right. */
    public static boolean knob(int state) {
        return sendFrame(0x03, state, 0, 0);
    }

    /** 0 released, 1 pressed. */
    public static boolean joystickButton(int state) {
        return sendFrame(0x04, state, 0, 0);
    }

    /** Inner shuttle ring: 1 right, 2 left. */
    public static boolean shuttleInner(int state) {
        return sendFrame(0x05, state, 0, 0);
    }

    /** Outer shuttle ring: 2..7 right, 0x20..0x70 left, 0 back at rest. */
    public static boolean shuttleOuter(int position) {
        return sendFrame(0x06, position, 0, 0);
    }

    /** Everything the app wrote since the last reset or clearWritten. */
    public static synchronized byte[] written() {
        return written.toByteArray();
    }

    public static synchronized void clearWritten() {
        written.reset();
    }

    public static synchronized boolean isOpen() {
        return port != null && !port.closed;
    }

    /** Flash contents, e.g. to compare with the image an update wrote. */
    public static synchronized byte[] flash(int from, int length) {
        return Arrays.copyOfRange(flash, from, from + length);
    }

    /** Power-on state: no port, nothing recorded, application mode, erased flash. */
    public static synchronized void reset() {
        if (port != null) {
            port.close();
        }
        port = null;
        written.reset();
        pending.reset();
        Arrays.fill(flash, (byte) 0xFF);
        bootloader = false;
        step = IDLE;
    }

    private static byte[] frame(int type, int a, int b, int c) {
        return new byte[]{(byte) 0xFF, (byte) type, (byte) a, (byte) b, (byte) c, (byte) (type + a + b + c)};
    }

    private static void reply(Port from, int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        from.feed(bytes);
    }

    private static synchronized void received(Port from, byte[] b, int off, int len) {
        written.write(b, off, len);
        if (from != port) {
            return;
        }
        pending.write(b, off, len);
        byte[] in = pending.toByteArray();
        int used = 0;
        int before;
        // A mode change (FF82, Go) hands the rest of the bytes to the other mode
        do {
            before = used;
            byte[] rest = Arrays.copyOfRange(in, used, in.length);
            used += bootloader ? bootloader(from, rest) : application(from, rest);
        } while (used > before && used < in.length);
        pending.reset();
        pending.write(in, used, in.length - used);
    }

    /** Handles whole frames; returns how many bytes were consumed. */
    private static int application(Port from, byte[] in) {
        int i = 0;
        while (i < in.length && !bootloader) {
            if (in[i] != (byte) 0xFF) {
                i++;
                continue;
            }
            if (in.length - i < 6) {
                break;
            }
            int type = in[i + 1] & 0xFF;
            boolean valid = (byte) (in[i + 1] + in[i + 2] + in[i + 3] + in[i + 4]) == in[i + 5];
            i += 6;
            if (!valid) {
                continue;
            }
            if (type == 0x8C) {
                from.feed(frame(0x8C, productType, productNo, mcuType));
            } else if (type == 0x8D) {
                from.feed(frame(0x8D, protocolType, 0, 0));
            } else if (type == 0x82) {
                bootloader = true;
                step = IDLE;
            }
        }
        return i;
    }

    /** Runs the bootloader protocol over the bytes; returns how many were consumed. */
    private static int bootloader(Port from, byte[] in) {
        int i = 0;
        while (i < in.length && bootloader) {
            int left = in.length - i;
            if (step == IDLE) {
                int command = in[i] & 0xFF;
                if (command == 0x7F) {
                    reply(from, ACK);
                    i++;
                    continue;
                }
                if (left < 2) {
                    break;
                }
                boolean complement = (in[i + 1] & 0xFF) == (~command & 0xFF);
                i += 2;
                if (!complement) {
                    reply(from, NACK);
                } else if (command == 0x00) {
                    int[] get = new int[BOOTLOADER_COMMANDS.length + 4];
                    get[0] = ACK;
                    get[1] = BOOTLOADER_COMMANDS.length;
                    get[2] = BOOTLOADER_VERSION;
                    for (int c = 0; c < BOOTLOADER_COMMANDS.length; c++) {
                        get[3 + c] = BOOTLOADER_COMMANDS[c];
                    }
                    get[get.length - 1] = ACK;
                    reply(from, get);
                } else if (command == 0x53) {
                    reply(from, ACK, mcuType, ACK);
                } else if (command == 0x43 || command == 0x31 || command == 0x21) {
                    step = command == 0x43 ? ERASE_START : command == 0x31 ? WRITE_ADDRESS : GO_ADDRESS;
                    reply(from, ACK);
                } else {
                    reply(from, NACK);
                }
            } else if (step == WRITE_DATA) {
                int n = in[i] & 0xFF;
                if (left < n + 2) {
                    break;
                }
                int xor = n;
                for (int k = 0; k < n; k++) {
                    xor ^= in[i + 1 + k] & 0xFF;
                }
                boolean ok = xor == (in[i + 1 + n] & 0xFF) && address + n <= FLASH_SIZE;
                if (ok) {
                    System.arraycopy(in, i + 1, flash, address, n);
                }
                i += n + 2;
                step = IDLE;
                reply(from, ok ? ACK : NACK);
            } else {
                if (left < 5) {
                    break;
                }
                int value = ((in[i] & 0xFF) << 24) | ((in[i + 1] & 0xFF) << 16) | ((in[i + 2] & 0xFF) << 8) | (in[i + 3] & 0xFF);
                boolean ok = (byte) (in[i] ^ in[i + 1] ^ in[i + 2] ^ in[i + 3]) == in[i + 4]
                        && value >= 0 && value <= FLASH_SIZE;
                i += 5;
                int next = IDLE;
                if (ok && step == ERASE_START) {
                    address = value;
                    next = ERASE_END;
                } else if (ok && step == ERASE_END) {
                    ok = value >= address;
                    if (ok) {
                        Arrays.fill(flash, address, value, (byte) 0xFF);
                    }
                } else if (ok && step == WRITE_ADDRESS) {
                    address = value;
                    next = WRITE_DATA;
                }
                reply(from, ok ? ACK : NACK);
                if (ok && step == GO_ADDRESS) {
                    // Jumps to the application: the MCU answers as a keyboard again
                    bootloader = false;
                }
                step = next;
            }
        }
        return i;
    }
}
