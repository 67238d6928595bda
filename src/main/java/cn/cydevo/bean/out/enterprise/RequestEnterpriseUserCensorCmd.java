/*
 * Request to audit enterprise users, carrying a Gson JsonArray of users and an isCheckOut flag
 * kept as a string. Both constructors set the same event code.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

import com.google.gson.JsonArray;

public class RequestEnterpriseUserCensorCmd extends BaseRequestCmd {

    /**
     * The constructor and setter keep the caller's JsonArray reference, not a copy, so later
     * changes the caller makes to the array show through this command.
     */
    private JsonArray enterpriseUsers;
    private String isCheckOut;
    public RequestEnterpriseUserCensorCmd(JsonArray enterpriseUsers, String isCheckOut) {
        this.enterpriseUsers = enterpriseUsers;
        this.isCheckOut = isCheckOut;
        eventCode = "boring_person_request_censor_enterprise_user";
    }
    public RequestEnterpriseUserCensorCmd(){
        eventCode = "boring_person_request_censor_enterprise_user";
    }
    public JsonArray getEnterpriseUsers() {
        return enterpriseUsers;
    }

    public void setEnterpriseUsers(JsonArray enterpriseUsers) {
        this.enterpriseUsers = enterpriseUsers;
    }

    public String getIsCheckOut() {
        return isCheckOut;
    }

    public void setIsCheckOut(String isCheckOut) {
        this.isCheckOut = isCheckOut;
    }
}
