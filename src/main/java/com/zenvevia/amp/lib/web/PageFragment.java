/*
 * Renders an HTML fragment in a WebView. The text comes from the "Content" argument, or failing
 * that from the inherited rootItem's content. WebViewManager wraps it into a full page, and it
 * loads through an AmpWebViewClient with JavaScript on. onCreate must run before onCreateView,
 * because it injects the fields and picks the client.
 */
package com.zenvevia.amp.lib.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.base.AmpFragment;

import javax.inject.Inject;

/**
 * Shows an item's HTML content ("Content" argument) in a WebView.
 */
public class PageFragment extends AmpFragment {

	@Inject
	FacebookHelper facebookHelper;

	@Inject
	MenuManager menuManager;

	protected AmpWebViewClient webViewClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		// onCreateView calls init on this client, so the inherited webClient must be set once the
		// activity component has injected this fragment.
		webViewClient = webClient;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = onCreateView(inflater, container, savedInstanceState, R.layout.page);
		String content = getArguments() != null ? getArguments().getString("Content") : null;
		// With no argument and no root item, content stays null, and reformatHtml then renders an
		// empty body.
		if (content == null && rootItem != null) {
			content = rootItem.getContent();
		}
		String html = new WebViewManager(rootId).reformatHtml(content, "page");
		WebView webView = (WebView) view.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webViewClient.init(getActivity(), html);
		webView.setWebViewClient(webViewClient);
		// This base URL makes relative references in the page, such as image names, resolve
		// against the app's drawable resources.
		webView.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF8", null);
		return view;
	}
}
