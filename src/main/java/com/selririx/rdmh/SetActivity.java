/*
 * Settings screen with a back button and one check box for automatic image loading. The box starts
 * from the current RdmhApplication.autoLoad value. Each change updates that static field at once
 * and also saves it as a preference, so both the running app and the next start see it.
 */
package com.selririx.rdmh;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selririx.util.PreferencesUtil;

/**
 * 设置：自动加载图片（auto_load），RdmhApplication 启动时读取
 */
public class SetActivity extends Activity {
	private Button backBtn;
	private CheckBox checkBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);

		//返回按钮
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		checkBtn = (CheckBox) findViewById(R.id.check_btn);
		checkBtn.setChecked(RdmhApplication.autoLoad);
		checkBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				RdmhApplication.autoLoad = isChecked;
				// The value is stored as the text "true" or "false", because PreferencesUtil keeps
				// only strings.
				PreferencesUtil.setStringByKey(SetActivity.this, "auto_load", "" + isChecked);
			}
		});
	}
}
