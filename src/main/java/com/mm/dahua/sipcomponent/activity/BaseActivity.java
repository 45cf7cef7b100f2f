/*
 * Base screen for the component's activities, giving subclasses a shared wait dialog, a reused
 * toast, screen metrics, and keyboard, fragment and restart helpers. onCreate sets mContext,
 * registers broadcasts, reads display metrics and builds the dialog, in that order, so the helpers
 * that use them work only after super.onCreate. Subclasses opt into broadcasts by overriding
 * createBroadCast to return a filter with actions. Matching intents from either the system or the
 * local broadcast manager then reach their onReceive override, and onDestroy unregisters both and
 * marks the activity destroyed.
 */
package com.mm.dahua.sipcomponent.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mm.dahua.sipcomponent.R;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate with the wait_dialog style; it is null until then, which the show and
     * dismiss helpers check for.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Display density from DisplayMetrics, e.g. 2.0 on a 320 dpi screen, set once per onCreate.
     */
    protected float mScreenScale;
    /**
     * 屏幕宽度
     */
    protected int mScreenWidth;
    /**
     * 屏幕高度
     */
    protected int mScreenHeight;
    /**
     * Single toast reused by both toast overloads, so a new message replaces the text of the
     * existing toast instead of creating another one.
     */
    private Toast mToast;

    protected Context mContext;
    /**
     * Set only at the end of onDestroy and reported by isActivityDestory.
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before initScreenProperty and the dialog setup, so a createBroadCast override
        // cannot rely on mScreenWidth or mProgressDialog yet.
        registerBroadCast();
        initScreenProperty();
        mProgressDialog = new ProgressDialog(this, R.style.wait_dialog);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public boolean isActivityDestory() {
        return isDestroyed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadCast();
        isDestroyed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initScreenProperty() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Width and height are pixels of the default display, read once here.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mScreenScale = displayMetrics.density;
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            View localView = getCurrentFocus();
            // Null focus means no view holds the keyboard, so there is nothing to hide.
            if (localView != null) {
                imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showProgressDialog() {
        // Does nothing if the dialog is already showing, so repeated calls don't stack dialogs or
        // reset its text.
        if (null != mProgressDialog && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            // The layout is set after show so that the dialog's own content, created on first
            // show, does not overwrite it.
            mProgressDialog.setContentView(R.layout.common_request_layout);
        }
    }

    protected void showProgressDialog(int resId) {
        if (null != mProgressDialog && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.common_request_layout);
            // The same dialog is reused, so the text view is looked up again and its text replaced
            // on each show.
            TextView txContent = mProgressDialog.findViewById(R.id.tx_content);
            txContent.setText(resId);
        }
    }

    protected void showProgressDialog(String title) {
        if (null != mProgressDialog && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.common_request_layout);
            TextView txContent = mProgressDialog.findViewById(R.id.tx_content);
            txContent.setText(title);
        }
    }

    protected void dissmissProgressDialog() {
        // Only dismisses a showing dialog, so calling it when nothing is shown does nothing.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void toast(int res) {
        // The first call creates the toast with mContext; later calls only change its text and
        // show it again.
        if (null == mToast) {
            mToast = Toast.makeText(mContext, res, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(res);
        }
        mToast.show();
    }

    protected void toast(String value) {
        if (null == mToast) {
            mToast = Toast.makeText(mContext, value, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(value);
        }
        mToast.show();
    }

    protected void toastWithImg(String str, int res) {
        // Skipped while the activity is finishing, so no toast is raised from an activity on its
        // way out.
        if (!this.isFinishing()) {
            Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);

            LinearLayout ll = new LinearLayout(this);
            ImageView iv = new ImageView(this);

            iv.setImageResource(res);
            // The image goes in first at index 0 and the text follows it in the default horizontal
            // LinearLayout.
            ll.addView(iv, 0);
            TextView tv = new TextView(this);
            tv.setText(str);
            ll.addView(tv);
            toast.setView(ll);
            toast.show();
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent status bit changes: on ORs it in, off ANDs the flags with its
        // complement, and other window flags stay as they were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void setOnClickListener(View.OnClickListener listener, View... views) {
        // Attaches one listener to every given view; an empty array does nothing.
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    protected void startFragment(int containerId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes the fragments in the container, and addToBackStack(null) lets Back
        // restore the previous one.
        transaction.replace(containerId, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private BroadcastReceiver broadcastReceiver = null;

    private class BaseBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseActivity.this.onReceive(context, intent);
        }
    }

    private void registerBroadCast() {
        IntentFilter filter = createBroadCast();
        // A null filter or one with no actions registers nothing, leaving broadcastReceiver null
        // so unRegisterBroadCast skips both unregisters.
        if (null != filter && filter.countActions() > 0) {
            broadcastReceiver = new BaseBroadcast();
            // The same receiver is registered both with the system and with LocalBroadcastManager,
            // so intents sent either way reach onReceive.
            registerReceiver(broadcastReceiver, filter);

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.registerReceiver(broadcastReceiver, filter);
        }
    }

    private void unRegisterBroadCast() {
        if (null != broadcastReceiver) {
            unregisterReceiver(broadcastReceiver);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    protected void restartApp() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        // Relaunches the package's launch activity in a cleared task, then kills this process so
        // the app starts fresh.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    protected IntentFilter createBroadCast() {
        // Hook for subclasses; returning null here means the base registers no receiver.
        return null;
    }

    /**
     * Called from BaseBroadcast for each received intent; empty by default.
     */
    protected void onReceive(Context context, Intent intent) {

    }
}
