/*
 * Second page of the fragment sequence hosted by ZPaymentActivity. It inflates the shared page
 * layout, sets its title and background colour, and hides the icon and the second button. Its main
 * button advances to the third page.
 */
package com.zy.sdk.payinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeza.integrate.util.ResourceUtil;

public class ZPayRechargeCardFragment extends Fragment {

	private ZPaymentActivity instance;
	private Button text_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is cast here, so this fragment works only inside ZPaymentActivity.
		instance = (ZPaymentActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(ResourceUtil.getLayoutId(instance,
				"cg_pay_fragement"), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	private void initView(View view) {

		TextView goods_tx_vnpt = (TextView) view.findViewById(ResourceUtil
				.getId(instance, "goods_tx_vnpt"));
		goods_tx_vnpt.setText("fragment2");
		ImageButton goods_icon_vnpt = (ImageButton) view
				.findViewById(ResourceUtil
						.getId(instance, "goods_icon_vnpt"));
		goods_icon_vnpt.setVisibility(View.GONE);
		RelativeLayout root_vnpt = (RelativeLayout) view
				.findViewById(ResourceUtil.getId(instance, "root_vnpt"));
		root_vnpt.setBackgroundResource(ResourceUtil.getColorId(instance,
				"cg_color_787878"));

		text_view = (Button) view.findViewById(ResourceUtil.getId(instance,
				"text_view"));
		text_view.setText("这是第二个，点我进入第三个");
		// Tapping the button calls the host's proceedFragment with 3, in line with the label that
		// points to the third page.
		text_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.proceedFragment(3);
			}
		});
		// Only the main button stays visible on this page.
		Button text_view1 = (Button) view.findViewById(ResourceUtil.getId(
				instance, "text_view1"));
		text_view1.setVisibility(View.GONE);

	}



}
