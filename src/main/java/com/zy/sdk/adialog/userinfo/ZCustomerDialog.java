/*
 * Shows a customer-service dialog that lists problem categories, the questions for the chosen
 * category, and a panel with the answer to the tapped question. Choosing a category loads a pair
 * of string arrays, questions and answers, that are read by the same index. Tapping a question
 * hides the question panel and shows that question with its answer, and choosing a category again
 * brings the question panel back. The customer phone number comes from the config manager, and
 * closing the dialog or pressing back shows the floating bar again when the user is logged in.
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.sdk.adpter.ProblemAdapter;
import com.zy.sdk.adpter.QuestionAdapter;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.ResourceUtil;

public class ZCustomerDialog extends DialogFragment {

	public static final String TAG = "ZCustomerDialog";
	public static class Builder {
		private ZCustomerDialog create(Context context) {
			return new ZCustomerDialog(context);
		}

		/**
		 * Returns null when the fragment manager is null; otherwise adds the dialog under TAG and
		 * returns it.
		 */
		public ZCustomerDialog show(Context context, FragmentManager fm) {
			if(null == fm) {
				Log.e(TAG, "show error : fragment manager is null.");
				return null;
			}

			ZCustomerDialog dialog = create(context);
			dialog.show(fm, TAG);

			return dialog;
		}
	}

	private Activity instance;
	TextView answerTx;
	TextView questionTx;
	LinearLayout problemLl;
	private String[] questions;
	private String[] answers;
	private ListView mListView;
	private QuestionAdapter questionAdapter;
	RelativeLayout answerLl;

	private ProblemAdapter mProblemAdapter;
	private ListView vProblemLv;
	/**
	 * The context is cast to Activity. `onAttach` resets `instance` later, so a dialog re-created
	 * through the no-argument constructor still has it before `onCreate`.
	 */
	public ZCustomerDialog(Context context){
		instance = (Activity) context;
	}

	/** For the framework, which re-creates the dialog after a configuration change or process restore. */
	public ZCustomerDialog() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		instance = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtil.getStyleId(instance, "dialog"));
		SDKGamesManager.getInstance().dismissFloat();
		process();
	}
	private void process() {
	}
	@SuppressLint("NewApi")
	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager wm = window.getWindowManager();
		Point windowSize = new Point();
		wm.getDefaultDisplay().getSize(windowSize);
		int width = windowSize.x;
		int height = windowSize.y;
		float size_x = 0.8f;
		float size_y = 0.9f;
		// The size is a fraction of the display: 80% by 90% in landscape and 90% by 85.5% in
		// portrait, so a 1280x720 screen gives 1024x648.
		if (width >= height) {
			 size_x = 0.8f;
			 size_y = 0.9f;
			window.getAttributes().width = (int) (windowSize.x * size_x);
			window.getAttributes().height = (int) (windowSize.y * size_y);
		} else {
			size_x = 0.9f;
			size_y = 0.855f;
			window.getAttributes().width = (int) (windowSize.x * size_x);
			window.getAttributes().height = (int) (windowSize.y * size_y);
		}
		window.setGravity(Gravity.CENTER);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(ResourceUtil.getLayoutId(instance, "bf_customer_activity"), container, false);
		((TextView) view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"))).setText("客服中心");
		FrameLayout backImt = (FrameLayout) view.findViewById(ResourceUtil.getId(instance, "bf_back_acc_head"));
		// The header's back button is hidden, which leaves the close button and the back key as
		// the only ways out.
		backImt.setVisibility(View.GONE);
		View closeImt = view.findViewById(ResourceUtil.getId(instance, "bf_close_btn"));
		closeImt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// `onCreate` hid the floating bar, so it is restored only for a logged-in user.
				if(SDKGamesManager.getInstance().getGameBarManager().isLogin()){
					SDKGamesManager.getInstance().showFloat();
				}
			}
		});

		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog,
								 int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					dismiss();
					if(SDKGamesManager.getInstance().getGameBarManager().isLogin()){
						SDKGamesManager.getInstance().showFloat();
					}
					return true;
				}
				return false;
			}
		});
		answerLl = (RelativeLayout)view.findViewById(ResourceUtil.getId(instance,"layout_answer_list"));
		problemLl = (LinearLayout) view.findViewById(ResourceUtil.getId(instance, "layout_question_list"));
		vProblemLv = (ListView) view.findViewById(ResourceUtil.getId(instance, "cg_customer_problem"));
		questionTx = (TextView) view.findViewById(ResourceUtil.getId(instance, "question_tx"));
		answerTx = (TextView) view.findViewById(ResourceUtil.getId(instance, "answer_tx"));
		TextView customerPh = (TextView) view.findViewById(ResourceUtil.getId(instance, "txt_customer"));
		// When there is no config manager, the phone text keeps whatever the layout supplies.
		if(SDKGamesManager.getInstance().getConfigManager()!=null) {
			customerPh.setText(SDKGamesManager.getInstance().getConfigManager().getCustomerPhone());
		}
		//问题类型选择
		vProblemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The category adapter records the tapped position, and choosing a category always
				// returns to the question list.
				mProblemAdapter.setSelectedPos(position);

				problemLl.setVisibility(View.VISIBLE);
				answerLl.setVisibility(View.GONE);

				// Only positions 0 and 1 load new arrays; any other position keeps the current
				// questions and answers.
				switch (position) {
					case 0:
						// questions and answers are read by index together, so each pair of
						// arrays must have matching lengths.
						questions = instance.getResources().getStringArray(ResourceUtil.getArrayId(instance, "customer_question"));
						answers = instance.getResources().getStringArray(ResourceUtil.getArrayId(instance, "customer_answer"));
						questionAdapter = new QuestionAdapter(instance,
								questions);
						// `mListView` is assigned further down in `onCreateView`, but this
						// listener only fires on a tap after the view has been built, so it is set
						// by then.
						mListView.setAdapter(questionAdapter);
						break;
					case 1:
						questions = instance.getResources().getStringArray(ResourceUtil.getArrayId(instance, "customer_question_pay_type"));
						answers = instance.getResources().getStringArray(ResourceUtil.getArrayId(instance, "ui_customer_answer_payment"));
						questionAdapter = new QuestionAdapter(instance,
								questions);
						mListView.setAdapter(questionAdapter);
						break;
				}

			}
		});
		//纯客户问题
		String[] problemTypes = getResources().getStringArray(ResourceUtil.getArrayId(instance, "customer_question_type"));
		mProblemAdapter = new ProblemAdapter(instance, problemTypes);
		vProblemLv.setAdapter(mProblemAdapter);


		mListView = (ListView) view.findViewById(ResourceUtil.getId(instance, "list_view_question"));
		// The initial lists are the same ones category 0 loads, so the dialog opens with those
		// questions already shown.
		questions = instance.getResources().getStringArray(ResourceUtil.getArrayId(instance, "customer_question"));
		answers = instance.getResources().getStringArray(ResourceUtil.getArrayId(instance, "customer_answer"));
		questionAdapter = new QuestionAdapter(instance,
				questions);
		mListView.setAdapter(questionAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				problemLl.setVisibility(View.GONE);
				answerLl.setVisibility(View.VISIBLE);
				// `position` indexes both arrays, so a question with no matching answer at that
				// index would throw an `ArrayIndexOutOfBoundsException`.
				questionTx.setText(questions[position]);
				answerTx.setText(answers[position]);
			}
		});
		// A Dialog keeps a single key listener, so this one replaces the listener set earlier.
		// Back closes the dialog, restores the bar when the user is logged in, and is consumed.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog,
								 int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					dismiss();
					if(SDKGamesManager.getInstance().getGameBarManager().isLogin()){
						SDKGamesManager.getInstance().showFloat();
					}
					return true;
				}
				return false;
			}
		});
		return view;
	}



}
