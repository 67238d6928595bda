/*
 * Order status tracking screen wired to two shared processes, one that fetches an order's status
 * and one that cancels an order. Both processes get this fragment as their sole response listener
 * when the view is created. On destroy, each drops it only if it is still the registered listener.
 * A status query wraps a RequestMallOrderStatusCmd in the inherited data command. A cancellation
 * instead stores the order number on its process and sends a null command. onCmdResponse tells the
 * two results apart by event code after a shared code-1 check.
 */
package cn.cydevo.fragment.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.goods.ResponseCancleMallOrderCmd;
import cn.cydevo.bean.in.goods.ResponseMallOrderStatusCmd;
import cn.cydevo.bean.out.goods.RequestMallOrderStatusCmd;
import cn.cydevo.process.CancelMallOrderProcess;
import cn.cydevo.process.GetMallOrderStatusProcess;

import xzyd.phone.R;

/**
 * 描述:   订单状态跟踪
 *      
 */
public class GoodsOrderStateFragment extends BaseFragment{
	private GetMallOrderStatusProcess mGetMallOrderStatusProcess;
	private CancelMallOrderProcess mCancelMallOrderProcess;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods_order_state, container, false);
		initView(view);
		initLisetner();
		initResponse();
		initData();
		// A null listener makes the root view clickable, so taps stop here rather than falling
		// through to views underneath.
		view.setOnClickListener(null);
		return view;
	}
	
	private void initResponse() {
		// Each process's init(mContext) result is cast back to its concrete type. Registering on
		// both means responses from either one arrive at the same onCmdResponse.
		mGetMallOrderStatusProcess=(GetMallOrderStatusProcess )GetMallOrderStatusProcess.getInstance().init(mContext);
		mGetMallOrderStatusProcess.setCommandResponseListener(this);
		mCancelMallOrderProcess=(CancelMallOrderProcess )CancelMallOrderProcess.getInstance().init(mContext);
		mCancelMallOrderProcess.setCommandResponseListener(this);
	}
	
	@Override
	public void onDestroyView() {
		// Cleared only while still this fragment; a newer screen may have set its own.
		if (mGetMallOrderStatusProcess.getCommandResponseListener() == this) {
			mGetMallOrderStatusProcess.setCommandResponseListener(null);
		}
		if (mCancelMallOrderProcess.getCommandResponseListener() == this) {
			mCancelMallOrderProcess.setCommandResponseListener(null);
		}
		super.onDestroyView();
	}
	
	//request mall order beans
	private void sendDataCheckGoodsOrderStatus(){
		RequestMallOrderStatusCmd mRequestMallOrderStatusCmd = new RequestMallOrderStatusCmd("");
		data.setDataBean(mRequestMallOrderStatusCmd);
		mGetMallOrderStatusProcess.processOutputCommand(data);
	}
	
	//cancle mall order beans
	private void sendDataCancleGoodsOrderStatus(String orderNo){
		// The cancel process carries the order number itself, so setOrderNo must be called before
		// processOutputCommand, which is given null.
		mCancelMallOrderProcess.setOrderNo(orderNo);
		mCancelMallOrderProcess.processOutputCommand(null);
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
			dismissTipsDialogs();
			// Both response kinds are first read as BaseResponseCmd. Any code other than 1 skips
			// both branches once the dialogs have been dismissed.
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			if (response.getCode() == 1) {
				if (cmd.getEventCode().equals(
						"boring_person_request_mall_order_status")
						&& cmd.getDataBean() != null) {
					ResponseMallOrderStatusCmd mResponseMallOrderStatusCmd = (ResponseMallOrderStatusCmd) cmd
							.getDataBean();
					if (mResponseMallOrderStatusCmd.getCode() == 1) {
						
					}
				}
				// This is a separate check, not an else branch. Because the two event strings
				// differ, a command can match at most one of them.
				if (cmd.getEventCode().equals(
						"boring_person_request_cancel_mall_order")
						&& cmd.getDataBean() != null) {
					ResponseCancleMallOrderCmd mResponseCancleMallOrderCmd = (ResponseCancleMallOrderCmd) cmd
							.getDataBean();
					if (mResponseCancleMallOrderCmd.getCode() == 1) {
						
					}
				}
			}
		}
	}
}
