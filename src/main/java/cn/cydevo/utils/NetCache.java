/*
 * Downloads images on a pool of five threads and reports each result through the Handler given at
 * construction: a SUCCESS message carries the list position in arg1 and the Bitmap in obj, while
 * every failure sends a bare FAILURE message with no position. Each downloaded image is decoded at
 * a size reduced toward the activity's screen, sent to the handler, then stored in the shared
 * MemoryCache and written through LocalCache. Results arrive on the handler's thread in whatever
 * order downloads finish.
 */
package cn.cydevo.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Display;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetCache {
	private Handler handler;
	private MemoryCache memorycache;
	private ExecutorService exeservice;
	private Activity mactivity;
	public NetCache(Handler pichandler,MemoryCache memorycache,Activity activity) {
       handler=pichandler;
       this.exeservice =Executors.newFixedThreadPool(5);
       this.memorycache=memorycache;
       mactivity=activity;
	}
	
	/**
	 * Returns at once; the image or failure arrives later as a handler message.
	 */
	public void showPicFromNet(String listimage,int position){
		exeservice.execute(new NetCacheRunnable(listimage,position));
	}
	
	public static final int SUCCESS=0,FAILURE=1;
	
	/**
	 * Reads the whole stream into memory, decodes only the image size, picks a whole-number shrink
	 * factor from the larger of the width and height ratios to the screen, then decodes the pixels
	 * with that factor.
	 */
	public Bitmap loadBitmap(InputStream in){
		int level=1;
		
		Display dp=mactivity.getWindowManager().getDefaultDisplay();
		int screenWidth=dp.getWidth();
		int screenHeight=dp.getHeight();
		
		// 流只能读取一次，先读入内存以便两次解码
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		byte[] chunk=new byte[4096];
		int len;
		try {
			while((len=in.read(chunk))!=-1){
				bos.write(chunk,0,len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		byte[] data=bos.toByteArray();
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This pass fills outWidth and outHeight without allocating pixels.
		opts.inJustDecodeBounds=true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		
		int imageWidth=opts.outWidth;
		int imageHeight=opts.outHeight;
		
		// Integer division: a 3000×2000 image on a 1080×1920 screen gives widthzoom 2 and
		// heightzoom 1, so level is 2 and the bitmap is about 1500×1000. Images no larger than the
		// screen keep level 1.
		int widthzoom=imageWidth/screenWidth;
		int heightzoom=imageHeight/screenHeight;
		if(widthzoom>=heightzoom&&widthzoom>1)level=widthzoom;
		else if(heightzoom>widthzoom&&heightzoom>1)level=heightzoom;
		
		opts.inSampleSize=level;
		opts.inJustDecodeBounds=false;	
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}
	
	class  NetCacheRunnable implements Runnable{
        
		private  int picpostion;
		private  String picurl;
		public NetCacheRunnable(String url,int tag) {     
        	picurl=url;
        	picpostion=tag;
		}
       @Override
		public 	void run() {
    	   HttpURLConnection con = null;
    	   try {
		        URL url=new URL(picurl);
		    	con=(HttpURLConnection) url.openConnection();
		    	con.setRequestMethod("GET");
		    	// Both connecting and reading give up after 5 seconds, which lands in the catch
		    	// below as FAILURE.
		    	con.setConnectTimeout(5000);
		    	con.setReadTimeout(5000);
		    	con.connect();
			    	 if(con.getResponseCode()==HttpURLConnection.HTTP_OK){
			    		 InputStream in=con.getInputStream();
			    		 Bitmap bitmap=loadBitmap(in);
			    		 // Null when the body could not be read or decoded as an image.
			    		 if (bitmap == null) {
			    			 handler.obtainMessage(FAILURE).sendToTarget();
			    			 return;
			    		 }
			    		 Message msg=handler.obtainMessage();
						 msg.what=SUCCESS;
						 msg.arg1=picpostion;
						 msg.obj=bitmap;
						 msg.sendToTarget();
						 // Caching happens on this worker thread after the message is already on
						 // its way to the handler.
						 memorycache.setMemoryCache(picurl, bitmap);
						 LocalCache.setLocalCache(picurl, bitmap);
			    	 } else {
			    		 handler.obtainMessage(FAILURE).sendToTarget();
			    	 }
		    	 } catch (Exception e) {
				e.printStackTrace();
				handler.obtainMessage(FAILURE).sendToTarget();
			} finally{
				// The connection is released on every path, including the early return and
				// exceptions.
				if(con!=null){
					con.disconnect();
				}
			}
		}
	}
}
