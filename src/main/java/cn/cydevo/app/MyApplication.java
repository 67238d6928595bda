/*
 * Application subclass that starts process-wide services at launch and acts as a shared store for
 * login, vehicle, parking and UI state. onCreate derives a device UUID that serves as the id
 * before login, starts crash reporting, binds and starts NIOService, starts the location service,
 * opens the database and configures the image loader. User, car and park info are cached in memory
 * and loaded lazily from DBUtils, and each save or clear updates the cache and the database
 * together. The service connection stores the bound NIOService and passes connect and disconnect
 * events to a single registered listener.
 */
package cn.cydevo.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.cydevo.bean.data.AdInfo;
import cn.cydevo.bean.data.BillingInfo;
import cn.cydevo.bean.data.CarInfo;
import cn.cydevo.bean.data.CarInfoDB;
import cn.cydevo.bean.data.CarOrderDetail;
import cn.cydevo.bean.data.CarOrderItem;
import cn.cydevo.bean.data.ListGoods;
import cn.cydevo.bean.data.ParkInfo;
import cn.cydevo.bean.data.ParkInfoDB;
import cn.cydevo.bean.data.RowsData;
import cn.cydevo.bean.data.UserInfo;
import cn.cydevo.bean.data.UserInfoDB;
import cn.cydevo.bean.data.enterprise.EnterpriseInfo;
import cn.cydevo.bean.event.ResetLocationEvent;
import cn.cydevo.configure.Configure;
import cn.cydevo.db.DBUtils;
import cn.cydevo.interfaces.OnServiceConnectListener;
import cn.cydevo.process.BluetoothProcess;
import cn.cydevo.service.MyLocationService;
import cn.cydevo.service.NIOService;
import cn.cydevo.utils.DeviceUuidFactory;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.SharedPreferencesUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class MyApplication extends Application {
    /**
     * The main-thread handler, looper and thread are all taken from getMainLooper when the class
     * loads, so they refer to the UI thread whichever thread first touches this class.
     */
    private static Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    private static Looper mMainThreadLooper = Looper.getMainLooper();
    private static Thread mMainThead = Looper.getMainLooper().getThread();
    public static String fragmentString;
    private DeviceUuidFactory uuidFactory;
    /**
     * Stays null until onCreate sets it to the device UUID string.
     */
    public static String curUUID = null;//当前使用的uuid
    /**
     * Set by getUserInfo and saveUserInfo to the logged-in user's equipment id, or to the device
     * UUID when no user has a non-blank one.
     */
    public static String personEquipmentID = null;
    public static boolean isLoginSuccess = false;//判断是否登陆成功
    public static boolean isAPPForeground = true;//判断应用程序是否在前台
    public static boolean isTimeOutDialogShowning = false;//判断超时登陆对话框是否被显示
    public static String userType = "member";//企业用户为enterprise 个人为member
    public static boolean isInTestState = false;//true 为测试环境 false为正式环境
    public static String screenType = "720";//不同的分辨率的文件用来区分 704 720 1080 544
    public static int screenWidth = 720;//屏幕的宽
    public static int screenHeight = 1280;//屏幕的高
	public String curCityCode = "";//默认为空
    private DBUtils dbUtils;
    private UserInfo mUserInfo;
	private CarInfo mCarInfo;
	private ParkInfo mParkInfo;
	private String unLoginID = null;// 没有登陆前的ID
	// 订单相关
	public final int minOrderECarMoney = 150000;//最小订单金额
    public String curSelectedGoodsID;//当前选中的商品ID
    public String curSelectedGoodsIMG;//选中商品的图片
    public boolean isNeetCheckApk;
	// 企业借车
	public boolean isJumped = true;
	public BillingInfo billingInfo;//订单信息
	public boolean isRegisterForEnterprise = false;
	public EnterpriseInfo enterpriseInfo = null;
	public List<AdInfo> curAdList = null;//广告集合
	public List<ListGoods> mGoodses = null;//单个组合商品集合

	public boolean isShownedAd = false;				//服务器请求广告有关
	public String addressChooseCity;//选择的地址的城市
    public CarOrderDetail curDetailCarOrderData;//当前不同状态的数据
    public List<RowsData> rowsDataList;//正在执行的停车订单集合
    public String addressNowCity;//此时选择的城市，默认和城市相同
	public List<CarOrderItem> runningCarOrderList = null;//用户借出去的车的信息
	public double instance = 15;	//默认放大15级
	public int curSelectedServerPort = Configure.PORT;
	//服务相关
	public NIOService nioService = null;
	private OnServiceConnectListener mConnectListener;
	/**
	 * True between onServiceConnected and onServiceDisconnected; bindService skips binding while
	 * it is true.
	 */
	private Boolean flag = false;
	public String areaCodeNow = "000000";//设置定位的城市为当前位置
	public boolean isGetedAreaCode = false;//是否获取到了code
    //定位相关
    public boolean isLocation = false;
    public String latitude = "0.0";
    public String longitude = "0.0";
    public String gps = "0.0,0.0";
    public String curLocationSite = "火星";
	// 共享程序 activty
	private List<SoftReference<Activity>> activitys = new ArrayList<SoftReference<Activity>>();
	/**
	 * Clears the foreground flag, finishes every live registered activity and stops the location
	 * service, then calls onTerminate, which also closes Bluetooth.
	 */
	public void exitApp() {
		isAPPForeground = false;
		for ( SoftReference<Activity> temp: activitys) {
			Activity activity = temp.get();
			if(activity!=null){
				activity.finish();
			}
		}
		stopService(new Intent(MyApplication.this.getBaseContext(), MyLocationService.class));
		onTerminate();
	}

	public void addActivitys(Activity activitys){
		this.activitys.add(new SoftReference<Activity>(activitys));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		uuidFactory = new DeviceUuidFactory(getApplicationContext());
		// The device UUID becomes both the id used before login and the current UUID.
		unLoginID = uuidFactory.getDeviceUuid().toString();
		curUUID = unLoginID;
	    String appId="YOUR_BUGLY_APP_ID";
		boolean isDebug= true;
		CrashReport.initCrashReport(getApplicationContext(),appId, isDebug);
		// NIOService is both bound (BIND_AUTO_CREATE) and started, so it keeps running as a
		// started service even after it is unbound.
		bindService();
		startService(new Intent(MyApplication.this.getBaseContext(), MyLocationService.class));
		startService(new Intent(getApplicationContext(),NIOService.class));
		// dbUtils is null until this line, so the user, car and park accessors must not run before
		// onCreate finishes.
		initDB();
		initImageLoader(getApplicationContext());
    }

	/**
	 * Images show a loading stub while fetching and an error image for an empty URI or a failed
	 * load, and they are cached in memory and on disk. Loader threads run two steps below normal
	 * priority, memory keeps one size per image, and disk files are named by MD5. LIFO order loads
	 * the most recently requested image first.
	 */
	public static void initImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.jiazai).showImageForEmptyUri(R.drawable.picerror).showImageOnFail(R.drawable.picerror)
				.cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}


	private void initDB() {
		dbUtils = DBUtils.getInstance(getApplicationContext());
	}

	/**
	 * flag only changes in the asynchronous connection callback, so two calls made before the
	 * first connection completes will both bind.
	 */
	public void bindService(){
		if(!flag) {
			Intent intent = new Intent(this, NIOService.class);
			bindService(intent, conn, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		isAPPForeground = false;
		closeBlueTooth();
	}

    public void closeBlueTooth() {
        // 关闭蓝牙
        BluetoothProcess.getInstance().closeBluetooth();
    }

    /**
     * Loads from the database only while the cache is empty, and updates the static login flags on
     * every call. Example: an equipment id of "  " trims to empty, so the user counts as not
     * logged in and personEquipmentID falls back to the device UUID.
     */
    public UserInfo getUserInfo() {
		if(mUserInfo == null) {
			mUserInfo = dbUtils.getUserInfoFromDB();
		}
		if(mUserInfo == null||mUserInfo.getEquipmentId() == null|| mUserInfo.getEquipmentId().trim().equals("")){
			personEquipmentID = unLoginID;
			isLoginSuccess = false;
		}else{
			isLoginSuccess = true;
			personEquipmentID = mUserInfo.getEquipmentId();
		}
		return mUserInfo;
	}

	/**
	 * Returns the database result, or -1 when userInfo is null, in which case the cache and table
	 * are cleared instead. isLoginSuccess is left unchanged here; the next getUserInfo call
	 * recomputes it.
	 */
	public long saveUserInfo(UserInfo userInfo) {
		long result = -1;
		if(userInfo != null) {
			this.mUserInfo = userInfo;
			// The cache is replaced before the write, so it holds the new user even if the save
			// reports failure.
			result =  dbUtils.saveUserInfo(new UserInfoDB(userInfo));
			personEquipmentID = mUserInfo.getEquipmentId();
		} else {
			clearUserInfo();
		}
		return result;
	}

	public void clearUserInfo() {
		mUserInfo = null;
		dbUtils.clearUserInfo();
	}

	public CarInfo getCarInfo() {
		if(mCarInfo == null) {
			mCarInfo = dbUtils.getCarInfo();
		}
		return mCarInfo;
	}

	/**
	 * Follows the same pattern as saveUserInfo: null clears the cache and table and returns -1;
	 * otherwise the cache is replaced and the DB result is returned.
	 */
	public long saveCarInfo(CarInfo carInfo) {
		long result = -1;
		if(carInfo != null) {
			this.mCarInfo = carInfo;
			result =  dbUtils.saveCarInfo(new CarInfoDB(carInfo));
		} else {
			clearCarInfo();
		}
		return result;
	}

	public void clearCarInfo() {
		dbUtils.clearCarInfo();
		mCarInfo = null;
	}

	public ParkInfo getParkInfo() {
		if(mParkInfo == null) {
			mParkInfo = dbUtils.getParkInfo();
		}
		return mParkInfo;
	}

	/**
	 * Follows the same cache-then-database pattern as saveCarInfo, for parking info.
	 */
	public long saveParkInfo(ParkInfo parkInfo) {
		long result = -1;
		if(parkInfo != null) {
			this.mParkInfo = parkInfo;
			result =  dbUtils.saveParkInfo(new ParkInfoDB(parkInfo));
		} else {
			clearParkInfo();
		}
		return result;
	}

	public void clearParkInfo() {
		dbUtils.clearParkInfo();
		mParkInfo = null;
	}

	/**
	 * Clears the user, park and car caches and tables, empties the stored "OpenDoorTag"
	 * preference, closes Bluetooth and marks the user logged out.
	 */
	public void logoOut(){
		clearUserInfo();
		clearParkInfo();
		clearCarInfo();
		SharedPreferencesUtils.putString(getApplicationContext(), "OpenDoorTag", "");
        closeBlueTooth();
		isLoginSuccess = false;
	}

	public static Handler getMainHandler() {
		return mMainThreadHandler;
	}

	public static Looper getMainThreadLooper() {
		return mMainThreadLooper;
	}

	public static Thread getMainThread() {
		return mMainThead;
	}

	public static String getFragmentString() {
		return fragmentString;
	}

	public static void setFragmentString(String fragmentString) {
        MyApplication.fragmentString = fragmentString;
	}

	/**
	 * Only mobile and Wi-Fi networks are checked; the result is true if either reports a
	 * connection.
	 */
	public boolean isNetWrokAvailable(){
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (gprs!=null && gprs.isConnected()) || (wifi!=null && wifi.isConnected());
	}

	public OnServiceConnectListener getOnServiceConnectListener() {
		return mConnectListener;
	}

	public void setOnServiceConnectListener(OnServiceConnectListener mListener) {
		this.mConnectListener = mListener;
	}

	/**
	 * Only one listener slot exists, and it is cleared only when the given listener's class name
	 * matches the registered one's, so any instance of the same class removes it.
	 */
	public void removeOnServiceConnectListener(OnServiceConnectListener mListener) {
		if(this.mConnectListener != null && this.mConnectListener.getClass().getName().equals(mListener.getClass().getName())) {
			this.mConnectListener = null;
		}
	}

	/**
	 * Tracks the binding state: connect stores the service from the binder and sets flag,
	 * disconnect clears both, and each event is passed to the current listener if one is set.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			flag = false;
			nioService = null;
			if(mConnectListener != null) {
				mConnectListener.onServiceDisConnected();
			}
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast assumes the binder comes from NIOService, which is the only service this
			// connection is bound to.
			NIOService.MyBinder binder = (NIOService.MyBinder) service;
			nioService = binder.getService();
            if(nioService!=null){
                MLog.d("onServiceConnected:",nioService.toString());
            }else{
                MLog.d("onServiceConnected:","null");
            }
			flag = true;
			if(mConnectListener != null) {
				mConnectListener.onServiceConnected();
			}
		}
	};

	/**
	 * Posts the new interval on the default EventBus for whichever subscriber handles
	 * ResetLocationEvent.
	 */
	public void resetLocation(long normalLocationInterval) {
		EventBus.getDefault().post(new ResetLocationEvent( normalLocationInterval));
	}

}
