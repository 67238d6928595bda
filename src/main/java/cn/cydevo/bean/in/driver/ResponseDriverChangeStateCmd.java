package cn.cydevo.bean.in.driver;

/**
 * 司机状态切换返回；DriverMainActivity 按 ResponseSpecialCarCmd 读取（msg 为司机当前的包车订单）
 */
public class ResponseDriverChangeStateCmd extends ResponseSpecialCarCmd {

}
