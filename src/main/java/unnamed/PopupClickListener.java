/*
 * Runs one of five actions on a SwapFragment, chosen by kind: a slippage popup, a TokenPickPopup,
 * a TokenSelectPopup for the fragment's selected token, replacing the input token with its
 * counterpart from the current pair, or opening the swap records page. The three popup kinds share
 * one pattern: find the activity's content view, make the fragment's mask visible, then show the
 * popup with callbacks bound to the fragment. They return quietly when the content view is missing
 * and throw when the mask was never assigned. Kind 3 changes only view model state and shows
 * nothing.
 */
package unnamed;

import android.view.View;

import app.ui.popup.SlippagePopupHelper;
import app.repository.AppStateRepository;
import app.wallet.core.ui.popup.TokenPickPopup;
import app.auth.TokenSelectPopup;
import app.transactions.records.SwapRecordFragment;
import app.swap.HideSpinnerAction;
import app.swap.HideSwapPanelAction;
import app.swap.HideTipAction;
import app.swap.SwapFragment;
import app.swap.SwapLpMeta;
import app.swap.TokenChangedAction;
import app.swap.TokenSelectedAction;
import app.upgrade.state.Result;

import org.meltanor.common.activity.FragmentContainerActivity;
import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.swap.SwapViewModel;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0: {
                SwapFragment swapFragment = (SwapFragment) this.owner;
                int defaultIndex = SwapFragment.DEFAULT_INDEX;
                FragmentActivity requireActivity = swapFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // The content view serves only as the parent for showAtLocation; gravity 80 is
                // Gravity.BOTTOM, so with zero offsets the popup sits at the bottom of the window.
                View viewContent = requireActivity.getWindow().findViewById(android.R.id.content);
                // Without a content view the click ends with no popup and no change to the mask.
                if (viewContent != null) {
                    View vMask = swapFragment.maskView;
                    if (vMask != null) {
                        // The mask is made visible before the popup is shown; HideSpinnerAction is
                        // bound to this fragment.
                        vMask.setVisibility(View.VISIBLE);
                        AppStateRepository appStateRepository = swapFragment.getViewModel().appStateRepo;
                        FragmentActivity requireActivity2 = swapFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                        SlippagePopupHelper.createSlippagePopup(appStateRepository, requireActivity2, new HideSpinnerAction(swapFragment)).showAtLocation(viewContent, 80, 0, 0);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("vMask");
                    throw null;
                }
                return;
            }
            case 1: {
                SwapFragment swapFragment2 = (SwapFragment) this.owner;
                int defaultIndex = SwapFragment.DEFAULT_INDEX;
                FragmentActivity requireActivity2 = swapFragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                View viewContent = requireActivity2.getWindow().findViewById(android.R.id.content);
                if (viewContent != null) {
                    View vMask = swapFragment2.maskView;
                    if (vMask != null) {
                        vMask.setVisibility(View.VISIBLE);
                        // The picker runs in the view lifecycle scope, so its coroutine work stops
                        // when the fragment's view is destroyed.
                        LifecycleOwner viewLifecycleOwner = swapFragment2.getViewLifecycleOwner();
                        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                        // TokenSelectedAction and HideTipAction both receive this fragment and are
                        // the picker's last two arguments.
                        TokenPickPopup.create(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), swapFragment2, swapFragment2.getViewModel().assetRepo, swapFragment2.getViewModel().tokenRepo, new TokenSelectedAction(swapFragment2), new HideTipAction(swapFragment2)).showAtLocation(viewContent, 80, 0, 0);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("vMask");
                    throw null;
                }
                return;
            }
            case 2: {
                SwapFragment swapFragment3 = (SwapFragment) this.owner;
                // selectedToken is assigned by TokenObserver kind 1 whenever the sell token
                // changes; until then it is null and this click does nothing.
                Token token = swapFragment3.selectedToken;
                if (token != null) {
                    FragmentActivity requireActivity3 = swapFragment3.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                    View viewContent = requireActivity3.getWindow().findViewById(android.R.id.content);
                    if (viewContent != null) {
                        View vMask = swapFragment3.maskView;
                        if (vMask != null) {
                            vMask.setVisibility(View.VISIBLE);
                            LifecycleOwner viewLifecycleOwner = swapFragment3.getViewLifecycleOwner();
                            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                            // The token read at click time goes both to the popup and to the
                            // constructors of both callbacks.
                            TokenSelectPopup.create(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), swapFragment3, swapFragment3.getViewModel().assetRepo, swapFragment3.getViewModel().tokenRepo, token, new TokenChangedAction(swapFragment3, token), new HideSwapPanelAction(swapFragment3, token)).showAtLocation(viewContent, 80, 0, 0);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("vMask");
                        throw null;
                    }
                    return;
                }
                return;
            }
            case 3: {
                SwapFragment swapFragment4 = (SwapFragment) this.owner;
                int defaultIndex = SwapFragment.DEFAULT_INDEX;
                SwapViewModel viewModel = swapFragment4.getViewModel();
                // A null value or anything other than Result.Success leaves all state unchanged.
                Result<Token> tokenInState = viewModel.selectedTokenIn.getValue();
                if (tokenInState != null && tokenInState instanceof Result.Success) {
                    Token token2 = (Token) ((Result.Success) tokenInState).data;
                    // The pair info must also be a Success with non-null data before anything is
                    // written.
                    Result<SwapLpMeta> lpMeta = viewModel.pairInfoCombined.getValue();
                    if (lpMeta instanceof Result.Success) {
                        Object obj = ((Result.Success) lpMeta).data;
                        if (obj != null) {
                            SwapLpMeta m = (SwapLpMeta) obj;
                            // The input token becomes the pair's counter token for it, then the
                            // pair meta is republished to pairPriceState, then the inputs are
                            // reset; setValue notifies observers at once, in that same order.
                            viewModel.selectedTokenIn.setValue(new Result.Success<>(m.counterToken(token2)));
                            viewModel.pairPriceState.setValue(new Result.Success<>(m));
                            viewModel.resetInputs();
                        }
                    }
                }
                return;
            }
            case 4: {
                FragmentActivity requireActivity4 = ((SwapFragment) this.owner).requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                // Opens SwapRecordFragment in a FragmentContainerActivity with no extra arguments;
                // Reflection turns the Java class into the KClass the starter takes.
                FragmentContainerActivity.Companion.start(requireActivity4, Reflection.getOrCreateKotlinClass(SwapRecordFragment.class), null);
                return;
            }
            default:
                // Kinds outside 0 to 4 throw a NullPointerException.
                throw null;
        }
    }

    public PopupClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
