/*
 * Gives the app a single shared access point to a local SQLite database with five tables: user
 * info, car info, park points, delivery addresses and foreign user info, each keyed by uuId. The
 * constructor checks external storage, passes the create statements, path and version to
 * NDDatabaseUtil, then takes a connection from it. insertData and updateData flatten any object
 * into ContentValues by reflection, one string value per declared field of its class and
 * superclasses, keyed by field name. getSingleData goes the other way, filling a new instance's
 * fields from columns with the same name. The connection field db is reopened on demand by each
 * data method, and only insertData and updateData close it again.
 */
package cn.cydevo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class XZYD_DB 
{
	/**
	 * Passed to initDB as the database version, together with the five create statements built
	 * below.
	 */
	private final static int VERSION_BDD = 12;
	/**
	 * These names are used both inside the create statements and as the tab argument of the data
	 * methods, so the two must stay identical.
	 */
	public final static String TABLE_USER_INFO = "userInfo", TABLE_CAR_INFO = "carInfo", TABLE_DELIVERY_ADDRESS = "deliveryAddress",TABLE_PARK_POINT_INFO = "parkPointInfo",TABLE_FOREIGN_USER_INFO="foreign_userInfo";
	
	/*_______________________________________表字段定义________________________________________*/
	// 用户信息
	// UUID号：COL_UU_ID/设备ID：COL_EQUIPMENT_ID/用户ID：COL_USER_ID/角色类型：COL_ROLE/用户昵称：COL_USER_Name/性别：COL_SEX/身份证号：COL_PERSON_ID/驾驶证号：COL_DRIVING_LICENSE/邮箱：COL_EMAIL/用户余额：COL_USER_MONEY/用户积分：COL_USER_INTEGRAL/状态：COL_STATUS
	public final static String COL_UU_ID = "uuId", COL_EQUIPMENT_ID = "equipmentId", COL_USER_ID = "userid", COL_ROLE = "role", COL_USER_Name = "userName",COL_SEX = "sex",
			COL_PERSON_ID = "personID",COL_DRIVING_LICENSE = "drivingLicense",COL_EMAIL = "email",COL_USER_MONEY = "userMoney",COL_MONEY_STATUS = "moneyStatus", COL_USER_INTEGRAL = "userIntegral",
			COL_COUPONS_NUMS = "couponsNums", COL_USER_CHECK_DESCRIBE = "userCheckDescribe", COL_STATUS = "status";
	
	// ------------------------------------------------------------------------------------------------------
	// 车辆信息
	// UUID号：COL_UU_ID/车牌号：COL_LPN/车型：COL_CAR_BRAND/车型id：COL_MODELS_ID/车身颜色：COL_CAR_COLOR/行驶里程：COL_MILEAGE/电池余量：COL_BATTERY_RESIDUAL/单位里程价格：COL_COST_4_KM/单位时间价格：COL_COST_4_TIME/COL_ELPN/车蓝牙地址：COL_CAR_BLUTOOTH_ADDRESS/订单号：COL_ORDER_NO
	public final static String COL_LPN = "lpn", COL_CAR_BRAND = "carBrand",COL_MODELS_ID = "modelsID",COL_CAR_COLOR = "carColor",COL_MILEAGE = "mileage",COL_BATTERY_RESIDUAL = "batteryResidual",COL_COST_4_KM = "cost4km",
			COL_COST_4_TIME = "cost4time",COL_ELPN = "elpn", COL_LONGITUDE="longitude", COL_LATITUDE="latitude",COL_CAR_BLUTOOTH_ADDRESS = "carBluetoothAddress", COL_ORDER_NO = "orderNo";
	
	// ------------------------------------------------------------------------------------------------------
	// 停车点信息
	// UUID号：COL_UU_ID、停车点编号：COL_PARK_ID、停车点类型：COL_PARK_TYPE、停车点名称：COL_PARK_NAME、停车点车位余量：COL_CAR_SPACE_RESIDUAL、地址：COL_ADDRESS、停车点经度：COL_LONGITUDE、停车点纬度：COL_LATITUDE
	public final static String COL_PARK_ID = "parkid", COL_PARK_TYPE = "parkType",COL_PARK_NAME = "parkName",COL_CAR_SPACE_RESIDUAL = "carSpaceResidual",COL_ADDRESS = "Address";
	
	// ------------------------------------------------------------------------------------------------------
	// 收货地址信息
	// UUID号：COL_UU_ID、收货地址ID：COL_DELIVERY_ADDRESS_ID、收货人：COL_CONSIGNEE、所在省：COL_PROVINCE、所在市：COLCITY、所在区：COL_AREA、所在街道：COL_STREET、详细地址：COL_DELIVERY_ADDRESS、联系电话：COL_CONTACT_NUMBER、邮政编码：COL_ZIP_CODE
	public final static String COL_DELIVERY_ADDRESS_ID = "deliveryAddressID", COL_CONSIGNEE = "consignee",COL_PROVINCE = "province",COL_AREA = "area",COL_STREET = "street",
			COL_DELIVERY_ADDRESS = "deliveryAddress",COL_CONTACT_NUMBER = "contactNumber",COL_ZIP_CODE = "zipcode";
	
	// ---------------------------------------------------------------------------------------------------------
	// 所在市
	public final static String COLCITY = "city";
	
	/*_______________________________________//表字段定义________________________________________*/
	

	private final String DB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xzyd/db";

	// 唯一实例
	private static volatile XZYD_DB instance = null;

	// 当前数据库连接
	private SQLiteDatabase db;

	// Creation datatable user info
	private final String CREATE_TABLE_USER_INFO_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_USER_INFO + " (" 
														+ COL_UU_ID + " TEXT NOT NULL ON CONFLICT REPLACE," 
														+ COL_EQUIPMENT_ID + " TEXT NOT NULL,"			//设备id
														+ COL_USER_ID + " TEXT NOT NULL," 				//用户id
														+ COL_USER_Name + " TEXT," 						//用户昵称
														+ COL_SEX + " TEXT," 
														+ COL_PERSON_ID + " TEXT," 
														+ COL_DRIVING_LICENSE + " TEXT,"	
														+ COL_EMAIL + " TEXT," 
														+ COL_USER_MONEY + " TEXT," 					//余额（元）
														+ COL_MONEY_STATUS + " TEXT," 					//余额状态
														+ COL_USER_INTEGRAL + " TEXT,"					//用户积分
														+ COL_COUPONS_NUMS + " INTEGER," 							//优惠卷数量
														+ COL_USER_CHECK_DESCRIBE + " TEXT," 			//审核失败描述
														+ COL_STATUS + " TEXT NOT NULL," 
														+ COL_ROLE + " TEXT NOT NULL,"
														+ "PRIMARY KEY (" + COL_UU_ID + ")" + ");";

	/**
	 * uuId is the primary key here as in the other tables. Because insertData writes with
	 * CONFLICT_REPLACE, inserting an object whose uuId already exists replaces the stored row
	 * instead of adding a second one.
	 */
	private final String CREATE_TABLE_CAR_INFO_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_CAR_INFO + " (" 
														+ COL_UU_ID + " TEXT NOT NULL ON CONFLICT REPLACE," 
														+ COL_LPN + " TEXT NOT NULL," 						
														+ COL_CAR_BRAND + " TEXT," 							
														+ COL_MODELS_ID + " TEXT," 						
														+ COL_CAR_COLOR + " TEXT," 						
														+ COL_MILEAGE + " REAL,"
														+ COL_BATTERY_RESIDUAL + " REAL,"		
														+ COL_COST_4_KM + " TEXT,"
														+ COL_COST_4_TIME + " TEXT,"
														+ COL_CAR_BLUTOOTH_ADDRESS + " TEXT,"			
														+ COL_ELPN + " TEXT," 
														+ COL_LONGITUDE + " TEXT," 
														+ COL_LATITUDE + " TEXT," 
														+ COL_ORDER_NO + " TEXT NOT NULL,"
														+ "PRIMARY KEY (" + COL_UU_ID + ")"
														+ ");";											
	/**
	 * Field names of any object stored here must match these column names, since parserClass keys
	 * values by field name.
	 */
	private final String CREATE_TABLE_PARK_POINT_INFO_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_PARK_POINT_INFO + " (" 
														+ COL_UU_ID + " TEXT NOT NULL ON CONFLICT REPLACE," 
														+ COL_PARK_ID + " TEXT NOT NULL," 					
														+ COL_PARK_TYPE + " TEXT NOT NULL," 
														+ COL_PARK_NAME + " TEXT," 				
														+ COL_CAR_SPACE_RESIDUAL + " INTEGER," 						
														+ COL_ADDRESS + " TEXT," 
														+ COL_LONGITUDE + " TEXT,"							
														+ COL_LATITUDE + " TEXT," 
														+ "PRIMARY KEY (" + COL_UU_ID + ")" + ");";
	/**
	 * The city column uses COLCITY, which is declared apart from the other address columns.
	 */
	private final String CREATE_TABLE_DELIVERY_ADDRESS_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_DELIVERY_ADDRESS + " (" 
														+ COL_UU_ID + " TEXT NOT NULL ON CONFLICT REPLACE," 
														+ COL_DELIVERY_ADDRESS_ID + " TEXT NOT NULL," 									
														+ COL_CONSIGNEE + " TEXT NOT NULL," 
														+ COL_PROVINCE + " TEXT," 								
														+ COLCITY + " TEXT," 										
														+ COL_AREA + " TEXT," 
														+ COL_STREET + " TEXT,"											
														+ COL_DELIVERY_ADDRESS + " TEXT," 
														+ COL_CONTACT_NUMBER + " TEXT,"										
														+ COL_ZIP_CODE + " TEXT,"
														+ "PRIMARY KEY (" + COL_UU_ID + ")" + ");";
	/**
	 * Holds only four columns, so objects written here may only have fields with these names.
	 */
	private final String CREATE_TABLE_FOREIGN_USER_INFO_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_FOREIGN_USER_INFO + " ("
														+ COL_UU_ID + " TEXT NOT NULL ON CONFLICT REPLACE,"
														+ COL_EQUIPMENT_ID + " TEXT NOT NULL,"
														+ COL_USER_Name + " TEXT,"
														+ COL_SEX + " TEXT,"
														+ "PRIMARY KEY (" + COL_UU_ID + ")" + ");";
	// ---------------------------------------------------------------------------------------------------------------
	private ContentValues mValues = null;
	/**
	 * Collects one Field array per class level, subclass first. getSingleData clears and refills
	 * it on each call, and it is only touched inside that synchronized method.
	 */
	List<Field[]> mFields = new ArrayList<Field[]>();

	/**
	 * 获取唯一实例
	 * @param p_context
	 * @return 唯一的XZYD_DB对象
	 */
			
	public static XZYD_DB getInstance(Context p_context) {
		// Double-checked locking on the volatile instance means only the first caller's context is
		// used to build the database. Later contexts are ignored.
		if (instance == null) {
			synchronized (XZYD_DB.class) {
				if (instance == null) {
					instance = new XZYD_DB(p_context);
				}
			}
		}

		return instance;
	}

	/**
	 * 初始化数据库并打开连接
	 */
	public XZYD_DB(Context p_context) {
		
		// Set to true only when external storage is mounted and has more than 100 KB free.
		boolean hasSdcard = false;
		
		// sdcard已挂载且可用空间大于100KB时才算可用
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  
        {  
            File sdcardDir = Environment.getExternalStorageDirectory();  
            StatFs sf = new StatFs(sdcardDir.getPath());  
            long blockSize = sf.getBlockSize();  
            long avaliableBlocks = sf.getAvailableBlocks();  
            // Worked example: a block size of 4096 with 25 free blocks gives 102400 bytes, which
            // is not greater than 100*1024, so hasSdcard stays false. With 26 blocks, 106496 bytes
            // makes it true.
            long availableSpare = blockSize * avaliableBlocks; 
            
            if (availableSpare > 100 * 1024) { 
            	hasSdcard = true;
            }
        }
		else
        {
        	Environment.getDataDirectory();
        }
		// The tables are created in this order. Every statement uses IF NOT EXISTS, so running
		// them again on an existing file leaves the tables as they are.
		String sqlArray[] = {CREATE_TABLE_USER_INFO_SQL, CREATE_TABLE_CAR_INFO_SQL, CREATE_TABLE_PARK_POINT_INFO_SQL, CREATE_TABLE_DELIVERY_ADDRESS_SQL,CREATE_TABLE_FOREIGN_USER_INFO_SQL};
		// The same external DB_PATH is passed whatever the storage check found. The result of the
		// check travels only as the separate hasSdcard argument.
		NDDatabaseUtil.getInstance().initDB(p_context, DB_PATH, "cydevo.db", sqlArray, null, VERSION_BDD, hasSdcard);
		
		// The constructor leaves the connection open, so the first data call does not need to
		// reopen it.
		open();
	}

	public boolean isOpen(){
		if(db != null && db.isOpen()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 打开数据库连接
	 */
	public void open() {
		// Replaces the db reference with whatever connection NDDatabaseUtil hands back, without
		// checking the old one.
		db = NDDatabaseUtil.getInstance().getDatabaseConn();
	}

	/**
	 * 关闭数据库连接
	 */
	public void close() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
	/**
	 * 数据库插入
	 * @param tab，需要存储的表名
	 * @param obj，需要存储的对象
	 * @return，>= 0，说明插入成功
	 */
	public long insertData(String tab, Object obj){
		// Stays -1 when obj or tab is null, which is the same value the insert returns on failure,
		// so callers cannot tell the two cases apart.
		long flag = -1;
		synchronized(this){
			if(obj != null && tab != null){
				synchronized(this){
					if(db == null || !db.isOpen()){
						open();
					}
					// A fresh ContentValues is needed on each call because parserClass only adds
					// keys. Reusing the old one would carry stale fields into this row.
					mValues = new ContentValues();
					// Example: an object with name = "a" and age = null becomes {name: "a", age:
					// ""}, because null values are stored as empty strings.
					parserClass(obj.getClass(), obj);//把对象的字段值写入mValues
					flag = db.insertWithOnConflict(tab, null, mValues, SQLiteDatabase.CONFLICT_REPLACE);	//返回-1表示插入失败
					// The connection is closed after every insert, so the next call goes through
					// open() again.
					close();
				}
			}
		}
		return flag;
	}
	
	/**
	 * 通过反射读取对象（含父类）的字段值，按字段名写入mValues
	 * @param cl，对象所在的类对象
	 * @param obj，需要存储的对象
	 */
	private void parserClass(Class cl, Object obj){
		// getDeclaredFields also returns static fields, so their values are written under their
		// names as well.
		Field[] mFields = cl.getDeclaredFields();	//返回类或接口声明的所有字段，这些字段限定访问权限，如public、private、protected，static，final等
		if(mFields != null && mFields.length > 0){
			for(int z = 0; z < mFields.length; z ++){
				mFields[z].getName();	//getGenericType().toString():  私有字段会连同类的包名一并返回；getName():   私有字段直接返回字段名
				mFields[z].setAccessible(true);	//取消java权限控制检查
				Object param = null;
				try {
					// If get throws, param stays null and the finally block still writes the
					// field, using an empty string.
					param = mFields[z].get(obj);//取得obj对象中指定字段的值
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}finally{
					// Fields whose names contain "shadow$" are read but never written to mValues.
					if(!mFields[z].getName().contains("shadow$")){
						// 值为空时存空字符串
						if(param == null){
							mValues.put(mFields[z].getName(), "");
						}else{
							mValues.put(mFields[z].getName(), param.toString());
						}
					}
				}
			}
		}
		// The recursion climbs until getSuperclass returns null. Superclass fields are put after
		// subclass fields, so when a superclass has a field with the same name as a subclass
		// field, the superclass value wins.
		if(cl.getSuperclass() != null){
			parserClass(cl.getSuperclass(), obj);
		}
	}
	
	
	/**
	 * 数据库更新
	 * @param tab，需要更新的表名
	 * @param strWhere，条件
	 * @param whereArgs，条件参数
	 * @param obj，需要存储的对象
	 * @return，受影响的行数
	 */
	
	public long updateData(String tab, String strWhere, String[] whereArgs, Object obj){
		// Returns -1 when obj or tab is null. Otherwise it returns the number of rows updated.
		long flag = -1;
		synchronized(this){
			if(obj != null && tab != null){
				synchronized(this){
					if(db == null || !db.isOpen()){
						open();
					}
					mValues = new ContentValues();
					parserClass(obj.getClass(), obj);	//把对象的字段值写入mValues，对象属性名需与表的列名一致
					// Every field of obj is written, including empty strings for nulls, so the
					// matched rows have all these columns overwritten. A null strWhere matches
					// every row in the table.
					flag = db.updateWithOnConflict(tab, mValues, strWhere, whereArgs, SQLiteDatabase.CONFLICT_REPLACE);
					close();
				}
			}
		}
		return flag;
	}
	
	/**
	 * Works like the two-argument overload but only gathers Field arrays, leaving the values to be
	 * read from a cursor later.
	 */
	private void parserClass(Class cl){
		Field[] mFields = cl.getDeclaredFields();	//返回类或接口声明的所有字段，这些字段限定访问权限，如public、private、protected，static，final等
		if(mFields != null && mFields.length > 0){
			this.mFields.add(mFields);
		}
		if(cl.getSuperclass() != null){
			parserClass(cl.getSuperclass());
		}
	}
	
	/**
	 * 数据表查询单一数据
	 * @param tab，需要查询的表名
	 * @param cl，表对应的类
	 * @return，T类型
	 */
	public synchronized <T> T getSingleData(String tab, Class<T> cl){
		if(db == null || !db.isOpen()){
			open();
		}
		T t = null;
		if(db != null){
			// Queries the whole table with no selection or ordering, so which rows come back and
			// in what order is left to SQLite.
			Cursor mCursor = db.query(tab, null, null, null, null, null, null);
			if(mCursor != null){
				try {
				try {
					// Needs an accessible no-argument constructor. If instantiation fails, t stays
					// null and null is returned after the cursor is closed.
					t = cl.newInstance();//创建对象，实例化失败时不做反射赋值
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}			
				if(t != null){
					int Index = 0;
					// Cleared first because parserClass(Class) appends to mFields, so arrays from
					// the previous call would otherwise repeat.
					mFields.clear();
					parserClass(cl);
					// Every row is written into the same t, so for non-null columns the last row's
					// values are the ones left. An empty table still returns a fresh default
					// instance rather than null.
					while(mCursor.moveToNext()){
						if(mFields != null && mFields.size() > 0){
							for(Index = 0; Index < mFields.size(); Index ++){
								Field fields[] = mFields.get(Index);
								if(fields != null && fields.length > 0){
									for(int Index1 = 0; Index1 < fields.length; Index1 ++){
										try{
											fields[Index1].setAccessible(true);	//取消java权限控制检查
											// Only fields that have a same-named column are
											// filled. Extra fields keep their defaults.
											if(!fields[Index1].getName().contains("shadow$") && mCursor.getColumnIndex(fields[Index1].getName()) != -1){
												int mType = mCursor.getType(mCursor.getColumnIndex(fields[Index1].getName()));
												switch (mType) {
													case Cursor.FIELD_TYPE_BLOB:
														fields[Index1].set(t, mCursor.getBlob(mCursor.getColumnIndex(fields[Index1].getName())));
														break;
													case Cursor.FIELD_TYPE_FLOAT:
														// REAL columns arrive as Float. INTEGER columns
														// arrive as Integer and strings as String, so a
														// field whose type cannot accept that value throws
														// IllegalArgumentException, which is printed and
														// skipped.
														fields[Index1].set(t, mCursor.getFloat(mCursor.getColumnIndex(fields[Index1].getName())));
														break;
													case Cursor.FIELD_TYPE_INTEGER:
														fields[Index1].set(t, mCursor.getInt(mCursor.getColumnIndex(fields[Index1].getName())));
														break;
													case Cursor.FIELD_TYPE_STRING:
														fields[Index1].set(t, mCursor.getString(mCursor.getColumnIndex(fields[Index1].getName())));
														break;
													// A NULL column leaves the field as it was, either
													// its default value or the previous row's value.
													case Cursor.FIELD_TYPE_NULL:
														break;
													default:
														break;									
												}
											}
										}catch (IllegalArgumentException e) {
											e.printStackTrace();
										} catch (IllegalAccessException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
				}
				} finally {
					// The cursor is always closed here, but the connection stays open, unlike in
					// insertData and updateData.
					mCursor.close();
				}
			}
		}
		return t;
	}
	/**清空表中所有内容
	 * @param tab，表名称
	 * 
	 */
	
	public synchronized void clearData(String tab){
		if(db == null || !db.isOpen()){
			open();
		}
		// The table name is concatenated straight into the SQL, so tab must be one of the TABLE_
		// constants. This removes every row but keeps the table.
		db.execSQL("delete from "+tab);	
	}
}
