/*
 * Builds the home screen: a banner pager of images and one grid section of cartoons per type, all
 * parsed from a single API response. onCreate first renders any successful cached response through
 * onRequestSuccess and then always requests fresh data; with no cache it shows a wait dialog until
 * the request returns. Every successful response is written to the file cache, parsed into the
 * banners and types lists, and rendered by initView, which rebuilds the sections from scratch. The
 * back key asks for confirmation before finishing and ending the process.
 */
package com.selririx.rdmh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selririx.adapter.MainCartNoonAdapter;
import com.selririx.adapter.ViewPagerAdapter;
import com.selririx.http.BitmapResponse;
import com.selririx.http.RequestHandler;
import com.selririx.http.RequestListener;
import com.selririx.http.RequestTag;
import com.selririx.http.ResponseOwn;
import com.selririx.http.img.ImageUtil;
import com.selririx.http.img.ImgLoadListener;
import com.selririx.http.img.ImgOption;
import com.selririx.model.CartoonModel;
import com.selririx.model.TypeModel;
import com.selririx.util.FileCacheUtil;
import com.selririx.widget.FixedSpeedScroller;
import com.selririx.widget.MyGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives request results through RequestListener; the page-change callbacks do nothing.
 */
public class MainActivity extends Activity implements ViewPager.OnPageChangeListener , RequestListener{
	public static int screenWidth;
	public static int screenHeight;
	
	private RequestHandler requestHandler;//请求接口
	private List<String> banners;
	private List<TypeModel> types;
	private MyGridView cartoonGV;
	private MainCartNoonAdapter adapter;
	private LinearLayout itemLayout,contentLayout;
	private TextView typeTv;
	//banner 的 viewpager
	private ViewPager banner;
	//banner 每一页的 view
	private ArrayList<View> views;
	//viewpaeg 辅助切换速率的对象
	private FixedSpeedScroller mScroller;
	private Context context;
	//等待窗
	private ProgressDialog waitDialog;
	//设置按钮
	private Button settingBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display display = getWindowManager().getDefaultDisplay();  
		screenWidth = display.getWidth();  
		screenHeight= display.getHeight();
		setContentView(R.layout.activity_main);
		context = this;
		
		// The listener is attached before any request is sent, so the result reaches
		// onRequestSuccess or onRequestError.
		requestHandler = new RequestHandler();
		requestHandler.listener = this;
		
		ResponseOwn ro = FileCacheUtil.getResponseFromCache(RequestTag.getmhdata);
		// A cached response that reports success is rendered at once, without the dialog; the
		// fresh request that follows rebuilds the same views when it arrives.
		if(ro != null && ro.requestSuccess){
			this.onRequestSuccess(ro);
			requestHandler.sendHttpRequestWithParam("http://app.example/admin.php/api", null, null);
		}else{
			// Shown only when there is no usable cache; onRequestSuccess and onRequestError both
			// close it.
			waitDialog = ProgressDialog.show(this,"友情提示", "加载中，请稍后……");
			requestHandler.sendHttpRequestWithParam("http://app.example/admin.php/api", null, null);
		}
	}
	
	@Override
	public void onRequestSuccess(ResponseOwn response) {
		//写入缓存
		FileCacheUtil.writeCacheToLocal(response.responseString, "" + RequestTag.getmhdata);
		// The dialog exists only on the no-cache path, so the null check covers the cached-first
		// run.
		if(waitDialog != null && waitDialog.isShowing()){
			waitDialog.cancel();
		}
		
		Map<String, Object> data = response.data;
		//banner 信息
		List<Map<String, String>> bannerData = (List<Map<String, String>>) data.get("banner");
		banners = new ArrayList<String>();
		for (Map<String, String> map : bannerData) {
			banners.add(map.get("imgurl"));
		}
		System.out.println(banners);
		
		//type  信息
		List<Map<String, Object>> typeData = (List<Map<String, Object>>) data.get("type");
		types = new ArrayList<TypeModel>();
		for (Map<String, Object> map : typeData) {
			TypeModel type = new TypeModel();
			// Uses toString, so a non-string name is turned into text rather than failing a cast.
			type.name = map.get("name").toString();
			type.cartoons = new ArrayList<CartoonModel>(); 
			List<Map<String, Object>> cartoonData;
			// A type whose "manhua" value fails the cast to a list is skipped and never added to
			// types.
			try{
				cartoonData = ((List<Map<String, Object>>) map.get("manhua"));
			}catch(Exception e){
				//类型不符就跳过本次循环
				continue;
			}
			
			for(Map<String, Object> map2 : cartoonData){
				type.cartoons.add(CartoonModel.initWithMap(map2));
			}
			types.add(type);
		}
		System.out.println(types);
		
		// Runs on both the cached and the fresh response, so initView must be able to rebuild the
		// page.
		initView();
		FileCacheUtil.writeCacheToLocal(response.responseString, "" + RequestTag.getmhdata);
	}

	private void initView() {
		contentLayout = (LinearLayout)findViewById(R.id.content_layout);
		// Clearing first keeps a second render, such as fresh data after cached data, from
		// stacking duplicate sections.
		contentLayout.removeAllViews();
		settingBtn = (Button)findViewById(R.id.setting_btn);
		banner = (ViewPager)findViewById(R.id.news_banner);
		
		settingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SetActivity.class);
				startActivity(intent);
			}
		});
		// Each type inflates one main_item, fills its grid with that type's cartoons, and labels
		// it with the type name, in list order.
		for (int i = 0; i < types.size(); i++) {
			TypeModel typeModel = types.get(i);
			itemLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.main_item, null);
			contentLayout.addView(itemLayout);
			cartoonGV = (MyGridView)itemLayout.findViewById(R.id.mh_main_gv);
			List<CartoonModel> models = typeModel.cartoons;
			adapter = new MainCartNoonAdapter(models,contentLayout);
			cartoonGV.setAdapter(adapter);
			
			typeTv = (TextView)itemLayout.findViewById(R.id.type_main_tv);
			typeTv.setText(typeModel.name);
		}
		views = new ArrayList<View>();
		
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each banner image first tries the cache at sample size 1; on a miss it shows the default
		// bitmap and downloads, swapping in the result or the error bitmap.
		for (int i = 0; i < banners.size(); i++) {
			ImageView iv = new ImageView(RdmhApplication.getContext());
			iv.setLayoutParams(mParams);
			Bitmap bitmap = ImageUtil.getBitmapFromCache(banners.get(i),
					new ImgOption().setSampleSize(1));
			if (bitmap != null && !bitmap.isRecycled()) {
				iv.setImageBitmap(bitmap);
			} else {
				iv.setImageBitmap(RdmhApplication.getDefaultBitmap());
				ImageUtil.downloadBitmapByOptions(
						banners.get(i),
						iv,
						new ImgOption().setIsMatrix(false),
						new ImgLoadListener() {

							@Override
							public void onDownLoadError(BitmapResponse response) {
								if (response.view != null) {
									((ImageView) response.view)
											.setImageBitmap(RdmhApplication
													.getErrorBitmap());
								}
							}

							@Override
							public void afterDownLoad(BitmapResponse response) {
								if (response.view != null && response.bitmap != null) {
									((ImageView) response.view)
											.setImageBitmap(response.bitmap);
								}
							}
						});
			}
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// The id is the banner's index, so banner two gets id 1.
			iv.setId(i);
			views.add(iv);
		}

		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views);
		banner.setAdapter(vpAdapter);
		banner.setOnPageChangeListener(this);
		
		// 通过反射替换 ViewPager 的 mScroller，以控制切换速率
		try
        {
            Field mField;

            mField = ViewPager.class.getDeclaredField("mScroller");
            
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(banner.getContext(), new AccelerateInterpolator());
            mField.set(banner, mScroller);

            mScroller.setmDuration(500);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		// Moves the banner to its second page once, three seconds after each initView; it does not
		// repeat.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				banner.setCurrentItem(1);
			}
		}, 3000);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AlertDialog dialog;
		switch (keyCode) {
		// Returning true consumes the back key, so the activity closes only if the dialog's
		// confirm button is pressed, which finishes and kills the process.
		case KeyEvent.KEYCODE_BACK:
			dialog = new AlertDialog.Builder(this).setTitle("操作提示：").setMessage("您确定退出吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									finish();
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}
							}).create();
			dialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		
	}

	/**
	 * A failed request closes the wait dialog and shows a toast; a page already drawn from cache
	 * stays on screen.
	 */
	@Override
	public void onRequestError(ResponseOwn response) {
		if(waitDialog != null && waitDialog.isShowing()){
			waitDialog.cancel();
		}
		Toast.makeText(context, "数据加载失败，请检查您的网络", Toast.LENGTH_SHORT).show();
	}
}
