/*
 * Feeds a list of chapter models to a list view, one inflated row per chapter that shows the
 * chapter's name. Row views are recycled, so each call only rebinds the text.
 */
package com.selririx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selririx.model.ChapterModel;
import com.selririx.rdmh.R;

import java.util.List;

/**
 * 章节列表的适配器，每行显示章节名
 */
public class ChapterAdapter extends BaseAdapter
{
	private Context context;
	private List<ChapterModel> models;

	public ChapterAdapter(Context context, List<ChapterModel> models)
	{
		this.context = context;
		this.models = models;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list view shows no rows.
		return models == null ? 0 : models.size();
	}

	@Override
	public Object getItem(int position)
	{
		return models.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// A row is inflated only when no recycled view is offered; a reused row keeps its
			// layout and only gets new text below.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter, null);
		}
		TextView nameTV = (TextView) convertView.findViewById(R.id.chapter_name_tv);
		nameTV.setText(models.get(position).name);
		return convertView;
	}
}
