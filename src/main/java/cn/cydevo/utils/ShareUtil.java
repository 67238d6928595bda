/*
 * Builds and shows a one-key share dialog whose title link, page link and site link all point to
 * an invitation URL chosen by login state, with a local PNG as the share image. The image is
 * copied from the app's assets into the directory from FileUtils.getFilePath() as xzyd.png:
 * showShare calls saveImageFromAssetsFile when that file is absent, which decodes the asset and
 * hands the bitmap to saveMyBitmap for writing.
 */
package cn.cydevo.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ReflectableShareContentCustomizeCallback;
import cn.cydevo.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import xzyd.phone.R;

public class ShareUtil {
	
	
	// 弹出一键分享界面
	public static void showShare(MyApplication application,Context mContext) {
	 	 OnekeyShare oks = new OnekeyShare();	
		String Share_URL;
		// A logged-in user shares a registration link carrying their user id from
		// application.getUserInfo() as customerId; anyone else shares a fixed page link.
		if (MyApplication.isLoginSuccess) {//注册
			Share_URL = "http://203.0.113.10/enterpriseRegister_wxRegister.do?customerId="+application.getUserInfo().getUserid();
		}else {
			Share_URL = "http://203.0.113.10/quick.htm";
		}
 		 oks.setTitle("金秋福利,现在注册会员即送积分!");
		 oks.setTitleUrl(Share_URL);
		 oks.setText("积分无上限,邀请好友注册,即获积分,快邀请好友一起保护地球吧!");
		// 本地图标
		File file = new File(FileUtils.getFilePath() + "/xzyd.png");
		if (file == null || !file.exists()) {
			saveImageFromAssetsFile(mContext);
		}
		// exists() is asked again because the copy above may have failed; the image path is set
		// only when the file is on disk, so a failed copy shares without an image.
		if (file != null && file.exists()) {
			oks.setImagePath(file.getAbsolutePath());
		}
		oks.setUrl(Share_URL);
		oks.setSite("行之有道");
		oks.setSiteUrl(Share_URL);
		oks.setVenueName(mContext.getString(R.string.app_name));
		oks.setSilent(false);
		oks.setDialogMode();
		//启动分享GUI
		oks.setShareContentCustomizeCallback(new ReflectableShareContentCustomizeCallback());
		oks.show(mContext.getApplicationContext());
	}

	// 将assets中的分享图片保存到本地
	public static boolean saveImageFromAssetsFile(Context mContext) {

		Bitmap image = null;
		AssetManager am = mContext.getResources().getAssets();
		try {
			InputStream is = am.open("share.png");
			// decodeStream returns null for data it cannot decode, and an IOException from open is
			// only printed; either way image stays null and the method returns false.
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (image != null && !image.isRecycled()) {
			boolean result = saveMyBitmap(image, FileUtils.getFilePath() + "/xzyd.png");
			return result;
		}
		return false;
	}

	public static boolean saveMyBitmap(Bitmap bmp, String path) {
		File f = new File(path);
		boolean result = true;
		FileOutputStream fOut = null;
		try {
			f.createNewFile();
			fOut = new FileOutputStream(f);
			// PNG is lossless, so the quality value 100 has no effect; a close() failure in
			// finally also turns the result false even after a successful write.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					result = false;
					e.printStackTrace();
				}
			}
		}

		return result;
	}
	
}
