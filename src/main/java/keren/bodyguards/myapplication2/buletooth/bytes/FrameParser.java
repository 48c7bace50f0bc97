/*
 * Reads big-endian unsigned values of one, two or four bytes from a frame. Each read then points
 * the cursor just past the bytes it read.
 */
package keren.bodyguards.myapplication2.buletooth.bytes;

/**
 * 按位置读取帧中的无符号值（高位在前），读完后游标移到下一个位置
 */
public class FrameParser {

    private static long read(byte[] frame, int pos, int length, ByteCursor cursor) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            // Shifting left by 8 and ORing in the masked byte builds the value high byte first;
            // for example 0x12 then 0x34 gives 0x1234 = 4660. The & 0xff keeps a byte such as 0x80
            // from turning negative.
            value = (value << 8) | (frame[pos + i] & 0xff);
        }
        // The read starts at pos, not at cursor.position; the cursor only records where the next
        // field begins.
        cursor.position = pos + length;
        return value;
    }

    /**
     * Returns 0 to 255 in a short; the widest value, 0xFFFFFFFF, still fits the long that
     * readTimestamp returns.
     */
    public static short readByte(byte[] frame, int pos, ByteCursor cursor) {
        return (short) read(frame, pos, 1, cursor);
    }

    public static int readShort(byte[] frame, int pos, ByteCursor cursor) {
        return (int) read(frame, pos, 2, cursor);
    }

    public static long readTimestamp(byte[] frame, int pos, ByteCursor cursor) {
        return read(frame, pos, 4, cursor);
    }
}
