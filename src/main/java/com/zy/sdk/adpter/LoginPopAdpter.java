/*
 * Adapter for a list of stored accounts. Each row shows the account's user name and a delete
 * button. A click on the name calls selectItem(position, 0) and a click on the button calls
 * selectItem(position, 1), so changing the list is left to the callback owner.
 */
package com.zy.sdk.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.bean.UserInfoBean;

import java.util.List;

/**
 * 登录界面的历史账号下拉列表：点击账号选中（type 0），点击删除按钮删除（type 1）
 */
public class LoginPopAdpter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list is kept by reference, so removing an entry and then calling
	 * notifyDataSetChanged updates the rows.
	 */
	private List<UserInfoBean> mUsers;
	private PopWindowCallback mCallback;

	public LoginPopAdpter(Context context, List<UserInfoBean> users) {
		mContext = context;
		mUsers = users;
	}

	/**
	 * This must be set before any row is clicked, because the click handlers call it without
	 * checking for null.
	 */
	public void setPopWindowCallback(PopWindowCallback callback) {
		mCallback = callback;
	}

	@Override
	public int getCount() {
		return mUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return mUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is built on every call.
		LinearLayout row = new LinearLayout(mContext);
		TextView name = new TextView(mContext);
		name.setText(mUsers.get(position).getUserName());
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the row is built, so after a removal the list must be
				// refreshed for rows to carry current positions.
				mCallback.selectItem(position, 0);
			}
		});
		row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button delete = new Button(mContext);
		// The text is a string resource id looked up by name at run time.
		delete.setText(ResourceUtil.getStringId(mContext, "bf_delete_account"));
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.selectItem(position, 1);
			}
		});
		row.addView(delete);
		return row;
	}

	public interface PopWindowCallback {
		void selectItem(int position, int type);
	}
}
