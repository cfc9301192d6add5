/*
 * List of problem types that reuses QuestionAdapter's rows, painting the selected row light gray
 * and every other row transparent.
 */
package com.zy.sdk.adpter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * 客服问题类型列表，选中的类型高亮显示
 */
public class ProblemAdapter extends QuestionAdapter {

	/**
	 * Defaults to 0, so the first row is highlighted until setSelectedPos is called.
	 */
	private int mSelectedPos;

	public ProblemAdapter(Activity activity, String[] items) {
		super(activity, items);
	}

	public void setSelectedPos(int position) {
		mSelectedPos = position;
		// Redraws the rows so the highlight moves to the new position.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.setBackgroundColor(position == mSelectedPos ? Color.LTGRAY : Color.TRANSPARENT);
		return view;
	}
}
