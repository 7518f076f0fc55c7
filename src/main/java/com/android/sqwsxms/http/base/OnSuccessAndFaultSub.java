/*
 * Wraps an RxJava DisposableObserver so that request callers supply only a success callback. Each
 * onNext item goes to the listener, while errors are reported here as a toast and a log entry. An
 * optional ProgressDialog is created in the constructors when showProgress is true and a Context
 * is given. onStart shows it, and onError or onComplete dismisses it and drops the reference.
 * Canceling through ProgressCancelListener disposes the subscription.
 */
package com.android.sqwsxms.http.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.utils.ToastSimple;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 简介：Subscribe订阅者
 */
public class OnSuccessAndFaultSub<T> extends DisposableObserver<T> implements ProgressCancelListener {
    private OnSuccessAndFaultListener mOnSuccessAndFaultListener;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Defaults to true, but the one-argument constructor and the listener-plus-boolean constructor
     * create no dialog, so show and dismiss do nothing for them.
     */
    private boolean showProgress = true;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener msOnSuccessAndFaultListener) {
        this.mOnSuccessAndFaultListener = msOnSuccessAndFaultListener;
    }

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener msOnSuccessAndFaultListener, Context context) {
        this.mOnSuccessAndFaultListener = msOnSuccessAndFaultListener;
        this.context = context;
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setMessage(context.getString(R.string.label_loading));
    }

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener msOnSuccessAndFaultListener, Context context, boolean showProgress) {
        this.mOnSuccessAndFaultListener = msOnSuccessAndFaultListener;
        this.context = context;
        if (showProgress) {
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setMessage(context.getString(R.string.label_loading));
        }
        this.showProgress = showProgress;
    }

    /**
     * Same as the three-argument form except that the loading message is read from the given
     * string resource id instead of the default label.
     */
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener msOnSuccessAndFaultListener, Context context, boolean showProgress, int contextId) {
        this.mOnSuccessAndFaultListener = msOnSuccessAndFaultListener;
        this.context = context;
        this.showProgress = showProgress;
        if (showProgress) {
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setMessage(context.getString(contextId));
        }
    }

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener msOnSuccessAndFaultListener, boolean showProgress) {
        this.mOnSuccessAndFaultListener = msOnSuccessAndFaultListener;
        this.showProgress = showProgress;
    }

    /**
     * Both show and dismiss need showProgress true and a non-null dialog. After onError or
     * onComplete the dialog is null, so later calls are no-ops.
     */
    private void showProgressDialog() {
        if (showProgress) {
            if (this.progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (showProgress) {
            if (this.progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
    /**
     * 取消订阅
     */
    @Override
    public void onCancelProgress() {
        // Disposing cancels the upstream subscription, so the listener gets no further items.
        if (!isDisposed()) {
            dispose();
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }


    @Override
    public void onNext(T t) {
        // A null listener is allowed, and items are then dropped without notice.
        if (mOnSuccessAndFaultListener != null) {
            mOnSuccessAndFaultListener.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {

        try {
            // Timeouts and refused connections share the generic network error message. Any other
            // error shows its raw message, so a throwable with no message displays "error:null".
            if (e instanceof SocketTimeoutException) {
                ToastSimple.show(DrpApplication.getInstance(), R.string.errormsg_net);
            } else if (e instanceof ConnectException) {
                ToastSimple.show(DrpApplication.getInstance(), R.string.errormsg_net);
            } else {
                ToastSimple.show(DrpApplication.getInstance(), "error:" + e.getMessage());
            }
        } catch (Exception e2) {
            // A failing toast is only printed, so the finally block still logs, dismisses and
            // clears the dialog.
            e2.printStackTrace();
        } finally {
            Log.e("OnSuccessAndFaultSub", "error:" + e.getMessage());
            dismissProgressDialog();
            progressDialog = null;
        }
    }

    @Override
    public void onComplete() {

        // The Runnable is run directly on the calling thread rather than posted, so the dismiss
        // happens synchronously before the dialog reference is cleared.
        Runnable dd = new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        };
        dd.run();
        progressDialog = null;
    }
}
