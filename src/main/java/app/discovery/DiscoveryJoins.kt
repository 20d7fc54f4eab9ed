/*
 * Only forwards: an alias for EntryClickListener and a function-style getter for ImageEntry's
 * is_dapp.
 */
package app.discovery

import org.meltanor.common.pages.home.discovery.ImageEntry

// Names the discovery rows use for classes and members that stand under other names.

/** The recommended entry's click handler. */
typealias RecommendClickListener = EntryClickListener

internal fun ImageEntry.is_dapp(): Boolean = is_dapp
