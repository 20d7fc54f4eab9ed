/*
 * Shows a searchable, sortable list of favorite quotes backed by a FavoriteQuotesViewModel scoped
 * to this fragment. onViewCreated binds the views, routes search-box edits to searchQuery and taps
 * on the three sort headers to sortOrder. It also observes three sort-icon streams and
 * displayedQuotes to redraw the icons, the list and a shared load-state area. The view model and
 * adapter are created lazily on first read, and the adapter needs an attached activity. Error and
 * success results also finish the caller's refresh layout.
 */
package app.market.quotes.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import app.swap.fragment.SwapJumper;
import app.ui.BaseAdapter;
import app.ui.loading.BaseFragment;
import app.upgrade.state.Result;

import java.util.List;

import org.meltanor.common.pages.transactions.quotes.FavoriteQuotesViewModel;
import org.meltanor.walletv2.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import text.format.StringHelper;

public final class QuotesFragment extends HiltFragment {
    public static final int DEFAULT_FLAG;

    /**
     * These view references are assigned in onViewCreated and stay unset until then.
     */
    public EditText etSearch;
    public ImageView ivSortPair, ivSortPrice, ivSortIncrease;
    public View areaSortPair, areaSortPrice, areaSortIncrease;
    public RecyclerView rvList;
    public View areaLoadState;
    public ImageView ivLoadState;
    public TextView tvLoadState;

    /**
     * Both are null when the fragment is built by the no-argument constructor. refreshLayout is
     * finished by the displayedQuotes observer on error and on success.
     */
    public final SwapJumper swapJumper;
    public final RefreshLayout refreshLayout;
    /**
     * Neither lazy is created until first read. viewModel resolves through this fragment's own
     * ViewModelStore, and adapter builds a QuotesAdapter from the host activity.
     */
    public final Lazy viewModel, adapter;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * The form the fragment manager restores the fragment with; as for QuotesContainerFragment's, a
     * restored fragment is dropped at once, with no swap to open and no refresh layout to stop.
     */
    public QuotesFragment() {
        this(null, null);
    }

    public QuotesFragment(SwapJumper swapJumper, RefreshLayout refreshLayout) {
        super();
        this.swapJumper = swapJumper;
        this.refreshLayout = refreshLayout;

        // Returning the fragment itself as the store owner scopes the view model to this
        // fragment's store rather than to its activity.
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // A null factory producer leaves the choice of factory to the fragment's default
        // view-model factory.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(FavoriteQuotesViewModel.class),
            new ViewModelStoreProvider(fragmentProvider),
            null
        );
        // Deferred because the provider calls requireActivity, which fails before attach. The
        // first read happens in onViewCreated.
        adapter = LazyKt.lazy(new AdapterProvider(this));
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_quotes;
    }

    @Override
    public void onViewCreated(View view,
            Bundle savedInstanceState) {
        // view逻辑绑定
        etSearch = (EditText) StringHelper.findViewOrThrow(view, "view", R.id.et_search, "view.findViewById(R.id.et_search)");
        View findViewById = view.findViewById(R.id.iv_sort_trading_pair);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iv_sort_trading_pair)");
        ivSortPair = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.area_sort_trading_pair);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.area_sort_trading_pair)");
        areaSortPair = findViewById2;
        View findViewById3 = view.findViewById(R.id.iv_sort_latest_price);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.iv_sort_latest_price)");
        ivSortPrice = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.area_sort_latest_price);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.area_sort_latest_price)");
        areaSortPrice = findViewById4;
        View findViewById5 = view.findViewById(R.id.iv_sort_increase_24h);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.iv_sort_increase_24h)");
        ivSortIncrease = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.area_sort_increase_24h);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.area_sort_increase_24h)");
        areaSortIncrease = findViewById6;
        View findViewById7 = view.findViewById(R.id.rv_items);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.rv_items)");
        rvList = (RecyclerView) findViewById7;
        View findViewById8 = view.findViewById(R.id.area_load_state);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.area_load_state)");
        areaLoadState = findViewById8;
        // The load-state icon and text are looked up inside areaLoadState, so areaLoadState has to
        // be bound first.
        View findViewById9
            = areaLoadState
            .findViewById(R.id.iv_load_state);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "areaLoadState.findViewById(R.id.iv_load_state)");
        ivLoadState = (ImageView) findViewById9;
        View findViewById10 = areaLoadState.findViewById(R.id.tv_load_state);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "areaLoadState.findViewById(R.id.tv_load_state)");
        tvLoadState = (TextView) findViewById10;

        // requires an attached activity
        // false keeps the list in normal rather than reversed order.
        rvList.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        // This first read of the adapter lazy is what creates the adapter.
        rvList.setAdapter((BaseAdapter) adapter.getValue());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each change publishes the whole current text, wrapped as Result.Success, to
                // searchQuery. A null Editable becomes the empty string.
                String s = editable != null ? editable.toString() : "";
                FavoriteQuotesViewModel vm = getViewModel();
                vm.searchQuery.setValue(new Result.Success<>(s));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence,
                    int i, int i2, int i3) {}

            @Override
            public void onTextChanged(CharSequence charSequence,
                    int i, int i2, int i3) {}
        });
        // The index given to each listener selects its column: 0 the trading pair, 1 the latest
        // price, 2 the 24h increase. The icon observers below use the same mapping.
        areaSortPair.setOnClickListener(new SortClickListener(0, this));
        areaSortPrice.setOnClickListener(new SortClickListener(1, this));
        areaSortIncrease.setOnClickListener(new SortClickListener(2, this));
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        getViewModel().nameSortIcon.observe(getViewLifecycleOwner(), new SortIconObserver(0, this));
        getViewModel().priceSortIcon.observe(getViewLifecycleOwner(), new SortIconObserver(1, this));
        getViewModel().changeSortIcon.observe(getViewLifecycleOwner(), new SortIconObserver(2, this));
        getViewModel()
            .displayedQuotes
            .observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Result it = (Result) o;
                // Loading, Error and Success each set list and load-state visibility in full. Any
                // other Result leaves the screen as it was.
                if (it instanceof Result.Loading) {
                    // INVISIBLE hides the list but keeps its space in the layout.
                    rvList.setVisibility(View.INVISIBLE);
                    areaLoadState.setVisibility(View.VISIBLE);
                    // Glide is bound to this fragment, so the animated loading image follows the
                    // fragment's lifecycle.
                    Glide.with(QuotesFragment.this)
                        .asGif()
                        .load(R.drawable.loading)
                        .into(ivLoadState);
                    tvLoadState.setText(getString(R.string.loading_dots));
                } else if (it instanceof Result.Error) {
                    rvList.setVisibility(View.INVISIBLE);
                    areaLoadState.setVisibility(View.VISIBLE);
                    ivLoadState.setImageResource(R.drawable.ic_network_error);
                    tvLoadState.setText(getString(R.string.network_error));
                    // A failed load also ends any refresh in progress on the refresh layout before
                    // the error is shown.
                    refreshLayout.finishRefresh();
                    String message
                        = ((Result.Error) it).exception.getMessage();
                    // An exception without a message falls back to "unknown error" for the toast.
                    if (message == null) {
                        message = "unknown error";
                    }
                    QuotesFragment.this.showToast(message, 0);
                } else if (it instanceof Result.Success) {
                    // The list is shown first and may be hidden again just below when the result
                    // is empty.
                    refreshLayout.finishRefresh();
                    rvList.setVisibility(View.VISIBLE);
                    areaLoadState.setVisibility(View.INVISIBLE);
                    BaseAdapter adapter = (BaseAdapter) QuotesFragment.this.adapter.getValue();
                    Result.Success success = (Result.Success) it;
                    // Items are set before the empty check, so an empty result also reaches the
                    // adapter.
                    adapter.setItems((List) success.data);
                    // An empty success swaps the list back out for the no-content icon and the "no
                    // records" text.
                    if (((List) success.data).isEmpty()) {
                        rvList.setVisibility(View.INVISIBLE);
                        areaLoadState.setVisibility(View.VISIBLE);
                        ivLoadState.setImageResource(R.drawable.ic_no_content);
                        tvLoadState.setText(getString(R.string.no_records));
                    }
                }
            }
        });
    }

    /**
     * Each call returns the instance held by the lazy. The first call creates it or fetches it
     * from the fragment's store.
     */
    public final FavoriteQuotesViewModel getViewModel() {
        return (FavoriteQuotesViewModel) viewModel.getValue();
    }

    /**
     * Advances the shared sortOrder for one column on each tap. index picks the column, and
     * fragment must be a QuotesFragment.
     */
    public static final class SortClickListener implements View.OnClickListener {
        public final int index;
        public final Object fragment;

        public SortClickListener(int id, Object fragment) {
            this.index = id;
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            // NONE is the fallback for a missing current order, and it is also the step that ends
            // each column's cycle.
            QuotesSortType next = QuotesSortType.NONE;
            switch (index) {
                case 0:
                {
                    FavoriteQuotesViewModel vm
                        = ((QuotesFragment) fragment).getViewModel();
                    Result<QuotesSortType> current = vm.sortOrder.getValue();
                    QuotesSortType s;
                    // A null LiveData value, or one from which dataOrNull returns null, counts as
                    // NONE.
                    if (current == null || (s = AppUtils.dataOrNull(current)) == null) {
                        s = next;
                    }
                    // Ordinal 1 moves to PAIR_DESC, ordinal 2 stays at NONE, and any other order,
                    // including another column's, starts at PAIR_ASC.
                    int ordinal = s.ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            next = QuotesSortType.PAIR_ASC;
                        }
                    } else {
                        next = QuotesSortType.PAIR_DESC;
                    }
                    vm.sortOrder.setValue(new Result.Success<>(next));
                    return;
                }
                case 1:
                {
                    FavoriteQuotesViewModel vm
                        = ((QuotesFragment)fragment).getViewModel();
                    Result<QuotesSortType> current = vm.sortOrder.getValue();
                    QuotesSortType s;
                    if (current == null || (s = AppUtils.dataOrNull(current)) == null) {
                        s = next;
                    }
                    int ordinal = s.ordinal();
                    // Ordinal 3 stays at NONE, ordinal 4 moves to PRICE_ASC, and any other order
                    // starts at PRICE_DESC, so price sorting begins descending.
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            next = QuotesSortType.PRICE_DESC;
                        } else {
                            next = QuotesSortType.PRICE_ASC;
                        }
                    }
                    vm.sortOrder.setValue(new Result.Success<>(next));
                    return;
                }
                case 2:
                {
                    FavoriteQuotesViewModel vm
                        = ((QuotesFragment) fragment).getViewModel();
                    Result<QuotesSortType> current = vm.sortOrder.getValue();
                    QuotesSortType s;
                    if (current == null || (s = AppUtils.dataOrNull(current)) == null) {
                        s = next;
                    }
                    int ordinal = s.ordinal();
                    // Same pattern as price: ordinal 5 gives NONE, 6 gives INCREASE_ASC, and
                    // anything else gives INCREASE_DESC.
                    if (ordinal != 5) {
                        if (ordinal != 6) {
                            next = QuotesSortType.INCREASE_DESC;
                        } else {
                            next = QuotesSortType.INCREASE_ASC;
                        }
                    }
                    vm.sortOrder.setValue(new Result.Success<>(next));
                    return;
                }
                default:
                    throw null;
            }
        }
    }

    /**
     * Copies a drawable resource id from one of the three sort-icon streams into the matching
     * header icon, using the same 0/1/2 mapping as SortClickListener.
     */
    public static final class SortIconObserver<T> implements Observer {
        public final int index;
        public final Object fragment;

        public SortIconObserver(int id, Object fragment) {
            this.index = id;
            this.fragment = fragment;
        }

        @Override
        public final void onChanged(Object o) {
            switch (index) {
                case 0:
                {
                    Integer it = (Integer) o;
                    ImageView imageView = ((QuotesFragment) fragment).ivSortPair;
                    // A null id from the stream throws here instead of reaching setImageResource.
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    imageView.setImageResource(it);
                    return;
                }
                case 1:
                {
                    Integer it = (Integer) o;
                    ImageView imageView = ((QuotesFragment) fragment).ivSortPrice;
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    imageView.setImageResource(it);
                    return;
                }
                case 2:
                {
                    Integer it = (Integer) o;
                    ImageView imageView = ((QuotesFragment) fragment).ivSortIncrease;
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    imageView.setImageResource(it);
                    return;
                }
                default:
                    throw null;
            }
        }
    }

    /**
     * Builds the list adapter from the host activity when the adapter lazy is first read. It
     * throws through requireActivity if the fragment is not attached.
     */
    public static final class AdapterProvider extends Lambda implements Function0 {
        public final QuotesFragment fragment;

        @Override
        public Object invoke() {
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return new QuotesAdapter(this, activity);
        }

        public AdapterProvider(QuotesFragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    /**
     * Supplies this fragment as the ViewModelStoreOwner for the view-model lazy.
     */
    public static final class FragmentProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public FragmentProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            return fragment;
        }
    }

    /**
     * Asks the producer for its owner when run and returns that owner's ViewModelStore. It throws
     * if the store is null.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Function0 ownerProducer;

        public ViewModelStoreProvider(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        @Override
        public Object invoke() {
            ViewModelStore store = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
            return store;
        }
    }
}
