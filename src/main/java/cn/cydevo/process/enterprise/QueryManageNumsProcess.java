/*
 * Parses replies that carry pending management counts and forwards them to onCmdResponse. Outgoing
 * count queries are passed to sendCommand unchanged. Replies are recognised by the text
 * "pendingNums", and any other non-blank line goes to parserExceptionJSON.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriceManageNumsCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class QueryManageNumsProcess extends BaseProcess {

    private static QueryManageNumsProcess instance = new QueryManageNumsProcess();

    public static synchronized QueryManageNumsProcess getInstance() {
        return instance;
    }


    @Override
    public void processInputCommand(CommandData cmd) {
        if(cmd.getCommandLine()!=null && !cmd.getCommandLine().trim().equals("")){
            // This is a plain substring test, so the key may appear anywhere in the text,
            // including inside a string value.
            if(cmd.getCommandLine().contains("pendingNums")){
                try {
                    mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseEnterpriceManageNumsCmd.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mResponseCmd = null;
                }
            }else {
                parserExceptionJSON(cmd);
            }
            if(mResponseCmd!=null){
                //将请求响应的命令对象注入到数据存储命令对象中
                cmd.setDataBean(mResponseCmd);
                if(mResponseCmd.getCode() == 1){
                }
                // The reply is forwarded whatever its code.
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
