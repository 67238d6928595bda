package cn.cydevo.bean.in.driver;

/**
 * 司机GPS信息BEAN
 */

public class DriverGpsInfoIn {
}
