/*
 * Request carrying only its event code plus the inherited base fields.
 */
package cn.cydevo.bean.out;

/**
 * @Description: 获取区县ID请求
 */
public class RequestAreacodeCmd extends BaseRequestCmd{
	public RequestAreacodeCmd() {
		eventCode="lazy_person_request_query_area";
	}
}
