/*
 * Singleton, created at class load, that receives a server push. processInputCommand maps each
 * non-blank line to ResponseSpecialOrderOverCmd, stores it in the inherited mResponseCmd, attaches
 * it to the CommandData and calls onCmdResponse. processOutputCommand only passes commands to
 * sendCommand.
 */
package cn.cydevo.process.vehicle;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.vehicle.ResponseSpecialOrderOverCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

/**
 * Handles the pushed notice that a special car order has ended (server_push_person_end_special_car_order).
 */
public class SpecialOrderOverProcess extends BaseProcess {

    private static SpecialOrderOverProcess instance = new SpecialOrderOverProcess();

    public static synchronized SpecialOrderOverProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd) {
        // Null or whitespace-only lines are dropped, and no callback is made.
        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals("")) {
            try {
                // There is no "code" check here: Gson fills whatever fields match, so any JSON
                // object becomes this bean.
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseSpecialOrderOverCmd.class);
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the shared field keeps the previous push's bean from being delivered
                // for a line that failed to parse.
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
