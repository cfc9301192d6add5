/*
 * Shows the payment channel grid and starts a payment for the tapped channel. On creation it reads
 * the pay parameters from its arguments and the user from the SDK managers. Once the view exists,
 * it turns each configured channel into a PaymentChannelBean with a local and a remote icon path
 * for ChannelAdapter. A tap on one of four channel codes shows a progress dialog and asks the
 * order manager for a web-view card payment. Any other code opens ZPayWebActivity for a result.
 */
package com.zy.sdk.payinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zy.sdk.adpter.ChannelAdapter;
import com.zy.sdk.bean.PaymentChannelBean;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.bean.param.PayParamBean;
import com.zy.sdk.bean.param.PaymentBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.CommonUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ZPayMainFragement extends Fragment implements AdapterView.OnItemClickListener {

	private static String TAG = ZPayMainFragement.class.getName();

	private List<PaymentBean> channels = new ArrayList<PaymentBean>();

	private ZPaymentActivity instance;
	private GridView mGridlist;
	private PayParamBean paramBean;
	private ChannelAdapter mChannelAdapter;
	private UserInfoBean userInfoBean;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored here, before onCreate, so the activity is ready for the resource lookups that
		// follow. The host must be ZPaymentActivity.
		instance = (ZPaymentActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry a serializable PayParamBean under gameBean; without arguments,
		// getArguments() returns null and this line throws.
		paramBean = (PayParamBean) getArguments().getSerializable("gameBean");
		
		userInfoBean=SDKGamesManager.getInstance().getUserManager().getUserBean();
		
		channels.addAll(SDKGamesManager.getInstance().getConfigManager().getChannels());
		
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(ResourceUtil.getLayoutId(instance,"bf_paychannel_fragement"), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);

		List<PaymentChannelBean> cards = new ArrayList<PaymentChannelBean>();
		cards.addAll(getCardData());
		mChannelAdapter = new ChannelAdapter(instance, cards);
		mChannelAdapter.notifyDataSetChanged();
		mGridlist.setAdapter(mChannelAdapter);

	}

	private void initView(View view) {
		
		TextView goods_tx_vnpt = (TextView) view.findViewById(ResourceUtil.getId(instance, "goods_tx_vnpt"));
		goods_tx_vnpt.setText("请选择支付方式");
		ImageButton goods_icon_vnpt = (ImageButton) view.findViewById(ResourceUtil.getId(instance, "goods_icon_vnpt"));
		goods_icon_vnpt.setVisibility(View.GONE);
		
		mGridlist = (GridView) view.findViewById(ResourceUtil.getId(instance, "cg_grid_list"));
		mGridlist.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridlist.setOnItemClickListener(this);
		
		

	}

	private List<PaymentChannelBean> getCardData() {
		List<PaymentChannelBean> mCards = new ArrayList<PaymentChannelBean>();
		// The field is reassigned to the configured list itself, so onItemClick indexes the same
		// list the grid entries were built from and positions line up.
		channels = SDKGamesManager.getInstance().getConfigManager().getChannels();
		for (PaymentBean bean : channels) {
			// For channel 5, the local path is the SD path plus /bfgames/image/card/5.png, and the
			// remote one is the configured pay image URL plus 5.png.
			String localUrl = CommonUtil.getSDPath() + "/bfgames/image/card/"+ bean.getChannel() + ".png";
			StringBuffer sbf = new StringBuffer();
			sbf.append(SDKGamesManager.getInstance().getConfigManager().getConfigBean().getPayImageUrl());
			sbf.append(bean.getChannel()+".png");
			String httpUrl = sbf.toString();
			mCards.add(new PaymentChannelBean(localUrl, httpUrl, bean.getTitle()));
		}
		return mCards;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		LogUtil.d(TAG, "position :::" + position + "," + "view :::" + view
				+ "," + "id :::" + id);
		
		
		 // Analytics is told that payment has started before any channel branch runs.
		 SDKGamesManager.getInstance().getDataAnalysis().onPayInit(instance);
		Bundle bundle=new Bundle();
		
		// Channels 4, 5, 6002 and 6004 all take the same path. Each shows the host's progress
		// dialog and requests a web-view card payment with the user id, pay parameters and channel
		// code.
		switch (channels.get(position).getChannel()) {
		
		case 4:
			instance.showMPdDialog();
			SDKGamesManager.getInstance().getOrderManager().cardPayByWebView(userInfoBean.getUserId(), paramBean, channels.get(position).getChannel());
			break;

		case 5:
			
			instance.showMPdDialog();
			SDKGamesManager.getInstance().getOrderManager().cardPayByWebView(userInfoBean.getUserId(), paramBean, channels.get(position).getChannel());
		
			break;
		case 6002:
			
			instance.showMPdDialog();
			SDKGamesManager.getInstance().getOrderManager().cardPayByWebView(userInfoBean.getUserId(), paramBean, channels.get(position).getChannel());
		
			break;
			
		case 6004:
			instance.showMPdDialog();
			SDKGamesManager.getInstance().getOrderManager().cardPayByWebView(userInfoBean.getUserId(), paramBean, channels.get(position).getChannel());
			break;
		
		// Every other channel opens ZPayWebActivity with the pay parameters under gameBean and the
		// channel code under channel. The result comes back to this fragment with request code 1.
		default:
			Intent intent=new Intent(instance,ZPayWebActivity.class);
			bundle.putSerializable("gameBean", paramBean);
			bundle.putInt("channel", channels.get(position).getChannel());
			intent.putExtras(bundle);
			
			startActivityForResult(intent, 1);
			break;
		}
		
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
