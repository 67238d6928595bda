/*
 * One route in a list: its id, two endpoints, first and last run times, fare and picture address,
 * all strings stored unchanged.
 */
package cn.cydevo.bean.data;

/**
 * 专线列表中的一条线路
 */
public class SpecialLine {
	private String routeId;// 线路ID
	private String startPoint;// 起点
	private String endPoint;// 终点
	/**
	 * startTime and endTime are text, not time objects, so ordering runs or checking whether a
	 * route is running requires parsing them first.
	 */
	private String startTime;// 首班时间
	private String endTime;// 末班时间
	/**
	 * The fare is a string, so it must be parsed before it is multiplied by a seat count or
	 * summed.
	 */
	private String cost4Route;// 票价
	private String vehicleImgUri;// 车辆图片

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCost4Route() {
		return cost4Route;
	}

	public void setCost4Route(String cost4Route) {
		this.cost4Route = cost4Route;
	}

	public String getVehicleImgUri() {
		return vehicleImgUri;
	}

	public void setVehicleImgUri(String vehicleImgUri) {
		this.vehicleImgUri = vehicleImgUri;
	}
}
