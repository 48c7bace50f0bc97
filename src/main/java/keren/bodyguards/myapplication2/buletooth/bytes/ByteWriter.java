/*
 * Writes bytes into a frame at a position and returns the position just past them, so calls can be
 * chained.
 */
package keren.bodyguards.myapplication2.buletooth.bytes;

/**
 * 向帧中按位置写入，返回下一个写入位置
 */
public class ByteWriter {

    public static int writeByte(byte[] frame, int pos, int value) {
        frame[pos] = (byte) value;
        return pos + 1;
    }

    public static int writeBytes(byte[] frame, int pos, byte[] bytes) {
        // System.arraycopy throws IndexOutOfBoundsException if the bytes run past the end of
        // frame, so the frame must be sized before writing.
        System.arraycopy(bytes, 0, frame, pos, bytes.length);
        return pos + bytes.length;
    }
}
