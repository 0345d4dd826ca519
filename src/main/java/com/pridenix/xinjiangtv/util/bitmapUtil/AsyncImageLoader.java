/*
 * Loads a bitmap for a TagInfo in one of two ways. If the shared memory cache already has it, the
 * bitmap is returned at once. Otherwise it is downloaded on a new thread and passed through a
 * Handler to the calling thread, which caches it and then calls back the caller.
 */
package com.pridenix.xinjiangtv.util.bitmapUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.pridenix.xinjiangtv.beans.TagInfo;

import java.io.InputStream;
import java.net.URL;

public class AsyncImageLoader {
	
	 private ImageMemoryCache memoryCache = ImageMemoryCache.getInstance();
	 
  /**
   * Returns the cached bitmap directly, or returns null and delivers the result later through
   * callback.obtainImage, so callers must handle both outcomes.
   */
  public Bitmap  loadDrawableByTag(final TagInfo tag, final ImageCallBack callback){
	  
      if (memoryCache.getBitmapFromCache(tag.getUrl())!=null) {
    	  Bitmap bitmap = memoryCache.getBitmapFromCache(tag.getUrl());
    	  if(bitmap!=null) {
    		  return bitmap;
    	  }
	}
	  // Delivers the downloaded image back on the creating thread
	  final Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			TagInfo info = (TagInfo)msg.obj;
            memoryCache.addBitmapToCache(info.getUrl(), info.getBitmap()); 
			callback.obtainImage(info);
			super.handleMessage(msg);
		}
	  };
	  new Thread(new Runnable() {
		
		@Override
		public void run() {
			TagInfo info = getDrawableIntoTag(tag);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = info;
			handler.sendMessage(msg);
		}
	}).start();
	  return null;
  }
  public TagInfo getDrawableIntoTag(TagInfo info){
		Bitmap originBitmap =null;
		try {
			URL url = new URL(info.getUrl());
			InputStream io = (InputStream) url.getContent();
			try {
			 originBitmap= BitmapFactory.decodeStream(io);
			} finally {
				io.close();
			}
		} catch (Exception e) {
			// Any failure leaves originBitmap null, and that null is still set on the tag and
			// passed on.
			e.printStackTrace();
		}
			info.setBitmap(originBitmap);
		return info;
	}
  public interface ImageCallBack{
		  public void  obtainImage(TagInfo info);
	  }
}
