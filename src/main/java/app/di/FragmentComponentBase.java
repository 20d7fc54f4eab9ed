/*
 * Adapts the fragment-level component to Hilt's view-model entry point and to more than twenty
 * per-screen injector interfaces. Each interface method, whatever it is called (inject,
 * injectFragment, onAction, onSelected and others), is final and forwards the fragment to one
 * abstract injectXxx method, so the concrete component implements only those names. Java picks
 * among the overloaded inject and onResult methods by the argument's static type, so each fragment
 * class reaches exactly one injector.
 */
package app.di;

import app.addtoken.ui.AboutUsFragment;
import app.addtoken.ui.AccountManagementFragment;
import app.addtoken.ui.AccountFragmentComponent;
import app.addtoken.ui.AddTokenFragment;
import app.addtoken.ui.AddTokenFragmentComponent;
import app.addtoken.ui.MaskedFragment;
import app.addtoken.ui.TokenFragmentComponent;
import app.asset.AssetL1Fragment;
import app.asset.AssetL1Injector;
import app.asset.AssetL2Fragment;
import app.asset.records.TokenL1RecordsFragment;
import app.asset.records.TokenL2FragmentInjector;
import app.asset.records.TokenL2RecordsFragment;
import app.deposit.DepositFragment;
import app.deposit.DepositInjector;
import app.discovery.DiscoveryEntryPoint;
import app.discovery.DiscoveryFragment;
import app.inject.AccountScreenInjector;
import app.liquidity.ui.AddLiquidityFragment;
import app.liquidity.ui.ItemActionListener;
import app.liquidity.ui.LiquidityFragment;
import app.liquidity.ui.RemoveLiquidityFragment;
import app.liquidity.ui.ResultCallback;
import app.market.quotes.ui.FragmentInjectorAlt;
import app.market.quotes.ui.MarketQuotesFragment;
import app.market.quotes.ui.QuotesFragment;
import app.pages.withdraw.WithdrawFragment;
import app.swap.ComponentInjector;
import app.swap.SwapFragment;
import app.swap.fragment.TransContainerFragment;
import app.swap.ui.SelectionCallback;
import app.swap.ui.TransferL1Fragment;
import app.swap.ui.TransferL2Fragment;
import app.transactions.records.ListFragmentInjector;
import app.transactions.records.LiquidityRecordFragment;
import app.transactions.records.RecordFragmentInjector;
import app.transactions.records.SwapRecordFragment;
import app.transactions.records.TransDetailFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The fragment level. The fragments' Hilt bases cast it to their injector interfaces; each
 * interface method here hands over to the component's injectXxx method of that fragment. The
 * account screens' injector (AccountScreenInjector) uses the component's own names.
 */
public abstract class FragmentComponentBase implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, AccountScreenInjector,
        AccountFragmentComponent, AddTokenFragmentComponent, TokenFragmentComponent, app.addtoken.ui.ActivityComponent,
        AssetL1Injector, app.asset.FragmentInjector, app.asset.records.FragmentInjector, TokenL2FragmentInjector,
        DepositInjector, DiscoveryEntryPoint,
        app.liquidity.ui.FragmentCallback, ItemActionListener, ResultCallback,
        app.market.quotes.ui.FragmentInjector, FragmentInjectorAlt, app.pages.withdraw.FragmentInjector,
        ComponentInjector, app.swap.fragment.FragmentInjector, app.swap.ui.FragmentCallback, SelectionCallback,
        app.transactions.records.FragmentInjector, ListFragmentInjector, RecordFragmentInjector {

    /**
     * Despite its name, this supplies the InternalFactoryFactory that
     * getHiltInternalFactoryFactory returns; Hilt's DefaultViewModelFactories reads it when a
     * fragment asks for its default factory, as InjectedFragment does.
     */
    public abstract DefaultViewModelFactories.InternalFactoryFactory buildFragmentComponent();

    /**
     * One abstract injector per fragment class. The concrete component implements each one, and
     * here only the final forwards below call them.
     */
    public abstract void injectAboutUsFragment(AboutUsFragment fragment);

    public abstract void injectAccountManagementFragment(AccountManagementFragment fragment);

    public abstract void injectAddTokenFragment(AddTokenFragment fragment);

    /**
     * MaskedFragment uses the same inject name as the other addtoken screens; the parameter type
     * keeps the overloads apart.
     */
    public abstract void injectMaskedFragment(MaskedFragment fragment);

    public abstract void injectAssetL1Fragment(AssetL1Fragment fragment);

    public abstract void injectAssetL2Fragment(AssetL2Fragment fragment);

    public abstract void injectTokenL1RecordsFragment(TokenL1RecordsFragment fragment);

    public abstract void injectTokenL2RecordsFragment(TokenL2RecordsFragment fragment);

    public abstract void injectDepositFragment(DepositFragment fragment);

    public abstract void injectDiscoveryFragment(DiscoveryFragment fragment);

    public abstract void injectAddLiquidityFragment(AddLiquidityFragment fragment);

    public abstract void injectLiquidityFragment(LiquidityFragment fragment);

    public abstract void injectRemoveLiquidityFragment(RemoveLiquidityFragment fragment);

    /**
     * QuotesFragment and MarketQuotesFragment get separate overloads, so each reaches its own
     * injector even though both sit in one package.
     */
    public abstract void injectQuotesFragment(QuotesFragment fragment);

    public abstract void injectMarketQuotesFragment(MarketQuotesFragment fragment);

    public abstract void injectWithdrawFragment(WithdrawFragment fragment);

    /**
     * The swap screens reach this class through several interfaces: SwapFragment and
     * TransContainerFragment use inject, and the transfer screens use callback names.
     */
    public abstract void injectSwapFragment(SwapFragment fragment);

    public abstract void injectTransContainerFragment(TransContainerFragment fragment);

    public abstract void injectTransferL1Fragment(TransferL1Fragment fragment);

    public abstract void injectTransferL2Fragment(TransferL2Fragment fragment);

    /**
     * The three record screens share the inject name; their parameter types keep them apart.
     */
    public abstract void injectLiquidityRecordFragment(LiquidityRecordFragment fragment);

    public abstract void injectSwapRecordFragment(SwapRecordFragment fragment);

    public abstract void injectTransDetailFragment(TransDetailFragment fragment);

    /**
     * Final, like every forward here, so a subclass cannot route the entry point around
     * buildFragmentComponent.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return buildFragmentComponent();
    }

    @Override
    public final void inject(AboutUsFragment fragment) {
        injectAboutUsFragment(fragment);
    }

    @Override
    public final void inject(AccountManagementFragment fragment) {
        injectAccountManagementFragment(fragment);
    }

    @Override
    public final void inject(AddTokenFragment fragment) {
        injectAddTokenFragment(fragment);
    }

    @Override
    public final void inject(MaskedFragment fragment) {
        injectMaskedFragment(fragment);
    }

    @Override
    public final void inject(AssetL1Fragment fragment) {
        // The asset L1 and L2 screens have separate overloads and separate injectors.
        injectAssetL1Fragment(fragment);
    }

    @Override
    public final void inject(AssetL2Fragment fragment) {
        injectAssetL2Fragment(fragment);
    }

    @Override
    public final void inject(TokenL1RecordsFragment fragment) {
        injectTokenL1RecordsFragment(fragment);
    }

    @Override
    public final void inject(TokenL2RecordsFragment fragment) {
        injectTokenL2RecordsFragment(fragment);
    }

    /**
     * DepositInjector's method has a different name, but it only injects, like the inject
     * overloads.
     */
    @Override
    public final void injectFragment(DepositFragment fragment) {
        injectDepositFragment(fragment);
    }

    /**
     * The same plain forward, under DiscoveryEntryPoint's name.
     */
    @Override
    public final void injectDiscovery(DiscoveryFragment fragment) {
        injectDiscoveryFragment(fragment);
    }

    /**
     * Despite the callback name, this does nothing but inject AddLiquidityFragment; it holds no
     * readiness logic.
     */
    @Override
    public final void onFragmentReady(AddLiquidityFragment fragment) {
        injectAddLiquidityFragment(fragment);
    }

    /**
     * Only injects LiquidityFragment; no action is handled here.
     */
    @Override
    public final void onAction(LiquidityFragment fragment) {
        injectLiquidityFragment(fragment);
    }

    /**
     * One of two onResult overloads. This one takes RemoveLiquidityFragment and only injects it.
     */
    @Override
    public final void onResult(RemoveLiquidityFragment fragment) {
        injectRemoveLiquidityFragment(fragment);
    }

    @Override
    public final void inject(QuotesFragment fragment) {
        injectQuotesFragment(fragment);
    }

    @Override
    public final void inject(MarketQuotesFragment fragment) {
        injectMarketQuotesFragment(fragment);
    }

    @Override
    public final void inject(WithdrawFragment fragment) {
        injectWithdrawFragment(fragment);
    }

    @Override
    public final void inject(SwapFragment fragment) {
        injectSwapFragment(fragment);
    }

    @Override
    public final void inject(TransContainerFragment fragment) {
        injectTransContainerFragment(fragment);
    }

    /**
     * Only injects TransferL1Fragment; no selection is handled here.
     */
    @Override
    public final void onSelected(TransferL1Fragment fragment) {
        injectTransferL1Fragment(fragment);
    }

    /**
     * The other onResult overload: a TransferL2Fragment argument lands here, and a
     * RemoveLiquidityFragment argument lands at the overload above.
     */
    @Override
    public final void onResult(TransferL2Fragment fragment) {
        injectTransferL2Fragment(fragment);
    }

    @Override
    public final void inject(LiquidityRecordFragment fragment) {
        injectLiquidityRecordFragment(fragment);
    }

    @Override
    public final void inject(SwapRecordFragment fragment) {
        injectSwapRecordFragment(fragment);
    }

    @Override
    public final void inject(TransDetailFragment fragment) {
        // Adding a fragment takes one abstract injector, one final forward and its interface in
        // the implements list.
        injectTransDetailFragment(fragment);
    }
}
