// Stand-in for the Cocos engine's JS bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge): there is
// no JS engine here, so each script the app hands the game is recorded in order.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> EVALUATED = new ArrayList<>();

    public static int evalString(String value) {
        synchronized (EVALUATED) {
            EVALUATED.add(value);
        }
        return 0;
    }
}
