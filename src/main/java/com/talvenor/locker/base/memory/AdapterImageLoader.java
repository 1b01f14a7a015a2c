/*
 * Supplies bitmaps to a list, pager or recycler adapter from the shared ImageManager cache. Each
 * lookup turns the URL or path into a fid with MD5Utils.getMD5String, returns whatever the cache
 * holds for that fid and imgType, and, when asked to and nothing usable is cached, queues a load
 * task through ExecuteTaskManager. When a task delivers a bitmap, its callback stores it in the
 * cache and tells the bound adapter to refresh, so the next bind finds it in memory. The
 * isNeedRequest flag is shared by all calls on one loader and is read again when callbacks arrive.
 */
package com.talvenor.locker.base.memory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.bean.task.GetImgByPathExecuteTask;
import com.talvenor.locker.bean.task.GetImgByUrlExecuteTask;

public class AdapterImageLoader {
	private BaseAdapter mAdapter;
	private PagerAdapter mPagerAdapter;
	/**
	 * Holds the isRealRequest of the most recent getBitmapBy call; callbacks read it on delivery,
	 * so a later call passing false stops earlier results from being cached or refreshing the
	 * adapter.
	 */
	private boolean isNeedRequest = true;
	private RecyclerView.Adapter mRecycleAdapter;

	private AdapterImageLoader() {
	}
	
	/**
	 * Binds the loader to the adapter that is refreshed whenever a requested image arrives.
	 */
	public AdapterImageLoader(PagerAdapter adapter) {
		mPagerAdapter = adapter;
	}

	public AdapterImageLoader(RecyclerView.Adapter adapter) {
		mRecycleAdapter = adapter;

	}

	/**
	 * 通过图片的 url 获取bitmap
	 *
	 * @param url 图片地址
	 * @return 加载失败返回null
	 */
	public Bitmap getBitmapByUrl(String url) {
		// Defaults to starting a request when the image is not cached.
		return getBitmapByUrl(url, true);
	}

	/**
	 * 通过图片的url 获取bitmap (已知存于内存或者转换器中)
	 *
	 * @param url            图片地址
	 * @param isRealRequest 是否真实请求，没有则进行请求
	 * @return 加载失败，返回null
	 */
	public Bitmap getBitmapByUrl(String url, boolean isRealRequest) {
		// Uses image type 0, the same default getBitmapByFid uses.
		return getBitmapByUrl(url, isRealRequest, 0);
	}

	/**
	 * 通过图片的url 获取bitmap (已知存于内存或者转换器中)
	 *
	 * @param url            图片地址
	 * @param isRealRequest 是否真实请求，没有则进行请求
	 * @return 加载失败，返回null
	 */
	public Bitmap getBitmapByUrl(String url, boolean isRealRequest, int imgType) {
		Bitmap bitmap = null;
		// Overwrites the shared flag before the lookup, so callbacks still pending from earlier
		// calls see this value.
		isNeedRequest = isRealRequest;
		if (!TextUtils.isEmpty(url)) {
			// ImageManager keys on this fid with imgType appended as text, so one URL loaded as
			// type 0 and type 1 occupies two separate entries.
			String fid = MD5Utils.getMD5String(url);
			bitmap = ImageManager.getInstance().getBitmapFromCache(fid,imgType);

			// Without the flag this only peeks at the cache and may return null without starting
			// any load.
			if (isNeedRequest) {
				/** 已知不在内存 */
				if (bitmap == null || bitmap.isRecycled()) {
					realUrlRequest(fid, imgType,url);
				}
			}
		}
		// Null for an empty URL or a cache miss; a loaded image shows up only after the adapter
		// refreshes and this is called again.
		return bitmap;
	}

	/**
	 * 根据路径获取图片，如果内存有缓存图片，则返回，没有则去请求
	 *
	 * @param path        图片存储路径
	 * @param isRealRequest 是否真实请求，没有则进行请求
	 * @return 加载失败，返回null
	 */
	public Bitmap getBitmapByPath(String path, boolean isRealRequest) {
		return getBitmapByPath(path, isRealRequest, 0);
	}

	/**
	 * * 根据路径获取图片，如果内存有缓存图片，则返回，没有则去请求
	 * @param path
	 * @param isRealRequest 是否真实请求，没有则进行请求
	 * @param imgType
	 * @return 加载失败，返回null
	 */
	public Bitmap getBitmapByPath(String path, boolean isRealRequest, int imgType) {
		Bitmap bitmap = null;
		isNeedRequest = isRealRequest;
		if (!TextUtils.isEmpty(path)) {
			String fid = MD5Utils.getMD5String(path);
			bitmap = ImageManager.getInstance().getBitmapFromCache(fid, imgType);

			if (isNeedRequest) {
				if (bitmap == null || bitmap.isRecycled()) {
					// Unlike the URL variant, the fid is not passed on; the callback caches under
					// the fid carried by the task.
					realPathRequest(imgType, path);
				}
			}
		}
		return bitmap;
	}

	/**
	 * 根据图片本地fid获取bitmap (已知图片存于本地文件 imgType默认为0)
	 *
	 * @param fid fid
	 * @return 加载失败，返回null
	 */
	public Bitmap getBitmapByFid(String fid) {
		return getBitmapByFid(fid, 0);
	}

	/**
	 * 根据图片本地fid获取bitmap (已知图片存于本地文件)
	 *
	 * @param fid     图片地址
	 * @param imgType 图片存储类型
	 * @return 加载失败，返回null
	 */
	public Bitmap getBitmapByFid(String fid, int imgType) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(fid)) {
			// Decodes on the calling thread from the file FileUtils maps to this fid and type; no
			// task is queued.
			String imgPath = FileUtils.getImagePathByFid(fid, imgType);
			Bitmap b = BitmapFactory.decodeFile(imgPath);
			if (b != null) {
				// Caches the decoded bitmap, then reads it back, which also marks the entry as
				// most recently used.
				ImageManager.getInstance().addBitmapToCache(fid, imgType, b);
				bitmap = ImageManager.getInstance().getBitmapFromCache(fid,
						imgType);
			}
		}
		// Null when fid is empty or the file cannot be decoded.
		return bitmap;
	}

	/**
	 * 请求Url
	 */
	private void realUrlRequest(final String fid, final int imgType,
								String url) {

		final ExecuteTask task = GetImgByUrlExecuteTask.generateTask(url, imgType);

		ExecuteTaskManager.getInstance().getData(task, new ExecuteTaskManager.GetExecuteTaskCallback() {
			@Override
			public void onDataLoaded(ExecuteTask task) {
				// Results of any other task type are ignored.
				if (task instanceof GetImgByUrlExecuteTask) {
					GetImgByUrlExecuteTask requestTask = (GetImgByUrlExecuteTask) task;
					if (requestTask.bitmap != null) {
						// Reads the shared flag at delivery time, not the value it had when the
						// request was made.
						if (isNeedRequest) {
							// Caches under the fid computed from the URL together with the imgType
							// stored in the task.
							ImageManager.getInstance().addBitmapToCache(fid,requestTask.imgType,requestTask.bitmap);
							// Only one adapter is refreshed: the first non-null one, checked in
							// the order list, pager, recycler.
							if(mAdapter != null){
								LogUtils.i("mAdapter.notifyDataSetChanged();");
								mAdapter.notifyDataSetChanged();
							}else if(mPagerAdapter != null){
								LogUtils.i("mPagerAdapter.notifyDataSetChanged();");
								mPagerAdapter.notifyDataSetChanged();
							}else if (mRecycleAdapter != null){
								mRecycleAdapter.notifyDataSetChanged();
								LogUtils.i("mRecycleAdapter.notifyDataSetChanged();");
							}



						}
					} else {
						// A null bitmap only logs an error; nothing is cached, so the next lookup
						// with the flag set queues the request again.
						LogUtils.e("realUrlRequest 方法中，转换bitMap很可能失败");
					}
				}
			}
		});
	}

	/**
	 * 请求path
	 */
	private void realPathRequest(final int imgType, String path) {
		final ExecuteTask task = GetImgByPathExecuteTask.generateTask(path, imgType);

		ExecuteTaskManager.getInstance().getData(task, new ExecuteTaskManager.GetExecuteTaskCallback() {
			@Override
			public void onDataLoaded(ExecuteTask task) {
				if (task instanceof GetImgByPathExecuteTask) {
					GetImgByPathExecuteTask requestTask = (GetImgByPathExecuteTask) task;
					if (requestTask.bitmap != null) {
						if (isNeedRequest) {

							// Uses the fid and type carried by the task, since realPathRequest
							// never computes a fid itself.
							ImageManager.getInstance().addBitmapToCache(requestTask.fid, requestTask.imgType, requestTask.bitmap);

							if (mAdapter != null) {
								LogUtils.i("mAdapter.notifyDataSetChanged();");
								mAdapter.notifyDataSetChanged();
							} else if (mPagerAdapter != null) {
								LogUtils.i("mPagerAdapter.notifyDataSetChanged();");
								mPagerAdapter.notifyDataSetChanged();
							} else {
								LogUtils.i("mRecycleAdapter.notifyDataSetChanged();");
								mRecycleAdapter.notifyDataSetChanged();
							}
						}
					} else {
						LogUtils.e("realPathRequest 方法中，转换bitMap很可能失败");
					}
				}
			}
		});
	}

}
