/*
 * Loads images by URL in three tiers: the application's memory cache, then a file under the image
 * folder of external storage, then a Volley download. A download is decoded on Volley's worker
 * thread and stored in both caches there. It is then handed to deliver, which picks the listener
 * callback. Cache reads and downloads decode through the same ImgOption, so sampling and scaling
 * apply the same way everywhere.
 */
package com.selririx.http.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selririx.http.BitmapResponse;
import com.selririx.rdmh.RdmhApplication;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * 图片引擎：内存缓存、文件缓存（外部存储的 RdmhApplication.IMG_PATH），否则在网络线程下载
 */
public class ImageUtil
{
	/**
	 * 从内存缓存或文件缓存取图片，都没有时返回 null
	 */
	public static Bitmap getBitmapFromCache(final String url, final ImgOption options)
	{
		Bitmap bitmap = RdmhApplication.getBitmapFromMemoryCache(url);
		if (bitmap != null)
		{
			return bitmap;
		}
		File file = getCacheFile(url);
		if (file.exists())
		{
			try
			{
				bitmap = decode(Files.readAllBytes(file.toPath()), options);
				// A file hit is promoted to the memory cache, so the next call for the same URL
				// returns without reading the file.
				RdmhApplication.addBitmapToMemoryCache(url, bitmap);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 下载图片，存入文件缓存和内存缓存，在主线程回调 listener
	 */
	public static void downloadBitmapByOptions(final String url, final View view,
			final ImgOption options, final ImgLoadListener listener)
	{
		final ImageRequestOwn own = new ImageRequestOwn();
		own.picName = url;
		own.view = view;
		own.options = options;
		own.listener = listener;
		Request<Bitmap> request = new Request<Bitmap>(Request.Method.GET, url,
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						// Network failures reach deliver with no bitmap, so they follow the same
						// default-or-error choice as data that can't be decoded.
						deliver(own, null);
					}
				})
		{
			@Override
			protected Response<Bitmap> parseNetworkResponse(NetworkResponse response)
			{
				Bitmap bitmap = decode(response.data, own.options);
				if (bitmap == null)
				{
					// Bytes that don't decode are neither written to a file nor kept in memory, so
					// a later getBitmapFromCache for that URL still returns null.
					return Response.error(new ParseError(response));
				}
				try
				{
					// A failed write is only printed; the decoded bitmap is still cached in memory
					// and delivered.
					Files.write(getCacheFile(own.picName).toPath(), response.data);
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				RdmhApplication.addBitmapToMemoryCache(own.picName, bitmap);
				return Response.success(bitmap, null);
			}

			@Override
			protected void deliverResponse(Bitmap bitmap)
			{
				deliver(own, bitmap);
			}
		};
		// Volley keeps no cached copy of its own; the raw bytes live only in the file written
		// above.
		request.setShouldCache(false);
		RdmhApplication.getRequestQueue().add(request);
	}

	/**
	 * 失败时按 isReTurnDefault 给出错图片，或回调 onDownLoadError
	 */
	private static void deliver(final ImageRequestOwn own, final Bitmap bitmap)
	{
		BitmapResponse response = new BitmapResponse(bitmap, own.picName, own.view);
		if (bitmap == null && own.options.isReTurnDefault)
		{
			response.bitmap = RdmhApplication.getErrorBitmap();
		}
		if (response.bitmap != null)
		{
			own.listener.afterDownLoad(response);
		}
		else
		{
			own.listener.onDownLoadError(response);
		}
	}

	private static Bitmap decode(final byte[] data, final ImgOption options)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The image is decoded at 1/sampleSize of each side and then stretched to img_w by img_h
		// when both are positive and isMatrix is set. For example, a 400×600 image with sampleSize
		// 2 decodes to 200×300; with a 100×150 target both scale factors are 0.5, giving 100×150.
		opts.inSampleSize = options.sampleSize;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		if (bitmap != null && options.isMatrix && options.img_w > 0 && options.img_h > 0)
		{
			Matrix matrix = new Matrix();
			matrix.postScale((float) options.img_w / bitmap.getWidth(),
					(float) options.img_h / bitmap.getHeight());
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
					matrix, true);
		}
		return bitmap;
	}

	private static File getCacheFile(final String url)
	{
		// The whole URL is encoded into a single file name, so its slashes and colons don't create
		// subfolders.
		return new File(Environment.getExternalStorageDirectory() + RdmhApplication.IMG_PATH
				+ URLEncoder.encode(url));
	}
}
