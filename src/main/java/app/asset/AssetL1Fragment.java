/*
 * Shows the layer-one asset screen: a list of asset items inside a refresh layout, header views,
 * and a mask view shown behind popups. The constructor only sets up lazies and callbacks. The view
 * model, the two create-or-import popups and the list adapter are built on first use, so anything
 * that needs requireActivity runs after attach. onViewCreated binds the view fields, attaches the
 * adapter, wires the click and refresh listeners and subscribes four observers to view-model data
 * under the view lifecycle. Showing a popup also shows the mask, and the popup's dismiss callback
 * sets the mask INVISIBLE again.
 */
package app.asset;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseAdapter;
import app.auth.CreateOrImportPopup;
import app.auth.MultiSelectPopup;
import app.repository.AccountRepository;
import app.repository.AssetItem;
import app.upgrade.DensityConverter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.meltanor.common.database.Account;
import org.meltanor.common.pages.home.asset.AssetL1ViewModel;

import unnamed.FragmentClickListener;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import text.format.StringHelper;

public final class AssetL1Fragment extends HiltAssetL2Fragment {

    public static final int DEFAULT_LAYER;

    public final Lazy viewModelLazy;
    /**
     * showMaskAction displays this popup. PasswordPopupProvider builds it on the first getValue,
     * and every later read returns that same instance.
     */
    public final Lazy switchLayerLazy;
    /**
     * A second create-or-import popup, built by AccountPopupProvider; its dismiss callback also
     * sets the mask INVISIBLE.
     */
    public final Lazy<CreateOrImportPopup> layerControllerLazy;
    /**
     * Read only through getAssetAdapter, which casts the value to a BaseAdapter of AssetItem.
     */
    public final Lazy adapterLazy;

    /**
     * getAccountRepo returns this as is; this class never assigns it.
     */
    public AccountRepository presenter;

    public DensityConverter imageLoader;

    /**
     * This field and the view fields below stay null until onViewCreated binds them, so the static
     * accessors and callbacks that read them must run after that.
     */
    public SmartRefreshLayout refreshView;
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
    public View areaDeposit;
    public View areaTransfer;
    public ImageView ivAdd;
    public RecyclerView rvAssets;
    public View vMask;

    /**
     * Opens the receive-payment screen for the clicked account, with layer 1 in the arguments.
     */
    public final Function1<Account, Unit> onAccountSelected;
    /**
     * Opens the layer-one transfer screen; the account is null-checked but not forwarded.
     */
    public final Function1<Account, Unit> onAccountAction;
    public final Function0<Unit> showMaskAction;
    /**
     * Null when the fragment was built with the no-argument constructor.
     */
    public final AssetActions layerSwitcher;

    static {
        DEFAULT_LAYER = 0;
    }

    /**
     * The form the fragment manager restores the fragment with. The home screen builds an asset tab
     * of its own and drops the restored one at once, so a restored fragment has no layer to switch.
     */
    public AssetL1Fragment() {
        this(null);
    }

    public AssetL1Fragment(AssetActions layerSwitcher) {
        this.layerSwitcher = layerSwitcher;
        // Nothing is created here: createViewModelLazy waits for the first getViewModel call. The
        // store producer gets this fragment through FragmentProvider, and the null factory
        // producer leaves the fragment's default factory in use.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(AssetL1ViewModel.class),
                new ViewModelStoreProvider(new FragmentProvider(this)),
                null
        );

        // Runs on the first read of switchLayerLazy, so the fragment must be attached by then, or
        // requireActivity throws IllegalStateException.
        final class PasswordPopupProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                FragmentActivity r = AssetL1Fragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(r, "requireActivity()");
                PasswordPopupCallback callback = new PasswordPopupCallback(this);
                return new CreateOrImportPopup(r, callback);
            }

            public PasswordPopupProvider() {
                super(0);
            }
        }
        // LazyKt.lazy with no mode argument is synchronized, so racing first reads still build a
        // single popup.
        switchLayerLazy = LazyKt.lazy(
                new PasswordPopupProvider()
        );

        // Same pattern for layerControllerLazy, with AccountPopupCallback as the dismiss callback.
        final class AccountPopupProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                FragmentActivity r = AssetL1Fragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(r, "requireActivity()");
                AccountPopupCallback callback = new AccountPopupCallback(this);
                return new CreateOrImportPopup(r, callback);
            }

            public AccountPopupProvider() {
                super(0);
            }
        }
        layerControllerLazy = LazyKt.lazy(
                new AccountPopupProvider()
        );

        // AssetL1AdapterFactory is invoked on the first getAssetAdapter call, which onViewCreated
        // makes when it sets the RecyclerView's adapter.
        adapterLazy = LazyKt.lazy(
                new AssetL1AdapterFactory(this)
        );

        // shows the mask and the popup anchored to the fragment's root view
        final class MaskShowAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                AssetL1Fragment fragment = AssetL1Fragment.this;
                View view = fragment.rootView;
                // When rootView is null the action shows neither the mask nor the popup.
                if (view != null) {
                    // Shows the mask behind the popup.
                    AssetL1Fragment.vMaskOf(fragment).setVisibility(View.VISIBLE);
                    // The first call builds the popup through PasswordPopupProvider; the cast to
                    // MultiSelectPopup holds because CreateOrImportPopup is assignable to that
                    // type.
                    MultiSelectPopup popup = (CreateOrImportPopup) AssetL1Fragment.this.switchLayerLazy.getValue();
                    FragmentActivity r = AssetL1Fragment.this.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(r, "requireActivity()");
                    // The popup is anchored to the root view, and its dismiss callback hides the
                    // mask again.
                    popup.show(r, view);
                }
                return Unit.INSTANCE;
            }

            public MaskShowAction() {
                super(0);
            }
        }
        showMaskAction = new MaskShowAction();
        onAccountSelected = new AccountClickAction(0, this);
        onAccountAction = new AccountClickAction(1, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshView = (SmartRefreshLayout) StringHelper.findViewOrThrow(view, "view",
                org.meltanor.walletv2.R.id.v_refresh, "view.findViewById(R.id.v_refresh)");

        // Each lookup is null-checked at once, so a layout missing one of these ids fails here
        // with a NullPointerException naming the lookup, not later at first use.
        View findViewById = view.findViewById(org.meltanor.walletv2.R.id.area_load_state);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.area_load_state)");
        areaLoadState = findViewById;
        // The load-state icon and text are searched inside areaLoadState only, so views with the
        // same id elsewhere in the layout are not picked up.
        View findViewById2 = findViewById.findViewById(org.meltanor.walletv2.R.id.iv_load_state);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "areaLoadState.findViewById(R.id.iv_load_state)");
        ivLoadState = (ImageView) findViewById2;
        View findViewById3 = areaLoadState.findViewById(org.meltanor.walletv2.R.id.tv_load_state);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "areaLoadState.findViewById(R.id.tv_load_state)");
        tvLoadState = (TextView) findViewById3;
        ivListLoad = ivLoadState;
        tvListLoad = tvLoadState;
        View findViewById4 = view.findViewById(org.meltanor.walletv2.R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_title)");
        tvTitle = (TextView) findViewById4;
        View findViewById5 = view.findViewById(org.meltanor.walletv2.R.id.iv_settings);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.iv_settings)");
        ivSettings = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(org.meltanor.walletv2.R.id.area_switch);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.area_switch)");
        areaSwitchLayer = findViewById6;
        View findViewById7 = view.findViewById(org.meltanor.walletv2.R.id.tv_balance);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.tv_balance)");
        tvBalance = (TextView) findViewById7;
        View findViewById8 = view.findViewById(org.meltanor.walletv2.R.id.area_deposit);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.area_deposit)");
        areaDeposit = findViewById8;
        View findViewById9 = view.findViewById(org.meltanor.walletv2.R.id.area_transfer);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.area_transfer)");
        areaTransfer = findViewById9;
        View findViewById10 = view.findViewById(org.meltanor.walletv2.R.id.iv_add);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.iv_add)");
        ivAdd = (ImageView) findViewById10;
        View findViewById11 = view.findViewById(org.meltanor.walletv2.R.id.v_mask);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.v_mask)");
        vMask = findViewById11;
        View findViewById12 = view.findViewById(org.meltanor.walletv2.R.id.rv_assets);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "view.findViewById(R.id.rv_assets)");
        rvAssets = (RecyclerView) findViewById12;
        requireActivity();

        RecyclerView recyclerView = rvAssets;
        // false means items are not laid out in reverse.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));

        RecyclerView recyclerView2 = rvAssets;
        // getAssetAdapter builds the adapter on this call if nothing has read adapterLazy before.
        recyclerView2.setAdapter(getAssetAdapter());

        View view2 = areaSwitchLayer;
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AssetL1Fragment.this.layerSwitcher.switchLayer();
            }
        });

        SmartRefreshLayout smartRefreshLayout = refreshView;
        smartRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        ImageView imageView = ivSettings;
        imageView.setOnClickListener(new FragmentClickListener(0, this));

        View view3 = areaSwitchLayer;
        view3.setOnClickListener(new FragmentClickListener(1, this));

        ImageView imageView2 = ivAdd;
        imageView2.setOnClickListener(new AssetL1ClickListener(this));

        // Each observer is tied to the view lifecycle. It stops receiving updates when the view is
        // destroyed, and a recreated view registers a fresh set instead of adding to the old ones.
        getViewModel().accountTitle.observe(getViewLifecycleOwner(), new HeaderTitleObserver<>(this));
        getViewModel().mergedState.observe(getViewLifecycleOwner(), new AssetStateObserver<>(this));
        getViewModel().assetItems.observe(getViewLifecycleOwner(), new AssetListObserver<>(this));
        getViewModel().account.observe(getViewLifecycleOwner(), new AccountObserver<>(this));
    }

    /**
     * Static read access to the bound views. Each ...Of accessor and its get... twin return the
     * same field, which is null before onViewCreated.
     */
    public static final View areaLoadStateOf(AssetL1Fragment fragment) {
        return fragment.areaLoadState;
    }

    public static final RecyclerView rvAssetsOf(AssetL1Fragment fragment) {
        return fragment.rvAssets;
    }

    public static final View vMaskOf(AssetL1Fragment fragment) {
        return fragment.vMask;
    }

    public static final View getAreaLoadState(AssetL1Fragment fragment) {
        return fragment.areaLoadState;
    }

    public static final RecyclerView getRvAssets(AssetL1Fragment fragment) {
        return fragment.rvAssets;
    }

    public static final View getVMask(AssetL1Fragment fragment) {
        return fragment.vMask;
    }

    /**
     * The repository under the name the click listeners read.
     */
    public final AccountRepository getAccountRepo() {
        return presenter;
    }

    /**
     * Dismiss callbacks of the two popups built in the constructor: each hides the mask again;
     * INVISIBLE keeps its layout space.
     */
    final class PasswordPopupCallback extends Lambda<Unit> implements Function0<Unit> {
        PasswordPopupCallback(Function0<?> popupProvider) {
            super(0);
        }

        @Override
        public Unit invoke() {
            // Reads vMask at dismiss time, which needs onViewCreated to have bound it.
            vMask.setVisibility(View.INVISIBLE);
            return Unit.INSTANCE;
        }
    }

    final class AccountPopupCallback extends Lambda<Unit> implements Function0<Unit> {
        AccountPopupCallback(Function0<?> popupProvider) {
            super(0);
        }

        @Override
        public Unit invoke() {
            vMask.setVisibility(View.INVISIBLE);
            return Unit.INSTANCE;
        }
    }

    /**
     * Builders of the create-or-import popup whose dismiss hides the mask (see DepositMaskHider
     * and TransferMaskHider).
     */
    static final class FilterPopupHolder extends Lambda<CreateOrImportPopup> implements Function0<CreateOrImportPopup> {
        final AssetL1Fragment fragment;

        FilterPopupHolder(AssetL1Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public CreateOrImportPopup invoke() {
            // Each invoke builds a new popup with its own DepositMaskHider; nothing here caches
            // it.
            return new CreateOrImportPopup(this.fragment.requireActivity(), new DepositMaskHider(this));
        }
    }

    static final class DialogPopupHolder extends Lambda<CreateOrImportPopup> implements Function0<CreateOrImportPopup> {
        final AssetL1Fragment fragment;

        DialogPopupHolder(AssetL1Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public CreateOrImportPopup invoke() {
            // Works like FilterPopupHolder, but with a TransferMaskHider as the dismiss callback.
            return new CreateOrImportPopup(this.fragment.requireActivity(), new TransferMaskHider(this));
        }
    }

    @Override
    public int getLayoutId() {
        // Every id that onViewCreated looks up must exist in this layout, or its null check
        // throws.
        return org.meltanor.walletv2.R.layout.fragment_asset_l1;
    }

    /**
     * Returns the same adapter on every call; the first call creates it.
     */
    public final BaseAdapter<AssetItem> getAssetAdapter() {
        return (BaseAdapter) adapterLazy.getValue();
    }

    /**
     * The first call creates or fetches the view model, and later calls return the cached one.
     */
    public final AssetL1ViewModel getViewModel() {
        return (AssetL1ViewModel) viewModelLazy.getValue();
    }
}
