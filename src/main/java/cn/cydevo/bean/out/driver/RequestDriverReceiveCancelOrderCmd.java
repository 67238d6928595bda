/*
 * Command that pushes an order cancellation to a driver; the device-id constructor chains to
 * this() so it keeps the cancellation event code.
 */
package cn.cydevo.bean.out.driver;

/**
 * 请求推送司机接受取消单子
 */
public class RequestDriverReceiveCancelOrderCmd extends BaseDriverRequestCmd {
    public RequestDriverReceiveCancelOrderCmd(String equipmentId){
        this();
        this.equipmentId = equipmentId;
    }
    public RequestDriverReceiveCancelOrderCmd(){
        eventCode = "server_push_lazy_person_cancel_special_order";
    }
}
