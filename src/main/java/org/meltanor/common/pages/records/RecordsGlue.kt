/*
 * Renames TokenBalance and LpBalance fields for the records view models; usdValue and dollarValue
 * read the same value, and token0 and token1 are tokenA and tokenB.
 */
package org.meltanor.common.pages.records

import app.repository.LpBalance
import app.repository.TokenBalance

// The balance fields under the names the records view models read.

internal val TokenBalance.balance get() = amountDecimal
internal val TokenBalance.usdValue get() = value
internal val TokenBalance.dollarValue get() = value

internal val LpBalance.balance get() = amountDecimal
internal val LpBalance.usdValue get() = value
internal val LpBalance.token0 get() = tokenA
internal val LpBalance.token1 get() = tokenB
