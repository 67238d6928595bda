/*
 * Response carrying a PayUrl; unlike its sibling responses, the payload field is named payUrl, not
 * msg.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.PayUrl;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseBanlanceSpecialOrderCmd extends BaseResponseCmd{
	private PayUrl payUrl;

	public PayUrl getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(PayUrl payUrl) {
		this.payUrl = payUrl;
	}
}
