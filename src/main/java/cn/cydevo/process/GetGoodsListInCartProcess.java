/*
 * Requests the goods in the user's shopping cart and parses the reply. processOutputCommand puts
 * the equipment id into a reused request, wraps it in the shared data command and sends it.
 * processInputCommand parses replies containing '[' into ResponseGoodsListInCartCmd and forwards
 * them through onCmdResponse.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseGoodsListInCartCmd;
import cn.cydevo.bean.out.goods.RequestGoodsListInCartCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 购物车中的商品列表获取处理类
 */
public class GetGoodsListInCartProcess extends BaseProcess
{
    private static GetGoodsListInCartProcess instance = new GetGoodsListInCartProcess(); // 单例变量
    /**
     * Reused for each request; only the equipment id is set, and it is rewritten on every send.
     */
    private RequestGoodsListInCartCmd mRequestGoodsListInCartCmd = new RequestGoodsListInCartCmd();

    public static synchronized GetGoodsListInCartProcess getInstance()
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
                            .getSingleBean(cmd.getCommandLine(), ResponseGoodsListInCartCmd.class);
                }
                catch (Exception e)
                {
                    // A parse failure also goes to parserExceptionJSON, so text that contains '['
                    // but does not fit this type is handled like text without '['.
                    e.printStackTrace();
                    mResponseCmd = null;
                    parserExceptionJSON(cmd);
                }
            }
            else
            {
                /** 指令内容存在异常 **/
                parserExceptionJSON(cmd);
            }
            if (mResponseCmd != null)
            {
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

        // Set after synzLoginInfo() has run, on every send.
        mRequestGoodsListInCartCmd.setEquipmentId(MyApplication.personEquipmentID);

        // 将请求参数封装进指令
        data.setDataBean(mRequestGoodsListInCartCmd);

        sendCommand(data);// 发送数据指令
    }
}
