package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.jalvofen.ui.HiltPromoteFragmentBase;
import app.network.BackendUrl;

import ru.gkgazoil.R;

/**
 * Shows the bonus program web page from the website_bonus_url resource in a WebView.
 */
public class PromoteFragment extends HiltPromoteFragmentBase {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Callback called by framework when fragment view is created
     * @param inflater LayoutInflater instance to build view
     * @param container parent view container
     * @param savedInstanceState saved state instance
     * @return inflated view
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promote, container, false);

        WebView webView = view.findViewById(R.id.promote_fragment__web_view);

        webView.loadUrl(BackendUrl.INSTANCE.of(requireContext().getString(R.string.website_bonus_url)));

        WebSettings webSettings = webView.getSettings();

        // Used only as the fallback encoding for pages that declare none.
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setJavaScriptEnabled(true);

        return view;
    }
}
