package cn.cydevo.process.vehicle;

import cn.cydevo.process.GetXZYDAreaParkListProcess;

/**
 * 区域停车点列表 (park_all_city_car_xzyd). The work is GetXZYDAreaParkListProcess's; this is its
 * registered name, with its own singleton.
 */
public class ParkListProcess extends GetXZYDAreaParkListProcess {

    private static ParkListProcess instance = new ParkListProcess();

    public synchronized static ParkListProcess getInstance() {
        return instance;
    }
}
