/*
 * Request command that asks to cancel returning an ordered car to a park, holding an order number
 * and an lpn under a fixed event code. Both constructors set that same event code. The no-argument
 * form leaves both fields null until the setters fill them.
 */
package cn.cydevo.bean.out;

/**
 * 请求取消预订停车
 */
public class ResquestCancleReturnCarInParkCmd extends BaseRequestCmd {
    private String orderNo;
    private String lpn;
    public ResquestCancleReturnCarInParkCmd(){
        eventCode = "lazy_person_request_cancel_return_ordered_car_to_park";
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Takes lpn first and orderNo second, the reverse of the field order; both are strings, so
     * swapped arguments still compile.
     */
    public ResquestCancleReturnCarInParkCmd(String lpn, String orderNo) {
        eventCode = "lazy_person_request_cancel_return_ordered_car_to_park";
        this.orderNo = orderNo;
        this.lpn = lpn;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }
}
