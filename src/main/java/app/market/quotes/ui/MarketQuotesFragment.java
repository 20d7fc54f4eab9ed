/*
 * Shows a market quotes list that a view model fills and that the user filters by search text and
 * re-sorts by tapping one of three sort areas. onViewCreated binds the views, attaches a lazily
 * built layout manager and adapter, and wires input to the view model: scrolling near the end sets
 * a load-more timestamp, each edit sets the search text, and each sort tap writes a new manual
 * query. Data comes back through four observed LiveData values: three sort icon ids and a Result
 * that switches between the list and a load-state area. Error and Success results also stop the
 * refresh layout passed to the constructor.
 */
package app.market.quotes.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.swap.fragment.SwapJumper;
import app.ui.BaseAdapter;
import app.upgrade.state.Result;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.meltanor.common.pages.transactions.quotes.MarketQuotesViewModel;
import org.meltanor.walletv2.R;

public final class MarketQuotesFragment extends HiltFragmentAlt {

	/**
	 * Built on first read, which happens in onViewCreated, and then kept for the life of this
	 * fragment instance; its factory calls requireActivity, so it must not be read before the
	 * fragment is attached.
	 */
	public final Lazy adapter;
	/**
	 * Also built lazily on first read for the same reason, and reused after that by the list and
	 * by the scroll listener.
	 */
	public final Lazy layoutManager;
	public final SwapJumper swapJumper;
	/**
	 * Resolves the MarketQuotesViewModel from this fragment's own view model store on the first
	 * getValue, so the view model lives as long as the fragment and not only its view.
	 */
	public final Lazy viewModelDelegate;
	/**
	 * The parent passes the same refresh layout to its other child; here finishRefresh is called
	 * on it when a load ends in Error or Success.
	 */
	public final RefreshLayout refreshLayout;

	public EditText etSearch;
	public View areaLoadState;
	public View areaSortIncrease;
	public View areaSortPair;
	public View areaSortPrice;
	public ImageView ivLoadState;
	public ImageView ivSortIncrease;
	public ImageView ivSortPair;
	public ImageView ivSortPrice;
	public RecyclerView rvList;
	public TextView tvLoadState;

	/**
	 * The form the fragment manager restores the fragment with; as for QuotesContainerFragment's, a
	 * restored fragment is dropped at once, with no swap to open and no refresh layout to stop.
	 */
	public MarketQuotesFragment() {
		this(null, null);
	}

	/**
	 * Only stores the arguments and sets up lazy holders; nothing here touches the activity or the
	 * views, because the fragment is not attached yet when it is constructed.
	 */
	public MarketQuotesFragment(SwapJumper swapJumper, RefreshLayout refreshLayout) {
		super();
		this.swapJumper = swapJumper;
		this.refreshLayout = refreshLayout;
		// A null factory producer makes createViewModelLazy fall back to the fragment's default
		// view model factory.
		this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MarketQuotesViewModel.class),
				new SwapViewModelStoreSupplier(new Function0() {
					@Override
					public Object invoke() {
						return MarketQuotesFragment.this;
					}
				}),
				null);
		this.layoutManager = LazyKt.lazy(new LayoutManagerFactory());
		this.adapter = LazyKt.lazy(new Function0() {
			@Override
			public Object invoke() {
				FragmentActivity activity = MarketQuotesFragment.this.requireActivity();

				return new QuotesAdapterAlt(new ViewModelFactorySupplier(MarketQuotesFragment.this), activity);
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_quotes;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Every lookup except the search box is checked non-null, so a missing id fails here with
		// a NullPointerException instead of later at first use.
		etSearch = view.findViewById(R.id.et_search);
		View findViewById = view.findViewById(R.id.iv_sort_trading_pair);
		Intrinsics.checkNotNullExpressionValue(findViewById, "");
		ivSortPair = (ImageView) findViewById;
		findViewById = view.findViewById(R.id.area_sort_trading_pair);
		Intrinsics.checkNotNullExpressionValue(findViewById, "");
		areaSortPair = findViewById;
		findViewById = view.findViewById(R.id.iv_sort_latest_price);
		Intrinsics.checkNotNullExpressionValue(findViewById, "");
		ivSortPrice = (ImageView) findViewById;
		findViewById = view.findViewById(R.id.area_sort_latest_price);
		Intrinsics.checkNotNullExpressionValue(findViewById, "");
		areaSortPrice = findViewById;
		findViewById = view.findViewById(R.id.iv_sort_increase_24h);
		Intrinsics.checkNotNullExpressionValue(findViewById, "");
		ivSortIncrease = (ImageView) findViewById;
		findViewById = view.findViewById(R.id.area_sort_increase_24h);
		Intrinsics.checkNotNullExpressionValue(findViewById, "");
		areaSortIncrease = findViewById;
		findViewById = view.findViewById(R.id.rv_items);
		Intrinsics.checkNotNullExpressionValue(findViewById, "");
		rvList = (RecyclerView) findViewById;
		findViewById = view.findViewById(R.id.area_load_state);
		Intrinsics.checkNotNullExpressionValue(findViewById, "");
		areaLoadState = findViewById;
		// These two are searched inside the load-state area rather than the whole view, so they
		// must be descendants of it.
		findViewById = areaLoadState.findViewById(R.id.iv_load_state);
		Intrinsics.checkNotNullExpressionValue(findViewById, "");
		ivLoadState = (ImageView) findViewById;
		findViewById = areaLoadState.findViewById(R.id.tv_load_state);
		Intrinsics.checkNotNullExpressionValue(findViewById, "");
		tvLoadState = (TextView) findViewById;
		rvList.setLayoutManager((LinearLayoutManager) layoutManager.getValue());
		RecyclerView object = rvList;
		object.setAdapter((BaseAdapter) adapter.getValue());
		// Request more items once the list is within 10 items of its end
		object.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
				Intrinsics.checkNotNullParameter(recyclerView, "");
				// With 50 items and the last visible one at position 40, 50 - 40 = 10 triggers a
				// request; when no item is visible the position is -1, so an empty list gives 0 -
				// (-1) = 1 and also triggers.
				int lastItem = ((LinearLayoutManager) layoutManager.getValue()).findLastVisibleItemPosition();
				int itemCount = ((BaseAdapter) adapter.getValue()).getItemCount();
				if (itemCount - lastItem <= 10) {
					// The listener runs on every scroll-state change, so one fling can fire this
					// more than once; the current time makes each write a distinct value for
					// whatever observes the timestamp.
					getViewModel().getLoadMoreTime().setValue(System.currentTimeMillis());
				}
			}
		});
		EditText editText = etSearch;
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(@Nullable Editable s) {
				MarketQuotesViewModel viewModel = getViewModel();
				// A null Editable becomes an empty string, so the search text set from here is
				// never null; the whole current text is sent on each change.
				String symbol = "";
				if (s != null) {
					symbol = s.toString();
				}
				Objects.requireNonNull(viewModel);
				Intrinsics.checkNotNullParameter(symbol, "");
				viewModel.getSearchText().setValue(symbol);
			}

			@Override
			public void beforeTextChanged(@Nullable CharSequence s,
								   int start,
								   int count,
								   int after) {
			}

			@Override
			public void onTextChanged(@Nullable CharSequence s,
							   int start,
							   int before,
							   int count) {
			}
		});

		areaSortPair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The next sort depends only on the current one's ordinal: 1 gives PAIR_DESC, 2
				// leaves NONE, and any other ordinal gives PAIR_ASC.
				QuotesSortType sortType = QuotesSortType.NONE;
				Object object = getViewModel();
				QuotesQuery manualValue = ((MarketQuotesViewModel) object).get_manualQuery().getValue();
				// With no manual query set yet, a freshly built default query stands in, and its
				// sort type picks the next state.
				if (manualValue == null) {
					manualValue = new QuotesQuery(null, null, 3);
				}

				Intrinsics.checkNotNullExpressionValue(manualValue, "");
				int ordinal = manualValue.getSortType().ordinal();
				if (ordinal != 1) {
					if (ordinal != 2) {
						sortType = QuotesSortType.PAIR_ASC;
					}
				} else {
					sortType = QuotesSortType.PAIR_DESC;
				}

				// A new query replaces the manual query value rather than editing the old one, and
				// it carries only the chosen sort.
				QuotesQuery newFilter = new QuotesQuery(sortType, null, 2);
				((MarketQuotesViewModel) object).get_manualQuery().setValue(newFilter);
			}
		});
		areaSortPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ordinal 3 leaves NONE, 4 gives PRICE_ASC, and any other ordinal gives
				// PRICE_DESC.
				QuotesSortType sortType = QuotesSortType.NONE;
				Object object = getViewModel();
				QuotesQuery manualValue = ((MarketQuotesViewModel) object).get_manualQuery().getValue();
				if (manualValue == null) {
					manualValue = new QuotesQuery(null, null, 3);
				}

				Intrinsics.checkNotNullExpressionValue(manualValue, "");
				int ordinal = manualValue.getSortType().ordinal();
				if (ordinal != 3) {
					if (ordinal != 4) {
						sortType = QuotesSortType.PRICE_DESC;
					} else {
						sortType = QuotesSortType.PRICE_ASC;
					}
				}

				QuotesQuery newFilter = new QuotesQuery(sortType, null, 2);
				((MarketQuotesViewModel) object).get_manualQuery().setValue(newFilter);
			}
		});
		areaSortIncrease.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ordinal 5 leaves NONE, 6 gives INCREASE_ASC, and any other ordinal gives
				// INCREASE_DESC.
				QuotesSortType sortType = QuotesSortType.NONE;
				Object object = getViewModel();
				QuotesQuery manualValue = ((MarketQuotesViewModel) object).get_manualQuery().getValue();
				if (manualValue == null) {
					manualValue = new QuotesQuery(null, null, 3);
				}

				Intrinsics.checkNotNullExpressionValue(manualValue, "");
				int ordinal = manualValue.getSortType().ordinal();
				if (ordinal != 5) {
					if (ordinal != 6) {
						sortType = QuotesSortType.INCREASE_DESC;
					} else {
						sortType = QuotesSortType.INCREASE_ASC;
					}
				}

				QuotesQuery newFilter = new QuotesQuery(sortType, null, 2);
				((MarketQuotesViewModel) object).get_manualQuery().setValue(newFilter);
			}
		});
		// Each icon observer is tied to the view lifecycle, so it is removed with the view, and a
		// newly created view is sent the latest icon id when it starts observing.
		getViewModel().getSortIconFirst().observe(getViewLifecycleOwner(), new Observer() {
			@Override
			public void onChanged(Object newValue) {
				Integer value = (Integer) newValue;
				ImageView imageView = ivSortPair;
				if (imageView == null) {
					Intrinsics.throwUninitializedPropertyAccessException("ivSortPair");
				}

				// A null icon id from the view model fails this check instead of reaching
				// setImageResource.
				Intrinsics.checkNotNullExpressionValue(value, "");
				imageView.setImageResource(value.intValue());
			}
		});
		getViewModel().getSortIconSecond().observe(getViewLifecycleOwner(), new Observer() {

			@Override
			public void onChanged(Object newValue) {
				Integer value = (Integer) newValue;
				ImageView imageView = ivSortPrice;
				if (imageView == null) {
					Intrinsics.throwUninitializedPropertyAccessException("ivSortPrice");
				}

				Intrinsics.checkNotNullExpressionValue(value, "");
				imageView.setImageResource(value.intValue());
			}
		});
		getViewModel().getSortIconThird().observe(getViewLifecycleOwner(), new Observer() {
			@Override
			public void onChanged(Object newValue) {
				Integer value = (Integer) newValue;
				ImageView it = ivSortIncrease;
				if (it == null) {
					Intrinsics.throwUninitializedPropertyAccessException("ivSortIncrease");
				}

				Intrinsics.checkNotNullExpressionValue(value, "");
				it.setImageResource(value.intValue());
			}
		});
		getViewModel().getViewItems().observe(getViewLifecycleOwner(), new Observer() {
			@Override
			public void onChanged(@NonNull Object newValue) {
				// Loading, error and empty results hide the list and show the state area. Only Error
				// and Success stop the refresh indicator, so it keeps spinning while a load is in
				// progress.
				Result result = (Result) newValue;
				if (result instanceof Result.Loading) {
					rvList.setVisibility(View.INVISIBLE);
					areaLoadState.setVisibility(View.VISIBLE);
					// Glide.with on this fragment ties the GIF request to the fragment's
					// lifecycle.
					RequestBuilder<GifDrawable> requestBuilder = Glide.with(MarketQuotesFragment.this).asGif().load(R.drawable.loading);
					requestBuilder.into(ivLoadState);
					TextView tvLoadState = MarketQuotesFragment.this.tvLoadState;
					if (tvLoadState == null) {
						Intrinsics.throwUninitializedPropertyAccessException("tvLoadState");
					}

					tvLoadState.setText(getString(R.string.loading_dots));
				} else if (result instanceof Result.Error) {
					rvList.setVisibility(View.INVISIBLE);
					areaLoadState.setVisibility(View.VISIBLE);
					ivLoadState.setImageResource(R.drawable.ic_network_error);
					TextView tvLoadState = MarketQuotesFragment.this.tvLoadState;
					if (tvLoadState == null) {
						Intrinsics.throwUninitializedPropertyAccessException("tvLoadState");
					}

					tvLoadState.setText(getString(R.string.network_error));
					refreshLayout.finishRefresh();
					// A null exception message falls back to the fixed text, so the toast never
					// receives null.
					String message = ((Result.Error) result).getException().getMessage();
					MarketQuotesFragment.this.showToast(message == null ? "unknown error" : message, 0);
				} else if (result instanceof Result.Success) {
					refreshLayout.finishRefresh();
					rvList.setVisibility(View.VISIBLE);
					areaLoadState.setVisibility(View.INVISIBLE);
					BaseAdapter ret = (BaseAdapter) adapter.getValue();
					List value = (List) ((Result.Success) result).getData();
					// Items go to the adapter before the empty check, so an empty result still
					// reaches the adapter before the state area covers the list.
					ret.setItems(value);
					// An empty list swaps the list that was just shown for the no-content state.
					if (((List) ((Result.Success) result).getData()).isEmpty()) {
						rvList.setVisibility(View.INVISIBLE);
						areaLoadState.setVisibility(View.VISIBLE);
						ivLoadState.setImageResource(R.drawable.ic_no_content);
						TextView tvLoadState = MarketQuotesFragment.this.tvLoadState;
						if (tvLoadState == null) {
							Intrinsics.throwUninitializedPropertyAccessException("tvLoadState");
						}

						tvLoadState.setText(getString(R.string.no_records));
					}
				}
			}
		});
	}

	public final MarketQuotesViewModel getViewModel() {
		// The first call creates or fetches the view model through the lazy delegate; later calls
		// return the same instance.
		return (MarketQuotesViewModel) viewModelDelegate.getValue();
	}

	final class LayoutManagerFactory extends Lambda implements Function0 {
		LayoutManagerFactory() {
			super(0);
		}

		@NonNull
		public LinearLayoutManager invoke() {
			// Deferred until first use so that the activity is only required once the list is
			// being set up.
			FragmentActivity activity = MarketQuotesFragment.this.requireActivity();
			// The list is not reversed.
			return new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		}
	}

	// Supplies the view model store of the owner given by ownerProducer
	static final class SwapViewModelStoreSupplier extends Lambda implements Function0 {
		/**
		 * Called again on every invoke, so the store comes from whatever owner it returns at that
		 * time; the cast fails if that object is not a ViewModelStoreOwner.
		 */
		private final Function0 ownerProducer;

		SwapViewModelStoreSupplier(Function0 ownerProducer) {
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

	public static final int DEFAULT_ORDER = 0;

	/**
	 * The market list as its row adapter holds it: the fragment whose strings the rows read.
	 */
	public static final class ViewModelFactorySupplier {
		/**
		 * A strong reference to the fragment, kept for as long as the adapter holds this object.
		 */
		public final MarketQuotesFragment fragment;

		public ViewModelFactorySupplier(MarketQuotesFragment fragment) {
			this.fragment = fragment;
		}
	}
}
