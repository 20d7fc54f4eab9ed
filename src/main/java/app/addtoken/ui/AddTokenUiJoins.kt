/*
 * Extension aliases: rootView forwards to the fragment's view, and isValid() forwards to
 * AppUpgradeInfo's isValid property.
 */
package app.addtoken.ui

import android.view.View
import app.ui.loading.BaseFragment
import org.meltanor.common.utils.AppUpgradeInfo

// Names the settings screens use for members that stand under other names.

/** The fragment's view, where popups are shown; null before it is created. */
internal val BaseFragment.rootView: View?
    get() = view

internal fun AppUpgradeInfo.isValid(): Boolean = isValid
