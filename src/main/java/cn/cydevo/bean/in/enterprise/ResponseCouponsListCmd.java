/*
 * Adds to BaseResponseCmd a msg list of CouponInfoData, kept by reference without copying and null
 * until set.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.data.CouponInfoData;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseCouponsListCmd extends BaseResponseCmd{
	private List<CouponInfoData> msg;

	public List<CouponInfoData> getMsg() {
		return msg;
	}

	public void setMsg(List<CouponInfoData> msg) {
		this.msg = msg;
	}
}
