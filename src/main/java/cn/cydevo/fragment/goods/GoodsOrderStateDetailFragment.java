/*
 * Order shipping-detail screen that inflates its layout and binds itself as the single response
 * listener of the shared GetMallOrderDetailsProcess. sendDataMallOrderDatail puts a
 * RequestMallOrderDetailsCmd into the inherited data command and hands that to the process.
 * onCmdResponse then dismisses tip dialogs and checks the response code and event code.
 * onDestroyView unbinds the listener only if no other screen has replaced it.
 */
package cn.cydevo.fragment.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.goods.ResponseMallOrderDetailsCmd;
import cn.cydevo.bean.out.goods.RequestMallOrderDetailsCmd;
import cn.cydevo.process.GetMallOrderDetailsProcess;

import xzyd.phone.R;

/**
 * 描述:   运输详情
 *      
 */
public class GoodsOrderStateDetailFragment extends BaseFragment{
	private GetMallOrderDetailsProcess mGetMallOrderDetailsProcess;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods_order_state_detail, container, false);
		initView(view);
		initLisetner();
		initResponse();
		initData();
		// Setting a null listener still makes the root view clickable, so taps on this screen are
		// consumed instead of reaching views beneath it.
		view.setOnClickListener(null);
		return view;
	}
	
	private void initResponse() {
		// init(mContext) returns a more general type, so the result is cast back to the concrete
		// process. setCommandResponseListener keeps one listener, replacing any earlier one.
		mGetMallOrderDetailsProcess=(GetMallOrderDetailsProcess )GetMallOrderDetailsProcess.getInstance().init(mContext);
		mGetMallOrderDetailsProcess.setCommandResponseListener(this);
	}

	@Override
	public void onDestroyView() {
		// Cleared only while still this fragment; a newer screen may have set its own.
		if (mGetMallOrderDetailsProcess.getCommandResponseListener() == this) {
			mGetMallOrderDetailsProcess.setCommandResponseListener(null);
		}
		super.onDestroyView();
	}
	//request mall order datails beans
	private void sendDataMallOrderDatail(){
		// The order number is a fixed literal. The inherited data command is reused, and its bean
		// is overwritten on each call.
		RequestMallOrderDetailsCmd mRequestMallOrderDetailsCmd = new RequestMallOrderDetailsCmd("720");
		data.setDataBean(mRequestMallOrderDetailsCmd);
		mGetMallOrderDetailsProcess.processOutputCommand(data);
	}
	
	
	//data
	private void initData() {

	}

	//view
	private void initView(View view) {
		
	}

	//widget lisetner
	private void initLisetner() {
		
	}
	//response view 
	
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		if (cmd != null&& cmd.getDataBean() != null) {
			// Any tips dialog is closed as soon as a response with a bean arrives, before its code
			// is checked.
			dismissTipsDialogs();
			// Every non-null bean is cast to BaseResponseCmd before the event code is looked at.
			// So the code-1 test gates every response this listener receives.
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			if (response.getCode() == 1) {
				if (cmd.getEventCode().equals(
						"boring_person_request_mall_order_details")
						&& cmd.getDataBean() != null) {
					ResponseMallOrderDetailsCmd mResponseMallOrderDetailsCmd = (ResponseMallOrderDetailsCmd) cmd
							.getDataBean();
					if (mResponseMallOrderDetailsCmd.getCode() == 1) {
						
					}
		
				}
			}
		}
	}
}
