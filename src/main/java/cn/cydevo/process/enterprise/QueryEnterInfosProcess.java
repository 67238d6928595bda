/*
 * Parses enterprise info query replies. On success code 1, it caches the returned info in
 * application.enterpriseInfo, which EnterpriseUserListProcess later reads to build its request.
 * Only lines containing "enterpriseId" are parsed, and other non-blank lines go to
 * parserExceptionJSON. Outgoing queries are sent as given.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseCheckInfoCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class QueryEnterInfosProcess extends BaseProcess {

    private static QueryEnterInfosProcess instance = new QueryEnterInfosProcess();

    public static synchronized QueryEnterInfosProcess getInstance() {
        return instance;
    }


    @Override
    public void processInputCommand(CommandData cmd) {
        if(cmd.getCommandLine()!=null && !cmd.getCommandLine().trim().equals("")){
            // The key name serves as a substring test that the reply carries enterprise data.
            if(cmd.getCommandLine().contains("enterpriseId")){
                try {
                    mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseCheckInfoCmd.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mResponseCmd = null;
                }
            }else {
                parserExceptionJSON(cmd);
            }
            if(mResponseCmd!=null){
                // Only code 1 replaces the cached enterprise info. Other codes still reach
                // listeners but leave the cache unchanged.
                if(mResponseCmd.getCode()==1){
                    application.enterpriseInfo = ((ResponseCheckInfoCmd) mResponseCmd).getMsg();
                }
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
