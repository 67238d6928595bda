/*
 * Describes one route: its id, start and end points with their details, a route cost, a distance,
 * a time cost and the list of ScheduledCars attached to it. It implements Serializable, so Java
 * serialization of an instance also walks the scheduledCars list and its elements. Apart from that
 * list, every field is a string behind a plain getter and setter.
 */
package cn.cydevo.bean.data;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 专线信息
 */
public class SpecialLineMsg  implements Serializable {
    private String routeId;
    private String startPoint;
    private String startPointDetail;
    private String endPoint;
    private String endPointDetail;
    /**
     * Cost, distance and time cost are strings, so units and number format are whatever the source
     * supplied.
     */
    private String cost4Route;
    private String distance;
    private String timeCost;
    /**
     * Null until set; the setter keeps the caller's list itself, so later additions to that list
     * appear here too.
     */
    private List<ScheduledCars> scheduledCars;

    public String getCost4Route() {
        return cost4Route;
    }

    public void setCost4Route(String cost4Route) {
        this.cost4Route = cost4Route;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getEndPointDetail() {
        return endPointDetail;
    }

    public void setEndPointDetail(String endPointDetail) {
        this.endPointDetail = endPointDetail;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public List<ScheduledCars> getScheduledCars() {
        return scheduledCars;
    }

    public void setScheduledCars(List<ScheduledCars> scheduledCars) {
        this.scheduledCars = scheduledCars;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getStartPointDetail() {
        return startPointDetail;
    }

    public void setStartPointDetail(String startPointDetail) {
        this.startPointDetail = startPointDetail;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }
}
