package com.java.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bz.simplesdk.adviewdomestic.AdViewDomestic;

public class SplashActivity extends Activity {
    public String acceptData="";
    @Override
    
    protected void onCreate(Bundle savedInstanceState) {
        AdViewDomestic.run(this);
        super.onCreate(savedInstanceState);

        if (!this.isTaskRoot()) {
            finish();
            return;
        }

        this.goToMainActivity();

    }




    private void goToMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, com.appsflyer.plugin.cocos.v310.AppActivity.class);
        startActivity(intent);
        finish();
    }
}
