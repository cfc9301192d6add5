/*
 * Dialog fragment that shows a web page, with its title and address taken from the "title" and
 * "url" arguments. Builder holds the argument Bundle, then creates the dialog, attaches it to a
 * FragmentManager under the tag TAG and shows it.
 */
package com.zy.sdk.adialog.account;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landeza.integrate.util.ResourceUtil;

/**
 * 用户协议对话框，Bundle 参数 url、title
 */
public class AgreementDialog extends DialogFragment {

	public static final String TAG = "AgreementDialog";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style resource is looked up by the name "dialog" at run time.
		setStyle(DialogFragment.STYLE_NORMAL, ResourceUtil.getStyleId(getActivity(), "dialog"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments must hold the Bundle passed to Builder.setBundle, because title and url are
		// read from it here.
		getDialog().setTitle(getArguments().getString("title"));
		WebView webView = new WebView(getActivity());
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getArguments().getString("url"));
		return webView;
	}

	public static class Builder {
		private Bundle mmBundle;

		public Builder setBundle(Bundle bundle) {
			this.mmBundle = bundle;
			return this;
		}

		/**
		 * Returns null without showing anything when fm is null. The context argument is not used.
		 */
		public AgreementDialog show(Context context, FragmentManager fm) {
			if (fm == null) {
				Log.e(TAG, "show error : fragment manager is null.");
				return null;
			}
			AgreementDialog dialog = new AgreementDialog();
			// This is the Bundle given to setBundle, or null if setBundle was never called.
			dialog.setArguments(mmBundle);
			dialog.show(fm, TAG);
			return dialog;
		}
	}
}
