/*
 * Turns a transaction record into a list row item with a localized status label and icon, an
 * operation label, a formatted time and a signed amount text. createViewItem first settles the
 * status pair from the record's success flag, its status string and its subtype. It then branches
 * on the subtype again to build the matching item class, handing liquidity records to
 * buildLiquidityItem. The context, held for the object's lifetime, is the only shared state and
 * supplies every string resource. Times are epoch seconds shown as "MM/dd HH:mm:ss" via
 * formatTime.
 */
package app.transfer.view;

import android.content.Context;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.meltanor.common.app.data.TransRecord;
import org.meltanor.walletv2.R;

import app.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.text.StringsKt;
import text.format.StringHelper;

/**
 * Holds no state besides the context, so one instance can build items for any number of records.
 */
public final class ContextItemFactory implements ViewItemFactory {
    /**
     * Every getString lookup goes through this context, so labels follow its current locale
     * resources.
     */
    public final Context context;

    public ContextItemFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Both arguments must be non-null or the Kotlin checks throw before any work; walletAddress
     * decides whether a transfer counts as sent or received.
     */
    @Override
    public RecordViewItem createViewItem(TransRecord record, String walletAddress) {
        Intrinsics.checkNotNullParameter(record, "record");
        Intrinsics.checkNotNullParameter(walletAddress, "walletAddress");

        Context context = this.context;

        // 获取状态和UI resource
        String status;
        int statusIconRes;
        {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(record, "record");
            // Status strings are compared exactly, so a successful record with "Pending" in
            // another case matches none of these flags and ends in the text_none fallback.
            boolean statusPending = Intrinsics.areEqual(record.getStatus(), "pending");
            boolean statusSubmitted = Intrinsics.areEqual(record.getStatus(), "submitted");
            boolean statusVerified = Intrinsics.areEqual(record.getStatus(), "verified");
            // The sender is compared to the wallet ignoring case, so addresses differing only in
            // letter case still match.
            boolean address_equal = StringsKt.equals(record.getFrom(), walletAddress, true);
            boolean statusUnconfirmed = Intrinsics.areEqual(record.getStatus(), "unconfirmed");
            boolean accountRecord = record instanceof TransRecord.DepositRecord;
            boolean confirming = statusUnconfirmed && accountRecord;
            // For a deposit, pending or verified both mean finished and unconfirmed means
            // confirming; for a withdrawal the same pending status means submitted instead.
            boolean finished = record instanceof TransRecord.DepositRecord && (statusPending || statusVerified);

            boolean submitted = (statusPending || statusSubmitted) && (record instanceof TransRecord.WithdrawRecord);
            boolean remitted = (record instanceof TransRecord.WithdrawRecord) && statusVerified;
            // A pending transfer counts as sent when this wallet is the sender and as received
            // otherwise.
            boolean send_tx = record instanceof TransRecord.TransferRecord && address_equal && statusPending;
            boolean receive_tx = record instanceof TransRecord.TransferRecord && !address_equal && statusPending;

            Pair<String, Integer> statusResPair;
            // Branches are tried in order and the first match wins, so a failed record shows
            // failed whatever its status, and the type-specific states come before the generic
            // submitted, pending and verified ones. For example, a successful WithdrawRecord with
            // status "pending" matches submitted and gets no icon, while a DepositRecord with the
            // same status is finished with the double check.
            if (!record.getSuccess()) {
                statusResPair = new Pair<>(
                        context.getString(R.string.failed),
                        R.drawable.ic_cross_mark_red
                );
            } else if (confirming) {
                // Zero is passed where the state has no drawable; Android never assigns 0 as a
                // resource id.
                statusResPair = new Pair<>(
                        context.getString(R.string.confirming),
                        0
                );
            } else if (finished) {
                statusResPair = new Pair<>(
                        context.getString(R.string.finished),
                        R.drawable.ic_double_check_mark_green
                );
            } else if (submitted) {
                statusResPair = new Pair<>(
                        context.getString(R.string.submitted),
                        0
                );
            } else if (remitted) {
                statusResPair = new Pair<>(
                        context.getString(R.string.remitted),
                        R.drawable.ic_double_check_mark_green
                );
            } else if (statusSubmitted) {
                // Reached by a "submitted" record that is not a WithdrawRecord, since withdrawals
                // were caught above; it gets the same label and no icon.
                statusResPair = new Pair<>(
                        context.getString(R.string.submitted),
                        0
                );
            } else if (send_tx) {
                statusResPair = new Pair<>(
                        context.getString(R.string.send_success),
                        R.drawable.ic_check_mark_green
                );
            } else if (receive_tx) {
                statusResPair = new Pair<>(
                        context.getString(R.string.received),
                        R.drawable.ic_check_mark_green
                );
            } else if (statusPending) {
                // Only pending records of the remaining subtypes get here; the label names the
                // completed action of each subtype, and an unlisted subtype gets text_none with no
                // icon.
                if (record instanceof TransRecord.SwapRecord) {
                    statusResPair = new Pair<>(
                            context.getString(R.string.deal_finish),
                            R.drawable.ic_check_mark_green
                    );
                } else if (record instanceof TransRecord.AddLiquidityRecord) {
                    statusResPair = new Pair<>(
                            context.getString(R.string.added),
                            R.drawable.ic_check_mark_green
                    );
                } else if (record instanceof TransRecord.RemoveLiquidityRecord) {
                    statusResPair = new Pair<>(
                            context.getString(R.string.removed),
                            R.drawable.ic_check_mark_green
                    );
                } else if (record instanceof TransRecord.TransferRecord) {
                    statusResPair = new Pair<>(
                            address_equal ? context.getString(R.string.send_success) : context.getString(R.string.received),
                            R.drawable.ic_check_mark_green
                    );
                } else {
                    statusResPair = new Pair<>(
                            context.getString(R.string.text_none),
                            0
                    );
                }
            } else if (statusVerified) {
                // Verified records that are neither deposits nor withdrawals end here as chained.
                statusResPair = new Pair<>(
                        context.getString(R.string.chained),
                        R.drawable.ic_double_check_mark_green
                );
            } else {
                // Any other status, including null or an unknown string, lands here with text_none
                // and no icon.
                statusResPair = new Pair<>(
                        context.getString(R.string.text_none),
                        0
                );
            }

            // The pair only carries the two results out of the block; status and statusIconRes go
            // unchanged into every item built below.
            status = statusResPair.getFirst();
            statusIconRes = statusResPair.getSecond();
        }

        // 生成列表中一项view
        RecordViewItem viewItem;
        // Same case-insensitive comparison as in the status block, used here to pick the direction
        // label and the sign of a transfer amount.
        boolean fromIsCurrent = StringsKt.equals(record.getFrom(), walletAddress, true);
        if (record instanceof TransRecord.DepositRecord) {
            TransRecord.DepositRecord r = ((TransRecord.DepositRecord)record);
            String operation = context.getString(R.string.deposit_to) + " L2";
            String time = formatTime(r.getCreated_at());
            String symbol = r.getToken().getSymbol();
            // Symbols starting with "liquidity_" in any case are blanked, so the amount text then
            // ends in a space after the number with no symbol.
            symbol = StringsKt.startsWith(symbol, "liquidity_", true) ? "" : symbol;
            String amountDesc = StringHelper.newBuilderWithChar('+').append(AppUtils.formatEffectiveString(r.getAmount(), 4, null, 2)).append(' ').append(symbol).toString();
            DepositWithdrawViewItem item = new DepositWithdrawViewItem(r, operation, time, status, statusIconRes, amountDesc);
            viewItem = item;
        } else if (record instanceof TransRecord.WithdrawRecord) {
            TransRecord.WithdrawRecord r = ((TransRecord.WithdrawRecord)record);
            String operation = context.getString(R.string.withdraw_to) + " L1";
            String time = formatTime(r.getCreated_at());
            String symbol = r.getToken().getSymbol();
            symbol = StringsKt.startsWith(symbol, "liquidity_", true) ? "" : symbol;
            // An amount string that does not parse as a number becomes zero instead of throwing,
            // so a malformed withdrawal still gets a row.
            BigDecimal amount = StringsKt.toBigDecimalOrNull(r.getAmount());
            if (amount == null) {
                amount = BigDecimal.ZERO;
            }
            // Withdrawals get a leading minus where deposits get a plus; both pass 4 and 2 to
            // their formatter.
            String amountDesc = StringHelper.newBuilderWithChar('-').append(AppUtils.formatRoundedDefault(amount, 4, null, 2)).append(' ').append(symbol).toString();
            DepositWithdrawViewItem item = new DepositWithdrawViewItem(r, operation, time, status, statusIconRes, amountDesc);
            viewItem  = item;
        } else if (record instanceof TransRecord.SwapRecord) {
            TransRecord.SwapRecord r = ((TransRecord.SwapRecord)record);
            String operation = context.getResources().getString(R.string.swap);
            String time = formatTime(r.getCreated_at());
            // Only the b side of the swap, amount_b with symbol_b, appears, and it carries no
            // sign.
            String amountDesc = AppUtils.formatEffectiveString(r.getAmount().getAmount_b(), 4, null, 2) + " " + r.getToken().getSymbol_b();
            SwapRecordViewItem item = new SwapRecordViewItem(r, operation, time, status, statusIconRes, amountDesc);
            viewItem = item;
        } else if (record instanceof TransRecord.TransferRecord) {
            TransRecord.TransferRecord r = ((TransRecord.TransferRecord)record);
            // A transfer sent from this wallet reads as transfer out with a minus sign; any other
            // sender reads as transfer in with a plus sign.
            String operation = context.getString(fromIsCurrent ? R.string.transfer_out : R.string.transfer_in);
            String time = formatTime(r.getCreated_at());
            String amount = AppUtils.roundString(r.getAmount(), 4);
            String amountDesc = (fromIsCurrent ? StringHelper.newBuilderWithChar('-').append(amount) : StringHelper.newBuilderWithChar('+').append(amount)).append(' ').append(r.getToken().getSymbol()).toString();
            // The value is appended after a dollar sign exactly as the record gives it, with no
            // rounding here.
            String valueDesc = StringHelper.newBuilderWithChar('$').append(r.getValue()).toString();
            TransferRecordViewItem item = new TransferRecordViewItem(r, operation, time, status, statusIconRes, amountDesc, valueDesc);
            viewItem =  item;
        } else if (record instanceof TransRecord.AddLiquidityRecord || record instanceof TransRecord.RemoveLiquidityRecord) {
            viewItem = this.buildLiquidityItem(record, status, statusIconRes);
        } else {
            // 兜底显示
            String time = new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date(record.getCreated_at() * 1000));
            DefaultTransViewItem item = new DefaultTransViewItem(record, "--", time, status, statusIconRes);
            viewItem = item;
        }
        return viewItem;
    }

    /**
     * The timestamp is read as seconds since the epoch; multiplying by 1000 gives milliseconds, so
     * 60 becomes 60000 ms, one minute after the epoch, shown in the default time zone. A new
     * formatter per call means no instance is shared between threads.
     */
    public final String formatTime(long timestamp) {
        Intrinsics.checkNotNullParameter("MM/dd HH:mm:ss", "pattern");
        return new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date(timestamp * 1000));
    }

    /**
     * The operation reads as the label, a space, then symbol_a/symbol_b of the pair, and the
     * amount is the record's value after a dollar sign with 2 and 2 passed to the formatter. Any
     * other record type gets text_none for both texts.
     */
    public final AddRemoveLiquidityViewItem buildLiquidityItem(TransRecord record, String status, int statusIconRes) {
        String operation;
        if (record instanceof TransRecord.AddLiquidityRecord) {
            operation = context.getString(R.string.add_liquidity) + ' ' + ((TransRecord.AddLiquidityRecord)record).getToken().getSymbol_a() + '/' + ((TransRecord.AddLiquidityRecord)record).getToken().getSymbol_b();
        } else if (record instanceof TransRecord.RemoveLiquidityRecord) {
            operation = context.getString(R.string.remove_liquidity) + ' ' + ((TransRecord.RemoveLiquidityRecord)record).getToken().getSymbol_a() + '/' + ((TransRecord.RemoveLiquidityRecord)record).getToken().getSymbol_b();
        } else {
            operation = context.getString(R.string.text_none);
        }

        String time = formatTime(record.getCreated_at());
        String amountDesc;
        if (record instanceof TransRecord.AddLiquidityRecord) {
            amountDesc = StringHelper.newBuilderWithChar('$').append(AppUtils.formatEffectiveString(((TransRecord.AddLiquidityRecord)record).getValue(), 2, null, 2)).toString();
        } else if (record instanceof TransRecord.RemoveLiquidityRecord) {
            amountDesc = StringHelper.newBuilderWithChar('$').append(AppUtils.formatEffectiveString(((TransRecord.RemoveLiquidityRecord)record).getValue(), 2, null, 2)).toString();
        } else {
            amountDesc = context.getString(R.string.text_none);
        }

        return new AddRemoveLiquidityViewItem(record, operation, time, status, statusIconRes, amountDesc);
    }
}
