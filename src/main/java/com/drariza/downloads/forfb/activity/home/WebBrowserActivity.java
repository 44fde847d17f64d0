/*
 * Runs an in-app browser on the site's mobile pages and turns tapped inline videos into play or
 * download choices. The WebView client injects a script on each loaded resource that tags inline
 * video elements so a tap calls processVideo through the JavaScript bridge. processVideo hands the
 * source to showVideoOptions, which records the chosen mode in downloadMode before calling
 * saveVideo. When storage permission is missing, saveVideo asks for it, and
 * onRequestPermissionsResult later resumes the download that downloadMode names. Toolbar buttons,
 * file-chooser callbacks, theme CSS injection, a clipboard paste hint and lock-time prefs all
 * share the activity's fields.
 */
package com.drariza.downloads.forfb.activity.home;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.MainApplication;
import com.drariza.downloads.forfb.activity.game.AllGameActivity;
import com.drariza.downloads.forfb.activity.more.MoreAppActivity;
import com.drariza.downloads.forfb.reciever.RemindReciever;
import com.drariza.downloads.forfb.video.CustomVideoPlayerActivity;
import com.drariza.downloads.forfb.video.VideoFolder;

import app.ui.base.BaseActivity;
import app.dornerio.Md5Util;
import app.dornerio.PrefsUtil;
import app.dornerio.WebUtil;
import app.video.main.lib.util.NetworkUtil;
import app.util.AdCallbackHelper;
import app.util.PermissionHelper;
import app.util.ReminderHelper;
import app.video.dialog.DownloadDialog;
import app.video.dialog.DownloadingDialog;
import app.video.dialog.HelpDialog;
import app.video.dialog.SelectionListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Acts as the click listener for its toolbar buttons and as the JavaScript bridge object
 * registered in onCreate.
 */
public class WebBrowserActivity extends BaseActivity implements View.OnClickListener {
   public LinearLayout toolBar;
   public ImageButton buttonGame, buttonVideos, buttonPlus, buttonMenuLeft, buttonHelp,buttonTheme,buttonMore;
    public TextView pasteTextView;
    public Boolean pendingRestart;

    public RelativeLayout mainLayout;

    public String videoUrl;
    public Context context;
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * showVideoOptions sets this before each saveVideo call, and the image menu sets it to 0. That
     * value decides which download onRequestPermissionsResult starts once permission arrives.
     */
    public int downloadMode; // 2 = SD, 3 = HD, 4 = audio

    public Boolean passcodeEnabled = false;
    /**
     * onStart can clear this and set it again from the SHOWLOCK, LOCK_TIME and PasscodeEnable
     * prefs.
     */
    public Boolean unlocked = true;
    public int progressCount = 0;
    /**
     * The runnable below stops on the run where progressCount reaches this value. At 100 ms
     * between runs, 50 runs span about five seconds from the first run.
     */
    public int maxProgress = 50;
    public Handler handler = new Handler();
    public String currentUrl;
    public DownloadingDialog downloadDialog;

    // Polls until the downloaded file exists or the attempt limit is reached
    public Runnable checkDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            // The count goes up before the test, so the 50th run stops even when the file never
            // appears.
            progressCount++;
            // The file path comes from the CurrentFileDownload pref each time, so a path written
            // while polling is picked up on the next run.
            String filePath = PrefsUtil.get("CurrentFileDownload", "");
            File file = new File(filePath);
            if (progressCount == maxProgress || file.exists()) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                // Also drops any other pending post of this runnable, so only one polling chain
                // stays alive after it stops.
                handler.removeCallbacks(this);
                return;
            }
            // Schedules the next check 100 ms later on the same handler.
            handler.postDelayed(checkDownloadRunnable, 100);

        }
    };
    /**
     * Index into cssThemes read from the "Theme" pref in onCreate and used on every finished page.
     * The array has 18 entries, so only 0 to 17 are valid.
     */
    public int themeIndex;
    /**
     * Asset file names whose contents injectCssFromAsset inlines into each page as a style
     * element.
     */
    public String[] cssThemes = {
            "default.css",
            "blackstyle.css",
            "deeppurplestyle.css",
            "redstyle.css",
            "greenstyle.css",
            "limestyle.css",
            "yellowstyle.css",
            "cyanstyle.css",
            "purplestyle.css",
            "blackstyle.css",
            "deeporangestyle.css",
            "orangestyle.css",
            "amberstyle.css",
            "yellowstyle.css",
            "limestyle.css",
            "lightgreenstyle.css",
            "tealstyle.css",
            "cyanstyle.css",
    };
    /**
     * Registered for DOWNLOAD_COMPLETE in onCreate and unregistered in onDestroy. Any completion
     * broadcast dismisses whichever progress dialog is current, including downloads started by the
     * image menu.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        }
    };

    public final String baseUrl = "https://m.facebook.com/";
    /**
     * Also the default for the URL_MESSAGE pref when a messenger intent link is intercepted.
     */
    public final String messagesUrl = "https://m.facebook.com/messages/";
    /**
     * Loaded by the videos toolbar button, which also stores it in currentUrl.
     */
    public final String watchUrl = "https://m.facebook.com/watch";

    /**
     * Request code for the API 21+ file chooser. The legacy openFileChooser overloads use request
     * code 1 instead, and onActivityResult routes on that difference.
     */
    public static int fileChooserRequestCode = 1001;
    /**
     * Single-URI callback set by the legacy openFileChooser overloads and resolved by the
     * request-code-1 branch of onActivityResult.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Multi-URI callback from onShowFileChooser. At most one is pending, because a new chooser
     * first cancels the old one with null.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Result comes back from PasteLinkActivity with the link in the "VideosUrl" extra.
     */
    public static int pasteLinkRequestCode = 1002;

    /**
     * Every save path checks these before touching external storage, and the same array is passed
     * to each permission request.
     */
    public static String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Routes results by request code. File-chooser results complete the page's pending upload
     * callback, and paste-link results load the returned link.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == fileChooserRequestCode) {
            if (filePathCallback == null)
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // parseResult yields null on a cancelled or failed pick, so the page's file input
                // receives no files rather than stale ones.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                filePathCallback.onReceiveValue(results);
            }
            // Cleared so the next onShowFileChooser does not cancel a callback that has already
            // been answered.
            filePathCallback = null;
        } else if (requestCode == 1) {
            if (uploadMessage == null)
                return;
            // A cancelled pick or a missing intent sends null, which tells the page that no file
            // was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }

        // A separate if, not part of the chain above, because 1002 can never match the chooser
        // codes.
        if (requestCode == pasteLinkRequestCode) {
            if (resultCode == RESULT_OK) {
                String url = intent.getStringExtra("VideosUrl");
                if (url.length() > 0) {
                    // The link is passed to WebUtil first and then loaded directly in the WebView.
                    WebUtil.loadUrlInto(url, webView);
                    webView.loadUrl(url);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and only finishes the activity at its first page.
        if (this.webView.canGoBack()) {
            adHelper.showAd(new AdCallbackHelper.AdCallback() {
                @Override
                public void onResult(boolean hasAd) {
                    if (hasAd) {
                        // When an ad was shown, SHOWLOCK is cleared and LOCK_TIME stamped. This is
                        // the state onStart reads within the next minute.
                        PrefsUtil.put("SHOWLOCK", false);
                        PrefsUtil.put("LOCK_TIME", System.currentTimeMillis());
                    }
                }
            });
            // Navigation happens at once and does not wait for the ad callback.
            this.webView.goBack();
        } else {
            adHelper.showExitAd(new AdCallbackHelper.AdCallback() {
                @Override
                public void onResult(boolean hasAd) {
                }
            });
            // Finishes right after asking for the exit ad without waiting for its result.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
       long currentTime = System.currentTimeMillis();
        // Dispatches on the view id. onCreate also calls this with buttonHelp to open the help
        // dialog on first run.
        switch (v.getId()) {
            case R.id.imageButtonVideos:
                if (NetworkUtil.isConnected(this)) {
                    // Storing the watch URL in currentUrl also means processVideo ignores a bridge
                    // call whose src equals this URL.
                    currentUrl = watchUrl;
                    webView.loadUrl(currentUrl);
                    adHelper.showAd(new AdCallbackHelper.AdCallback() {
                        @Override
                        public void onResult(boolean hasAd) {
                        }
                    });
                    // Same lock-time stamp as in onBackPressed, so returning within a minute lets
                    // onStart take the unlocked=false path once.
                    PrefsUtil.put("SHOWLOCK", false);
                    PrefsUtil.put("LOCK_TIME", System.currentTimeMillis());
                } else {
                    showNetworkErrorDialog();
                }
                break;
            // This button id opens the VideoFolder screen, with the same lock-time stamp first.
            case R.id.imageButtonTheme:
                PrefsUtil.put("SHOWLOCK", false);
                PrefsUtil.put("LOCK_TIME", System.currentTimeMillis());
                startActivity(new Intent(WebBrowserActivity.this, VideoFolder.class));
                break;
            case R.id.imageButtonPlus:
                if (NetworkUtil.isConnected(this)) {
                    // The chosen link comes back through the pasteLinkRequestCode branch of
                    // onActivityResult.
                    startActivityForResult(new Intent(this, PasteLinkActivity.class), pasteLinkRequestCode);
                } else {
                    showNetworkErrorDialog();
                }

                break;
            case R.id.imageButtonGame:
                startActivity(new Intent(this, AllGameActivity.class));
                break;
            // Leaves the browser the same way back does at the first page: exit ad request, then
            // finish.
            case R.id.imageMenuLeft:
                adHelper.showExitAd(new AdCallbackHelper.AdCallback() {
                    @Override
                    public void onResult(boolean hasAd) {
                    }
                });
                finish();
                break;
            case R.id.imageHelp:
                new HelpDialog(this, new SelectionListener() {
                    @Override
                    public void onOptionSelected(int option) {
                        // Any option chosen in the help dialog clears ShowHelp, so onCreate stops
                        // opening it automatically.
                        PrefsUtil.put("ShowHelp", false);
                    }
                }).show();
                break;
            case R.id.imageButtonMore:
                if (NetworkUtil.isConnected(this)) {
                    startActivity(new Intent(this, MoreAppActivity.class));
                } else {
                    showNetworkErrorDialog();
                }
                break;

        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        this.context = this;
        this.pendingRestart = false;
        this.unlocked = true;
        this.themeIndex = PrefsUtil.get("Theme", 0);
        this.currentUrl = "";
        Bundle extras = getIntent().getExtras();
        // An incoming "VideosUrl" extra opens that link directly. It also hides the paste bar and
        // switches the user agent further down.
        if (extras != null) {
            this.currentUrl = extras.getString("VideosUrl");
        }

        MainApplication app = (MainApplication) getApplication().getApplicationContext();
        this.mainLayout = findViewById(R.id.mainLayout);
        this.toolBar = findViewById(R.id.toolBarID);
        this.buttonGame = findViewById(R.id.imageButtonGame);
        this.buttonPlus = findViewById(R.id.imageButtonPlus);
        this.buttonVideos = findViewById(R.id.imageButtonVideos);
        this.buttonMenuLeft = findViewById(R.id.imageMenuLeft);
        this.buttonHelp = findViewById(R.id.imageHelp);
        this.buttonTheme = findViewById(R.id.imageButtonTheme);
        this.buttonMore =  findViewById(R.id.imageButtonMore);
        this.buttonGame.setOnClickListener(this);
        this.buttonPlus.setOnClickListener(this);
        this.buttonVideos.setOnClickListener(this);
        this.buttonTheme.setOnClickListener(this);
        this.buttonMenuLeft.setOnClickListener(this);
        this.buttonHelp.setOnClickListener(this);
        this.buttonMore.setOnClickListener(this);
        this.pasteTextView = findViewById(R.id.tvPaste);
        // Must stay paired with the unregisterReceiver call in onDestroy, or the receiver outlives
        // the activity.
        this.registerReceiver(this.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));

        RelativeLayout pastelayout = findViewById(R.id.pastelayout);
        // A link passed in by intent makes the paste prompt redundant, so its layout is hidden
        // when present.
        if(this.currentUrl.length()>0  && pastelayout != null){
            pastelayout.setVisibility(View.GONE);
        }
        setupToolbar();
        String packageName = getPackageName();
        this.webView = findViewById(R.id.webView2);
        WebUtil.loadUrlInto("", this.webView);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebUtil.loadUrlInto(this.messagesUrl, this.webView);
        if (this.currentUrl.length() > 0) {
            // Applies only when a link was passed in. It presents the page with a fixed older
            // Android browser user agent.
            this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.1.1; en-gb; Build/KLP) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Safari/534.30");
        }
        // Exposes this activity to page scripts as FBDownloader. On API 17 and later only methods
        // marked @JavascriptInterface, here processVideo, are reachable from the page.
        this.webView.addJavascriptInterface(this, "FBDownloader");
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setDomStorageEnabled(true);

        this.progressBar = findViewById(R.id.myProgressBar);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.webView.setWebChromeClient(new MyWebChromeClient());

        // MD5 of the package name, later handed to WebUtil.setKey before the first page load.
        final String key = Md5Util.md5(packageName);

        this.webView.setWebViewClient(new WebViewClient() {
                                          @Override
                                          public void onLoadResource(WebView v,final String url) {
                                              URL parsedUrl = null;
                                              try {
                                                  parsedUrl = new URL(url);
                                              } catch (MalformedURLException e) {

                                                  // A malformed URL leaves parsedUrl null, which skips
                                                  // the .mp4 check below.
                                                  e.printStackTrace();
                                              }
                                              int service = PrefsUtil.get("service", 1);
                                              if (parsedUrl != null && (parsedUrl.getPath().endsWith(".mp4") || parsedUrl.getPath().endsWith(".mp4/") || url.contains(".mp4?"))) {
                                                  String id = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                                              }
                                              // Tag inline videos so that tapping one calls processVideo
                                              webView.loadUrl("javascript:(function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){delete el[i].dataset.sigil;var jsonData = JSON.parse(el[i].dataset.store);console.log(el[i].dataset.store);el[i].setAttribute('onClick', 'FBDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');}}})()");
                                              webView.loadUrl("javascript:( window.onload=prepareVideo;)()");
                                          }

                                          @Override
                                          public void onPageFinished(WebView view, String url) {
                                              super.onPageFinished(view, url);
                                              injectCssFromAsset(cssThemes[themeIndex]);
                                              if (url.contains(".mp4?")) {
                                                  String id = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                                                  processVideo(url, id);
                                              }
                                              progressBar.setVisibility(View.GONE);

                                          }

                                          @Override
                                          public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                              super.onPageStarted(view, url, favicon);
                                          }

                                          @Override
                                          public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                              // Errors also hide the progress bar, which onCreate
                                              // made visible before the first load, so it does not
                                              // stay on screen after a failed page.
                                              super.onReceivedError(view, errorCode, description, failingUrl);
                                              progressBar.setVisibility(View.GONE);
                                          }

                                          @SuppressLint("InlinedApi")
                                          @Override
                                          public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                              boolean shouldOverride = true;
                                              String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                                              if (extension != null) {
                                                  String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                                                  // A URL counts as video when its MIME type contains
                                                  // "video" or its extension contains "mov" or "mp4".
                                                  // For example, .../clip.mp4?a=b yields extension
                                                  // mp4, so it is not overridden.
                                                  if (mimeType != null && (mimeType.toLowerCase().contains("video") || extension.toLowerCase().contains("mov") || extension.toLowerCase().contains("mp4"))) {
                                                      shouldOverride = false;
                                                  }
                                                  // Only the site's own pages load here, where the page can call the
                                                  // FBDownloader bridge; other web links open in the system browser.
                                                  String host = Uri.parse(url).getHost();
                                                  // Hosts count as the site's own when they equal
                                                  // facebook.com or end with .facebook.com. Non-http
                                                  // schemes that fail both tests are dropped.
                                                  if (shouldOverride && host != null && (host.equals("facebook.com") || host.endsWith(".facebook.com"))) {
                                                      view.loadUrl(url);
                                                  } else if (shouldOverride && url.startsWith("http")) {
                                                      PermissionHelper.openLink(WebBrowserActivity.this, url);
                                                  }
                                              }

                                              // Checked apart from the branch above. Any URL
                                              // containing both "intent" and "messenger" is
                                              // replaced by the URL_MESSAGE pref, or messagesUrl
                                              // when that pref is unset, and currentUrl is updated
                                              // to match.
                                              if (url.contains("intent") && url.contains("messenger")) {
                                                  String urlMessage = PrefsUtil.get("URL_MESSAGE", messagesUrl);
                                                  currentUrl = urlMessage;
                                                  view.loadUrl(urlMessage);
                                              }

                                              return shouldOverride;
                                          }
                                      }
        );

        // Long presses on the WebView reach onCreateContextMenu, which offers the image download.
        registerForContextMenu(this.webView);
        initBase();
        setupDownloadUi();
        setupInitialState();
        // Both reminders repeat every 2 × AlarmManager.INTERVAL_DAY, which is 172,800,000 ms.
        scheduleReminder(20, 30, 2);
        scheduleReminder(7, 30, 2);
        PrefsUtil.put("fb_api_login", 0);
        Integer isLogged = PrefsUtil.get("fb_api_login", 0);
         // No intent link means the browser starts on the mobile home page.
         if (this.currentUrl.length() == 0) {
            this.currentUrl = baseUrl;
        }
        WebUtil.setKey(key);
        this.progressBar.setVisibility(View.VISIBLE);
        // The first load happens only after both clients, the bridge and the key are set.
        webView.loadUrl(this.currentUrl);
        // ShowHelp defaults to true, so the help dialog opens on every launch until an option in
        // it is chosen.
        Boolean showHelp = PrefsUtil.get("ShowHelp", true);
        if (showHelp) onClick(buttonHelp);

    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        final WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // Menu options to ask permission and save image
            menu.setHeaderTitle("Download Image...");
            menu.setHeaderIcon(R.drawable.ic_download_outline_white_36dp);
            // The name is fixed when the menu opens, as "fb_" plus the epoch milliseconds and
            // ".jpg", not when the item is tapped.
            final String fileName = "fb_" + System.currentTimeMillis() + ".jpg";

            // The FacebookPhoto folder under external storage is created as soon as the menu
            // opens, with a single mkdir, whether or not the item is tapped.
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "FacebookPhoto");

            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdir();
            }
            MenuItem downloadImage = menu.add(0, 1, 0, "Click to download");
            downloadImage.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    if (PermissionHelper.isGranted(WebBrowserActivity.this, storagePermissions)) {
                        // For image hit types, getExtra holds the image URL. Only a URL that
                        // URLUtil accepts is enqueued.
                        String downloadUrl = result.getExtra(); // To download the image
                        if (URLUtil.isValidUrl(downloadUrl)) {
                            DownloadManager.Request req = new DownloadManager.Request(Uri.parse(downloadUrl));
                            req.setDestinationUri(Uri.parse("file://" + Environment.getExternalStorageDirectory()
                                    + File.separator + "FacebookPhoto" + File.separator + fileName));
                            req.allowScanningByMediaScanner();
                            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            dm.enqueue(req);
                            // This toast appears when the request is queued, not when the download
                            // finishes.
                            Toast.makeText(WebBrowserActivity.this, "Image Downloaded Successfully...", Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(WebBrowserActivity.this, "Image Download Error...", Toast.LENGTH_LONG).show();
                    } else {
                        // Mode 0 matches no branch in onRequestPermissionsResult, so after
                        // granting, the image must be tapped again.
                        downloadMode = 0;
                        requestStoragePermission();
                    }

                    // Returning false leaves the click unconsumed, so other handlers for the item
                    // still run.
                    return false;
                }
            });
        }
    }

    public void showNetworkErrorDialog() {
        // Shown by toolbar buttons that need a connection. Its OK button only dismisses the
        // dialog.
        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(this);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle(getString(R.string.app_name));

        alert.setMessage(getString(R.string.network_error_checknetwork));
        alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
        return true;
    }



    @Override
    public void onDestroy() {
        unregisterReceiver(this.downloadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionHelper.canRequest(this, storagePermissions)) {
            if (PermissionHelper.isGranted(this, storagePermissions)) {
                String hdLink = PrefsUtil.get("HD_VIDEO_LINK", "");
                String audioLink = PrefsUtil.get("AUDIO_VIDEO_LINK", "");
                // The download that asked for the permission goes on: the one downloadMode names.
                if (downloadMode == 3 && hdLink.length() > 0) {
                    String fileName = "HD_FB" + System.currentTimeMillis() + ".mp4";
                    saveVideo(hdLink, fileName);
                } else if (downloadMode == 4 && audioLink.length() > 0) {
                    String fileName = "Audio_FB" + System.currentTimeMillis() + ".mp3";

                    saveVideo(audioLink, fileName);
                } else if (downloadMode == 2) {
                    String fileName = "SD_FB" + System.currentTimeMillis() + ".mp4";
                    // The SD download uses the videoUrl field that processVideo stored from the
                    // last tapped video.
                    saveVideo(videoUrl, fileName);

                }

            } else {
                showPermissionDeniedDialog(true);
            }


        } else {
            showPermissionDeniedDialog(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String pasteData = "";

        if (clipboard != null) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null) {
                ClipData.Item item = clip.getItemAt(0);
                if (item != null) {
                    CharSequence text = item.getText();
                    if (text != null) {
                        pasteData = text.toString();
                    }
                }
            }
        }
        if (pasteData.contains("http") && pasteData.toLowerCase().contains("facebook")) {
            this.pasteTextView.setVisibility(View.VISIBLE);
        } else {
            this.pasteTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        long lastTime = PrefsUtil.get("LOCK_TIME", 0L);
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastTime;
        // A LOCK_TIME older than one minute (60,000 ms) forces SHOWLOCK back to true. For example,
        // a stamp 90 s old sets it, and one 30 s old leaves it unchanged.
        if (elapsed > DateUtils.MINUTE_IN_MILLIS) {
            PrefsUtil.put("SHOWLOCK", true);
        }

        // SHOWLOCK still false means a stamp under a minute old. unlocked becomes false once, and
        // SHOWLOCK is reset so this happens only on that start.
        if (!((boolean) PrefsUtil.get("SHOWLOCK", true))) {
            unlocked = false;
            PrefsUtil.put("SHOWLOCK", true);
        }

        this.passcodeEnabled = PrefsUtil.get("PasscodeEnable", false);
        // The running-activity test comes before the increment at the end of this method, so it
        // sees the count from before this start.
        if (MainApplication.isNoActivityRunning() && this.passcodeEnabled && unlocked == false ) {
            unlocked = true;
        }
        // Paired with the decrement in onStop, which keeps the application's running-activity
        // count balanced.
        MainApplication.incrementActivityCount();
        if (this.pendingRestart) {
            this.pendingRestart = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MainApplication.decrementActivityCount();
        MainApplication.isNoActivityRunning();
    }

    @JavascriptInterface
    public void processVideo(final String src, final String videoID) {
        int service = PrefsUtil.get("service", 1);
        // A src equal to currentUrl is ignored. Any other src becomes videoUrl, which the SD
        // download and the permission-result SD branch use.
        if (!src.equals(currentUrl)) {
            this.videoUrl = src;
            // The video id plus ".mp4" and the raw source are kept in prefs as NAME_VIDEO and
            // URI_VIDEO.
            PrefsUtil.put("NAME_VIDEO", videoID + ".mp4");
            PrefsUtil.put("URI_VIDEO", src);
            WebBrowserActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String fileName = "HD_" + videoID + ".mp4";
                    String path = WebUtil.storageDir + File.separator + fileName;
                    WebBrowserActivity.this.showVideoOptions(src, videoID, false);
                }
            });

        }
    }

    /**
     * Handles load progress, script alerts and file uploads. Uploads rely on the callback fields
     * and request codes that onActivityResult routes on.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At full progress the page's _fully_loaded function is invoked and the WebView is
            // made visible. The activity's progress bar is handled by the WebViewClient instead.
            if (progress == 100) {
                String url = "javascript:_fully_loaded()";
                WebBrowserActivity.this.webView.loadUrl(url);
                WebBrowserActivity.this.webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are confirmed immediately without any UI. Returning true tells the WebView
            // the alert was handled.
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Cancels any earlier pending pick with null so that page is not left waiting forever.
            if (WebBrowserActivity.this.filePathCallback != null) {
                WebBrowserActivity.this.filePathCallback.onReceiveValue(null);
                WebBrowserActivity.this.filePathCallback = null;
            }
            WebBrowserActivity.this.filePathCallback = filePathCallback;
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // createIntent exists only from API 21, which is also the level where the WebView
                // calls onShowFileChooser.
                intent = fileChooserParams.createIntent();
            }
            try {
                startActivityForResult(intent, fileChooserRequestCode);
            } catch (ActivityNotFoundException e) {
                // The callback is dropped and false returned, which tells the WebView this handler
                // will not deliver a result.
                WebBrowserActivity.this.filePathCallback = null;
                Toast.makeText(getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        /**
         * Old-style chooser entry that is not part of the overridable API. It stores the
         * single-URI callback and uses request code 1, whose result is handled in
         * onActivityResult.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            WebBrowserActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        /**
         * Same as the one-argument form. acceptType is ignored and any file type is offered.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType) {
            WebBrowserActivity.this.uploadMessage = uploadMessage;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            WebBrowserActivity.this.startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    1);
        }

        /**
         * Same flow again. acceptType and capture are both ignored.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            WebBrowserActivity.this.startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    1);
        }

    }



    public final void launchAppDetailsSettings() {
        // Opens the system app-details screen for this package through a "package:<name>" URI,
        // where the user can grant permissions manually.
        Uri uri = Uri.parse("package:" + getPackageName());
        startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
    }
    public void requestStoragePermission() {
        // When the helper says the permissions cannot be requested, the denied dialog's "Try
        // again" button issues the same request with the same code.
        if (PermissionHelper.canRequest(this, storagePermissions)) {
            ActivityCompat.requestPermissions(this, storagePermissions, 10101);
        } else {
            showPermissionDeniedDialog(false);
        }
    }

    public void setupDownloadUi() {
    }


    public final void setupInitialState() {
    }

    /**
     * Reads the whole asset, Base64-encodes it, and has the page decode it with atob into a new
     * style element in the head. An IOException, such as a missing asset, is only logged and the
     * page stays unstyled.
     */
    public final void injectCssFromAsset(String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open(fileName);

            // The buffer is sized from available() and filled with one read call.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            // NO_WRAP keeps the encoded text on one line, and Base64 has no quotes, so the CSS
            // cannot break the single-quoted JavaScript string it is placed in.
            String encodedCss = Base64.encodeToString(buffer, Base64.NO_WRAP);
            webView.loadUrl("javascript:(function() {"
                    + "var parent = document.getElementsByTagName('head').item(0);"
                    + "var style = document.createElement('style');"
                    + "style.type = 'text/css';"
                    + "style.innerHTML = window.atob('" + encodedCss + "');"
                    + "parent.appendChild(style)" + "})()");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The positive button is labelled cancel and does nothing. The negative button opens app
     * settings when the flag is true, and otherwise repeats the permission request.
     */
    public final void showPermissionDeniedDialog(boolean canLaunchAppDetailSettings) {
        String message = "This app need permission to run. Try again?";
        String buttonText = canLaunchAppDetailSettings ? "Go Setting" : "Try again";
        // On API 21 and later the dialog uses the Material alert theme, and before that the
        // default theme. Both branches have the same buttons and actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                    .setTitle("Permission denied!")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (canLaunchAppDetailSettings)
                                launchAppDetailsSettings();
                            else
                                ActivityCompat.requestPermissions(WebBrowserActivity.this, storagePermissions, 10101);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Permission denied!")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (canLaunchAppDetailSettings)
                                launchAppDetailsSettings();
                            else
                                ActivityCompat.requestPermissions(WebBrowserActivity.this, storagePermissions, 10101);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }


    /**
     * The day count becomes the repeat interval in milliseconds. For example, day 2 gives 2 ×
     * 86,400,000 = 172,800,000 ms, with hour and minute passed through unchanged.
     */
    public final void scheduleReminder(int hour, int minute, int day) {
        ReminderHelper.schedule(this, hour, minute, day * AlarmManager.INTERVAL_DAY, RemindReciever.class);
    }

    public final void setupToolbar() {
    }

    public boolean isCopyrightedUrl(String url){
        if (url != null &&
                (url.contains("google.com")
                        || url.contains("youtube.com")
                        || url.contains("youtube")
                        || url.contains("tu.be")
                || url.contains("youtu")))
            return true;

        return false;
    }

    public void showVideoOptions(String url, String fileName, boolean isSD) {
        // The trimmed URL drives the blocklist check, the player and the SD download. The dialog
        // itself receives the untrimmed url.
        final String trimmed = url.trim();

        boolean copyrighted = isCopyrightedUrl(trimmed);
        // Only URLs that pass the blocklist check get the dialog. Others get a short toast and
        // nothing else.
        if(!copyrighted) {

            DownloadDialog videoDialog;
            videoDialog = new DownloadDialog(this, true, true, true, 0, url, fileName);


            videoDialog.setListener(new SelectionListener() {
                @Override
                public void onOptionSelected(int optionIndex) {
                    // Option 1 plays the trimmed URL in CustomVideoPlayerActivity through the
                    // "video" extra. Options 2 to 4 are downloads.
                    if (optionIndex == 1) {
                        Intent intent = new Intent(context, CustomVideoPlayerActivity.class);
                        intent.putExtra("video", trimmed);
                        startActivity(intent);
                    } else if (optionIndex == 2) {
                        // downloadMode is set before saveVideo, so that if saveVideo has to ask
                        // for permission, the result handler resumes the SD download.
                        downloadMode = 2;
                        String fileName = "SD_FB" + System.currentTimeMillis() + ".mp4";
                        saveVideo(trimmed, fileName);
                        // The progress dialog is created only when permission is already granted.
                        // The download receiver dismisses it when a download completes.
                        if (PermissionHelper.isGranted(WebBrowserActivity.this, storagePermissions)) {
                            downloadDialog = new DownloadingDialog(WebBrowserActivity.this, fileName, fileName, "");
                            downloadDialog.show();
                        }

                    } else if (optionIndex == 3) {
                        downloadMode = 3;
                        // The HD link is read from the HD_VIDEO_LINK pref. When it is empty,
                        // nothing is enqueued.
                        String hdLink = PrefsUtil.get("HD_VIDEO_LINK", "");
                        String fileName = "HD_FB" + System.currentTimeMillis() + ".mp4";
                        if (hdLink.length() > 0) {
                            saveVideo(hdLink, fileName);
                        }
                        if (PermissionHelper.isGranted(WebBrowserActivity.this, storagePermissions)) {

                            downloadDialog = new DownloadingDialog(WebBrowserActivity.this, fileName, fileName, "");
                            downloadDialog.show();

                        }

                    } else if (optionIndex == 4) {
                        downloadMode = 4;
                        // The audio link comes from the AUDIO_VIDEO_LINK pref and is saved under
                        // an .mp3 name.
                        String audioLink = PrefsUtil.get("AUDIO_VIDEO_LINK", "");
                        String fileName = "Audio_FB" + System.currentTimeMillis() + ".mp3";
                        saveVideo(audioLink, fileName);

                        if (PermissionHelper.isGranted(WebBrowserActivity.this, storagePermissions)) {

                            downloadDialog = new DownloadingDialog(WebBrowserActivity.this, fileName, fileName, "");
                            downloadDialog.show();

                        }

                    }
                }
            });

            videoDialog.show();

        } else {
            Toast.makeText(getApplicationContext(),"Cannot download copyrighted material",Toast.LENGTH_SHORT).show();
            try{
                throw new Exception("copyrighted material: "+trimmed);
            } catch (Throwable t){

            }
        }

    }

    public final void saveVideo(String videoUrl, String videoName) {
        // Without storage permission nothing is queued. The permission flow restarts the download
        // later, guided by downloadMode.
        if (PermissionHelper.isGranted(this, storagePermissions)) {


            // The FbVideosDownloaded folder under external storage is made with a single mkdir.
            // Every file lands there by the name given.
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "FbVideosDownloaded");
            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdir();
            }
            try {
                DownloadManager downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(videoUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Every request is tagged video/mp4, including the .mp3 audio downloads.
                request.setMimeType("video/mp4");
                request.setDestinationUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + File.separator + "FbVideosDownloaded" + File.separator + videoName));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadManager.enqueue(request);
                Toast.makeText(getApplicationContext(), getString(R.string.added_to_queue), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Error Download " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }


        } else {
            requestStoragePermission();
        }
    }
}
