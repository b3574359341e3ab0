/*
 * Shows an advertisement page from the DalsaTecAdvert passed as the intent's "advert" extra, and
 * lets the user claim a reward for viewing it. Whenever hideProgress hides a visible progress bar
 * it also reveals the score button. The static bridges let the WebView and Chrome clients call
 * showProgress and hideProgress. Clicking the score button runs RewardTask with the advert against
 * a fixed reward endpoint, reporting through a Handler backed by WebCoinsHandler, and
 * getScoreButton exposes that button to outside code. Back moves through the WebView history
 * before the activity closes.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dalsatec.entity.DalsaTecAdvert;
import net.dalsatec.utils.WebJsOperation;

import unnamed.HttpUtil;
import unnamed.RewardTask;
import unnamed.WebCoinsChromeClient;
import unnamed.WebCoinsHandler;
import unnamed.WebCoinsWebViewClient;

public class WebCoinsActivity extends Activity implements View.OnClickListener {

    private LinearLayout rootLayout;
    private Button backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private WebView webView;
    private Button scoreButton;
    /**
     * Set in loadAdvert and later handed to every RewardTask; it stays null when the extra is
     * absent.
     */
    private DalsaTecAdvert advert;
    private Handler handler;

    public static Button getScoreButton(WebCoinsActivity webcoinsactivity) {
        return webcoinsactivity.scoreButton;
    }

    public WebCoinsActivity() {
        // Created in the constructor, so it already exists before any score click passes it to
        // RewardTask.
        handler = new Handler(new WebCoinsHandler(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_coins);
        initViews();
        loadAdvert();
    }

    private void loadAdvert() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        advert = (DalsaTecAdvert)getIntent().getExtras().get("advert");
        // With no advert nothing is loaded and the title is left as the layout sets it.
        if (advert != null) {
            webView.loadUrl(HttpUtil.resolve(advert.getAdUrl()));
            showProgress();
            titleText.setText(advert.getAdTitle());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        backButton = (Button) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.load_hotel_progress);
        scoreButton = (Button) findViewById(R.id.score_btn);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // This bridge is built with the activity only; no handler is passed to it.
        webView.addJavascriptInterface(new WebJsOperation(this), "client");
        webView.setWebViewClient(new WebCoinsWebViewClient(this, null));
        webView.setWebChromeClient(new WebCoinsChromeClient(this, null));
        backButton.setOnClickListener(this);
        scoreButton.setOnClickListener(this);
    }

    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    protected void onDestroy() {
        super.onDestroy();
        rootLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {
        // Each click starts a new RewardTask for the current advert.
        case R.id.score_btn: 
            (new RewardTask(this, handler, advert, 1)).execute(new String[] {
                "http://www.app-service.example/userScoresAction/userAdvScoresAdd.do"
            });
            break;

        case R.id.back_btn: 
            finish();
            break;
        }
    }

    public static void showProgress(WebCoinsActivity webcoinsactivity) {
        webcoinsactivity.showProgress();
    }

    private void showProgress() {
        // 8 is View.GONE; a bar that is only INVISIBLE is not shown.
        if (8 == progressBar.getVisibility())
            progressBar.setVisibility(View.VISIBLE);
    }

    public static void hideProgress(WebCoinsActivity webcoinsactivity) {
        webcoinsactivity.hideProgress();
    }

    private void hideProgress() {
        // 0 is View.VISIBLE; the button is revealed only here, so a call made while the bar is
        // already gone leaves the button unchanged.
        if (progressBar.getVisibility() == 0) {
            progressBar.setVisibility(View.GONE);
            scoreButton.setVisibility(View.VISIBLE);
        }
    }

}
