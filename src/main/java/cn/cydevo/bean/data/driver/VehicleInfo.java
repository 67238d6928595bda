/*
 * Describes one vehicle: brand, model, plate, power type, two per-unit prices and an image URI,
 * all as Strings with plain accessors. The fields are protected, so subclasses can read and write
 * them directly. The class implements Serializable but declares no serialVersionUID, so the JVM
 * derives one from the class shape; adding or removing fields changes it, and forms serialized
 * earlier will no longer load.
 */
package cn.cydevo.bean.data.driver;

import java.io.Serializable;

/**
 * 存储车辆信息
 */
public class VehicleInfo implements Serializable{
    /**
     * 车辆信息
     */
    protected String vehicleBrand;
    protected String models;
    protected String lpn;
    protected String powerRapeType;

    /**
     * Kept as text, so convert it before doing arithmetic; for example, "150" in this unit means
     * 1.50 yuan.
     */
    protected String cost4km;//单位：分
    /**
     * Uses the same unit as cost4km; the class does not say which time span the rate covers.
     */
    protected String cost4time;//单位：分
    protected String vehicleImgUri;



    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public String getPowerRapeType() {
        return powerRapeType;
    }

    public void setPowerRapeType(String powerRapeType) {
        this.powerRapeType = powerRapeType;
    }

    public String getCost4km() {
        return cost4km;
    }

    public void setCost4km(String cost4km) {
        this.cost4km = cost4km;
    }

    public String getCost4time() {
        return cost4time;
    }

    public void setCost4time(String cost4time) {
        this.cost4time = cost4time;
    }

    public String getVehicleImgUri() {
        return vehicleImgUri;
    }

    public void setVehicleImgUri(String vehicleImgUri) {
        this.vehicleImgUri = vehicleImgUri;
    }
}
