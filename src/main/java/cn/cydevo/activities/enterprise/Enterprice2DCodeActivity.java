/*
 * Shows the enterprise name and a QR code of Configure.HTTP.QR_URL followed by the enterprise id.
 * The data is read from application.enterpriseInfo on every onResume, so the code is redrawn each
 * time the page comes to the front. Create2DCode encodes the text with ZXing at 300 by 300 and
 * paints the modules into an ARGB bitmap.
 */
package cn.cydevo.activities.enterprise;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.configure.Configure;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import xzyd.phone.R;

/**
 * 企业二维码：扫描后打开本企业的员工注册链接
 */
public class Enterprice2DCodeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView btn_go_back;
	private TextView tv_enterprise_name;
	private ImageView iv_enterprise_2dcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_enterprice_2dcode);
		initView();
		initListener();
	}

	private void initView() {
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		tv_enterprise_name = (TextView) findViewById(R.id.tv_enterprise_name);
		iv_enterprise_2dcode = (ImageView) findViewById(R.id.iv_enterprise_2dcode);
	}

	private void initListener() {
		btn_go_back.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading here rather than in onCreate means the current enterprise info is shown each
		// time the page returns.
		initData();
	}

	private void initData() {
		// Drawn only once the enterprise info is known; otherwise the views stay empty.
		if (application.enterpriseInfo != null && application.enterpriseInfo.getEnterpriseId() != null) {
			tv_enterprise_name.setText(application.enterpriseInfo.getEnterpriseName());
			// The id is appended to the address directly, with no separator or escaping.
			get2DCode(Configure.HTTP.QR_URL + application.enterpriseInfo.getEnterpriseId());
		}
	}

	/**
	 * 生产二维码
	 */
	public Bitmap Create2DCode(String str) throws WriterException {
		// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		BitMatrix matrix = new MultiFormatWriter().encode(str,
				BarcodeFormat.QR_CODE, 300, 300);
		// The matrix can be larger than the 300 asked for when the content needs more modules, so
		// the real size is read back.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];
		// Pixels are laid out row after row: with width 300, module (10, 2) lands at index
		// 2*300+10 = 610.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Black modules on an opaque white ground.
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		// Stride width matches the row-by-row layout of pixels.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	private void get2DCode(String url) {
		Bitmap bm = null;
		try {
			bm = Create2DCode(url);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// After a WriterException bm is still null, and setImageBitmap(null) clears the view.
		iv_enterprise_2dcode.setImageBitmap(bm);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void doSthNext(int position) {

	}
}
