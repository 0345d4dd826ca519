/*
 * Shows the registration agreement text from a string resource under a fixed title; the left
 * header button closes the screen and the right one is hidden.
 */
package com.pridenix.xinjiangtv.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;

public class UserAgreementActivity extends AbstractActivity {
    private TextView agreeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        agreeContent = (TextView) findViewById(R.id.tv_agree);
        agreeContent.setText(R.string.text_agree);
        titleView.setText("用户注册协议");
        templateButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UserAgreementActivity.this.finish();
            }
        });
        templateButtonRight.setVisibility(View.GONE);
    }
}
