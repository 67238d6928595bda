/*
 * Copies a ParkInfo's fields into this subclass and tags the result with the application's current
 * UUID, read at construction time.
 */
package cn.cydevo.bean.data;

import cn.cydevo.app.MyApplication;

public class ParkInfoDB extends ParkInfo {
    private String uuId;

    public ParkInfoDB(ParkInfo data) {
        // A null argument skips the copy and leaves the inherited fields at their defaults, but
        // uuId is still set.
        if (data != null) {
            this.parkid = data.getParkid();
            this.parkType = data.getParkType();
            this.parkName = data.getParkName();
            this.carSpaceResidual = data.getCarSpaceResidual();
            this.address = data.getAddress();
            this.longitude = data.getLongitude();
            this.latitude = data.getLatitude();
        }

        // Reads MyApplication.curUUID once; later changes to that field do not update this object.
        this.uuId = MyApplication.curUUID;
    }

    public ParkInfoDB() {
        this.uuId = MyApplication.curUUID;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }
}
