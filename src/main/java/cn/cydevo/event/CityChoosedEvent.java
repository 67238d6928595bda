/*
 * Read-only carrier of a chosen province, city, area and zip code. All four values are fixed in
 * the constructor and there are no setters, so each new choice needs a new event object.
 */
package cn.cydevo.event;

/**
 * 选择的省市区信息事件
 */
public class CityChoosedEvent {
    private String provice;
    private String city;
    private String area;
    private String zipcode;

    public CityChoosedEvent(String provice, String city, String area, String zipcode) {
        this.provice = provice;
        this.city = city;
        this.area = area;
        this.zipcode = zipcode;
    }

    public String getProvice() {
        return provice;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getZipcode() {
        return zipcode;
    }
}
