/*
 * Pairs an edit time with an order edit state, both kept as unparsed strings behind plain getters
 * and setters.
 */
package cn.cydevo.bean.data;

public class OrderEditItem {
    private String editTime;
    private String orderEditState;

    public String getOrderEditState() {
        return orderEditState;
    }

    public void setOrderEditState(String orderEditState) {
        this.orderEditState = orderEditState;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }
}
