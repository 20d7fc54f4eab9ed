/*
 * Gives activities a fixed onCreate: it sets the layout id found through a chain of overridable
 * getters, then runs setup. The base context is wrapped to the locale the app chose.
 */
package app.inject.base

import android.content.Context
import android.os.Bundle
import org.meltanor.common.app.ZksApplication

/**
 * Layout base of the app's activities: sets the layout the screen names, then hands the screen its
 * setup. Screens name the layout and the setup under different names; each overrides one of them.
 */
abstract class BaseActivity : InjectableActivity() {

    open fun getLayoutRes(): Int = getLayoutId()

    open fun getLayoutId(): Int = getLayoutResId()

    /**
     * The chain ends here, so a screen that overrides none of the three getters passes 0 to
     * setContentView.
     */
    open fun getLayoutResId(): Int = 0

    open fun setupViews(savedInstanceState: Bundle?) = initView(savedInstanceState)

    open fun initView(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        setupViews(savedInstanceState)
    }

    /** Screens show the language the app settings chose (ZksApplication.locale), not the device's. */
    override fun attachBaseContext(newBase: Context) {
        // A context whose application is not a ZksApplication is used unwrapped.
        val app = newBase.applicationContext as? ZksApplication
        super.attachBaseContext(if (app == null) newBase else app.localeManager.wrapContext(newBase, app.locale))
    }
}
