/*
 * Shows a web page named by the launching intent's "url" extra in a JavaScript-enabled WebView,
 * with an optional "title" extra for the header. Page scripts can call into the app through a
 * WebJsOperation exposed as "client", which is given a Handler backed by WebFinishHandler. The
 * WebView and Chrome clients are bound to this activity and can switch the progress bar through
 * the static showProgress and hideProgress bridges. Back moves through the WebView history before
 * the activity closes.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dalsatec.utils.WebJsOperation;

import unnamed.HttpUtil;
import unnamed.WebActivityChromeClient;
import unnamed.WebActivityWebViewClient;
import unnamed.WebFinishHandler;

public class WebActivity extends Activity
    implements View.OnClickListener
{

    private LinearLayout rootLayout;
    private Button backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private WebView webView;
    private Handler handler;

    public WebActivity()
    {
        // Created in the constructor so it exists before initViews passes it to WebJsOperation.
        handler = new Handler(new WebFinishHandler(this));
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initViews();
        loadIntentUrl();
    }

    private void loadIntentUrl()
    {
        Bundle extras = getIntent().getExtras();
        // Without a "url" extra nothing is loaded and the header text stays as the layout sets it.
        if(extras != null && extras.containsKey("url"))
        {
            webView.loadUrl(HttpUtil.resolve(extras.getString("url")));
            showProgress();
            // A missing or empty title sets null, which leaves the header blank.
            titleText.setText(TextUtils.isEmpty(extras.getString("title")) ? null : extras.getString("title"));
        }
    }

    @SuppressLint({
        "SetJavaScriptEnabled"
    })
    private void initViews()
    {
        rootLayout = (LinearLayout)findViewById(R.id.root_layout);
        backButton = (Button)findViewById(R.id.back_btn);
        titleText = (TextView)findViewById(R.id.title);
        progressBar = (ProgressBar)findViewById(R.id.load_hotel_progress);
        webView = (WebView)findViewById(R.id.web_view);
        // JavaScript must be on for page scripts to use the "client" object added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new WebJsOperation(this, handler), "client");
        webView.setWebViewClient(new WebActivityWebViewClient(this, null));
        webView.setWebChromeClient(new WebActivityChromeClient(this, null));
        backButton.setOnClickListener(this);
    }

    public void onBackPressed()
    {
        // Back first steps through the page history; the activity closes only when there is no
        // history left.
        if(webView.canGoBack())
            webView.goBack();
        else
        {
            finish();
            super.onBackPressed();
        }
    }

    public void onPause()
    {
        super.onPause();
        webView.onPause();
    }

    public void onResume()
    {
        super.onResume();
        webView.onResume();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // The WebView is detached from the layout and its children removed before destroy is
        // called.
        rootLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
        case 2131296273: 
            finish();
            break;

        default:
            break;
        }
    }

    public static void showProgress(WebActivity webactivity)
    {
        webactivity.showProgress();
    }

    private void showProgress()
    {
        // 8 is View.GONE, so only a gone bar is shown; an INVISIBLE bar stays hidden.
        if(8 == progressBar.getVisibility())
            progressBar.setVisibility(View.VISIBLE);
    }

    public static void hideProgress(WebActivity webactivity)
    {
        webactivity.hideProgress();
    }

    private void hideProgress()
    {
        // 0 is View.VISIBLE, so only a bar that is currently showing gets hidden.
        if(progressBar.getVisibility() == 0)
            progressBar.setVisibility(View.GONE);
    }


}
