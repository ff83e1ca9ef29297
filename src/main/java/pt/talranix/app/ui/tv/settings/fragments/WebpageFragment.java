/*
 * Reads a page address from the host intent in onCreate, builds a WebView filling a new frame in
 * onCreateView, and loads the address in onResume. JavaScript is enabled, and page handling and
 * touch events go to the PageClient and TouchBlocker helpers. The load runs on every resume, so
 * coming back to the screen loads the page again.
 */
package pt.talranix.app.ui.tv.settings.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import web.PageClient;
import web.TouchBlocker;

/**
 * Loads the page from the "settingsWebpageUrl" extra into a Web View
 */
public class WebpageFragment extends Fragment 
{
	public String url;

	public WebView webView;

	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		if(getActivity() != null)
		{
			FirebaseAnalytics.getInstance(getActivity());

			//Check Extras
			Intent intent = getActivity().getIntent();

			if(intent != null && intent.getExtras() != null) 
			{
				// A missing key yields an empty string. With no extras at all, url stays null.
				url = intent.getExtras().getString("settingsWebpageUrl", "");
			}
		}	
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Without an activity no view is created and null is returned.
		ViewGroup rootView  = null;

		if(getActivity() != null)
		{
			rootView = new FrameLayout(getActivity());

			FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			webView = new WebView(getActivity());

			webView.setWebViewClient(new PageClient(this));

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);

			webView.setOnTouchListener(new TouchBlocker());

			((FrameLayout)rootView).addView(webView, parentParams);
		}

		return rootView;
	}

	@Override
	public final void onResume() 
	{
		super.onResume();

		webView.loadUrl(url);
	}
}
