/*
 * Accepts a pasted video link and hands it on, either to the in-app browser or back to the caller
 * as a result. The text field is prefilled from the clipboard on every resume. The download button
 * only accepts text containing "facebook.com". The "from" extra read in onCreate picks the route:
 * 1 opens WebBrowserActivity, and any other value returns the link with RESULT_OK. Setup also
 * applies the stored toolbar theme, shows the help dialog until the user picks an option once, and
 * loads a native ad that hides itself on failure.
 */
package com.drariza.downloads.forfb.activity.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.drariza.downloader.forfb.R;

import creactivetoolsever.bananaone.ui.widget.medium.NativeAdsLayout;

import app.analytics.Analytics;

import app.dornerio.PrefsUtil;
import app.video.dialog.HelpDialogAlt;
import app.video.dialog.SelectionListener;

import app.callback.LoadCallback;

import app.ui.base.BaseActivity;

import app.util.AdCallbackHelper;

public class PasteLinkActivity extends BaseActivity implements View.OnClickListener{

    public TextInputEditText tfLink;
    public LinearLayout toolbar;
    public ImageButton imgBack;
    public ImageButton imgHelp;
    public Button btnDownload;
    public ImageView imgClose;
    public int themeIndex;
    public NativeAdsLayout mNativeAdsLayout;
    /**
     * Selects the route for a valid link. It stays -1 when the activity starts without extras,
     * which leads to the setResult path.
     */
    public int fromSource = -1;

    @Override
    public void onBackPressed() {
        // Writes the same two preference values as the back button. finish runs right after the ad
        // call without waiting for its callback, whose result is ignored.
        PrefsUtil.put("SHOWLOCK", false);
        PrefsUtil.put("LOCK_TIME", System.currentTimeMillis());
        adHelper.showAdOnBack(new AdCallbackHelper.AdCallback() {
            @Override
            public void onResult(boolean isClose) {
            }
        });
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getVideoBtn:
                String link = tfLink.getText().toString();
                Analytics.logEvent("PasteLinkGetVideo");
                if (link.length() > 0 && link.contains("facebook.com")) {
                    // With fromSource 1, the link goes to WebBrowserActivity as the "VideosUrl"
                    // extra. Otherwise the same key carries it back to the activity that started
                    // this one for a result.
                    if(fromSource == 1){
                        Intent intent= new Intent(PasteLinkActivity.this,WebBrowserActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("VideosUrl", link);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        // Only the result path clears this flag here; the browser path leaves it
                        // as it was.
                        PrefsUtil.put("SHOWLOCK", false);
                        Intent intent= new Intent();
                        intent.putExtra("VideosUrl", link);
                        setResult(RESULT_OK, intent);
                    }
                    // Both routes reach this line, so the screen closes once a valid link is
                    // handed on.
                    finish();
                } else {
                    Toast.makeText(this, "Video link is invalid!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imageButtonBack:
                PrefsUtil.put("SHOWLOCK", false);
                PrefsUtil.put("LOCK_TIME", System.currentTimeMillis());
                adHelper.showAd(new AdCallbackHelper.AdCallback() {
                    @Override
                    public void onResult(boolean isClose) {
                    }
                });
                finish();
                break;
            case R.id.imageHelp:
                // The help button always shows the dialog. Picking an option also turns off the
                // automatic dialog in onCreate.
                new HelpDialogAlt(this, new SelectionListener() {
                    @Override
                    public void onOptionSelected(int option) {
                        PrefsUtil.put("ShowHelpPaste", false);
                    }
                }).show();
                break;
            case R.id.imageClose:
                // setText also fires onTextChanged, so the close button stays visible after
                // clearing.
                tfLink.setText("");
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Analytics.logEvent("PasteLinkActivity_start");
        setContentView(R.layout.activity_paste_link);

        toolbar = findViewById(R.id.toolbarID);
        imgBack =  findViewById(R.id.imageButtonBack);
        imgBack.setOnClickListener(this);
        imgHelp =  findViewById(R.id.imageHelp);
        imgHelp.setOnClickListener(this);
        btnDownload =  findViewById(R.id.getVideoBtn);
        btnDownload.setOnClickListener(this);
        tfLink = findViewById(R.id.tfLink);
        imgClose = findViewById(R.id.imageClose);
        imgClose.setOnClickListener(this);
        // The button stays hidden until the first text change. The watcher below only ever makes
        // it visible.
        imgClose.setVisibility(View.GONE);
        Bundle bundle= getIntent().getExtras();
        fromSource=-1;
        // getInt returns 0 when extras exist but lack "from", and 0 also selects the result path.
        if(null != bundle) {
            fromSource = bundle.getInt("from");
        }
        tfLink.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                imgClose.setVisibility(View.VISIBLE);
            }
        });
        // applyTheme needs the toolbar found above; without it, applyTheme returns without
        // colouring.
        themeIndex = PrefsUtil.get("Theme", 0);
        applyTheme();
        // The flag defaults to true, so the dialog appears on each start until an option is
        // selected once.
        Boolean helpPaste = PrefsUtil.get("ShowHelpPaste", true);
        if (helpPaste) {
            new HelpDialogAlt(this, new SelectionListener() {
                @Override
                public void onOptionSelected(int option) {
                    PrefsUtil.put("ShowHelpPaste", false);
                }
            }).show();
        }
        mNativeAdsLayout = findViewById(R.id.connectNativeAdsLayout);
        // The ad area is shown before loading. The callback hides it only if loading fails.
        mNativeAdsLayout.setVisibility(View.VISIBLE);
        mNativeAdsLayout.setOnLoadedResponse(new LoadCallback() {
            @Override
            public void onSuccess() {
                mNativeAdsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                mNativeAdsLayout.setVisibility(View.GONE);
            }
        });
        mNativeAdsLayout.loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        //paste link
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The string stays empty when there is no clipboard service, no clip, or no text on the
        // first item, and then the field is left untouched.
        String textFromClipboard = "";
        if(clipboard!= null){
            ClipData clip = clipboard.getPrimaryClip();
            if(clip!= null){
                ClipData.Item item = clip.getItemAt(0);
                if (item != null) {
                    CharSequence sequence = item.getText();
                    if (sequence != null) {
                        textFromClipboard= sequence.toString();
                    }
                }
            }
        }
        if(textFromClipboard.contains("http")){
            tfLink.setText(textFromClipboard);
        }
    }

    /**
     * Maps themeIndex 0 to 9 to a toolbar colour, with index 3 using the framework red constant
     * instead of a resource. Any other index keeps the layout's colour.
     */
    public void applyTheme() {
        if(toolbar == null) {
            return;
        }
        if(themeIndex == 0) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if(themeIndex == 1) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_drark));
        } else if(themeIndex == 2) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_pink));
        } else if(themeIndex == 3) {
            toolbar.setBackgroundColor(Color.RED);
        } else if(themeIndex == 4) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_green_drak));
        } else if(themeIndex == 5) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_lime));
        } else if(themeIndex == 6) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_yellow));
        } else if(themeIndex == 7) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_cyan));
        } else if(themeIndex == 8) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_purple));
        } else if(themeIndex == 9) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_slate));
        }
    }
}
