/*
 * Shows the logged-in user's points balance and a QR code built from their equipment id, and
 * refreshes both when the server pushes a paid transfer order. onStart subscribes to
 * PushTranshipOrderPaidProcess and offers a login dialog to users who are not logged in. onStop
 * unsubscribes and queries person info. initData draws the code and the balance on each resume and
 * again after each push. The push handler shows the server message, stores the new points count in
 * the user info, and reruns initData through uiHandler.
 */
package cn.cydevo.activities.tranship;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.activities.LoginActivity;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.tranship.ResponseTranshipOrderCmd;
import cn.cydevo.process.tranship.PushTranshipOrderPaidProcess;
import cn.cydevo.utils.DialogUtils;
import cn.cydevo.utils.IntentUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import xzyd.phone.R;

/**
 * 中转页面
 */
public class TranshipActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView btn_go_back;
	private TextView tv_you_money_now;
	private ImageView im_tranship_pay_2dcode;
	/**
	 * Holds the most recent pushed order response.
	 */
	private ResponseTranshipOrderCmd mResponseTranshipOrderCmd;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tran_ship);
		initView();
		initListener();
	}
	private void initView() {
		im_tranship_pay_2dcode = (ImageView) findViewById(R.id.im_tranship_pay_2dcode);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		tv_you_money_now = (TextView) findViewById(R.id.tv_you_money_now);
	}
	private void initListener() {
		btn_go_back.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the removal in onStop, so pushes are handled only between onStart and
		// onStop.
		PushTranshipOrderPaidProcess.getInstance().setCommandResponseListener(this);
		if(!MyApplication.isLoginSuccess){
			showBuilder("您还未登录，是否现在去登录");
		}
	}
	private void showBuilder(String msg){
		DialogUtils.Builder builder = new DialogUtils.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				IntentUtils.startActivity(TranshipActivity.this, LoginActivity.class);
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
	
	@Override
	protected void onStop() {
		super.onStop();
		PushTranshipOrderPaidProcess.getInstance().removeCommandResponseListener(this);
		queryPersonInfo();
	}
	private void initData() {
		// Needs both a login and an equipment id. Otherwise the QR image and balance text keep
		// whatever they showed before.
		if(MyApplication.isLoginSuccess && application.getUserInfo().getEquipmentId()!=null){
			get2DCode();
			if(application.getUserInfo().getUserIntegral() !=null){
				tv_you_money_now.setText("您当前的积分余额是："+application.getUserInfo().getUserIntegral());
			}
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// Only the paid transfer-order push is handled. Other event codes are ignored.
		if(cmd.getEventCode().equals("server_push_shoot_a_tranship_car_order")){
			mResponseTranshipOrderCmd = (ResponseTranshipOrderCmd) cmd.getDataBean(); 
			if(mResponseTranshipOrderCmd !=null){
				showBuider(mResponseTranshipOrderCmd.getMsg());
				// The pushed coupon count becomes the user's points value, which the initData run
				// below then shows as the balance.
				application.getUserInfo().setUserIntegral(mResponseTranshipOrderCmd.getTranshipCouponsNums());
				// initData changes views, so it runs through uiHandler rather than in this
				// callback.
				uiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						initData();
					}
				});
			}
		}
		
	}

	/**
	 * 生产二维码
	 */
	public Bitmap Create2DCode(String str) throws WriterException {
		// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		BitMatrix matrix = new MultiFormatWriter().encode(str,
				BarcodeFormat.QR_CODE, 300, 300);
		// The size is read from the matrix, not assumed to be the requested 300 by 300.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Only dark modules are set, to opaque black. All other entries stay 0, which
					// in ARGB_8888 is fully transparent, so the ImageView background shows
					// through.
					pixels[y * width + x] = 0xff000000;
				}
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		// The stride equals the width because the pixel array has no padding between rows.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
	@Override
	public void doSthNext(int position) {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			finish();
			break;
		}
	}
	private void  get2DCode(){
		Bitmap bm = null;
		try {
			// The QR content is "userNo:" followed by the equipment id.
			bm = Create2DCode("userNo:"+application.getUserInfo().getEquipmentId());
		} catch (WriterException e) {
			// If encoding fails, bm stays null, and setImageBitmap(null) clears the image.
			e.printStackTrace();
		}
		im_tranship_pay_2dcode.setImageBitmap(bm);
	}

}
