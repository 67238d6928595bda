/*
 * Cancels a mall order. Call setOrderNo before processOutputCommand, which fills the reused
 * request with the equipment id and order number and sends it through the base class's data.
 * processInputCommand parses the JSON reply into ResponseCancleMallOrderCmd, attaches it to the
 * command, and hands it on through onCmdResponse.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseCancleMallOrderCmd;
import cn.cydevo.bean.out.goods.RequestCancelMallOrderCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 取消商城订单
 */
public class CancelMallOrderProcess extends BaseProcess {

	private static CancelMallOrderProcess instance = new CancelMallOrderProcess();
	/**
	 * One request object is reused for every send, and orderNo keeps its last value until it is
	 * set again.
	 */
	private RequestCancelMallOrderCmd mRequestCancelMallOrderCmd = new RequestCancelMallOrderCmd();
	private String orderNo;

	public static synchronized CancelMallOrderProcess getInstance() {
		return instance;
	}

	@Override
	public void onAppDestroy() {

	}

	@Override
	public void processInputCommand(CommandData cmd) {
		// A null or blank reply returns without calling onCmdResponse.
		if (cmd.getCommandLine() == null
				|| cmd.getCommandLine().trim().equals("")) {
			return;
		}

		if (cmd.getCommandLine().contains("")) {

			try {
				mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),
						ResponseCancleMallOrderCmd.class);
			} catch (Exception e) {
				// A parse failure leaves mResponseCmd null, so no response is delivered.
				e.printStackTrace();
				mResponseCmd = null;
			}
		} else {
			parserExceptionJSON(cmd);
		}

		if (mResponseCmd != null) {
			cmd.setDataBean(mResponseCmd);

			onCmdResponse(cmd);
		}
	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		synzLoginInfo();
		mRequestCancelMallOrderCmd.setEquipmentId(MyApplication.personEquipmentID);
		mRequestCancelMallOrderCmd.setOrderNo(orderNo);

		data.setDataBean(mRequestCancelMallOrderCmd);
		sendCommand(data);
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

}
