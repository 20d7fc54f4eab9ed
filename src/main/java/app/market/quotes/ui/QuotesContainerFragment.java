/*
 * Hosts two child fragments in one container, a QuotesFragment for favorites and a
 * MarketQuotesFragment for the market, and switches between them with two tab labels.
 * onViewCreated binds the labels and the refresh layout, adds both children in one transaction,
 * and then selects the favorites tab. Switching hides one child and shows the other rather than
 * removing either, so each keeps its state. Both children are built lazily with this fragment's
 * swapJumper and vRefresh, so vRefresh must be bound before either getter is first called.
 */
package app.market.quotes.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.swap.fragment.SwapJumper;
import app.ui.loading.BaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.meltanor.walletv2.R;

public final class QuotesContainerFragment extends BaseFragment {

	/**
	 * Built on the first getMarketFragment call and reused after that; vRefresh is read at that
	 * moment.
	 */
	public final Lazy marketFragmentDelegate;
	public final Lazy quotesFragmentDelegate;
	public final SwapJumper swapJumper;
	public TextView tvFavorite;
	public TextView tvMarket;
	/**
	 * Passed to both children when they are built; the market child calls finishRefresh on it.
	 */
	public SmartRefreshLayout vRefresh;


	/**
	 * The form the fragment manager restores the fragment with. The home screen builds a trade tab
	 * of its own and drops the restored one at once, so a restored fragment has no swap to open.
	 */
	public QuotesContainerFragment() {
		this(null);
	}

	public QuotesContainerFragment(SwapJumper swapJumper) {
		super();
		this.swapJumper = swapJumper;
		this.quotesFragmentDelegate = LazyKt.lazy(new QuotesFragmentSupplier());
		this.marketFragmentDelegate = LazyKt.lazy(new MarketFragmentSupplier());
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_quotes_container;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		 // Bound first because the child suppliers read it when the transaction below first asks
		 // for the children.
		 vRefresh = view.findViewById(R.id.v_refresh);
		 View findViewById = view.findViewById(R.id.tv_favorites);
		 Intrinsics.checkNotNullExpressionValue(findViewById, "");
		 tvFavorite = (TextView) findViewById;
		 findViewById = view.findViewById(R.id.tv_market);
		 Intrinsics.checkNotNullExpressionValue(findViewById, "");
		 tvMarket = (TextView) findViewById;
		 findViewById = view.findViewById(R.id.fragment_container);
		 Intrinsics.checkNotNullExpressionValue(findViewById, "");
		 FragmentContainerView fragmentContainer = (FragmentContainerView) findViewById;
		 FragmentManager fragmentManager = this.getChildFragmentManager();
		 Intrinsics.checkNotNullExpressionValue(fragmentManager, "");
		 FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


		 Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "");
		 // Both children go into the same container, so both are attached until the hide runs;
		 // this commit is asynchronous, and the manager runs it before the later hide/show commit
		 // because transactions run in commit order.
		 fragmentTransaction.add(R.id.fragment_container, this.getQuotesFragment())
				 .add(R.id.fragment_container, this.getMarketFragment()).commit();

		 tvFavorite.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View view) {
				 selectFavoritesTab();
			 }
		 });

		 tvMarket.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View it) {
				 var tvMarket = QuotesContainerFragment.this.tvMarket;
				 if (tvMarket == null) {
					 Intrinsics.throwUninitializedPropertyAccessException("tvMarket");
				 }

				 // The market label is enlarged and darkened and the favorites label shrunk and
				 // greyed, mirroring selectFavoritesTab; size 26 marks the selected tab and 20 the
				 // other.
				 tvMarket.setTextSize(2, 26.0F);
				 tvMarket = QuotesContainerFragment.this.tvMarket;
				 if (tvMarket == null) {
					 Intrinsics.throwUninitializedPropertyAccessException("tvMarket");
				 }

				 tvMarket.setTextColor(QuotesContainerFragment.this.requireActivity().getColor(R.color.text_v2_black));
				 tvMarket = QuotesContainerFragment.this.tvFavorite;
				 if (tvMarket == null) {
					 Intrinsics.throwUninitializedPropertyAccessException("tvFavorite");
				 }
				 tvMarket.setTextSize(2, 20.0F);
				 tvMarket = QuotesContainerFragment.this.tvFavorite;
				 if (tvMarket == null) {
					 Intrinsics.throwUninitializedPropertyAccessException("tvFavorite");
				 }

				 tvMarket.setTextColor(QuotesContainerFragment.this.requireActivity().getColor(R.color.text_v2_gray));
				 var childFragmentManager = QuotesContainerFragment.this.getChildFragmentManager();
				 Intrinsics.checkNotNullExpressionValue(childFragmentManager, "");
				 FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
				 Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "");
				 // Hiding keeps the favorites child attached with its state; only its view is
				 // hidden.
				 fragmentTransaction.hide(QuotesContainerFragment.this.getQuotesFragment())
						 .show(QuotesContainerFragment.this.getMarketFragment())
						 .commit();
			 }
		 });

		// Favorites is the tab shown first; its hide/show commit is queued after the add commit
		// above.
		selectFavoritesTab();
	}

	/**
	 * Called by the favorites label and once at view creation; it reads both labels, so calling it
	 * before onViewCreated binds them throws an UninitializedPropertyAccessException.
	 */
	public final void selectFavoritesTab() {
		 TextView tvFavorite = this.tvFavorite;
		 if (tvFavorite == null) {
			 Intrinsics.throwUninitializedPropertyAccessException("tvFavorite");
		 }
		 tvFavorite.setTextSize(2, 26.0F);
		 tvFavorite = this.tvFavorite;
		 if (tvFavorite == null) {
			 Intrinsics.throwUninitializedPropertyAccessException("tvFavorite");
		 }

		 tvFavorite.setTextColor(this.requireActivity().getColor(R.color.text_v2_black));
		 TextView tvMarket = this.tvMarket;
		 if (tvMarket == null) {
			 Intrinsics.throwUninitializedPropertyAccessException("tvMarket");
		 }
		 tvMarket.setTextSize(2, 20.0F);
		 tvMarket = this.tvMarket;
		 if (tvMarket == null) {
			 Intrinsics.throwUninitializedPropertyAccessException("tvMarket");
		 }

		 tvMarket.setTextColor(this.requireActivity().getColor(R.color.text_v2_gray));
		 FragmentManager fragmentManager = this.getChildFragmentManager();
		 Intrinsics.checkNotNullExpressionValue(fragmentManager, "");
		 FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		 Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "");
		 fragmentTransaction.hide(this.getMarketFragment())
				 .show(this.getQuotesFragment())
				 .commit();
	}

	/**
	 * The first call builds the favorites child; later calls return the same instance.
	 */
	public final QuotesFragment getQuotesFragment() {
		return (QuotesFragment)this.quotesFragmentDelegate.getValue();
	}

	public final MarketQuotesFragment getMarketFragment() {
		return (MarketQuotesFragment)this.marketFragmentDelegate.getValue();
	}

	final class QuotesFragmentSupplier extends Lambda implements Function0 {
		QuotesFragmentSupplier() {
			super(0);
		}

		@Override
		@NotNull
		public QuotesFragment invoke() {
			// vRefresh is read here, at first use, and not at construction, when it is still null.
			return new QuotesFragment(swapJumper, vRefresh);
		}
	}

	final class MarketFragmentSupplier extends Lambda implements Function0 {
		MarketFragmentSupplier() {
			super(0);
		}

		@Override
		@NotNull
		public MarketQuotesFragment invoke() {
			return new MarketQuotesFragment(swapJumper,vRefresh);
		}
	}

}
