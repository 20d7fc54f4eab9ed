/*
 * Language picker popup built on MultiSelectPopup: it offers a Chinese row then an English row,
 * each pairing a label string with a handler that runs its language-change coroutine. The item
 * list, title and layout are fixed in the constructor, and getItems returns that same list on
 * every call. LanguageViewHolder shows a row's label and attaches PopupItemClick for the tap.
 */
package app.auth;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.ui.BaseViewHolder;
import app.repository.AppStateRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.meltanor.walletv2.R;
import kotlin.collections.CollectionsKt;

public final class LanguageSelector extends MultiSelectPopup<String> {
    /**
     * Built once and never changed; list order is array order: Chinese, then English.
     */
    public final List<SelectItem<String>> languageItems;
    public final int layoutRes;
    public final int titleRes;

    public LanguageSelector(Activity activity, AppStateRepository appStateRepo, Function0<Unit> onDismiss) {
        super(activity, onDismiss);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(appStateRepo, "appStateRepo");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        // Labels come from the activity's resources, so they follow the locale in effect at
        // construction.
        String chinese = activity.getString(R.string.language_chinese);
        Intrinsics.checkNotNullExpressionValue(chinese, "activity.getString(R.string.language_chinese)");
        // Both handlers get the same repository and activity.
        LanguageChineseHandler chineseAction = new LanguageChineseHandler(appStateRepo, activity);
        String english = activity.getString(R.string.language_english);
        Intrinsics.checkNotNullExpressionValue(english, "activity.getString(R.string.language_english)");
        LanguageEnglishHandler englishAction = new LanguageEnglishHandler(appStateRepo, activity);
        // Java cannot create a generic array, so a raw SelectItem array is built and the unchecked
        // warning suppressed.
        @SuppressWarnings("unchecked")
        SelectItem<String>[] selectItemArr = new SelectItem[]{
                new SelectItem(chinese, chineseAction),
                new SelectItem(english, englishAction)
        };
        this.languageItems = CollectionsKt.listOf(selectItemArr);
        // Title and row layout ids are stored as fields and returned by the getters below.
        this.titleRes = R.string.language;
        this.layoutRes = R.layout.item_select_item_text;
    }

    @Override
    public BaseViewHolder<SelectItem<String>> createViewHolder(View contentView) {
        Intrinsics.checkNotNullParameter(contentView, "contentView");
        return new LanguageViewHolder(contentView);
    }

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    @Override
    public List<SelectItem<String>> getItems() {
        return this.languageItems;
    }

    @Override
    public int getTitleRes() {
        return this.titleRes;
    }

    /**
     * Holder for one text row; item_select_item_text must contain a tv_title view, or the
     * constructor's null check throws.
     */
    public final class LanguageViewHolder extends BaseViewHolder<SelectItem<String>> {
        public final TextView titleView;
        // The enclosing popup, which PopupItemClick closes.
        public final LanguageSelector owner = LanguageSelector.this;

        public LanguageViewHolder(View contentView) {
            super(contentView);
            Intrinsics.checkNotNullParameter(contentView, "contentView");
            View findViewById = contentView.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.tv_title)");
            this.titleView = (TextView) findViewById;
        }

        @Override
        public void bind(SelectItem<String> selectItem, View view) {
            Intrinsics.checkNotNullParameter(selectItem, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            this.titleView.setText(selectItem.data);
            // A new PopupItemClick on each bind replaces any listener from the row's previous
            // item.
            view.setOnClickListener(new PopupItemClick(this, selectItem));
        }

        /**
         * No per-row state to release.
         */
        @Override
        public void recycle(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
