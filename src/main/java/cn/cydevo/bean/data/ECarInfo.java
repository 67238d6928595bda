/*
 * Plain mutable holder for one vehicle's listing data (brand, models, pricing, image, position,
 * lpn, mileage and battery state), read and written only through paired getters and setters, with
 * no validation or shared state. Nearly every field is a String, so values that look numeric, such
 * as costs, coordinates and mileage, arrive as text and must be parsed by whoever uses them; only
 * carSetsNums and batteryResidual are numeric.
 */
package cn.cydevo.bean.data;

public class ECarInfo {
    private String carBrand;
    private String models;
    private String powerRapeType;
    private String cost4km;
    private String cost4time;
    private String carimgUri;
    /**
     * Longitude and latitude are separate strings, and nothing here checks that both are set
     * together, so a null in either leaves the position incomplete.
     */
    private String longitude;
    private String latitude;
    private String lpn;
    private String mileage;
    /**
     * Primitive int, so an instance whose setter was never called reports 0 rather than null.
     */
    private int carSetsNums;
    /**
     * Defaults to 0.0 when never set; no range is enforced, so any float passes through unchanged.
     */
    private float batteryResidual;

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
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

    public String getCarimgUri() {
        return carimgUri;
    }

    public void setCarimgUri(String carimgUri) {
        this.carimgUri = carimgUri;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public int getCarSetsNums() {
        return carSetsNums;
    }

    public void setCarSetsNums(int carSetsNums) {
        this.carSetsNums = carSetsNums;
    }

    public float getBatteryResidual() {
        return batteryResidual;
    }

    public void setBatteryResidual(float batteryResidual) {
        this.batteryResidual = batteryResidual;
    }


}
