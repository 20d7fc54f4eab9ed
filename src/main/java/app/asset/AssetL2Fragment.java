/*
 * Layer 2 asset page: onViewCreated binds the views, gives the list its adapter, and follows the
 * view model's title, merged state, items and account through observers tied to the view
 * lifecycle. The view model, the three popups and the adapter are lazies built on first read, and
 * each needs the fragment attached. The account and mask callbacks are made once in the
 * constructor and hold this fragment. Pull-to-refresh sets the view model to loading and reloads
 * it.
 */
package app.asset;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.meltanor.common.database.Account;
import org.meltanor.common.pages.home.asset.AssetL2ViewModel;
import org.meltanor.walletv2.R;

import app.auth.AccountSelectAdapter2;
import app.auth.MultiSelectPopup;
import app.auth.CreateOrImportPopup;
import app.repository.AccountRepository;
import app.ui.BaseAdapter;
import app.upgrade.DensityConverter;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

/**
 * Page for layer 2 balance
 */
public final class AssetL2Fragment extends HiltBaseFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Not assigned in this class; getAccountRepo returns it as it stands.
     */
    public AccountRepository accountRepository;
    public DensityConverter appSettings;

    /**
     * Null when the fragment is made through the no-argument constructor.
     */
    public final AssetActions layerSwitcher;

    /**
     * Created on the first getViewModel call; see the constructor for its scope.
     */
    public final Lazy viewModelDelegate;

    public final Function1<Account, Unit> onOpenTransfer, onOpenWithdraw;

    public final Function0<Unit> onMaskShow;

    public final Function1<Account, Unit> onAccountChanged;

    // Deposit button: the sheet of deposit rows for the account
    public final Function1<Account, Unit> onOpenDeposit;

    /**
     * Built on first read; its dismiss callback is AssetAreaHider.
     */
    public final Lazy<CreateOrImportPopup> layerLauncher;
    /**
     * The popup MaskShowAction shows, built on first read.
     */
    public final Lazy dialogLauncher;
    /**
     * The sheet DepositSheetAction shows, built on first read.
     */
    public final Lazy sheetLauncher;
    /**
     * The fragment holds the adapter, so the same adapter is set again when the view is recreated.
     */
    public final Lazy assetAdapterDelegate;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_asset_l2;
    }

    /**
     * The form the fragment manager restores the fragment with; as for AssetL1Fragment, a restored
     * fragment is dropped at once and has no layer to switch.
     */
    public AssetL2Fragment() {
        this(null);
    }

    /**
     * The fragment is created with its layer switcher passed in.
     */
    public AssetL2Fragment(AssetActions layerSwitcher) {
        this.layerSwitcher = layerSwitcher;
        FragmentOwnerProvider owner = new FragmentOwnerProvider(this);
        // The owner producer returns this fragment, so the view model lives in the fragment's own
        // store, not the activity's. The null factory producer makes the lazy use the fragment's
        // default factory, which the Hilt base supplies.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AssetL2ViewModel.class), new ViewModelStoreProvider(owner), null);
        // Nothing is built here; each initializer calls requireActivity, so these lazies may only
        // be read after attach.
        this.layerLauncher = LazyKt.lazy(new FilterPopupHolder(this));
        this.dialogLauncher = LazyKt.lazy(new DialogPopupHolder(this));
        this.sheetLauncher = LazyKt.lazy(new SheetPopupHolder(this));
        this.assetAdapterDelegate = LazyKt.lazy(new AdapterFactory(this));

        // Shows the mask and the popup anchored on the root view
        this.onMaskShow = new MaskShowAction(this);
        // Picking an account starts the metadata refresh coroutine.
        this.onAccountChanged = new AccountSelectedAction(this);
        // Open transfer page for an account
        this.onOpenTransfer = new OpenPageAction(0, this);
        // Open withdraw page for an account
        this.onOpenWithdraw = new OpenPageAction(1, this);
        // Open the deposit sheet for an account
        this.onOpenDeposit = new DepositSheetAction(this);
    }

    public SmartRefreshLayout refreshView;

    // Loading status
    public View areaLoadState;
    public ImageView ivLoadState;
    public TextView tvLoadState;
    // The same two views, under the names the list observers use.
    public ImageView ivListLoad;
    public TextView tvListLoad;

    public TextView tvTitle;
    public ImageView ivSettings;
    public View areaSwitchLayer;
    public TextView tvBalance;
    public View areaDeposit, areaTransfer, areaWithdraw;
    public ImageView ivAdd;
    public View vMask;
    public RecyclerView rvAssets;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.refreshView = (SmartRefreshLayout) view.findViewById(R.id.v_refresh);
        this.areaLoadState = view.findViewById(R.id.area_load_state);
        // These are looked up inside the load-state area, so areaLoadState must be found first.
        this.ivLoadState = (ImageView) this.areaLoadState.findViewById(R.id.iv_load_state);
        this.tvLoadState = (TextView) this.areaLoadState.findViewById(R.id.tv_load_state);
        // The aliases copy the views found just above, so they must come after those lookups.
        this.ivListLoad = this.ivLoadState;
        this.tvListLoad = this.tvLoadState;
        this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        this.ivSettings = (ImageView) view.findViewById(R.id.iv_settings);
        this.areaSwitchLayer = view.findViewById(R.id.area_switch);
        this.tvBalance = (TextView) view.findViewById(R.id.tv_balance);
        this.areaDeposit = view.findViewById(R.id.area_deposit);
        this.areaTransfer = view.findViewById(R.id.area_transfer);
        this.areaWithdraw = view.findViewById(R.id.area_withdraw);
        this.ivAdd = (ImageView) view.findViewById(R.id.iv_add);
        this.vMask = view.findViewById(R.id.v_mask);
        this.rvAssets = (RecyclerView) view.findViewById(R.id.rv_assets);
        // The layout manager and adapter are set before any observer is registered below.
        this.rvAssets.setLayoutManager(new LinearLayoutManager(this.requireActivity(), LinearLayoutManager.VERTICAL, false));
        // getAdapter builds the adapter on its first call; later calls return the same one.
        this.rvAssets.setAdapter(this.getAdapter());
        this.refreshView.setOnRefreshListener(new RefreshHandler(this));
        // One listener class serves both header views; the index 0 or 1 picks which action it
        // runs.
        this.ivSettings.setOnClickListener(new HeaderClickListener(0, this));
        this.areaSwitchLayer.setOnClickListener(new HeaderClickListener(1, this));
        this.ivAdd.setOnClickListener(new AssetL2ClickListener(this));
        // The observers use the view lifecycle owner, so they are removed when the view is
        // destroyed and do not pile up when it is recreated.
        this.getViewModel().accountTitle.observe(this.getViewLifecycleOwner(), new TitleObserver(this));
        this.getViewModel().mergedState.observe(this.getViewLifecycleOwner(), new WalletStateObserver(this));
        this.getViewModel().assetItems.observe(this.getViewLifecycleOwner(), new WalletListObserver(this));
        this.getViewModel().account.observe(this.getViewLifecycleOwner(), new AccountObserverWithWithdraw(this));
    }

    /**
     * Lazy initializer for layerLauncher.
     */
    static final class FilterPopupHolder extends Lambda<CreateOrImportPopup> implements Function0<CreateOrImportPopup> {
        final AssetL2Fragment fragment;

        FilterPopupHolder(AssetL2Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public CreateOrImportPopup invoke() {
            FragmentActivity activity = this.fragment.requireActivity();
            return new CreateOrImportPopup(activity, new AssetAreaHider(this));
        }
    }

    /**
     * Lazy initializer for dialogLauncher; its dismiss callback is AssetListHider.
     */
    static final class DialogPopupHolder extends Lambda<CreateOrImportPopup> implements Function0<CreateOrImportPopup> {
        final AssetL2Fragment fragment;

        DialogPopupHolder(AssetL2Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public CreateOrImportPopup invoke() {
            FragmentActivity activity = this.fragment.requireActivity();
            return new CreateOrImportPopup(activity, new AssetListHider(this));
        }
    }

    /**
     * Lazy initializer for sheetLauncher.
     */
    static final class SheetPopupHolder extends Lambda<AccountSelectAdapter2> implements Function0<AccountSelectAdapter2> {
        final AssetL2Fragment fragment;

        SheetPopupHolder(AssetL2Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public AccountSelectAdapter2 invoke() {
            FragmentActivity activity = this.fragment.requireActivity();
            WithdrawAreaHider hider = new WithdrawAreaHider(this);
            return new AccountSelectAdapter2(activity, hider);
        }
    }

    /**
     * Callback behind onMaskShow; it has no effect while rootView is null.
     */
    static final class MaskShowAction extends Lambda<Unit> implements Function0<Unit> {
        final AssetL2Fragment fragment;

        MaskShowAction(AssetL2Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Unit invoke() {
            AssetL2Fragment current = this.fragment;
            View view = current.rootView;
            if (view != null) {
                // The dismiss callback of the popup has to hide the mask again.
                AssetL2Fragment.vMaskOf(current).setVisibility(View.VISIBLE);
                // The first read builds the popup through DialogPopupHolder; later reads reuse it.
                MultiSelectPopup popup = (CreateOrImportPopup) this.fragment.dialogLauncher.getValue();
                FragmentActivity activity = this.fragment.requireActivity();
                popup.show(activity, view);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Shows the mask and the deposit sheet for the account; like MaskShowAction it does nothing
     * before the root view exists. The sheet's dismiss hides the mask (WithdrawAreaHider).
     */
    static final class DepositSheetAction extends Lambda<Unit> implements Function1<Account, Unit> {
        final AssetL2Fragment fragment;

        DepositSheetAction(AssetL2Fragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override
        public Unit invoke(Account account) {
            View view = this.fragment.rootView;
            if (view != null) {
                AssetL2Fragment.vMaskOf(this.fragment).setVisibility(View.VISIBLE);
                AccountSelectAdapter2 sheet = (AccountSelectAdapter2) this.fragment.sheetLauncher.getValue();
                // The chosen account goes to the sheet together with the root view as anchor.
                sheet.show(this.fragment.requireActivity(), view, account);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * The lazy holds the AssetAdapter2 made by AdapterFactory, cast here to BaseAdapter.
     */
    public final BaseAdapter<AssetViewItem> getAdapter() {
        return (BaseAdapter) this.assetAdapterDelegate.getValue();
    }

    /**
     * The first call creates or fetches the view model from the fragment's store, which fails if
     * the fragment is detached.
     */
    public final AssetL2ViewModel getViewModel() {
        return (AssetL2ViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Static accessors for view fields; each returns null until onViewCreated has run.
     */
    public static final View areaLoadStateOf(AssetL2Fragment fragment) {
        return fragment.areaLoadState;
    }

    public static final RecyclerView rvAssetsOf(AssetL2Fragment fragment) {
        return fragment.rvAssets;
    }

    public static final View vMaskOf(AssetL2Fragment fragment) {
        return fragment.vMask;
    }

    /**
     * The repository under the name the click listeners read.
     */
    public final AccountRepository getAccountRepo() {
        return accountRepository;
    }
}
