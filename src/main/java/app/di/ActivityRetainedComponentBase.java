/*
 * Bridges the Hilt runtime's fixed entry-point names to the names the concrete activity-retained
 * component implements. Each final override only returns the matching abstract method's result, so
 * a concrete subclass supplies just getServiceBuilder and newActivityBuilder.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity-retained level: ActivityComponentManager builds each activity's component from it,
 * and the retained view model clears its lifecycle through it.
 */
public abstract class ActivityRetainedComponentBase implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * Despite its name, this supplies the ActivityRetainedLifecycle that
     * getActivityRetainedLifecycle hands out.
     */
    public abstract ActivityRetainedLifecycle getServiceBuilder();

    public abstract ActivityComponentBuilder newActivityBuilder();

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return getServiceBuilder();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return newActivityBuilder();
    }
}
