/*
 * Paged request for historical car orders. The page number is its only own field and stays 0 until
 * setPage is called.
 */
package cn.cydevo.bean.out;

import cn.cydevo.configure.EventCodes;

/**
 * 请求历史车辆订单列表（分页）
 */
public class RequestOldCarOrderListCmd extends BaseRequestCmd {
	private int page;

	public RequestOldCarOrderListCmd() {
		this.eventCode = EventCodes.REQUEST_OLD_CAR_ORDER_LIST;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
