/*
 * Event that carries one chosen index. position is set once in the constructor and has no setter,
 * so an event never changes after it is posted.
 */
package cn.cydevo.bean.event;

/**
 * 区域弹窗选中的位置，为 application.rowsDataList 的下标
 */
public class PopPositionEvent {

    private int position;

    public PopPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
