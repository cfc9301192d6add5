/*
 * Fills a toolbar list with entries that each show a name and an icon. It follows the channel
 * grid's pattern: a stub drawable first, then a decoded local file, or failing that a bitmap from
 * an asynchronous loader backed by memory and file caches. Each row also gets a selector
 * background and a fresh click listener on every bind. The Activity inflates the row and resolves
 * its layout and view ids, while the separate Context resolves the background. destroy() forwards
 * to the loader and belongs in the host's teardown.
 */
package com.zy.sdk.adpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.sdk.bean.ToolBarBean;
import com.zy.sdk.util.image.AsyncImageLoader;
import com.zy.sdk.util.image.ImageCacheManager;
import com.landeza.integrate.util.ResourceUtil;

import java.util.List;

public class ToolBarAdapter extends BaseAdapter {

	private List<ToolBarBean> mBeans;
	private LayoutInflater vInflater;
	private Activity vActivity;
	/**
	 * Used only for the background drawable lookup; the layout and view ids come from vActivity.
	 */
	private Context mContext;
	private Bitmap vBmp;
	private AsyncImageLoader vImageLoader;

	public ToolBarAdapter(Activity activity, List<ToolBarBean> data, Context context) {
		vActivity = activity;
		mBeans = data;
		mContext = context;
		vInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		ImageCacheManager imageCacheManager = new ImageCacheManager(activity);
		vImageLoader = new AsyncImageLoader(vActivity, imageCacheManager.getMemoryCache(), imageCacheManager.getPlacardFileCache());
	}

	@Override
	public int getCount() {
		return mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ToolBarBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = vInflater.inflate(ResourceUtil.getLayoutId(vActivity, "toolbar_item"), null);
			holder.cardIv = (ImageView) convertView.findViewById(ResourceUtil.getId(vActivity, "dk_iv_sus_account"));
			holder.cardTv = (TextView) convertView.findViewById(ResourceUtil.getId(vActivity, "dk_tv_sus_account"));
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ToolBarBean bean = mBeans.get(position);

		holder.cardIv.setImageResource(ResourceUtil.getDrawableId(vActivity, "stub"));
		holder.cardTv.setText(bean.getName());
		
		// Prefer the local image file, fall back to loading it from the network
		vBmp = BitmapFactory.decodeFile(bean.getImageUrl());
		// Unlike the channel grid, the bitmap chosen by either branch is set on the view below.
		if (vBmp == null) {
			vBmp = vImageLoader.loadBitmap(holder.cardIv, bean.getHttpImageUrl(), true);
		}
		holder.cardIv.setImageBitmap(vBmp);
		
		// Each rebind replaces the listener of a recycled row.
		convertView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "alertdialog_left_selector"));
		// The anonymous listener captures the effectively final position parameter, so each bind's
		// listener reads the bean at that row's current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mBeans.get(position).getFlag() != 0){
					mBeans.get(position).getFlag();
				}
			}
		});
		
		return convertView;
	}
	
	public void destroy() {
		vImageLoader.destroy();
	}

	/**
	 * Holds the icon and label views of one inflated row, stored in its tag.
	 */
	class ViewHolder {
		ImageView cardIv;
		TextView cardTv;
	}
}
