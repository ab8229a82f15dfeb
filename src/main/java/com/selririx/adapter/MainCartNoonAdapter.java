/*
 * Binds a list of CartoonModel items to rows that show the name and a thumbnail sized from the
 * screen width; tapping a row opens MHDetailActivity with that item. Thumbnails come from
 * ImageUtil's cache when present; otherwise the row shows the default bitmap and a download starts
 * with this adapter as listener. Each image view is tagged with its URL, so afterDownLoad only
 * sets a bitmap on a view still bound to that URL.
 */
package com.selririx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selririx.http.BitmapResponse;
import com.selririx.http.img.ImageUtil;
import com.selririx.http.img.ImgLoadListener;
import com.selririx.http.img.ImgOption;
import com.selririx.model.CartoonModel;
import com.selririx.rdmh.MHDetailActivity;
import com.selririx.rdmh.MainActivity;
import com.selririx.rdmh.R;
import com.selririx.rdmh.RdmhApplication;

import java.util.List;

public class MainCartNoonAdapter extends BaseAdapter implements ImgLoadListener
{

	private CartoonModel model;
	private List<CartoonModel> models;
	private Context context;
	ImgOption options;
	private ViewHolder viewHolder;

	public MainCartNoonAdapter(List<CartoonModel> models, View gv)
	{
		options = new ImgOption();
		options.isReTurnDefault = false;
		this.models = models;
		this.context = RdmhApplication.getContext();
	}

	@Override
	public int getCount()
	{
		// A null list yields zero rows.
		return models == null ? 0 : models.size();
	}

	@Override
	public Object getItem(int position)
	{
		return models == null ? null : models.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// 使用ViewHolder模式来实现效果
		if (convertView == null)
		{
			// Inflating with a null parent ignores the root layout's layout_ attributes.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cartnoon_main, null);

			viewHolder = new ViewHolder();
			viewHolder.titleTV = (TextView) convertView.findViewById(R.id.tv_itemt_cartnoon);
			viewHolder.thbIV = (ImageView) convertView.findViewById(R.id.iv_itemt_cartnoon);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		model = models.get(position);
		viewHolder.titleTV.setText(model.name);
		// A fresh listener is set on every bind, so a recycled row opens the item at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Read again at click time, because the shared field may hold another row's item
				// by then.
				model = models.get(position);
				Intent intent = new Intent(context, MHDetailActivity.class);
				intent.putExtra("model", model);
				// Starting an activity from a context that is not an Activity requires
				// FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				context.startActivity(intent);
			}
		});
		Bitmap bitmap = ImageUtil.getBitmapFromCache(model.thbUrl, options);
		// The URL tag lets afterDownLoad check that this view still shows this cartoon. A recycled
		// row gets its new URL, so a late download for the old URL is dropped.
		viewHolder.thbIV.setTag(model.thbUrl);
		// Width is a quarter of the screen and height a third, a 3:4 shape; with screenWidth 1000,
		// integer division gives 83*3 = 249 wide by 333 tall.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((MainActivity.screenWidth / 12) * 3, MainActivity.screenWidth / 3);
		viewHolder.thbIV.setLayoutParams(params);
		viewHolder.thbIV.postInvalidate();
		// A cached bitmap that was recycled cannot be drawn, so it counts as a miss and is
		// downloaded again.
		if (bitmap != null && !bitmap.isRecycled())
		{
			viewHolder.thbIV.setImageBitmap(bitmap);
		}
		else
		{
			// A recycled row drops the last cartoon's thumbnail while this one loads.
			viewHolder.thbIV.setImageBitmap(RdmhApplication.getDefaultBitmap());
			ImageUtil.downloadBitmapByOptions(model.thbUrl, viewHolder.thbIV, options, this);
		}
		return convertView;
	}

	@Override
	public void afterDownLoad(final BitmapResponse bitmapResponse)
	{
		if (bitmapResponse != null && bitmapResponse.bitmap != null)
		{
			setBitmapToIv(bitmapResponse.view, bitmapResponse.url, bitmapResponse.bitmap);
		}
	}

	private void setBitmapToIv(View view, String tag, Bitmap bitmap)
	{
		// The row that asked, so that rows sharing a URL each get it; null once it has been rebound
		// to another URL.
		ImageView iv = tag.equals(view.getTag()) ? (ImageView) view : null;
		if (iv != null)
		{
			System.out.println("设置图片了");
			iv.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onDownLoadError(final BitmapResponse bitmapResponse)
	{
		// Failures are only logged; the row keeps the default image.
		System.out.println("下载失败");
	}

	static class ViewHolder
	{
		TextView titleTV;
		ImageView thbIV;
	}

}
