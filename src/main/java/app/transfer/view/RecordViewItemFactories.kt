package app.transfer.view

import org.meltanor.common.app.data.TransRecord

/**
 * DepositWithdrawViewItem under the parameter names Kotlin callers pass; [named] only keeps this
 * apart from the constructor.
 */
fun DepositWithdrawViewItem(
    record: TransRecord,
    title: String,
    timestamp: String,
    status: String,
    statusType: Int,
    amount: String,
    named: Unit = Unit
): DepositWithdrawViewItem = DepositWithdrawViewItem(record, title, timestamp, status, statusType, amount)
