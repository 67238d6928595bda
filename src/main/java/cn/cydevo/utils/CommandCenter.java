/*
 * Sends commands by broadcast, times their replies, and resends one chosen command at an interval.
 * When the application reports a network, sendCommand broadcasts the sendIntent field, records the
 * command's "eventCode" and starts a 20-second timeout; for the repeating command it stops the
 * timeout instead. The receiver parses incoming JSON on a two-thread pool and stops the timeout
 * when the event code matches. sendRepeatCommand arms a second timer whose listener resends the
 * command and re-arms the timer until stopRepeatCommand clears the flag. The receiver is
 * registered on construction and is unregistered by onStop.
 */
package cn.cydevo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import cn.cydevo.app.MyApplication;
import cn.cydevo.utils.timer.Timer;
import cn.cydevo.utils.timer.TimerListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送指令 统一管理类.
 * 1. 重发机制[在某种条件下才需要开启]
 * 2. log日志记录
 * 3. 单例模式，sendIntent不然会被清空
 */
public class CommandCenter {

    private static CommandCenter instance;

    private Handler mHandler;

    private Context mContext;

    private ExecutorService es;

    private IntentFilter mFilter;

    private Intent sendIntent;

    private MyApplication application;

    private Timer timeouTimer;

    private Timer repeatTimer;

    /**
     * These fields are static, so only the last recorded event code is matched. A newer
     * sendCommand replaces it, and a reply to an earlier command no longer stops the timeout.
     */
    private static String eventCode="";

    private static String command="";

    private static String repeatCommand="";

    /**
     * Both delays are 20,000 ms.
     */
    private final long TIME_OUT_DELAY=1000*20;
    private final long REPEAT_DELAY=1000*20;

    private boolean isDoingRepeat=false;

    /**
     * This is false while a timeout is running, and true after stopTimeOutTimer.
     */
    private boolean isTimeOutTimerStoped=true;


    public CommandCenter(Context context){
        mContext=context;
        es= Executors.newFixedThreadPool(2);
        mFilter=new IntentFilter();

        // The application context must be a MyApplication, or this cast throws.
        application= (MyApplication) context.getApplicationContext();
        mHandler=new Handler(context.getMainLooper());
        init();
    }

    /**
     * This is a lazy, unsynchronised singleton, so the context from the first call is kept.
     */
    public static CommandCenter getInstance(Context context){
        if (instance==null){
            instance = new CommandCenter(context);

        }
        return instance;
    }

    public void init(){
        //注册接收广播

        timeouTimer = new Timer(timerListener, TIME_OUT_DELAY);

        mContext.registerReceiver(commandReceiver, mFilter);
    }



    public void onStop(){
        mContext.unregisterReceiver(commandReceiver);

    }

    /**
     * 发送指令，并开始超时计时.
     * @param command
     */
    public synchronized void sendCommand(String command){
        if (application.isNetWrokAvailable()){
            mContext.sendBroadcast(sendIntent);
            // A command equal to the repeating one starts no timeout and stops any running one.
            // Without a network nothing is sent and no timeout starts.
            if (!command.equals(repeatCommand)){
                checkCommandTimeOut(command);
            }else {
                stopTimeOutTimer();
            }

        }
    }
    /**
     * 重复指令
     */
    public synchronized void sendRepeatCommand(String command){
        sendRepeatCommand(command,REPEAT_DELAY);
    }

    /**
     * 重复指令
     */
    public synchronized void sendRepeatCommand(String command,long time){
        // This only stores the command and arms the timer. Nothing is sent until the repeat
        // listener fires.
        isDoingRepeat=true;
        repeatCommand=command;
        if (repeatTimer==null){
            repeatTimer=new Timer(repeateListener,time);
        }else {
            // A second call reuses the timer and resets it to the new interval.
            repeatTimer.reset(time);
        }
    }

    /**
     * 停止发送重复
     */
    public synchronized void stopRepeatCommand(){
        // With the flag cleared the listener skips its resend. The timer is dropped, so the next
        // sendRepeatCommand builds a new one.
        isDoingRepeat=false;
        if (repeatTimer!=null){
            repeatTimer.close();
            repeatTimer=null;
        }

    }

    /**
     * 重新发送指令（比如在断网之后）
     */
    public synchronized void retryLastCommand(String command){
        // This takes the same path as sendCommand, so the timeout restarts unless the command is
        // the repeating one.
        sendCommand(command);
    }


    private BroadcastReceiver commandReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String data=intent.getStringExtra("");

            MLog.w("CommandCenter:",data);

            //收到相同事件code的回复时停止超时计时
            if (data==null||data.trim().equals("")){
                return;
            }

            // Parsing runs on the pool, so stopTimeOutTimer is called off the main thread.
            es.submit(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(data);
                        if (jsonObject!=null){
                            // JSON without an eventCode is ignored, and malformed text only prints
                            // a stack trace.
                            if (jsonObject.opt("eventCode")!=null){
                                if (eventCode.equals(jsonObject.getString("eventCode"))){
                                   stopTimeOutTimer();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * 记录指令的事件code并开始超时计时.
     * @param command
     */
    private void checkCommandTimeOut(String command){
        // A blank command, non-JSON text, or JSON without "eventCode" keeps the previous event
        // code, but the timeout still restarts below.
        if (command!=null&&!command.trim().equals("")){
            try {
                JSONObject jsonObject=new JSONObject(command);
                eventCode=jsonObject.getString("eventCode");
                this.command=command;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (timeouTimer==null){
            timeouTimer = new Timer(timerListener, TIME_OUT_DELAY);
        }else {
            timeouTimer.reset(TIME_OUT_DELAY);
        }
        timeouTimer.start();
        isTimeOutTimerStoped=false;
    }
    private void stopTimeOutTimer(){
        isTimeOutTimerStoped=true;
        if (timeouTimer!=null){
            timeouTimer.close();
        }
    }


    private TimerListener timerListener = new TimerListener() {
        @Override
        public void onTimerComplete(Timer timer) {

        }

        @Override
        public void onTimer(Timer timer) {
            // On expiry the timer only closes itself, and nothing else is notified.
            timer.close();
        }
    };

    private TimerListener repeateListener = new TimerListener() {
        @Override
        public void onTimerComplete(Timer timer) {

        }

        @Override
        public void onTimer(Timer timer) {
            // The resend goes through sendCommand, which stops the timeout for this command. The
            // re-arm uses the default 20-second delay, replacing any custom interval given
            // earlier.
            if (isDoingRepeat){
                if (application.isNetWrokAvailable()){
                    sendCommand(repeatCommand);
                    sendRepeatCommand(repeatCommand);
                }
            }

        }
    };
}
