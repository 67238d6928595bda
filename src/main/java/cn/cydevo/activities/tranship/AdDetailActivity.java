/*
 * Shows an ad's images and lets a logged-in user claim points for it. onStart reads the current ad
 * from MallContext, fills the image list, and schedules the claim button to slide into view 3
 * seconds later; onPause cancels a pending reveal. onResume registers this activity with
 * AdClickProcess. A click sends the ad id when logged in and otherwise offers to log in.
 * onCmdResponse turns the ad-click reply into a dialog whose OK button opens MainHomeActivity and
 * finishes this page. onStop queries person info for logged-in users.
 */
package cn.cydevo.activities.tranship;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ListView;

import cn.cydevo.activities.LoginActivity;
import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.adapters.PicListAdapter;
import cn.cydevo.app.MallContext;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.AdInfo;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.tranship.ResponseAdClickCmd;
import cn.cydevo.bean.out.tranship.RequestAdClickCmd;
import cn.cydevo.process.tranship.AdClickProcess;
import cn.cydevo.utils.DialogUtils;
import cn.cydevo.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

/**
 * 广告点击
 */
public class AdDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btn_get_cent;
	private ListView lv_ad_datail;
	private PicListAdapter mPicAdapter;
	/**
	 * URI strings shown by PicListAdapter. The list is cleared and refilled on each onStart, so
	 * entries are not duplicated across restarts.
	 */
	private List<String> imgs = new ArrayList<>();
	private AdInfo adInfo;
	private AdClickProcess mAdClickProcess;
	/**
	 * Built on the main looper in onCreate, which runs before the first onStart, so it exists when
	 * initData posts the delayed reveal.
	 */
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_detail);
		initView();
		initListener();
		mHandler = new Handler(mContext.getMainLooper());

	}

	private void initView() {
		btn_get_cent = (Button) findViewById(R.id.btn_get_cent);
		lv_ad_datail = (ListView) findViewById(R.id.lv_ad_datail);
	}

	private void initListener() {
		btn_get_cent.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		initData();

	}
	@Override
	protected void onPause() {
		super.onPause() ;
		// Removes a reveal that has not run yet, so the button does not animate while the page is
		// in the background.
		mHandler.removeCallbacks(showBottomBarRunnable);	
	}

	public void showBottomBar() {
		if (btn_get_cent != null) {
			// The button stays hidden while it slides, and onAnimationEnd makes it visible.
			btn_get_cent.setVisibility(View.INVISIBLE);
			float startX = 0;
			float endX = 0;
			// Moves the button from 30 px below its place up to its place with no horizontal
			// change, over 300 ms.
			float startY = 30;
			float endY = 0;
			// 动画开始点的属性并创建动画对象
			Animation animation = new TranslateAnimation(startX, endX, startY, endY);
			// 设置动画运行时间
			animation.setDuration(300);
			// With a tension of 0.6, the slide goes a little past its end point and settles back.
			float angle = 0.6f;
			OvershootInterpolator overshoot = new OvershootInterpolator(angle);
			animation.setInterpolator(overshoot);
			// 启动动画
			btn_get_cent.startAnimation(animation);
			// 监听动画是否完成
			animation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					// 动画结束后，设置为可见
					btn_get_cent.setVisibility(View.VISIBLE);
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});
		}
	}
	private Runnable showBottomBarRunnable = new Runnable() {
		@Override
		public void run() {
			showBottomBar();
		}
	};

	private void initData() {
		// The ad comes from the shared MallContext instance. With no ad or no images, no adapter
		// is set and the list stays empty, but the button reveal is still scheduled.
		adInfo = MallContext.getInstance().adInfo;
		if (adInfo != null) {
			if (adInfo.getAdImgList() != null
					&& adInfo.getAdImgList().size() > 0) {
				int size = adInfo.getAdImgList().size();
				imgs.clear();
				for (int i = 0; i < size; i++) {
					// Each image entry is a UriData, and only its URI string goes to the
					// adapter.
					imgs.add(adInfo.getAdImgList().get(i).getUri());
				}

				mPicAdapter = new PicListAdapter(mContext, imgs);
				lv_ad_datail.setAdapter(mPicAdapter);
			}
		}
		// The claim button slides in 3000 ms after each onStart.
		mHandler.postDelayed(showBottomBarRunnable, 3000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration is repeated on each resume, so the shared AdClickProcess sends its replies
		// to this activity again.
		initResponse();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_cent:
			// Depends on the static login flag in MyApplication. Without a login no request is
			// sent, and the user gets a dialog instead.
			if (MyApplication.isLoginSuccess) {
				sendDataGetCents();
			} else {
				showBuilder("您还未登录，是否现在去登录");
			}
			break;
		default:
			break;
		}
	}

	private void initResponse() {
		mAdClickProcess = (AdClickProcess) AdClickProcess.getInstance().init(
				mContext);
		mAdClickProcess.setCommandResponseListener(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Person info is queried only for a logged-in user.
		if (MyApplication.isLoginSuccess) {
			queryPersonInfo();
		}
	}

	private void showBuilder(String msg) {
		DialogUtils.Builder builder = new DialogUtils.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Opens LoginActivity and keeps this page on the back stack.
						IntentUtils.startActivity(AdDetailActivity.this,
								LoginActivity.class);
					}
				});
		builder.setNegativeButton("暂不", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		DialogUtils dialog = builder.create();
		dialog.show();
	}

	private void sendDataGetCents() {
		// No request goes out without an ad id. The inherited data object carries the request bean
		// to the process.
		if (adInfo != null && adInfo.getAdId() != null) {
			RequestAdClickCmd mRequestAdClickCmd = new RequestAdClickCmd(
					adInfo.getAdId());
			data.setDataBean(mRequestAdClickCmd);
			mAdClickProcess.processOutputCommand(data);
		}
	}

	public void showBuider_ok(final String msg) {
		// The runnable checks isFinishing so that no dialog is shown on a closing page. The dialog
		// cannot be cancelled, so OK is the only way out, and it opens MainHomeActivity and
		// finishes this page.
		uiHandler.post(new Runnable() {

			@Override
			public void run() {
				if(!isFinishing()){
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("提示");
					builder.setMessage(msg);
					builder.setCancelable(false);
					builder.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									IntentUtils.startActivityAndFinish(AdDetailActivity.this,MainHomeActivity.class);
								}
							});
					builder.show();
				}

			}
		});
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// Dialogs are dismissed before the null check, so tips close even for an empty reply.
		dismissTipsDialogs();
		if (cmd == null || cmd.getDataBean() == null) {
			return;
		}
		BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
		// Code 1 shows the points earned, code 0 shows the server's message as-is, and any other
		// code is ignored.
		if (response.getCode() == 1) {
			if (cmd.getDataBean() instanceof ResponseAdClickCmd) {
				if (cmd.getEventCode().equals(
						"lazy_person_request_ad_click_get_cents")) {
					final ResponseAdClickCmd mResponseAdClickCmd = (ResponseAdClickCmd) cmd
							.getDataBean();
					// 返回内容为“本次积分,总积分”
					final String[] titles = mResponseAdClickCmd.getMsg()
							.split(",");
					// showBuider_ok posts to uiHandler again, so the dialog is built on a second
					// pass through the handler.
					uiHandler.post(new Runnable() {
						
						@Override
						public void run() {
							showBuider_ok(String.format("您当前点击获取%s积分，您目前共有%s积分", titles[0],titles[1]));
						}
					});
					
				}
			}

		} else if (response.getCode() == 0) {
			if (cmd.getDataBean() instanceof ResponseAdClickCmd) {
				if (cmd.getEventCode().equals(
						"lazy_person_request_ad_click_get_cents")) {
					final ResponseAdClickCmd mResponseAdClickCmd = (ResponseAdClickCmd) cmd.getDataBean();
					uiHandler.post(new Runnable() {

						@Override
						public void run() {

							showBuider_ok( mResponseAdClickCmd.getMsg());
						}
					});
				}
			}
		}

	}

}
