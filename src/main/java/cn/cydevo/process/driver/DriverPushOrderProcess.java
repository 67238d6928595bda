/*
 * Receives new-order pushes and picks the bean type from the JSON's orderType field before
 * parsing: special_line maps to ResponseSpecialLineCmd and special_car to ResponseSpecialCarCmd.
 * The parsed bean goes to onCmdResponse, and outgoing commands are sent unchanged.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.ResponseSpecialCarCmd;
import cn.cydevo.bean.in.driver.ResponseSpecialLineCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class DriverPushOrderProcess extends BaseProcess {

    private static DriverPushOrderProcess instance=new DriverPushOrderProcess();

    public static synchronized DriverPushOrderProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData data) {
        if (data.getCommandLine() == null || data.getCommandLine().trim().equals("")) {
            return;
        }
        try {
            JsonParser parser= new JsonParser();
            // The line is parsed twice, first as a tree only to read orderType; a non-object root,
            // a missing orderType or malformed JSON throws and is caught below.
            JsonObject json= (JsonObject) parser.parse(data.getCommandLine());
            String orderType = json.get("orderType").getAsString();
            // Any other orderType leaves mResponseCmd as it was before this call.
            if ("special_line".equals(orderType)) {
                mResponseCmd = GsonUtils.getSingleBean(data.getCommandLine(), ResponseSpecialLineCmd.class);
            } else if ("special_car".equals(orderType)) {
                mResponseCmd = GsonUtils.getSingleBean(data.getCommandLine(), ResponseSpecialCarCmd.class);
            }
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
