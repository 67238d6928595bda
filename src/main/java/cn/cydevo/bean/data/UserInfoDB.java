/*
 * Copies a UserInfo's fields into this subclass and stamps the result with MyApplication.curUUID,
 * in the same way ParkInfoDB does for ParkInfo.
 */
package cn.cydevo.bean.data;

import cn.cydevo.app.MyApplication;

/**
 *本地数据库
 */
public class UserInfoDB extends UserInfo {
    private String uuId;

    public UserInfoDB(UserInfo data) {
        // A null argument leaves every inherited field at its default, yet uuId is still set, so
        // even an empty object is tagged.
        if (data != null) {
            // Fourteen inherited fields are copied one at a time; a field added to UserInfo is not
            // carried over unless a line is added here.
            this.equipmentId = data.getEquipmentId();
            this.userid = data.getUserid();
            this.userName = data.getUserName();
            this.sex = data.getSex();
            this.personID = data.getPersonID();
            this.drivingLicense = data.getDrivingLicense();
            this.email = data.getEmail();
            this.userMoney = data.getUserMoney();
            this.moneyStatus = data.getMoneyStatus();
            this.userIntegral = data.getUserIntegral();
            this.userCheckDescribe = data.getUserCheckDescribe();
            this.couponsNums = data.getCouponsNums();
            this.status = data.getStatus();
            this.role = data.getRole();
        }

        this.uuId = MyApplication.curUUID;
    }

    /**
     * Also reads curUUID, so every instance starts tagged with the value current at construction.
     */
    public UserInfoDB() {
        this.uuId = MyApplication.curUUID;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }
}
