/*
 * Handles clicks on TransferL1Fragment's transfer screen, using an ActionStateObserver target and
 * the Result it observed. Kind 0 checks the typed address and amount against the loaded
 * TransferL1Meta. It then either toasts the first failure or fills and shows the confirmation
 * popup, whose confirm button gets an AuthConfirmListener holding the built TransferL1Tx. Kind 1
 * opens the gas selection popup seeded with the meta's gas limit, and kind 2 toasts the error
 * carried by a failed Result. Kinds 0 and 1 cast result to Result.Success and kind 2 casts it to
 * Result.Error, so whoever creates the listener must pair each kind with the matching result.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.transfer.TransferL1ViewModel;
import org.meltanor.walletv2.R;

import app.utils.AppUtils;
import app.ui.loading.BaseFragment;
import app.model.account.TransferL1Tx;
import app.swap.ui.ActionStateObserver;
import app.swap.ui.AuthConfirmListener;
import app.swap.ui.PopupDismissListener2;
import app.swap.ui.TransferL1Fragment;
import app.swap.ui.TransferL1Meta;
import app.auth.GasSelectPopup;
import app.upgrade.AddressValidatorKt;
import app.upgrade.state.Result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TransferClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Holds a Result.Success wrapping TransferL1Meta for kinds 0 and 1, and a Result.Error for
     * kind 2. A mismatch fails with ClassCastException on click.
     */
    public final Object result;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                TransferL1Fragment fragment = ((ActionStateObserver) target).fragment;
                TransferL1Meta meta = (TransferL1Meta) ((Result.Success) result).data;
                int zeroValue = TransferL1Fragment.ZERO_VALUE;
                TransferL1ViewModel viewModel = fragment.getViewModel();
                EditText etToAddress = fragment.etToAddress;
                if (etToAddress == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etToAddress");
                    throw null;
                }
                String toAddress = etToAddress.getText().toString();
                EditText etAmount = fragment.etAmount;
                if (etAmount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etAmount");
                    throw null;
                }
                // A blank or unparsable amount becomes zero, which the positive-amount check below
                // rejects with the amount cannot be zero message.
                BigDecimal amountDecimal = StringsKt.toBigDecimalOrNull(etAmount.getText().toString());
                if (amountDecimal == null) {
                    amountDecimal = BigDecimal.ZERO;
                }
                Intrinsics.checkNotNullExpressionValue(amountDecimal, "etAmount.text.toString()\u2026Null() ?: BigDecimal.ZERO");
                Intrinsics.checkNotNullParameter(meta, "meta");
                Intrinsics.checkNotNullParameter(toAddress, "to");
                Intrinsics.checkNotNullParameter(amountDecimal, "amountDecimal");
                // The checks run in order and the first failure wins: address format, a positive
                // amount, then balance and gas. intoResult is still null after the balance checks
                // only when all of them passed.
                Result intoResult = null;
                if (!AddressValidatorKt.isValidAddress(toAddress)) {
                    intoResult = new Result.Error(new IllegalArgumentException(viewModel.context.getString(R.string.please_input_correct_address)));
                } else if (amountDecimal.compareTo(BigDecimal.ZERO) <= 0) {
                    intoResult = new Result.Error(new IllegalArgumentException(viewModel.context.getString(R.string.amount_cannot_be_zero)));
                } else {
                    Token gasToken = Token.Companion.getGasToken();
                    // Gas cost is price times limit in the gas token's integer unit. For example,
                    // price 20000000000 and limit 21000 give 420000000000000, which intoDecimal
                    // turns into a decimal amount of the gas token.
                    BigInteger gasCost = meta.gasProvider.getGasPrice().multiply(meta.gasProvider.getGasLimit());
                    Intrinsics.checkNotNullExpressionValue(gasCost, "meta.gasProvider.gasPric\u2026eta.gasProvider.gasLimit)");
                    BigDecimal gasCostDecimal = gasToken.intoDecimal(gasCost);
                    // For ETH, both the amount and the amount plus gas are compared with the same
                    // token balance. With balance 1.0, amount 0.9 and gas 0.2, the first check
                    // passes, but the sum 1.1 fails with not enough gas.
                    if (meta.balance.tokenBalance.token.isEth()) {
                        if (amountDecimal.compareTo(meta.balance.tokenBalance.amount) > 0) {
                            intoResult = new Result.Error(new IllegalArgumentException(viewModel.context.getString(R.string.insufficient_balance)));
                        } else if (amountDecimal.add(gasCostDecimal).compareTo(meta.balance.tokenBalance.amount) > 0) {
                            intoResult = new Result.Error(new IllegalArgumentException(viewModel.context.getString(R.string.not_enough_gas)));
                        }
                    } else if (amountDecimal.compareTo(meta.balance.tokenBalance.amount) > 0) {
                        intoResult = new Result.Error(new IllegalArgumentException(viewModel.context.getString(R.string.insufficient_balance)));
                    } else if (gasCostDecimal.compareTo(meta.balance.ethBalance.amountDecimal) > 0) {
                        intoResult = new Result.Error(new IllegalArgumentException(viewModel.context.getString(R.string.not_enough_gas)));
                    }
                    if (intoResult == null) {
                        Token token = meta.balance.tokenBalance.token;
                        // The decimal amount is converted back to the token's integer unit with
                        // intoAmount, and meta.gasProvider is carried into the transaction
                        // unchanged.
                        TransferL1Tx transferL1Tx = new TransferL1Tx(meta.account, token, toAddress, token.intoAmount(amountDecimal), meta.gasProvider);
                        intoResult = new Result.Success<>(transferL1Tx);
                    }
                }
                if (intoResult instanceof Result.Error) {
                    String message = ((Result.Error) intoResult).exception.getMessage();
                    // An exception without a message falls back to a fixed text, so the toast
                    // never shows null.
                    if (message == null) {
                        message = "unknown error";
                    }
                    BaseFragment.showToast$default(fragment, message, 0, 2, null);
                } else if (intoResult instanceof Result.Success) {
                    TransferL1Tx tx = (TransferL1Tx) ((Result.Success) intoResult).data;
                    // The confirm view's children are looked up again on every click, and the
                    // close and confirm listeners are replaced each time. The popup therefore
                    // always acts on the transaction built by this click.
                    View closeView = fragment.getConfirmView().findViewById(R.id.iv_close);
                    Intrinsics.checkNotNullExpressionValue(closeView, "confirmView.findViewById(R.id.iv_close)");
                    ((ImageView) closeView).setOnClickListener(new PopupDismissListener2(fragment));
                    View layerDescView = fragment.getConfirmView().findViewById(R.id.tv_layer_desc);
                    Intrinsics.checkNotNullExpressionValue(layerDescView, "confirmView.findViewById(R.id.tv_layer_desc)");
                    TextView tvLayerDesc = (TextView) layerDescView;
                    View toAddressView = fragment.getConfirmView().findViewById(R.id.tv_to_address);
                    Intrinsics.checkNotNullExpressionValue(toAddressView, "confirmView.findViewById(R.id.tv_to_address)");
                    TextView tvToAddress = (TextView) toAddressView;
                    View amountView = fragment.getConfirmView().findViewById(R.id.tv_amount);
                    Intrinsics.checkNotNullExpressionValue(amountView, "confirmView.findViewById(R.id.tv_amount)");
                    TextView tvAmount = (TextView) amountView;
                    View gasDescView = fragment.getConfirmView().findViewById(R.id.desc_gas);
                    Intrinsics.checkNotNullExpressionValue(gasDescView, "confirmView.findViewById(R.id.desc_gas)");
                    TextView descGas = (TextView) gasDescView;
                    View gasView = fragment.getConfirmView().findViewById(R.id.tv_gas);
                    Intrinsics.checkNotNullExpressionValue(gasView, "confirmView.findViewById(R.id.tv_gas)");
                    TextView tvGas = (TextView) gasView;
                    View confirmView = fragment.getConfirmView().findViewById(R.id.btn_confirm);
                    Intrinsics.checkNotNullExpressionValue(confirmView, "confirmView.findViewById(R.id.btn_confirm)");
                    Button btnConfirm = (Button) confirmView;
                    tvLayerDesc.setText(fragment.getString(R.string.transfer_to_main_account));
                    tvToAddress.setText(tx.toAddress);
                    // The amount is shown from the transaction's own integer amount converted back
                    // to decimal, followed by a space and the token symbol.
                    tvAmount.setText(AppUtils.formatRounded(tx.token.intoDecimal(tx.amount), 0, null, 3) + ' ' + tx.token.getSymbol());
                    descGas.setText(fragment.getString(R.string.gas));
                    StaticGasProvider gasProvider = meta.gasProvider;
                    Token gasToken = Token.Companion.getGasToken();
                    // The fee is recomputed from the same provider used in the gas check, so the
                    // popup shows the cost that was validated. Its symbol is appended with no
                    // space.
                    BigInteger gasFee = gasProvider.getGasPrice().multiply(gasProvider.getGasLimit());
                    Intrinsics.checkNotNullExpressionValue(gasFee, "gasProvider.gasPrice.mul\u2026ply(gasProvider.gasLimit)");
                    tvGas.setText(AppUtils.formatRounded(gasToken.intoDecimal(gasFee), 6, null, 2) + gasToken.getSymbol());
                    btnConfirm.setOnClickListener(new AuthConfirmListener(fragment, meta, tx));
                    View mask = fragment.vMask;
                    // The mask is shown, then the popup is placed at the bottom (gravity 80) of
                    // the fragment's root view. If vMask is unassigned, the click throws after the
                    // popup's fields have already been filled.
                    if (mask != null) {
                        mask.setVisibility(View.VISIBLE);
                        ((PopupWindow) fragment.confirmPopup.getValue()).showAtLocation(fragment.getView(), 80, 0, 0);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("vMask");
                    throw null;
                }
                return;
            }
            case 1: {
                TransferL1Fragment fragment = ((ActionStateObserver) target).fragment;
                // Kind 1 passes the meta's current gas limit to the gas popup, which opens with
                // that limit.
                BigInteger gasLimit = ((TransferL1Meta) ((Result.Success) result).data).gasProvider.getGasLimit();
                Intrinsics.checkNotNullExpressionValue(gasLimit, "metaResult.data.gasProvider.gasLimit");
                int zeroValue = TransferL1Fragment.ZERO_VALUE;
                View rootView = fragment.getView();
                // Without a root view there is nothing to anchor the popup on, so the click is
                // ignored.
                if (rootView != null) {
                    View mask = fragment.vMask;
                    if (mask != null) {
                        mask.setVisibility(View.VISIBLE);
                        ((GasSelectPopup) fragment.gasPopup.getValue()).show(rootView, gasLimit);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("vMask");
                    throw null;
                }
                return;
            }
            case 2: {
                TransferL1Fragment fragment = ((ActionStateObserver) target).fragment;
                // Kind 2 only reports the failed Result. A null message is replaced the same way
                // as in the kind 0 error path.
                String message = ((Result.Error) result).exception.getMessage();
                if (message == null) {
                    message = "unknown error";
                }
                BaseFragment.showToast$default(fragment, message, 0, 2, null);
                return;
            }
            default:
                // Any kind other than 0, 1 or 2 reaches throw null and raises a
                // NullPointerException.
                throw null;
        }
    }

    public TransferClickListener(int kind, Object target, Object result) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }
}
