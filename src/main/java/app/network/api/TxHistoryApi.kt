/*
 * Three GET queries on the same txs path differ only in the filters they send: token and types,
 * token alone, or types alone. Address, start and limit are sent every time.
 */
package app.network.api

import retrofit2.http.GET
import retrofit2.http.Query

import org.meltanor.common.app.data.TransRecordData
import org.meltanor.common.network.MeltaNorResponse

/**
 * Parameter names differ from the query keys: type is sent as types, startPage as start and
 * pageSize as limit, while token is a Long.
 */
interface TxHistoryApi {

    /**
     * 获取交易记录
     */
    @GET("txs")
    suspend fun fetchTxsByTokenAndType(
        @Query(value = "token") token: Long,
        @Query(value = "types") type: String,
        @Query(value = "address") address: String,
        @Query(value = "start") startPage: Int,
        @Query(value = "limit") pageSize: Int
    ): MeltaNorResponse<TransRecordData>

    /**
     * 获取交易记录
     */
    @GET("txs")
    suspend fun fetchTxsByToken(
        @Query(value = "token") token: Long,
        @Query(value = "address") address: String,
        @Query(value = "start") startPage: Int,
        @Query(value = "limit") pageSize: Int
    ): MeltaNorResponse<TransRecordData>

    /**
     * 获取交易记录
     */
    @GET("txs")
    suspend fun fetchTxsByType(
        @Query(value = "types") type: String,
        @Query(value = "address") address: String,
        @Query(value = "start") startPage: Int,
        @Query(value = "limit") pageSize: Int
    ): MeltaNorResponse<TransRecordData>
}
