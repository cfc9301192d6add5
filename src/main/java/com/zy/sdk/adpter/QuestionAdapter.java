/*
 * Adapter that shows an array of strings as rows, one padded TextView per row.
 */
package com.zy.sdk.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 客服问题列表，每行一个问题
 */
public class QuestionAdapter extends BaseAdapter {

	protected Activity mActivity;
	private String[] mItems;

	public QuestionAdapter(Activity activity, String[] items) {
		mActivity = activity;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast back to TextView; that holds because this getView only ever
		// returns TextViews.
		TextView textView = convertView == null ? new TextView(mActivity) : (TextView) convertView;
		// 10 dp converted to pixels. At density 2.0 this is 20 px, and a fractional result is
		// truncated toward zero.
		int padding = (int) (10 * mActivity.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText(mItems[position]);
		return textView;
	}
}
