/*
 * Stores and loads bitmaps as files in the external storage root, naming each file by MD5Encoder's
 * result for its URL so the same URL always maps to the same file. Writes are full-quality JPEG;
 * reads decode at reduced size. Errors are printed and swallowed, and a missing file or failed
 * decode returns null.
 */
package cn.cydevo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LocalCache {
	
	private static File cachedir=new File(Environment.getExternalStorageDirectory().toString());	
	
    public static void setLocalCache(String url,Bitmap bitmap)
    {
    	OutputStream out = null;
    	try {
			String localurl=MD5Encoder.encode(url);
			// mkdir creates only the last directory level, not missing parents.
			if (!cachedir.exists()){
	            cachedir.mkdir();
	        }
			
			File cachepath=new File(cachedir,localurl);
			
			out=new FileOutputStream(cachepath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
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
    }
    
    public static Bitmap getLocalCache(String url)
    {
    	try {
			String localurl=MD5Encoder.encode(url);
			
			File cachepath=new File(cachedir,localurl);

			if(cachepath.exists())
			{
				BitmapFactory.Options bitmapOptions=new BitmapFactory.Options();
				// A sample size of 4 keeps every fourth pixel in each direction, so a 1600×1200
				// file comes back as 400×300.
				bitmapOptions.inSampleSize=4;
				Bitmap btm=BitmapFactory.decodeFile(cachepath.getPath(),bitmapOptions);
				return btm;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return null;
    }

}
