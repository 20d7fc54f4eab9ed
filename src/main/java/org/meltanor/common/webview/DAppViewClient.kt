package org.meltanor.common.webview

import app.dapp.webview.PlainWebViewClient

/** The DApp browser loads every link in its own view. */
fun DAppViewClient() = PlainWebViewClient()
