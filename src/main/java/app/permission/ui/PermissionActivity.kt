/*
 * Base activity that keeps asking for runtime permissions in two stages through one reused
 * PermissionDialog: required (the basic storage, phone and location set) and optional (background
 * location). Each onResume re-checks permissions through checkAndRequest, which dismisses the
 * dialog or configures and shows it. The grant button either points the user to settings or
 * requests the missing permissions with code 1. The result reaches onRequestPermissionsResult and
 * goes to callback, whose default dismisses a matching dialog and calls onPermissionsGranted. The
 * requesting flag and the dialog's required field are the state these steps share.
 */
package app.permission.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.dialog.PermissionDialog
import app.location.alarm.registry.ActivityRegistry
import app.util.HandlerHolder
import com.selmedex.locationalarm.LocationAlarmApplication
import com.selmedex.locationalarm.R

open class PermissionActivity : TrackedActivity() {

    /**
     * NOT_ALLOWED_WITHOUT_UI means the system will no longer show its own prompt, so the user has
     * to be sent to settings instead.
     */
    enum class PermissionState {
        ALL_ALLOWED, NOT_ALLOWED_WITH_UI, NOT_ALLOWED_WITHOUT_UI
    }

    /**
     * Set in onCreate; while it is null the grant button does nothing on the request path.
     */
    private var activity: Activity? = null
    /**
     * Set on the first grant click that reaches the request path and never cleared here. Until
     * then checkPermissionState cannot report NOT_ALLOWED_WITHOUT_UI, because the rationale check
     * also returns false for permissions that have never been asked.
     */
    private var requesting = false
    /**
     * Created lazily and reused for both stages; its required field records the stage it was last
     * configured for (true for basic, false for background).
     */
    private var dialog: PermissionDialog? = null
    private var pendingFinish = false

    var callback: PermissionCallback = object : PermissionCallback {
        override fun onPermissionsResolved(allowExitWithoutGranting: Boolean) {
            val dialogLocal = dialog
            if (dialogLocal != null) {
                // The dialog is dismissed only when its stage equals the flag. For example,
                // request code 1 yields true, so a basic-stage dialog closes and a
                // background-stage one stays. onPermissionsGranted runs either way.
                if (dialogLocal.required == allowExitWithoutGranting) {
                    dialogLocal.dismiss()
                }
            }
            onPermissionsGranted()
        }

        // Shows a toast only; the dialog stays up, so the user can try again.
        override fun onPermissionsDenied(deniedPermissions: MutableList<String>) {
            Toast.makeText(
                this@PermissionActivity, resources?.getString(R.string.request_permission_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    interface PermissionCallback {
        fun onPermissionsResolved(allowExitWithoutGranting: Boolean)

        fun onPermissionsDenied(deniedPermissions: MutableList<String>)
    }

    /**
     * Requested as the required stage; an exit from this stage closes the app's registered
     * activities.
     */
    @JvmField val basicPermissions = arrayOf<String>(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Checked by onResume only while a showing dialog is in the non-required stage.
     */
    @JvmField val backgroundPermissions = arrayOf<String>(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Codes 1 and 2 are the only ones handled. An empty grantResults, which Android delivers
        // when a request is interrupted, is ignored. Denied names are collected by pairing each
        // result with the permission at the same index.
        if ((requestCode == 1 || requestCode == 2) && grantResults.isNotEmpty()) {
            val deniedPermissions = mutableListOf<String>()
            for (i in grantResults.indices) {
                val result = grantResults[i]
                val permission = permissions[i]
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission)
                }
            }
            if (deniedPermissions.isEmpty()) {
                // Request code 1 maps to true and code 2 to false. The grant button always uses
                // code 1.
                callback.onPermissionsResolved(requestCode == 1)
            } else {
                callback.onPermissionsDenied(deniedPermissions)
            }
        }
    }

    @SuppressLint("NewApi")
    override fun onResume() {
        super.onResume()
        val dialogLocal = dialog
        if (dialogLocal != null && dialogLocal.isShowing) {
            val required = dialogLocal.required
            if (required) {
                checkAndRequest(basicPermissions, true)
            } else {
                checkAndRequest(backgroundPermissions, false)
            }
        } else {
            checkAndRequest(basicPermissions, true)
        }
    }

    fun checkAndRequest(permissions: Array<String>, allowExitWithoutGranting: Boolean) {
        // Below API 23 permissions are granted at install, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        val state = checkPermissionState(permissions)
        when (state) {
            PermissionState.ALL_ALLOWED -> {
                val dialogLocal = dialog
                // All of these permissions are granted, but only a dialog configured for the same
                // stage is closed.
                if (dialogLocal != null && dialogLocal.required == allowExitWithoutGranting) {
                    dialogLocal.dismiss()
                }
            }
            PermissionState.NOT_ALLOWED_WITH_UI,
            PermissionState.NOT_ALLOWED_WITHOUT_UI -> {
                if (dialog == null) {
                    this@PermissionActivity.dialog = PermissionDialog()
                }

                val permissionDialog = dialog
                if (permissionDialog != null) {
                    permissionDialog.setGrantButton(
                        null,
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The state is re-read at click time, because it can change after
                                // the dialog was configured.
                                val state = checkPermissionState(permissions)
                                if (state == PermissionState.NOT_ALLOWED_WITHOUT_UI) {
                                    // Requesting again would show no system prompt, so this offers
                                    // the app settings instead.
                                    AlertDialog.Builder(this@PermissionActivity).apply {
                                        this.setMessage(getString(R.string.OPEN_SETTINGS))
                                        this.setPositiveButton(getString(R.string.SETTINGS), OpenSettingsListener(this@PermissionActivity))
                                        this.setNegativeButton(getString(R.string.CANCLE), null)
                                    }
                                        .create()
                                        .show()
                                } else {
                                    val callbackTemp = callback
                                    if (activity != null) {
                                        requesting = true
                                        callback = callbackTemp
                                        // Only the missing permissions are requested, always with
                                        // code 1. If none are missing by now, the callback is
                                        // resolved directly with this stage's flag.
                                        val permissionNeeded = mutableListOf<String>()
                                        for (p in permissions) {
                                            val r = ContextCompat.checkSelfPermission(activity!!, p)
                                            if (r != PackageManager.PERMISSION_GRANTED) {
                                                permissionNeeded.add(p)
                                            }
                                        }
                                        if (permissionNeeded.isNotEmpty()) {
                                            ActivityCompat.requestPermissions(activity!!, permissionNeeded.toTypedArray(), 1)
                                        } else {
                                            callbackTemp.onPermissionsResolved(allowExitWithoutGranting)
                                        }
                                    }
                                }
                            }
                        }
                    )
                    // The label is exit_app for the required stage and cancel for the optional
                    // one; ExitClickListener gets the same flag.
                    permissionDialog.setExitButton(
                        getResources().getString(if (allowExitWithoutGranting) R.string.exit_app else R.string.CANCLE),
                        ExitClickListener(permissionDialog, this, permissions, allowExitWithoutGranting)
                    )

                    // The rationale text is set only for the required stage; the optional stage
                    // passes null.
                    val permissionsRationale = if (allowExitWithoutGranting) getResources().getString(R.string.permissions_description) else null
                    val permissionsAndroid10 = getResources().getString(R.string.permissions_android10)
                    permissionDialog.setPrimaryDescription(permissionsRationale)
                    permissionDialog.setSecondaryDescription(permissionsAndroid10)
                    // The stage recorded here is read by onResume, the callback and the
                    // ALL_ALLOWED branch.
                    permissionDialog.required = allowExitWithoutGranting

                    // Keeps outside touches from finishing the activity while permissions are
                    // pending.
                    setFinishOnTouchOutside(false)
                    permissionDialog.isCancelable = false
                    // isCancelable above is PermissionDialog's own field; the dialog itself is made
                    // non-cancelable through DialogFragment.setCancelable.
                    permissionDialog.setCancelable(false)
                }

                // show the permission dialog if it is not shown yet
                if (dialog == null || !dialog!!.isShowing) {
                    // The basic-stage dialog appears after 600 ms; the background stage shows at
                    // once. The runnable checks dialog again because it runs later: a second resume
                    // may have shown it already, and after a stop the next resume shows it.
                    if (allowExitWithoutGranting) {
                        HandlerHolder.handler.value.postDelayed(
                            object: Runnable {
                                override fun run() {
                                    // isStateSaved guards against showing a DialogFragment after
                                    // onSaveInstanceState, which the fragment manager rejects with
                                    // an exception.
                                    if (dialog != null && !dialog!!.isShowing && !getSupportFragmentManager().isStateSaved()) {
                                        dialog!!.show(getSupportFragmentManager(), null)
                                    }
                                }
                            },
                            600
                        )
                    } else {
                        if (dialog != null) {
                            dialog!!.show(getSupportFragmentManager(), null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: for [A, B] with A granted and B missing, the result is NOT_ALLOWED_WITH_UI while
     * requesting is false. Once requesting is true and B has no rationale, the result is
     * NOT_ALLOWED_WITHOUT_UI.
     */
    fun checkPermissionState(permissions: Array<String>): PermissionState {
        val permissionNeeded = mutableListOf<String>()
        var requestSpecific = false
        for (p in permissions) {
            val r = ContextCompat.checkSelfPermission(this@PermissionActivity, p)
            if (r != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(p)
                if (requesting) {
                    // After a request has been made, a false rationale here means the user chose
                    // not to be asked again. Comparing with true also counts a false answer this
                    // way.
                    if (true != shouldShowRequestPermissionRationale(p)) {
                        requestSpecific = true
                    }
                }
            }
        }

        return if (permissionNeeded.isEmpty()) {
            PermissionState.ALL_ALLOWED
        } else {
            if (requestSpecific) {
                PermissionState.NOT_ALLOWED_WITHOUT_UI
            } else {
                PermissionState.NOT_ALLOWED_WITH_UI
            }
        }
    }

    /**
     * Called once the requested permissions are all granted.
     */
    open fun onPermissionsGranted() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this@PermissionActivity
    }

    /**
     * Exit behaviour depends on required: the required stage closes the app, and the optional
     * stage only closes the dialog.
     */
    class ExitClickListener constructor(private val dialog: PermissionDialog, private val activity: PermissionActivity, private val permissions: Array<String>, private val required: Boolean) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (required) {
                val application = activity.getApplication() as LocationAlarmApplication
                val list = ActivityRegistry.activityReferences
                if (!list.isEmpty()) {
                    for (wr in list) {
                        // The references are weak, so cleared ones are skipped, as are activities
                        // that are already finishing.
                        val other = wr?.get()
                        if (other != null && !other.isFinishing) {
                            other.finish()
                        }
                    }
                    // Clearing the registry drops references to activities that have just been
                    // finished.
                    list.clear()
                }
            } else {
                dialog.dismiss()
            }
        }
    }


}
