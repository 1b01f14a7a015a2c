/*
 * Two-level in-memory bitmap cache behind a lazily created singleton: a byte-bounded LruCache
 * holds strong references, and every bitmap it drops moves into an access-ordered map of at most
 * 24 soft references that the garbage collector may clear. Both caches are static fields created
 * by the constructor, so they exist once getInstance has run. Lookups key on fid with imgType
 * appended, try the strong cache first and promote live soft hits back into it. setBitmapByPath
 * adds direct loading into an ImageView through ExecuteTaskManager on a miss.
 */
package com.talvenor.locker.base.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.bean.task.GetImgByPathExecuteTask;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageManager {
	private static ImageManager instance = null;
	private static LruCache<String, Bitmap> mLruCache;
	private static LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;

	/**
	 * Double-checked: the lock is taken only while the instance is still null, and the inner check
	 * stops a second construction.
	 */
	public static ImageManager getInstance() {
		if (instance == null) {
			synchronized (ImageManager.class) {
				if (instance == null) {
					instance = new ImageManager(HWApplication.getAppContext());
					LogUtils.i("进入了instance = new ImageManager(context.getApplicationContext())");
				}
			}

		}
		return instance;
	}

	private ImageManager() {
		LogUtils.i("进入了private ImageManager()");
	}

	private ImageManager(Context context) {
		LogUtils.i("进入了private ImageManager(Context context)");
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass reports the app's heap limit in megabytes; anything above 32 is capped at
		// 32.
		int memoryClass = am.getMemoryClass();
		if (memoryClass > 32) {
			memoryClass = 32;
		}
		// 设置内存的强引用缓存
		int maxCacheSize = 1024 * 1024 * memoryClass * 5 / 8;

		mLruCache = new LruCache<String, Bitmap>(maxCacheSize) {
			protected int sizeOf(String key, Bitmap value) {
				if (value != null) {
					// Sizes entries in bytes so they match the byte budget; a 100x100 ARGB_8888
					// bitmap has 400 row bytes and counts as 40000.
					return value.getRowBytes() * value.getHeight();
				}

				return 0;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// LruCache calls this on eviction, on explicit remove and when put replaces a
				// value, so in each case the old bitmap is demoted to the soft cache.
				if (oldValue != null) {
					mSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
				}
			}
		};
		// 设置内存的软引用缓存
		mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(24, 0.75f, true) {
			private static final long serialVersionUID = 6040103833179403725L;

			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
				if (size() > 24) {
					return true;
				}
				return false;
			}
		};

	}

	// 通过fid获得Bitmap
	public Bitmap getBitmapFromCache(String fid, int imgType) {
		LogUtils.i("进入了public Bitmap getBitmapFromCache(String fid)");
		Bitmap bitmap = null;

		synchronized (mLruCache) {
			// For example, a fid looked up with imgType 2 uses the key fid + "2".
			bitmap = mLruCache.get((fid + imgType));
			if (bitmap != null) {
				// Removing here fires entryRemoved, so a soft copy of the hit also lands in the
				// soft cache before the bitmap is put back.
				mLruCache.remove((fid + imgType));
				mLruCache.put((fid + imgType), bitmap);
				return bitmap;
			}
		}

		synchronized (mSoftCache) {

			SoftReference<Bitmap> softBitmap = mSoftCache.get((fid + imgType));
			if (softBitmap != null) {
				bitmap = softBitmap.get();
				if (bitmap != null) {
					// A live soft hit is promoted back to the strong cache, and its soft entry is
					// dropped.
					mLruCache.put((fid + imgType), bitmap);
					mSoftCache.remove((fid + imgType));
					return bitmap;
				} else {
					// A cleared reference is removed so the map does not keep dead entries.
					mSoftCache.remove((fid + imgType));
				}
			}

		}

		return null;

	}

	public void addBitmapToCache(String fid, int imgType, Bitmap bitmap) {
		LogUtils.i("进入了public void addBitmapToCache(String fid, Bitmap bitmap)");
		// Null bitmaps are ignored; a bitmap already stored under the same key is replaced and
		// moves to the soft cache.
		if (bitmap != null) {
			synchronized (mLruCache) {
				mLruCache.put((fid + imgType), bitmap);
			}
		}
	}

	/** 清除软引用缓存 **/
	public void clearCache() {
		// Only the soft map is cleared; strong entries stay until the LruCache evicts them.
		mSoftCache.clear();
	}

	public void setBitmapByPath(final ImageView imageView, String path,
								final int imgType) {
		if (imageView != null && !TextUtils.isEmpty(path)) {
			final String fid = MD5Utils.getMD5String(path);
			Bitmap bitmap = ImageManager.getInstance().getBitmapFromCache(fid,
					imgType);
			// A hit is set at once on the calling thread; a miss whose file exists queues a path
			// task, and a miss with no file leaves the view unchanged.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				if (FileUtils.isFileExist(path)) {


					ExecuteTask task = GetImgByPathExecuteTask.generateTask(path, imgType);
					ExecuteTaskManager.getInstance().getData(task, new ExecuteTaskManager.GetExecuteTaskCallback() {
						@Override
						public void onDataLoaded(ExecuteTask task) {

							if (task instanceof GetImgByPathExecuteTask) {
								GetImgByPathExecuteTask requestTask = (GetImgByPathExecuteTask) task;
								if (requestTask.bitmap != null) {
									ImageManager.getInstance().addBitmapToCache(requestTask.fid, requestTask.imgType, requestTask.bitmap);
									// Sets the view from a read-back of the cache after adding the
									// result; the callback holds the view until the task
									// completes.
									imageView.setImageBitmap(ImageManager.getInstance().getBitmapFromCache(requestTask.fid, requestTask.imgType));
								} else {
									LogUtils.e("setBitmapByUrl 方法中，转换bitMap很可能失败");
								}
							}

						}
					});

				}
			}
		}
	}
}
