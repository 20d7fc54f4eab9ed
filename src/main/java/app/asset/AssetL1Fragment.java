package app.asset;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallet.main.base.BaseAdapter;
import app.wallet.main.pages.popup.AccountPopup;
import app.wallet.main.pages.popup.BasePopup;
import app.repository.AccountRepository;
import app.upgrade.DensityConverter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.meltanor.common.database.Account;
import org.meltanor.common.pages.home.asset.AssetL1ViewModel;

import unnamed.FragmentClickListener;

/**
 * Asset list screen for layer 1, with a refresh control, an account popup and navigation to the
 * receive and transfer screens.
 */
public final class AssetL1Fragment extends HiltAssetL2Fragment {

    public static final int DEFAULT_LAYER;

    public final p0.f viewModelLazy;
    public final p0.f switchLayerLazy;
    public final p0.f layerControllerLazy;
    public final p0.f adapterLazy;

    public AccountRepository presenter;

    public DensityConverter imageLoader;

    public SmartRefreshLayout refreshView;
    public View areaLoadState;
    public ImageView ivLoadState;
    public TextView tvLoadState;
    public TextView tvTitle;
    public ImageView ivSettings;
    public View areaSwitchLayer;
    public TextView tvBalance;
    public View areaDeposit;
    public View areaTransfer;
    public ImageView ivAdd;
    public RecyclerView rvAssets;
    public View vMask;

    public final p0.b0.b.l<Account, p0.v> onAccountSelected;
    public final p0.b0.b.l<Account, p0.v> onAccountAction;
    public final p0.b0.b.a<p0.v> showMaskAction;
    public final AssetActions layerSwitcher;

    static {
        DEFAULT_LAYER = 0;
    }

    public AssetL1Fragment(AssetActions layerSwitcher) {
        p0.b0.c.l.e(layerSwitcher, "layerSwitcher");
        this.layerSwitcher = layerSwitcher;
        // The view model is obtained lazily from this fragment's own ViewModelStore, so it lives
        // as long as the fragment does.
        viewModelLazy = w0.k.b.f.u(
                this,
                p0.b0.c.z.a(AssetL1ViewModel.class),
                new ViewModelStoreProvider(new FragmentProvider(this)),
                null
        );

        // Creates the popup on first use; requireActivity inside it fails if the popup is first
        // read while the fragment is detached.
        final class PasswordPopupProvider extends p0.b0.c.m implements p0.b0.b.a {
            @Override
            public Object f() {
                w0.p.b.r r = AssetL1Fragment.this.v0();
                p0.b0.c.l.d(r, "requireActivity()");
                PasswordPopupCallback callback = new PasswordPopupCallback(this);
                return new AccountPopup(r, callback);
            }

            public PasswordPopupProvider() {
                super(0);
            }
        }
        // Lazy, so the activity is only read once the popup is actually needed.
        switchLayerLazy = x0.f.a.n.g2(
                new PasswordPopupProvider()
        );

        final class AccountPopupProvider extends p0.b0.c.m implements p0.b0.b.a {
            @Override
            public Object f() {
                w0.p.b.r r = AssetL1Fragment.this.v0();
                p0.b0.c.l.d(r, "requireActivity()");
                AccountPopupCallback callback = new AccountPopupCallback(this);
                return new AccountPopup(r, callback);
            }

            public AccountPopupProvider() {
                super(0);
            }
        }
        layerControllerLazy = x0.f.a.n.g2(
                new AccountPopupProvider()
        );

        // The adapter is created on first access, which is only safe once an activity is attached.
        adapterLazy = x0.f.a.n.g2(
                new AdapterFactory(this)
        );

        // shows the mask and the popup anchored to the fragment's root view
        final class MaskShowAction extends p0.b0.c.m implements p0.b0.b.a {
            @Override
            public Object f() {
                AssetL1Fragment fragment = AssetL1Fragment.this;
                View view = fragment.rootView;
                // Does nothing if the root view has not been created yet, so the popup is never
                // shown without an anchor.
                if (view != null) {
                    // Visibility 0 is View.VISIBLE, showing the mask behind the popup.
                    AssetL1Fragment.vMaskOf(fragment).setVisibility(0);
                    BasePopup popup = (AccountPopup) AssetL1Fragment.this.switchLayerLazy.getValue();
                    w0.p.b.r r = AssetL1Fragment.this.v0();
                    p0.b0.c.l.d(r, "requireActivity()");
                    popup.show(r, view);
                }
                return p0.v.a;
            }

            public MaskShowAction() {
                super(0);
            }
        }
        showMaskAction = new MaskShowAction();
        // Argument 0 opens the receive screen for the account, and argument 1 opens the transfer
        // screen.
        onAccountSelected = new AccountClickAction(0, this);
        onAccountAction = new AccountClickAction(1, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshView = (SmartRefreshLayout) x0.a.a.a.a.e0(view, "view",
                org.meltanor.walletv2.R.id.v_refresh, "view.findViewById(R.id.v_refresh)");

        View findViewById = view.findViewById(org.meltanor.walletv2.R.id.area_load_state);
        p0.b0.c.l.d(findViewById, "view.findViewById(R.id.area_load_state)");
        areaLoadState = findViewById;
        View findViewById2 = findViewById.findViewById(org.meltanor.walletv2.R.id.iv_load_state);
        p0.b0.c.l.d(findViewById2, "areaLoadState.findViewById(R.id.iv_load_state)");
        ivLoadState = (ImageView) findViewById2;
        View findViewById3 = areaLoadState.findViewById(org.meltanor.walletv2.R.id.tv_load_state);
        p0.b0.c.l.d(findViewById3, "areaLoadState.findViewById(R.id.tv_load_state)");
        tvLoadState = (TextView) findViewById3;
        View findViewById4 = view.findViewById(org.meltanor.walletv2.R.id.tv_title);
        p0.b0.c.l.d(findViewById4, "view.findViewById(R.id.tv_title)");
        tvTitle = (TextView) findViewById4;
        View findViewById5 = view.findViewById(org.meltanor.walletv2.R.id.iv_settings);
        p0.b0.c.l.d(findViewById5, "view.findViewById(R.id.iv_settings)");
        ivSettings = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(org.meltanor.walletv2.R.id.area_switch);
        p0.b0.c.l.d(findViewById6, "view.findViewById(R.id.area_switch)");
        areaSwitchLayer = findViewById6;
        View findViewById7 = view.findViewById(org.meltanor.walletv2.R.id.tv_balance);
        p0.b0.c.l.d(findViewById7, "view.findViewById(R.id.tv_balance)");
        tvBalance = (TextView) findViewById7;
        View findViewById8 = view.findViewById(org.meltanor.walletv2.R.id.area_deposit);
        p0.b0.c.l.d(findViewById8, "view.findViewById(R.id.area_deposit)");
        areaDeposit = findViewById8;
        View findViewById9 = view.findViewById(org.meltanor.walletv2.R.id.area_transfer);
        p0.b0.c.l.d(findViewById9, "view.findViewById(R.id.area_transfer)");
        areaTransfer = findViewById9;
        View findViewById10 = view.findViewById(org.meltanor.walletv2.R.id.iv_add);
        p0.b0.c.l.d(findViewById10, "view.findViewById(R.id.iv_add)");
        ivAdd = (ImageView) findViewById10;
        View findViewById11 = view.findViewById(org.meltanor.walletv2.R.id.v_mask);
        p0.b0.c.l.d(findViewById11, "view.findViewById(R.id.v_mask)");
        vMask = findViewById11;
        View findViewById12 = view.findViewById(org.meltanor.walletv2.R.id.rv_assets);
        p0.b0.c.l.d(findViewById12, "view.findViewById(R.id.rv_assets)");
        rvAssets = (RecyclerView) findViewById12;
        // Throws here if the fragment is not attached to an activity.
        v0();

        RecyclerView recyclerView = rvAssets;
        // 1 is the vertical orientation, and false means items are not laid out in reverse.
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));

        RecyclerView recyclerView2 = rvAssets;
        recyclerView2.setAdapter(getAssetAdapter());

        View view2 = areaSwitchLayer;
        // This listener is replaced below when FragmentClickListener(1) is set on the same view,
        // and a view keeps only one click listener.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AssetL1Fragment.this.layerSwitcher.switchLayer();
            }
        });

        SmartRefreshLayout smartRefreshLayout = refreshView;
        smartRefreshLayout.T0 = new RefreshListener(this);

        ImageView imageView = ivSettings;
        imageView.setOnClickListener(new FragmentClickListener(0, this));

        View view3 = areaSwitchLayer;
        view3.setOnClickListener(new FragmentClickListener(1, this));

        ImageView imageView2 = ivAdd;
        imageView2.setOnClickListener(new AssetL1ClickListener(this));

        // Observers are bound to the view lifecycle owner, so they detach when the view is
        // destroyed and are not duplicated after it is recreated.
        getViewModel().accountTitle.f(I(), new HeaderTitleObserver<>(this));
        getViewModel().mergedState.f(I(), new AssetStateObserver<>(this));
        getViewModel().assetItems.f(I(), new AssetListObserver<>(this));
        getViewModel().account.f(I(), new AccountObserver<>(this));
    }

    /**
     * Static accessors let helper classes outside this class read the view fields.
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

    @Override
    public int getLayoutId() {
        return org.meltanor.walletv2.R.layout.fragment_asset_l1;
    }

    public final BaseAdapter<AssetItem> getAssetAdapter() {
        return (BaseAdapter) adapterLazy.getValue();
    }

    public final AssetL1ViewModel getViewModel() {
        return (AssetL1ViewModel) viewModelLazy.getValue();
    }
}
