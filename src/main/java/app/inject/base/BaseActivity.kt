package app.inject.base

import android.os.Bundle

/**
 * Layout base of the app's activities: sets the layout the screen names, then hands the screen its
 * setup. Screens name the layout and the setup under different names; each overrides one of them.
 */
abstract class BaseActivity : InjectableActivity() {

    open fun getLayoutRes(): Int = getLayoutId()

    open fun getLayoutId(): Int = getLayoutResId()

    open fun getLayoutResId(): Int = 0

    open fun setupViews(savedInstanceState: Bundle?) = initView(savedInstanceState)

    open fun initView(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        setupViews(savedInstanceState)
    }
}
