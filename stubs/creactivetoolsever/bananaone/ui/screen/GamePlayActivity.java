// Stand-in for the games SDK's game host screen: opens the game's home URL in a WebView.
package creactivetoolsever.bananaone.ui.screen;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class GamePlayActivity extends AppCompatActivity {

    public WebView webView;
    public String urlHome;
    public String title;
    public boolean rotate;
    public String icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        urlHome = intent.getStringExtra("url_home");
        title = intent.getStringExtra("title");
        rotate = intent.getBooleanExtra("rotate", false);
        icon = intent.getStringExtra("icon");

        if (title != null) {
            setTitle(title);
        }
        setRequestedOrientation(rotate
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps page navigation inside this WebView so that back can walk its history.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (urlHome != null && !urlHome.isEmpty()) {
            webView.loadUrl(urlHome);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
