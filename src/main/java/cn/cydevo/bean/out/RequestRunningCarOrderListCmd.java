/*
 * Unlike its siblings, takes its event code from the EventCodes constant instead of a string
 * literal.
 */
package cn.cydevo.bean.out;

import cn.cydevo.configure.EventCodes;

public class RequestRunningCarOrderListCmd extends BaseRequestCmd {

	public RequestRunningCarOrderListCmd() {
		this.eventCode = EventCodes.REQUEST_RUNNING_CAR_ORDER_LIST;
	}

}
