/*
 * Request with no fields of its own beyond the event code.
 */
package cn.cydevo.bean.out;

/**
 * @Description: 代金券列表请求
 */
public class RequestCouponsListCmd extends BaseRequestCmd{

	public RequestCouponsListCmd() {
		eventCode="boring_person_request_coupons_list";
	}
}
