package org.meltanor.common.app.data

import org.meltanor.common.network.data.PagingData

/**
 * One page of GET txs: {"pagination": {...}, "data": [records]}.
 */
typealias TransRecordData = PagingData<TransRecord>
