/*
 * Driver-side route order that adds trip endpoints, date, run time and seat count to the inherited
 * number, phone and state.
 */
package cn.cydevo.bean.data.driver;

/**
 * 司机端专线订单
 */
public class SpecialLineInfo extends BaseDrvierOrderInfo {
	private String startPoint;// 起点
	private String endPoint;// 终点
	/**
	 * Date and run time are separate strings, so turning them into one moment means joining and
	 * parsing both.
	 */
	private String date;// 日期
	private String scheduledTime;// 班次时间
	/**
	 * This is an int, so a count that was never set reads as 0 rather than null.
	 */
	private int checkedSetsNums;// 预约座位数

	public String getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(String scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public int getCheckedSetsNums() {
		return checkedSetsNums;
	}

	public void setCheckedSetsNums(int checkedSetsNums) {
		this.checkedSetsNums = checkedSetsNums;
	}
}
