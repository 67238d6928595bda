/*
 * Shows the enterprise's employee list with a letter sidebar for jumping to sections, the
 * manager's name and level, and a banner counting employees awaiting approval. Loading runs as a
 * chain: initData requests the user list, and each reply to it requests the pending list. That
 * list is stored in the static noCensorUserList, which EnterpriseNoCensorUserActivity also edits.
 * AddEditEnterpriseUserEvent posts from other screens add, replace or reload users. Drawing goes
 * through mHandler: message 1 rebuilds the sidebar and the selector map and feeds the adapter, and
 * message 2 refreshes the pending count.
 */
package cn.cydevo.activities.enterprise;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.adapters.enterprise.EnterpriseUserListAdapter;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.UserInfo;
import cn.cydevo.bean.data.enterprise.EnterpriseUser;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.enterprise.ResponseCheckAuditCmd;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriseUserCensorPushCmd;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriseUserListCmd;
import cn.cydevo.event.AddEditEnterpriseUserEvent;
import cn.cydevo.process.enterprise.EPCheckAuditProcess;
import cn.cydevo.process.enterprise.EnterpriseUserCensorPushProcess;
import cn.cydevo.process.enterprise.EnterpriseUserListProcess;
import cn.cydevo.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xzyd.phone.R;

/**
 * 企业员工
 */
public class EnterpriseUserActivity extends BaseActivity  implements View.OnClickListener,AdapterView.OnItemClickListener{


	/**
	 * Each sidebar letter spans the sidebar's width and is as tall as its text.
	 */
	private static final LinearLayout.LayoutParams LAYOUT_PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


	/**
	 * 拼音索引字母
	 * #排在字母表的最前面
	 */
	private static final String ALPHABET = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * 27 characters: the # plus the 26 letters. Message 1 loops over all of them in this order.
	 */
	private static final int ALPHABET_LENGTH = ALPHABET.length();


	@Override
	public void doSthNext(int position) {

	}

	private	ImageView	addImg	= null;
	private	ImageView	addBack	= null;

	private	ListView	lvUsers	= null;
	private LinearLayout indexLayout = null;
	private	RelativeLayout	rlyToast	= null;
	private TextView tvToast = null;



	private TextView	tvManangerUser	=	null;
	private TextView	tvManangerLevel	=	null;

	private	TextView	tvVerfyUsers	= null;
	private RelativeLayout	rlyNoVerify	= null;

	/**
	 * The list as received or as changed by events; convertUserList is rebuilt from it with
	 * EnterpriseUser.convert each time it changes.
	 */
	private	List<EnterpriseUser>	userList	=	new ArrayList<EnterpriseUser>();
	/**
	 * 已通过审核员工
	 */
	private	List<EnterpriseUser>	convertUserList	=	new ArrayList<EnterpriseUser>();

	/**
	 * 未通过审核员工
	 */
	public static List<EnterpriseUser>	noCensorUserList	=	new ArrayList<EnterpriseUser>();


	public	HashMap<String,EnterpriseUser>	hm	=	new	HashMap<String,EnterpriseUser>();




	/**
	 * Size of userList before conversion, passed to the adapter together with the converted list.
	 */
	private	int	userCount	=	0;
	/**
	 * Only updated when noCensorUserList is non-null, so a null list leaves the last count on the
	 * banner.
	 */
	private	int	noCensorUserCount	=	0;

	/**
	 * Position in convertUserList of the row opened for editing; a status 2 event writes the
	 * edited user back into this slot.
	 */
	private	int	currentEditIndex	=	0;

	/**
	 * Maps a sidebar letter to the position in convertUserList of that letter's section entry.
	 * Message 1 rebuilds it and the touch listener reads it.
	 */
	private HashMap<String, Integer> selector;

	private	String	enterpriseId	=	"";


	private EnterpriseUserListAdapter mAdapter;
	private EnterpriseUserListProcess mEnterpriseUserListProcess;
	private EPCheckAuditProcess mEPCheckAuditProcess;
	private EnterpriseUserCensorPushProcess mEnterpriseUserCensorPushProcess;

	/**
	 * The views and processes are set up before initData sends the first request. selector must
	 * exist before the first message 1 clears it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_user);
		// Unregistered only in onDestroy, so events still arrive while another screen is on top,
		// as when the pending screen posts status 3 after an approval.
		EventBus.getDefault().register(this);
		enterpriseId = getIntent().getStringExtra("EnterpriseId");
		initViews();
		initResponse();

		selector = new HashMap<String, Integer>();
		initData();
	}

	private void initViews() {
		addBack	=	(ImageView) findViewById(R.id.img_back);
		addImg	=	(ImageView) findViewById(R.id.img_add);

		lvUsers	=	(ListView)findViewById(R.id.lv_users);
		indexLayout = (LinearLayout) findViewById(R.id.indexer_layout);
		rlyToast = (RelativeLayout) findViewById(R.id.section_toast_layout);
		tvToast = (TextView) findViewById(R.id.section_toast_text);

		tvManangerUser	=	(TextView)findViewById(R.id.tv_mananger_user);
		tvManangerLevel	=	(TextView)findViewById(R.id.tv_mananger_level);


		rlyNoVerify	=	(RelativeLayout)findViewById(R.id.rly_no_verify);
		tvVerfyUsers	=	(TextView) findViewById(R.id.tv_no_verify_users);

		addBack.setOnClickListener(this);
		addImg.setOnClickListener(this);

		indexLayout.setOnTouchListener(alphaTouchListener);
		lvUsers.setOnItemClickListener(this);
		rlyNoVerify.setOnClickListener(this);

		mAdapter	=	new EnterpriseUserListAdapter(this);

		lvUsers.setAdapter(mAdapter);
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Redraws the pending count each time the screen comes back, for example after approvals
		// shrank noCensorUserList. Message 2 also dismisses the progress dialog.
		mHandler.sendEmptyMessage(2);
	}

	private void initResponse(){
		mEnterpriseUserListProcess	=	(EnterpriseUserListProcess) EnterpriseUserListProcess.getInstance().init(mContext);
		mEnterpriseUserListProcess.setCommandResponseListener(this);

		mEPCheckAuditProcess		=	(EPCheckAuditProcess) EPCheckAuditProcess.getInstance().init(mContext);
		mEPCheckAuditProcess.setCommandResponseListener(this);

		mEnterpriseUserCensorPushProcess	=	(EnterpriseUserCensorPushProcess) EnterpriseUserCensorPushProcess.getInstance().init(mContext);
		mEnterpriseUserCensorPushProcess.setCommandResponseListener(this);
	}

	private void initData()
	{
		// A role outside the five checked leaves the level text unchanged, and platinum and
		// manager share one label. The user name is shown inside an HTML font tag.
		UserInfo userInfo = ((MyApplication) getApplication()).getUserInfo();
		String userName=userInfo.getUserName();
		String role	=	userInfo.getRole();

		if(role.equals("person")){
			tvManangerLevel.setText("普通会员");
		}else if(role.equals("vip")){
			tvManangerLevel.setText("VIP会员");
		}else if(role.equals("gold")){
			tvManangerLevel.setText("黄金会员");
		}else if(role.equals("platinum") || role.equals("manager")){
			tvManangerLevel.setText("白金会员");
		}

		tvManangerUser.setText(Html.fromHtml("管理员 <font color=\"#04a079\">"+userName+"</font>"));

		showProgressDialog();
		sendRequestUserList();
	}


	/**
	 * 发送请求员工列表
	 */
	private void sendRequestUserList()
	{
		// No payload is passed; the reply arrives in onCmdResponse under
		// boring_person_request_enterprise_user_list.
		mEnterpriseUserListProcess.processOutputCommand(null);
	}

	/**
	 * 未审核的员工
	 */
	private void sendRequestNoCensorUserList()
	{
		// Called after each user-list reply and each pushed pending user; the reply arrives under
		// boring_person_request_censor_enterprise_user_list.
		mEPCheckAuditProcess.processOutputCommand(null);
	}


	@Override
	public void onClick(View v) {

		switch (v.getId())
		{
			case	R.id.img_back:
				finish();
				break;

			case	R.id.img_add:
				activityUtil.jumpTo(EnterpriseUserAddActivity.class);
				break;

			case	R.id.rly_no_verify:
				activityUtil.jumpTo(EnterpriseNoCensorUserActivity.class);
				break;

		}
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onNetWorkNotAvailable() {
		super.onNetWorkNotAvailable();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
				/**
				 * 刷新数据
				 */

				case	1:
					// For each letter in ALPHABET order, each status 0 entry whose pinyin name
					// equals that letter marks a section: it adds one sidebar view and maps the
					// letter to the entry's position. For example, entries [A section, user, user,
					// C section, user] give views A and C and selector {A=0, C=3}. Letters without
					// a section get no view.
					indexLayout.removeAllViews();
					selector.clear();
					for (int i = 0; i < ALPHABET_LENGTH; i++)
					{
						String str	=	"" + ALPHABET.charAt(i);
						for (int j = 0; j < convertUserList.size(); j++)
						{
							EnterpriseUser user	=	convertUserList.get(j);
							if(user.getStatus() == 0)
							{
								if (user.getPinyinName().equals(""+ ALPHABET.charAt(i)))
								{
									TextView letterTextView = new TextView(EnterpriseUserActivity.this);
									letterTextView.setText("" + ALPHABET.charAt(i));
									letterTextView.setLayoutParams(LAYOUT_PARAMS);
									letterTextView.setGravity(Gravity.CENTER);
									indexLayout.addView(letterTextView);
									selector.put(str, j);
								}
							}
						}
					}


					mAdapter.setListData(userCount,convertUserList);
					mAdapter.notifyDataSetChanged();
					break;

				/**
				 * 刷新未审员工
				 */
				case	2:
					// Dismisses the dialog shown by initData, then writes the count into the
					// banner as a highlighted number.
					dismissProgressDialog();
					if(noCensorUserList != null)
					{
						noCensorUserCount	=	noCensorUserList.size();
					}
					tvVerfyUsers.setText(Html.fromHtml("新加入<font color=\"#04a079\">"+noCensorUserCount+"</font>位员工"));
					break;

			}
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 下面用于处理列表右边的字母提示的触摸事件
	 */
	private View.OnTouchListener alphaTouchListener	= new View.OnTouchListener()
	{
		// Returns true for every event, so the sidebar keeps receiving the moves of a drag and
		// scrolls the list as the finger passes each letter.
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			float y	=	event.getY();
			// The touch Y maps to the shown letter view under it, and section is that letter's
			// place in ALPHABET.
			int section	= -1;
			for (int i = 0; i < indexLayout.getChildCount(); i++)
			{
				View child	=	indexLayout.getChildAt(i);
				if (y >= child.getTop() && y < child.getBottom())
				{
					section	=	ALPHABET.indexOf(((TextView) child).getText().toString());
				}
			}
			// Touches outside every shown letter give -1. They skip scrolling but still
			// show or hide the overlay.
			if(section > -1 && section < ALPHABET.length())
			{
				final String	str	=	"" + ALPHABET.charAt(section);
				// Only letters present in selector scroll, and message 1 shows a sidebar view only
				// for letters it puts into selector.
				if(selector.containsKey(str))
				{
					int pos	= selector.get(str);
					// Selector positions count only adapter rows, so header views are added on
					// top: with one header, position 3 becomes list row 4.
					if(lvUsers.getHeaderViewsCount()>0)
					{
						lvUsers.setSelectionFromTop(lvUsers.getHeaderViewsCount() + pos, 0);
					}else{
						lvUsers.setSelectionFromTop(pos, 0);
					}
					tvToast.setVisibility(View.VISIBLE);
					tvToast.setText("" + ALPHABET.charAt(section));

				}
			}
			// Down shows the overlay background. Up clears it to a fully transparent colour and
			// hides the letter. Moves only change the letter and the scroll position set above.
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					rlyToast.setBackgroundColor(Color.parseColor("#606060"));

					break;

				case MotionEvent.ACTION_UP:
					rlyToast.setBackgroundColor(Color.parseColor("#00ffffff"));
					tvToast.setVisibility(View.GONE);
					break;

				default:
					break;
			}
			return true;
		}
	};

	/**
	 * Called by EventBus on the main thread. Status 1 appends a new user and reconverts the whole
	 * list. Status 2 replaces only the converted entry at currentEditIndex and redraws, leaving
	 * userList as is. Status 3 reloads from the server, whose reply rebuilds the list. Any other
	 * status reconverts userList unchanged.
	 */
	public void onEventMainThread(AddEditEnterpriseUserEvent event)
	{
		if (event.status == 1) {
			// userList is null after a user-list reply whose message was null, since that reply
			// assigns the field before checking it.
			if(userList == null){
				userList = new ArrayList<EnterpriseUser>();
			}
			userList.add(event.enterpriseUser);
		}else if(event.status==2){
			convertUserList.set(currentEditIndex, event.enterpriseUser);
			mHandler.sendEmptyMessage(1);
			return;
		}else if(event.status == 3){
			sendRequestUserList();
			return;
		}

		userCount	=	userList.size();
		convertUserList	=	EnterpriseUser.convert(userList);

		mHandler.sendEmptyMessage(1);
	}

	@Override
	public void onCmdResponse(CommandData cmd) {

		// The three event codes are checked independently, and a reply matches at most one of
		// them.
		if(cmd.getEventCode().equals("boring_person_request_enterprise_user_list"))
		{
			dismissProgressDialog();
			if(cmd.getDataBean() != null)
			{
				ResponseEnterpriseUserListCmd	responseCmd	=	(ResponseEnterpriseUserListCmd)cmd.getDataBean();
				if(responseCmd != null && responseCmd.getCode() == 1)
				{
					userList	=	responseCmd.getMsg();
					if(userList != null)
					{
						userCount	=	userList.size();
						convertUserList	=	EnterpriseUser.convert(userList);
						mHandler.sendEmptyMessage(1);
					}
				}else{
					ResponseExceptionCmd responseExceptionCmd	=	(ResponseExceptionCmd)cmd.getDataBean();
					ToastUtils.show(this,responseExceptionCmd.getMsg());
				}
			}

			// Runs whatever the reply was, so the pending list is requested after every user-list
			// reply, failures included.
			sendRequestNoCensorUserList();
		}

		if(cmd.getEventCode().equals("boring_person_request_censor_enterprise_user_list"))
		{
			if(cmd.getDataBean() != null)
			{
				ResponseCheckAuditCmd	responseCmd	=	(ResponseCheckAuditCmd)cmd.getDataBean();
				if(responseCmd != null && responseCmd.getCode() == 1  )
				{
					// Replaces the shared list; EnterpriseNoCensorUserActivity sees the new one
					// the next time it reads the field.
					noCensorUserList	=	responseCmd.getMsg();
				}else{
					ResponseExceptionCmd responseExceptionCmd	=	(ResponseExceptionCmd)cmd.getDataBean();
					ToastUtils.show(this,responseExceptionCmd.getMsg());
				}
			}

			// Sent on failure too, so the dialog is dismissed and the banner keeps its last count.
			mHandler.sendEmptyMessage(2);
		}

		if(cmd.getEventCode().equals("server_push_enterprise_user_for_censor")){
			if(cmd.getDataBean() != null)
			{
				ResponseEnterpriseUserCensorPushCmd	responseCmd	=	(ResponseEnterpriseUserCensorPushCmd)cmd.getDataBean();
				if(responseCmd != null && responseCmd.getCode() == 1  )
				{
					// The pushed users are appended so the banner counts them at once. The full
					// pending-list reply that follows then replaces the list.
					noCensorUserList.addAll(responseCmd.getMsg());
					sendRequestNoCensorUserList();
					mHandler.sendEmptyMessage(2);
				}else{
					ResponseExceptionCmd responseExceptionCmd	=	(ResponseExceptionCmd)cmd.getDataBean();
					ToastUtils.show(this,responseExceptionCmd.getMsg());
				}
			}

			// Sent even for a failed or empty push, so on success the banner is refreshed twice.
			mHandler.sendEmptyMessage(2);
		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only status 1 entries open the editor, and status 0 section entries do nothing. The
		// position is saved so that the status 2 event from the editor replaces the same row.
		if(convertUserList != null && convertUserList.size() > 0)
		{
			EnterpriseUser enterpriseUser	=	convertUserList.get(position);
			if(enterpriseUser.getStatus() == 1){
				currentEditIndex	=	position;
				Intent	intent	=	new Intent(this, EnterpriseUserEditActivity.class);
				intent.putExtra("userBean", enterpriseUser);
				activityUtil.jumpTo(intent);
			}
		}
	}
}
