/*
 * Event object holding one message string, which only the constructor sets.
 */
package cn.cydevo.bean.event;

/**
 * 城市选择之后的消息体
 */

public class CityChangedEvent {



    private String msg;


    public CityChangedEvent(String msg) {
        this.msg = msg;
    }
}
