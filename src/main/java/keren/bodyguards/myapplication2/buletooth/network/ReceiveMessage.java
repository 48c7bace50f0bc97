/*
 * Interprets one byte frame, and the method the caller picks decides how it is read. Three-byte c3
 * 01 status frames and c5 fault-bit frames go through handleStatusFrame, 13-byte c4 frames through
 * parseBatteryFrame, 12-byte 0x43 frames through parseTireFrame, and three-byte notification
 * frames through the isType checks. handleStatusFrame can save a tip through TipDao and play a
 * sound through AlarmPlayer. It then hands a comma-joined error code to LocationReporter when the
 * network is available, or to BreakdownDao when it is not. parseBatteryFrame keeps its values in
 * fields for the getters. parseTireFrame writes its values to AppSettings, broadcasts
 * TIRE_INFO_RECEIVED and, in anti-theft mode, sends a mode command back through
 * MyApp.getBleService().
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;
import keren.bodyguards.myapplication2.buletooth.data.db.dao.BreakdownDao;
import keren.bodyguards.myapplication2.buletooth.db.dao.impl.TipDao;
import keren.bodyguards.myapplication2.buletooth.bytes.ByteCursor;
import keren.bodyguards.myapplication2.buletooth.bytes.FrameParser;

public class ReceiveMessage {
    /**
     * parseBatteryFrame sets current, battery, status, temperature, timeMillis and distance, and
     * sets signal through setSignal; all of them stay 0 until a parse succeeds.
     */
    private int current;
    private int battery;
    private int status;
    private int temperature;
    private int tireSize;//轮胎大小
    private long timeMillis;
    private int distance;
    private int range;
    /**
     * parseTireFrame fills carVoltage, tirePressure, calibration, the charge counters, maxSpeed,
     * maxStartElectricity, rideModeCode, battery_capacity and range_clibration, then saves them to
     * AppSettings.
     */
    private int carVoltage;
    private int tirePressure;
    private int signal;
    private int battery_capacity;//电池容量
    private int range_clibration;//里程校准值
    private int calibration;
    private int chargeTimes = 0;
    private int underFillChargeTimes;
    private int overChargeTimes;
    private int maxSpeed = 0;
    private int maxStartElectricity = 0;
    private int rideModeCode = 0;

    /**
     * The single frame this object interprets; only the constructor assigns it, and every parse
     * and isType check reads it.
     */
    private byte[] frame;

    /**
     * An empty address stops the error-code upload at the end of handleStatusFrame.
     */
    private String address = "";
    private final String logTag = ".utils.ReceiveMessage";
    /**
     * Package-visible so that TipDelayThread and TipDelayAltThread can reach it; it stays null
     * unless handleStatusFrame creates it for voice output.
     */
    AlarmPlayer feedback = null;
    private TipDao tipDao = null;
    private Context context;
    private Activity activity;

    /**
     * Only stores the references; nothing is parsed until a parse or handle method is called.
     */
    public ReceiveMessage(byte[] frame, Context context, String address, Activity activity) {
        this.frame = frame;
        this.context = context;
        this.activity = activity;
        this.address = address;
    }

    public int getBattery() {
        return this.battery;
    }

    public void setSignal(int level) {
        signal = level;
    }

    /**
     * 监听故障码
     */

    public boolean handleStatusFrame(boolean playVoice, boolean keepAlive) {
        // Accepts only three-byte frames. It returns false for any other length, for a frame that
        // matches no c3 01 constant and does not start with 0xc5, and for a c5 frame with no
        // recognised fault. Every other frame returns true after the tips, sounds and any upload.
        if (frame.length != 3) {
            return false;
        }
        // Without keepAlive no tip is saved. Every error code is appended only inside a tipDao
        // check, so errorCode then stays empty and nothing is uploaded.
        tipDao = keepAlive ? new TipDao(context) : null;
        // Speech is off only when the stored speakTips value is exactly "false"; any other value,
        // including null, keeps it on.
        boolean speechEnabled = "false".equals(AppSettings.getString(context, "speakTips"))
                ? false : true;
        playVoice = speechEnabled && playVoice;
        // The c3 01 branches exclude each other and add at most one code; only the c5 branch can
        // build a list, e.g. fault bits 0x18 give "6,5".
        String errorCode = "";
        // When voice is not allowed, no player is created here, so a fresh instance keeps feedback
        // null and skips every sound branch.
        if (playVoice) {
            feedback = AlarmPlayer.create(context);
        }
        // One timestamp is shared by every tip saved during this call.
        String timeStr = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // Frames are matched by content through Arrays.equals. Motor failure and power charged
        // save a tip but add no error code, so on their own they cause no upload.
        if (Arrays.equals(frame, CommandBuilder.STATUS_MOTOR_FAILED)) {
            if (tipDao != null) {
                tipDao.save(context.getResources().
                        getString(R.string.sound001_motorfailed), timeStr);
            }
            // Every fault sound follows this pattern: play when feedback is enabled, otherwise
            // playSilently with the same sound.
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error8);
                } else {
                    feedback.playSilently(R.raw.error8);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_OVERHEAT)) {
            if (tipDao != null) {
                tipDao.save(context.getResources().
                        getString(R.string.sound003_currentlimitedoverheat), timeStr);
                if (errorCode.length() == 0) {
                    errorCode = "8";
                } else {
                    errorCode += ",8";
                }
            }
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error7);
                } else {
                    feedback.playSilently(R.raw.error7);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_LOCKED_ROTOR)) {
            // Locked rotor adds code "8", the same code as overheat.
            if (tipDao != null) {
                tipDao.save(context.getResources().
                        getString(R.string.sound004_lockedrotor), timeStr);
                if (errorCode.length() == 0) {
                    errorCode = "8";
                } else {
                    errorCode += ",8";
                }
            }
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error5);
                } else {
                    feedback.playSilently(R.raw.error5);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_FUNCTION_BREAK)) {
            if (tipDao != null) {
                tipDao.save(context.getResources().
                        getString(R.string.sound006_functionbreak), timeStr);
                if (errorCode.length() == 0) {
                    errorCode = "6";
                } else {
                    errorCode += ",6";
                }
            }
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error2);
                } else {
                    feedback.playSilently(R.raw.error2);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_THROTTLE_FAILED)) {
            if (tipDao != null) {
                tipDao.save(context.getResources().
                        getString(R.string.sound002_throttlefailed), timeStr);
                if (errorCode.length() == 0) {
                    errorCode = "2";
                } else {
                    errorCode += ",2";
                }
            }
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error3);
                } else {
                    feedback.playSilently(R.raw.error3);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_BATTERY_SAMPLING_FAILED)) {
            if (tipDao != null) {
                tipDao.save(context.getResources().
                        getString(R.string.sound005_batterysamplingfailed), timeStr);
                if (errorCode.length() == 0) {
                    errorCode = "3";
                } else {
                    errorCode += ",3";
                }
            }
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error4);
                } else {
                    feedback.playSilently(R.raw.error4);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_CONTROLLER_FAILED)) {
            // Controller failure adds "7", which the c5 bits 0x01 and 0x40 also use.
            if (tipDao != null) {
                tipDao.save(context.getResources().
                        getString(R.string.sound007_controllerfailed), timeStr);
                if (errorCode.length() == 0) {
                    errorCode = "7";
                } else {
                    errorCode += ",7";
                }
            }
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error10);
                } else {
                    feedback.playSilently(R.raw.error10);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_UNDERVOLTAGE)) {
            if (tipDao != null) {
                tipDao.save(context.getResources().
                        getString(R.string.sound008_undervoltageprotection), timeStr);
                if (errorCode.length() == 0) {
                    errorCode = "4";
                } else {
                    errorCode += ",4";
                }
            }
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error9);
                } else {
                    feedback.playSilently(R.raw.error9);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_BATTERY_FAILED)) {
            if (tipDao != null) {
                tipDao.save(context.getResources().
                        getString(R.string.sound009_batteryfailed), timeStr);
                if (errorCode.length() == 0) {
                    errorCode = "9";
                } else {
                    errorCode += ",9";
                }
            }
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error6);
                } else {
                    feedback.playSilently(R.raw.error6);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_POWER_CHARGED)) {
            if (tipDao != null) {
                tipDao.save(context.getResources().
                        getString(R.string.sound010_powercharged), timeStr);
            }
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error11);
                } else {
                    feedback.playSilently(R.raw.error11);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_ARMED)) {
            // Armed and unlocked play a prompt only when feedback is enabled; there is no silent
            // fallback, no tip and no error code, yet the method still returns true.
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error12);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_UNLOCKED)) {
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error13);
                }
            }
        } else if (Arrays.equals(frame, CommandBuilder.STATUS_CHARGING_COMPLETED)) {
            // The tip text joins two strings, and this frame adds code "5", the same code the c5
            // bit 0x10 uses.
            if (tipDao != null) {
                tipDao.save(context.getResources().
                        getString(R.string.sound012_chargingcompleted) +
                        context.getResources().getString(R.string.sound012_unplug), timeStr);
                if (errorCode.length() == 0) {
                    errorCode = "5";
                } else {
                    errorCode += ",5";
                }
            }
            if (feedback != null) {
                if (feedback.isEnabled()) {
                    feedback.play(R.raw.error14);
                    // Unblocks the player; TipDelayThread then waits 5 s, blocks it again and
                    // plays errorend if feedback is still enabled.
                    feedback.setBlocked(false);
                    new TipDelayThread(this).start();
                } else {
                    feedback.playSilently(R.raw.error14);
                    // The silent path does the same unblock and delayed reblock through
                    // TipDelayAltThread.
                    feedback.setBlocked(false);
                    new TipDelayAltThread(this).start();
                }
            }
        } else {
            // 0xC5 开头的故障位帧
            ByteCursor cursor = new ByteCursor(0);
            // Any other frame must start with 0xc5; the three reads take bytes 0, 1 and 2 in turn
            // through the shared cursor.
            if (FrameParser.readByte(frame, cursor.position(), cursor) != 0xc5) {
                return false;
            }
            boolean breakdown = false;
            short b1 = FrameParser.readByte(frame, cursor.position(), cursor);
            // Byte 1 is a fault bitmask: 0x01 gives code 7, 0x08 gives 6, 0x10 gives 5, 0x20 gives
            // 10 and 0x40 gives 7; bits 0x02, 0x04 and 0x80 are not checked.
            int motorA = b1 & 0x08;
            int motorB = b1 & 0x10;
            int motorC = b1 & 0x20;
            int motorD = b1 & 0x40;
            // The bits are checked independently in a fixed order, so several can fire: b1 = 0x41
            // sets 0x01 and 0x40 and yields errorCode "7,7".
            if ((b1 & 0x01) == 0x01) {
                breakdown = true;
                if (feedback != null) {
                    if (feedback.isEnabled()) {
                        feedback.play(R.raw.error1);
                    } else {
                        feedback.playSilently(R.raw.error1);
                    }
                }
                if (tipDao != null) {
                    tipDao.save(context.getResources().
                            getString(R.string.sound011_motor_a), timeStr);
                    if (errorCode.length() == 0) {
                        errorCode = "7";
                    } else {
                        errorCode += ",7";
                    }
                }
            }
            if (motorA == 0x08) {
                breakdown = true;
                if (feedback != null) {
                    if (feedback.isEnabled()) {
                        feedback.play(R.raw.motorb);
                    } else {
                        feedback.playSilently(R.raw.motorb);
                    }
                }
                if (tipDao != null) {
                    tipDao.save(context.getResources().
                            getString(R.string.sound011_motor_b), timeStr);
                    if (errorCode.length() == 0) {
                        errorCode = "6";
                    } else {
                        errorCode += ",6";
                    }
                }
            }
            if (motorB == 0x10) {
                breakdown = true;
                if (feedback != null) {
                    if (feedback.isEnabled()) {
                        feedback.play(R.raw.motorc);
                    } else {
                        feedback.playSilently(R.raw.motorc);
                    }
                }
                if (tipDao != null) {
                    tipDao.save(context.getResources().
                            getString(R.string.sound011_motor_c), timeStr);
                    if (errorCode.length() == 0) {
                        errorCode = "5";
                    } else {
                        errorCode += ",5";
                    }
                }
            }
            if (motorC == 0x20) {
                breakdown = true;
                if (feedback != null) {
                    if (feedback.isEnabled()) {
                        feedback.play(R.raw.motord);
                    } else {
                        feedback.playSilently(R.raw.motord);
                    }
                }
                if (tipDao != null) {
                    tipDao.save(context.getResources().
                            getString(R.string.sound011_motor_d), timeStr);
                    if (errorCode.length() == 0) {
                        errorCode = "10";
                    } else {
                        errorCode += ",10";
                    }
                }
            }
            if (motorD == 0x40) {
                breakdown = true;
                if (feedback != null) {
                    if (feedback.isEnabled()) {
                        feedback.play(R.raw.error15);
                    } else {
                        feedback.playSilently(R.raw.error15);
                    }
                }
                if (tipDao != null) {
                    tipDao.save(context.getResources().
                            getString(R.string.sound011_motor_e), timeStr);
                    if (errorCode.length() == 0) {
                        errorCode = "7";
                    } else {
                        errorCode += ",7";
                    }
                }
            }
            // Byte 2 adds code "2" only when it equals 0x20 exactly; a value such as 0x21 is not
            // counted.
            if (FrameParser.readByte(frame, cursor.position(), cursor) == 0x20) {
                breakdown = true;
                if (feedback != null) {
                    if (feedback.isEnabled()) {
                        feedback.play(R.raw.remote);
                    } else {
                        feedback.playSilently(R.raw.remote);
                    }
                }
                if (tipDao != null) {
                    tipDao.save(context.getResources().
                            getString(R.string.sound011_remote), timeStr);
                    if (errorCode.length() == 0) {
                        errorCode = "2";
                    } else {
                        errorCode += ",2";
                    }
                }
            }
            // A c5 frame with no fault found returns false before any upload.
            if (!breakdown) {
                return false;
            }
        }
        //上传故障码记录
        if (!TextUtils.isEmpty(errorCode)
                && !TextUtils.isEmpty(address)) {
            // Reached only with a non-empty code and address. When online, a LocationReporter
            // built from the code, address and activity is started; when offline, the code and
            // address are stored through BreakdownDao.
            if (NetworkChecker.isNetworkAvailable(context)) {
                LocationReporter reporter = new LocationReporter(errorCode, address, activity);
                reporter.startLocating();
            } else {
                BreakdownDao dao = new BreakdownDao(context);
                String imei = StringCodec.encode("");
                dao.save(errorCode, address, imei);
            }
        }
        // True means the frame was recognised, not that a code was uploaded.
        return true;
    }

    /**
     * Maps 0–7 to three "0"/"1" strings, most significant bit first, so 6 gives "1","1","0". Codes
     * outside 0–7 leave all three elements null, and parseTireFrame stores them as they are.
     */
    private String[] toBits(int code) {
        String[] arr = new String[3];
        switch (code) {
            case 0:
                arr[0] = String.valueOf(0);
                arr[1] = String.valueOf(0);
                arr[2] = String.valueOf(0);
                break;
            case 1:
                arr[0] = String.valueOf(0);
                arr[1] = String.valueOf(0);
                arr[2] = String.valueOf(1);
                break;
            case 2:
                arr[0] = String.valueOf(0);
                arr[1] = String.valueOf(1);
                arr[2] = String.valueOf(0);
                break;
            case 3:
                arr[0] = String.valueOf(0);
                arr[1] = String.valueOf(1);
                arr[2] = String.valueOf(1);
                break;
            case 4:
                arr[0] = String.valueOf(1);
                arr[1] = String.valueOf(0);
                arr[2] = String.valueOf(0);
                break;
            case 5:
                arr[0] = String.valueOf(1);
                arr[1] = String.valueOf(0);
                arr[2] = String.valueOf(1);
                break;
            case 6:
                arr[0] = String.valueOf(1);
                arr[1] = String.valueOf(1);
                arr[2] = String.valueOf(0);
                break;
            case 7:
                arr[0] = String.valueOf(1);
                arr[1] = String.valueOf(1);
                arr[2] = String.valueOf(1);
                break;
        }
        return arr;
    }

    public int getTireSize() {
        return tireSize;
    }

    public int getCurrent() {
        return current;
    }

    public int getStatus() {
        return status;
    }

    public int getTemperature() {
        return temperature;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getDistance() {
        return distance;
    }

    public int getRange() {
        return range;
    }

    /**
     * Needs exactly 13 bytes led by 0xc4. From the cursor's position it reads battery as a short,
     * then signal, current, status and temperature as single bytes, then a timestamp, then
     * distance as a short.
     */
    public boolean parseBatteryFrame() {
        if (frame.length != 13) {
            return false;
        }
        ByteCursor cursor = new ByteCursor(0);
        byte startByte = (byte) FrameParser.readByte(frame, cursor.position(), cursor);
        // Both sides are cast to byte, so the check holds whether readByte returns the lead byte
        // as 196 or as -60.
        if (startByte != (byte) 0xc4) {
            Log.e(logTag, startByte + "");
            return false;
        }
        battery = FrameParser.readShort(frame, cursor.position(), cursor);
        setSignal(FrameParser.readByte(frame, cursor.position(), cursor));
        current = FrameParser.readByte(frame, cursor.position(), cursor);
        status = FrameParser.readByte(frame, cursor.position(), cursor);
        temperature = FrameParser.readByte(frame, cursor.position(), cursor);
        timeMillis = FrameParser.readTimestamp(frame, cursor.position(), cursor);
        distance = FrameParser.readShort(frame, cursor.position(), cursor);
        // Stores the timestamp as text in whole seconds: a timeMillis of 90500 becomes "90".
        int time = (int) (this.timeMillis / 1000L);
        AppSettings.putString(context, "", time + "");
        return true;
    }

    /**
     * Needs exactly 12 bytes: the 0x43 head plus eleven single-byte fields, read in order from
     * carVoltage to the range calibration.
     */
    public boolean parseTireFrame() {
        if (frame.length != 12) {
            return false;
        }
        ByteCursor cursor = new ByteCursor(0);
        long head = FrameParser.readByte(frame, cursor.position(), cursor);
        if (head != (byte) 0x43) {
            Log.e(logTag, "不是轮胎信息");
            Log.e(logTag, "head:" + head);
            Log.e(logTag, "");
            return false;
        }
        carVoltage = FrameParser.readByte(frame, cursor.position(), cursor);
        tirePressure = FrameParser.readByte(frame, cursor.position(), cursor);
        calibration = FrameParser.readByte(frame, cursor.position(), cursor);
        chargeTimes = FrameParser.readByte(frame, cursor.position(), cursor);
        underFillChargeTimes = FrameParser.readByte(frame, cursor.position(), cursor);
        overChargeTimes = FrameParser.readByte(frame, cursor.position(), cursor);
        maxSpeed = FrameParser.readByte(frame, cursor.position(), cursor);
        maxStartElectricity = FrameParser.readByte(frame, cursor.position(), cursor);
        rideModeCode = FrameParser.readByte(frame, cursor.position(), cursor);
        setBatteryCapacity(FrameParser.readByte(frame, cursor.position(), cursor));
        setRangeCalibration(FrameParser.readByte(frame, cursor.position(), cursor));
        // Zero bytes are replaced with defaults: tire pressure becomes 16, voltage 60 and
        // calibration 10.
        if (tirePressure == 0) {
            tirePressure = 16;
        }
        if (carVoltage == 0) {
            carVoltage = 60;
        }
        if (calibration == 0) {
            calibration = 10;
        }
        // The two checks snap calibration to steps: 1–20 stay as they are, 21–30 become 30 and
        // anything above 30 becomes 40. For example, 25 becomes 30 and 35 becomes 40.
        if (calibration > 30) {
            if (calibration != 40) {
                calibration = 40;
            }
        }
        if (calibration > 20) {
            if (calibration != 30 && calibration < 40) {
                calibration = 30;
            }
        }
        // Tire pressure is saved as text, with a unit string from resources appended.
        AppSettings.putString(context, "tire", tirePressure +
                context.getResources().getString(R.string.minies));
        AppSettings.putString(context, "carVoltage", carVoltage + "");
        AppSettings.putInt(context, "calibrationseekBar", calibration);
        AppSettings.putInt(context, "chargeTimes", chargeTimes);
        AppSettings.putInt(context, "underFillChargetimes", underFillChargeTimes);
        AppSettings.putInt(context, "overChargetimes", overChargeTimes);
        // A maxSpeed of 0 is not saved, so the earlier stored value remains for applyAntiTheft to
        // read.
        if (this.maxSpeed > 0) {
            AppSettings.putInt(context, "maxSpeed", maxSpeed);
        }
        AppSettings.putInt(context, "maxStartElectricity", this.maxStartElectricity);
        AppSettings.putString(context, "batteryCapactiy", getBatteryCapacity() + "");
        AppSettings.putInt(context, "rangeCalibration", getRangeCalibration());
        // rideModeCode splits into three flags: the top bit goes to noChargeBoost, the middle bit
        // to noChargeGoing and the low bit to rideMode.
        String[] array = toBits(rideModeCode);
        AppSettings.putString(context, "noChargeBoost", array[0]);
        AppSettings.putString(context, "noChargeGoing", array[1]);
        AppSettings.putString(context, "rideMode", array[2]);
        // Everything is saved before this broadcast and before applyAntiTheft, which reads the
        // stored values back to rebuild its command.
        AppSettings.broadcastInt(BroadcastActions.TIRE_INFO_RECEIVED, 1, context);

        // 防盗模式
        applyAntiTheft();

        return true;
    }

    /**
     * Acts only when antiTheft is "1". It rebuilds a mode command from the stored speed, start
     * current and three flags, defaulting to 100 and "1", and sends it through the BLE service.
     * For example, flags "1","0","1" join to "101", which gives mode byte 5.
     */
    private void applyAntiTheft() {
        String antiTheftStatus = AppSettings.getString(this.context, "antiTheft");
        if (antiTheftStatus.equals("1")) {
            int maxSpeed = AppSettings.getInt(this.context, "maxSpeed", 100);
            int maxStartElec = AppSettings.getInt(this.context, "maxStartElectricity", 100);
            String no_charge_boost = AppSettings.getString(this.context, "noChargeBoost", "1");
            String no_charge_going = AppSettings.getString(this.context, "noChargeGoing", "1");
            String rider_mode = AppSettings.getString(this.context, "rideMode", "1");
            String no_charge_simulation = no_charge_boost + no_charge_going + rider_mode;
            byte[] arr = CommandBuilder.buildModeCommand(maxSpeed, maxStartElec, no_charge_simulation);
            MyApp.getBleService().send(arr, true);
            System.out.println("");
        }
    }

    /**
     * Each isTypeX is true only for an exact three-byte match with the TYPE constant of the same
     * letter.
     */
    public boolean isTypeA() {
        return frame.length == 3 && Arrays.equals(frame, CommandBuilder.TYPE_A);
    }

    public boolean isTypeB() {
        return frame.length == 3 && Arrays.equals(frame, CommandBuilder.TYPE_B);
    }

    public boolean isTypeC() {
        return frame.length == 3 && Arrays.equals(frame, CommandBuilder.TYPE_C);
    }

    /**
     * Reads status from parseBatteryFrame; before that parse it is 0, so this returns false.
     */
    public boolean isFullCharge() {
        return status == 15;
    }

    public boolean isTypeD() {
        return frame.length == 3 && Arrays.equals(frame, CommandBuilder.TYPE_D);
    }

    public boolean isTypeE() {
        return frame.length == 3 && Arrays.equals(frame, CommandBuilder.TYPE_E);
    }

    public boolean isTypeF() {
        return frame.length == 3 && Arrays.equals(frame, CommandBuilder.TYPE_F);
    }

    public boolean isTypeG() {
        return frame.length == 3 && Arrays.equals(frame, CommandBuilder.TYPE_G);
    }

    public boolean isTypeH() {
        return frame.length == 3 && Arrays.equals(frame, CommandBuilder.TYPE_H);
    }

    public int getBatteryCapacity() {
        return battery_capacity;
    }

    public void setBatteryCapacity(int battery_capacity) {
        this.battery_capacity = battery_capacity;
    }

    public int getRangeCalibration() {
        return range_clibration;
    }

    public void setRangeCalibration(int range_clibration) {
        this.range_clibration = range_clibration;
    }

}
