package com.pelvimex.xdk.net;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.pelvimex.xdk.dialog.LoadingDialog;

import rx.Subscriber;

/**
 * Shows a loading dialog while the request runs, turns an api_code other than SUCCESS into an
 * ApiException and hands every error to ApiErrorHelper. Subclasses call super first.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    public static final int SUCCESS = 200;
    public static final int RELOGIN = 401;
    private Context context;
    private boolean isShowDialog;
    private LoadingDialog dialog;

    public BaseSubscriber(Context context) {
        this(context, true);
    }

    public BaseSubscriber(Context context, boolean isShowDialog) {
        this.context = context;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onStart() {
        if (isShowDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new LoadingDialog(context);
            dialog.show();
        }
    }

    /**
     * Throws for a failed answer, so the caller's code after super.onNext does not run and the
     * error reaches onError.
     */
    @Override
    public void onNext(T t) {
        if (t instanceof BaseModel && ((BaseModel) t).api_code != SUCCESS) {
            BaseModel model = (BaseModel) t;
            throw new ApiException(model.api_code, model.api_code == RELOGIN ? "请重新登录" : model.api_message);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        // The Gson converter reports an unreadable body with these.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException || e instanceof IllegalStateException) {
            e = new ApiException(-1, "数据解析失败");
        }
        ApiErrorHelper.handleCommonError(context, e);
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
