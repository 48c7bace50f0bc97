/*
 * Holds vehicle values parsed from a battery frame. Several getters return a field under another
 * name: getState gives status, getVoltageAdc gives battery, getSpeed gives current and getIndex
 * gives distance.
 */
package keren.bodyguards.myapplication2.buletooth.entity;

/**
 * 0xC4 电量帧解析出的车辆状态
 */
public class DeviceStatus {

    private int tireSize;
    private int battery;
    private int current;
    private int status;
    private int temperature;
    private int distance;
    private int range;
    private int signal;
    private long timeMillis;
    private byte[] rawData;

    public void setTireSize(int tireSize) {
        this.tireSize = tireSize;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public int getState() {
        return status;
    }

    /** 电压 ADC 值 */
    public int getVoltageAdc() {
        return battery;
    }

    public int getSpeed() {
        return current;
    }

    public int getIndex() {
        return distance;
    }

    /**
     * signal and rawData have no setter in this class, so a new object reports 0 and null for
     * them.
     */
    public int getSignal() {
        return signal;
    }

    /**
     * Returns the value stored by setTimeMillis.
     */
    public long getTimestamp() {
        return timeMillis;
    }

    public byte[] getRawData() {
        return rawData;
    }
}
