/*
 * Carries one recharge record as six strings: charge_id, id, mny, phone, charge_type and pay_mode.
 * It offers a getter and setter for each, plus a toString that prints them all.
 */
package cn.cydevo.bean.data;

public class RechargeMessage {
    private String charge_id;
    private String id;
    /**
     * mny is a String, so any amount arrives as text and must be parsed by the reader, which must
     * also handle null.
     */
    private String mny;
    private String phone;
    private String charge_type;
    private String pay_mode;

    public String getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(String charge_id) {
        this.charge_id = charge_id;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMny() {
        return mny;
    }

    public void setMny(String mny) {
        this.mny = mny;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Builds a single line with every field wrapped in single quotes; a null field prints as the
     * word null inside the quotes, for example phone='null'.
     */
    @Override
    public String toString() {
        return "RechargeMessage{" +
                "charge_id='" + charge_id + '\'' +
                ", id='" + id + '\'' +
                ", mny='" + mny + '\'' +
                ", phone='" + phone + '\'' +
                ", charge_type='" + charge_type + '\'' +
                ", pay_mode='" + pay_mode + '\'' +
                '}';
    }
}
