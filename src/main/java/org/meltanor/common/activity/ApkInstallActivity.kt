/*
 * Takes an APK path from the "apk_path" extra, checks that the file exists and hands it to the
 * system package installer through a FileProvider content URI. When the screen opens, initView
 * runs the install-permission check once: if installing is allowed it opens the APK at once,
 * otherwise it shows a toast and launches a permission request whose result callback opens the APK
 * on a grant. Two buttons cover the same path by hand: one re-runs the check and installs, the
 * other opens the system settings screen where unknown-source installs are enabled. graphicHelper
 * is read in initView, so it must be assigned before initView runs.
 */
package org.meltanor.common.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import app.inject.ApkInstallBaseActivity as BaseActivity
import j.a.a.b.ring.RingDrawable
import app.upgrade.DensityConverter
import java.io.File
import org.meltanor.walletv2.R

class ApkInstallActivity: BaseActivity() {
    companion object {

        /**
         * The file is exposed as a content URI under this authority, so the installer reads it
         * through a temporary grant rather than a raw path; getUriForFile throws if the authority
         * or file location does not match a provider declared for the app.
         */
        fun openApk(
            activity: ApkInstallActivity,
            downloadFile: File
        ) {
            val intent = Intent(Intent.ACTION_VIEW)
            val apkProvider: Uri = FileProvider.getUriForFile(
                activity, "org.meltanor.walletv2.fileprovider", downloadFile
            )

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Without the read grant the installer could not open the content URI; NEW_TASK starts
            // it in its own task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(
                apkProvider,
                "application/vnd.android.package-archive"
            )
            activity.startActivity(intent)
        }

        /**
         * Stores the path under "apk_path", the key initView reads; NEW_TASK lets a non-activity
         * context call this.
         */
        fun start(
            context: Context, apkPath: String
        ) {
            val intent = Intent(context, ApkInstallActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("apk_path", apkPath)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Being lateinit, reading it in initView before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var graphicHelper: DensityConverter
    lateinit var btnInstall: Button
    lateinit var btnEnablePermission: Button
    lateinit var progressView: View
    lateinit var progressDrawable: RingDrawable

    /**
     * Assigned in initView; launch is only called after that assignment.
     */
    lateinit var permissionLauncher: ActivityResultLauncher<String>

    fun requestInstallPermission(
        granted: () -> Unit,
        denied: () -> Unit
    ) {
        // From API 26 the install right is a per-app setting read through
        // canRequestPackageInstalls; earlier the system installer applies the unknown-sources
        // setting itself. The flag is true
        // when installing is not allowed.
        val apkInstallPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !packageManager.canRequestPackageInstalls()
        } else {
            false
        }

        // Exactly one callback runs, synchronously on the caller's thread.
        if (apkInstallPermission) {
            denied.invoke()
        } else {
            granted.invoke()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_apk_install
    }

    override fun initView(savedInstanceState: Bundle?) {

        // A missing extra or a nonexistent path logs, finishes and returns, so no launcher, button
        // or drawable below is set up.
        val apkPath = intent.getStringExtra("apk_path")
        val apkFile = apkPath?.let {
            File(it)
        }?.takeIf { it.exists() } ?: run {
            app.logging.Logger.e(null, "invalid apk file")
            finish()
            return
        }

        // On a grant the result opens the APK; on a refusal it shows the same toast as the button
        // path.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            if (it) {
                openApk(this, apkFile)
            } else {
                Toast.makeText(this, getString(R.string.please_enable_installation_permissions),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        btnInstall = findViewById(R.id.btn_install)
        btnEnablePermission = findViewById(R.id.btn_enable_permission)
        btnEnablePermission.setOnClickListener {
            // The "package:" URI points settings at this app's own entry: from API 26 the per-app
            // unknown-sources toggle, earlier the general security screen.
            val packageURI = Uri.parse("package:$packageName")
            val intent =
                Intent().apply {
                    data = packageURI
                    action =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
                        } else {
                            Settings.ACTION_SECURITY_SETTINGS
                        }
                }
            startActivity(intent)
        }

        progressView = findViewById(R.id.v_progress)
        val bgColor = resources.getColor(R.color.bg_light_gray)
        val fgColor = resources.getColor(R.color.bg_btn_purple)
        val inactiveColor = resources.getColor(R.color.bg_light_gray)
        // Ring stroke of 10dp converted to pixels for the screen density.
        val fgWidth = graphicHelper.dpToPx(10f)
        progressDrawable = RingDrawable(bgColor, fgColor, inactiveColor, fgWidth)
        // Progress starts empty at 0.0; invalidateSelf asks for a redraw with that value.
        progressDrawable.progress = 0.0
        progressDrawable.invalidateSelf()
        progressView.background = progressDrawable

        btnInstall.setOnClickListener {
            requestInstallPermission(granted = {
                openApk(this, apkFile)
            },
            denied = {
                Toast.makeText(this, getString(R.string.please_enable_installation_permissions),
                    Toast.LENGTH_SHORT
                ).show()
            })
        }

        // Unlike the install button, the denied path here also launches the permission request.
        requestInstallPermission(granted = {
            openApk(this, apkFile)
        },
        denied = {
            Toast.makeText(this, getString(R.string.please_enable_installation_permissions),
                Toast.LENGTH_SHORT
            ).show()
            permissionLauncher.launch(Manifest.permission.REQUEST_INSTALL_PACKAGES)
        })
    }
}
