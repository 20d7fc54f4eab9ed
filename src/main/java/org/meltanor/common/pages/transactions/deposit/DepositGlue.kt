/*
 * Adds v1 and v2 names for Tuple2's first and second, and gives the propose price in wei; e.g.
 * "20" gwei gives 20000000000, with any fraction of a wei cut off.
 */
package org.meltanor.common.pages.transactions.deposit

import app.upgrade.Tuple2
import org.meltanor.common.app.data.GasTracker
import org.web3j.utils.Convert
import java.math.BigInteger

internal val <A, B> Tuple2<A, B>.v1: A get() = first
internal val <A, B> Tuple2<A, B>.v2: B get() = second

/** The recommended (propose) gas price in wei. */
internal val GasTracker.recommendedGasPrice: BigInteger
    get() = Convert.toWei(propose_gas_price, Convert.Unit.GWEI).toBigInteger()
