/*
 * Singleton handler for payment-result replies. It parses the reply text into a response bean,
 * stores it in the inherited mResponseCmd, attaches it to the same CommandData and fires
 * onCmdResponse. Outgoing commands are handed unchanged to sendCommand. Because mResponseCmd lives
 * on the single instance, each reply overwrites the previous bean.
 */
package cn.cydevo.process.vehicle;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.vehicle.ResponseBalanceTicketResultCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

import org.json.JSONObject;

/**
 * 班车购票支付结果 (boring_person_request_balance_ticket_result).
 * The caller builds the request; the reply is parsed by its "code": 1 gives ResponseBalanceTicketResultCmd, anything else
 * ResponseExceptionCmd.
 */
public class BalanceTicketResultProcess extends BaseProcess {
    private static BalanceTicketResultProcess instance = new BalanceTicketResultProcess();

    public static synchronized BalanceTicketResultProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd) {
        // Null or whitespace-only reply text ends processing with no callback.
        if (cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")) {
            return;
        }
        try {
            JSONObject json = new JSONObject(cmd.getCommandLine());
            // A missing or non-numeric "code" reads as 0 through optInt and is parsed as an
            // exception reply.
            int code = json.optInt("code");
            if (code == 1) {
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseBalanceTicketResultCmd.class);
            } else {
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseExceptionCmd.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure sets the bean to null, which skips the callback below.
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
