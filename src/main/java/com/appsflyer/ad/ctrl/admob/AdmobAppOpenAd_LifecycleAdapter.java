/*
 * Routes process lifecycle events to AdmobAppOpenAd in the adapter form used by the androidx
 * lifecycle library: ON_START reaches onStart, ON_STOP reaches onAppBackgrounded, and any other
 * event is ignored.
 */
package com.appsflyer.ad.ctrl.admob;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdmobAppOpenAd_LifecycleAdapter implements GeneratedAdapter {

    final AdmobAppOpenAd mReceiver;

    AdmobAppOpenAd_LifecycleAdapter(AdmobAppOpenAd receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver declares no ON_ANY method, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, the call runs only when approveCall permits it; without one
            // it always runs.
            if (!hasLogger || logger.approveCall(jalroRen.StringDecoder.decode(new byte[]{}, ""), 1)) {
                mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall(jalroRen.StringDecoder.decode(new byte[]{}, ""), 1)) {
                mReceiver.onAppBackgrounded();
            }
            return;
        }
    }


}
