/*
 * Holds one user's account, purchase, vehicle and device data as mutable fields with plain getters
 * and setters. MyApp loads one instance from UserStore, caches it and returns that same object
 * from every getUserInfo() call. A setter call is therefore seen app-wide until exitApp clears the
 * cache. No field has an initializer, so strings start null and id starts at 0.
 */
package keren.bodyguards.myapplication2.buletooth.entity;

/**
 * 用户信息
 */
public class UserInfo {

    private int id;
    private String mobile;
    private String password;
    private String signKey;
    private String frameNum;
    private String bleMac;
    private String buyDate;
    private String buyArea;
    private String buyAddress;
    private String dealer;
    private String telNo;
    private String style;
    private String color;
    private String specs;
    private String imei;
    private String gpsPassword;
    /**
     * isShake and isBat hold text rather than booleans. MyApp.UserSettings reads them, and "true"
     * or "" marks the switch, so callers compare strings with equals.
     */
    private String isShake;
    private String isBat;
    private String title;
    private String account;
    private String deviceName;
    private String deviceAddress;
    private String nickname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getFrameNum() {
        return frameNum;
    }

    public void setFrameNum(String frameNum) {
        this.frameNum = frameNum;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getBuyArea() {
        return buyArea;
    }

    public void setBuyArea(String buyArea) {
        this.buyArea = buyArea;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getGpsPassword() {
        return gpsPassword;
    }

    public void setGpsPassword(String gpsPassword) {
        this.gpsPassword = gpsPassword;
    }

    public String getIsShake() {
        return isShake;
    }

    public void setIsShake(String isShake) {
        this.isShake = isShake;
    }

    public String getIsBat() {
        return isBat;
    }

    public void setIsBat(String isBat) {
        this.isBat = isBat;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * MyApp.setDeviceName writes here on the cached user.
     */
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * MyApp.saveText and setDeviceAddress write here. MyApp.getDevice reads the "address"
     * preference instead, so setting this field alone does not change which device getDevice
     * returns.
     */
    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
