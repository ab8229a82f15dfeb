/*
 * Robolectric tests for the detail and settings screens, starting from a MainActivity whose
 * catalogue comes from the TestServer rule. One test taps a cartoon and checks the detail texts.
 * It then switches between the description and chapter tabs and follows a chapter to
 * ShowMHActivity. The other test flips the auto-load box and checks that the choice survives an
 * application restart.
 */
package com.selririx.rdmh;

import static com.selririx.rdmh.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selririx.model.ChapterModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailAndSettingsTest {
	@Rule
	public final TestServer server = new TestServer();
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = (ViewGroup) main.findViewById(R.id.content_layout);
		// Setup waits until the main content holds its two children, so the grids exist before a
		// test taps them.
		idleUntil(() -> content.getChildCount() == 2);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void cartoonTapOpensDetailWhoseTabsAndChaptersWork() {
		GridView grid = (GridView) main.findViewById(R.id.mh_main_gv);
		grid.getChildAt(0).performClick();
		// The tap only records an intent in the shadow application; the test builds the detail
		// activity from that intent itself.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MHDetailActivity detail = Robolectric.buildActivity(MHDetailActivity.class, intent).setup().get();
		assertEquals("龙猫", text(detail, R.id.mh_name_tv));
		assertEquals("作者 : 佚名", text(detail, R.id.mh_author_tv));
		assertEquals("类型 : 童话", text(detail, R.id.mh_type_tv));
		assertEquals("创作时间 : 2014-05-01", text(detail, R.id.mh_time_tv));
		assertEquals("订购价格 : 2.5 元", text(detail, R.id.mh_price_tv));
		assertTrue(text(detail, R.id.content_tv).startsWith("姐妹俩"));

		View info = detail.findViewById(R.id.content_tv);
		ListView chapters = (ListView) detail.findViewById(R.id.chapter_lv);
		assertEquals(View.GONE, chapters.getVisibility());
		detail.findViewById(R.id.chapter_layout).performClick();
		// The main looper is idled so the work queued by the tab tap runs before the chapter rows
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, info.getVisibility());
		assertEquals("第二话", ((TextView) chapters.getChildAt(1)).getText());
		// Tapping the second chapter must start ShowMHActivity with that chapter's model, and the
		// test checks the model's first image address.
		chapters.performItemClick(chapters.getChildAt(1), 1, 1);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShowMHActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://app.example/c2/1.png",
				((ChapterModel) next.getSerializableExtra("model")).mhUrls.get(0));
		// Tapping the content tab again swaps the views back: the description is shown and the
		// chapter list is hidden.
		detail.findViewById(R.id.content_layout).performClick();
		assertEquals(View.VISIBLE, info.getVisibility());
		assertEquals(View.GONE, chapters.getVisibility());

		detail.findViewById(R.id.setting_btn).performClick();
		assertEquals(SetActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		detail.findViewById(R.id.back_btn).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void settingsChoiceIsReadAtNextStart() {
		main.findViewById(R.id.setting_btn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		SetActivity set = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
		CheckBox box = (CheckBox) set.findViewById(R.id.check_btn);
		// The box starts checked, matching autoLoad at this point; one click unchecks it and saves
		// "false".
		assertTrue(box.isChecked());
		box.performClick();
		// autoLoad is forced back to true, so only a re-read of the saved preference in onCreate
		// can make it false.
		RdmhApplication.autoLoad = true;
		RuntimeEnvironment.getApplication().onCreate();
		assertFalse(RdmhApplication.autoLoad);
		set.findViewById(R.id.back_btn).performClick();
		assertTrue(set.isFinishing());
	}
}
