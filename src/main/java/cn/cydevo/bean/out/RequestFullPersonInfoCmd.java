/*
 * Carries only its event code and the inherited base fields.
 */
package cn.cydevo.bean.out;

/**
 * @Description:满电复活请求
 */
public class RequestFullPersonInfoCmd extends BaseRequestCmd{

	public RequestFullPersonInfoCmd() {
		eventCode="lazy_person_request_full_power_revival";
	}
}
