/*
 * Holds a single eagerly built handler for this request. processOutputCommand forwards the command
 * to the inherited sendCommand. processInputCommand parses the reply into the inherited
 * mResponseCmd, attaches it to the same CommandData and calls onCmdResponse. A reply that cannot
 * be parsed produces no callback.
 */
package cn.cydevo.process.vehicle;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.vehicle.ResponseSpecialLineListCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

import org.json.JSONObject;

/**
 * 专线列表 (lazy_person_request_special_line_list).
 * The caller builds the request; the reply is parsed by its "code": 1 gives ResponseSpecialLineListCmd, anything else
 * ResponseExceptionCmd.
 */
public class SpecialLineListProcess extends BaseProcess {
    private static SpecialLineListProcess instance = new SpecialLineListProcess();

    public static synchronized SpecialLineListProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd) {
        if (cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")) {
            return;
        }
        try {
            JSONObject json = new JSONObject(cmd.getCommandLine());
            // optInt falls back to 0 for a missing "code", so such replies become
            // ResponseExceptionCmd.
            int code = json.optInt("code");
            if (code == 1) {
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseSpecialLineListCmd.class);
            } else {
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseExceptionCmd.class);
            }
        } catch (Exception e) {
            // Catches bad JSON and Gson mapping errors. Without the reset, the shared singleton
            // would re-deliver the bean from the previous reply.
            e.printStackTrace();
            mResponseCmd = null;
        }

        if (mResponseCmd != null) {
            cmd.setDataBean(mResponseCmd);
            onCmdResponse(cmd);
        }
    }

    @Override
    public void onAppDestroy() {

    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        sendCommand(cmd);
    }
}
