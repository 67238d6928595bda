/*
 * Collects a second-stage registration (real name, ID number, sex and one photo) and uploads it to
 * the server. Tapping the photo area offers a gallery or camera source, and the chosen picture
 * comes back in onActivityResult. There it is re-encoded as JPEG into mPicFile and shown as a
 * preview. The finish button checks every input, copies the values into fields and starts
 * UpLoadPhotoTask, which posts them with the image off the UI thread. The task then either moves
 * to MainHomeActivity or shows the server's message, and both back paths return to
 * PersonInfoActivity.
 */
package cn.cydevo.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cydevo.configure.Configure;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.ReturnMessage;
import cn.cydevo.utils.DisplayUtil;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.IDValidator;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;
import cn.cydevo.utils.UploadUtils;
import cn.cydevo.utils.post.AbFileUtil;
import cn.cydevo.view.ChoseSexWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.UUID;

import xzyd.phone.R;

/**
 * 二次注册页面
 */
public class RegisterSecActivity extends BaseActivity implements UploadUtils.OnUploadProcessListener, View.OnClickListener, ChoseSexWindow.SexChoser{
	/**
	 * Set in onCreate before initView, which needs it for the dp conversion; also used for the
	 * success toast.
	 */
	private Context mContext;
	private ImageView btn_go_back;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private static final String TAG = "UpPhotoActivity";
	
	private EditText mCertificate_et = null;
	
	private ImageView mImageView_driver = null;
	private ProgressDialog mProgressDialog = null;
	/**
	 * At most one task is kept; a new submit cancels and replaces the previous one.
	 */
	private UpLoadPhotoTask mUpLoadPhotoTask = null;
	private String id;
	
	/**
	 * Built once in initView and applied to the photo container whenever a picture result arrives.
	 */
	private RelativeLayout.LayoutParams driverImgLayoutParams;
	
	/**
	 * Absolute path copied from mPicFile at submit time; doInBackground reads this string, not
	 * mPicFile.
	 */
	private String file;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_sec_activity);
		// Must run before initView, which passes mContext to DisplayUtil.
		mContext = this;
		initView();
		initData();
		
	}

	private void initData() {
		id = application.getUserInfo().getUserid();
		// The name is prefilled only when the stored user name differs from the equipment ID and
		// is not the text "null", so neither of those values lands in the name field.
		if(application.getUserInfo() != null && !application.getUserInfo().getEquipmentId().equals(application.getUserInfo().getUserName()) && !"null".equals(application.getUserInfo().getUserName())){
			mTruename_et.setText(application.getUserInfo().getUserName());
		}
		// The ID field is prefilled with the stored driving licence number, and on submit that
		// field's text is sent as both numbers.
		mCertificate_et.setText(application.getUserInfo().getDrivingLicense());
	}

	private TextView tv_select_driver_photo;
	private RelativeLayout layout_input_driver_photo;
	private void initView() {
		mProgressDialog = new ProgressDialog(this);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		mSex_rg = (RadioGroup) findViewById(R.id.sex_rg);
		mTruename_et = (EditText) findViewById(R.id.truename_et);
		mCertificate_et = (EditText) findViewById(R.id.certificate_et);
		mImageView_driver = (ImageView) findViewById(R.id.iv_driver_photo);
		tv_select_driver_photo = (TextView) findViewById(R.id.tv_select_driver_photo);
		tv_user_sex = (TextView) findViewById(R.id.tv_user_sex);
		layout_input_driver_photo = (RelativeLayout) findViewById(R.id.layout_input_driver_photo);
		
		// Full width, 130 dp tall converted to pixels, placed below the ID input row.
		driverImgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 130.0F));
		driverImgLayoutParams.addRule(RelativeLayout.BELOW, R.id.layout_input_personid);
		
		// One popup is created and reused; its choice comes back through onSexChosed.
		mWindow = new ChoseSexWindow(RegisterSecActivity.this);
		mWindow.setSexChoserListener(RegisterSecActivity.this);
		// Only the back button uses onClick; the other ids are dispatched in clickHandler.
		btn_go_back.setOnClickListener(this);
	}
	
	public static final int NONE = 0;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	@Override
	public void initUpload(int fileSize) {}
	@Override
	public void onUploadProcess(int uploadSize) {}
	@Override
	public void onUploadDone(int responseCode, String message) {
		MLog.e("message="+message+"  code = "+responseCode);
	}
	
	@Override
	public void doSthNext(int position) {
	}
	
	@Override
	public void clickHandler(View v) {
		switch (v.getId()) {
			case R.id.layout_input_driver_photo:
			case R.id.iv_driver_photo:
			case R.id.tv_select_driver_photo:
			case R.id.tv_tips_select_driver_photo:
			case R.id.iv_right_arrow_1:
				// Any of these five views opens the same picture-source chooser.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择图片来源");
				final String[] items = new String[] { "本地相册", "照相机" };
				// Camera (index 1) is preselected; index 0 opens the gallery and any other index
				// the camera, and the dialog closes after the intent is started.
				builder.setSingleChoiceItems(items, 1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							gralleryUpload();
							dialog.dismiss();
						} else {
							cameraUpload();
							dialog.dismiss();
						}
					}
				});
				builder.show();
				break;
	
			case R.id.register_finish:
				// Inputs are stored in fields because UpLoadPhotoTask reads them on its background
				// thread.
				mTruename = mTruename_et.getText().toString().trim();
				mCertificate = mCertificate_et.getText().toString().trim();
				mDriver = mCertificate;
				mSex = tv_user_sex.getText().toString();
				// 1.验证姓名
				
				if (TextUtils.isEmpty(mTruename)) {
					mTruename_et.setError("请输入真实姓名");
					return;
				}
				// 2.验证身份证号是否为空
				if (mCertificate.equals("") || mCertificate == null) {
					mCertificate_et.setError("请输入身份证号码");
					return;
				}
				// 判断是否为身份证号码
				if (mCertificate.matches("^[1-9]\\d{7}((0[1-9])|(1[0-2]))((0[1-9])|([1-2]\\d)|(3[0|1]))\\d{3}$") || mCertificate.matches("^[1-9]\\d{5}[1-9]\\d{3}((0[1-9])|(1[0-2]))((0[1-9])|([1-2]\\d)|(3[0|1]))\\d{3}[0-9xX]$")) {
					IDValidator validator = new IDValidator(mCertificate);
					if (!validator.validate()) {
						ToastUtils.show(this, "你输入的身份证号有误，请检查后输入！");
						return;
					}
				} else {
					mCertificate_et.setError("请输入正确的身份证号");
					return;
				}
				
				// mPicFile is assigned as soon as a source is chosen, before any picture comes
				// back, so the preview drawable is checked as well.
				if(mPicFile==null || mImageView_driver.getDrawable() == null){
					Toast.makeText(this, "请选择要上传的照片", Toast.LENGTH_SHORT).show();
					return;
				}
				
				file = mPicFile.getAbsolutePath();
				MLog.e("文件的路径：" + mPicFile.getAbsolutePath());
				
				// Drops an earlier task, so repeated taps do not leave two uploads tracked at
				// once.
				if (mUpLoadPhotoTask != null) {
					mUpLoadPhotoTask.cancel(true);
					mUpLoadPhotoTask = null;
				}
				mUpLoadPhotoTask = new UpLoadPhotoTask();
				mUpLoadPhotoTask.execute();
				
				break;
			case R.id.iv_right_arrow:
			case R.id.layout_chose_sex:
			case R.id.tv_tips_usersex:
			case R.id.tv_user_sex:
				// The current label is handed to the popup before it is shown beside the sex text.
				mWindow.initData(tv_user_sex.getText().toString());
				mWindow.showPopupWindow(tv_user_sex, RegisterSecActivity.this);
				break;
			default:
				break;
		}		
	}
	
	private File mPicFile;
	private String picname;

	/**
	 * Each capture gets a new random file name in external storage, and EXTRA_OUTPUT makes the
	 * camera write the full image there.
	 */
	protected void cameraUpload() {
		UUID uuid = UUID.randomUUID();
		picname = uuid.toString() + ".jpg";
		mPicFile = new File(Environment.getExternalStorageDirectory(), picname);
		MLog.d(TAG, "相机 Button Click  ");
		Intent cIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		cIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPicFile));
		System.out.println("============="+ Environment.getExternalStorageDirectory());
		startActivityForResult(cIntent, PHOTOHRAPH);

	}
	
	/**
	 * The target file is named here but written only in onActivityResult, after the picked image
	 * is decoded.
	 */
	protected void gralleryUpload() {
		UUID uuid = UUID.randomUUID();
		picname = uuid.toString() + ".jpg";
		mPicFile = new File(Environment.getExternalStorageDirectory(), picname);
		Intent gIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(gIntent, PHOTORESOULT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every result except a cancel is handled, so a cancelled pick leaves the previous preview
		// in place.
		if (resultCode != Activity.RESULT_CANCELED) {
			// 获取返回数据
			Bitmap photo = null;
			if (requestCode == PHOTOHRAPH) {
				// For the camera the image is read back from the file it was asked to write.
				if(mPicFile == null || !mPicFile.exists()){
					return;
				}
				photo = BitmapFactory.decodeFile(mPicFile.getPath());

			} else if (requestCode == PHOTORESOULT) {
				if(data == null){
					return;
				}
				// A content URI is decoded through the resolver; without one, the small bitmap in
				// the "data" extra is used.
				Uri uri = data.getData();
				if (uri != null) {
					ContentResolver resolver = getContentResolver();
					try {
						photo = MediaStore.Images.Media.getBitmap(resolver, uri);  
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						photo = (Bitmap) extras.get("data");
					}
				}
			}
			
			layout_input_driver_photo.setLayoutParams(driverImgLayoutParams);

			// Both sources end the same way: the bitmap is written as JPEG at quality 100 into
			// mPicFile, overwriting a camera file with its re-encoded copy. This is the file that
			// submit uploads.
			OutputStream out = null;
			try {
				out = new FileOutputStream(mPicFile);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			tv_select_driver_photo.setVisibility(View.GONE);
			mImageView_driver.setVisibility(View.VISIBLE);
			mImageView_driver.setImageBitmap(photo);
			// super is reached only for results that were not cancelled.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The popup is closed when the activity pauses, so it is not left showing over a window
		// that is in the background.
		if(mWindow != null && mWindow.isShowing()){
			mWindow.dismiss();
		}
	}
	
	/**
	 * The background step stores the raw reply and parsed message in task fields, and
	 * onPostExecute reads them on the UI thread.
	 */
	private class UpLoadPhotoTask extends AsyncTask<Void, Void, Void>{
		private String mReturnJsonData2;
		private ReturnMessage mReturnMessage;
		
		@Override
		protected void onPreExecute() {
			mProgressDialog.setTitle("提示");
			mProgressDialog.setMessage("请稍候，上传资料中。。。");
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Text parts of the multipart post; the keys are the server's field names.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cusid", application.getUserInfo().getUserid());//学员ID
			map.put("name", mTruename);//真实姓名
			map.put("shenfenzheng", mCertificate);//身份证号
			map.put("jiashizheng", mDriver);//驾驶证号
			map.put("type", "jiashi");//类型
			map.put("sex", mSex);//性别
			
			String urlPath = Configure.HTTPSECONDEREGIST;
			MLog.e("map = " + map.toString());

			// 上传的图片
			HashMap<String, File> files = new HashMap<String, File>();
			files.put("file", new File(file));
			
			MLog.e("file = " + files.toString());
			// 上传文本参数+图片至服务器
			try {
				// A failed post is only logged and leaves the reply null, so parsing fails and the
				// user sees the "no information returned" dialog.
				mReturnJsonData2 = AbFileUtil.postFile(urlPath, map, files);
				MLog.e("服务器二次注册返回信息=" + mReturnJsonData2);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			MLog.d(TAG, "服务器返回上传照片片后返回上后返回-<222>" + mReturnJsonData2);

			try {
				// A parse failure leaves mReturnMessage null and leads to that same dialog.
				mReturnMessage = GsonUtils.getSingleBean(mReturnJsonData2, ReturnMessage.class);
				MLog.e(TAG, "Loging Info 2222: " + mReturnMessage.getCode() + " " + mReturnMessage.getMsg());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			try {
			if (mReturnMessage == null) {
				showBuider("服务器没有返回信息");
			} else if (1 == mReturnMessage.getCode()) {
				queryPersonInfo();//成功注册后再调用这个接口
				ToastUtils.show(mContext, "恭喜您，完整注册成功，请耐心等待您的会员的审核");
				activityUtil.jumpBackTo(MainHomeActivity.class);
			} else {
				showBuider(mReturnMessage.getMsg());
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private RadioGroup mSex_rg;// 男女
	private EditText mTruename_et;// 真实姓名
	private String mSex, mTruename, mCertificate, mDriver;
	private TextView tv_user_sex;
	private ChoseSexWindow mWindow; 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same result as the hardware back key: jump to PersonInfoActivity and close this screen.
		case R.id.btn_go_back:
			activityUtil.jumpBackTo(PersonInfoActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSexChosed(String chosedSex) {
		// The chosen label goes into the sex text, which submit reads as mSex.
		tv_user_sex.setText(chosedSex);
	}	
	
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
	}
	
	@Override//重写onKeyDown当用户触摸到手机按键时该方法被调用
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here, so holding the key does not repeat it; other
		// keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {//getRepeatCount是一个重复触发的次数，触发次数为第一次
			activityUtil.jumpBackTo(PersonInfoActivity.class);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
