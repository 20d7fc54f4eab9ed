/*
 * Two forwards: logoURI returns Token.icon, and gone hides a view so that it takes no layout
 * space.
 */
package app.liquidity.ui

import android.view.View
import org.meltanor.common.app.data.Token

// The names the add-liquidity screen uses.

/** The token's icon address. */
val Token.logoURI: String get() = icon

fun View.gone() {
    visibility = View.GONE
}
