/*
 * Backs a grid of payment channels, showing each channel's name and picture. The picture comes
 * from a local image file when one decodes, and otherwise from an asynchronous loader fed by a
 * memory cache and a file cache. The adapter keeps the caller's list itself rather than a copy, so
 * changes to that list reach getCount and getView directly. Rows are recycled through a ViewHolder
 * stored in each row's tag. destroy() passes teardown on to the loader and belongs in the host's
 * cleanup.
 */
package com.zy.sdk.adpter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.sdk.bean.PaymentChannelBean;
import com.zy.sdk.util.image.AsyncImageLoader;
import com.zy.sdk.util.image.ImageCacheManager;
import com.landeza.integrate.util.ResourceUtil;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {

	private List<PaymentChannelBean> mBeans;
	private LayoutInflater vInflater;
	private Activity vActivity;
	/**
	 * Holds only the last bitmap decoded or requested in getView, and each call overwrites it.
	 */
	private Bitmap vBmp;
	private AsyncImageLoader vImageLoader;

	public ChannelAdapter(Activity activity, List<PaymentChannelBean> data) {
		vActivity = activity;
		mBeans = data;
		vInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		ImageCacheManager imageCacheManager = new ImageCacheManager(activity);
		// One loader serves every row, so its two caches are shared by all recycled views.
		vImageLoader = new AsyncImageLoader(vActivity, imageCacheManager.getMemoryCache(), imageCacheManager.getPlacardFileCache());
	}

	@Override
	public int getCount() {
		return mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean, so a caller wanting the channel must
		// index the list it passed in.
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
			
			convertView = vInflater.inflate(ResourceUtil.getLayoutId(vActivity, "grid_view_item"), null);
			holder.cardIv = (ImageView) convertView.findViewById(ResourceUtil.getId(vActivity, "cg_grid_image"));
			holder.cardTv = (TextView) convertView.findViewById(ResourceUtil.getId(vActivity, "cg_grid_tx"));
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PaymentChannelBean bean = mBeans.get(position);
		
		// The stub is set first so a recycled row does not keep the previous channel's picture
		// while the new one is resolved.
		holder.cardIv.setImageResource(ResourceUtil.getDrawableId(vActivity, "stub"));
		holder.cardTv.setText(bean.getName());
		
		// Prefer the local image file, fall back to loading it from the network
		vBmp = BitmapFactory.decodeFile(bean.getImageUrl());
		if (vBmp != null) {
			holder.cardIv.setImageBitmap(vBmp);
		} else {
			// The ImageView is handed to the loader, and the returned bitmap is only stored in
			// vBmp, not applied here as in the local-file branch.
			vBmp = vImageLoader.loadBitmap(holder.cardIv, bean.getHttpImageUrl(), true);
		}
		
		return convertView;
	}
	
	public void destroy() {
		vImageLoader.destroy();
	}

	/**
	 * Caches the two child views found once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		ImageView cardIv;
		TextView cardTv;
	}
}
