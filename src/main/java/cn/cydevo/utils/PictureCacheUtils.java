/*
 * Looks up an image by URL in memory, then in local storage, and only then asks NetCache to
 * download it; a download's result arrives later through the handler, so this call returns null in
 * that case. The MemoryCache created here is shared with its NetCache, which fills it after each
 * download.
 */
package cn.cydevo.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

public class PictureCacheUtils {
	
	private MemoryCache memorycache=new MemoryCache();
	
	public NetCache netcache;
	
	private Activity mactivity;
	public PictureCacheUtils(Handler pichandler,Activity activity)
	{
		
         netcache=new NetCache(pichandler,memorycache,activity );

         mactivity=activity;
	}
   
	
	public Bitmap getPictureData(String listimage,int position)
	{
		   Bitmap bitmap=null;
		   bitmap=memorycache.getMemoryCache(listimage);
		   if(bitmap!=null)	System.out.println("");
		   else {
			   // A bitmap found on disk is returned without being added to the memory cache.
			   bitmap= LocalCache.getLocalCache(listimage);
			   if(bitmap!=null)System.out.println("");
			   else {
				   netcache.showPicFromNet(listimage,position);
				   bitmap=null;
				   System.out.println("");
			   }	 
		   }
		 return  bitmap;
	 }
	
		
}
