/*
 * Requests the goods list, parses the reply and, on success, caches the list in the application.
 * processOutputCommand sends a reused request carrying only the equipment id through the shared
 * data command. processInputCommand parses replies containing '[' into ResponseGoodsListCmd and
 * forwards them; any other text goes to parserExceptionJSON.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseGoodsListCmd;
import cn.cydevo.bean.out.goods.RequestGoodsListCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 商品列表获取请求处理类
 */
public class GetGoodsListProcess extends BaseProcess
{
    private static GetGoodsListProcess instance = new GetGoodsListProcess(); // 单例变量
    /**
     * Reused for each request; only the equipment id is written before sending.
     */
    private RequestGoodsListCmd mRequestGoodsListCmd = new RequestGoodsListCmd();

    public static synchronized GetGoodsListProcess getInstance()
    {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd)
    {
        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals(""))
        {
            if (cmd.getCommandLine().contains("["))
            {
                try
                {
                    mResponseCmd = GsonUtils
                            .getSingleBean(cmd.getCommandLine(), ResponseGoodsListCmd.class);
                }
                catch (Exception e)
                {
                    mResponseCmd = null;
                    e.printStackTrace();
                }
            }
            else
            {
                /** 指令内容存在异常 **/
                parserExceptionJSON(cmd);
            }
            if (mResponseCmd != null)
            {
                // Only a response code of 1 replaces application.mGoodses; any other code leaves
                // the previous cache as it was, but the response is still forwarded so listeners
                // see it.
                if (mResponseCmd.getCode() == 1)
                {// 请求成功
                    application.mGoodses = ((ResponseGoodsListCmd) mResponseCmd).getMsg();
                }
                cmd.setDataBean(mResponseCmd);
                onCmdResponse(cmd);// 响应指令关键代码，不能删除
            }
        }
    }

    @Override
    public void onAppDestroy()
    {

    }

    /**
     * 重写输出数据处理，实现请求提交数据功能
     */
    @Override
    public void processOutputCommand(CommandData cmd)
    {
        // 同步登陆信息，构建请求参数实例
        synzLoginInfo();

        mRequestGoodsListCmd.setEquipmentId(MyApplication.personEquipmentID);

        // 将请求参数封装进指令
        data.setDataBean(mRequestGoodsListCmd);

        sendCommand(data);// 发送数据指令
    }
}
