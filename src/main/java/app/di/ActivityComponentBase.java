/*
 * Routes the entry-point and injector interfaces that the activities use onto abstract component
 * methods supplied by a subclass. Each final interface method simply calls its matching inject or
 * build method. Hilt's ViewModel factories reach buildViewModelComponent this way, and fragment
 * components reach newFragmentComponentBuilder the same way.
 */
package app.di;

import app.dapp.webview.DAppActivityCallback;
import app.home.base.HomeActivityEntryPoint;
import app.home.base.SplashActivityEntryPoint;
import app.inject.ApkInstallInjector;
import app.inject.FragmentContainerInjector;
import app.inject.base.BaseActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import org.meltanor.common.pages.home.MeltaNorHomeActivity;
import org.meltanor.common.pages.home.SplashActivity;
import org.meltanor.common.webview.DAppActivity;

/**
 * The activity level. The activities' Hilt bases cast it to their injector interfaces; each
 * interface method here hands over to the component's injectXxx method of that activity.
 */
public abstract class ActivityComponentBase implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        HomeActivityEntryPoint, SplashActivityEntryPoint, ApkInstallInjector, FragmentContainerInjector,
        app.inject.base.ActivityComponent, DAppActivityCallback {

    /**
     * Subclasses implement these abstract methods, and each one is called from a single final
     * method below.
     */
    public abstract DefaultViewModelFactories.InternalFactoryFactory buildViewModelComponent();

    public abstract FragmentComponentBuilder newFragmentComponentBuilder();

    public abstract void injectMeltaNorHomeActivity(MeltaNorHomeActivity meltaNorHomeActivity);

    public abstract void injectBaseActivity(BaseActivity baseActivity);

    public abstract void injectSplashActivity(SplashActivity splashActivity);

    public abstract void injectDAppActivity(DAppActivity dAppActivity);

    /**
     * Called through DefaultViewModelFactories.ActivityEntryPoint; each call just returns whatever
     * buildViewModelComponent returns.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return buildViewModelComponent();
    }

    /**
     * The FragmentComponentManager entry point: fragments of these activities get their component
     * builder here.
     */
    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        return newFragmentComponentBuilder();
    }

    @Override
    public final void injectHome(MeltaNorHomeActivity activity) {
        injectMeltaNorHomeActivity(activity);
    }

    @Override
    public final void injectSplash(SplashActivity activity) {
        injectSplashActivity(activity);
    }

    /**
     * The interface method is named injectActivity but feeds injectBaseActivity.
     */
    @Override
    public final void injectActivity(BaseActivity activity) {
        injectBaseActivity(activity);
    }

    /**
     * bindActivity is an injection as well: it hands the DAppActivity to injectDAppActivity.
     */
    @Override
    public final void bindActivity(DAppActivity dAppActivity) {
        injectDAppActivity(dAppActivity);
    }
}
