/*
 * Driver request for the task list, carrying only the device id; the one-argument constructor
 * chains to this() for the event code.
 */
package cn.cydevo.bean.out.driver;

/**
 * 请求司机单子列表
 */
public class RequestDriverOrderListCmd extends BaseDriverRequestCmd {
    public RequestDriverOrderListCmd(String equipmentId){
        this();
        this.equipmentId = equipmentId;
    }
    public RequestDriverOrderListCmd(){
        eventCode = "driver_person_request_task_list";
    }
}
