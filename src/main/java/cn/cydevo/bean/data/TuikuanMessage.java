/*
 * Collects one refund request as twelve strings: phone, cMny, rcard, username, refundreason,
 * oaccount, userid, usercard, usercardphone, certificateNo, certificateType and cno. Each has a
 * plain getter and setter. Nothing checks that required values are present or well formed, so
 * validation falls to whoever fills the object.
 */
package cn.cydevo.bean.data;

/**
 * 通用退款接口
 */
public class TuikuanMessage {
    private String phone;
    /**
     * Its accessors are getcMny and setcMny, keeping the lowercase c after get and set; renaming
     * the field or the accessors changes the names that callers use.
     */
    private String cMny;
    private String rcard;
    private String username;
    private String refundreason;
    private String oaccount;
    private String userid;
    private String usercard;
    private String usercardphone;
    /**
     * Certificate number and type travel as a pair of strings, but nothing here ensures both are
     * set together.
     */
    private String certificateNo;
    private String certificateType;
    private String cno;




    /**
     * cno's accessors come first although the field is declared last; declaration order has no
     * effect on behaviour.
     */
    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getcMny() {
        return cMny;
    }
    public void setcMny(String cMny) {
        this.cMny = cMny;
    }

    public String getRcard() {
        return rcard;
    }
    public void setRcard(String rcard) {
        this.rcard = rcard;
    }

    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

    public String getRefundreason() {
        return refundreason;
    }
    public void setRefundreason(String refundreason) {
        this.refundreason = refundreason;
    }

    public String getOaccount() {
        return oaccount;
    }
    public void setOaccount(String oaccount) {
        this.oaccount = oaccount;
    }

    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsercard() {
        return usercard;
    }
    public void setUsercard(String usercard) {
        this.usercard = usercard;
    }

    public String getUsercardphone() {
        return usercardphone;
    }
    public void setUsercardphone(String usercardphone) {
        this.usercardphone = usercardphone;
    }

    public String getCertificateNo() {
        return certificateNo;
    }
    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getCertificateType() {
        return certificateType;
    }
    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }
}
