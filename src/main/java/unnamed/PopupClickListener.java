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
import app.wallet.core.ui.trade.swap.SwapFragment;
import app.swap.SwapLpMeta;
import app.swap.TokenChangedAction;
import app.swap.TokenSelectedAction;
import app.upgrade.state.Result;

import org.meltanor.common.activity.FragmentContainerActivity;
import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.swap.SwapViewModel1;

/**
 * Click actions on SwapFragment: 0 slippage popup, 1 token picker, 2 token select popup, 3 swap
 * direction, 4 swap history.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0: {
                SwapFragment swapFragment = (SwapFragment) this.owner;
                int defaultIndex = SwapFragment.DEFAULT_INDEX;
                w0.p.b.r requireActivity = swapFragment.v0();
                p0.b0.c.l.d(requireActivity, "requireActivity()");
                // The popups are anchored on the activity's content view; if that is null the
                // click does nothing and the mask stays hidden.
                View viewContent = requireActivity.getWindow().findViewById(android.R.id.content);
                if (viewContent != null) {
                    View vMask = swapFragment.maskView;
                    if (vMask != null) {
                        // The mask is shown before the popup; the hide action passed in clears it
                        // on dismiss.
                        vMask.setVisibility(0);
                        AppStateRepository appStateRepository = swapFragment.getViewModel().appStateRepo;
                        w0.p.b.r requireActivity2 = swapFragment.v0();
                        p0.b0.c.l.d(requireActivity2, "requireActivity()");
                        // Gravity 80 anchors the popup to the bottom of the screen.
                        SlippagePopupHelper.createSlippagePopup(appStateRepository, requireActivity2, new HideSpinnerAction(swapFragment)).showAtLocation(viewContent, 80, 0, 0);
                        return;
                    }
                    p0.b0.c.l.k("vMask");
                    throw null;
                }
                return;
            }
            case 1: {
                SwapFragment swapFragment2 = (SwapFragment) this.owner;
                int defaultIndex = SwapFragment.DEFAULT_INDEX;
                w0.p.b.r requireActivity2 = swapFragment2.v0();
                p0.b0.c.l.d(requireActivity2, "requireActivity()");
                View viewContent = requireActivity2.getWindow().findViewById(android.R.id.content);
                if (viewContent != null) {
                    View vMask = swapFragment2.maskView;
                    if (vMask != null) {
                        vMask.setVisibility(0);
                        w0.s.w viewLifecycleOwner = swapFragment2.I();
                        p0.b0.c.l.d(viewLifecycleOwner, "viewLifecycleOwner");
                        TokenPickPopup.create(w0.s.m.b(viewLifecycleOwner), swapFragment2, swapFragment2.getViewModel().assetRepo, swapFragment2.getViewModel().tokenRepo, new TokenSelectedAction(swapFragment2), new HideTipAction(swapFragment2)).showAtLocation(viewContent, 80, 0, 0);
                        return;
                    }
                    p0.b0.c.l.k("vMask");
                    throw null;
                }
                return;
            }
            case 2: {
                SwapFragment swapFragment3 = (SwapFragment) this.owner;
                // Without a selected token there is nothing to change, so the tap is ignored.
                Token token = swapFragment3.selectedToken;
                if (token != null) {
                    w0.p.b.r requireActivity3 = swapFragment3.v0();
                    p0.b0.c.l.d(requireActivity3, "requireActivity()");
                    View viewContent = requireActivity3.getWindow().findViewById(android.R.id.content);
                    if (viewContent != null) {
                        View vMask = swapFragment3.maskView;
                        if (vMask != null) {
                            vMask.setVisibility(0);
                            w0.s.w viewLifecycleOwner = swapFragment3.I();
                            p0.b0.c.l.d(viewLifecycleOwner, "viewLifecycleOwner");
                            // The current token is passed both as the starting choice and to the
                            // callbacks, so a change or dismiss relates to it.
                            TokenSelectPopup.create(w0.s.m.b(viewLifecycleOwner), swapFragment3, swapFragment3.getViewModel().assetRepo, swapFragment3.getViewModel().tokenRepo, token, new TokenChangedAction(swapFragment3, token), new HideSwapPanelAction(swapFragment3, token)).showAtLocation(viewContent, 80, 0, 0);
                            return;
                        }
                        p0.b0.c.l.k("vMask");
                        throw null;
                    }
                    return;
                }
                return;
            }
            case 3: {
                SwapFragment swapFragment4 = (SwapFragment) this.owner;
                int defaultIndex = SwapFragment.DEFAULT_INDEX;
                SwapViewModel1 viewModel = swapFragment4.getViewModel();
                Result<Token> tokenInState = viewModel.selectedTokenIn.d();
                // Swapping only works when both the input token and pair info are loaded Success
                // results; loading or error states leave everything as it was.
                if (tokenInState != null && tokenInState instanceof Result.Success) {
                    Token token2 = (Token) ((Result.Success) tokenInState).data;
                    Result<SwapLpMeta> lpMeta = viewModel.pairInfoCombined.d();
                    if (lpMeta instanceof Result.Success) {
                        Object obj = ((Result.Success) lpMeta).data;
                        if (obj != null) {
                            SwapLpMeta m = (SwapLpMeta) obj;
                            // The input becomes the pair's other token, the pair price is reset,
                            // and inputs are cleared so amounts from the old direction don't
                            // linger.
                            viewModel.selectedTokenIn.l(new Result.Success<>(m.counterToken(token2)));
                            viewModel.pairPriceState.l(new Result.Success<>(m));
                            viewModel.resetInputs();
                        }
                    }
                }
                return;
            }
            case 4: {
                FragmentContainerActivity.FragmentContainerLauncher launcher = FragmentContainerActivity.Companion;
                w0.p.b.r requireActivity4 = ((SwapFragment) this.owner).v0();
                p0.b0.c.l.d(requireActivity4, "requireActivity()");
                // Swap history opens in the generic container activity.
                FragmentContainerActivity.FragmentContainerLauncher.startDefault$default(launcher, requireActivity4, p0.b0.c.z.a(SwapRecordFragment.class), null, 4);
                return;
            }
            default:
                throw null;
        }
    }

    public PopupClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
