/*
 * Shows the detail page for one cartoon passed in through the launching Intent, with a cover
 * image, text fields, an order button and two tabs that switch between the description and the
 * chapter list. onCreate sizes the shared ImgOption from the screen width, reads the model, then
 * calls initView, which fills every view from that model. The cover is taken from the image cache
 * when a usable bitmap is there; otherwise a download is started and afterDownLoad puts the result
 * into the cover view. Tapping a chapter opens ShowMHActivity with that chapter, and the settings
 * button opens SetActivity.
 */
package com.selririx.rdmh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selririx.adapter.ChapterAdapter;
import com.selririx.http.BitmapResponse;
import com.selririx.http.img.ImageUtil;
import com.selririx.http.img.ImgLoadListener;
import com.selririx.http.img.ImgOption;
import com.selririx.model.CartoonModel;
import com.selririx.model.ChapterModel;

import java.util.List;

/**
 * Acts as its own image-load listener for the cover and its own click listener for the two tab
 * layouts.
 */
@SuppressLint("ResourceAsColor") 
public class MHDetailActivity extends Activity implements ImgLoadListener,View.OnClickListener{
	/**
	 * Overwritten from the default display on each onCreate; static, so the last created instance
	 * sets the value for all readers.
	 */
	public static int screenWidth;
	public static int screenHeight;
	
	private Button orderBtn;
	private Button settingBtn;
	private Button backBtn;
	private ImageView thbIV;
	private TextView chapterBtn;
	private TextView contentBtn;
	private TextView contentTV,authorTV;
	private TextView nameTV;
	private TextView timeTV;
	private TextView typeTV;
	private TextView priceTV;
	private ImageView contentLineIV;
	private ImageView chapterLineIV;
	private ListView chapterLV;
	private LinearLayout contentLayout;
	private LinearLayout chapterLayout;
	/**
	 * One option object serves both the cache lookup and the download, so both ask for the same
	 * target size.
	 */
	ImgOption options;
	private Context context;
	private CartoonModel model;
	
	private List<ChapterModel> chapterModels;
	private ChapterAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mh_detail);
		options = new ImgOption();
		// Configured before the width and height below, which are filled once the screen size is
		// known.
		options.isReTurnDefault = true;
		
		context = this;
		Display display = getWindowManager().getDefaultDisplay();  
		screenWidth = display.getWidth();  
		screenHeight= display.getHeight();
		// Cover width is a quarter of the screen and height is half the width times three, in
		// integer steps: a 720 px screen gives 180 wide and 180/2*3 = 270 high; a 181 px width
		// would give 90*3 = 270 as well.
		options.img_w = screenWidth/4;
		options.img_h = options.img_w/2*3;
		
		// The launching Intent must carry a CartoonModel under "model"; initView reads its fields
		// directly.
		model = (CartoonModel)getIntent().getSerializableExtra("model");
		initView();
	}
	
	private void initView() {
		thbIV = (ImageView)findViewById(R.id.mh_thb_iv);
		orderBtn = (Button)findViewById(R.id.order_btn);

		contentBtn = (TextView)findViewById(R.id.content_btn);
		chapterBtn = (TextView)findViewById(R.id.chapter_btn);
		
		contentTV = (TextView)findViewById(R.id.content_tv);
		contentLineIV = (ImageView)findViewById(R.id.content_line_iv);
		chapterLineIV = (ImageView)findViewById(R.id.chapter_line_iv);
		chapterLV = (ListView)findViewById(R.id.chapter_lv);
		chapterLayout = (LinearLayout)findViewById(R.id.chapter_layout);
		contentLayout = (LinearLayout)findViewById(R.id.content_layout);

		//设置按钮
		settingBtn = (Button)findViewById(R.id.setting_btn);
		settingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SetActivity.class);
				startActivity(intent);
			}
		});

		//返回按钮
		backBtn = (Button)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Both tab layouts go to this activity's onClick, which tells them apart by view id.
		chapterLayout.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		
		nameTV = (TextView)findViewById(R.id.mh_name_tv);
		authorTV = (TextView)findViewById(R.id.mh_author_tv);
		typeTV = (TextView)findViewById(R.id.mh_type_tv);
		timeTV = (TextView)findViewById(R.id.mh_time_tv);
		priceTV = (TextView)findViewById(R.id.mh_price_tv);
		
		contentTV.setText(model.info);
		nameTV.setText(model.name);
		authorTV.setText("作者 : "+model.author);
		typeTV.setText("类型 : "+model.type);
		timeTV.setText("创作时间 : "+model.time);
		priceTV.setText("订购价格 : "+model.price+" 元");
		
		// The same list backs the adapter and the click handler, so a row position maps straight
		// to its chapter.
		chapterModels = model.chapters;
		adapter = new ChapterAdapter(context,chapterModels);
		chapterLV.setAdapter(adapter);
		chapterLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context,ShowMHActivity.class);
				ChapterModel cModel = chapterModels.get(position);
				intent.putExtra("model", cModel);
				startActivity(intent);
			}
		});
		
		Bitmap bitmap = ImageUtil.getBitmapFromCache(model.thbUrl,options);
		// The cache lookup runs before the views are resized, but its result is only applied after
		// both layouts are set.
		LinearLayout.LayoutParams params;
		params = new LinearLayout.LayoutParams(options.img_w, options.img_h);
		thbIV.setLayoutParams(params);
		thbIV.postInvalidate();
		
		//设置订购按钮
		params = new LinearLayout.LayoutParams(options.img_w, options.img_w/3);
		orderBtn.setLayoutParams(params);
		orderBtn.postInvalidate();
		
		// A recycled bitmap cannot be drawn, so it is treated like a cache miss and downloaded
		// again.
		if(bitmap != null && !bitmap.isRecycled()){
			thbIV.setImageBitmap(bitmap);
		}else{
			ImageUtil.downloadBitmapByOptions(model.thbUrl, thbIV, options,this);
		}
	}

	@Override
	public void afterDownLoad(BitmapResponse bitmapResponse) {
		// A null response or a null bitmap leaves the cover as it was.
		if (bitmapResponse != null) {
			Bitmap bitmap = bitmapResponse.bitmap;
			if (bitmap != null) {
				// 获取 http 下载的 bitmap
				setBitmapToIv(bitmapResponse.url, bitmap);
			}
		}
	}
	
	/**
	 * 把下载的 bitmap 设定到封面 iv 中（url 未使用）
	 */
	private void setBitmapToIv(String url, Bitmap bitmap) {
		if (thbIV != null) {
			thbIV.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onDownLoadError(BitmapResponse bitmapResponse) {
		
	}

	@Override
	public void onClick(View v) {
		// Only the two tab layouts are handled; any other view id falls to default and changes
		// nothing.
		int resId = v.getId();
		switch (resId) {
		// Description tab: highlights its label and underline and shows the text, hiding the
		// chapter list, so exactly one of the two panes is visible.
		case R.id.content_layout:
			contentBtn.setTextColor(getResources().getColor(R.color.text_select_color));
			chapterBtn.setTextColor(getResources().getColor(R.color.text_black));
			contentBtn.postInvalidate();
			chapterBtn.postInvalidate();
			
			contentLineIV.setVisibility(View.VISIBLE);
			chapterLineIV.setVisibility(View.GONE);
			
			contentTV.setVisibility(View.VISIBLE);
			chapterLV.setVisibility(View.GONE);
			break;
		// Chapter tab: the mirror of the case above, showing the chapter list and hiding the
		// description text.
		case R.id.chapter_layout:
			contentBtn.setTextColor(getResources().getColor(R.color.text_black));
			chapterBtn.setTextColor(getResources().getColor(R.color.text_select_color));
			contentBtn.postInvalidate();
			chapterBtn.postInvalidate();
			
			contentLineIV.setVisibility(View.GONE);
			chapterLineIV.setVisibility(View.VISIBLE);
			
			contentTV.setVisibility(View.GONE);
			chapterLV.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
}
