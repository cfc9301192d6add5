/*
 * Shows a user's order history, one row per order with amount, channel name, transaction id,
 * client date and a status icon and label. getView reads the bean at the position. It inflates a
 * row and caches its six child views in a ViewHolder only when no recycled view is given, then
 * rewrites every field on each call so a recycled row carries nothing over from its last order.
 * The status code alone picks the icon, the message and its colour. The list is the caller's own,
 * not a copy.
 */
package com.zy.sdk.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.sdk.bean.OrderHistory;
import com.landeza.integrate.util.ResourceUtil;

import java.util.List;

public class OrderHistoryAdapter extends BaseAdapter {

	private Context mContext;
	private List<OrderHistory> mHistorys;
	private LayoutInflater mInflater;

	public OrderHistoryAdapter(Context context, List<OrderHistory> data){
		mContext = context;
		mHistorys = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Read before any inflating, so a position outside the list fails here before a view is
		// built.
		OrderHistory bean = mHistorys.get(position);
		
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(ResourceUtil.getLayoutId(mContext, "bf_recharge_history_item"), null);
			holder.amountTv = (TextView)convertView.findViewById(ResourceUtil.getId(mContext, "cg_tv_recharge_money"));
			holder.chargingTypeTv = (TextView)convertView.findViewById(ResourceUtil.getId(mContext, "cg_tv_recharge_type"));
			holder.orderTv = (TextView)convertView.findViewById(ResourceUtil.getId(mContext, "cg_tv_recharge_order_id"));
			holder.statusTv = (TextView)convertView.findViewById(ResourceUtil.getId(mContext, "cg_tv_recharge_statu"));
			holder.clientDateTv = (TextView)convertView.findViewById(ResourceUtil.getId(mContext, "cg_tv_recharge_date"));
			holder.statusIv = (ImageView)convertView.findViewById(ResourceUtil.getId(mContext, "cg_image_view_flag"));
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A literal "null" string from the amount shows as an empty label. Otherwise amount and
		// currency are joined with no space, so "10" and "USD" give "10USD".
		holder.amountTv.setText(bean.getAmount().equals("null") ? "" : bean.getAmount() + bean.getCurrency());
		holder.chargingTypeTv.setText(bean.getChannelName());
		holder.orderTv.setText(bean.getTransactionId());
		holder.clientDateTv.setText(bean.getClientDate());
		
		int status = bean.getStatus();
		// Status mapping: 1 is success in green; 2, 3 and 205 are failures in red, each with its
		// own message; 0 is pending in an opaque orange-yellow. Any other code is also shown as
		// pending in that colour, but with the unknown-error message.
		switch (status) {
		// 205 shares the failure icon and the red colour with statuses 2 and 3.
		case 205:
			holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_fail"));
			// setText with an int treats it as a string resource id, so getStringId has to yield a
			// real id for the label to resolve.
			holder.statusTv.setText(ResourceUtil.getStringId(mContext, "error_205_card_serial_pin_error"));
			holder.statusTv.setTextColor(Color.RED);
			break;
			
		case 1:
			holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_success"));
			holder.statusTv.setText(ResourceUtil.getStringId(mContext, "hint_order_success"));
			holder.statusTv.setTextColor(Color.GREEN);
			break;
			
		case 2:
			holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_fail"));
			holder.statusTv.setText(ResourceUtil.getStringId(mContext, "error_201_repeated_order_id"));
			holder.statusTv.setTextColor(Color.RED);
			break;
			
		case 3:
			holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_fail"));
			holder.statusTv.setText(ResourceUtil.getStringId(mContext, "error_203_order_check_fail"));
			holder.statusTv.setTextColor(Color.RED);
			break;
		case 0:
			holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_pending"));
			holder.statusTv.setText(ResourceUtil.getStringId(mContext, "error_206_order_in_hand_record"));
			// The default branch reuses this exact colour and icon, so pending and unknown codes
			// look alike apart from their text.
			holder.statusTv.setTextColor(Color.argb(255, 237, 177, 16));
			break;
			
		// Catches every code not listed above, for example 4 or -1.
		default:
			holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_pending"));
			holder.statusTv.setText(ResourceUtil.getStringId(mContext, "error_207_card_unknown_error"));
			holder.statusTv.setTextColor(Color.argb(255, 237, 177, 16));
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Public fields let getView fill them directly, and one holder is tagged onto each inflated
	 * row.
	 */
	public final class ViewHolder{
		public TextView amountTv;
		public TextView chargingTypeTv;
		public TextView orderTv;
		public TextView statusTv;
		public TextView clientDateTv;
		public ImageView statusIv;
	}

	@Override
	public int getCount() {
		return mHistorys.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other two adapters, this returns the bean itself rather than the position.
		return mHistorys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
