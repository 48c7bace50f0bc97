/*
 * Checks the shared frame code without any screens: CommandBuilder must produce exact byte
 * layouts, and ReceiveMessage must tell notification types apart and parse battery and tire
 * frames. The tire frame parse writes its fields into AppSettings, and the assertions read them
 * back from there. Frames are written as int lists and narrowed to bytes, so values above 127,
 * such as 0xc3, are given as unsigned numbers.
 */
package keren.bodyguards.myapplication2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.network.ReceiveMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules held by the shared classes: the BLE frames they build and parse. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    /**
     * The application context, set up before each test; ReceiveMessage and AppSettings both need
     * it.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // PreferenceManager is initialised before any ReceiveMessage is built.
        PreferenceManager.init(context);
    }

    /**
     * Each int is cast to byte, keeping only its low 8 bits; 0xc3 becomes -61 in the array.
     */
    private static byte[] bytes(int... values) {
        byte[] frame = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            frame[i] = (byte) values[i];
        }
        return frame;
    }

    @Test
    public void buildersWriteTheDocumentedFrames() {
        // The mode string is packed as a binary number in the last byte: "101" becomes 5, after
        // the speed of 60 and the current of 90.
        assertArrayEquals(bytes(0xc3, 0x0e, 60, 90, 5), CommandBuilder.buildModeCommand(60, 90, "101"));
        assertArrayEquals(bytes(0xc3, 0x0b, 0x00), CommandBuilder.buildLockCommand(true));
        assertArrayEquals(bytes(0xc3, 0x02, 4), CommandBuilder.buildLimitCommand(4));
        // 43 <second> <first> <third>
        assertArrayEquals(bytes(0x43, 60, 12, 25), CommandBuilder.buildSettingsCommand(12, 60, 25));
        // Six octets go in and eight bytes come out, with a 0 after the first octet and another at
        // the end.
        assertArrayEquals(bytes(0xaa, 0, 0xbb, 0xcc, 0xdd, 0xee, 0xff, 0), CommandBuilder.macToBytes("AA:BB:CC:DD:EE:FF"));
    }

    /**
     * Builds a new array with one header byte placed before rest; it is used to shift a type
     * constant one position later.
     */
    private static byte[] concat(int head, byte[] rest) {
        byte[] frame = new byte[rest.length + 1];
        frame[0] = (byte) head;
        System.arraycopy(rest, 0, frame, 1, rest.length);
        return frame;
    }

    @Test
    public void notificationFramesAreRecognisedByTheirOwnConstantOnly() {
        // All eight constants are checked against all eight predicates: 64 pairs, where only the
        // matching pair may be true.
        byte[][] types = {CommandBuilder.TYPE_A, CommandBuilder.TYPE_B, CommandBuilder.TYPE_C, CommandBuilder.TYPE_D,
                CommandBuilder.TYPE_E, CommandBuilder.TYPE_F, CommandBuilder.TYPE_G, CommandBuilder.TYPE_H};
        for (int i = 0; i < types.length; i++) {
            ReceiveMessage message = new ReceiveMessage(types[i], context, "", null);
            boolean[] seen = {message.isTypeA(), message.isTypeB(), message.isTypeC(), message.isTypeD(),
                    message.isTypeE(), message.isTypeF(), message.isTypeG(), message.isTypeH()};
            for (int j = 0; j < seen.length; j++) {
                // The message "i/j" shows which constant and which predicate disagreed.
                assertEquals(i + "/" + j, i == j, seen[j]);
            }
        }
        // The same TYPE_A bytes placed one byte later, after 0xc3, must not match, so the match
        // depends on where the bytes sit and not only on whether they appear.
        assertFalse(new ReceiveMessage(concat(0xc3, CommandBuilder.TYPE_A), context, "", null).isTypeA());
    }

    @Test
    public void batteryFrameIsParsedFieldByField() {
        // The frame is 13 bytes. 0x0bb8 gives a battery value of 3000, the four bytes 00 01 86 a0
        // give 100000, and 01 2c gives 300.
        byte[] frame = bytes(0xc4, 0x0b, 0xb8, 7, 12, 16, 30, 0x00, 0x01, 0x86, 0xa0, 0x01, 0x2c);
        ReceiveMessage message = new ReceiveMessage(frame, context, "", null);
        // parseBatteryFrame reports whether the frame was accepted; the getters return what it
        // parsed.
        assertTrue(message.parseBatteryFrame());
        assertEquals(3000, message.getBattery());
        assertEquals(12, message.getCurrent());
        assertEquals(16, message.getStatus());
        assertEquals(30, message.getTemperature());
        assertEquals(100000L, message.getTimeMillis());
        assertEquals(300, message.getDistance());
        assertFalse(message.isFullCharge());

        // The same bytes with header 0xc5 are rejected, and so is the correct frame cut to 12
        // bytes.
        frame[0] = (byte) 0xc5;
        assertFalse(new ReceiveMessage(frame, context, "", null).parseBatteryFrame());
        assertFalse(new ReceiveMessage(Arrays.copyOf(frame, 12), context, "", null).parseBatteryFrame());
    }

    @Test
    public void tireFrameStoresSettingsWithDefaultsAndRounding() {
        // voltage 0 -> 60, tire 0 -> 16, calibration 25 -> 30, ride mode 5 -> bits 1 0 1
        byte[] frame = bytes(0x43, 0, 0, 25, 3, 1, 2, 45, 90, 5, 20, 7);
        assertTrue(new ReceiveMessage(frame, context, "", null).parseTireFrame());
        assertEquals("60", AppSettings.getString(context, "carVoltage"));
        // The tire size is stored together with the minies string resource appended.
        assertEquals("16" + context.getString(R.string.minies), AppSettings.getString(context, "tire"));
        assertEquals(30, AppSettings.getInt(context, "calibrationseekBar"));
        assertEquals(45, AppSettings.getInt(context, "maxSpeed"));
        assertEquals(90, AppSettings.getInt(context, "maxStartElectricity"));
        // Mode 5 is binary 101; its three bits land in noChargeBoost "1", noChargeGoing "0" and
        // rideMode "1".
        assertEquals("1", AppSettings.getString(context, "noChargeBoost"));
        assertEquals("0", AppSettings.getString(context, "noChargeGoing"));
        assertEquals("1", AppSettings.getString(context, "rideMode"));
        assertEquals("20", AppSettings.getString(context, "batteryCapactiy"));

        // A calibration of 35 is stored as 40, the same as 25 became 30: each ends on the next
        // multiple of ten above.
        frame[3] = 35;
        new ReceiveMessage(frame, context, "", null).parseTireFrame();
        assertEquals(40, AppSettings.getInt(context, "calibrationseekBar"));
        // A 12-byte frame with header 0x44 instead of 0x43 is rejected.
        assertFalse(new ReceiveMessage(bytes(0x44, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0), context, "", null)
                .parseTireFrame());
    }
}
