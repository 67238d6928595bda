/*
 * Request carrying a voucherBh value with the binding-coupon event code and the inherited base
 * fields.
 */
package cn.cydevo.bean.out;

public class RequestBindingCouponCmd extends BaseRequestCmd {
	private String voucherBh;

	public RequestBindingCouponCmd() {
		eventCode="boring_person_request_binding_coupon";
	}

	public String getVoucherBh() {
		return voucherBh;
	}

	public void setVoucherBh(String voucherBh) {
		this.voucherBh = voucherBh;
	}
	
}
