/*
 * Holds the enterprise profile found when the enterprise data is loaded: name, id, contact number,
 * address, balance, points and coupon count. Only the coupon count is an int, and it reads 0 until
 * set; the rest are Strings that stay null until set. toString lists every field and puts each
 * String value in quotes, so an unset value prints as 'null'.
 */
package cn.cydevo.bean.data.enterprise;

/**
 * 加载时 查询企业信息所查到的结果
 */
public class EnterpriseInfo {


    private String contactNumber;
    /**
     * The balance is text, so callers must parse it before comparing or adding amounts.
     */
    private String enterpriseBalance;
    private String address;
    private String enterpriseName;
    private int enterpriseCouponsNums;
    private String enterpriseId;
    /**
     * Also kept as text, not a number, so any arithmetic on points needs parsing first.
     */
    private String enterpriseIntegral;

    public void setContactNumber(String contactNumber){this.contactNumber = contactNumber;}
    public void setEnterpriseBalance(String enterpriseBalance){this.enterpriseBalance = enterpriseBalance;}
    public void setAddress(String address){this.address = address;}
    public void setEnterpriseName(String enterpriseName){this.enterpriseName = enterpriseName;}
    public void setEnterpriseCouponsNums(int enterpriseCouponsNums){this.enterpriseCouponsNums = enterpriseCouponsNums;}
    public void setEnterpriseId(String enterpriseId){this.enterpriseId = enterpriseId;}
    public void setEnterpriseIntegral(String enterpriseIntegral){this.enterpriseIntegral = enterpriseIntegral;}
    public String getContactNumber(){return contactNumber;}
    public String getEnterpriseBalance(){return enterpriseBalance;}
    public String getAddress(){return address;}
    public String getEnterpriseName(){return enterpriseName;}
    public int getEnterpriseCouponsNums(){return enterpriseCouponsNums;}
    public String getEnterpriseId(){return enterpriseId;}
    public String getEnterpriseIntegral(){return enterpriseIntegral;}

    @Override
    public String toString() {
        return "EnterpriseInfo{" +
                "contactNumber='" + contactNumber + '\'' +
                ", enterpriseBalance='" + enterpriseBalance + '\'' +
                ", address='" + address + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", enterpriseCouponsNums=" + enterpriseCouponsNums +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", enterpriseIntegral='" + enterpriseIntegral + '\'' +
                '}';
    }
}
