/*
 * Parses pushed tranship order paid messages into ResponseTranshipOrderCmd and forwards them
 * through onCmdResponse. Outgoing commands are passed to sendCommand unchanged. A single instance,
 * built when the class loads, is shared through getInstance.
 */
package cn.cydevo.process.tranship;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.tranship.ResponseTranshipOrderCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class PushTranshipOrderPaidProcess extends BaseProcess {

    private static PushTranshipOrderPaidProcess instance = new PushTranshipOrderPaidProcess();

    public static synchronized PushTranshipOrderPaidProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd) {
        // Unlike the list processes, there is no content check before parsing, so any non-blank
        // line is tried as a JSON order reply.
        if(cmd.getCommandLine()!=null && !cmd.getCommandLine().trim().equals("")){
            try {
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseTranshipOrderCmd.class);
            } catch (Exception e) {
                e.printStackTrace();
                mResponseCmd = null;
            }
            if(mResponseCmd!=null){
                //将请求响应的命令对象注入到数据存储命令对象中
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
