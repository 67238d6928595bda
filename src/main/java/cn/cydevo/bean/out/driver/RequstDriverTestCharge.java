/*
 * Driver test request whose event code, device id and type all come from the caller, so the base
 * "employee" type is replaced.
 */
package cn.cydevo.bean.out.driver;

/**
 * 司机的测试请求，事件码由调用方指定
 */
public class RequstDriverTestCharge extends BaseDriverRequestCmd {
    public RequstDriverTestCharge(String eventCode,String equipment,String type){
        this.eventCode = eventCode;
        this.equipmentId = equipment;
        this.type = type;
    }
}
