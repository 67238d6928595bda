/*
 * Holds an order number string together with isSupplement, which is stored as an int rather than a
 * boolean.
 */
package cn.cydevo.bean.data;

public class OrderNoMsg {
    private String orderNo;
    /**
     * Reads 0 when never set.
     */
    private int isSupplement;

    public int getIsSupplement() {
        return isSupplement;
    }

    public void setIsSupplement(int isSupplement) {
        this.isSupplement = isSupplement;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
