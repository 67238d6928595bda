/*
 * Driver order-confirmation command carrying a car number and a user number.
 */
package cn.cydevo.bean.out.driver;

/**
 * 司机确认接单的命令
 */
public class RequstDriverTestConfirmCmd extends BaseDriverRequestCmd {
    private String carNo;
    private String userNo;
    /**
     * Fixes the event code but takes the type from the caller, which replaces the "employee" value
     * set by the base constructor.
     */
    public RequstDriverTestConfirmCmd(String equipment,String type){
        this.eventCode = "driver_menber_order_info";
        this.equipmentId = equipment;
        this.type = type;
    }

    /**
     * Assigns nothing itself; only the two-argument constructor sets the event code.
     */
    public RequstDriverTestConfirmCmd(){}

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getUserNo() {
        return userNo;
    }

}
