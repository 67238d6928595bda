/*
 * Wraps the XZYD_DB store to keep one record each of user info, car info, park point info and
 * default delivery address, under the table names "userInfo", "carInfo", "parkPointInfo" and
 * "deliveryAddress". Every get, save and clear method passes its table name straight through to
 * XZYD_DB. Each save method returns -1 for a null argument without touching the store. Callers
 * normally share the one instance from getInstance.
 */
package cn.cydevo.db;

import android.content.Context;

import cn.cydevo.bean.data.CarInfo;
import cn.cydevo.bean.data.CarInfoDB;
import cn.cydevo.bean.data.DeliveryAddress;
import cn.cydevo.bean.data.ParkInfo;
import cn.cydevo.bean.data.ParkInfoDB;
import cn.cydevo.bean.data.UserInfo;
import cn.cydevo.bean.data.UserInfoDB;

public class DBUtils {

	private static DBUtils instance = null;

	private XZYD_DB dbUtils = null;

	/**
	 * The instance is created lazily under synchronization, so the Context from the first call is
	 * the one handed to XZYD_DB. Later calls ignore their argument.
	 */
	public static synchronized DBUtils getInstance(Context context) {
		if (instance == null)
			instance = new DBUtils(context);
		return instance;
	}

	public DBUtils(Context context) {
		this.dbUtils = XZYD_DB.getInstance(context);
	}

	public UserInfo getUserInfoFromDB() {
		return dbUtils.getSingleData("userInfo",
				UserInfoDB.class);
	}

	public long saveUserInfo(UserInfo userInfo) {
		if (userInfo != null)
			return dbUtils.insertData("userInfo",
					userInfo);
		return -1;
	}

	public void clearUserInfo() {
		dbUtils.clearData("userInfo");
	}

	public CarInfo getCarInfo() {
		return dbUtils.getSingleData("carInfo",
				CarInfoDB.class);
	}

	public long saveCarInfo(CarInfo carInfo) {
		if (carInfo != null)
			return dbUtils.insertData("carInfo",
					carInfo);
		return -1;
	}

	public void clearCarInfo(){
		dbUtils.clearData("carInfo");
	}

	public ParkInfo getParkInfo() {
		return dbUtils.getSingleData("parkPointInfo",
				ParkInfoDB.class);
	}

	public long saveParkInfo(ParkInfo parkInfo) {
		if (parkInfo != null)
			return dbUtils.insertData("parkPointInfo",
					parkInfo);
		return -1;
	}

	public void clearParkInfo(){
		dbUtils.clearData("parkPointInfo");
	}

	public DeliveryAddress getDefaultDeliveryAddress(){
		return dbUtils.getSingleData("deliveryAddress", DeliveryAddress.class);
	}

	public long saveDefaultDeliveryAddress(DeliveryAddress address){
		if (address != null)
			return dbUtils.insertData("deliveryAddress", address);
		return -1;
	}

	public void clearDefaultDeliveryAddress(){
		dbUtils.clearData("deliveryAddress");
	}
}
