/*
 * Paged request for free electric cars. The constructor sets only the literal event code, so role,
 * gps, instance, areaCode, size and page must all be set through setters before sending.
 */
package cn.cydevo.bean.out;

/**
 * 请求空闲电动车列表
 */
public class RequestFreeECarListCmd extends BaseRequestCmd {
	private String role;
	private String gps;
	/**
	 * instance is a double, unlike the int paging fields, and stays 0.0 unless setInstance is
	 * called.
	 */
	private double instance;
	private String areaCode;
	private int size;
	private int page;

	public RequestFreeECarListCmd() {
		eventCode = "lazy_person_request_all_free_e_car_list";
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getGps() {
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public double getInstance() {
		return instance;
	}

	public void setInstance(double instance) {
		this.instance = instance;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
