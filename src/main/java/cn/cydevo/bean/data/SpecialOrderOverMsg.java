/*
 * Holds the closing figures of one special order as strings: order number, start and end times,
 * mileage, mileage cost, other cost and time cost, each behind a getter and setter.
 */
package cn.cydevo.bean.data;

public class SpecialOrderOverMsg {
    private String orderNo;
    /**
     * Start and end times are separate raw strings, so any duration must come from parsing both.
     */
    private String orderEndTime;
    private String mileage;
    private String mileageCost;
    /**
     * No total is stored or computed here; a reader who wants one must parse and add the cost
     * strings, treating null as missing.
     */
    private String otherCost;
    private String timeCost;
    private String orderStartTime;

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getMileageCost() {
        return mileageCost;
    }

    public void setMileageCost(String mileageCost) {
        this.mileageCost = mileageCost;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getOtherCost() {
        return otherCost;
    }

    public void setOtherCost(String otherCost) {
        this.otherCost = otherCost;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }
}
