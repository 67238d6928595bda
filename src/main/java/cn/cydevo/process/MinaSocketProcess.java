/*
 * Keeps one long-lived TCP connection to the configured server, using Apache MINA with a
 * newline-delimited UTF-8 text codec, and sends queued commands over it. init resolves the
 * address, registers a connectivity receiver and opens the connection. The receiver reconnects
 * when a mobile or Wi-Fi network is up and closes the session when neither is.
 * processOutputCommand queues outgoing commands, and each write triggers the next one. Replies
 * arrive in onGetDataFromSocket, which acknowledges server pushes and otherwise matches the reply
 * by event code to a command waiting in NIOService.waitReciverMap before passing it to
 * onCmdResponse.
 */
package cn.cydevo.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.cydevo.configure.Configure;
import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.out.BaseRequestCmd;
import cn.cydevo.configure.EventCodes;
import cn.cydevo.interfaces.GetDataFromSocketListener;
import cn.cydevo.service.NIOService;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.MinaReadDataHandler;
import cn.cydevo.utils.ToastUtils;

import com.google.gson.Gson;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * TCP连接，发送接收数据处理类
 */
public class MinaSocketProcess extends BaseProcess implements GetDataFromSocketListener {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static MinaSocketProcess instance = new MinaSocketProcess();

    private NioSocketConnector connector; // 连接器
    private MinaReadDataHandler minaHandler; // 消息处理器
    private BaseRequestCmd pushResponse; // 接收到服务端推送消息后的ACK

    private SocketAddress address = null;
    private IoSession session = null;
    private int port;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, thirty minutes that one connect attempt may block the single
     * connect thread.
     */
    private static final int TIME_OUT_TIME = 1000 * 60 * 30; // 连接超时时间
    /**
     * Last network type seen by isNetWrokAvailable: 0 for mobile, 1 for Wi-Fi.
     */
    private static int CUR_NET_SELECT = 0;
    private IntentFilter mFilter; // 网络广播过滤器

    private ExecutorService es;
    /**
     * Commands wait here in arrival order; sendCommandToNet takes them from the head one at a
     * time.
     */
    private Queue<CommandData> sendCommands = new LinkedBlockingQueue<CommandData>(); // 待发送的命令行

    /**
     * While false, sendCommandToNet shows a toast and leaves every queued command in place.
     */
    private boolean isNetWorkOK;

    public static synchronized MinaSocketProcess getInstance() {
        return instance;
    }

    public MinaSocketProcess() {
        minaHandler = new MinaReadDataHandler(this);
        // One thread, so connect attempts run one at a time and never overlap.
        es = Executors.newFixedThreadPool(1);
        pushResponse = new BaseRequestCmd();
    }

    @Override
    public synchronized BaseProcess init(Context context) {
        super.init(context);
        // super.init must run first because the check reads mContext; after this only the
        // connectivity receiver updates the flag.
        isNetWorkOK = isNetWrokAvailable();

        // 获取服务器地址信息
        if (address == null) {
            // The address is built once, so later init calls keep the first port even if
            // curSelectedServerPort changes.
            port = application.curSelectedServerPort;
            address = new InetSocketAddress(Configure.HOSTIP, port);
        }
        // 注册网络广播监听
        if (mFilter == null) {
            mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(commandReceiver, mFilter);
        }
        openConnect();
        return this;
    }

    /**
     * 网络连接广播监听
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (isNetWrokAvailable()) {
                    isNetWorkOK = true;
                    openConnect();
                } else {
                    isNetWorkOK = false;
                    // With no network the session is closed and the connector disposed, but queued
                    // commands stay for the next reconnect.
                    quit();
                }
                MLog.e("isNetWrokAvailable:" + isNetWorkOK);
            }
        }
    };

    private void openConnect() {
        // Checked here and again inside the task, because an earlier queued attempt may have
        // connected in between.
        if ((session != null) && (session.isConnected())) {
            MLog.w("session->", "Already_connected Disconnect first.");
        } else {
            es.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        if ((session != null) && (session.isConnected())) {
                            MLog.w("session->", "Already_connected Disconnect first.");
                        } else {
                            MLog.w("openConnect->", "start conn.");
                            if (connector != null) {
                                // A fresh connector is built on every attempt, so its filter chain
                                // starts empty and both contains checks below add their filter.
                                connector.dispose();
                            }
                            connector = new NioSocketConnector();
                            if (!connector.getFilterChain().contains("codec")) {
                                /**
                                 * LineDelimiter.AUTO不适合用于二进制协议描述和二进制数据
                                 * 这里设置为UNIX即"\n"
                                 * UNIX: newLine = "\n"; Window: newLine = "\r\n";
                                 */
                                TextLineCodecFactory textLineCodecFactory = new TextLineCodecFactory(Charset.forName("UTF-8"),
                                        LineDelimiter.UNIX, LineDelimiter.UNIX);
                                // Allows a single line of up to 1024 * 1024 = 1,048,576 in each
                                // direction.
                                textLineCodecFactory.setDecoderMaxLineLength(1024 * 1024);
                                textLineCodecFactory.setEncoderMaxLineLength(1024 * 1024);
                                IoFilter CODEC_FILTER = new ProtocolCodecFilter(textLineCodecFactory);
                                connector.getFilterChain().addLast("codec", CODEC_FILTER);
                            }
                            if (!connector.getFilterChain().contains("logger")) {
                                // Added after the codec, so it sees decoded strings rather than
                                // raw bytes.
                                IoFilter LOGGING_FILTER = new LoggingFilter();
                                connector.getFilterChain().addLast("logger", LOGGING_FILTER);
                            }

                            /**
                             * 设置管道消息处理器
                             */
                            connector.setHandler(minaHandler);

                            /**
                             * 设置缓冲区大小及连接时的超时时间
                             */
                            connector.getSessionConfig().setReceiveBufferSize(1024 * 1024);
                            connector.getSessionConfig().setSendBufferSize(1024 * 1024);

                            connector.setConnectTimeoutMillis(TIME_OUT_TIME);

                            // Disables Nagle's algorithm so short command lines go out without
                            // waiting to be batched.
                            connector.getSessionConfig().setTcpNoDelay(true);

                            /**
                             * 这个方法 是为了 尝试连接到服务端
                             */
                            ConnectFuture future = connector.connect(address);
                            /**
                             * 等待有效地连接创建 或者 未连接上（半路退出）
                             */
                            future.awaitUninterruptibly();
                            // If the connect fails or times out, session keeps its earlier value,
                            // and the isConnected checks in the send path then skip writing.
                            if (future.isConnected()) {
                                session = future.getSession();
                                MLog.w("openConnect->", "conn.sucess");
                            }
                            /**
                             * 当有待发任务时，立即发送
                             */
                            if ((sendCommands != null) && sendCommands.size() != 0) {
                                sendCommandToNet();
                            } else {
                                onCmdResponse(null);
                            }
                        }
                    } catch (Exception e) {
                        // Errors are only printed; this task ends and schedules no retry.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 向服务端发送数据
     *
     * @param sendString
     */
    private synchronized void sendDataToServer(String sendString) {
        // Writes only with a live session; otherwise it returns without sending.
        if (session != null && session.isConnected()) {
            WriteFuture writeFuture = session.write(sendString);
            // session.write returns before the data is sent, so isWritten only shows whether the
            // write had finished by this point.
            if (writeFuture.isWritten()) {
                MLog.d("CommandLine Written sucess...~");
            } else {
                MLog.e("CommandLine Written failed...~");
            }
            // This calls back into sendCommandToNet, which polls the next command and calls this
            // method again, so the queue drains in a chain until it is empty. The lock is
            // re-entrant, so the nested calls go through; three queued commands give three nested
            // writes.
            sendCommandToNet();
        }
    }

    /**
     * 发送网络请求数据到服务端
     */
    public synchronized void sendCommandToNet() {
        if (sendCommands.size() > 0) {
            // When offline, the method shows a toast and keeps every command queued.
            if (!isNetWorkOK) {
                ToastUtils.show(mContext, "网络连接已断开,无法继续~");
                return;
            }
            if ((session != null) && session.isConnected()) {
                MLog.e("MinaSocketProcess:Start SendCommand Task");
                if (sendCommands.size() > 0) {
                    // poll takes the head off the queue; its peekSendJson string is what gets
                    // written.
                    sendDataToServer(sendCommands.poll().peekSendJson());
                }
            }
        }
    }

    public void quit() {
        // Runs on mainHandler's thread: it closes at once, waits for the close only if the session
        // was connected, then disposes the connector; the next openConnect builds a new one.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session != null) {
                    boolean wasConnected = session.isConnected();
                    session.close(true);
                    if (wasConnected) {
                        session.getCloseFuture().awaitUninterruptibly();
                    }
                }
                if (connector != null) {
                    connector.dispose();
                }
            }
        });
    }

    // ------------------------------------------------------------
    // CMD_SEND、CMD_RECEIVE事件的消息监听
    // ------------------------------------------------------------
    @Override
    public void processInputCommand(CommandData cmd) {
    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        // A null command is ignored and nothing is queued.
        if (cmd != null) {
            sendCommands.add(cmd);
            // Calls the no-argument overload below, not the String one.
            sendDataToServer();
        }
    }

    private void sendDataToServer() {
        // With a live session the queue is sent now; otherwise openConnect is started and sends
        // the queue once it has connected.
        if (session != null && session.isConnected()) {
            sendCommandToNet();
        } else if (sendCommands.size() > 0) {
            String sendString = sendCommands.peek().peekSendJson();
            openConnect();
        }
    }

    @Override
    public void onAppDestroy() {
        // Reverses the registration made in init; shutdown lets an already submitted connect task
        // finish.
        mContext.unregisterReceiver(commandReceiver);
        quit();
        es.shutdown();
    }

    /**
     * 判断网络连接
     */
    private boolean isNetWrokAvailable() {
        // This local shadows the field; the method only returns the result, and callers assign the
        // field themselves.
        boolean isNetWorkOK = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Mobile is checked first, so with both networks up the result records 0.
        if (netWorkInfo != null && netWorkInfo.isConnected()) {
            if (CUR_NET_SELECT != 0) {
            }
            CUR_NET_SELECT = 0;
            isNetWorkOK = true;

        } else if (wifiInfo != null && wifiInfo.isConnected()) {
            if (CUR_NET_SELECT != 1) {
            }
            CUR_NET_SELECT = 1;
            isNetWorkOK = true;
        }
        return isNetWorkOK;
    }

    // ------------------------------------------------------------
    // 返回数据监听事件 接收服务端传送的数据
    // ------------------------------------------------------------
    @Override
    public void onGetDataFromSocket(CommandData data) {
        // For push commands cmd stays the received data; for other replies it becomes the matching
        // waiting command, or null if none matches.
        CommandData cmd = data;
        // The response is passed on outside this lock: NIOService sends while holding its own lock
        // and then takes this one, so holding both the other way round would deadlock.
        synchronized (this) {
            synzLoginInfo();
            // Push commands are acknowledged with this device's equipment id and the same event code,
            // then passed on. The ack reuses one shared object, guarded by this lock.
            if (data != null && EventCodes.isPushCommands(data.getEventCode())) {
                pushResponse.setEquipmentId(MyApplication.personEquipmentID);
                pushResponse.setEventCode(data.getEventCode());
                String responseData = new Gson().toJson(pushResponse);
                // Sending the ack also goes through sendCommandToNet, so queued commands are
                // flushed after it.
                sendDataToServer(responseData);
            } else {
                // 正常情况下,走else，小部分情况下会走接收到通道上的命令。
                cmd = NIOService.waitReciverMap.get(data.getEventCode());
                NIOService.waitReciverMap.remove(data.getEventCode());
                if (cmd != null) {
                    // The waiting command object is kept but takes the reply's event code and
                    // command line.
                    cmd.setEventCode(data.getEventCode());
                    cmd.setCommandLine(data.getCommandLine());
                }
            }
        }
        onCmdResponse(cmd);
    }

    @Override
    public void onSocketDisconnected() {

    }

    @Override
    public void onReceverTaskRunning() {
        // Sends queued commands when the handler reports that its receive task is running, opening
        // a connection first if needed.
        if (sendCommands.size() > 0) {
            sendDataToServer();
        }
    }
}
