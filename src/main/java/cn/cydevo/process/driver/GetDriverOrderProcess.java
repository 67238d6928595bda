/*
 * Fetches a driver's order and parses the reply into a bean chosen by its orderType field:
 * special_line gives ResponseSpecialLineCmd and special_car gives ResponseSpecialCarCmd. The
 * result is kept in a local variable, so a reply of any other type, or one that fails to parse,
 * dispatches nothing. Outgoing requests go to sendCommand unchanged.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.BaseDriverOrderResponseCmd;
import cn.cydevo.bean.in.driver.ResponseSpecialCarCmd;
import cn.cydevo.bean.in.driver.ResponseSpecialLineCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GetDriverOrderProcess extends BaseProcess {

    private static GetDriverOrderProcess instance=new GetDriverOrderProcess();

    public static synchronized GetDriverOrderProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData data) {
        if (data.getCommandLine() == null || data.getCommandLine().trim().equals("")) {
            return;
        }
        // A local variable rather than the inherited mResponseCmd, so each call starts from null.
        BaseDriverOrderResponseCmd responseCmd = null;
        try {
            JsonParser parser= new JsonParser();
            // A non-object root, a missing orderType (get returns null) or malformed JSON throws
            // here and is caught, leaving responseCmd null.
            JsonObject json= (JsonObject) parser.parse(data.getCommandLine());
            String orderType = json.get("orderType").getAsString();
            if ("special_line".equals(orderType)) {
                responseCmd = GsonUtils.getSingleBean(data.getCommandLine(), ResponseSpecialLineCmd.class);
            } else if ("special_car".equals(orderType)) {
                responseCmd = GsonUtils.getSingleBean(data.getCommandLine(), ResponseSpecialCarCmd.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseCmd != null) {
            data.setDataBean(responseCmd);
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
