/*
 * Sends the driver's GPS upload commands unchanged and parses each reply into ResponseUploadGpsCmd
 * for onCmdResponse.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.ResponseUploadGpsCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class DriverUploadGpsProcess extends BaseProcess {

    /**
     * Eager singleton; every getInstance call returns this object.
     */
    private static DriverUploadGpsProcess instance=new DriverUploadGpsProcess();

    public static synchronized DriverUploadGpsProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData data) {
        // Null or whitespace-only replies return before parsing.
        if (data.getCommandLine() == null || data.getCommandLine().trim().equals("")) {
            return;
        }
        // Resetting mResponseCmd to null on failure stops the shared field's previous reply from
        // being dispatched again.
        try {
            mResponseCmd=GsonUtils.getSingleBean(data.getCommandLine(), ResponseUploadGpsCmd.class);
        } catch (Exception e) {
            e.printStackTrace();
            mResponseCmd = null;
        }
        if (mResponseCmd != null) {
            data.setDataBean(mResponseCmd);
            onCmdResponse(data);
        }
    }

    @Override
    public void processOutputCommand(CommandData data) {
        sendCommand(data);
    }

    @Override
    public void onAppDestroy() {

    }

}
