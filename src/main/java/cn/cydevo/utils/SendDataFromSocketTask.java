/*
 * Writes one CommandData's command line to a DataOutputStream on a background thread and reports
 * the outcome to the listener on the UI thread. A write is tried only when a command is given, the
 * shared NSocketProcess.isReceverRunning flag is true and a stream exists. doInBackground returns
 * 0 for a completed write and -1 otherwise, and onPostExecute maps these to
 * onSendDataFromSocketComplete or onSendDataFromSocketError.
 */
package cn.cydevo.utils;

import android.os.AsyncTask;
import android.util.Log;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.interfaces.SendDataFromSocketListener;
import cn.cydevo.process.NSocketProcess;

import java.io.DataOutputStream;

/**
 * Class Name:SendDataFromSocketTask
 * Class Description:发送Socket数据异步任务
 *
 */
public class SendDataFromSocketTask extends AsyncTask<CommandData, Void, Integer> {

    private SendDataFromSocketListener mListener;

    private DataOutputStream outputStream;
    private CommandData curData;

    public SendDataFromSocketTask(SendDataFromSocketListener mListener, DataOutputStream outputStream) {
        this.outputStream = outputStream;
        this.mListener = mListener;
    }

    @Override
    protected Integer doInBackground(CommandData... params) {
        MLog.e("NIOService::Start SendTask");
        int result;

        // Only the first argument is sent; calling execute with no argument throws when params[0]
        // is read.
        if (params[0] != null && NSocketProcess.isReceverRunning && outputStream != null) {
            curData = params[0];
            try {
                MLog.e("NIOService:sendCommand->" + curData.getCommandLine());
                // writeUTF sends a two-byte length followed by modified UTF-8, and throws for text
                // longer than 65535 encoded bytes.
                outputStream.writeUTF(curData.getCommandLine());
                outputStream.flush();
                
                MLog.e("NIOService:sendCommand-> send complete...");
                result = 0;
            } catch (Exception e) {
                Log.e("outputStream:", outputStream == null ? "null" : outputStream.toString());
                Log.e("NSocketProcess.isReceverRunning:", "" + NSocketProcess.isReceverRunning);
                // A failed write clears the shared flag, which also stops GetDataFromSocketTask's
                // receive loop on its next check.
                NSocketProcess.isReceverRunning = false;
                e.printStackTrace();
                result = -1;
            }
        } else {
            Log.e("outputStream:", outputStream == null ? "null" : outputStream.toString());
            Log.e("NSocketProcess.isReceverRunning:", "" + NSocketProcess.isReceverRunning);
            result = -1;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // doInBackground returns only 0 or -1, so these two cases cover every result.
        switch (result) {
            case 0:
                if (mListener != null)
                    mListener.onSendDataFromSocketComplete(curData);
                break;
            case -1:
                if (mListener != null)
                    mListener.onSendDataFromSocketError();
                break;
        }
    }

    public SendDataFromSocketListener getSendDataFromSocketListener() {
        return mListener;
    }

    public void setSendDataFromSocketListener(SendDataFromSocketListener mListener) {
        this.mListener = mListener;
    }
}
