/*
 * Routes four button taps on the add-liquidity screen, chosen by kind, either to popups opened
 * over the activity content or to handlers that fill both amount fields. Before showing its popup
 * at the bottom, each popup handler makes the fragment's mask visible. The amount handlers read
 * the view model's current meta state and take a balance, less the fee when the fee is paid in
 * that token. With a valid pool price they derive the other side too, and they write both the
 * display texts and the amounts pair.
 */
package unnamed;

import static android.view.View.VISIBLE;
import static java.math.BigDecimal.ZERO;

import android.view.Gravity;
import android.view.View;

import app.utils.AppUtils;
import app.wallet.core.pages.popup.AuthPopupHelper;
import app.liquidity.ui.AddLiquidityFragment;
import app.liquidity.ui.HideHeaderInvisibleLambda;
import app.liquidity.ui.HideSecondViewAction;
import app.liquidity.ui.SelectTokenInAction;
import app.ui.popup.SlippagePopupHelper;
import app.upgrade.Tuple2;

import java.math.BigDecimal;

import lombok.val;

import org.meltanor.common.app.data.Token;
import androidx.lifecycle.LifecycleOwnerKt;

public final class AddLiquidityClickListener implements View.OnClickListener {
	/**
	 * owner must be an AddLiquidityFragment for every kind, since each branch casts it.
	 */
	public final int kind; public final Object owner;
	
	public AddLiquidityClickListener(final int kind, final Object owner) {
		this.kind = kind;
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View view) {
		switch (kind) {
			case 0:	onSetSlippageClicked((AddLiquidityFragment)owner); break;
			case 1:	onSetTokenInClicked((AddLiquidityFragment)owner); break;
			case 2: onMaxAmountSetClicked((AddLiquidityFragment)owner); break;
			case 3: onSetPriceRatioClicked((AddLiquidityFragment)owner); break;
			default:
				// Any kind outside 0 to 3 ends here, and throw null throws a NullPointerException.
				throw null;
		}
	}
	
	
	/*
	 * Functions
	 */
	private static void onSetSlippageClicked(final AddLiquidityFragment fragment) {
		val activity = fragment.requireActivity();
		val window = activity.getWindow();
		// The activity's content root is the popup anchor; when it is not found, nothing is shown
		// and the mask is left as it was.
		val anchor = window.findViewById(android.R.id.content);
		if(anchor != null) {
			fragment.getVMask().setVisibility(VISIBLE);
			SlippagePopupHelper.createSlippagePopup(
				fragment.getViewModel().slippage,
				fragment.requireActivity(),
				new HideHeaderInvisibleLambda(fragment)
			).showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		}
	}
	
	private static void onSetTokenInClicked(final AddLiquidityFragment fragment) {
		val activity = fragment.requireActivity();
		val window = activity.getWindow();
		val anchor = window.findViewById(android.R.id.content);
		if(anchor != null) {
			fragment.getVMask().setVisibility(VISIBLE);
			// The helper gets the view lifecycle's coroutine scope, so its work is cancelled when
			// the fragment's view is destroyed.
			AuthPopupHelper.create(
				LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()),
				fragment, fragment.getViewModel().tokenInOptions, fragment.getViewModel().tokenInSelection,
				new SelectTokenInAction(fragment), new HideSecondViewAction(fragment)
			).showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		}
	}
	
	private static void onSetPriceRatioClicked(final AddLiquidityFragment fragment) {
		val vm = fragment.getViewModel();
		
		val meta = vm.metaState.getValue();
		// A missing layer of state (meta, its data or the pool meta) ends the tap with no field
		// changed.
		if(meta == null) return;
		
		val data = AppUtils.dataOrNull(meta);
		if(data == null) return;
		
		val lpMeta = data.getLpMeta();
		if(lpMeta == null) return;
		
		val counterToken = data.getCounterToken();
		// Counter balance less the fee when the fee token has the same id, clamped at zero; with
		// no counter token it stays zero. E.g. balance 10 and fee 0.5 give 9.5, while a fee of 12
		// gives -2, clamped to 0.
		BigDecimal counterBalance = ZERO;
		if (counterToken != null) {
			counterBalance = data.getLayerBalance().getBalance(counterToken).amount;
			if (data.getFee().token.getId() == counterToken.getId()) {
				counterBalance = counterBalance.subtract(data.getFee().amount);
			}
			
			if (counterBalance.compareTo(ZERO) < 0) {
				counterBalance = ZERO;
			}
		}
		
		if(lpMeta.hasValidPrice) {
			// The first side comes from the counter balance through the inverse price for token1,
			// e.g. 9.5 at an inverse price of 2 gives 19.
			BigDecimal decimal1 = counterBalance.multiply(lpMeta.getInversePrice(data.getToken1()));
			vm.amount1Text.setValue(AppUtils.formatRoundedDefault(decimal1, data.getToken1().getDecimals(), null, 2));
			// -1 is passed as the decimals when there is no counter token.
			int decimal = -1;
			Token counterToken1 = data.getCounterToken();
			if(counterToken1 != null) {
				decimal = counterToken1.getDecimals();
			}
			vm.amount2Text.setValue(AppUtils.formatRoundedDefault(counterBalance, decimal, null, 2));
			// set both amount into vm.
			vm.amounts.setValue(new Tuple2<>(decimal1, counterBalance));
		} else {
			// Without a valid price only the second side changes; the pair keeps its first amount
			// (zero when still unset) and amount1Text is not touched.
			Tuple2<BigDecimal, BigDecimal> curInput = vm.amounts.getValue();
			if(curInput == null) {
				curInput = new Tuple2<BigDecimal, BigDecimal>(ZERO, ZERO);
			}
			int decimal = -1;
			Token token = data.getCounterToken();
			if(token != null) {
				decimal = token.getDecimals();
			}
			vm.amount2Text.setValue(AppUtils.formatRoundedDefault(counterBalance, decimal, null, 2));
			vm.amounts.setValue(new Tuple2<>(curInput.first, counterBalance));
		}
	}
	
	private static void onMaxAmountSetClicked(final AddLiquidityFragment fragment) {
		val vm = fragment.getViewModel();
		
		val meta  = vm.metaState.getValue();
		if(meta == null) return;
		
		val data  = AppUtils.dataOrNull(meta);
		if(data == null) return;
		
		val lpMeta = data.getLpMeta();
		if(lpMeta == null) return;
		
		// Full token balance, less the fee when the ids match, then clamped at zero as on the
		// counter side.
		BigDecimal tokenBalance = data.getTokenBalance().amount;
		if (data.getFee().token.getId() == data.getTokenBalance().token.getId()) {
			tokenBalance = tokenBalance.subtract(data.getFee().amount);
		}
		if (tokenBalance.compareTo(ZERO) < 0) {
			tokenBalance = ZERO;
		}
		
		if(lpMeta.hasValidPrice) {
			// The second side is the balance times the price for token1, e.g. 4 at a price of 3
			// gives 12.
			BigDecimal decimal2 = tokenBalance.multiply(lpMeta.getPrice(data.getToken1()));
			vm.amount1Text.setValue(AppUtils.formatRoundedDefault(tokenBalance, data.getToken1().getDecimals(), null, 2));
			int decimal = -1;
			Token counterToken = data.getCounterToken();
			if(counterToken != null) {
				decimal = counterToken.getDecimals();
			}
			vm.amount2Text.setValue(AppUtils.formatRoundedDefault(decimal2, decimal, null, 2));
			// set both amount into vm.
			vm.amounts.setValue(new Tuple2<>(tokenBalance, decimal2));
		} else {
			// Without a valid price only the first side changes; the pair keeps its second amount
			// (zero when unset) and amount2Text is not touched.
			Tuple2<BigDecimal, BigDecimal> curInput = vm.amounts.getValue();
			if(curInput == null) {
				curInput = new Tuple2<BigDecimal, BigDecimal>(ZERO, ZERO);
			}
			vm.amount1Text.setValue(AppUtils.formatRoundedDefault(tokenBalance, data.getToken1().getDecimals(), null, 2));
			vm.amounts.setValue(new Tuple2<>(tokenBalance, curInput.second));
		}
	}
}
