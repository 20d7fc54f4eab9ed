/*
 * Gives TransDetailFragment's members the names its detail-render coroutines call. Each one
 * forwards directly and adds no logic.
 */
package app.transactions.records

import android.view.View

// The detail screen's members under the names its render coroutines use.

/** A label/value row under the argument names the detail renderers pass. */
fun TransDetailFragment.createDetailRow(name: String, value: String, iconRes: Int = 0, tipClickAction: (() -> Unit)? = null): View =
    createDetailRow(name, value, iconRes, tipClickAction)

/**
 * Forwards to showInfoDialog with title, content and button text in the same order.
 */
fun TransDetailFragment.showMessageDialog(title: String, content: String, okText: String) = showInfoDialog(title, content, okText)

fun TransDetailFragment.getTokenRepo() = tokenRepo

fun TransDetailFragment.getAccountRepo() = accountRepo

/**
 * Returns the fragment's own converter instance.
 */
fun TransDetailFragment.getTransViewConverter() = transViewConverter

/** Every row is in place: the loading dialog goes. */
fun TransDetailFragment.onRowsAdded() = hideLoading()
