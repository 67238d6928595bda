/*
 * Driver request that carries a new state and a user id under the driver state-change event code.
 */
package cn.cydevo.bean.out.driver;

/**
 * 请求改变司机状态
 */
public class RequestDriverChangeStateCmd extends BaseDriverRequestCmd {
    public String newState;
    public String userid;
    public RequestDriverChangeStateCmd(String equipmentId, String status,String userid){
        // Chains to the no-argument constructor first, so the event code is set before the device
        // id, state and user id are stored.
        this();
        this.equipmentId = equipmentId;
        this.newState = status;
        this.userid = userid;
    }
    public RequestDriverChangeStateCmd(){
        eventCode = "driver_person_change_state_to_server";
    }
}
