/*
 * Dialog fragment base that inflates a given layout and passes the root view and the fragment to a
 * setup function, which fills in texts and listeners. Subclasses only choose the layout and the
 * function.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meltanor.walletv2.R;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;

public class LayoutDialogFragment extends DialogFragment {
    public final int layoutRes;
    public final Function2<View, DialogFragment, Unit> setupViews;

    /**
     * The form the fragment manager restores the dialog with. Its setup is lost with it; the home
     * screen, which shows these dialogs, drops what it restores before any view is made.
     */
    public LayoutDialogFragment() {
        this.layoutRes = 0;
        this.setupViews = null;
    }

    public LayoutDialogFragment(int layoutRes, Function2<? super View, ? super DialogFragment, Unit> setViews) {
        // A null setup function throws here; the layout id is stored as given.
        Intrinsics.checkNotNullParameter(setViews, "setupViews");

        this.layoutRes = layoutRes;
        this.setupViews = (Function2<View, DialogFragment, Unit>) setViews;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the shared dialog theme with no title bar before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.ZKSDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflated against the container without being attached to it. Setup runs before the view
        // is returned, so the dialog first appears already filled.
        View rootView = inflater.inflate(this.layoutRes, container, false);
        Function2<View, DialogFragment, Unit> setupViews = this.setupViews;
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        setupViews.invoke(rootView, this);
        return rootView;
    }
}
