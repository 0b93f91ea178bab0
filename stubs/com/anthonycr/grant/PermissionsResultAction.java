// Stand-in for com.anthonycr.grant.PermissionsResultAction (library com.anthonycr.grant:permissions,
// not served here): a small working replacement. One pending permission request: it is told the
// result of each permission and answers onGranted() once all of them are granted, or
// onDenied(permission) for the first one denied. Members: onGranted, onDenied, onResult.
package com.anthonycr.grant;

import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

public abstract class PermissionsResultAction {

    private final Set<String> permissions = new HashSet<>();
    private boolean done = false;

    public PermissionsResultAction() {
    }

    /** Every requested permission was granted. */
    public abstract void onGranted();

    /** The given permission was denied; the request ends here. */
    public abstract void onDenied(String permission);

    final synchronized void registerPermissions(String[] requested) {
        for (String permission : requested) {
            permissions.add(permission);
        }
    }

    /**
     * Takes the result of one permission; returns true once the request has ended (all granted, or
     * one denied). A permission this request did not ask for is ignored.
     */
    public final synchronized boolean onResult(String permission, int result) {
        if (done) {
            return true;
        }
        if (!permissions.remove(permission)) {
            return false;
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            done = true;
            onDenied(permission);
            return true;
        }
        return finishIfGranted();
    }

    final synchronized boolean finishIfGranted() {
        if (!done && permissions.isEmpty()) {
            done = true;
            onGranted();
        }
        return done;
    }
}
