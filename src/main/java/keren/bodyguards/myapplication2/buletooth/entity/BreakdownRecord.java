/*
 * Holds one fault as three strings that are fixed at construction.
 */
package keren.bodyguards.myapplication2.buletooth.entity;

/**
 * 一条故障记录
 */
public class BreakdownRecord {

    private String cause;
    private String mac;
    private String recordDate;

    public BreakdownRecord(String cause, String mac, String recordDate) {
        this.cause = cause;
        this.mac = mac;
        this.recordDate = recordDate;
    }

    public String getCause() {
        return cause;
    }

    /**
     * Records built by TipDao carry "" here.
     */
    public String getMac() {
        return mac;
    }

    public String getRecordDate() {
        return recordDate;
    }
}
