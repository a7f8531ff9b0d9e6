/*
 * Stand-in for libserialPort, the native side of com.calmetia.north.serial.SerialPort (its
 * static library load, open and close). open reaches the keyboard MCU stand-in (KeyboardDevice)
 * at its node and returns null, as the native open does on failure, for any other path. The port's
 * streams are those of the device: SerialPort wraps the descriptor in file streams, which cannot
 * reach a Java device, so the stream getters hand out the device port the descriptor stands for.
 */
package sim.serial;

import com.calmetia.north.serial.SerialPort;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Maps each descriptor that open hands out to its device port in a weak map, so close and the
 * stream getters find the port through the SerialPort's mFd field.
 */
@Implements(value = SerialPort.class, isInAndroidSdk = false)
public class ShadowSerialPort {
    /** The device port behind each descriptor open() handed out. */
    private static final Map<FileDescriptor, KeyboardDevice.Port> ports = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject
    private SerialPort realPort;

    @Implementation
    protected static void __staticInitializer__() {
        // The original block also sets the default baud rate; only the library load is left out
        SerialPort.baudrate = 9600;
    }

    @Implementation
    protected static FileDescriptor open(String path, int baudrate, int flags) {
        KeyboardDevice.Port port = KeyboardDevice.open(path);
        if (port == null) {
            return null;
        }
        FileDescriptor fd = new FileDescriptor();
        ports.put(fd, port);
        return fd;
    }

    @Implementation
    protected void close() {
        KeyboardDevice.Port port = port();
        if (port != null) {
            port.close();
        }
    }

    @Implementation
    protected InputStream getInputStream() {
        return port().input;
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return port().output;
    }

    private KeyboardDevice.Port port() {
        FileDescriptor fd = ReflectionHelpers.getField(realPort, "mFd");
        return ports.get(fd);
    }
}
