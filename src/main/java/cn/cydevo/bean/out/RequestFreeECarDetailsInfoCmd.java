/*
 * Request with a single lpn field selecting which car the details are asked for.
 */
package cn.cydevo.bean.out;

/**
 * @Description: 获取闲置电动车详细信息请求
 */
public class RequestFreeECarDetailsInfoCmd extends BaseRequestCmd{
	private String lpn;

	public RequestFreeECarDetailsInfoCmd() {
		eventCode="lazy_person_request_e_car_info_detail";
	}

	public String getLpn() {
		return lpn;
	}

	public void setLpn(String lpn) {
		this.lpn = lpn;
	}
}
