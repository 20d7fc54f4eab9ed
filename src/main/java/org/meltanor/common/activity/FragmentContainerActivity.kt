/*
 * Hosts one Fragment chosen at run time by the class name in its launch intent. createIntent
 * stores the fully qualified class name and an optional argument bundle; initView loads that
 * class, calls its primary constructor with no arguments, attaches the bundle and adds the
 * fragment to the container. Any failure while doing so is logged and closes the activity. finish
 * can run a caller-set action either before or after the normal finish.
 */
package org.meltanor.common.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.inject.FragmentContainerBaseActivity as BaseHostActivity
import kotlin.reflect.KClass
import kotlin.reflect.full.primaryConstructor
import org.meltanor.walletv2.R

open class FragmentContainerActivity: BaseHostActivity() {
    companion object {
        fun <FClass: KClass<out Fragment>> createIntent(
            context: Context,
            fragmentCls: FClass,
            bundle: Bundle?
        ): Intent {
            return Intent(context, FragmentContainerActivity::class.java).apply {
                // The class travels as a name string and is resolved again with Class.forName, so
                // it must be loadable under that name.
                putExtra("fragment_cls", fragmentCls.java.name)
                putExtra("fragment_args", bundle)
            }
        }

        fun <FClass: KClass<out Fragment>> start(
            context: Context,
            fragmentCls: FClass,
            bundle: Bundle? = null
        ) {
            val intent = createIntent(context, fragmentCls, bundle)
            context.startActivity(intent)
        }
    }

    var finishAction: (() -> Unit)? = null
    var finishBeforeSuper = true

    override fun getLayoutResId(): Int {
        return R.layout.activity_fragment_container
    }

    override fun initView(savedInstanceState: Bundle?) {
        val fragmentCls = intent.getStringExtra("fragment_cls")
        if (fragmentCls.isNullOrEmpty()) {
            finish()
        } else {
            try {
                // create fragment
                val cls = Class.forName(fragmentCls)
                // The primary constructor is called with no arguments, so it must need none;
                // otherwise the call throws and the catch below handles it.
                val fragment = cls.kotlin.primaryConstructor?.call() as Fragment?
                if (fragment == null) {
                    app.logging.Logger.e(null, "create fragment failed")
                    finish()
                }
                val fragmentArgs = intent.getBundleExtra("fragment_args")
                fragment!!.arguments = fragmentArgs

                // load fragment
                supportFragmentManager.commit {
                    add(R.id.fragment_container, fragment)
                }
            } catch (e: Exception) {
                // Covers a failed class lookup, constructor call or fragment commit.
                app.logging.Logger.broadcast.logThrowable(e)
                finish()
            }
        }
    }

    fun setFinishAction(action: () -> Unit, beforeSuper: Boolean) {
        finishAction = action
        finishBeforeSuper = beforeSuper
    }

    /**
     * With the default finishBeforeSuper = true the action runs before super.finish; with false it
     * runs after.
     */
    override fun finish() {
        if (finishBeforeSuper) {
            finishAction?.invoke()
        }
        super.finish()
        if (!finishBeforeSuper) {
            finishAction?.invoke()
        }
    }
}
