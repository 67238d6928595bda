/*
 * Driver login request holding a device id and a password under the login event code.
 */
package cn.cydevo.bean.out.driver;

/**
 * 请求司机登录
 */

public class RequestDriverLoginRequestCmd extends BaseDriverRequestCmd {
    private String pwd;

    public RequestDriverLoginRequestCmd(String equipmentId, String pwd) {
        this.equipmentId = equipmentId;
        this.eventCode = "driver_person_request_login";
        this.pwd = pwd;
    }
    /**
     * Sets only the event code; equipmentId and pwd stay null until assigned, pwd through setPwd.
     */
    public RequestDriverLoginRequestCmd() {
        this.eventCode = "driver_person_request_login";
    }


    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
