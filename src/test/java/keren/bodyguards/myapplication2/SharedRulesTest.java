package keren.bodyguards.myapplication2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import keren.bodyguards.myapplication2.buletooth.bytes.ByteCursor;
import keren.bodyguards.myapplication2.buletooth.bytes.ByteWriter;
import keren.bodyguards.myapplication2.buletooth.bytes.FrameParser;
import keren.bodyguards.myapplication2.buletooth.data.db.dao.BreakdownDao;
import keren.bodyguards.myapplication2.buletooth.db.dao.impl.SpeechPlayer;
import keren.bodyguards.myapplication2.buletooth.entity.BreakdownRecord;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.network.ReceiveMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules held by the shared classes: BLE frames, the preference store, the offline fault cache. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.init(context);
    }

    private static byte[] bytes(int... values) {
        byte[] frame = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            frame[i] = (byte) values[i];
        }
        return frame;
    }

    @Test
    public void readersAreUnsignedBigEndianAndAdvanceTheCursor() {
        byte[] frame = bytes(0xc5, 0x12, 0x34, 0xde, 0xad, 0xbe, 0xef);
        ByteCursor cursor = new ByteCursor(0);
        assertEquals(0xc5, FrameParser.readByte(frame, cursor.position(), cursor));
        assertEquals(0x1234, FrameParser.readShort(frame, cursor.position(), cursor));
        assertEquals(0xdeadbeefL, FrameParser.readTimestamp(frame, cursor.position(), cursor));
        assertEquals(7, cursor.position());

        byte[] out = new byte[4];
        int next = ByteWriter.writeBytes(out, ByteWriter.writeByte(out, 0, 0x43), bytes(1, 2));
        assertEquals(3, next);
        assertArrayEquals(bytes(0x43, 1, 2, 0), out);
    }

    @Test
    public void buildersWriteTheDocumentedFrames() {
        assertArrayEquals(bytes(0xc3, 0x0e, 60, 90, 5), CommandBuilder.buildModeCommand(60, 90, "101"));
        assertArrayEquals(bytes(0xc3, 0x0e, 100, 80, 7), CommandBuilder.buildDriveConfig(100, 80, "111"));
        assertArrayEquals(bytes(0xc3, 0x0b, 0x00), CommandBuilder.buildLockCommand(true));
        assertArrayEquals(bytes(0xc3, 0x0b, 0x01), CommandBuilder.buildAutoOff(false));
        assertArrayEquals(bytes(0xc3, 0x02, 4), CommandBuilder.buildLimitCommand(4));
        // 43 <second> <first> <third>
        assertArrayEquals(bytes(0x43, 60, 12, 25), CommandBuilder.buildSettingsCommand(12, 60, 25));
        assertArrayEquals(CommandBuilder.buildSettingsCommand(16, 48, 10), CommandBuilder.buildCalibration(16, 48, 10));
        assertArrayEquals(bytes(0xaa, 0, 0xbb, 0xcc, 0xdd, 0xee, 0xff, 0), CommandBuilder.macToBytes("AA:BB:CC:DD:EE:FF"));
        assertArrayEquals(CommandBuilder.buildCalibrationCommand(true), CommandBuilder.buildDefense(true));
        assertFalse(Arrays.equals(CommandBuilder.buildSeatLockCommand(true), CommandBuilder.buildSeatLockCommand(false)));
    }

    private static byte[] concat(int head, byte[] rest) {
        byte[] frame = new byte[rest.length + 1];
        frame[0] = (byte) head;
        System.arraycopy(rest, 0, frame, 1, rest.length);
        return frame;
    }

    @Test
    public void eachBlankedFrameIsDistinctAndTwinNamesShareOne() {
        assertTrue(CommandBuilder.queuedCommand == CommandBuilder.emptyC);
        assertTrue(CommandBuilder.reactionOffCommand == CommandBuilder.emptyA
                && CommandBuilder.senseSwitchCommand == CommandBuilder.emptyA);
        assertArrayEquals(bytes(0, 0), CommandBuilder.zeroPair);
        List<byte[]> frames = new ArrayList<byte[]>(Arrays.asList(CommandBuilder.emptyA, CommandBuilder.emptyB,
                CommandBuilder.emptyC, CommandBuilder.emptyD, CommandBuilder.volumeUpCommand,
                CommandBuilder.volumeDownCommand, CommandBuilder.zeroPair,
                CommandBuilder.buildPlaceholderA(true), CommandBuilder.buildPlaceholderA(false),
                CommandBuilder.buildPlaceholderB(), CommandBuilder.buildPlaceholderC(true),
                CommandBuilder.buildPlaceholderC(false), CommandBuilder.buildPlaceholderD(true),
                CommandBuilder.buildPlaceholderD(false), CommandBuilder.buildCalibrationCommand(true),
                CommandBuilder.buildCalibrationCommand(false), CommandBuilder.buildSeatLockCommand(true),
                CommandBuilder.buildSeatLockCommand(false), CommandBuilder.buildLockCommand(true),
                CommandBuilder.buildLockCommand(false), CommandBuilder.TYPE_A, CommandBuilder.TYPE_B,
                CommandBuilder.TYPE_C, CommandBuilder.TYPE_D, CommandBuilder.TYPE_E, CommandBuilder.TYPE_F,
                CommandBuilder.TYPE_G, CommandBuilder.TYPE_H, CommandBuilder.STATUS_MOTOR_FAILED,
                CommandBuilder.STATUS_OVERHEAT, CommandBuilder.STATUS_LOCKED_ROTOR, CommandBuilder.STATUS_FUNCTION_BREAK,
                CommandBuilder.STATUS_THROTTLE_FAILED, CommandBuilder.STATUS_BATTERY_SAMPLING_FAILED,
                CommandBuilder.STATUS_CONTROLLER_FAILED, CommandBuilder.STATUS_UNDERVOLTAGE,
                CommandBuilder.STATUS_BATTERY_FAILED, CommandBuilder.STATUS_POWER_CHARGED, CommandBuilder.STATUS_ARMED,
                CommandBuilder.STATUS_UNLOCKED, CommandBuilder.STATUS_CHARGING_COMPLETED));
        for (int i = 0; i < frames.size(); i++) {
            for (int j = i + 1; j < frames.size(); j++) {
                assertFalse(i + " == " + j, Arrays.equals(frames.get(i), frames.get(j)));
            }
        }
    }

    @Test
    public void notificationFramesAreRecognisedByTheirOwnConstantOnly() {
        byte[][] types = {CommandBuilder.TYPE_A, CommandBuilder.TYPE_B, CommandBuilder.TYPE_C, CommandBuilder.TYPE_D,
                CommandBuilder.TYPE_E, CommandBuilder.TYPE_F, CommandBuilder.TYPE_G, CommandBuilder.TYPE_H};
        for (int i = 0; i < types.length; i++) {
            ReceiveMessage message = new ReceiveMessage(types[i], context, "", null);
            boolean[] seen = {message.isTypeA(), message.isTypeB(), message.isTypeC(), message.isTypeD(),
                    message.isTypeE(), message.isTypeF(), message.isTypeG(), message.isTypeH()};
            for (int j = 0; j < seen.length; j++) {
                assertEquals(i + "/" + j, i == j, seen[j]);
            }
        }
        assertFalse(new ReceiveMessage(concat(0xc3, CommandBuilder.TYPE_A), context, "", null).isTypeA());
    }

    @Test
    public void batteryFrameIsParsedFieldByField() {
        byte[] frame = bytes(0xc4, 0x0b, 0xb8, 7, 12, 16, 30, 0x00, 0x01, 0x86, 0xa0, 0x01, 0x2c);
        ReceiveMessage message = new ReceiveMessage(frame, context, "", null);
        assertTrue(message.parseBatteryFrame());
        assertEquals(3000, message.getBattery());
        assertEquals(12, message.getCurrent());
        assertEquals(16, message.getStatus());
        assertEquals(30, message.getTemperature());
        assertEquals(100000L, message.getTimeMillis());
        assertEquals(300, message.getDistance());
        assertFalse(message.isFullCharge());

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
        assertEquals("16" + context.getString(R.string.minies), AppSettings.getString(context, "tire"));
        assertEquals(30, AppSettings.getInt(context, "calibrationseekBar"));
        assertEquals(45, AppSettings.getInt(context, "maxSpeed"));
        assertEquals(90, AppSettings.getInt(context, "maxStartElectricity"));
        assertEquals("1", AppSettings.getString(context, "noChargeBoost"));
        assertEquals("0", AppSettings.getString(context, "noChargeGoing"));
        assertEquals("1", AppSettings.getString(context, "rideMode"));
        assertEquals("20", AppSettings.getString(context, "batteryCapactiy"));

        frame[3] = 35;
        new ReceiveMessage(frame, context, "", null).parseTireFrame();
        assertEquals(40, AppSettings.getInt(context, "calibrationseekBar"));
        assertFalse(new ReceiveMessage(bytes(0x44, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0), context, "", null)
                .parseTireFrame());
    }

    @Test
    public void faultFramesAreRecordedAndCachedWhenOffline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        String mac = "AA:BB:CC:DD:EE:FF";
        assertTrue(new ReceiveMessage(CommandBuilder.STATUS_MOTOR_FAILED, context, mac, null)
                .handleStatusFrame(false, true));
        // C5: bit0 (motor a) and bit3 (motor b), then 0x20 (remote)
        assertTrue(new ReceiveMessage(bytes(0xc5, 0x09, 0x20), context, mac, null).handleStatusFrame(false, true));
        assertFalse(new ReceiveMessage(bytes(0xc5, 0x00, 0x00), context, mac, null).handleStatusFrame(false, true));
        assertFalse(new ReceiveMessage(bytes(0xc4, 0x01, 0x20), context, mac, null).handleStatusFrame(false, true));
        // armed: a sound without a tip or a fault code, so nothing is recorded or cached
        assertTrue(new ReceiveMessage(CommandBuilder.STATUS_ARMED, context, mac, null).handleStatusFrame(true, false));

        List<BreakdownRecord> tips = new SpeechPlayer(context).getRecords();
        assertEquals(4, tips.size());
        assertEquals(context.getString(R.string.sound011_remote), tips.get(0).getCause());
        assertEquals(context.getString(R.string.sound001_motorfailed), tips.get(3).getCause());

        List<BreakdownRecord> cached = new BreakdownDao(context).loadAll();
        assertEquals(1, cached.size());
        assertEquals("7,6,2", cached.get(0).getCause());
        assertEquals(mac, cached.get(0).getMac());
    }

    @Test
    public void preferencesKeepEachTypeUnderOneKeySpace() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        assertEquals(Integer.valueOf(1), prefs.get("getMileage", 1));
        assertEquals("", prefs.get("text", ""));
        assertTrue(prefs.get("Electric", true));

        prefs.put("getMileage", 42);
        prefs.put("Electric", false);
        prefs.put("text", "我的车");
        prefs.putInt("Electricity", 80);
        prefs.putBoolean("isBat", true);
        prefs.putString("chezhu", "7");

        PreferenceManager.init(context);
        prefs = PreferenceManager.getInstance();
        assertEquals(42, prefs.getInt("getMileage", 1));
        assertFalse(prefs.getBoolean("Electric", true));
        assertEquals("我的车", prefs.getString("text", ""));
        assertEquals(Integer.valueOf(80), prefs.get("Electricity", 0));
        assertTrue(prefs.get("isBat", false));
        assertEquals("7", prefs.get("chezhu", ""));
    }

    @Test
    public void stateAndDataBroadcastsStayInsideTheApp() {
        final List<android.content.Intent> local = new ArrayList<android.content.Intent>();
        final List<android.content.Intent> global = new ArrayList<android.content.Intent>();
        android.content.IntentFilter filter = new android.content.IntentFilter("com.tuner168.bodyguards.connect.STATE");
        filter.addAction("com.tuner168.bodyguards.connect.DATA");
        android.support.v4.content.LocalBroadcastManager.getInstance(context).registerReceiver(
                new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, android.content.Intent intent) {
                        local.add(intent);
                    }
                }, filter);
        context.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context c, android.content.Intent intent) {
                global.add(intent);
            }
        }, filter);

        AppSettings.sendStateBroadcast("com.tuner168.bodyguards.connect.STATE", 12, context);
        AppSettings.sendDataBroadcast("com.tuner168.bodyguards.connect.DATA", new byte[] {(byte) 0xC4, 1}, context);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(2, local.size());
        assertEquals(12, local.get(0).getIntExtra("state", -1));
        assertArrayEquals(new byte[] {(byte) 0xC4, 1}, local.get(1).getByteArrayExtra("data"));
        assertTrue(global.isEmpty());
    }
}
