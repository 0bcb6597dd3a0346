package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, runtime permissions as RxJava 2
 * streams; not served by any registry). {@link #request(String...)} asks Android for the
 * permissions that are not granted yet and reports to the subscriber once: true when all of them
 * are granted, false otherwise. Subscribe on the main thread.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                if (allGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                permissionsFragment().request(permissions, new PermissionsFragment.Result() {
                    @Override
                    public void onResult(boolean granted) {
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionsFragment permissionsFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** A fragment without a view that asks for permissions and hands on the answers. */
    public static class PermissionsFragment extends Fragment {

        interface Result {
            void onResult(boolean granted);
        }

        private final SparseArray<Result> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        void request(String[] permissions, Result result) {
            int requestCode = nextRequestCode++ & 0xFF;
            pending.put(requestCode, result);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            Result result = pending.get(requestCode);
            if (result == null) {
                return;
            }
            pending.remove(requestCode);
            boolean granted = grantResults.length == permissions.length;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            result.onResult(granted);
        }
    }
}
