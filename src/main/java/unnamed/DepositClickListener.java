/*
 * Handles taps on the deposit screen for one loaded deposit meta result. Kind 0 validates the
 * typed amount and opens a confirm popup, kind 1 opens the gas selection popup, and kind 2 shows
 * the error message of a failed result. checkAmount turns gas price times gas limit into ETH and
 * checks the amount and the gas against the balances. It then builds the DepositTx that the
 * confirm button passes on to AuthClickListener.
 */
package unnamed;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static java.math.BigDecimal.ZERO;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.utils.AppUtils;
import app.deposit.AuthClickListener;
import app.deposit.DepositMeta;
import app.deposit.DepositStateObserver;
import app.deposit.PopupDismissClickListener;
import app.model.account.DepositTx;
import app.ui.loading.BaseFragment;
import app.upgrade.state.Result;

import java.math.BigDecimal;

import kotlin.text.StringsKt;

import lombok.RequiredArgsConstructor;
import lombok.val;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.deposit.DepositViewModel;
import org.meltanor.walletv2.R;

/**
 * Lombok generates the constructor from the three final fields in order: kind, owner, metaResult.
 * owner must be a DepositStateObserver, and metaResult a Result.Success for kinds 0 and 1 or a
 * Result.Error for kind 2, or the casts fail.
 */
@RequiredArgsConstructor
public final class DepositClickListener implements View.OnClickListener {
	public final int kind;
	public final Object owner; public final Object metaResult;
	
	@Override
	public void onClick(final View view) {
		switch (kind) {
			case 0: {
				onDepositClicked((DepositStateObserver)owner, (Result<DepositMeta>)metaResult);
				break;
			}
			case 1: {
				onMetaClicked((DepositStateObserver)owner, (Result<DepositMeta>)metaResult);
				break;
			}
			case 2: {
				val result = (Result.Error)metaResult;
				String message = result.getException().getMessage();
				if(message == null)
					message = "unknown error";
				BaseFragment.showMessage(((DepositStateObserver)owner).getFragment(), message, 0, 2, null);
				break;
			}
			default:
				throw null;
		}
	}
	
	
	/*
	 * Functions
	 */
	private static void onDepositClicked(final DepositStateObserver observer, final Result<DepositMeta> result) {
		val data = ((Result.Success<DepositMeta>)result).getData();
		val fragment = observer.getFragment();
		val model = fragment.getViewModel();
		
		// Text that does not parse as a number counts as zero, which checkAmount then rejects as a
		// zero amount.
		BigDecimal amountDecimal = StringsKt.toBigDecimalOrNull(fragment.getEtAmount().getText().toString());
		if(amountDecimal == null)
			amountDecimal = ZERO;
		
		Result checked = checkAmount(model, data, amountDecimal);
		
		if(checked instanceof Result.Error) {
			String message = ((Result.Error)checked).getException().getMessage();
			BaseFragment.showMessage(fragment, message != null ? message : "unknown error", 0, 2, null);
		} else if(checked instanceof Result.Success) {
			val tx = (DepositTx)((Result.Success)checked).getData();
			val gLayoutL = (Group)fragment.getConfirmView().findViewById(R.id.g_actual_amount);
			val ivClose = (ImageView)fragment.getConfirmView().findViewById(R.id.iv_close);
			val tvDirection = (TextView)fragment.getConfirmView().findViewById(R.id.tv_direction_desc);
			val tvNameFee = (TextView)fragment.getConfirmView().findViewById(R.id.tv_desc_fee);
			val tvFee = (TextView)fragment.getConfirmView().findViewById(R.id.tv_fee);
			val tvAmount = (TextView)fragment.getConfirmView().findViewById(R.id.tv_amount);
			val btnConfirm = (Button)fragment.getConfirmView().findViewById(R.id.btn_confirm);
			val tvReceiver = (TextView)fragment.getConfirmView().findViewById(R.id.tv_receiver);
			
			tvReceiver.setText(data.account.getAddress());
			
			gLayoutL.setVisibility(INVISIBLE);
			ivClose.setOnClickListener(new PopupDismissClickListener(fragment));
			tvDirection.setText(fragment.getString(R.string.deposit_from_l1_to_l2));
			tvNameFee.setText(fragment.getString(R.string.gas));
			
			// Gas cost is gas price times gas limit, turned into a decimal by the ETH token, and
			// is shown rounded with an ETH suffix.
			val gas = Token.Companion.getEth().intoDecimal(
				data.gasProvider
					.getGasPrice()
					.multiply(data.gasProvider.getGasLimit())
			);
			val symbol = data.getToken().getSymbol();
			
			tvFee.setText(AppUtils.formatRoundedDefault(gas, 6, null, 2) + " ETH");
			tvAmount.setText(AppUtils.formatRoundedDefault(data.getToken().intoDecimal(tx.amount), 6, null, 2) + " " + symbol);
			btnConfirm.setOnClickListener(new AuthClickListener(fragment, data, tx));
			
			// The mask is made visible before the confirm popup opens at the bottom anchor view.
			fragment.getVMask().setVisibility(VISIBLE);
			fragment.getDepositPopupWindow().showAtLocation(fragment.getAnchorBottomView(), Gravity.BOTTOM, 0, 0);
		}
	}
	
	// Validates the amount against the balances and gas cost, building the deposit on success.
	private static Result checkAmount(final DepositViewModel model, final DepositMeta meta, final BigDecimal amountDecimal) {
		// Zero or negative amounts fail first, before any balance is read.
		if(amountDecimal.compareTo(ZERO) <= 0) {
			return new Result.Error(new IllegalArgumentException(model.context.getString(R.string.amount_cannot_be_zero)));
		}
		
		val gas = Token.Companion.getEth().intoDecimal(
			meta.gasProvider
				.getGasPrice()
				.multiply(meta.gasProvider.getGasLimit())
		);
		
		// For ETH the amount and the gas come from one balance: with balance 1.0, amount 0.99 and
		// gas 0.02 the first check passes, but 1.01 exceeds 1.0, so not enough gas is reported.
		// Other tokens check the amount against the token balance and the gas against the ETH
		// balance on its own.
		if(meta.getToken().isEth()) {
			if(amountDecimal.compareTo(meta.balances.tokenBalance.amount) > 0) {
				return new Result.Error(new IllegalArgumentException(model.context.getString(R.string.insufficient_balance)));
			}
			if(amountDecimal.add(gas).compareTo(meta.balances.tokenBalance.amount) > 0) {
				return new Result.Error(new IllegalArgumentException(model.context.getString(R.string.not_enough_gas)));
			}
		} else {
			if(amountDecimal.compareTo(meta.balances.tokenBalance.amount) > 0) {
				return new Result.Error(new IllegalArgumentException(model.context.getString(R.string.insufficient_balance)));
			}
			if(gas.compareTo(meta.balances.ethBalance.amountDecimal) > 0) {
				return new Result.Error(new IllegalArgumentException(model.context.getString(R.string.not_enough_gas)));
			}
		}
		
		val token = meta.getToken();
		// The transaction carries the amount in the token's own units, together with the same gas
		// provider the checks used.
		return new Result.Success<>(new DepositTx(meta.account, token, token.intoAmount(amountDecimal), meta.gasProvider));
	}
	
	private static void onMetaClicked(final DepositStateObserver observer, final Result<DepositMeta> result) {
		val fragment = observer.getFragment();
		val data = ((Result.Success<DepositMeta>)result).getData();
		val gasLimit = data.gasProvider.getGasLimit();
		
		val anchor = fragment.getAnchorBottomView();
		// With no anchor view the tap does nothing; otherwise the gas popup opens with the current
		// gas limit.
		if(anchor != null) {
			fragment.getVMask().setVisibility(VISIBLE);
			fragment.getGasSelectPopup().show(anchor, gasLimit);
		}
	}
}
