/*
 * Shows the user agreement page in a WebView under a titled header, with a back button that closes
 * the screen.
 */
package com.telralix.hireme.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telralix.hireme.R;

public class UserAgreement extends Activity {


    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.useragreement);
        // Must come after setContentView, because the views are looked up in the inflated layout;
        // until this call the bound fields are null.
        ButterKnife.bind(this);
        titleCenter.setText("用户协议");

        WebSettings settings = webview.getSettings();
        // JavaScript is switched on for the agreement page before it is loaded.
        settings.setJavaScriptEnabled(true);

        webview.loadUrl("http://wx.sitehost.example/protocol.html");

        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns the user to the previous screen.
                finish();
            }
        });

    }

}
