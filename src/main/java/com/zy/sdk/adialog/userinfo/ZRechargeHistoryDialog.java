/*
 * Shows the user's recharge history in a paged list dialog. Creation hides the floating bar,
 * requests the first page through the order manager and registers the dialog as the SDK listener.
 * Replies come back through onFinished or onFault, which post messages to mHandler. The handler
 * parses a page with Gson and appends its orders to mOrderHistorys. onPageLoaded then tells the
 * list whether another page exists and advances page, and the list's load-more callback requests
 * that next page.
 */
package com.zy.sdk.adialog.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zy.sdk.adpter.OrderHistoryAdapter;
import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.bean.OrderHistory;
import com.zy.sdk.bean.PropertiesBean;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.bean.param.OrderListMsgBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.widget.CustomListView;
import com.zy.sdk.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZRechargeHistoryDialog extends DialogFragment implements IDispatcherCallback {

	/**
	 * 标识
	 */
	public static final String TAG = "ZRechargeHistoryDialog";

	/**
	 * 上下文
	 */
	private Activity instance;

	/**
	 * This list only ever grows across pages and is never cleared. It is handed to the adapter in
	 * onCreateView.
	 */
	private List<OrderHistory> mOrderHistorys = new ArrayList<OrderHistory>();
	private OrderHistoryAdapter mOrderListAdapter;

	/**
	 * 充值记录
	 */
	private CustomListView vHistoryLv;

	/**
	 * 加载
	 */
	private CustomProgressDialog vPdDialog;

    /** 页数 */
    private int page = 1;

	/** 客户信息 */
	private UserInfoBean userBean;

	/** 游戏信息 */
	private PropertiesBean gameBean;

	/**
	 * 构造器
	 */
	public ZRechargeHistoryDialog(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		instance = (Activity) context;
	}

	/** For the framework, which re-creates the dialog after a configuration change or process restore. */
	public ZRechargeHistoryDialog() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Re-sets instance after the framework re-creates the dialog through the no-argument
		// constructor.
		instance = activity;
	}

	public static class Builder {
		private ZRechargeHistoryDialog create(Context context) {
			return new ZRechargeHistoryDialog(context);
		}

		/**
		 * Returns null without creating anything when fm is null; otherwise the dialog is shown
		 * under TAG and returned.
		 */
		public ZRechargeHistoryDialog show(Context context, FragmentManager fm) {
			if (fm == null) {
				Log.e(TAG, "show error : fragment manager is null.");
				return null;
			}
			ZRechargeHistoryDialog dialog = create(context);
			dialog.show(fm, TAG);
			return dialog;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				ResourceUtil.getStyleId(instance, "dialog"));
		SDKGamesManager.getInstance().dismissFloat();
		userBean = SDKGamesManager.getInstance().getUserManager().getUserBean();
		gameBean = SDKGamesManager.getInstance().getPropertiesBean();
		// The first page is requested here, so the progress dialog appears as soon as the dialog
		// is created. The request uses the userBean read two lines above.
		getDataFromServer();
		SDKGamesManager.addSDKListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is removed only while this dialog is still the registered one.
		if (SDKGamesManager.sdkCallbacks == this) {
			SDKGamesManager.removeSDKListener();
		}
	}

	@SuppressLint("NewApi")
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager wm = window.getWindowManager();
		Point windowSize = new Point();
		wm.getDefaultDisplay().getSize(windowSize);
		int width = windowSize.x;
		int height = windowSize.y;
		float size_x; // dialog宽度占屏幕宽度的比例
		float size_y; // dialog高度占屏幕高度的比例
		// Landscape or square screens get 80% by 90%, and portrait screens get 90% by 85.5%. For
		// example, 1920×1080 gives 1536×972.
		if(width >= height) {
			size_x = 0.80f;
			size_y = 0.90f;
			window.getAttributes().width = (int)(windowSize.x * size_x) ;
			window.getAttributes().height = (int)(windowSize.y * size_y);
		}else{
			size_x = 0.90f;
			size_y = 0.855f;
			window.getAttributes().width = (int)(windowSize.x * size_x) ;
			window.getAttributes().height = (int)(windowSize.y * size_y);
		}
		window.setGravity(Gravity.CENTER);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/**
		 * 加载布局
		 */
		View view = inflater.inflate(
				ResourceUtil.getLayoutId(instance, "bf_recharge_history"),
				container, false);
		((TextView) view.findViewById(ResourceUtil.getId(instance,
				"bf_tv_title"))).setText("充值记录");
		FrameLayout backImt = (FrameLayout) view.findViewById(ResourceUtil.getId(instance,
				"bf_back_acc_head"));
		backImt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/**
				 * 进入用户中心
				 */
				UserCenterManager.getInstance().showUserCenterDialog(instance);
				// The user center opens first, and this path does not restore the floating bar.
				dismiss();

			}
		});
		View closeImt = view.findViewById(ResourceUtil.getId(instance,
				"bf_close_btn"));
		closeImt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				/**
				 * 判断登陆，显示悬浮框
				 */
				if (SDKGamesManager.getInstance().getGameBarManager().isLogin()) {
					SDKGamesManager.getInstance().showFloat();
				}
			}
		});

		vHistoryLv = (CustomListView) view.findViewById(ResourceUtil.getId(
				instance, "bf_show_recharge"));
		mOrderListAdapter = new OrderHistoryAdapter(instance, mOrderHistorys);
		vHistoryLv.setAdapter(mOrderListAdapter);
		// This inverts whatever auto-load setting the list starts with.
		vHistoryLv.setAutoLoadMore(!vHistoryLv.isAutoLoadMore());
		vHistoryLv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				LogUtil.d(TAG, "page ::: " + page);
				// Each load-more asks for the current value of page, which onPageLoaded has
				// already advanced past the last loaded page.
				getDataFromServer();
			}
		});
		/**
		 * 关闭dialog时监听返回键
		 */
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				/**
				 * 判断登陆，显示悬浮框
				 */
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Back dismisses the dialog and, if the user is logged in, restores the
					// floating bar. Returning true consumes the key.
					dismiss();
					if (SDKGamesManager.getInstance().getGameBarManager().isLogin()) {
						SDKGamesManager.getInstance().showFloat();
					}
					return true;
				}
				return false;
			}
		});
		return view;
	}


	private void getDataFromServer() {
			// Shows the progress dialog and requests the current page for the cached user id. The
			// result arrives through onFinished or onFault.
			showMPdDialog();
			SDKGamesManager.getInstance().getOrderManager()
					.orderList(userBean.getUserId(), page);
	}

	public void showMPdDialog() {
		// The progress dialog is created once and reused. It cannot be cancelled by default, but
		// back still dismisses it through the key listener.
		if (vPdDialog == null) {
			vPdDialog = CustomProgressDialog.createDialog(instance);
			vPdDialog.setCancelable(false);
		}
		vPdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					dialog.dismiss();
					break;
				default:
					return false;
				}
				return false;
			}
		});
		if (!vPdDialog.isShowing()) {
			vPdDialog.show();
		}
	}

    public void dismissMPdDialog() {
		if (vPdDialog != null && vPdDialog.isShowing()) {
			vPdDialog.dismiss();
		}
	}

	// 0：没有更多页，1：还有下一页
	private void onPageLoaded(int sumPage) {
		// Passes 0 when the loaded page is the last one and 1 when more remain, then advances
		// page. For example, with sumPage 3, pages 1 and 2 report 1 and page 3 reports 0, leaving
		// page at 4. A sumPage of 0 reports 0 at once.
		if (page >= sumPage) {
			vHistoryLv.onLoadMoreComplete(0);
		} else {
			vHistoryLv.onLoadMoreComplete(1);
		}
		LogUtil.d(TAG, "history.size ::: " + mOrderHistorys.size());
		page++;
		// Refreshes the list after the new orders were appended.
		mOrderListAdapter.notifyDataSetChanged();
	}

	/**
	 * 请求成功回调
	 */
	@Override
	public void onFinished(int type, String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			LogUtil.d(TAG, "jsonObj===" + jsonObj);
			/**
			 * 请求成功
			 */
			if (jsonObj.getInt("code") == 200 && type == 8) {
				Message message = new Message();
				message.what = 0;
				message.obj = jsonObj;
				mHandler.sendMessage(message);
			} else if (type == 8) {
				// Message 1 has no branch in the handler, so its only effect is closing the
				// progress dialog.
				mHandler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求失败回调
	 */
	@Override
	public void onFault(int type, int data) {
		// Every fault becomes message 2 with data in arg1.
		Message message = new Message();
		message.what = 2;
		message.arg1 = data;
		mHandler.sendMessage(message);
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// This runs for every message, including message 1, before the switch.
			dismissMPdDialog();
			switch (msg.what) {
			/**
			 * 解析充值记录
			 */
			case 0:
				// The JSONObject is turned back into text so Gson can map it onto
				// OrderListMsgBean.
				OrderListMsgBean orderLists = new Gson().fromJson(msg.obj.toString(),
						OrderListMsgBean.class);
				List<OrderListMsgBean.Order> orders = orderLists.getData();
				for (OrderListMsgBean.Order order : orders) {
					// Each order is copied into an OrderHistory, which also gets the app key and
					// user id from the cached beans.
					OrderHistory history = new OrderHistory();
					history.setAppKey(gameBean.getAppKey());
					history.setUserId(userBean.getUserId());
					history.setTransactionId(order.getTransactionId());
					history.setAmount(order.getAmount());
					history.setCurrency(order.getCurrency());
					history.setChannel(order.getChannel());
					history.setStatus(order.getStatus());
					history.setChargingType(order.getChargingType());
					history.setClientDate(order.getClientDate());
					history.setChannelName(order.getChannelName());
					mOrderHistorys.add(history);
				}
				onPageLoaded(orderLists.getSumPage());
				break;

			/**
			 * 请求失败
			 */
			case 2:
				// Toast.makeText with an int argument treats arg1 as a string resource id.
				Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
