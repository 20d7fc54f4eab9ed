package app.repository

import java.math.BigDecimal
import java.math.BigInteger
import org.meltanor.common.app.data.Token

// The balance classes under the names the swap and liquidity screens use.

/** The account's total value in USD on this layer. */
val LayerBalance.accountValue: BigDecimal get() = value

/** The value held in ZKS on this layer. */
fun LayerBalance.zksValue(): BigDecimal = zksAmount

/** Same as [zksValue], as the liquidity screens name it. */
fun LayerBalance.totalValue(): BigDecimal = zksAmount

/** The holding of [token]; zero when the account has none. */
fun LayerBalance.balanceOf(token: Token): TokenBalance = findTokenBalance(token)

/** The decimal amount held. */
val TokenBalance.balance: BigDecimal get() = amountDecimal

/** The raw integer amount, in the token's smallest unit. */
val TokenBalance.rawAmount: BigInteger get() = amount

/** A fee balance's raw amount, as a transaction carries it. */
val TokenBalance.fee: BigInteger get() = amount

/** The pair's LP positions held on this layer. */
fun LayerBalance.lpBalances(): List<LpBalance> = getLpBalances()

/** The LP token of the pair this position is in. */
val LpBalance.pairToken get() = pair

/** The holding of [token]; zero when the account has none. */
fun LayerBalance.getBalance(token: Token): TokenBalance = findTokenBalance(token)

/** The total value on this layer. */
val LayerBalance.total: BigDecimal get() = value

/** The fee's raw amount, as RemoveLiquidityTx carries it. */
val TokenBalance.feeRate: BigInteger get() = amount

/** The balances of the current layer, fetched now. */
suspend fun AssetRepository.fetch() = fetchLayerBalance()
