/*
 * Carries vehicle fields as strings and serves both as an editable form and as an entry in picker
 * lists. Every field starts as "", so a getter returns null only after its setter is given null.
 * The one-argument constructor fills the brand, model and colour names at once; the two-argument
 * one fills a single spec field chosen by a type key.
 */
package keren.bodyguards.myapplication2.buletooth.entity;

/**
 * 车辆信息：既是车辆设置表单，也是品牌、型号、颜色等选项列表的一项
 */
public class CarInfo {

    private String brandId = "";
    private String brandName = "";
    private String modelId = "";
    private String modelName = "";
    private String frameNumber = "";
    private String color = "";
    private String colorId = "";
    private String voltage = "";
    private String tireSize = "";
    private String batteryCapacity = "";
    private String motorPower = "";
    private String maxSpeed = "";
    private String location = "";
    private String dealer = "";
    private String dealerPhone = "";
    private String buyTime = "";

    public CarInfo() {
    }

    /** 品牌、型号、颜色列表中的一项（例如"其他"） */
    public CarInfo(String name) {
        // Setting all three names lets one object stand as a row in the brand, model or colour
        // list. For example, new CarInfo("X") returns "X" from getBrandName, getModelName and
        // getColor and leaves every id as "".
        this.brandName = name;
        this.modelName = name;
        this.color = name;
    }

    /** 电池容量、电机功率、极速列表中的一项 */
    public CarInfo(String type, String value) {
        // type is dereferenced, so null throws NullPointerException, and an unknown key such as
        // "size" leaves every field "". For example, ("power", "350") sets only motorPower.
        if (type.equals("battery")) {
            this.batteryCapacity = value;
        } else if (type.equals("power")) {
            this.motorPower = value;
        } else if (type.equals("speed")) {
            this.maxSpeed = value;
        }
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getFrameNumber() {
        return frameNumber;
    }

    public void setFrameNumber(String frameNumber) {
        this.frameNumber = frameNumber;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    /**
     * voltage and tireSize have no list-item constructor; only their setters fill them.
     */
    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getTireSize() {
        return tireSize;
    }

    public void setTireSize(String tireSize) {
        this.tireSize = tireSize;
    }

    public String getBatteryCapacity() {
        return batteryCapacity;
    }

    public void setBatteryCapacity(String batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public String getMotorPower() {
        return motorPower;
    }

    public void setMotorPower(String motorPower) {
        this.motorPower = motorPower;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    /**
     * The fields from location to buyTime are also filled only through their setters.
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getDealerPhone() {
        return dealerPhone;
    }

    public void setDealerPhone(String dealerPhone) {
        this.dealerPhone = dealerPhone;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }
}
