/*
 * Request for a car by model at a park point. The three-argument constructor fills modelsID and
 * parkid and replaces the inherited equipment id, while the no-argument one leaves both null for
 * the setters.
 */
package cn.cydevo.bean.out;

public class RequestOrderCarCmd extends BaseRequestCmd {
	private String modelsID;
	private String parkid;

	public RequestOrderCarCmd(String equipmentId, String modelsID, String parkid) {

		eventCode = "lazy_person_request_car_by_models";
		this.equipmentId = equipmentId;
		this.modelsID = modelsID;
		this.parkid = parkid;
	}

	public RequestOrderCarCmd() {
		eventCode = "lazy_person_request_car_by_models";
	}

	public String getModelsID() {
		return modelsID;
	}

	public void setModelsID(String modelsID) {
		this.modelsID = modelsID;
	}

	public String getParkid() {
		return parkid;
	}

	public void setParkid(String parkid) {
		this.parkid = parkid;
	}
}
