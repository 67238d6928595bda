/*
 * Singleton handler for special-car order settlement replies. The reply text is checked for
 * content, its "code" picks the bean class, and the bean goes through the inherited mResponseCmd
 * onto the CommandData before onCmdResponse runs. processOutputCommand forwards the outgoing
 * command to sendCommand untouched. mResponseCmd is state shared on the one instance and is
 * overwritten by every reply.
 */
package cn.cydevo.process.vehicle;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.vehicle.ResponseBanlanceSpecialOrderCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

import org.json.JSONObject;

/**
 * 专车订单结算 (boring_person_request_balance_special_car_order).
 * The caller builds the request; the reply is parsed by its "code": 1 gives ResponseBanlanceSpecialOrderCmd, anything else
 * ResponseExceptionCmd.
 */
public class BanlanceSpecialOrderProcess extends BaseProcess {
    private static BanlanceSpecialOrderProcess instance = new BanlanceSpecialOrderProcess();

    public static synchronized BanlanceSpecialOrderProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd) {
        // Empty or blank input returns early, so listeners get nothing for it.
        if (cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")) {
            return;
        }
        try {
            JSONObject json = new JSONObject(cmd.getCommandLine());
            // optInt gives 0 when "code" is absent or not a number, so the reply falls to the
            // exception bean.
            int code = json.optInt("code");
            if (code == 1) {
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseBanlanceSpecialOrderCmd.class);
            } else {
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseExceptionCmd.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On invalid JSON or a Gson failure the bean is cleared, so no callback is made.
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
