/*
 * Command that pushes an order to a driver; the device-id constructor chains to this() to take the
 * fixed push event code.
 */
package cn.cydevo.bean.out.driver;

/**
 * 请求推送司机接受单子
 */
public class RequestDriverReceiveOrderCmd extends BaseDriverRequestCmd {
    public RequestDriverReceiveOrderCmd(String equipmentId){
        this();
        this.equipmentId = equipmentId;
    }
    public RequestDriverReceiveOrderCmd(){
        eventCode = "server_push_ticket_gays_to_driver";
    }
}
