/*
 * Handles driver login replies: a line that parses becomes a ResponseDriverLoginResponseCmd passed
 * to onCmdResponse, and outgoing login commands are sent as given.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.ResponseDriverLoginResponseCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class DriverLoginProcess extends BaseProcess {

    /**
     * Eager singleton; the synchronized getter only returns this field.
     */
    private static DriverLoginProcess instance=new DriverLoginProcess();

    public static synchronized DriverLoginProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData data) {
        // Blank replies stop here; a reply that does not parse as a login result is read as an error reply.
        if (data.getCommandLine() == null || data.getCommandLine().trim().equals("")) {
            return;
        }
        try {
            // If parsing throws, parserExceptionJSON gets the raw CommandData, and whatever
            // mResponseCmd then holds decides whether onCmdResponse runs.
            mResponseCmd=GsonUtils.getSingleBean(data.getCommandLine(), ResponseDriverLoginResponseCmd.class);
        } catch (Exception e) {
            e.printStackTrace();
            parserExceptionJSON(data);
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
