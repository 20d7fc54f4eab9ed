/*
 * Offers a two-entry bottom sheet, built on MultiSelectPopup, for creating or importing a wallet.
 * The constructor builds one SelectItem per entry, pairing its localized title with a
 * CreateOrImportAction that carries an index and the activity. MultiSelectPopup reads these items,
 * the title and the row layout when the popup is first shown. Each row, through
 * CreateOrImportViewHolder, shows its title; a click runs the item's action and then dismisses the
 * popup. Both actions open PasswordSetupFragment inside FragmentContainerActivity and differ only
 * in the type value placed in the bundle.
 */
package app.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.meltanor.common.activity.FragmentContainerActivity;
import org.meltanor.walletv2.R;

import app.ui.BaseViewHolder;
import app.account.ui.PasswordSetupFragment;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CreateOrImportPopup extends MultiSelectPopup<String> {
    public final List<SelectItem<String>> items;
    public final int layoutRes;
    public final int titleRes = R.string.create_or_import_wallet;

    public CreateOrImportPopup(Activity activity, Function0<Unit> onDismiss) {
        super(activity, onDismiss);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        // Array order sets row order: index 0 is the first row and the create action, index 1 the
        // second row and the import action.
        SelectItem<String>[] selectItemArr = new SelectItem[2];
        String string = activity.getString(R.string.create_wallet);
        Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.create_wallet)");
        // The title string is both the row text and the argument the action receives on click.
        selectItemArr[0] = new SelectItem(string, new CreateOrImportAction(0, activity));
        String importTitle = activity.getString(R.string.import_wallet);
        Intrinsics.checkNotNullExpressionValue(importTitle, "activity.getString(R.string.import_wallet)");
        selectItemArr[1] = new SelectItem(importTitle, new CreateOrImportAction(1, activity));
        // The list is built once here, so getItems returns the same entries each time it is asked.
        this.items = CollectionsKt.listOf(selectItemArr);
        this.layoutRes = R.layout.item_select_item_text;
    }

    @Override
    public List<SelectItem<String>> getItems() {
        return this.items;
    }

    @Override
    public int getTitleRes() {
        return this.titleRes;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    @Override
    public BaseViewHolder<SelectItem<String>> createViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "contentView");
        return new CreateOrImportViewHolder(view);
    }

    public final class CreateOrImportViewHolder extends BaseViewHolder<SelectItem<String>> {
        public final TextView titleView;
        // Enclosing popup, dismissed when an item is clicked.
        public final CreateOrImportPopup owner;

        public CreateOrImportViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "contentView");
            this.owner = CreateOrImportPopup.this;
            View findViewById = view.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.tv_title)");
            this.titleView = (TextView) findViewById;
        }

        @Override
        public void bind(SelectItem<String> selectItem, View view) {
            Intrinsics.checkNotNullParameter(selectItem, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            this.titleView.setText(selectItem.data);
            // The listener is replaced on each bind, so a reused row runs the action of the item
            // it now shows.
            view.setOnClickListener(new SelectItemClick(this, selectItem));
        }

        @Override
        public void recycle(View view) {
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    public static final class CreateOrImportAction extends Lambda implements Function1 {
        public final int index;
        public final Object activity;

        public CreateOrImportAction(int i, Object activity) {
            super(1);
            this.index = i;
            this.activity = activity;
        }

        @Override
        public final Object invoke(Object obj) {
            // One Function1 class serves both entries; index 0 starts the create flow and index 1
            // the import flow.
            int i = this.index;
            if (i == 0) {
                // The title passed in must be a non-null String; the launch itself does not depend
                // on its value.
                Intrinsics.checkNotNullParameter((String) obj, "it");
                PasswordSetupFragment.Companion companion = PasswordSetupFragment.Companion;
                Activity activity = (Activity) this.activity;
                Objects.requireNonNull(companion);
                Intrinsics.checkNotNullParameter(activity, "activity");
                FragmentContainerActivity.Companion containerCompanion = FragmentContainerActivity.Companion;
                KClass fragmentClass = Reflection.getOrCreateKotlinClass(PasswordSetupFragment.class);
                Bundle bundle = new Bundle();
                // This bundle value is the only difference between the branches: 1 here, 2 in the
                // import branch, always under the key type.
                bundle.putInt("type", 1);
                containerCompanion.start(activity, fragmentClass, bundle);
                return Unit.INSTANCE;
            } else if (i != 1) {
                throw null;
            } else {
                Intrinsics.checkNotNullParameter((String) obj, "it");
                PasswordSetupFragment.Companion companion = PasswordSetupFragment.Companion;
                Activity activity = (Activity) this.activity;
                Objects.requireNonNull(companion);
                Intrinsics.checkNotNullParameter(activity, "activity");
                FragmentContainerActivity.Companion containerCompanion = FragmentContainerActivity.Companion;
                KClass fragmentClass = Reflection.getOrCreateKotlinClass(PasswordSetupFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                containerCompanion.start(activity, fragmentClass, bundle);
                return Unit.INSTANCE;
            }
        }
    }
}
