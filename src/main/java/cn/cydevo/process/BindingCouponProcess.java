/*
 * Singleton that binds a coupon. setVoucherBh stores the voucher number on a reused request bean;
 * processOutputCommand then refreshes the user info, adds the equipment ID and sends the bean
 * through the shared data holder. Replies containing a '[' are parsed as ResponseBindingCouponCmd
 * and other replies as an exception reply; a non-null result goes to the listeners.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseBindingCouponCmd;
import cn.cydevo.bean.out.RequestBindingCouponCmd;
import cn.cydevo.utils.GsonUtils;

public class BindingCouponProcess extends BaseProcess {
	
	private static BindingCouponProcess instance = new BindingCouponProcess();

	public static synchronized BindingCouponProcess getInstance() {
		return instance;
	}

	private RequestBindingCouponCmd bindingCouponCmd = new RequestBindingCouponCmd();
	
	@Override
	public void processInputCommand(CommandData cmd) {
		if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals("")) {
			if(cmd.getCommandLine().contains("[")){
				try {
					mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseBindingCouponCmd.class);
				} catch (Exception e) {
					e.printStackTrace();
					mResponseCmd = null;
				}
			}else{
				parserExceptionJSON(cmd);
			}
			if (mResponseCmd != null) {
				cmd.setDataBean(mResponseCmd);
				onCmdResponse(cmd);
			}
		}
	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		synzLoginInfo();
		bindingCouponCmd.setEquipmentId(MyApplication.personEquipmentID);
		data.setDataBean(bindingCouponCmd);
		sendCommand(data);
	}

	/*
	 * 绑定优惠券
	 */
	public void setVoucherBh(String voucherBh){
		// A null voucher leaves the previously set number in place, because the request bean is
		// reused across calls.
		if(voucherBh!=null){
			bindingCouponCmd.setVoucherBh(voucherBh);
		}
	}
	
	@Override
	public void onAppDestroy() {
		
	}

}
