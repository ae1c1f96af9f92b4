/*
 * Shows a Toast either through the system or, when built from an Activity whose app has
 * notifications disabled, by adding the toast's view to the window manager directly and removing
 * it after a timer. In that fallback mode a static reference to the last shown instance lets show
 * cancel the previous toast first, and cancel tears down the view, timer and layout parameters, so
 * an instance can be shown only once. Text, duration and view calls go to the wrapped Toast.
 */
package com.lorbevel.business.customs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

public class ToastCompat {
    /**
     * Shared by all instances; set only in fallback mode, after a successful addView.
     */
    private static ToastCompat mLastToast;
    private Toast mToast;
    private FrameLayout mToastView;
    private WindowManager.LayoutParams mLayoutParams;
    private Runnable mCancelRun;
    private boolean useSystemToast = false;

    private ToastCompat(Context context, CharSequence text, int duration) {
        // The system Toast uses the application context, while the fallback view below uses the
        // given context, so it attaches through that context's window manager.
        mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        // Fall back to a window-attached view when an activity has notifications disabled
        useSystemToast = !(context instanceof Activity)
                || NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (useSystemToast) {
            return;
        }
        mToastView = new FrameLayout(context) {
            @Override
            protected void onWindowVisibilityChanged(int visibility) {
                super.onWindowVisibilityChanged(visibility);
                // Removes the view once its window is no longer visible.
                if (visibility != View.VISIBLE) {
                    cancel();
                }
            }
        };
        mToastView.addView(mToast.getView(), FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.windowAnimations = -1;
        mLayoutParams.type = 1000;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.gravity = 81;
        // Defaults used until setGravity changes them.
        mLayoutParams.y = 200;
        mCancelRun = new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        };
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(context, text, duration);
    }

    public static ToastCompat makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public void setText(CharSequence text) {
        mToast.setText(text);
    }

    public void setText(int resId) {
        mToast.setText(resId);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if(useSystemToast){
            mToast.setGravity(gravity, xOffset, yOffset);
            return;
        }
        // In fallback mode the new values take effect when show adds the view, not on a view that
        // is already showing.
        mLayoutParams.gravity = gravity;
        mLayoutParams.x = xOffset;
        mLayoutParams.y = yOffset;
    }

    public View getView() {
        return mToast.getView();
    }

    public void setDuration(int duration) {
        mToast.setDuration(duration);
    }

    public void show() {
        if (useSystemToast) {
            mToast.show();
            return;
        }
        if (mLastToast != null) {
            mLastToast.cancel();
        }
        // Null after cancel, so a cancelled fallback instance does nothing on show; make a new one
        // instead.
        if (mToastView == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) mToastView.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        try {
            windowManager.addView(mToastView, mLayoutParams);
            // LENGTH_SHORT maps to 2000 ms and every other duration to 3000 ms.
            int duration = mToast.getDuration() == Toast.LENGTH_SHORT ? 2000 : 3000;
            mToastView.postDelayed(mCancelRun, duration);
            mLastToast = this;
        } catch (Throwable e) {
            Log.e("ToastCompat", "show Toast failed!", e);
        }
    }

    public void cancel() {
        // In system mode this returns without touching the Toast; after a first cancel, the nulled
        // fields make repeat calls from the timer, the visibility callback or a later show return
        // here.
        if (useSystemToast || mCancelRun == null || mToastView == null) {
            return;
        }
        mToastView.removeCallbacks(mCancelRun);
        WindowManager windowManager = (WindowManager) mToastView.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Only removes the view while it is still attached.
        if (windowManager != null && mToastView.getParent() != null) {
            try {
                windowManager.removeView(mToastView);
            } catch (Throwable e) {
                Log.e("ToastCompat", "Cancel toast failed!", e);
            }
        }
        mToastView = null;
        mCancelRun = null;
        mLayoutParams = null;
        // Clears the static reference only if it still points at this instance, so a newer toast
        // is left in place.
        if (mLastToast == this) {
            mLastToast = null;
        }
    }
}
