/*
 * Drives a door-open/door-close flow over a Bluetooth socket to a car unit and reports each
 * outcome through one BluetoothListener. A request sets WORKSTATE and then connects if needed:
 * connectBluetooch hands off to openBlueToothThread, which enables the adapter, then preConnect
 * pairs and startConnect runs ConnectBluetoothAsyncTask to open the socket. After connecting, a
 * GetDataFromBluetoothTask reads the socket and calls back into onReceverTaskRunning,
 * onGetDataFromBluetooth and onSocketDisconnected. Each door action is two steps: a status query
 * is sent, the reply is checked, and then the door command is sent, with a main-thread retry timer
 * resending or reconnecting. WORKSTATE, RETRY_COUNT, isReceverRunning and isErroring are static
 * and shared by all these paths, and init must run first because it sets mContext and mHandler.
 */
package cn.cydevo.process;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.configure.BlutoothTaskState;
import cn.cydevo.interfaces.GetDataFromBluetoothListener;
import cn.cydevo.utils.BlueToothUtils;
import cn.cydevo.utils.GetDataFromBluetoothTask;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.timer.Timer;
import cn.cydevo.utils.timer.TimerListener;
import cn.cydevo.xzyd.XZYDOBD;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothProcess extends BaseProcess implements GetDataFromBluetoothListener,BlutoothTaskState
{
	private static final String TAG = "BluetoothProcess";

	/**
	 * This class only clears this flag (in onCreate, closeConnect and closeBluetooth), but it
	 * checks it before starting a reader and before every send.
	 */
	public static boolean isReceverRunning = false;
	
	/**
	 * Caps three things: adapter-enable attempts, pairing retries, and command resends through the
	 * timer.
	 */
	private static final int MAX_COUNT = 5;
	/**
	 * Delay in milliseconds before the retry timer resends a command or reconnects.
	 */
	private static final int RETRY_DELAY = 2000;
	/**
	 * Shared by the pairing loop and the resend timer. It is reset to 0 after pairing, on any
	 * status reply, on a successful door command, and when the cap is reached.
	 */
	private static int RETRY_COUNT = 0;
	
	/**
	 * Set when a status reply blocks the requested action. The door commands in
	 * sendCmdToBluetoothDevice are only written while this is false.
	 */
	public static boolean isErroring = false;
	
	// 0:空闲 1:开门检测 2:关门检测 3:发送开门指令 4:发送关门指令
	public static int WORKSTATE = IDEL;

	/**
	 * Replaced on each startConnect, and the previous task is cancelled first.
	 */
	private ConnectBluetoothAsyncTask connectTask;
	private GetDataFromBluetoothTask readBluetoothTask;
	
	protected ProgressDialog mProgressDialog;
	
	private IntentFilter mFilter;
	
	private BluetoothAdapter mBluetoothAdapter = null;
	private String mRemoteBlueToothAddress = null;
	private String mRemoteEcar = null;
	private BluetoothDevice mRemoteDevice = null;
    /**
     * Assigned by the connect task on a background thread, and read by the send, check and close
     * paths on other threads.
     */
    private BluetoothSocket bluetooth_socket = null;
    private BluetoothDevice device = null;

	private boolean connected = false;
	/**
	 * Guards against running two connect tasks at once. It is released in onPostExecute and on the
	 * early-failure paths.
	 */
	private boolean isConnecting = false;

	private Handler mHandler;
	
    private BluetoothListener mListener;
    
    private boolean isFirstOpenDoor = true;

	private Timer mRetryTimer;
	
    /**
     * An eager singleton, but it is not usable until init(Context) has run.
     */
    private static BluetoothProcess instance = new BluetoothProcess();
    
	public static synchronized BluetoothProcess getInstance() {
		return instance;
	}

	/**
	 * Callbacks for connection, dialog and door results. The TYPE_* values are the codes passed to
	 * openDoorFailed and closeDoorFailed.
	 */
	public interface BluetoothListener 
	{
		public static final int TYPE_BLUETOOTH_CONNECT_FAILD = 22;
		public static final int TYPE_OPEN_FAIL = 4 * 31;
		public static final int TYPE_CLOSE_FAIL = 23 * 14;
		public static final int TYPE_CHARGE_ON = 77;
		public static final int TYPE_DOOR_OPENED = 66;
		public static final int TYPE_HANDBRAKE_OFF = 55;
		public static final int TYPE_ACC_ON = 44;
		
		void dismissTipsDialog();
		
		void onOpenDoorBlutoothDeviceConnected();
		void showTipsDialog(String title, String msg);

		void onBlutoothDeviceConnecFailed();
		
		
		void openDoorFailed(int erroeCode);
		void closeDoorFailed(int erroeCode);

		void openDoorSucess();
		void closeDoorSucess();
	}

	@Override
	public BluetoothProcess init(Context context) {
		super.init(context);
		onCreate();
		return this;
	}
	
    /**
     * The handler and filter are built only on the first call. The adapter and the reader flag are
     * refreshed on every call.
     */
    public void onCreate() {
    	if(mHandler==null){
    		mHandler = new Handler(mContext.getMainLooper());
    		
        	mFilter = new IntentFilter();
        	mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        	mFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        	mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        	mFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        	mFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
    	}
    	
    	mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	isReceverRunning = false;
    }
    
    /**
     * Besides closing the socket, this turns the phone's Bluetooth adapter off (see
     * closeBluetooth).
     */
    public void onDestroy() {
    	closeBluetooth();
    }

    /**
     * Posted to the main thread so it can be called from worker threads.
     */
    protected void dismissTipsDialogs() {
    	mHandler.post(new Runnable() {
    		@Override
    		public void run() {
    			if (mProgressDialog != null && mProgressDialog.isShowing()) {
    				mProgressDialog.dismiss();
    			}
    		}
    	});
    }
    
	/**
	 * Runs on the main thread so the listener can touch UI even when this is called from
	 * openBlueToothThread or preConnect. Without a listener the message is dropped.
	 */
	private void showDialog(final String title,final String msg)
    {
    	mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (mListener != null) 
				{
	            	mListener.showTipsDialog(title,msg);
				}
				
			}
		});
    	
    }
	
	/**
	 * Both buttons only close the dialog; neither starts another attempt.
	 */
	private void showBuilder(String title,String msg)
    {
    	// 这里确保在主线程中运行，才能成功。
    	final String s_title = title;
    	final String s_msg = msg;
    	mHandler.post(new Runnable()
    	{
			@Override
			public void run() 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		        builder.setTitle(s_title);
		        builder.setMessage(s_msg);
		        
		        builder.setPositiveButton("重试", new DialogInterface.OnClickListener()
		        {
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
						dialog.cancel();
					}
				});

		        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		        {
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
						dialog.cancel();
					}
				});
		        
		        builder.show();
			}
    	});
    }

	/**
	 * The state is set first so that whichever later step runs acts as an open. With no socket,
	 * the connect chain ends by starting the reader. With a socket but no reader, the reader's
	 * running callback sends the query. With both, the query is sent now.
	 */
	public void openDoorAndCheckCar()
	{
		WORKSTATE = OPEN_DOOR_CHECK;
		
		if (!isBluetoothConnected()) 
		{
			connectBluetooch();
			return;
		}
		else if(!isReceverRunning)
		{
			startReciver();
		}
		else if (isBluetoothConnected() && isReceverRunning) 
		{
			sendCmdToBluetoothDevice();
		}
	}
	
	/**
	 * Same three-way dispatch as openDoorAndCheckCar, but the state is set to CLOSE_DOOR_CHECK so
	 * later steps apply the close checks.
	 */
	public void closeDoorAndCheckCar()
	{
		WORKSTATE = CLOSE_DOOR_CHECK;
		
		if (!isBluetoothConnected()) 
		{
			connectBluetooch();
			return;
		}
		else if(!isReceverRunning)
		{
			startReciver();
		}
		else if (isBluetoothConnected() && isReceverRunning) 
		{
			sendCmdToBluetoothDevice();
		}
	}
	
	/**
	 * The adapter must be enabled and a socket must exist. From API 14 on, the socket's own
	 * isConnected is also required, since that method only exists from that level.
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	public boolean isBluetoothConnected()
    {
		boolean isConnected = false;
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    	{
	    	if (bluetooth_socket == null || !bluetooth_socket.isConnected() || mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled())
			{
	    		isConnected = false;
			}
	    	else
	    	{
	    		isConnected = true;
	    	}
    	}
    	else
    	{
	    	if (bluetooth_socket == null  || mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled())
			{
	    		isConnected = false;
			}
			else 
			{
				isConnected = true;
			}
		}
    	
    	return isConnected;
    }
    
    /**
     * Writes the string's bytes in the platform default charset. Any failure closes the connection
     * and returns false, so callers arm the retry timer instead of reporting success.
     */
    private boolean mSendMessageToDevice(String content) 
    {
    	boolean isSended = false;
    	if (bluetooth_socket == null) 
    	{
    		MLog.e("mSendMessageToDevice->bluetooth_socket = null");
		}
    	else {
			try {
				OutputStream outStream = bluetooth_socket.getOutputStream();
				outStream.write(content.getBytes());
				isSended = true;
			} catch (Exception e) {
				e.printStackTrace();
				closeConnect();
			}
		}
    	
    	return isSended;
    }
	
	/**
	 * Synchronized so concurrent callers read the car info one at a time. A blank address or blank
	 * device name fails at once through onBlutoothDeviceConnecFailed.
	 */
	public synchronized void connectBluetooch() 
	{
		mRemoteBlueToothAddress = application.getCarInfo().getCarBluetoothAddress();
		mRemoteEcar = application.getCarInfo().getElpn();
    	
    	if (mRemoteBlueToothAddress == null || mRemoteBlueToothAddress.trim().equals("")) 
	    {
	    	MLog.e("给的汽车蓝牙地址为空!~!!!..:mRemoteBlueToothAddress==NULL");
	    	if (mListener != null) 
	    	{
	    		mListener.onBlutoothDeviceConnecFailed();
			}
	    	isConnecting = false;
	    	return;
	    }
    	
    	if(mRemoteEcar == null || mRemoteEcar.trim().equals(""))
	    {
	    	MLog.e("给的汽车电子名为空!~!!!..:mRemoteEcar==NULL");
	    	if (mListener != null) 
	    	{
	    		mListener.onBlutoothDeviceConnecFailed();
			}
	    	isConnecting = false;
	    	return;
	    }
    	
    	// checkBluetoothAddress in preConnect only accepts upper-case hex. The name is lower-cased
    	// because it is appended to the door commands.
    	mRemoteBlueToothAddress = mRemoteBlueToothAddress.toUpperCase();
    	mRemoteEcar = mRemoteEcar.toLowerCase();
		
		dismissTipsDialogs();
        showDialog("打开蓝牙", "正在打开手机蓝牙设备！");
		// Enabling, pairing and connecting block, so they run off the calling thread.
		new openBlueToothThread().start();
	}
	
	/**
	 * Tries to enable the adapter, then pairs and connects. Any exception or an adapter that stays
	 * off ends in the failure callback with isConnecting cleared.
	 */
	private class openBlueToothThread extends Thread {
        @Override
        public void run() 
        {
            super.run();
            try {
	            if(mBluetoothAdapter == null){
	        		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	        	}
	            int enableCount = 0;
	            // The post-increment lets enableCount 0 through 4 pass, so the adapter gets at
	            // most 5 enable calls, 2 s apart, or about 10 s in all.
	            while(!mBluetoothAdapter.isEnabled() && enableCount++ < MAX_COUNT){
	            	MLog.e("手机蓝牙设备没打开.准备开启打开蓝牙设备..");
	            	mBluetoothAdapter.enable();
	            	MLog.d("----->  打开蓝牙设备！");
	        		Thread.sleep(2000);
	            }
	            if(mBluetoothAdapter.isEnabled()){
	            	preConnect();
	            } else {
	            	if (mListener != null) 
	            	{
	            		mListener.onBlutoothDeviceConnecFailed();
	            	}
	            	isConnecting = false;
	            }
            } catch (Exception e) {
				e.printStackTrace();
				if (mListener != null) 
				{
					mListener.onBlutoothDeviceConnecFailed();
				}
				isConnecting = false;
			}
        }
    }

	/**
	 * Runs on openBlueToothThread. On a pairing success it starts the async connect and leaves the
	 * loop. Otherwise it counts a retry and waits 1 s.
	 */
	private void preConnect()
	{
    	dismissTipsDialogs();
    	showDialog("打开车门", "正在连接" + application.getCarInfo().getLpn() + "，请稍等...");
		
		if (!BluetoothAdapter.checkBluetoothAddress(mRemoteBlueToothAddress)) 
		{
			// 提示无有效地址
			if (mListener != null) 
			{
	    		mListener.onBlutoothDeviceConnecFailed();
	    		isConnecting = false;
			}
			RETRY_COUNT = 0;
			return;
		}
    	// Starting from RETRY_COUNT 0, failures take the count to 1 through 5 and the loop
    	// continues; the sixth failure makes it 6 and stops it. That gives up to 6 pairing
    	// attempts.
    	boolean bPair = false;
    	do {
    		
    		//配对
    		bPair = pair(mRemoteBlueToothAddress, "1234");
    		MLog.e(TAG,"pair End...");
    		if(bPair){
    			startConnect();
    		}else{
    			try {
    				++RETRY_COUNT;
    				Thread.sleep(1000);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}
    		MLog.e(TAG,"Connect End...");
		} while (!bPair && RETRY_COUNT <= MAX_COUNT);
    	
		if (!bPair) 
		{
			if (mListener != null) 
			{
	    		mListener.onBlutoothDeviceConnecFailed();
	    		isConnecting = false;
			}
		}
		RETRY_COUNT = 0;
	}
    
    /**
     * Synchronized together with isConnecting, so only one connect task runs. The thread-pool
     * executor keeps it from queueing behind other AsyncTasks on the serial executor.
     */
    private synchronized void startConnect() 
    {
    	if(!isConnecting){
    		isConnecting = true;
    		if(connectTask != null){
    			connectTask.cancel(true);
    			connectTask = null;
    		}
        	connectTask = new ConnectBluetoothAsyncTask();
        	MLog.e(TAG,"Connect Start...");
        	connectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    	}
    }
	
    /**
     * Clears the connection and reader flags before closing, so isBluetoothConnected and the send
     * paths stop at once.
     */
    private void closeConnect()
    {
    	connected = false;
    	
    	isReceverRunning = false;
    	
    	if (bluetooth_socket!=null)
	    {
    		try 
		    {
    			bluetooth_socket.close();
    			bluetooth_socket = null;
			}
		    catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Stops the reader and closes the socket, then disables the phone's adapter. The next connect
     * must re-enable it through openBlueToothThread.
     */
    public void closeBluetooth()
    {
    	if (readBluetoothTask != null)
    	{
    		readBluetoothTask.cancel(true);
    		readBluetoothTask = null;
    	}
    	closeConnect();
    	
    	connected = false;
    	
    	isReceverRunning = false;
    	
    	if (mBluetoothAdapter == null) 
    	{
    		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
    	
    	if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) 
    	{
    		mBluetoothAdapter.cancelDiscovery();
    		mBluetoothAdapter.disable();
		}
    }
    
    /**
     * Does nothing when there is no live socket or a reader is already marked running. This object
     * is the reader's listener.
     */
    private void startReciver()
    {
    	if (!isBluetoothConnected() || isReceverRunning) 
		{
			return;
		}

    	readBluetoothTask = new GetDataFromBluetoothTask(this, bluetooth_socket);
    	readBluetoothTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A device that is already bonded returns true without touching the PIN. Otherwise the result
     * is what BlueToothUtils.createBond returns, and any exception in the PIN or bond calls gives
     * false.
     */
    private boolean pair(String strAddr, String strPsw) {
		boolean result = false;
		try {
			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	    mRemoteDevice = mBluetoothAdapter.getRemoteDevice(strAddr);
	    if(mRemoteDevice.getBondState()!=BluetoothDevice.BOND_BONDED){
	    	MLog.e(TAG, "没有匹配->");
	    	try {
	    		BlueToothUtils.setPin(mRemoteDevice.getClass(), mRemoteDevice, strPsw);
	    		result = BlueToothUtils.createBond(mRemoteDevice.getClass(),mRemoteDevice);
	    		MLog.e(TAG, "没有匹配->匹配->"+mRemoteDevice);
	    		BlueToothUtils.cancelPairingUserInput(mRemoteDevice.getClass(), mRemoteDevice);
	    	} catch (Exception e) {
	    		result = false;
	    		MLog.e(TAG, "setPiN failed!"+ " No"+" Match");
	    		e.printStackTrace();
	    	}
	    }else{
	    	MLog.e(TAG, "已经匹配->");
	    	result = true;
	    }
	    
	    return result;
    }
    
    // 设置监听者
  	public void setBluetoothListener(BluetoothListener mBluetoothListener) 
  	{
  		// A null argument is logged and ignored, so any earlier listener stays in place.
  		if (mBluetoothListener != null) 
  		{
  			mListener = mBluetoothListener;
  		} 
  		else 
  		{
  			MLog.e("setBluetoothListener: NULL!!!");
  		}
  	}
  	
    /**
     * Opens the socket in the background with up to 10 attempts. The result is checked on the main
     * thread in onPostExecute.
     */
    private class ConnectBluetoothAsyncTask extends AsyncTask<Void, Void, Void> 
    {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dismissTipsDialogs();
			showDialog("车辆安全检测", "正在连接" + application.getCarInfo().getLpn() + "的蓝牙，请稍等...");
		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			// Each failed attempt waits 1 s, closes and nulls the socket, and counts; a success
			// breaks out. With no success the loop ends after 10 attempts, about 10 s of sleeps
			// plus the connect timeouts. Discovery is cancelled before connect because an active
			// discovery slows connecting.
			if(mBluetoothAdapter!=null){
				device = mBluetoothAdapter.getRemoteDevice(mRemoteBlueToothAddress);
				connected = false;
				int count = 0;
				do{
				try 
				{
					bluetooth_socket = device.createInsecureRfcommSocketToServiceRecord(
							UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
					mBluetoothAdapter.cancelDiscovery();
					bluetooth_socket.connect();
					connected = true;
					MLog.e(TAG,"Socket已连接Ok");
					break;
				}
				catch (IOException e)
				{
					MLog.e(TAG,"bluetooth_socket IOException");
					try
					{
						Thread.sleep(1000);
						if (bluetooth_socket!=null) 
						{
							bluetooth_socket.close();
							bluetooth_socket = null;
						}
						connected = false;
						MLog.e(TAG,"Socket close");
						count++;
					}
					catch (Exception e1)
					{
						connected = false;
						count++;
					}
				}
				}while(count < 10);
			}else{
				connected = false;
			}
			return null;
		}
		
		/**
		 * Checks both the flag and the live socket. On success it starts the reader, whose running
		 * callback sends the first status query. Without a listener, only the isConnecting release
		 * runs.
		 */
		@Override
		protected void onPostExecute(Void result) {
			if(mListener != null){
				mListener.dismissTipsDialog();
				mBluetoothAdapter.cancelDiscovery();
				if (connected && isBluetoothConnected()) {
					MLog.d("----->蓝牙连接成功！");
					
					mListener.onOpenDoorBlutoothDeviceConnected();
					
					startReciver();
				}
				else{
					mListener.onBlutoothDeviceConnecFailed();
				}
			}
			super.onPostExecute(result);
			MLog.d("----->ConnectBluetoothAsyncTask运行完成!");
			// 释放连接标志
			isConnecting = false;
		}
	}

	@Override
	public void onAppDestroy() {
		
	}

	@Override
	public void processInputCommand(CommandData cmd) {
		
	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		
	}

	/**
	 * Any non-null reply stops the retry timer and resets nothing else here. It is then routed by
	 * WORKSTATE, so replies that arrive in the other states are ignored.
	 */
	@Override
	public void onGetDataFromBluetooth(XZYDOBD t) 
	{
		if (t == null) {
			return;
		}
		
		stopRetryTimer();

		switch(WORKSTATE)
		{
		case OPEN_DOOR_CHECK:
			//打开
			checkCarWhenOpenDoor(t);
			break;
		case CLOSE_DOOR_CHECK:
			//关闭
			checkCarWhenCloseDoor(t);
			break;
		default:
			break;
		}
	}

	/**
	 * Any charging value above 0 blocks opening with TYPE_CHARGE_ON. Otherwise the state moves to
	 * DO_OPEN_DOOR and the door command is sent at once.
	 */
	private void checkCarWhenOpenDoor(XZYDOBD t) 
	{
		RETRY_COUNT = 0;
		
		if (t.getChargingState() > 0)
		{// 充电。
			MLog.e("OpenDoorTask->chargeStatus = true:" + t.getChargingState());
			isErroring = true;
			if (mListener != null) 
			{
				mListener.openDoorFailed(BluetoothListener.TYPE_CHARGE_ON);
			}
		} 
		else 
		{
			isErroring = false;
			WORKSTATE = DO_OPEN_DOOR;
			
			//发数据给车机：
			sendCmdToBluetoothDevice();
		}
	}
	
	/**
	 * Only the first failing check is reported, in the order ignition, handbrake, doors. For
	 * example, ACC 0 with handbrake 0 reports TYPE_HANDBRAKE_OFF even if a door is also open.
	 */
	private void checkCarWhenCloseDoor(XZYDOBD t) 
	{
		RETRY_COUNT = 0;
		
		if (t.getACC() == 1)
		{// 点火
			MLog.e("CloseDoorTask->accOn:true");
			isErroring = true;

			if (mListener != null) 
			{
				mListener.closeDoorFailed(BluetoothListener.TYPE_ACC_ON);
			}
		} 
		else if (t.getHandBrake() == 0)
		{// 手刹
			isErroring = true;
			MLog.e("CloseDoorTask->handbrake:true");

			if (mListener != null) 
			{
				mListener.closeDoorFailed(BluetoothListener.TYPE_HANDBRAKE_OFF);
			}
		} 
		else if (t.getMainDoor() == 1 || 
				t.getDoor() == 1)
		{// 车门
			isErroring = true;
			MLog.e("CloseDoorTask->doorOpen:true");

			if (mListener != null) 
			{
				mListener.closeDoorFailed(BluetoothListener.TYPE_DOOR_OPENED);
			}
		} 
		else 
		{
			isErroring = false;
			WORKSTATE = DO_CLOSE_DOOR;
			
			//发数据给车机：
			sendCmdToBluetoothDevice();
		}
	}

	@Override
	public void onSocketDisconnected() 
	{
		closeBluetooth();
	}

	/**
	 * The reader has just started, so the query for the current WORKSTATE can go out now.
	 */
	@Override
	public void onReceverTaskRunning() 
	{
		sendCmdToBluetoothDevice();
	}

	/**
	 * Checks the retry cap first. At RETRY_COUNT 5 or more it resets the count and reports
	 * TYPE_OPEN_FAIL or TYPE_CLOSE_FAIL for the current state instead of sending.
	 */
	private void sendCmdToBluetoothDevice()
	{
		if(RETRY_COUNT >= MAX_COUNT){
			RETRY_COUNT = 0;
			switch(WORKSTATE)
			{
			case OPEN_DOOR_CHECK:
			case DO_OPEN_DOOR:
				//打开
				if (mListener != null) 
				{
					mListener.openDoorFailed(BluetoothListener.TYPE_OPEN_FAIL);
				}
				break;
				
			case CLOSE_DOOR_CHECK:
			case DO_CLOSE_DOOR:
				//关闭
				if (mListener != null) 
				{
					mListener.closeDoorFailed(BluetoothListener.TYPE_CLOSE_FAIL);
				}
				break;

			default:
				break;
			}
			return;
		}
		
		switch(WORKSTATE)
		{
		case OPEN_DOOR_CHECK:
		case CLOSE_DOOR_CHECK:
			// The status query arms the timer every time, and the reply stops it in
			// onGetDataFromBluetooth. If the link or reader is down, nothing is sent and no timer
			// is armed.
			if (isReceverRunning && isBluetoothConnected()) 
    		{
        		//打开
    			mSendMessageToDevice("yjs+nn");
    			
    			startRetryTimer();
    		}
			break;
		case DO_OPEN_DOOR:
			//打开
			if (OpenDoorProcess.isCanOpenDoor()) 
			{
	    		if (isReceverRunning && isBluetoothConnected() && !isErroring) 
	    		{
	        		//打开
	    			if (mSendMessageToDevice("yjs+bb" + mRemoteEcar)) 
	    			{
	            		WORKSTATE = IDEL;
	            		RETRY_COUNT = 0;
						if (mListener != null) 
						{
			    			mListener.openDoorSucess();
						}
	    			} 
	    			else 
	    			{
	    				startRetryTimer();
	    			}
	    		} 
			}
    		else 
    		{
				WORKSTATE = IDEL;
			}
    		
			break;
			
		case DO_CLOSE_DOOR:
    		// Same flow as the open command, but without the OpenDoorProcess check.
    		if (isReceverRunning && isBluetoothConnected() && !isErroring) 
    		{
        		//关闭
    			if (mSendMessageToDevice("yjs+aa" + mRemoteEcar)) 
    			{
            		WORKSTATE = IDEL;
            		RETRY_COUNT = 0;
					if (mListener != null) 
					{
		    			mListener.closeDoorSucess();
					}
    			} 
    			else 
    			{
    				startRetryTimer();
    			}
    		}
			
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * The Timer is created and restarted on the handler's thread, and an existing timer is reused
	 * through reset.
	 */
	private void startRetryTimer() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (mRetryTimer == null) {
					mRetryTimer = new Timer(mTimerListener, RETRY_DELAY);
				} else {
					mRetryTimer.reset(RETRY_DELAY);
				}

				mRetryTimer.start();
				
			}
		});
	}

	private void stopRetryTimer() {
		if (mRetryTimer != null) {
			mRetryTimer.stop();
		}
	}

	/**
	 * Each firing adds 1 to RETRY_COUNT. With no replies from a count of 0, the fifth firing makes
	 * it 5, and sendCmdToBluetoothDevice then reports failure, so the original send is followed by
	 * 4 resends. A dead link triggers a full reconnect instead.
	 */
	private final TimerListener mTimerListener = new TimerListener() {

		@Override
		public void onTimer(Timer timer) {
			MLog.e("Blutooth:Retry Timer runn");
			timer.stop();
			
			RETRY_COUNT++;
			
			// 重发。
			MLog.e("isReceverRunning:" + isReceverRunning);
			MLog.e("isBluetoothConnected():" + isBluetoothConnected());

			if (isReceverRunning && isBluetoothConnected()) {
				sendCmdToBluetoothDevice();
			} else {
				connectBluetooch();
			}
		}

		@Override
		public void onTimerComplete(Timer timer) {

		}

	};

}
