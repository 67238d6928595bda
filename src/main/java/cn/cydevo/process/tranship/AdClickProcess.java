/*
 * Parses ad click replies into ResponseAdClickCmd and forwards them to onCmdResponse. Outgoing ad
 * click commands are sent unchanged through the inherited sendCommand.
 */
package cn.cydevo.process.tranship;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.tranship.ResponseAdClickCmd;
import cn.cydevo.bean.out.goods.RequestGoodsListCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class AdClickProcess extends BaseProcess {

    private static AdClickProcess instance = new AdClickProcess();

    /**
     * Returns the single instance created when the class loads.
     */
    public static synchronized AdClickProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd) {
        if(cmd.getCommandLine()!=null && !cmd.getCommandLine().trim().equals("")){
            if(cmd.getCommandLine().contains("")){
                try {
                    // A line that is not valid JSON for ResponseAdClickCmd throws and is printed,
                    // and mResponseCmd is left null so no callback runs.
                    mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseAdClickCmd.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mResponseCmd = null;
                }
            }else {
                parserExceptionJSON(cmd);
            }
            // The parsed bean is attached to the same CommandData that arrived, so listeners read
            // the reply from it.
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


    private RequestGoodsListCmd mRequestGoodsListCmd = new RequestGoodsListCmd();
}
