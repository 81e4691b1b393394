/*
 * Lays a full-size view with the app_launcher_mask image over a caller's container, then fades it
 * out and detaches it. One shared instance, created when the class loads, holds the current mask
 * in maskView, so hide acts on whatever the latest show attached. A second show replaces that
 * reference, and the earlier mask stays in its container. Both methods work on views, so Android
 * requires them to run on the UI thread.
 */
package utils;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.game.R;

public class MaskOverlay {

    @SuppressLint("StaticFieldLeak")
    private static MaskOverlay instance;

    static {
        instance = new MaskOverlay();
    }

    public static MaskOverlay getInstance() {
        return instance;
    }

    private View maskView;

    public void show(Activity activity, ViewGroup viewGroup) {
        maskView = createMaskView(activity);
        // Layout params depend on the container type. A FrameLayout gets a centered full-size
        // mask, a RelativeLayout a full-width one with wrapped height pinned to the bottom, and
        // any other container its own defaults.
        if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            );
            viewGroup.addView(maskView, params);
        } else if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            viewGroup.addView(maskView, params);
        } else {
            viewGroup.addView(maskView);
        }
    }

    private View createMaskView(Activity activity) {
        RelativeLayout rl = new RelativeLayout(activity);
        // These params fill the parent. In the FrameLayout and RelativeLayout branches, show
        // passes its own params to addView, which replace them.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(lp);
        rl.setBackgroundResource(R.mipmap.app_launcher_mask);
        return rl;
    }

    public void hide() {
        // Does nothing if show never ran or the mask has already been detached.
        if (maskView != null && maskView.getParent() != null) {
            // Captured so the end callback removes this exact view, even if a later show reassigns
            // maskView during the fade.
            final View fadingView = maskView;
            maskView.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The parent is checked again because the view may have been removed
                            // from its container while it faded.
                            if (fadingView.getParent() != null) {
                                ((ViewGroup) fadingView.getParent()).removeView(fadingView);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    })
                    .start();
        }
    }
}
