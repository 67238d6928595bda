/*
 * Lists the employees waiting for approval, held in the static
 * EnterpriseUserActivity.noCensorUserList, and lets the manager tick rows and approve or reject
 * them in one request. Ticks live in the adapter's index list as position strings, and each toggle
 * reruns initData to set the state of the two buttons. A button click turns the ticked positions
 * into a JSON array and sends it through EnterpriseUserCensorProcess. A success reply removes
 * those rows from the shared list, clears the ticks, posts a status 3 event and refreshes the list
 * through mHandler.
 */
package cn.cydevo.activities.enterprise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cydevo.adapters.enterprise.NoCensorUserListAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.enterprise.EnterpriseUser;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriseUserCensorCmd;
import cn.cydevo.bean.out.enterprise.RequestEnterpriseUserCensorCmd;
import cn.cydevo.event.AddEditEnterpriseUserEvent;
import cn.cydevo.process.enterprise.EnterpriseUserCensorProcess;
import cn.cydevo.utils.ToastUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xzyd.phone.R;

/**
 * 企业员工（未审核）
 */
public class EnterpriseNoCensorUserActivity extends BaseActivity  implements View.OnClickListener{
	private	ImageView	addBack	= null;

	private	ListView	lvNoCensorUser	= null;
	/**
	 * Approve and reject buttons; initData enables them only while at least one row is ticked.
	 */
	private	TextView	tvCensorPass	= null;
	private	TextView	tvCensorNoPass	= null;


	private NoCensorUserListAdapter mAdapter;
	/**
	 * Shared process instance; initResponse registers this activity as its listener, so replies
	 * come back through onCmdResponse.
	 */
	private EnterpriseUserCensorProcess mEnterpriseUserCensorProcess;


	/**
	 * initViews must run before initData, which reads the adapter's ticks and posts the first list
	 * refresh.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_nocensor_user);
		initViews();
		initResponse();
		initData();
	}

	private void initViews() {
		addBack	=	(ImageView) findViewById(R.id.img_back);

		lvNoCensorUser	=	(ListView)findViewById(R.id.lv_nocensor_users);
		tvCensorPass	=	(TextView)findViewById(R.id.tv_censor_pass);
		tvCensorNoPass	=	(TextView)findViewById(R.id.tv_censor_nopass);


		mAdapter	=	new NoCensorUserListAdapter(this,this);

		addBack.setOnClickListener(this);
		tvCensorPass.setOnClickListener(this);
		tvCensorNoPass.setOnClickListener(this);

		lvNoCensorUser.setAdapter(mAdapter);
	}

	private void initResponse(){
		mEnterpriseUserCensorProcess	=	(EnterpriseUserCensorProcess) EnterpriseUserCensorProcess.getInstance().init(mContext);
		mEnterpriseUserCensorProcess.setCommandResponseListener(this);
	}

	private void initData()
	{
		// Both buttons turn on only when the shared list is non-empty and at least one row is
		// ticked, and approve then takes the highlight colour while reject stays gray. Otherwise
		// both are gray and disabled, so a click cannot send an empty selection.
		if(EnterpriseUserActivity.noCensorUserList.size() > 0 && mAdapter.getIndexList() != null && mAdapter.getIndexList().size() > 0){
			tvCensorPass.setBackgroundColor(getResources().getColor(R.color.top_background_default));
			tvCensorNoPass.setBackgroundColor(getResources().getColor(R.color.gray));
			tvCensorPass.setEnabled(true);
			tvCensorNoPass.setEnabled(true);
		}else{
			tvCensorPass.setBackgroundColor(getResources().getColor(R.color.gray));
			tvCensorNoPass.setBackgroundColor(getResources().getColor(R.color.gray));
			tvCensorPass.setEnabled(false);
			tvCensorNoPass.setEnabled(false);
		}

		// Message 1 copies the shared list into the adapter, so every call also redraws the rows.
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * 发送企业员工审批请求
	 */
	private void sendRequestCensorUser(JsonArray enterpriseUsers,String isCensor)
	{
		showProgressDialog();
		RequestEnterpriseUserCensorCmd mRequestEnterpriseUserCensorCmd	=	new RequestEnterpriseUserCensorCmd(enterpriseUsers,isCensor);
		data.setDataBean(mRequestEnterpriseUserCensorCmd);
		mEnterpriseUserCensorProcess.processOutputCommand(data);
	}

	/**
	 * 审核
	 */
	private void censorUser(String isCensor)
	{
		// Each ticked index string is parsed back to a position in the shared list, and that
		// user's id and phone become one JSON object. For example, ticks "0" and "2" give a
		// two-element array for rows 0 and 2. With no ticks nothing is sent. A non-numeric tag
		// throws NumberFormatException and a position past the list's end throws
		// IndexOutOfBoundsException.
		List<String> indexList	=	mAdapter.getIndexList();
		if(indexList != null && indexList.size() > 0)
		{
			JsonArray jsonArray	=	new JsonArray();

			for(int i = 0; i< indexList.size(); i++)
			{
				JsonObject jsonObject	=	new JsonObject();

				String index	=	indexList.get(i);
				EnterpriseUser user	=	EnterpriseUserActivity.noCensorUserList.get(Integer.parseInt(index));

				jsonObject.addProperty("enterpriseUserId", user.getEnterpriseUserId());
				jsonObject.addProperty("enterpriseUserPhone",user.getEnterpriseUserPhone());

				jsonArray.add(jsonObject);
			}

			sendRequestCensorUser(jsonArray,isCensor);
		}
	}


	@Override
	public void doSthNext(int position) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId())
		{
			case	R.id.img_back:
				finish();
				break;

			case	R.id.tv_censor_pass:
				censorUser("true");
				break;

			case	R.id.tv_censor_nopass:
				censorUser("false");
				break;

			case R.id.cb_user_select:
				// The checkbox tag carries its row position as a string, the same form kept in the
				// index list. A second tap on row 3 removes the "3" that the first tap added.
				String index = v.getTag().toString();
				if(mAdapter.getIndexList() != null && mAdapter.getIndexList().contains(index))
				{
					mAdapter.removeIndexToList(index);
				}else{
					mAdapter.addIndexToList(index);
				}
				mAdapter.notifyDataSetChanged();

				// Rechecks the button state and redraws the list after each toggle.
				initData();
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		dismissProgressDialog();

		if(cmd.getEventCode().equals("boring_person_request_censor_enterprise_user"))
		{
			if(cmd.getDataBean() != null)
			{
				ResponseEnterpriseUserCensorCmd	responseCmd	=	(ResponseEnterpriseUserCensorCmd)cmd.getDataBean();
				// Code 1 means success; any other code means the data bean is a
				// ResponseExceptionCmd carrying the error text.
				if(responseCmd != null && responseCmd.getCode() == 1)
				{
					ToastUtils.show(this,"审批成功");

					// 从后往前删除，避免前面的删除使后面的下标错位
					List<Integer> positions	=	new ArrayList<Integer>();
					for(int i = 0; i<mAdapter.getIndexList().size(); i++){
						String index	=	mAdapter.getIndexList().get(i);
						positions.add(Integer.parseInt(index));
					}
					Collections.sort(positions, Collections.reverseOrder());
					// The loop variable is an int, so remove(int) drops by position rather than
					// remove(Object) by value. Ticks "1" and "4" remove row 4 and then row 1.
					for(int position : positions){
						EnterpriseUserActivity.noCensorUserList.remove(position);
					}
					// The ticked positions go with the rows they named.
					mAdapter.getIndexList().clear();


					AddEditEnterpriseUserEvent event = new AddEditEnterpriseUserEvent();
					// Status 3 makes EnterpriseUserActivity request its user list again.
					event.status = 3;
					EventBus.getDefault().post(event);

					mHandler.sendEmptyMessage(1);
				}else{
					ResponseExceptionCmd responseExceptionCmd	=	(ResponseExceptionCmd)cmd.getDataBean();
					ToastUtils.show(this,responseExceptionCmd.getMsg());
				}
			}
		}


	}




	@Override
	public void onNetWorkNotAvailable() {
		super.onNetWorkNotAvailable();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Created without a looper on the activity's thread, so messages are handled on the UI thread;
	 * 1 is the only message handled.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
				/**
				 * 刷新数据
				 */

				case	1:
					// A copy: the replies change the shared list on the socket's thread, and the list view may only see
					// a change here, on the UI thread, together with its notification.
					mAdapter.setListData(new ArrayList<EnterpriseUser>(EnterpriseUserActivity.noCensorUserList));
					mAdapter.notifyDataSetChanged();
					break;

			}
		}
	};


}
