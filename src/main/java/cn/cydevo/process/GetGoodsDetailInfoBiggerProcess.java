/*
 * Parses a goods detail reply and, before forwarding it, rewrites the item's displayed prices from
 * its specification and colour entries. processInputCommand walks every colour of every
 * specification. It keeps the lowest parseable colour-specification price as the discount price
 * and the highest parseable colour price as the selling price, then writes both back as strings.
 * Replies without '[' go to parserExceptionJSON instead, and outgoing commands are sent unchanged.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.Color;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.GoodsInfo;
import cn.cydevo.bean.data.Specifications;
import cn.cydevo.bean.in.goods.ResponseGoodsDetailsInfoBiggerCmd;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.StringUtils;

import java.util.List;

/**
 * 型装备进\出商品信息详情处理类
 */
public class GetGoodsDetailInfoBiggerProcess extends BaseProcess
{
    private static GetGoodsDetailInfoBiggerProcess instance = new GetGoodsDetailInfoBiggerProcess(); // 单例变量

    public static synchronized GetGoodsDetailInfoBiggerProcess getInstance()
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
                            .getSingleBean(cmd.getCommandLine(), ResponseGoodsDetailsInfoBiggerCmd.class);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mResponseCmd = null;
                }
            }
            else
            {
                /** 指令内容不为JSON格式，属正常提示异常信息，进行提示信息的解析和显示 **/
                parserExceptionJSON(cmd);
            }
            if (mResponseCmd != null)
            {
                // Prices are rewritten only for this reply type and a non-null message; the
                // command is attached and forwarded either way.
                if (mResponseCmd instanceof ResponseGoodsDetailsInfoBiggerCmd)
                {
                    GoodsInfo info = ((ResponseGoodsDetailsInfoBiggerCmd) mResponseCmd).getMsg();
                    if (info != null)
                    {
                        // Starts at the largest float so that any parsed value replaces it; if it
                        // is still MAX_VALUE after the loops, no colour had a usable specification
                        // price.
                        float discountPrice = Float.MAX_VALUE; // 标识折扣价
                        // Starts at 0, so only prices above zero can be kept; zero or negative
                        // values leave it at 0.
                        float price = 0; // 标识售价
                        List<Specifications> specifications = info.getSpecifications();
                        if (specifications != null && specifications.size() > 0)
                        {
                            for (int i = 0; i < specifications.size(); i++)
                            {
                                List<Color> colors = specifications.get(i).getColors();
                                if (colors != null && colors.size() > 0)
                                {
                                    for (int j = 0; j < colors.size(); j++)
                                    {
                                        String csp = colors.get(j).getColorSpecificationPrice();
                                        // Entries that are null, blank or rejected by
                                        // StringUtils.isFloat are skipped instead of failing the
                                        // whole reply.
                                        if (csp != null && !csp.trim().equals("") && StringUtils.isFloat(csp.trim()))
                                        {
                                            float temp = Float.parseFloat(csp.trim());
                                            if (discountPrice > temp)
                                            // 取最低的一个价格
                                            {
                                                discountPrice = temp;
                                            }
                                        }
                                        String cprice = colors.get(j).getPrice();
                                        if (cprice != null && !cprice.trim().equals("") && StringUtils.isFloat(cprice.trim()))
                                        {
                                            float temp = Float.parseFloat(cprice.trim());
                                            if (price < temp)
                                            // 取最大的一个价格
                                            {
                                                price = temp;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Worked example: colours with specification prices "12.5" and "9.9" and
                        // prices "15" and "20" give a discount price of 9.9f, written as "9.9",
                        // and a price of 20.0f, written as "20.0".
                        if (discountPrice < Float.MAX_VALUE)
                        {
                            info.setDiscountPrice(discountPrice + "");
                        }
                        else
                        {
                            // No usable discount price was found, so "0.0" is written instead of
                            // the MAX_VALUE starting value.
                            info.setDiscountPrice("0.0");
                        }
                        if (price > 0)
                        {
                            info.setPrice(price + "");
                        }
                        else
                        {
                            // Also reached when every parsed price was zero or negative.
                            info.setPrice("0.0");
                        }
                    }
                }
                cmd.setDataBean(mResponseCmd);
                onCmdResponse(cmd);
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
        // 请求提交接口
        sendCommand(cmd);// 发送数据指令
    }
}
