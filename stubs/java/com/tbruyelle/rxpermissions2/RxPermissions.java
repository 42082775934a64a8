/*
 * Stand-in for RxPermissions 0.9's com.tbruyelle.rxpermissions2.RxPermissions (the library is not served here):
 * permissions already held answer at once; the others are asked of the user through the platform (a headless
 * fragment's requestPermissions) and answer with the user's grant.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final RxPermissionsFragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        FragmentManager fm = activity.getSupportFragmentManager();
        RxPermissionsFragment found = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (found == null) {
            found = new RxPermissionsFragment();
            fm.beginTransaction().add(found, TAG).commitNow();
        }
        fragment = found;
    }

    /** One answer for all: true only if every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().toObservable().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> results) {
                for (Permission p : results) {
                    if (!p.granted) {
                        return false;
                    }
                }
                // With no permissions this answers false, unlike RxPermissions, which refuses an
                // empty request with an IllegalArgumentException.
                return !results.isEmpty();
            }
        });
    }

    /** One answer per permission, in the order given. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Observable<Permission>> answers = new ArrayList<>(permissions.length);
                List<String> toAsk = new ArrayList<>();
                for (String permission : permissions) {
                    // Only the grant is checked, so a permission revoked by policy is asked for,
                    // unlike RxPermissions, which answers false for it at once.
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        answers.add(Observable.just(new Permission(permission, true)));
                        continue;
                    }
                    Observable<Permission> pending = fragment.subjectFor(permission);
                    if (pending == null) {
                        pending = fragment.newSubject(permission);
                        toAsk.add(permission);
                    }
                    answers.add(pending);
                }
                if (!toAsk.isEmpty()) {
                    fragment.request(toAsk.toArray(new String[0]));
                }
                return Observable.concat(answers);
            }
        });
    }
}
