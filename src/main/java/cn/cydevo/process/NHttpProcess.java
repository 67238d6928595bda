/*
 * Sends commands as HTTP POST requests on a pool of two threads and matches each non-empty
 * response to the command waiting under the same event code in NIOService.waitReciverMap.
 * processOutputCommand passes every command to sendCommand, which wraps it in a RequestHttp task.
 * init must run first because it creates the pool. Each task returns the matched command, carrying
 * the response body, through onCmdResponse.
 */
package cn.cydevo.process;

import android.content.Context;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.service.NIOService;
import cn.cydevo.utils.HttpUtils;
import cn.cydevo.utils.MLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 负责解析HTTP协议的数据
 */
public class NHttpProcess extends BaseProcess {
    private static final String TAG = "NHttpProcess";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static NHttpProcess instance = new NHttpProcess();
    private ExecutorService es;

    public static synchronized NHttpProcess getInstance() {
        return instance;
    }

    @Override
    public NHttpProcess init(Context context) {
        super.init(context);
        // The pool is created once; repeated init calls reuse it.
        if (es == null) {
            es = Executors.newFixedThreadPool(2);
        }
        return this;
    }

    // 发送命令
    @Override
    public void sendCommand(CommandData data) {
        // Each command gets its own task, so tasks running in parallel share only the wait map.
        RequestHttp requestHttp = new RequestHttp();
        requestHttp.init(data);
        es.submit(requestHttp);
    }

    @Override
    public void onAppDestroy() {

    }

    // ------------------------------------------------------------
    // CMD_SEND、CMD_RECEIVE事件的消息监听
    // ------------------------------------------------------------
    @Override
    public void processInputCommand(CommandData cmd) {
    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        sendCommand(cmd);
    }

    class RequestHttp implements Runnable {

        private CommandData commandData;

        public RequestHttp() {

        }

        public void init(CommandData data) {
            commandData = data;
        }

        @Override
        public void run() {
            // A missing or blank URI ends the task with no request and no callback.
            if (commandData == null || commandData.getUri() == null || commandData.getUri().trim().equals("")) {
                return;
            }
            String responseData = null;
            // An empty command line posts to the URI alone; otherwise the command line is sent as
            // the body.
            if (commandData.getCommandLine() == null || commandData.getCommandLine().trim().equals("")) {
                responseData = HttpUtils.httpPostString(commandData.peekSendUri());
            } else {
                responseData = HttpUtils.httpPostString(commandData.peekSendUri(), commandData.getCommandLine());
            }
            if (responseData != null && !responseData.trim().equals("")) {
                MLog.d(TAG, "Datas : " + responseData);
                CommandData cmd = NIOService.waitReciverMap.get(commandData.getEventCode());
                // The entry is removed after it is read, so a later response with the same event
                // code finds nothing.
                NIOService.waitReciverMap.remove(commandData.getEventCode());
                if (cmd != null) {
                    cmd.setCommandLine(responseData);
                    onCmdResponse(cmd);
                }
            } else {
                // An empty response leaves the waiting entry in the map and is only logged.
                MLog.e(TAG, "Datas : NULL");
            }
        }
    }
}
