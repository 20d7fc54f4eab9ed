/*
 * Declares the Retrofit endpoints the app calls: reads of tokens, balances, account info, fees,
 * prices, pairs, quotes, discovery data and app config, plus submission of signed transactions.
 * Each method is a suspend function that returns a common response wrapper around its payload.
 * Paths are relative and resolve against the base URL set on the Retrofit instance that builds
 * this interface. All six submit methods POST to the same tx path, so only the JSON body type
 * separates one transaction kind from another.
 */
package app.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import org.meltanor.common.app.data.AccountBalances
import org.meltanor.common.app.data.AppSyncConf
import org.meltanor.common.app.data.GasTracker
import org.meltanor.common.app.data.LPToken
import org.meltanor.common.app.data.PairPrice
import org.meltanor.common.app.data.QuotesItem
import org.meltanor.common.app.data.Token
import org.meltanor.common.app.data.TokenPrice
import org.meltanor.common.app.data.TokenWithPrice
import org.meltanor.common.app.data.TransFee
import org.meltanor.common.network.MeltaNorResponse
import org.meltanor.common.network.data.PagingData
import org.meltanor.common.pages.home.discovery.DiscoveryData
import org.meltanor.common.tx.data.L2AccountInfo
import org.meltanor.common.tx.data.TxAddLiquidityData
import org.meltanor.common.tx.data.TxChangePubKeyData
import org.meltanor.common.tx.data.TxRemoveLiquidityData
import org.meltanor.common.tx.data.TxSwapData
import org.meltanor.common.tx.data.TxTransferData
import org.meltanor.common.tx.data.TxWithdrawData
import org.meltanor.common.utils.AppUpgradeInfo

interface MeltaNorApi {

    /**
     * 获取 Token 信息列表
     */
    @GET("tokens")
    suspend fun fetchTokens(): MeltaNorResponse<List<Token>>

    /**
     * 获取用户的余额
     */
    @GET("account/{address}/balances")
    suspend fun fetchAccountBalances(
        @Path(value = "address") address: String
    ): MeltaNorResponse<AccountBalances>

    /**
     * 获取用户的信息
     */
    @GET("account/{address}/info")
    suspend fun fetchAccountInfo(
        @Path(value = "address") address: String
    ): MeltaNorResponse<L2AccountInfo>

    /**
     * 获取 Gas 追踪信息
     */
    @GET("gastracker")
    suspend fun fetchGasTracker(): MeltaNorResponse<GasTracker>

    /**
     * 提交转账交易
     */
    @POST("tx")
    suspend fun submitTransfer(@Body txData: TxTransferData): MeltaNorResponse<String>

    /**
     * 修改账户的公钥
     */
    @POST("tx")
    suspend fun submitChangePubKey(@Body txData: TxChangePubKeyData): MeltaNorResponse<String>

    /**
     * 提币操作
     */
    @POST("tx")
    suspend fun submitWithdraw(@Body txData: TxWithdrawData): MeltaNorResponse<String>

    /**
     * 获取交易的 Fee 信息
     */
    @GET("account/{address}/fee")
    suspend fun fetchTransFee(
        @Path(value = "address") address: String
    ): MeltaNorResponse<TransFee>

    /**
     * 获取资产质押(LP Token)的交易对关系
     */
    @GET("pairs")
    suspend fun fetchLpTokens(): MeltaNorResponse<List<LPToken>>

    /**
     * 添加提供流动性交易
     */
    @POST("tx")
    suspend fun submitAddLiquidity(@Body txData: TxAddLiquidityData): MeltaNorResponse<String>

    /**
     * 移除提供流动性交易
     */
    @POST("tx")
    suspend fun submitRemoveLiquidity(@Body txData: TxRemoveLiquidityData): MeltaNorResponse<String>

    /**
     * 获取应用更新信息
     */
    @GET("upgrade")
    suspend fun fetchUpgradeInfo(): MeltaNorResponse<AppUpgradeInfo>

    /**
     * 获取自定义配置数据
     */
    @GET("config")
    suspend fun fetchSyncConfig(): MeltaNorResponse<AppSyncConf>

    /**
     * 获取所有手续费支持的 Token 信息
     */
    @GET("fee-tokens")
    suspend fun fetchFeeTokens(): MeltaNorResponse<List<TokenWithPrice>>

    /**
     * 获取发现页面信息
     */
    @GET("discover")
    suspend fun fetchDiscovery(): MeltaNorResponse<DiscoveryData>

    /**
     * 发交易
     */
    @POST("tx")
    suspend fun submitSwap(@Body txData: TxSwapData): MeltaNorResponse<String>

    /**
     * 获取价格数据
     */
    @GET("tokens/price")
    suspend fun fetchTokenPrices(): MeltaNorResponse<List<TokenPrice>>

    /**
     * 获取交易对价格
     */
    @GET("pairs/price")
    suspend fun fetchPairPrices(): MeltaNorResponse<List<PairPrice>>

    /**
     * 获取市场实时价格
     */
    @GET("quotes")
    suspend fun fetchQuotes(
        @Query(value = "sortBy") sortBy: String,
        @Query(value = "sort") sort: String,
        @Query(value = "search") search: String?,
        @Query(value = "start") startPage: Int,
        @Query(value = "limit") pageSize: Int
    ): MeltaNorResponse<PagingData<QuotesItem>>

    /**
     * 获取自选 Token 的价格信息
     */
    @GET("favorite")
    suspend fun fetchFavoriteQuotes(
        @Query("tokens") tokens: String? = null
    ): MeltaNorResponse<List<QuotesItem>>
}
