/*
 * Requests Android runtime permissions and reports the answers as RxJava Observables. The
 * constructor finds or adds a retained, headless RxPermissionsFragment under a fixed tag.
 * requestEach emits a granted Permission at once for each name already held; any other name waits
 * on a PublishSubject stored in the fragment's map, and only names with no pending subject are
 * sent to the system. onRequestPermissionsResult removes each answered subject, emits its
 * Permission and completes it, and request folds the per-name results into one Boolean.
 */
package com.mobile.mbank.common.api.RxPermission;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions through a headless fragment of the activity and answers with
 * Observables: one Permission per name (requestEach), or one Boolean for all (request).
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final RxPermissionsFragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Reusing an existing fragment means repeated construction in one activity shares one
        // pending-subject map instead of adding a second fragment.
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            // Committed synchronously so the fragment is attached before requestEach asks it to
            // request permissions, and allowed even after the activity saved its state.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        mFragment = fragment;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String name : permissions) {
            if (isGranted(name)) {
                results.add(Observable.just(new Permission(name, true, false)));
            } else {
                PublishSubject<Permission> subject = mFragment.subjects.get(name);
                // A name already waiting on an earlier request reuses its subject and is not asked
                // again, so concurrent callers receive the same answer.
                if (subject == null) {
                    subject = PublishSubject.create();
                    mFragment.subjects.put(name, subject);
                    toAsk.add(name);
                }
                results.add(subject);
            }
        }
        if (!toAsk.isEmpty()) {
            mFragment.requestPermissions(toAsk.toArray(new String[0]), 42);
        }
        // concat subscribes to the sources one after another, so results follow the order of the
        // names and a pending name holds back the ones after it.
        return Observable.concat(results);
    }

    public Observable<Boolean> request(final String... permissions) {
        // toList waits for every per-name result; e.g. camera granted and location denied gives
        // false, and an empty name list gives true.
        return requestEach(permissions).toList().toObservable().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> list) {
                for (Permission p : list) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public boolean isGranted(String permission) {
        // Below Android 6.0 permissions are granted at install time, so no runtime check is made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
                mFragment.getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Headless fragment that receives the system's permission answers. */
    public static class RxPermissionsFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        public RxPermissionsFragment() {
            // Retained so the fragment and its pending subjects survive configuration changes.
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Walks the shorter of the two arrays; an interrupted request can deliver empty
            // arrays, which emits nothing.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                // Removing the subject lets a later requestEach ask the system again for this
                // name.
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject != null) {
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new Permission(permissions[i], granted,
                            !granted && shouldShowRequestPermissionRationale(permissions[i])));
                    // Completing ends this name's source so concat can move on to the next one.
                    subject.onComplete();
                }
            }
        }
    }
}
