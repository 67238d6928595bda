/*
 * Requests one page of the mall order list, carrying screen type, page number and page size under
 * a fixed eventCode.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.out.BaseRequestCmd;

public class RequestMallOrderListCmd extends BaseRequestCmd {
    private String screenType;
    private int page;
    private int size;
    /**
     * Defaults to page 1, 10 entries per page and the current MyApplication.screenType. This makes
     * new RequestMallOrderListCmd() match new RequestMallOrderListCmd(MyApplication.screenType, 1,
     * 10).
     */
    public RequestMallOrderListCmd() {
        this.screenType = MyApplication.screenType;
        this.page = 1;
        this.size =10;
        this.eventCode = "boring_person_request_mall_order_list";
    }

    /**
     * Stores the values exactly as given, with no range check on page or size.
     */
    public RequestMallOrderListCmd(String screenType, int page, int size) {
        this.screenType = screenType;
        this.page = page;
        this.size = size;
        this.eventCode = "boring_person_request_mall_order_list";
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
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
