/*
 * Holds one chapter: its name, a base URL path and the ordered list of page image URLs, and is
 * Serializable so it can travel inside a CartoonModel. CartoonModel.initWithMap builds each page
 * URL from urlPath and the page entry. getTestModel fills only name and a fixed list of thirteen
 * full URLs, leaving urlPath null.
 */
package com.selririx.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 漫画一章节
 */
public class ChapterModel implements Serializable
{

	/** 第几章 */
	public String name;

	/**
	 * Base path that every mhUrls entry starts with when CartoonModel.initWithMap builds the
	 * chapter.
	 */
	public String urlPath;

	/** 漫画url */
	public List<String> mhUrls;

	public static ChapterModel getTestModel()
	{
		ChapterModel model = new ChapterModel();
		model.name = "第一章";
		model.mhUrls = new ArrayList<String>();
		model.mhUrls.add("http://picview01.baomihua.com/photos/20120407/m_14_634694206907343750_37128179.jpg");
		model.mhUrls.add("http://pic12.nipic.com/20110214/3385423_090521515388_2.jpg");
		model.mhUrls.add("http://cartoon.chinadaily.com.cn/upload/2011/03/25/1301020008_E4ddl.jpg");
		model.mhUrls.add("http://img.sootuu.com/vector/200801/041/0232.jpg");
		model.mhUrls.add("http://img.sootuu.com/vector/200801/041/0349.jpg");
		model.mhUrls.add("http://img.my.csdn.net/uploads/201309/01/1378037234_6318.jpg");
		model.mhUrls.add("http://img.my.csdn.net/uploads/201309/01/1378037194_2965.jpg");
		model.mhUrls.add("http://img.my.csdn.net/uploads/201309/01/1378037193_1286.jpg");
		model.mhUrls.add("http://img.my.csdn.net/uploads/201309/01/1378037192_8379.jpg");
		model.mhUrls.add("http://img.my.csdn.net/uploads/201309/01/1378037178_9374.jpg");
		model.mhUrls.add("http://img.my.csdn.net/uploads/201309/01/1378037177_1254.jpg");
		model.mhUrls.add("http://img.my.csdn.net/uploads/201309/01/1378037177_6203.jpg");
		model.mhUrls.add("http://img.my.csdn.net/uploads/201309/01/1378037152_6352.jpg");
		return model;
	}
}
