/*
 * Holds one vehicle's description as seven strings: lpn, vehicleBrand, models, powerRapeType,
 * cost4km, cost4time and vehicleImgUri, each behind a plain getter and setter. Several names match
 * fields of ECarInfo, but the two classes are unrelated by inheritance, so values must be copied
 * across by hand.
 */
package cn.cydevo.bean.data;

public class SpecialCarVehicleInfo {
    private String lpn;
    private String vehicleBrand;
    private String models;
    private String powerRapeType;
    /**
     * Both costs stay as text; a reader doing arithmetic must parse them and handle null or
     * non-numeric values.
     */
    private String cost4km;
    private String cost4time;
    private String vehicleImgUri;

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

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getPowerRapeType() {
        return powerRapeType;
    }

    public void setPowerRapeType(String powerRapeType) {
        this.powerRapeType = powerRapeType;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleImgUri() {
        return vehicleImgUri;
    }

    public void setVehicleImgUri(String vehicleImgUri) {
        this.vehicleImgUri = vehicleImgUri;
    }
}
