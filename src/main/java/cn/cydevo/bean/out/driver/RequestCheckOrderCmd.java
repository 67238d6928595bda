/*
 * Paged request for a driver's order list. page and size stay 0 until set, and both constructors
 * end with the same literal event code.
 */
package cn.cydevo.bean.out.driver;

/**
 * 请求司机已完成订单列表（分页）
 */
public class RequestCheckOrderCmd extends BaseDriverRequestCmd {
    private int page;
    private int size;

    public RequestCheckOrderCmd(String equipmentId){
        // Chaining runs first and sets the event code, then equipmentId fills the inherited field.
        this();
        this.equipmentId = equipmentId;
    }
    public RequestCheckOrderCmd(){
        eventCode = "driver_person_request_order_list";
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
