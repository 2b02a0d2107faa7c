/*
 * Shows one of two agreement documents in a WebView under a title bar with a back button. The
 * launch extra witch picks the document and title, and screenType picks the orientation;
 * AarPcActivity sends both. onCreate builds the views, starts the page load, and then attaches the
 * WebView client and click listeners. An error view is shown or hidden after each page finishes,
 * depending on whether a load error was recorded.
 */
package com.fm.gq.permissioncheck;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AarPdActivity extends Activity {

    private static final String TAG = "AarPdActivity";
    private LinearLayout root;
    private ImageView back;
    private TextView title;
    private WebView webView;
    private View loadError;
    /**
     * Set by onReceivedError, read in onPageFinished, and cleared only when the error view is
     * tapped.
     */
    private boolean isError ;//是否加载出错了

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != getIntent()) {
            int screenType = getIntent().getIntExtra("screenType", 1);
            // Same orientation rule as the consent screen: 1 locks portrait, and other values
            // request landscape only while the device is currently portrait.
            if (screenType == 1) {
                // 竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                Configuration configuration = getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            // The layout is set only when an intent exists; initView looks up its views in it.
            setContentView(R.layout.activity_aar_pd);
        }
        // Order matters: initView creates the views and the WebView that initData and initListener
        // use.
        initView();
        initData();
        initListener();

    }

    private void initView() {
        root = findViewById(R.id.root);
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        loadError = findViewById(R.id.load_error);
        // The WebView is created in code rather than looked up, then added to root with
        // MATCH_PARENT in both directions.
        webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        root.addView(webView, layoutParams);
    }

    private void initData() {
        if (null != getIntent()) {
            // The default 0 means a missing extra shows the privacy policy.
            int witch = getIntent().getIntExtra("witch", 0);
            if (witch == 0) {
                title.setText("隐私政策");
            } else {
                title.setText("用户协议");
            }
            loadPage();
        }
    }

    private void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            // 复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "url :" + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isError is not reset here, so once it is set, the error view stays visible for
                // later page finishes until it is tapped.
                if (isError) {
                    loadError.setVisibility(View.VISIBLE);
                } else {
                    loadError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is called only on API 23 and later, and for subresources as well
                // as the main page, so one failed subresource also marks the load as failed.
                super.onReceivedError(view, request, error);
                Toast.makeText(AarPdActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                isError = true;
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AarPdActivity.this.finish();
            }
        });
        loadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the reload so that onPageFinished hides the error
                // view unless a new error arrives.
                isError = false;
                webView.reload();
            }
        });
    }


    /**
     * Picks the document URLs by the running app's package name. Four package groups each map to
     * their own pair of privacy and agreement pages, and any other package falls to the last pair.
     * In every branch, witch 0 loads the privacy page and any other value loads the agreement
     * page.
     */
    private void loadPage() {
        if (getPackageName().equals("com.lhyy.childrentaciturnly")||getPackageName().equals("com.lhyy.childrentravel2")||getPackageName().equals("com.lhyy.childrenracingpro")||getPackageName().equals("com.jalvatro.childrenracing")||getPackageName().equals("com.lhyy.childrenfishingone")) {
            if (getIntent().getIntExtra("witch",0) == 0) {
                webView.loadUrl("https://h5.alpha-site.example/app/privacy_mf.html");
            } else {
                webView.loadUrl("https://h5.alpha-site.example/app/user_mf.html");
            }
        } else if (getPackageName().equals("com.yuyoogame.ameng.dinosaur.revive3")||getPackageName().equals("com.yuyoogame.ameng.dinosaur.revive2")||getPackageName().equals("com.yuyoogame.ameng.puzzle3.sub1")||getPackageName().equals("com.yuyoogame.ameng.dinosaur3")||getPackageName().equals("com.lhyy.wl.probabyqichepintu")||getPackageName().equals("com.lhyy.wl.babyqichepintu")||getPackageName().equals("com.lhyy.wl.babycarpuzzle")) {
                if (getIntent().getIntExtra("witch",0)==0) {
                    webView.loadUrl("https://h5.alpha-site.example/app/privacy_fm2.html");
                } else {
                    webView.loadUrl("https://h5.alpha-site.example/app/user_fm.html");
                }
            } else if(getPackageName().equals("com.jalvatro.dogtraining")||getPackageName().equals("com.jalvatro.dogthree")){
                if (getIntent().getIntExtra("witch",0)==0) {
                    webView.loadUrl("https://h5.alpha-site.example/app/privacy_dog.html");
                } else {
                    webView.loadUrl("https://h5.alpha-site.example/app/user.html");
                }
            } else if(getPackageName().equals("com.jalvatro.doghelper")||getPackageName().equals("com.jalvatro.dogfour")){
                if (getIntent().getIntExtra("witch",0)==0) {
                    webView.loadUrl("https://h5.beta-site.example/app/privacy_dog.html");
                } else {
                    webView.loadUrl("https://h5.beta-site.example/app/user.html");
                }
            } else{
                if (getIntent().getIntExtra("witch",0)==0) {
                    webView.loadUrl("https://h5.alpha-site.example/app/privacy_fm1.html");
                } else {
                    webView.loadUrl("https://h5.alpha-site.example/app/user_fm.html");
                }
            }

    }
}
