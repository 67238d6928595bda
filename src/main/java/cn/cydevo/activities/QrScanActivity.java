/*
 * Takes a photo with the system camera, decodes a QR code from it with ZXing and routes the
 * decoded text. startScan launches the camera under TAKE_QR_PICTURE, and onActivityResult takes
 * the thumbnail back, shows it and passes it to decodeQrCode, whose text then goes to
 * handleResult. Ticket and member codes leave as a ConfirmAboardEvent on the default EventBus and
 * close the page, and web addresses open in a viewer. Anything else, or a failed scan, is written
 * into tv_qr_scan_result so the scan button can try again.
 */
package cn.cydevo.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.event.ConfirmAboardEvent;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.greenrobot.event.EventBus;

import java.util.EnumMap;
import java.util.Map;

import xzyd.phone.R;

/**
 * 扫一扫：用相机拍下二维码，识别后交给对应的页面。
 * "orderNo:xxx"（乘客的车票）和 "userNo:xxx"（乘客的会员码）以 ConfirmAboardEvent 发出，
 * 网址用浏览器打开，其它内容显示在页面上。
 */
public class QrScanActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the camera; onActivityResult ignores any result that does not carry it.
	 */
	private static final int TAKE_QR_PICTURE = 0x51;
	/**
	 * Prefixes of the two codes routed to ConfirmAboardEvent; they are matched case-sensitively
	 * and only at the start of the text.
	 */
	private static final String ORDER_NO = "orderNo:";
	private static final String USER_NO = "userNo:";

	private ImageView btn_go_back;
	private ImageView iv_qr_scan_photo;
	private TextView tv_qr_scan_result;
	private Button btn_qr_scan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qr_scan);
		initView();
		initListener();
		// The camera opens straight away, but not again when the screen is recreated.
		if (savedInstanceState == null) {
			startScan();
		}
	}

	private void initView() {
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		iv_qr_scan_photo = (ImageView) findViewById(R.id.iv_qr_scan_photo);
		tv_qr_scan_result = (TextView) findViewById(R.id.tv_qr_scan_result);
		btn_qr_scan = (Button) findViewById(R.id.btn_qr_scan);
	}

	private void initListener() {
		btn_go_back.setOnClickListener(this);
		btn_qr_scan.setOnClickListener(this);
	}

	/**
	 * 调用相机拍摄二维码，照片由 onActivityResult 取回
	 */
	private void startScan() {
		Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			startActivityForResult(cIntent, TAKE_QR_PICTURE);
		} catch (ActivityNotFoundException e) {
			// Without a camera app the page stays open with no result, and the scan button can be
			// tried again.
			ToastUtils.show(mContext, "没有找到可用的相机");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, or a result for another request, leaves the page as it is.
		if (requestCode != TAKE_QR_PICTURE || resultCode != Activity.RESULT_OK) {
			return;
		}
		// Without EXTRA_OUTPUT the camera returns its picture as the "data" extra.
		Bitmap photo = null;
		if (data != null && data.getExtras() != null) {
			photo = (Bitmap) data.getExtras().get("data");
		}
		if (photo == null) {
			tv_qr_scan_result.setText("未获取到照片，请重新扫描");
			return;
		}
		// Shown before decoding, so the photo stays visible whether or not a code is found.
		iv_qr_scan_photo.setImageBitmap(photo);
		String result = decodeQrCode(photo);
		MLog.d("QrScan result:" + result);
		if (result == null) {
			tv_qr_scan_result.setText("未识别到二维码，请重新扫描");
		} else {
			handleResult(result);
		}
	}

	/**
	 * 识别图片中的二维码，识别不到返回 null
	 */
	public static String decodeQrCode(Bitmap bitmap) {
		// The bitmap is copied row by row into ARGB ints with stride width, so a 160x120 thumbnail
		// gives 19200 ints, which RGBLuminanceSource turns into grey levels.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		// HybridBinarizer picks its black threshold per local block, which copes with uneven light
		// across a photo.
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER spends more time searching the image, and CHARACTER_SET makes byte segments
		// read as UTF-8 so Chinese text decodes correctly.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new QRCodeReader().decode(binaryBitmap, hints).getText();
		} catch (ReaderException e) {
			// Not-found, checksum and format errors all arrive as ReaderException subclasses and
			// become null, which onActivityResult reports as no code found.
			return null;
		}
	}

	/**
	 * 把识别结果交给对应的页面
	 */
	private void handleResult(String result) {
		// A text like "userNo:U7" matches only the second prefix, so the event carries userNo "U7"
		// and its orderNo is left unset.
		if (result.startsWith(ORDER_NO) || result.startsWith(USER_NO)) {
			ConfirmAboardEvent event = new ConfirmAboardEvent();
			if (result.startsWith(ORDER_NO)) {
				event.orderNo = result.substring(ORDER_NO.length());
			} else {
				event.userNo = result.substring(USER_NO.length());
			}
			// The page closes right after posting, so what happens next is up to the event's
			// subscribers.
			EventBus.getDefault().post(event);
			finish();
		} else if (result.startsWith("http://") || result.startsWith("https://")) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
				finish();
			} catch (ActivityNotFoundException e) {
				// With no app to open the address, the text is shown and the page stays open.
				tv_qr_scan_result.setText(result);
			}
		} else {
			tv_qr_scan_result.setText(result);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			finish();
			break;
		case R.id.btn_qr_scan:
			// Each tap opens the camera again, and a new result replaces the old photo and text.
			startScan();
			break;
		default:
			break;
		}
	}

	@Override
	public void doSthNext(int position) {

	}
}
