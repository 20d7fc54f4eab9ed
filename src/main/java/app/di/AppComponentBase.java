/*
 * Maps the Hilt runtime's singleton entry point onto the names the concrete application component
 * implements. retainedComponentBuilder only forwards to newRetainedBuilder, so every
 * activity-retained component starts from whatever builder the concrete component returns.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import locale.LocaleController;

import org.meltanor.walletv2.app.MeltaNorApplicationCN;

/**
 * The singleton level of {@link AppComponent}, as the Hilt runtime sees it: the application's
 * component manager hands this object to EntryPoints, and ActivityRetainedComponentManager asks it
 * for the activity-retained builder.
 */
public abstract class AppComponentBase implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    public abstract void injectApplication(MeltaNorApplicationCN instance);

    public abstract LocaleController provideLocaleManager();

    public abstract ActivityRetainedComponentBuilder newRetainedBuilder();

    /**
     * Final, so a subclass can change the builder only through newRetainedBuilder.
     */
    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return newRetainedBuilder();
    }
}
