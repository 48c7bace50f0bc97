/*
 * Holds the next read position, which FrameParser sets after each read.
 */
package keren.bodyguards.myapplication2.buletooth.bytes;

/**
 * 帧读取位置，FrameParser 每读一次向后移动
 */
public class ByteCursor {

    int position;

    public ByteCursor(int start) {
        this.position = start;
    }

    public int position() {
        return position;
    }
}
