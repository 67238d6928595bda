/*
 * Base for command beans whose event code subclasses can read directly.
 */
package cn.cydevo.bean.data;

public class BaseCmd {

	protected String eventCode;

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

}
