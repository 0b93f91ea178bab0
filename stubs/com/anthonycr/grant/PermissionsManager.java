// Stand-in for com.anthonycr.grant.PermissionsManager (library com.anthonycr.grant:permissions,
// not served here): a small working replacement. Asks the activity for the permissions not yet
// granted and keeps the action pending until the activity passes the answer back through
// notifyPermissionsChange (MainActivity.onRequestPermissionsResult). Members: getInstance,
// requestPermissionsIfNecessaryForResult, notifyPermissionsChange.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Runs the action at once when every permission is already granted; otherwise asks the
     * activity for the missing ones and answers the action when their results come back.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        action.registerPermissions(permissions);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                action.onResult(permission, PackageManager.PERMISSION_GRANTED);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.finishIfGranted();
            return;
        }
        pendingActions.add(action);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** Hands the activity's permission results to every pending action. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        List<PermissionsResultAction> ended = new ArrayList<>();
        for (PermissionsResultAction action : new ArrayList<>(pendingActions)) {
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (action.onResult(permissions[i], results[i])) {
                    ended.add(action);
                    break;
                }
            }
        }
        pendingActions.removeAll(ended);
    }
}
