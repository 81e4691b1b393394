// Stand-in for the Cocos engine's activity (com.cocos.lib.CocosActivity): no engine or renderer runs;
// it is a plain Activity that keeps the running game activity as the engine's static context.
package com.cocos.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class CocosActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
