package cn.cydevo.bean.event;

/**
 * 红点提醒的消息事件
 */

public class RedNotifyEvent {
}
