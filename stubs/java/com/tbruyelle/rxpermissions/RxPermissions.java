// Stand-in for the RxPermissions library: asks Android for runtime permissions and emits whether all are granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true once every permission is granted, else false, then completes. Permissions not granted yet
     * are asked for; the answer is read when the activity comes back (paused, then resumed) from the
     * system's permission dialog, or when it is destroyed first.
     */
    public Observable<Boolean> request(final String... permissions) {
        if (granted(permissions)) {
            return Observable.just(true);
        }
        final AsyncSubject<Boolean> result = AsyncSubject.create();
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity which) {
                paused |= which == activity;
            }

            @Override
            public void onActivityResumed(Activity resumed) {
                if (paused) {
                    answer(resumed);
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                answer(destroyed);
            }

            private void answer(Activity which) {
                if (which == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    result.onNext(granted(permissions));
                    result.onCompleted();
                }
            }

            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }
        });
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        return result;
    }

    private boolean granted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
