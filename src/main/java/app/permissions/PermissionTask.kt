package app.permissions

import com.anthonycr.grant.PermissionsResultAction

/**
 * A task that runs once the permissions asked through PermissionsManager are granted
 * ([onGranted]), or learns which one was denied ([onDenied]).
 */
abstract class PermissionTask : PermissionsResultAction()
