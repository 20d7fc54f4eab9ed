/*
 * Supplies the create-or-import popup as a Kotlin zero-argument function. Each invoke builds a new
 * popup and passes it a HideHomeViewAction that carries this object, and through it the home
 * activity.
 */
package app.home.base;

import app.auth.CreateOrImportPopup;

import org.meltanor.common.pages.home.MeltaNorHomeActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the home activity's create-or-import popup; dismissing it hides the home mask view.
 */
public final class HomePopupAction extends Lambda<CreateOrImportPopup> implements Function0<CreateOrImportPopup> {
    public final MeltaNorHomeActivity owner;

    public HomePopupAction(MeltaNorHomeActivity owner) {
        // Arity 0, to match Function0.
        super(0);
        this.owner = owner;
    }

    @Override
    public CreateOrImportPopup invoke() {
        return new CreateOrImportPopup(this.owner, new HideHomeViewAction(this));
    }
}
