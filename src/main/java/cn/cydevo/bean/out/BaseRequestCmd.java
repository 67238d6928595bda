/*
 * Base of the outgoing request commands: each instance takes its equipment id and user type from
 * MyApplication's static fields when it is constructed.
 */
package cn.cydevo.bean.out;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.BaseCmd;

public class BaseRequestCmd extends BaseCmd {
	protected String type = "member";
	protected String equipmentId = MyApplication.personEquipmentID;

	public BaseRequestCmd() {
		// Runs after the field initializers, so "member" is always replaced.
		type = MyApplication.userType;
	}

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
		// Also resets type from MyApplication.userType, discarding any earlier setType value.
		this.type = MyApplication.userType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "BaseRequestCmd [equipmentId=" + equipmentId + ", eventCode="
				+ eventCode + ", type=" + type + "]";
	}

}
