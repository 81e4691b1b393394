// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (lifecycle-process, served only as an AAR): the
// app's lifecycle. On its first get() it starts following the Application's activities: ON_START when the
// first activity has started (post-started: after the activity's started callbacks), ON_STOP when the last
// one stops. Observers are handed the events through lifecycle-common's Lifecycling (so a generated
// *_LifecycleAdapter is what calls them); one added later is first brought up to the current state, as
// LifecycleRegistry does.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner instance;
    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private Lifecycle.State state = Lifecycle.State.CREATED;
    private int startedCount;

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
            // An observer added twice is wrapped and replayed its events again here, where
            // LifecycleRegistry ignores the second add of the same observer.
            observers.put(observer, eventObserver);
            for (State s = State.INITIALIZED; s != state; ) {
                Event event = Event.upFrom(s);
                eventObserver.onStateChanged(ProcessLifecycleOwner.this, event);
                s = event.getTargetState();
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    };

    private ProcessLifecycleOwner() {
    }

    public static ProcessLifecycleOwner get() {
        if (instance == null) {
            instance = new ProcessLifecycleOwner();
            instance.follow(ActivityThread.currentApplication());
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void follow(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostStarted(Activity activity) {
                // Only ON_START and ON_STOP are sent, so the state never reaches RESUMED, where
                // the library's owner also sends ON_RESUME and ON_PAUSE as the first activity
                // resumes and the last one pauses.
                if (startedCount++ == 0) dispatch(Lifecycle.Event.ON_START);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // ON_STOP goes out as soon as the count drops to zero, where the library waits a
                // short delay before pausing and stopping.
                if (startedCount > 0 && --startedCount == 0) dispatch(Lifecycle.Event.ON_STOP);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void dispatch(Lifecycle.Event event) {
        state = event.getTargetState();
        for (LifecycleEventObserver observer : observers.values().toArray(new LifecycleEventObserver[0])) {
            observer.onStateChanged(this, event);
        }
    }
}
