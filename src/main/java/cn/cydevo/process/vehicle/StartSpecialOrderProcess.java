/*
 * One instance, built at class load, handles a server push. processInputCommand maps each
 * non-blank line to ResponseStartSpecialOrderCmd in the inherited mResponseCmd, attaches it to the
 * CommandData and calls onCmdResponse. processOutputCommand just forwards commands to sendCommand.
 */
package cn.cydevo.process.vehicle;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.vehicle.ResponseStartSpecialOrderCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

/**
 * Handles the pushed notice that a special car order has started (server_push_person_start_special_car_order).
 */
public class StartSpecialOrderProcess extends BaseProcess {

    private static StartSpecialOrderProcess instance = new StartSpecialOrderProcess();

    public static synchronized StartSpecialOrderProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd) {
        // Null or whitespace-only lines are dropped, and no callback is made.
        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals("")) {
            try {
                // Parsed directly, with no "code" branch, so Gson fills only the fields that match
                // and leaves the rest at their defaults.
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseStartSpecialOrderCmd.class);
            } catch (Exception e) {
                e.printStackTrace();
                // Without this reset, a malformed push would re-deliver the bean from the previous
                // push held by this shared singleton.
                mResponseCmd = null;
            }
            if (mResponseCmd != null) {
                cmd.setDataBean(mResponseCmd);
                onCmdResponse(cmd);
            }
        }
    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        sendCommand(cmd);
    }

    @Override
    public void onAppDestroy() {

    }
}
