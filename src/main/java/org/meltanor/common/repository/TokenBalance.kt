package org.meltanor.common.repository

/**
 * The old name of app.repository.TokenBalance, still imported by a few Kotlin files.
 */
typealias TokenBalance = app.repository.TokenBalance
