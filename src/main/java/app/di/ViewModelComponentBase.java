/*
 * Hands Hilt's view-model factory the concrete component's map of view-model class names to
 * providers. getHiltViewModelMap is final and only returns getViewModelSuppliers, so the map's
 * contents come wholly from the subclass.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import javax.inject.Provider;

/**
 * The view-model level: Hilt's HiltViewModelFactory builds one per view model and looks the view
 * model's class name up in this map.
 */
public abstract class ViewModelComponentBase implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    public abstract Map<String, Provider<ViewModel>> getViewModelSuppliers();

    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        return getViewModelSuppliers();
    }
}
