package keren.bodyguards.myapplication2.buletooth.network;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.bytes.ByteWriter;

public class CommandBuilder {

    public static byte[] FRAME_A = new byte[]{};
    public static byte[] FRAME_B = new byte[]{};
    public static byte[] FRAME_C = new byte[]{};
    public static byte[] FRAME_D = new byte[]{};
    public static byte[] FRAME_E = new byte[]{};
    public static byte[] FRAME_F = new byte[]{0x00, 0x00};
    public static byte[] FRAME_G = new byte[]{};

    /**
     * @param maxSpeed
     * @param secondarySpeed
     * @param mode 三位 "0"/"1" 组成的字符串，按二进制转为 0-7
     * @return 0xc3 0x0e 命令
     */
    public static byte[] buildModeCommand(int maxSpeed, int secondarySpeed, String mode) {
        byte[] frame;

        int intMode = 0x00;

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

        byte[] arr = new byte[]{ (byte) 0xc3, 0x0e,
                (byte) maxSpeed, (byte) secondarySpeed, (byte) (intMode) };
        frame = arr;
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
        byte[] frame = new byte[4 + 2 + 1];
        byte[] arr = new byte[]{0x33};
        System.arraycopy(arr, 0, frame, 0, arr.length);
        byte[] mac_arr = macToBytes(mac);
        System.arraycopy(mac_arr, 0, frame, 1, 6);
        return frame;
    }

    /**
     * @return 0x23 加上 MAC 转换结果的前 6 字节
     */
    public static byte[] buildConnectFrame() {
        String mac = MyApp.getDevice().getAddress();
        byte[] frame = new byte[4 + 2 + 1];
        byte[] arr = new byte[]{0x23};
        System.arraycopy(arr, 0, frame, 0, arr.length);
        byte[] mac_arr = macToBytes(mac);
        System.arraycopy(mac_arr, 0, frame, 1, 6);
        return frame;
    }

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
        byte[] buf = new byte[3];
        byte[] arr = new byte[]{(byte) 0xc3, 0x02};
        ByteWriter.writeBytes(buf, 0, arr);
        ByteWriter.writeByte(buf, 2, limit);
        return buf;
    }

    public static byte[] buildSettingsCommand(int phone_incoming, int msg_reminder, int sms_reminder) {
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
            frame = new byte[]{};
        } else {
            frame = new byte[]{};
        }
        return frame;
    }

    public static byte[] buildPlaceholderB() {
        byte[] frame = new byte[]{};
        return frame;
    }

    public static byte[] buildPlaceholderC(boolean isNewDevice) {
        byte[] frame;
        if (isNewDevice) {
            frame = new byte[]{};
        } else {
            frame = new byte[]{};
        }
        return frame;
    }

    public static byte[] buildPlaceholderD(boolean isDataValid) {
        byte[] frame;
        if (isDataValid) {
            frame = new byte[]{};
        } else {
            frame = new byte[]{};
        }
        return frame;
    }
}
