/*
 * Base class holding one CarInfo in a protected field that subclasses share.
 */
package cn.cydevo.bean.data;

public class FullInfo {
    protected CarInfo carInfo;


    public CarInfo getCarinfo() {
        return carInfo;
    }

    public void setCarinfo(CarInfo carinfo) {
        this.carInfo = carinfo;
    }

}
