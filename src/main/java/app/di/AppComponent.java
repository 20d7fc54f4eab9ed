/*
 * Builds and caches the objects the app's screens and view models receive. AppComponent holds
 * app-wide singletons, and its nested component classes (retained activity scope, activity,
 * fragment, view model) pass those singletons on. Each singleton is built lazily by its provide
 * method with double-checked locking over a volatile field that starts as a MemoizedSentinel, so
 * later calls return the same object. Activities and fragments get their fields through inject
 * methods, while view models are looked up by class name in a map of SwitchingProvider instances
 * that construct them from the shared singletons. Both Retrofit services share one OkHttpClient
 * with a header interceptor, and the database-backed repositories share one Room database.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.utils.AppUtils;
import app.account.create.AccountCreator;
import app.account.create.AccountService;
import app.account.create.GasEstimator;
import app.account.create.GasEstimatorImpl;
import app.account.create.TimeHelperImpl;
import app.account.create.Web3Repository;
import locale.LocaleController;
import locale.LocaleManagerImpl;
import app.model.account.TxSubmitter;
import app.model.account.MeltaNorTxWalletImpl;
import app.network.HeaderInterceptor;
import app.network.api.TxHistoryApi;
import app.network.api.MeltaNorApi;
import app.account.ui.AccountDetailFragment;
import app.account.ui.ChangePwdFragment;
import app.account.ui.ImportFromMnemonicFragment;
import app.account.ui.ImportFromPrivateKeyFragment;
import app.account.ui.LoginFragment;
import app.account.ui.MnemonicGenerateFragmentV2;
import app.account.ui.MnemonicVerificationFragment;
import app.account.ui.ReceivePaymentFragment;
import app.asset.records.TokenL1RecordsFragment;
import app.asset.records.TokenL2RecordsFragment;
import app.auth.AuthPromptLauncher;
import app.auth.NetworkHelperImpl;
import app.asset.AssetL1Fragment;
import app.asset.AssetL2Fragment;
import app.discovery.DiscoveryFragment;
import app.addtoken.ui.AboutUsFragment;
import app.addtoken.ui.AccountManagementFragment;
import app.addtoken.ui.AddTokenFragment;
import app.addtoken.ui.MaskedFragment;
import app.swap.fragment.TransContainerFragment;
import app.deposit.DepositFragment;
import app.liquidity.ui.AddLiquidityFragment;
import app.liquidity.ui.LiquidityFragment;
import app.liquidity.ui.RemoveLiquidityFragment;
import app.market.quotes.ui.MarketQuotesFragment;
import app.market.quotes.ui.QuotesFragment;
import app.transactions.records.LiquidityRecordFragment;
import app.transactions.records.SwapRecordFragment;
import app.transactions.records.TransDetailFragment;
import app.swap.SwapFragment;
import app.swap.ui.TransferL1Fragment;
import app.swap.ui.TransferL2Fragment;
import app.transfer.view.ContextItemFactory;
import app.transfer.view.ViewItemFactory;
import app.pages.withdraw.WithdrawFragment;
import app.repository.AccountRepository;
import app.repository.AccountRepositoryImpl;
import app.repository.AppStateRepository;
import app.repository.AppStateRepositoryImpl;
import app.repository.AssetRepository;
import app.repository.AssetRepositoryImpl;
import app.repository.CommonRepository;
import app.repository.CommonRepositoryImpl;
import app.repository.DataSource;
import app.repository.RemoteSource;
import app.repository.TokenDynamicRepositoryImpl;
import app.repository.TokenRepository;
import app.repository.TokenRepository2;
import app.repository.TokenStaticLocalRepository;
import app.repository.TokenStaticRemoteRepository;
import app.repository.TokenStaticRepositoryImpl;
import app.repository.TransRecordRepository;
import app.repository.TransRecordRepositoryImpl;
import tx.status.TxEventListener;
import tx.status.TxStatusHub;
import tx.status.TxStatusSource;
import app.inject.base.BaseActivity;
import app.upgrade.AppUpgradeHelper;
import app.upgrade.ChannelHelper;
import app.upgrade.ChannelHelperImpl;
import app.upgrade.DensityConverter;
import app.upgrade.DeviceHelper;
import app.upgrade.DeviceInfoHelper;
import app.upgrade.DeviceInfoHelperImpl;
import app.upgrade.ResourceDensityConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.meltanor.common.activity.ApkInstallActivity;
import org.meltanor.common.activity.FragmentContainerActivity;
import org.meltanor.common.database.AppDatabase;
import org.meltanor.common.pages.home.SplashActivity;
import org.meltanor.common.pages.home.MeltaNorHomeActivity;
import org.meltanor.common.pages.home.asset.AssetL1ViewModel;
import org.meltanor.common.pages.home.asset.AssetL2ViewModel;
import org.meltanor.common.pages.home.discovery.DiscoveryViewModel;
import org.meltanor.common.pages.records.TokenL1AssetViewModel;
import org.meltanor.common.pages.records.TokenL2AssetViewModel;
import org.meltanor.common.pages.settings.AccountManagementViewModel;
import org.meltanor.common.pages.settings.AddTokenViewModel;
import org.meltanor.common.pages.transactions.deposit.DepositViewModel;
import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel;
import org.meltanor.common.pages.transactions.liquidity.LiquidityViewModel;
import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel;
import org.meltanor.common.pages.transactions.quotes.FavoriteQuotesViewModel;
import org.meltanor.common.pages.transactions.quotes.MarketQuotesViewModel;
import org.meltanor.common.pages.transactions.records.LiquidityRecordListViewModel;
import org.meltanor.common.pages.transactions.records.SwapRecordListViewModel;
import org.meltanor.common.pages.transactions.swap.SwapViewModel;
import org.meltanor.common.pages.transactions.transfer.TransferL1ViewModel;
import org.meltanor.common.pages.transactions.transfer.TransferL2ViewModel;
import org.meltanor.common.pages.transactions.withdraw.WithdrawViewModel;
import org.meltanor.common.webview.DAppActivity;
import org.meltanor.walletv2.app.MeltaNorApplicationCN;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;

import javax.inject.Provider;

/**
 * Root of the graph. Its public volatile fields are memo slots, one per cached object, and only
 * the provide methods below write them. The inner component classes reach these objects by calling
 * the provide methods through AppComponent.this, so they never build a second copy. Some providers
 * are instance methods and others are static methods that take the component as a parameter; both
 * kinds read and write the same slots.
 */
public final class AppComponent extends AppComponentBase {
    /**
     * Every slot starts as its own new MemoizedSentinel object. Because each sentinel is a
     * distinct object and the provide methods lock on it, locking is per slot: building one object
     * does not block callers of an unrelated one. Once a slot holds something other than a
     * sentinel, no shown code writes it again.
     */
    public volatile Object appConfig = new MemoizedSentinel();
    public volatile Object localeManager = new MemoizedSentinel();
    public volatile Object hardwareHelper = new MemoizedSentinel();
    /**
     * Filled by provideDatabase and passed to AccountRepositoryImpl, CommonRepositoryImpl,
     * AssetRepositoryImpl, TokenStaticLocalRepository, TokenStaticRepositoryImpl and
     * TransRecordRepositoryImpl, so all of them use one database handle.
     */
    public volatile Object database = new MemoizedSentinel();
    public volatile Object cacheDao = new MemoizedSentinel();
    public volatile Object channelHelper = new MemoizedSentinel();
    public volatile Object deviceInfoHelper = new MemoizedSentinel();
    /**
     * Holds the HeaderInterceptor. It is built from the locale, channel and device-info helpers,
     * and provideOkHttpClient installs it.
     */
    public volatile Object interceptor = new MemoizedSentinel();
    public volatile Object okHttpClient = new MemoizedSentinel();
    /**
     * mobileRetrofit and retrofit (further down) are two separate Retrofit instances built by
     * different AppUtils methods over the same OkHttpClient. mobileService and transRecordService
     * hold the API proxies created from them.
     */
    public volatile Object mobileRetrofit = new MemoizedSentinel();
    public volatile Object mobileService = new MemoizedSentinel();
    public volatile Object deviceHelper = new MemoizedSentinel();
    public volatile Object clockHelper = new MemoizedSentinel();
    public volatile Object networkHelper = new MemoizedSentinel();
    public volatile Object settingsHelper = new MemoizedSentinel();
    public volatile Object repository = new MemoizedSentinel();
    public volatile Object localStorage = new MemoizedSentinel();
    /**
     * localDataSource holds the TokenStaticRepositoryImpl and remoteDataSource holds the
     * TokenDynamicRepositoryImpl. provideDataSource combines them, and dataStore keeps the first
     * combined DataSource.
     */
    public volatile Object localDataSource = new MemoizedSentinel();
    public volatile Object remoteDataSource = new MemoizedSentinel();
    public volatile Object dataStore = new MemoizedSentinel();
    public volatile Object retrofit = new MemoizedSentinel();
    public volatile Object transRecordService = new MemoizedSentinel();
    public volatile Object transactionRepository = new MemoizedSentinel();
    public volatile Object walletRepository = new MemoizedSentinel();
    public volatile Object analyticsRegister = new MemoizedSentinel();
    public volatile Object analytics = new MemoizedSentinel();
    public volatile Object accountHelper = new MemoizedSentinel();
    public volatile Object tokenRepository = new MemoizedSentinel();
    /**
     * Source of the Application and Context passed to the constructors below, read through provideApplication
     * and provideContext.
     */
    public final ApplicationContextModule applicationModule;

    /**
     * The module is the only input. Every Context and Application the code below hands out is read
     * from it through provideContext or provideApplication.
     */
    public AppComponent(ApplicationContextModule applicationModule) {
        this.applicationModule = applicationModule;
    }

    @Override
    public void injectApplication(MeltaNorApplicationCN instance) {
        // The application's localeManager is the same cached LocaleController that
        // DiscoveryFragment and the HeaderInterceptor receive, so all three hold one object.
        instance.localeManager = provideLocaleManager();
    }

    @Override
    public LocaleController provideLocaleManager() {
        // The first read happens outside the lock. Once the slot holds the built object, callers
        // get it without synchronizing. Because the field is volatile, a thread that sees the
        // object also sees its fully constructed state.
        Object instance = this.localeManager;
        if (instance instanceof MemoizedSentinel) {
            // The lock is the sentinel itself. The second read inside the lock catches the case
            // where another thread finished building while this one waited, so two racing first
            // calls still produce one LocaleManagerImpl.
            synchronized (instance) {
                instance = this.localeManager;
                if (instance instanceof MemoizedSentinel) {
                    // Building calls provideAppConfig, which can take that slot's lock while this
                    // one is held. If building reached this same method again on this thread and
                    // stored a different object, the DoubleCheck.reentrantCheck call below throws
                    // IllegalStateException, which reports the cycle instead of keeping two
                    // instances.
                    instance = new LocaleManagerImpl(provideAppConfig());
                    // DoubleCheck.reentrantCheck receives the old field value and the new instance before the field
                    // is overwritten. The placeholder is still in the field at this call.
                    DoubleCheck.reentrantCheck(this.localeManager, instance);
                    // The slot is written only after construction succeeds. If the constructor
                    // throws, the sentinel stays in place and the next call tries again.
                    this.localeManager = instance;
                }
            }
        }
        return (LocaleController) instance;
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder newRetainedBuilder() {
        // Returns a fresh builder on each call. It needs no inputs, so build can be called at
        // once.
        return new ActivityRetainedComponentBuilder();
    }

    public final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public ActivityRetainedComponentBuilder() {
        }

        @Override
        public dagger.hilt.android.components.ActivityRetainedComponent build() {
            // Each build produces a new retained component with its own empty serviceBuilder slot.
            // The app-wide slots are not copied; the new component keeps using the enclosing
            // AppComponent's.
            return new ActivityRetainedComponentImpl();
        }
    }

    /**
     * Scope between the application and its activities. It caches one object of its own, the
     * ActivityRetainedLifecycle, and it creates the builders for activity components.
     * ViewModelComponentBuilder is also nested in this class.
     */
    public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
        public volatile Object serviceBuilder = new MemoizedSentinel();

        public ActivityRetainedComponentImpl() {
        }

        @Override
        public ActivityRetainedLifecycle getServiceBuilder() {
            // Uses the same double-checked pattern as the AppComponent providers, but the slot
            // belongs to this retained component. Each ActivityRetainedComponentImpl therefore
            // gets its own lifecycle object, while repeated calls on one component return the same
            // one.
            Object instance = this.serviceBuilder;
            if (instance instanceof MemoizedSentinel) {
                synchronized (instance) {
                    instance = this.serviceBuilder;
                    if (instance instanceof MemoizedSentinel) {
                        instance = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                        DoubleCheck.reentrantCheck(this.serviceBuilder, instance);
                        this.serviceBuilder = instance;
                    }
                }
            }
            return (ActivityRetainedLifecycle) instance;
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder newActivityBuilder() {
            // Returns a new builder each time, so state set on one builder never leaks into
            // another activity's component.
            return new ActivityComponentBuilder();
        }

        /**
         * activity(...) must be called before build. The builder keeps only the last activity
         * passed in.
         */
        public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
            public Activity activity;

            public ActivityComponentBuilder() {
            }

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                // A null activity is rejected here with a NullPointerException, when it is set
                // rather than later at build time.
                this.activity = dagger.internal.Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                // Throws IllegalStateException if activity(...) was never called, naming Activity
                // as the missing requirement.
                dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
                return new ActivityComponentImpl(activity);
            }
        }

        /**
         * Holds one activity and caches nothing itself. Every object it hands out is either an
         * AppComponent singleton or built fresh for the call, as the factories are.
         */
        public final class ActivityComponentImpl extends ActivityComponentBase {
            public final Activity activity;

            public ActivityComponentImpl(Activity activity) {
                this.activity = activity;
            }

            @Override
            public DefaultViewModelFactories.InternalFactoryFactory buildViewModelComponent() {
                // Gathers the inputs for InternalFactoryFactory: the application, the names of
                // view models that have suppliers, a new ViewModelComponentBuilder, and the
                // activity's default factory set. The fragment factory set is empty at this level
                // because no fragment is in scope.
                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponent.this.applicationModule);
                Set<String> viewModelNames = getViewModelNames();
                ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder();
                Set<ViewModelProvider.Factory> activityFactories = createViewModelFactories();
                Set<ViewModelProvider.Factory> fragmentFactories = Collections.emptySet();
                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelNames, viewModelComponentBuilder, activityFactories, fragmentFactories);
            }

            public final Set<String> getViewModelNames() {
                // The initial capacity of 19 matches the number of names added below. Each name is
                // a fully qualified view model class name.
                List<String> names = new ArrayList<>(19);
                names.add("org.meltanor.common.pages.settings.AccountManagementViewModel");
                names.add("org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel");
                names.add("org.meltanor.common.pages.settings.AddTokenViewModel");
                names.add("org.meltanor.common.pages.home.asset.AssetL1ViewModel");
                names.add("org.meltanor.common.pages.home.asset.AssetL2ViewModel");
                names.add("org.meltanor.common.pages.transactions.deposit.DepositViewModel");
                names.add("org.meltanor.common.pages.home.discovery.DiscoveryViewModel");
                names.add("org.meltanor.common.pages.transactions.quotes.FavoriteQuotesViewModel");
                names.add("org.meltanor.common.pages.transactions.records.LiquidityRecordListViewModel");
                names.add("org.meltanor.common.pages.transactions.liquidity.LiquidityViewModel");
                names.add("org.meltanor.common.pages.transactions.quotes.MarketQuotesViewModel");
                names.add("org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel");
                names.add("org.meltanor.common.pages.transactions.records.SwapRecordListViewModel");
                names.add("org.meltanor.common.pages.transactions.swap.SwapViewModel");
                names.add("org.meltanor.common.pages.records.TokenL1AssetViewModel");
                names.add("org.meltanor.common.pages.records.TokenL2AssetViewModel");
                names.add("org.meltanor.common.pages.transactions.transfer.TransferL1ViewModel");
                names.add("org.meltanor.common.pages.transactions.transfer.TransferL2ViewModel");
                names.add("org.meltanor.common.pages.transactions.withdraw.WithdrawViewModel");
                // With 19 names neither the empty branch nor the single-element branch runs. The
                // list is copied into a HashSet, which drops insertion order and would drop any
                // duplicate, and then wrapped read-only. The same 19 strings are the keys put by
                // getViewModelSuppliers, so a class added in one place needs the matching entry in
                // the other.
                return names.isEmpty() ? Collections.emptySet() : names.size() == 1 ? Collections.singleton(names.get(0)) : Collections.unmodifiableSet(new HashSet<>(names));
            }

            public final Set<ViewModelProvider.Factory> createViewModelFactories() {
                // Each call builds a new factory. Nothing here is cached, so the activity and
                // fragment paths each get their own SavedStateViewModelFactory.
                Activity activity = this.activity;
                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponent.this.applicationModule);
                Map emptyMap = Collections.emptyMap();
                // The cast throws ClassCastException if the activity is not a ComponentActivity.
                // SavedStateViewModelFactory needs the activity as a saved-state registry owner.
                ComponentActivity componentActivity = (ComponentActivity) activity;
                Bundle extras;
                // An activity started without an intent passes null extras, which
                // SavedStateViewModelFactory accepts as "no default arguments". With an intent,
                // its extras bundle supplies the defaults, and that bundle can itself be null.
                if (activity.getIntent() != null) {
                    extras = activity.getIntent().getExtras();
                } else {
                    extras = null;
                }
                // SavedStateViewModelFactory is built from the application, the activity and its extras. It is then passed
                // as the default factory to the HiltViewModelFactory wrapper, together with an empty map.
                SavedStateViewModelFactory defaultFactory = new SavedStateViewModelFactory(application, componentActivity, extras);
                // A one-element set holding that default factory.
                return Collections.singleton(defaultFactory);
            }

            @Override
            public void injectMeltaNorHomeActivity(MeltaNorHomeActivity meltaNorHomeActivity) {
                // Field names here do not follow provider names: accountRepo takes the
                // AccountRepository from provideCacheDao, service takes the MeltaNorApi proxy, and
                // upgradeHelper takes the AppUpgradeHelper. Match by type when tracing where a
                // field comes from.
                meltaNorHomeActivity.accountRepo = AppComponent.this.provideCacheDao();
                meltaNorHomeActivity.appStateRepo = AppComponent.this.provideAppConfig();
                meltaNorHomeActivity.service = AppComponent.this.provideMobileService();
                // provideDeviceHelper is static and gets the component explicitly. It builds
                // AppUpgradeHelper from the app context and the cached DensityConverter on first
                // use.
                meltaNorHomeActivity.upgradeHelper = AppComponent.provideDeviceHelper(AppComponent.this);
            }

            @Override
            public void injectBaseActivity(BaseActivity baseActivity) {
            }

            @Override
            public dagger.hilt.android.internal.builders.FragmentComponentBuilder newFragmentComponentBuilder() {
                // A new fragment builder for each call. It reaches this activity component through
                // the enclosing-instance reference.
                return new FragmentComponentBuilder();
            }

            @Override
            public void injectSplashActivity(SplashActivity splashActivity) {
                // The splash screen gets the same AppStateRepository instance as the home
                // activity, AboutUsFragment, MaskedFragment and the view models that take it.
                splashActivity.appStateRepo = AppComponent.this.provideAppConfig();
            }

            @Override
            public void injectDAppActivity(DAppActivity dAppActivity) {
                // web3Repo receives the TimeHelperImpl built by provideTimeHelper, which is
                // declared as a Web3Repository. AssetRepositoryImpl, GasEstimatorImpl and the
                // TxSubmitter share that same object.
                dAppActivity.web3Repo = AppComponent.this.provideTimeHelper();
            }

            @Override
            public void injectFragmentContainerActivity(FragmentContainerActivity fragmentContainerActivity) {
            }

            @Override
            public void injectApkInstallActivity(ApkInstallActivity apkInstallActivity) {
                // graphicHelper receives the shared ResourceDensityConverter, declared as
                // DensityConverter.
                apkInstallActivity.graphicHelper = AppComponent.this.provideHardwareHelper();
            }

            public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
                public Fragment fragment;

                public FragmentComponentBuilder() {
                }

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    // A null fragment is rejected here with a NullPointerException, as in the
                    // activity builder.
                    this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
                    return this;
                }

                @Override
                public dagger.hilt.android.components.FragmentComponent build() {
                    // Throws IllegalStateException if fragment(...) was never called before build.
                    dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
                    return new FragmentComponentImpl(fragment);
                }
            }

            /**
             * Holds one fragment. It reaches its enclosing activity component through
             * ActivityComponentImpl.this, so a fragment component only exists inside an activity
             * component, and it reuses that component's name set and activity factories.
             */
            public final class FragmentComponentImpl extends FragmentComponentBase {
                public final Fragment fragment;

                public FragmentComponentImpl(Fragment fragment) {
                    this.fragment = fragment;
                }

                @Override
                public DefaultViewModelFactories.InternalFactoryFactory buildFragmentComponent() {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponent.this.applicationModule);
                    // The name set and the activity factories are rebuilt on each call rather than
                    // shared with the activity's own call. Each call therefore gets its own
                    // SavedStateViewModelFactory for the activity as well.
                    Set<String> viewModelNames = ActivityComponentImpl.this.getViewModelNames();
                    ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder();
                    Set<ViewModelProvider.Factory> activityFactories = ActivityComponentImpl.this.createViewModelFactories();
                    Fragment fragment = this.fragment;
                    // This reads the same Application from the module a second time. It is the
                    // instance passed in the first argument as well.
                    Application fragmentApplication = ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponent.this.applicationModule);
                    Map emptyMap = Collections.emptyMap();
                    // The fragment's getArguments() bundle is handed to the factory as its defaults. It may
                    // be null if the fragment has none.
                    Bundle arguments = fragment.getArguments();
                    // The fragment serves as the saved-state registry owner, so view models
                    // created through this factory save state against the fragment, not the
                    // activity.
                    SavedStateViewModelFactory defaultFactory = new SavedStateViewModelFactory(fragmentApplication, fragment, arguments);
                    Set fragmentFactories = Collections.singleton(defaultFactory);
                    // Unlike the activity-level call, the fragment factory set is non-empty here.
                    // Both the activity-level and fragment-level default factories reach
                    // InternalFactoryFactory.
                    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelNames, viewModelComponentBuilder, activityFactories, fragmentFactories);
                }

                @Override
                public void injectImportFromMnemonicFragment(ImportFromMnemonicFragment importFromMnemonicFragment) {
                    // All three fields receive app singletons. presenter is the AccountCreator
                    // from provideSettingsHelper, which wraps the same AccountRepository assigned
                    // to repository on the next line.
                    importFromMnemonicFragment.service = AppComponent.this.provideMobileService();
                    importFromMnemonicFragment.presenter = AppComponent.provideSettingsHelper(AppComponent.this);
                    importFromMnemonicFragment.repository = AppComponent.this.provideCacheDao();
                }

                @Override
                public void injectTransContainerFragment(TransContainerFragment transContainerFragment) {
                    transContainerFragment.accountRepo = AppComponent.this.provideCacheDao();
                    // densityConverter is the same ResourceDensityConverter instance the
                    // activities and other fragments get from provideHardwareHelper.
                    transContainerFragment.densityConverter = AppComponent.this.provideHardwareHelper();
                }

                @Override
                public void injectTransferL2Fragment(TransferL2Fragment transferL2Fragment) {
                    // binding receives the AuthPromptLauncher, built as NetworkHelperImpl from the
                    // app context and the shared AccountRepository. SwapFragment,
                    // TransferL1Fragment, MaskedFragment and the deposit, liquidity,
                    // account-detail and withdraw fragments all get this one object under
                    // different field names.
                    transferL2Fragment.binding = AppComponent.provideNetworkHelper(AppComponent.this);
                }

                @Override
                public void injectDiscoveryFragment(DiscoveryFragment discoveryFragment) {
                    // The locale manager, account repository and density converter are each one
                    // instance shared with every other consumer in the graph.
                    discoveryFragment.localeManager = AppComponent.this.provideLocaleManager();
                    discoveryFragment.accountRepo = AppComponent.this.provideCacheDao();
                    discoveryFragment.graphicHelper = AppComponent.this.provideHardwareHelper();
                }

                @Override
                public void injectAddTokenFragment(AddTokenFragment addTokenFragment) {
                }

                @Override
                public void injectMnemonicGenerateFragment(MnemonicGenerateFragmentV2 mnemonicGenerateFragment) {
                    mnemonicGenerateFragment.graphicHelper = AppComponent.this.provideHardwareHelper();
                    // accountGenerator is the AccountService slot (an AccountCreator). The same
                    // object also goes to the import and verification fragments, so any state it
                    // holds is shared across those screens.
                    mnemonicGenerateFragment.accountGenerator = AppComponent.provideSettingsHelper(AppComponent.this);
                    mnemonicGenerateFragment.service = AppComponent.this.provideMobileService();
                }

                @Override
                public void injectLiquidityFragment(LiquidityFragment liquidityFragment) {
                }

                @Override
                public void injectAssetL2Fragment(AssetL2Fragment assetL2Fragment) {
                    // appSettings is filled from provideHardwareHelper, so it holds the
                    // DensityConverter despite its name.
                    assetL2Fragment.accountRepository = AppComponent.this.provideCacheDao();
                    assetL2Fragment.appSettings = AppComponent.this.provideHardwareHelper();
                }

                @Override
                public void injectTokenL1RecordsFragment(TokenL1RecordsFragment tokenL1RecordsFragment) {
                }

                @Override
                public void injectQuotesFragment(QuotesFragment quotesFragment) {
                }

                @Override
                public void injectTransDetailFragment(TransDetailFragment transDetailFragment) {
                    // transViewConverter is the ContextItemFactory from provideLocalStorage, and
                    // tokenRepo is the cached DataSource from provideDataStore rather than a fresh
                    // one from provideDataSource.
                    transDetailFragment.transViewConverter = AppComponent.this.provideLocalStorage();
                    transDetailFragment.accountRepo = AppComponent.this.provideCacheDao();
                    transDetailFragment.tokenRepo = AppComponent.this.provideDataStore();
                }

                @Override
                public void injectSwapRecordFragment(SwapRecordFragment swapRecordFragment) {
                }

                @Override
                public void injectImportPrivateKeyFragment(ImportFromPrivateKeyFragment importPrivateKeyFragment) {
                    importPrivateKeyFragment.service = AppComponent.this.provideMobileService();
                    // The same AccountCreator and AccountRepository pair as the mnemonic import
                    // path. The account repository is also the one the creator was built with.
                    importPrivateKeyFragment.accountGenerator = AppComponent.provideSettingsHelper(AppComponent.this);
                    importPrivateKeyFragment.accountRepository = AppComponent.this.provideCacheDao();
                }

                @Override
                public void injectReceivePaymentFragment(ReceivePaymentFragment receivePaymentFragment) {
                    receivePaymentFragment.densityConverter = AppComponent.this.provideHardwareHelper();
                }

                @Override
                public void injectTokenL2RecordsFragment(TokenL2RecordsFragment tokenL2RecordsFragment) {
                }

                @Override
                public void injectAboutUsFragment(AboutUsFragment aboutUsFragment) {
                    aboutUsFragment.service = AppComponent.this.provideMobileService();
                    // commonRepo is the CommonRepositoryImpl. Its first creation calls
                    // provideMobileService, which builds the whole network chain if nothing has
                    // yet.
                    aboutUsFragment.commonRepo = AppComponent.provideRepository(AppComponent.this);
                    // upgradeHelper is the same AppUpgradeHelper instance the home activity
                    // receives.
                    aboutUsFragment.upgradeHelper = AppComponent.provideDeviceHelper(AppComponent.this);
                    aboutUsFragment.appStateRepo = AppComponent.this.provideAppConfig();
                }

                @Override
                public void injectMnemonicVerificationFragment(MnemonicVerificationFragment mnemonicVerificationFragment) {
                    mnemonicVerificationFragment.graphicHelper = AppComponent.this.provideHardwareHelper();
                    mnemonicVerificationFragment.accountGenerator = AppComponent.provideSettingsHelper(AppComponent.this);
                    // wordSource is filled from provideCacheDao, so it is the shared
                    // AccountRepository.
                    mnemonicVerificationFragment.wordSource = AppComponent.this.provideCacheDao();
                }

                @Override
                public void injectSwapFragment(SwapFragment swapFragment) {
                    swapFragment.helper = AppComponent.provideNetworkHelper(AppComponent.this);
                }

                @Override
                public void injectChangePwdFragment(ChangePwdFragment changePwdFragment) {
                    changePwdFragment.accountRepo = AppComponent.this.provideCacheDao();
                }

                @Override
                public void injectTransferL1Fragment(TransferL1Fragment transferL1Fragment) {
                    transferL1Fragment.presenter = AppComponent.provideNetworkHelper(AppComponent.this);
                }

                @Override
                public void injectMaskedFragment(MaskedFragment maskedFragment) {
                    maskedFragment.accountRepository = AppComponent.this.provideCacheDao();
                    maskedFragment.densityConverter = AppComponent.this.provideHardwareHelper();
                    maskedFragment.appStateRepository = AppComponent.this.provideAppConfig();
                    // authPromptLauncher is the shared NetworkHelperImpl. It was built with the
                    // same AccountRepository assigned to accountRepository three lines up.
                    maskedFragment.authPromptLauncher = AppComponent.provideNetworkHelper(AppComponent.this);
                }

                @Override
                public void injectDepositFragment(DepositFragment depositFragment) {
                    depositFragment.authPromptLauncher = AppComponent.provideNetworkHelper(AppComponent.this);
                }

                @Override
                public void injectMarketQuotesFragment(MarketQuotesFragment marketQuotesFragment) {
                }

                @Override
                public void injectAccountDetailFragment(AccountDetailFragment accountDetailFragment) {
                    accountDetailFragment.authPopupHelper = AppComponent.provideNetworkHelper(AppComponent.this);
                    accountDetailFragment.accountRepo = AppComponent.this.provideCacheDao();
                }

                @Override
                public void injectAssetL1Fragment(AssetL1Fragment assetL1Fragment) {
                    // presenter receives the AccountRepository and imageLoader receives the
                    // DensityConverter; both follow the provider's return type, not the field
                    // name.
                    assetL1Fragment.presenter = AppComponent.this.provideCacheDao();
                    assetL1Fragment.imageLoader = AppComponent.this.provideHardwareHelper();
                }

                @Override
                public void injectAddLiquidityFragment(AddLiquidityFragment addLiquidityFragment) {
                    addLiquidityFragment.authPromptLauncher = AppComponent.provideNetworkHelper(AppComponent.this);
                }

                @Override
                public void injectLoginFragment(LoginFragment loginFragment) {
                    loginFragment.graphicHelper = AppComponent.this.provideHardwareHelper();
                }

                @Override
                public void injectLiquidityRecordFragment(LiquidityRecordFragment liquidityRecordFragment) {
                }

                @Override
                public void injectAccountManagementFragment(AccountManagementFragment accountManagementFragment) {
                }

                @Override
                public void injectRemoveLiquidityFragment(RemoveLiquidityFragment removeLiquidityFragment) {
                    // progressDialog receives the AuthPromptLauncher from provideNetworkHelper,
                    // the same instance other fragments hold as authPromptLauncher, binding,
                    // helper or presenter.
                    removeLiquidityFragment.progressDialog = AppComponent.provideNetworkHelper(AppComponent.this);
                }

                @Override
                public void injectWithdrawFragment(WithdrawFragment withdrawFragment) {
                    withdrawFragment.binding = AppComponent.provideNetworkHelper(AppComponent.this);
                }
            }
        }

        /**
         * Collects the SavedStateHandle for one view model component. The field keeps the name
         * viewModelStoreOwner, though it holds a SavedStateHandle.
         */
        public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
            public SavedStateHandle viewModelStoreOwner;

            public ViewModelComponentBuilder() {
            }

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                // A null handle is rejected here with a NullPointerException.
                this.viewModelStoreOwner = dagger.internal.Preconditions.checkNotNull(handle);
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewModelComponent build() {
                // Throws IllegalStateException if savedStateHandle(...) was not called first. Each
                // successful build returns a new ViewModelComponentImpl whose provider slots start
                // null.
                dagger.internal.Preconditions.checkBuilderRequirement(viewModelStoreOwner, SavedStateHandle.class);
                return new ViewModelComponentImpl(viewModelStoreOwner);
            }
        }

        /**
         * Holds up to 19 provider slots, one per view model class. They are filled lazily by
         * getViewModelSuppliers without locking. A SwitchingProvider holds only its id, so if two
         * calls race, the providers they create behave the same.
         */
        public final class ViewModelComponentImpl extends ViewModelComponentBase {
            public volatile Provider<AccountManagementViewModel> accountManagementViewModel;
            public volatile Provider<AddLiquidityViewModel> addLiquidityViewModel;
            public volatile Provider<AddTokenViewModel> addTokenViewModel;
            public volatile Provider<AssetL1ViewModel> assetL1ViewModel;
            public volatile Provider<AssetL2ViewModel> assetL2ViewModel;
            public volatile Provider<DepositViewModel> depositViewModel;
            public volatile Provider<DiscoveryViewModel> discoveryViewModel;
            public volatile Provider<FavoriteQuotesViewModel> favoriteQuotesViewModel;
            public volatile Provider<LiquidityRecordListViewModel> liquidityRecordListViewModel;
            public volatile Provider<LiquidityViewModel> liquidityViewModel;
            public volatile Provider<MarketQuotesViewModel> marketQuotesViewModel;
            public volatile Provider<RemoveLiquidityViewModel> removeLiquidityViewModel;
            public volatile Provider<SwapRecordListViewModel> swapRecordListViewModel;
            public volatile Provider<SwapViewModel> swapViewModel;
            public volatile Provider<TokenL1AssetViewModel> tokenL1AssetViewModel;
            public volatile Provider<TokenL2AssetViewModel> tokenL2AssetViewModel;
            public volatile Provider<TransferL1ViewModel> transferL1ViewModel;
            public volatile Provider<TransferL2ViewModel> transferL2ViewModel;
            public volatile Provider<WithdrawViewModel> withdrawViewModel;

            public ViewModelComponentImpl(SavedStateHandle viewModelStoreOwner) {
            }

            @Override
            public Map<String, Provider<ViewModel>> getViewModelSuppliers() {
                // Sized for the 19 entries put below, one per name in getViewModelNames.
                MapBuilder mapBuilder = MapBuilder.newMapBuilder(19);
                // Each block follows the same steps: read the slot, create a SwitchingProvider
                // with the block's fixed id if it is still null, store it, and put it under the
                // class name. On a new component the first call creates all 19 providers (ids 0 to
                // 18); later calls reuse them but build a new map.
                Provider accountManagementProvider = this.accountManagementViewModel;
                if (accountManagementProvider == null) {
                    accountManagementProvider = new SwitchingProvider<>(0);
                    this.accountManagementViewModel = accountManagementProvider;
                }
                // The key must equal the string in getViewModelNames exactly. The id passed to
                // SwitchingProvider in each block must match the case for the same class in get.
                mapBuilder.put("org.meltanor.common.pages.settings.AccountManagementViewModel", accountManagementProvider);
                Provider addLiquidityProvider = this.addLiquidityViewModel;
                if (addLiquidityProvider == null) {
                    addLiquidityProvider = new SwitchingProvider<>(1);
                    this.addLiquidityViewModel = addLiquidityProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel", addLiquidityProvider);
                Provider addTokenProvider = this.addTokenViewModel;
                if (addTokenProvider == null) {
                    addTokenProvider = new SwitchingProvider<>(2);
                    this.addTokenViewModel = addTokenProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.settings.AddTokenViewModel", addTokenProvider);
                Provider assetL1Provider = this.assetL1ViewModel;
                if (assetL1Provider == null) {
                    assetL1Provider = new SwitchingProvider<>(3);
                    this.assetL1ViewModel = assetL1Provider;
                }
                mapBuilder.put("org.meltanor.common.pages.home.asset.AssetL1ViewModel", assetL1Provider);
                Provider assetL2Provider = this.assetL2ViewModel;
                if (assetL2Provider == null) {
                    assetL2Provider = new SwitchingProvider<>(4);
                    this.assetL2ViewModel = assetL2Provider;
                }
                mapBuilder.put("org.meltanor.common.pages.home.asset.AssetL2ViewModel", assetL2Provider);
                Provider depositProvider = this.depositViewModel;
                if (depositProvider == null) {
                    depositProvider = new SwitchingProvider<>(5);
                    this.depositViewModel = depositProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.deposit.DepositViewModel", depositProvider);
                Provider discoveryProvider = this.discoveryViewModel;
                if (discoveryProvider == null) {
                    discoveryProvider = new SwitchingProvider<>(6);
                    this.discoveryViewModel = discoveryProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.home.discovery.DiscoveryViewModel", discoveryProvider);
                Provider favoriteQuotesProvider = this.favoriteQuotesViewModel;
                if (favoriteQuotesProvider == null) {
                    favoriteQuotesProvider = new SwitchingProvider<>(7);
                    this.favoriteQuotesViewModel = favoriteQuotesProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.quotes.FavoriteQuotesViewModel", favoriteQuotesProvider);
                Provider liquidityRecordListProvider = this.liquidityRecordListViewModel;
                if (liquidityRecordListProvider == null) {
                    liquidityRecordListProvider = new SwitchingProvider<>(8);
                    this.liquidityRecordListViewModel = liquidityRecordListProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.records.LiquidityRecordListViewModel", liquidityRecordListProvider);
                Provider liquidityProvider = this.liquidityViewModel;
                if (liquidityProvider == null) {
                    liquidityProvider = new SwitchingProvider<>(9);
                    this.liquidityViewModel = liquidityProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.liquidity.LiquidityViewModel", liquidityProvider);
                Provider marketQuotesProvider = this.marketQuotesViewModel;
                if (marketQuotesProvider == null) {
                    marketQuotesProvider = new SwitchingProvider<>(10);
                    this.marketQuotesViewModel = marketQuotesProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.quotes.MarketQuotesViewModel", marketQuotesProvider);
                Provider removeLiquidityProvider = this.removeLiquidityViewModel;
                if (removeLiquidityProvider == null) {
                    removeLiquidityProvider = new SwitchingProvider<>(11);
                    this.removeLiquidityViewModel = removeLiquidityProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel", removeLiquidityProvider);
                Provider swapRecordListProvider = this.swapRecordListViewModel;
                if (swapRecordListProvider == null) {
                    swapRecordListProvider = new SwitchingProvider<>(12);
                    this.swapRecordListViewModel = swapRecordListProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.records.SwapRecordListViewModel", swapRecordListProvider);
                Provider swapProvider = this.swapViewModel;
                if (swapProvider == null) {
                    swapProvider = new SwitchingProvider<>(13);
                    this.swapViewModel = swapProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.swap.SwapViewModel", swapProvider);
                Provider tokenL1AssetProvider = this.tokenL1AssetViewModel;
                if (tokenL1AssetProvider == null) {
                    tokenL1AssetProvider = new SwitchingProvider<>(14);
                    this.tokenL1AssetViewModel = tokenL1AssetProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.records.TokenL1AssetViewModel", tokenL1AssetProvider);
                Provider tokenL2AssetProvider = this.tokenL2AssetViewModel;
                if (tokenL2AssetProvider == null) {
                    tokenL2AssetProvider = new SwitchingProvider<>(15);
                    this.tokenL2AssetViewModel = tokenL2AssetProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.records.TokenL2AssetViewModel", tokenL2AssetProvider);
                Provider transferL1Provider = this.transferL1ViewModel;
                if (transferL1Provider == null) {
                    transferL1Provider = new SwitchingProvider<>(16);
                    this.transferL1ViewModel = transferL1Provider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.transfer.TransferL1ViewModel", transferL1Provider);
                Provider transferL2Provider = this.transferL2ViewModel;
                if (transferL2Provider == null) {
                    transferL2Provider = new SwitchingProvider<>(17);
                    this.transferL2ViewModel = transferL2Provider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.transfer.TransferL2ViewModel", transferL2Provider);
                Provider withdrawProvider = this.withdrawViewModel;
                if (withdrawProvider == null) {
                    withdrawProvider = new SwitchingProvider<>(18);
                    this.withdrawViewModel = withdrawProvider;
                }
                mapBuilder.put("org.meltanor.common.pages.transactions.withdraw.WithdrawViewModel", withdrawProvider);
                // The map hands out providers, not view models. No view model is constructed until
                // a provider's get runs.
                return mapBuilder.build();
            }

            // Creates the view model matching providerId; the ids follow the order of the supplier map.
            public final class SwitchingProvider<T> implements Provider<T> {
                /**
                 * Selects the case in get. Ids 0 to 18 follow the insertion order in
                 * getViewModelSuppliers.
                 */
                public final int providerId;

                public SwitchingProvider(int providerId) {
                    this.providerId = providerId;
                }

                @Override
                public T get() {
                    // Captured once so every case reads the application-wide slots of this
                    // component.
                    AppComponent appComponent = AppComponent.this;
                    switch (this.providerId) {
                        case 0:
                            // The smallest case: AccountManagementViewModel needs only the shared
                            // AccountRepository.
                            return (T) new AccountManagementViewModel(appComponent.provideCacheDao());
                        case 1:
                            // Arguments are positional and must follow the constructor's order.
                            // Here the TxEventListener from provideAnalytics and the TxStatusHub
                            // it was created from are both passed, then the MeltaNorApi proxy. The
                            // listener and the hub are both singletons, so they stay paired across
                            // view models.
                            return (T) new AddLiquidityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    appComponent.provideCacheDao(), AppComponent.provideTransactionRepository(appComponent),
                                    appComponent.provideDataStore(), appComponent.provideAppConfig(),
                                    AppComponent.provideRepository(appComponent), AppComponent.provideWalletRepository(appComponent),
                                    AppComponent.provideAnalytics(appComponent), appComponent.provideAnalyticsRegister(),
                                    appComponent.provideMobileService());
                        case 2:
                            return (T) new AddTokenViewModel(appComponent.provideCacheDao(),
                                    appComponent.provideDataStore());
                        case 3:
                            return (T) new AssetL1ViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    AppComponent.provideTransactionRepository(appComponent), appComponent.provideCacheDao());
                        case 4:
                            return (T) new AssetL2ViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    AppComponent.provideTransactionRepository(appComponent), appComponent.provideCacheDao());
                        case 5:
                            // DepositViewModel is one of two view models that take the
                            // GasEstimator from provideAccountHelper; TransferL1ViewModel is the
                            // other. It is also one of five given the TransRecordRepository from
                            // provideTokenRepository.
                            return (T) new DepositViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    appComponent.provideCacheDao(), AppComponent.provideAccountHelper(appComponent),
                                    appComponent.provideMobileService(), AppComponent.provideTransactionRepository(appComponent),
                                    AppComponent.provideWalletRepository(appComponent), appComponent.provideDataStore(),
                                    AppComponent.provideRepository(appComponent), AppComponent.provideTokenRepository(appComponent));
                        case 6:
                            return (T) new DiscoveryViewModel(AppComponent.provideRepository(appComponent));
                        case 7:
                            return (T) new FavoriteQuotesViewModel(appComponent.provideCacheDao(),
                                    appComponent.provideDataStore());
                        case 8:
                            // Record list view models take the TxHistoryApi proxy from
                            // provideTransRecordService, so their first creation builds the second
                            // Retrofit instance if it does not exist yet. They also take the
                            // ContextItemFactory from provideLocalStorage.
                            return (T) new LiquidityRecordListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    appComponent.provideTransRecordService(), appComponent.provideCacheDao(),
                                    appComponent.provideDataStore(), appComponent.provideLocalStorage());
                        case 9:
                            return (T) new LiquidityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    appComponent.provideCacheDao(), AppComponent.provideTransactionRepository(appComponent),
                                    appComponent.provideDataStore(), AppComponent.provideTokenRepository(appComponent),
                                    appComponent.provideAnalyticsRegister());
                        case 10:
                            return (T) new MarketQuotesViewModel(appComponent.provideCacheDao(),
                                    appComponent.provideDataStore());
                        case 11:
                            // The arguments match case 1 except at the end: here the MeltaNorApi
                            // proxy comes before the TxStatusSource, while case 1 passes the
                            // TxStatusSource first. Keep each case in its own constructor's order
                            // when editing.
                            return (T) new RemoveLiquidityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    appComponent.provideCacheDao(), AppComponent.provideTransactionRepository(appComponent),
                                    appComponent.provideDataStore(), appComponent.provideAppConfig(),
                                    AppComponent.provideRepository(appComponent), AppComponent.provideWalletRepository(appComponent),
                                    AppComponent.provideAnalytics(appComponent), appComponent.provideMobileService(),
                                    appComponent.provideAnalyticsRegister());
                        case 12:
                            return (T) new SwapRecordListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    appComponent.provideTransRecordService(), appComponent.provideCacheDao(),
                                    appComponent.provideLocalStorage());
                        case 13:
                            // SwapViewModel takes the same leading arguments as
                            // AddLiquidityViewModel but ends with the TransRecordRepository
                            // instead of the MeltaNorApi proxy.
                            return (T) new SwapViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    appComponent.provideCacheDao(), AppComponent.provideTransactionRepository(appComponent),
                                    appComponent.provideDataStore(), appComponent.provideAppConfig(),
                                    AppComponent.provideRepository(appComponent), AppComponent.provideWalletRepository(appComponent),
                                    AppComponent.provideAnalytics(appComponent), appComponent.provideAnalyticsRegister(),
                                    AppComponent.provideTokenRepository(appComponent));
                        case 14:
                            return (T) new TokenL1AssetViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    appComponent.provideCacheDao(), appComponent.provideDataStore(),
                                    AppComponent.provideTransactionRepository(appComponent), AppComponent.provideTokenRepository(appComponent));
                        case 15:
                            return (T) new TokenL2AssetViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    appComponent.provideCacheDao(), AppComponent.provideTransactionRepository(appComponent),
                                    appComponent.provideDataStore(), AppComponent.provideTokenRepository(appComponent));
                        case 16:
                            return (T) new TransferL1ViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    appComponent.provideCacheDao(), AppComponent.provideTransactionRepository(appComponent),
                                    appComponent.provideDataStore(), AppComponent.provideRepository(appComponent),
                                    AppComponent.provideAccountHelper(appComponent), appComponent.provideMobileService(),
                                    AppComponent.provideWalletRepository(appComponent), AppComponent.provideTokenRepository(appComponent));
                        case 17:
                            // TransferL2ViewModel is one of two cases that take no
                            // AccountRepository; case 6 is the other. Apart from the Context, the
                            // rest are the shared asset repository, data store, app state, common
                            // repository, API proxy and TxSubmitter.
                            return (T) new TransferL2ViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    AppComponent.provideTransactionRepository(appComponent), appComponent.provideDataStore(),
                                    appComponent.provideAppConfig(), AppComponent.provideRepository(appComponent),
                                    appComponent.provideMobileService(), AppComponent.provideWalletRepository(appComponent));
                        case 18:
                            return (T) new WithdrawViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                                    appComponent.provideCacheDao(), AppComponent.provideTransactionRepository(appComponent),
                                    appComponent.provideDataStore(), appComponent.provideMobileService(),
                                    appComponent.provideAppConfig(), AppComponent.provideRepository(appComponent),
                                    AppComponent.provideWalletRepository(appComponent));
                        default:
                            // Only reachable for an id outside 0 to 18. getViewModelSuppliers
                            // never creates such a provider, so this fires only if an id is added
                            // there without a matching case here.
                            throw new AssertionError(this.providerId);
                    }
                }
            }
        }
    }

    /**
     * The static form takes the component as a parameter but uses the same slot and locking as the
     * instance providers. While holding this slot's lock it may take the cacheDao and database
     * locks to build the account repository.
     */
    public static AuthPromptLauncher provideNetworkHelper(AppComponent appComponent) {
        Object instance = appComponent.networkHelper;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = appComponent.networkHelper;
                if (instance instanceof MemoizedSentinel) {
                    instance = new NetworkHelperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.provideCacheDao());
                    DoubleCheck.reentrantCheck(appComponent.networkHelper, instance);
                    appComponent.networkHelper = instance;
                }
            }
        }
        return (AuthPromptLauncher) instance;
    }

    /**
     * Builds AppUpgradeHelper from the app context and the cached DensityConverter. The home
     * activity and AboutUsFragment both receive this instance.
     */
    public static DeviceHelper provideDeviceHelper(AppComponent appComponent) {
        Object instance = appComponent.deviceHelper;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = appComponent.deviceHelper;
                if (instance instanceof MemoizedSentinel) {
                    instance = new AppUpgradeHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.provideHardwareHelper());
                    DoubleCheck.reentrantCheck(appComponent.deviceHelper, instance);
                    appComponent.deviceHelper = instance;
                }
            }
        }
        return (DeviceHelper) instance;
    }

    /**
     * ResourceDensityConverter depends only on the app context, so building it never takes another
     * slot's lock.
     */
    public final DensityConverter provideHardwareHelper() {
        Object instance = this.hardwareHelper;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.hardwareHelper;
                if (instance instanceof MemoizedSentinel) {
                    instance = new ResourceDensityConverter(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule));
                    DoubleCheck.reentrantCheck(this.hardwareHelper, instance);
                    this.hardwareHelper = instance;
                }
            }
        }
        return (DensityConverter) instance;
    }

    /**
     * AccountCreator wraps the shared AccountRepository, so a call here first creates that
     * repository and opens the database if neither exists yet.
     */
    public static AccountService provideSettingsHelper(AppComponent appComponent) {
        Object instance = appComponent.settingsHelper;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = appComponent.settingsHelper;
                if (instance instanceof MemoizedSentinel) {
                    instance = new AccountCreator(appComponent.provideCacheDao());
                    DoubleCheck.reentrantCheck(appComponent.settingsHelper, instance);
                    appComponent.settingsHelper = instance;
                }
            }
        }
        return (AccountService) instance;
    }

    /**
     * Opens the Room database file "db_meltanor" once. Every repository in this component shares
     * this handle, so all of them read and write the same file.
     */
    public final AppDatabase provideDatabase() {
        Object instance = this.database;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.database;
                if (instance instanceof MemoizedSentinel) {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule);
                    // checkNotNullParameter and checkNotNullExpressionValue check the value is not null. They are called with the parameter
                    // or expression name as the message.
                    Intrinsics.checkNotNullParameter(context, "context");
                    // Only the context, the entity class and the file name are set on the builder;
                    // no other options are added. build() returns a database object.
                    RoomDatabase roomDatabase = Room.databaseBuilder(context, AppDatabase.class, "db_meltanor").build();
                    Intrinsics.checkNotNullExpressionValue(roomDatabase, "Room.databaseBuilder(con…ss.java, DB_NAME).build()");
                    // The cast to AppDatabase cannot fail, since the builder was created for
                    // AppDatabase.class.
                    instance = (AppDatabase) roomDatabase;
                    DoubleCheck.reentrantCheck(this.database, instance);
                    this.database = instance;
                }
            }
        }
        return (AppDatabase) instance;
    }

    /**
     * AccountRepositoryImpl over the shared database. Many providers and injectors call this, so
     * its first call often triggers provideDatabase as a side effect.
     */
    public final AccountRepository provideCacheDao() {
        Object instance = this.cacheDao;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.cacheDao;
                if (instance instanceof MemoizedSentinel) {
                    instance = new AccountRepositoryImpl(provideDatabase());
                    DoubleCheck.reentrantCheck(this.cacheDao, instance);
                    this.cacheDao = instance;
                }
            }
        }
        return (AccountRepository) instance;
    }

    /**
     * AppStateRepositoryImpl needs only the context. The locale manager, channel helper and
     * device-info helper are all built on it, so the first provideOkHttpClient call creates it if
     * nothing has already.
     */
    public final AppStateRepository provideAppConfig() {
        Object instance = this.appConfig;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.appConfig;
                if (instance instanceof MemoizedSentinel) {
                    instance = new AppStateRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule));
                    DoubleCheck.reentrantCheck(this.appConfig, instance);
                    this.appConfig = instance;
                }
            }
        }
        return (AppStateRepository) instance;
    }

    /**
     * Both arguments are evaluated left to right, so the database opens before the network chain
     * (OkHttpClient, interceptor, Retrofit, API proxy) is built under this slot's lock.
     */
    public static CommonRepository provideRepository(AppComponent appComponent) {
        Object instance = appComponent.repository;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = appComponent.repository;
                if (instance instanceof MemoizedSentinel) {
                    instance = new CommonRepositoryImpl(appComponent.provideDatabase(), appComponent.provideMobileService());
                    DoubleCheck.reentrantCheck(appComponent.repository, instance);
                    appComponent.repository = instance;
                }
            }
        }
        return (CommonRepository) instance;
    }

    /**
     * Four singletons feed AssetRepositoryImpl. Worked through on a cold component: the database
     * opens, then the time helper is built, then provideDataStore fills the static and dynamic
     * token slots (which builds the API proxy), and finally provideMobileService returns the
     * already cached proxy.
     */
    public static AssetRepository provideTransactionRepository(AppComponent appComponent) {
        Object instance = appComponent.transactionRepository;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = appComponent.transactionRepository;
                if (instance instanceof MemoizedSentinel) {
                    instance = new AssetRepositoryImpl(appComponent.provideDatabase(), appComponent.provideTimeHelper(), appComponent.provideDataStore(), appComponent.provideMobileService());
                    DoubleCheck.reentrantCheck(appComponent.transactionRepository, instance);
                    appComponent.transactionRepository = instance;
                }
            }
        }
        return (AssetRepository) instance;
    }

    /**
     * Caches the DataSource from the first provideDataSource call. Everyone who calls
     * provideDataStore shares that one wrapper.
     */
    public final TokenRepository2 provideDataStore() {
        Object instance = this.dataStore;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.dataStore;
                if (instance instanceof MemoizedSentinel) {
                    // The result is stored once. Later calls to provideDataSource itself still
                    // return new DataSource wrappers around the same two cached parts, so code
                    // calling it directly does not get this instance.
                    instance = provideDataSource();
                    DoubleCheck.reentrantCheck(this.dataStore, instance);
                    this.dataStore = instance;
                }
            }
        }
        return (TokenRepository2) instance;
    }

    /**
     * Fills two slots in turn, each with its own lock and sentinel, then combines them. Only the
     * parts are cached, not the returned DataSource.
     */
    public final DataSource provideDataSource() {
        Object instance = this.localDataSource;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.localDataSource;
                if (instance instanceof MemoizedSentinel) {
                    // provideDatabase is called twice, but it returns the cached handle, so the
                    // local repository and TokenStaticRepositoryImpl share one database.
                    instance = new TokenStaticRepositoryImpl(new TokenStaticLocalRepository(provideDatabase()), new TokenStaticRemoteRepository(provideMobileService()), provideDatabase());
                    DoubleCheck.reentrantCheck(this.localDataSource, instance);
                    this.localDataSource = instance;
                }
            }
        }
        TokenRepository tokenRepository = (TokenRepository) instance;
        Object remoteSource = this.remoteDataSource;
        if (remoteSource instanceof MemoizedSentinel) {
            synchronized (remoteSource) {
                remoteSource = this.remoteDataSource;
                if (remoteSource instanceof MemoizedSentinel) {
                    // The dynamic token repository needs only the API proxy. It is built after the
                    // static one, outside that slot's lock.
                    remoteSource = new TokenDynamicRepositoryImpl(provideMobileService());
                    DoubleCheck.reentrantCheck(this.remoteDataSource, remoteSource);
                    this.remoteDataSource = remoteSource;
                }
            }
        }
        // A new DataSource is created on every call. Two callers get distinct wrappers that
        // delegate to the same TokenRepository and RemoteSource.
        return new DataSource(tokenRepository, (RemoteSource) remoteSource);
    }

    public static TxEventListener provideAnalytics(AppComponent appComponent) {
        Object instance = appComponent.analytics;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = appComponent.analytics;
                if (instance instanceof MemoizedSentinel) {
                    // The listener is taken from the shared TxStatusHub. Every TxEventListener
                    // handed out here comes from the hub that view models also receive through
                    // provideAnalyticsRegister.
                    TxStatusSource register = appComponent.provideAnalyticsRegister();
                    Intrinsics.checkNotNullParameter(register, "register");
                    instance = register.createListener();
                    // If createListener returns null, this throws NullPointerException with that
                    // message. The slot keeps its sentinel, so the next call asks the hub again.
                    Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
                    DoubleCheck.reentrantCheck(appComponent.analytics, instance);
                    appComponent.analytics = instance;
                }
            }
        }
        return (TxEventListener) instance;
    }

    public final Web3Repository provideTimeHelper() {
        Object instance = this.clockHelper;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.clockHelper;
                if (instance instanceof MemoizedSentinel) {
                    // TimeHelperImpl takes no arguments and is exposed as a Web3Repository. The
                    // DAppActivity, AssetRepositoryImpl, GasEstimatorImpl and the TxSubmitter all
                    // share this one instance.
                    instance = new TimeHelperImpl();
                    DoubleCheck.reentrantCheck(this.clockHelper, instance);
                    this.clockHelper = instance;
                }
            }
        }
        return (Web3Repository) instance;
    }

    public static GasEstimator provideAccountHelper(AppComponent appComponent) {
        Object instance = appComponent.accountHelper;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = appComponent.accountHelper;
                if (instance instanceof MemoizedSentinel) {
                    // GasEstimatorImpl wraps the shared Web3Repository. Building it takes the
                    // clockHelper lock while this slot's lock is held.
                    instance = new GasEstimatorImpl(appComponent.provideTimeHelper());
                    DoubleCheck.reentrantCheck(appComponent.accountHelper, instance);
                    appComponent.accountHelper = instance;
                }
            }
        }
        return (GasEstimator) instance;
    }

    public final TxStatusSource provideAnalyticsRegister() {
        Object instance = this.analyticsRegister;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.analyticsRegister;
                if (instance instanceof MemoizedSentinel) {
                    // TxStatusHub has no dependencies. Because it is cached, every listener made
                    // from it in provideAnalytics and every view model given it work with one hub.
                    instance = new TxStatusHub();
                    DoubleCheck.reentrantCheck(this.analyticsRegister, instance);
                    this.analyticsRegister = instance;
                }
            }
        }
        return (TxStatusSource) instance;
    }

    public static TxSubmitter provideWalletRepository(AppComponent appComponent) {
        Object instance = appComponent.walletRepository;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = appComponent.walletRepository;
                if (instance instanceof MemoizedSentinel) {
                    // The TxSubmitter combines the account repository, the Web3Repository and the
                    // API proxy. On a cold component this call alone opens the database and builds
                    // the network chain.
                    instance = new MeltaNorTxWalletImpl(appComponent.provideCacheDao(), appComponent.provideTimeHelper(), appComponent.provideMobileService());
                    DoubleCheck.reentrantCheck(appComponent.walletRepository, instance);
                    appComponent.walletRepository = instance;
                }
            }
        }
        return (TxSubmitter) instance;
    }

    public static TransRecordRepository provideTokenRepository(AppComponent appComponent) {
        Object instance = appComponent.tokenRepository;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = appComponent.tokenRepository;
                if (instance instanceof MemoizedSentinel) {
                    // TransRecordRepositoryImpl uses both remote sources (the history API and the
                    // data store's token API) plus the local database. It is the provider here
                    // with the widest reach of side effects on first use.
                    instance = new TransRecordRepositoryImpl(appComponent.provideCacheDao(), appComponent.provideTransRecordService(), appComponent.provideLocalStorage(), appComponent.provideDataStore(), appComponent.provideDatabase());
                    DoubleCheck.reentrantCheck(appComponent.tokenRepository, instance);
                    appComponent.tokenRepository = instance;
                }
            }
        }
        return (TransRecordRepository) instance;
    }

    public final Interceptor provideInterceptor() {
        Object instance = this.interceptor;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.interceptor;
                if (instance instanceof MemoizedSentinel) {
                    // The three helpers are resolved before the null checks. Each comes from a
                    // provider that builds its object with new, so the checks below pass whenever
                    // construction succeeds.
                    LocaleController localeController = provideLocaleManager();
                    ChannelHelper channelHelper = provideChannelHelper();
                    DeviceInfoHelper deviceInfoHelper = provideDeviceInfoHelper();
                    Intrinsics.checkNotNullParameter(localeController, "localeManager");
                    Intrinsics.checkNotNullParameter(channelHelper, "channelHelper");
                    Intrinsics.checkNotNullParameter(deviceInfoHelper, "deviceInfoHelper");
                    // The interceptor holds the locale, channel and device-info helpers. The
                    // latter two share the AppStateRepository with the locale manager.
                    instance = new HeaderInterceptor(localeController, channelHelper, deviceInfoHelper);
                    DoubleCheck.reentrantCheck(this.interceptor, instance);
                    this.interceptor = instance;
                }
            }
        }
        return (Interceptor) instance;
    }

    public final ChannelHelper provideChannelHelper() {
        Object instance = this.channelHelper;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.channelHelper;
                if (instance instanceof MemoizedSentinel) {
                    // Built from the app context and the shared AppStateRepository. It is used
                    // only by provideInterceptor.
                    instance = new ChannelHelperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule), provideAppConfig());
                    DoubleCheck.reentrantCheck(this.channelHelper, instance);
                    this.channelHelper = instance;
                }
            }
        }
        return (ChannelHelper) instance;
    }

    public final DeviceInfoHelper provideDeviceInfoHelper() {
        Object instance = this.deviceInfoHelper;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.deviceInfoHelper;
                if (instance instanceof MemoizedSentinel) {
                    // Same inputs as ChannelHelperImpl, but cached in a separate slot, so the two
                    // helpers are distinct objects.
                    instance = new DeviceInfoHelperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule), provideAppConfig());
                    DoubleCheck.reentrantCheck(this.deviceInfoHelper, instance);
                    this.deviceInfoHelper = instance;
                }
            }
        }
        return (DeviceInfoHelper) instance;
    }

    public final OkHttpClient provideOkHttpClient() {
        Object instance = this.okHttpClient;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.okHttpClient;
                if (instance instanceof MemoizedSentinel) {
                    Interceptor headerInterceptor = provideInterceptor();
                    Intrinsics.checkNotNullParameter(headerInterceptor, "interceptor");
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    Intrinsics.checkParameterIsNotNull(headerInterceptor, "interceptor");
                    // Added as an application interceptor, so OkHttp runs it once per call before
                    // retries and redirects. Both Retrofit instances use this client, so every
                    // request from either API proxy passes through it.
                    builder.interceptors().add(headerInterceptor);
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // Each timeout is 30000 ms, that is 30 seconds, and each is set separately.
                    // For example, a server that accepts the connection but then sends nothing for
                    // 30 seconds fails the call with a read timeout.
                    builder.connectTimeout(30000L, unit);
                    builder.readTimeout(30000L, unit);
                    builder.writeTimeout(30000L, unit);
                    // Builds the client from the configured builder. The result is cached, so the
                    // connection pool and dispatcher are shared by all requests through both
                    // Retrofit instances.
                    instance = new OkHttpClient(builder);
                    DoubleCheck.reentrantCheck(this.okHttpClient, instance);
                    this.okHttpClient = instance;
                }
            }
        }
        return (OkHttpClient) instance;
    }

    public final TxHistoryApi provideTransRecordService() {
        Object instance = this.transRecordService;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.transRecordService;
                // Component that builds and caches the app-wide objects. Each volatile field below
                // starts as a MemoizedSentinel placeholder and is swapped for the real instance the first
                // time its provide method runs. After that, every caller gets that same instance
                // for the life of this component.
                if (instance instanceof MemoizedSentinel) {
                    // The inner slot has its own sentinel and lock, so it is taken while the
                    // transRecordService lock is held. The lock order is therefore
                    // transRecordService, then retrofit, then okHttpClient and the interceptor
                    // chain.
                    Object retrofitInstance = this.retrofit;
                    if (retrofitInstance instanceof MemoizedSentinel) {
                        synchronized (retrofitInstance) {
                            retrofitInstance = this.retrofit;
                            if (retrofitInstance instanceof MemoizedSentinel) {
                                // This Retrofit comes from AppUtils.buildRetrofitForTrans, a
                                // different builder from the one the mobile API uses, over the
                                // same OkHttpClient.
                                retrofitInstance = AppUtils.buildRetrofitForTrans(provideOkHttpClient());
                                DoubleCheck.reentrantCheck(this.retrofit, retrofitInstance);
                                this.retrofit = retrofitInstance;
                            }
                        }
                    }
                    Retrofit retrofit = (Retrofit) retrofitInstance;
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    // Retrofit.create returns a proxy that implements TxHistoryApi. It is created
                    // once and cached, so every consumer makes requests through the same proxy.
                    Object service = retrofit.create(TxHistoryApi.class);
                    Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(ZKSTransRecordService::class.java)");
                    instance = (TxHistoryApi) service;
                    DoubleCheck.reentrantCheck(this.transRecordService, instance);
                    this.transRecordService = instance;
                }
            }
        }
        return (TxHistoryApi) instance;
    }

    public final ViewItemFactory provideLocalStorage() {
        Object instance = this.localStorage;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.localStorage;
                if (instance instanceof MemoizedSentinel) {
                    // ContextItemFactory needs only the app context. TransDetailFragment, the
                    // record list view models and TransRecordRepositoryImpl share this instance.
                    instance = new ContextItemFactory(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule));
                    DoubleCheck.reentrantCheck(this.localStorage, instance);
                    this.localStorage = instance;
                }
            }
        }
        return (ViewItemFactory) instance;
    }

    public final MeltaNorApi provideMobileService() {
        Object instance = this.mobileService;
        if (instance instanceof MemoizedSentinel) {
            synchronized (instance) {
                instance = this.mobileService;
                if (instance instanceof MemoizedSentinel) {
                    // Mirrors provideTransRecordService but uses the mobileRetrofit slot. The two
                    // Retrofit slots are independent, so building one API never builds the other.
                    Object retrofitInstance = this.mobileRetrofit;
                    if (retrofitInstance instanceof MemoizedSentinel) {
                        synchronized (retrofitInstance) {
                            retrofitInstance = this.mobileRetrofit;
                            if (retrofitInstance instanceof MemoizedSentinel) {
                                // Built by AppUtils.buildRetrofitWithConverter over the shared
                                // OkHttpClient. The first call here may build the interceptor, the
                                // locale manager, both helpers and the AppStateRepository under
                                // these nested locks.
                                retrofitInstance = AppUtils.buildRetrofitWithConverter(provideOkHttpClient());
                                DoubleCheck.reentrantCheck(this.mobileRetrofit, retrofitInstance);
                                this.mobileRetrofit = retrofitInstance;
                            }
                        }
                    }
                    Retrofit mobileRetrofit = (Retrofit) retrofitInstance;
                    Intrinsics.checkNotNullParameter(mobileRetrofit, "retrofit");
                    // This proxy is the MeltaNorApi that most repositories and many view models
                    // receive. Because it is cached, they all share one proxy.
                    Object service = mobileRetrofit.create(MeltaNorApi.class);
                    Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(ZKSMobileService::class.java)");
                    instance = (MeltaNorApi) service;
                    DoubleCheck.reentrantCheck(this.mobileService, instance);
                    this.mobileService = instance;
                }
            }
        }
        return (MeltaNorApi) instance;
    }
}
