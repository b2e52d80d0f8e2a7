/*
 * Loads a web page by address in a WebView with JavaScript on, routing its navigation through an
 * injected AmpWebViewClient. The hosting activity must implement HasActivityComponent, because
 * onCreate casts to it to inject the client before onCreateView uses it.
 */
package com.zenvevia.amp.lib.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;

import javax.inject.Inject;

/**
 * Shows the web page whose address is the "Content" argument.
 */
public class UrlFragment extends AmpFragment {

	@Inject
	AmpWebViewClient ampWebViewClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((HasActivityComponent) getActivity()).getComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = onCreateView(inflater, container, savedInstanceState, R.layout.page);
		String url = getArguments() != null ? getArguments().getString("Content") : null;
		WebView webView = (WebView) view.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// init gets the address even when it is null; with no address the client is still attached
		// but nothing loads, leaving a blank view.
		ampWebViewClient.init(getActivity(), url);
		webView.setWebViewClient(ampWebViewClient);
		if (url != null) {
			webView.loadUrl(url);
		}
		return view;
	}
}
