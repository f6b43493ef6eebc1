/*
 * Shows a web page in a fragment whose URL comes from its argument bundle. newInstance stores the
 * URL under BUNDLE_URL, and onCreateView inflates the layout. onViewCreated then connects the back
 * button, the progress bar and the WebView. Page loading reports progress through a
 * WebChromeClient, which advances the bar and hides it once loading completes.
 */
package com.sytavan.majascan.g_scanner;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sytavan.majascan.R;

/**
 * Shows a URL in a WebView with a loading progress bar.
 */

public class WebViewFragment extends Fragment {
    public static final String BUNDLE_URL = "BUNDLE_URL";
    /**
     * Building the fragment here puts the URL into the arguments before attachment, so
     * onViewCreated can read it back under the same key.
     */
    public static WebViewFragment newInstance( String url, String title) {
        Bundle bundle= new Bundle();
        bundle.putString(BUNDLE_URL, url);
        WebViewFragment fragment= new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ProgressBar progressBar = view.findViewById(R.id.pb_hori_loading);
        TextView titleTV =  view.findViewById(R.id.tv_title);
        WebView webView = view.findViewById(R.id.webview);
        ImageView backBtn = view.findViewById(R.id.back_btn);
        // The whole host activity is closed, not just this fragment. The null check skips clicks
        // that arrive after the fragment has detached.
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        });
        Bundle arguments = getArguments();
        // Without arguments, no page is loaded and the progress bar keeps its default tint.
        if (arguments != null) {
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour with RGB (50,
            // 150, 251).
            progressBar.getProgressDrawable().setColorFilter(
                    Color.rgb(50, 150, 251), PorterDuff.Mode.SRC_IN);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (progressBar != null) {
                        // At 100 the bar is set to GONE and nothing makes it visible again, so
                        // later navigations in this WebView show no progress. Values below 100
                        // only move the bar.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setProgress(newProgress);
                        }
                    }
                }
            });
            // The empty default applies when arguments exist but hold no URL key.
            webView.loadUrl(arguments.getString(WebViewFragment.BUNDLE_URL, ""));
        }
    }
}
