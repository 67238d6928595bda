/*
 * The one-argument constructor replaces the equipment id taken from MyApplication; the no-argument
 * one keeps it.
 */
package cn.cydevo.bean.out;

/**
 * @Description: 查看当前用户信息请求
 */
public class RequestPersonInfoCmd extends BaseRequestCmd{

    public RequestPersonInfoCmd() {
        eventCode="lazy_person_request_person_info";
    }


    public RequestPersonInfoCmd(String equipmentId) {
		this.eventCode="lazy_person_request_person_info";
		this.equipmentId=equipmentId;
	}
}
