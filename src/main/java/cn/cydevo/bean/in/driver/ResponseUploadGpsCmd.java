/*
 * The GPS upload response: BaseResponseCmd plus a DriverGpsInfo payload, held under the name
 * gpsInfo instead of msg.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.data.driver.DriverGpsInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 上传GPS返回数据
 */

public class ResponseUploadGpsCmd extends BaseResponseCmd {
   private DriverGpsInfo gpsInfo;

    public DriverGpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(DriverGpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }
}
