/*
 * Builds the byte frames the app sends, and holds the reference frames that ReceiveMessage
 * compares incoming data against. Most command frames are three bytes: 0xc3, a command byte, then
 * a value. buildModeCommand adds two speed bytes. buildAddressFrame and buildConnectFrame put a
 * single marker in front of bytes taken from the connected device's MAC, and buildSettingsCommand
 * starts with 0x43. Every field is a public static mutable array, and the named aliases share the
 * FRAME_x arrays instead of copying them. Several short builders only forward to another builder.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.bytes.ByteWriter;

public class CommandBuilder {

    /**
     * senseOffCommand, reactionOffCommand and senseSwitchCommand all hold the FRAME_A array
     * itself, and unlockCommand and queuedCommand both hold FRAME_C, so changing a byte through
     * any one of them changes the others as well.
     */
    public static byte[] FRAME_A = new byte[]{(byte) 0xc3, 0x03, 0x00};
    public static byte[] FRAME_B = new byte[]{(byte) 0xc3, 0x04, 0x01};
    public static byte[] FRAME_C = new byte[]{(byte) 0xc3, 0x04, 0x00};
    public static byte[] FRAME_D = new byte[]{(byte) 0xc3, 0x05, 0x01};
    public static byte[] FRAME_E = new byte[]{(byte) 0xc3, 0x06, 0x01};
    public static byte[] FRAME_F = new byte[]{0x00, 0x00};
    public static byte[] FRAME_G = new byte[]{(byte) 0xc3, 0x06, 0x00};

    /** 感应关闭 */
    public static byte[] senseOffCommand = FRAME_A;
    public static byte[] reactionOffCommand = FRAME_A;
    public static byte[] senseSwitchCommand = FRAME_A;
    /** 设防 */
    public static byte[] armCommand = FRAME_B;
    /** 解锁 */
    public static byte[] unlockCommand = FRAME_C;
    public static byte[] queuedCommand = FRAME_C;
    /** 寻车 */
    public static byte[] findCommand = FRAME_D;
    /** 音量键解锁：加 / 减 */
    public static byte[] volumeUpCommand = FRAME_E;
    public static byte[] volumeDownCommand = FRAME_G;
    public static byte[] zeroPair = FRAME_F;

    // 车辆上报的 3 字节状态帧（0xc3 0x01 故障码），ReceiveMessage 与之比较；故障码与 DataReceiveThread 的故障表一致
    public static byte[] STATUS_MOTOR_FAILED = {(byte) 0xc3, 0x01, 0x01};
    public static byte[] STATUS_OVERHEAT = {(byte) 0xc3, 0x01, 0x05};
    public static byte[] STATUS_LOCKED_ROTOR = {(byte) 0xc3, 0x01, 0x06};
    public static byte[] STATUS_FUNCTION_BREAK = {(byte) 0xc3, 0x01, 0x09};
    public static byte[] STATUS_THROTTLE_FAILED = {(byte) 0xc3, 0x01, 0x02};
    public static byte[] STATUS_BATTERY_SAMPLING_FAILED = {(byte) 0xc3, 0x01, 0x0b};
    public static byte[] STATUS_CONTROLLER_FAILED = {(byte) 0xc3, 0x01, 0x03};
    public static byte[] STATUS_UNDERVOLTAGE = {(byte) 0xc3, 0x01, 0x04};
    public static byte[] STATUS_BATTERY_FAILED = {(byte) 0xc3, 0x01, 0x0e};
    public static byte[] STATUS_POWER_CHARGED = {(byte) 0xc3, 0x01, 0x08};
    /**
     * Armed and unlocked frames only trigger a voice prompt in ReceiveMessage; no tip or error
     * code is recorded for them.
     */
    public static byte[] STATUS_ARMED = {(byte) 0xc3, 0x01, 0x0c};
    public static byte[] STATUS_UNLOCKED = {(byte) 0xc3, 0x01, 0x0d};
    public static byte[] STATUS_CHARGING_COMPLETED = {(byte) 0xc3, 0x01, 0x0a};
    // 车辆上报的 3 字节通知帧，ReceiveMessage.isTypeA..H 与之比较
    public static byte[] TYPE_A = {(byte) 0xc3, 0x11, 0x00};
    public static byte[] TYPE_B = {(byte) 0xc3, 0x12, 0x00};
    public static byte[] TYPE_C = {(byte) 0xc3, 0x13, 0x00};
    public static byte[] TYPE_D = {(byte) 0xc3, 0x14, 0x00};
    public static byte[] TYPE_E = {(byte) 0xc3, 0x15, 0x00};
    public static byte[] TYPE_F = {(byte) 0xc3, 0x16, 0x00};
    public static byte[] TYPE_G = {(byte) 0xc3, 0x17, 0x00};
    public static byte[] TYPE_H = {(byte) 0xc3, 0x18, 0x00};

    /**
     * @param maxSpeed
     * @param secondarySpeed
     * @param mode 三位 "0"/"1" 组成的字符串，按二进制转为 0-7
     * @return 0xc3 0x0e 命令
     */
    public static byte[] buildModeCommand(int maxSpeed, int secondarySpeed, String mode) {
        byte[] frame;

        int intMode = 0x00;

        // Matching is exact: a null mode throws NullPointerException, and any string other than
        // these eight, such as "11", leaves intMode at 0.
        if (mode.equals("000")) {
            intMode = 0x00;
        } else if (mode.equals("001")) {
            intMode = 0x01;
        } else if (mode.equals("010")) {
            intMode = 0x02;
        } else if (mode.equals("011")) {
            intMode = 0x03;
        } else if (mode.equals("100")) {
            intMode = 0x04;
        } else if (mode.equals("101")) {
            intMode = 0x05;
        } else if (mode.equals("110")) {
            intMode = 0x06;
        } else if (mode.equals("111")) {
            intMode = 0x07;
        }

        // Each speed is narrowed to one byte that keeps its low 8 bits, so 300 becomes 44;
        // buildModeCommand(25, 20, "101") gives c3 0e 19 14 05.
        frame = new byte[]{ (byte) 0xc3, 0x0e,
                (byte) maxSpeed, (byte) secondarySpeed, (byte) (intMode) };
        return frame;
    }

    /**
     * @param isLock 为 true 时写入 0x00，否则写入 0x01
     * @return 0xc3 0x0b 命令格式
     */
    public static byte[] buildLockCommand(boolean isLock) {
        byte[] frame = new byte[3];
        ByteWriter.writeBytes(frame, 0, new byte[]{(byte) 0xc3, (byte) 0x0b});
        if (isLock) {
            ByteWriter.writeByte(frame, 2, 0x00);
        } else {
            ByteWriter.writeByte(frame, 2, 0x01);
        }
        return frame;
    }

    /**
     * @return 0x33 加上 MAC 转换结果的前 6 字节
     */
    public static byte[] buildAddressFrame() {
        String mac = MyApp.getDevice().getAddress();
        // The frame is seven bytes: the marker at index 0, then six bytes copied from macToBytes
        // into indexes 1 to 6. For AA:BB:CC:DD:EE:FF the frame is 33 AA 00 BB CC DD EE, so the
        // final MAC byte does not appear.
        byte[] frame = new byte[4 + 2 + 1];
        byte[] arr = new byte[]{0x33};
        System.arraycopy(arr, 0, frame, 0, arr.length);
        // A null address makes macToBytes return null, and System.arraycopy then throws
        // NullPointerException.
        byte[] mac_arr = macToBytes(mac);
        System.arraycopy(mac_arr, 0, frame, 1, 6);
        return frame;
    }

    /**
     * @return 0x23 加上 MAC 转换结果的前 6 字节
     */
    public static byte[] buildConnectFrame() {
        // Same seven-byte layout as buildAddressFrame, with marker 0x23 instead of 0x33.
        String mac = MyApp.getDevice().getAddress();
        byte[] frame = new byte[4 + 2 + 1];
        byte[] arr = new byte[]{0x23};
        System.arraycopy(arr, 0, frame, 0, arr.length);
        byte[] mac_arr = macToBytes(mac);
        System.arraycopy(mac_arr, 0, frame, 1, 6);
        return frame;
    }

    /**
     * Removes the colons and parses six hex pairs into eight bytes, laid out as the first byte,
     * 0x00, the remaining five bytes, then 0x00. Fewer than 12 characters after stripping throws
     * StringIndexOutOfBoundsException, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] macToBytes(String mac) {
        byte[] arr = null;
        if (mac != null) {
            mac = mac.replace(":", "");
            arr = new byte[]{(byte) Integer.parseInt(mac.substring(0, 2), 16), 0x00,
                    (byte) Integer.parseInt(mac.substring(2, 4), 16), (byte) Integer.parseInt(mac.substring(4, 6), 16),
                    (byte) Integer.parseInt(mac.substring(6, 8), 16), (byte) Integer.parseInt(mac.substring(8, 10), 16),
                    (byte) Integer.parseInt(mac.substring(10, 12), 16), 0x00
            };
        }
        return arr;
    }

    public static byte[] buildLimitCommand(int limit) {
        // The result is c3 02, followed by limit in the third byte.
        byte[] buf = new byte[3];
        byte[] arr = new byte[]{(byte) 0xc3, 0x02};
        ByteWriter.writeBytes(buf, 0, arr);
        ByteWriter.writeByte(buf, 2, limit);
        return buf;
    }

    public static byte[] buildSettingsCommand(int phone_incoming, int msg_reminder, int sms_reminder) {
        // The innermost writeByte runs first, so the bytes come out as 0x43, msg_reminder,
        // phone_incoming, sms_reminder, which differs from the parameter order.
        byte[] frame = new byte[4];
        // 每次写入返回下一个写入位置
        ByteWriter.writeByte(frame,
                ByteWriter.writeByte(frame,
                ByteWriter.writeByte(frame,
                ByteWriter.writeByte(frame, 0, 0x43), msg_reminder), phone_incoming), sms_reminder);
        return frame;
    }

    public static byte[] buildPlaceholderA(boolean isEmptyFrame) {
        byte[] frame;
        if (isEmptyFrame) {
            frame = new byte[]{(byte) 0xc3, 0x07, 0x01};
        } else {
            frame = new byte[]{(byte) 0xc3, 0x07, 0x00};
        }
        return frame;
    }

    public static byte[] buildStartCommand() {
        // A fixed frame with no parameters: c3 08 00.
        return new byte[]{(byte) 0xc3, 0x08, 0x00};
    }

    /** 静音设防 */
    public static byte[] buildSilentArmCommand(boolean on) {
        byte[] frame;
        if (on) {
            frame = new byte[]{(byte) 0xc3, 0x09, 0x01};
        } else {
            frame = new byte[]{(byte) 0xc3, 0x09, 0x00};
        }
        return frame;
    }

    /**
     * Gives c3 0a followed by 01 for true and 00 for false.
     */
    public static byte[] buildPlaceholderD(boolean isDataValid) {
        byte[] frame;
        if (isDataValid) {
            frame = new byte[]{(byte) 0xc3, 0x0a, 0x01};
        } else {
            frame = new byte[]{(byte) 0xc3, 0x0a, 0x00};
        }
        return frame;
    }

    /** GPS 校准开始 / 结束 */
    public static byte[] buildCalibrationCommand(boolean on) {
        return new byte[]{(byte) 0xc3, 0x0f, (byte) (on ? 0x01 : 0x00)};
    }

    public static byte[] buildSeatLockCommand(boolean on) {
        return new byte[]{(byte) 0xc3, 0x10, (byte) (on ? 0x01 : 0x00)};
    }

    public static byte[] buildDefense(boolean on) {
        // Produces exactly the c3 0f frame that buildCalibrationCommand builds.
        return buildCalibrationCommand(on);
    }

    public static byte[] buildAutoOff(boolean on) {
        // Delegates to buildLockCommand, so buildAutoOff(true) gives c3 0b 00 and false gives c3
        // 0b 01.
        return buildLockCommand(on);
    }

    public static byte[] buildDriveConfig(int maxSpeed, int secondarySpeed, String mode) {
        // Returns the same c3 0e frame as buildModeCommand called with identical arguments.
        return buildModeCommand(maxSpeed, secondarySpeed, mode);
    }

    public static byte[] buildCalibration(int phone_incoming, int msg_reminder, int sms_reminder) {
        // Returns the four-byte 0x43 frame from buildSettingsCommand; the c3 0f frame comes from
        // buildCalibrationCommand.
        return buildSettingsCommand(phone_incoming, msg_reminder, sms_reminder);
    }
}
