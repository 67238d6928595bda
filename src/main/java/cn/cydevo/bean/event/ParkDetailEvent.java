/*
 * Event that carries either a ParkInfo or a detail string, depending on the constructor used. The
 * other field stays null until its setter runs, so readers must check which one is filled.
 */
package cn.cydevo.bean.event;

import cn.cydevo.bean.data.ParkInfo;
import cn.cydevo.utils.MLog;

/**
 * 停车点详情的消息体
 */

public class ParkDetailEvent {



    private ParkInfo msg;
    private String parkDetail;

    public String getParkDetail() {
        return parkDetail;
    }

    public void setParkDetail(String parkDetail) {
        this.parkDetail = parkDetail;
    }

    public ParkDetailEvent(ParkInfo msg) {
        this.msg = msg;
        // Logs the ParkInfo through MLog each time this constructor runs; the String constructor
        // logs nothing.
        MLog.d("------------++++++++++++++++parkinfomsg _-------------->"+msg);
    }

    public ParkDetailEvent(String parkDetail) {
        this.parkDetail = parkDetail;
    }
    public ParkInfo getMsg() {
        return msg;
    }

    public void setMsg(ParkInfo msg) {
        this.msg = msg;
    }
}
