/* Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2): reports each permission's current grant state
 * as the Activity sees it (checkSelfPermission); it shows no system request dialog. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        // Calls checkSelfPermission on every API level; the library answers true below Android 6.
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the user nothing and only reports the current grants; the library requests the missing
     * permissions and emits the user's answers.
     */
    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<Permission>();
        for (String name : permissions) {
            boolean granted = isGranted(name);
            list.add(new Permission(name, granted,
                    !granted && activity.shouldShowRequestPermissionRationale(name)));
        }
        return Observable.fromIterable(list);
    }
}
