/*
 * Turns the current account's favourite quote IDs into a searchable, sortable display list.
 * Account changes feed favoriteIds. Each change of the IDs sets favoriteQuotes to Loading and
 * launches FavoriteQuotesFetch, and each emission of pagedData launches FavoriteQuotesRefresh if
 * IDs are ready. mappedQuotes joins the quotes with the ID set to mark each QuotesViewItem as
 * favourite or not. displayedQuotes then joins that with searchQuery and sortOrder to filter and
 * sort through one shared comparator, while the three sort icons are derived from sortOrder alone.
 */
package org.meltanor.common.pages.transactions.quotes

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.QuotesItem
import app.utils.createFlow
import app.utils.dataOrNull
import org.meltanor.common.database.Account
import app.repository.AccountRepository
import app.repository.TokenRepository2
import app.upgrade.Combine2Observer
import org.meltanor.common.utils.Combine2SwapObserver
import app.upgrade.Combine3Observer
import app.upgrade.Combine3RotateObserver
import app.upgrade.Combine3SwapFirstObserver
import app.upgrade.Tuple2
import app.upgrade.Tuple3
import app.upgrade.state.Result
import org.meltanor.walletv2.R
import app.market.quotes.ui.FavoriteQuotesFetch
import app.market.quotes.ui.FavoriteQuotesRefresh
import app.market.quotes.ui.QuotesViewItem
import app.upgrade.component1
import app.upgrade.component2

class FavoriteQuotesViewModel(
    private val accountRepo: AccountRepository,
    private val tokenRepo: TokenRepository2
) : ViewModel() {

    // 주기적으로 값을 내보내 즐겨찾기 시세 목록을 새로 고치게 한다.
    private val pagedData: LiveData<Unit> = createFlow(10, 10).asLiveData(viewModelScope.coroutineContext)

    // 현재 계정의 즐겨찾기 ID 목록
    private val favoriteIds = MediatorLiveData<Result<Set<Long>>>().apply {
        // The account observer always writes Result.Success, so favoriteIds never holds Loading or
        // Error from this source; a missing account yields an empty set.
        addSource(accountRepo.accountLiveData(), AccountFavoritesObserver(this))
    }

    // favoriteQuotes로 그대로 전달되는 시세 목록 결과
    private val quotesResult = MutableLiveData<Result<List<QuotesItem>>>()

    // 즐겨찾기 ID가 바뀌거나 pagedData가 갱신될 때마다 즐겨찾기 시세 목록을 다시 불러온다.
    private val favoriteQuotes = MediatorLiveData<Result<List<QuotesItem>>>().apply {
        // Starting as Loading means observers see a loading state before the first fetch writes
        // its result.
        value = Result.Loading
        // Both this observer and the next receive the mediator and the view model, so the
        // coroutines they launch can write results straight into favoriteQuotes.
        addSource(favoriteIds, FavoriteIdsObserver(this, this@FavoriteQuotesViewModel))
        addSource(pagedData, PagingTriggerObserver(this, this@FavoriteQuotesViewModel))
        // Any value set on quotesResult replaces whatever favoriteQuotes currently holds,
        // including a pending Loading.
        addSource(quotesResult, ForwardingObserver(this))
    }

    // 사용자 입력 검색어
    @JvmField
    val searchQuery = MutableLiveData<Result<String>>().apply { value = Result.Success("") }

    // 사용자가 지정한 정렬 방식
    @JvmField
    val sortOrder = MutableLiveData<Result<QuotesSort>>().apply { value = Result.Success(QuotesSort.NONE) }

    // 정렬 comparator, 한 번만 생성하고 정렬 기준만 바꿔가며 사용
    private val sortComparator: Lazy<QuotesComparator> = lazy { QuotesComparator() }

    /** The repositories, as the favourite fetch and toggle coroutines reach them. */
    val tokenRepository: TokenRepository2 get() = tokenRepo
    val accountRepository: AccountRepository get() = accountRepo

    // 정렬 항목들의 화살표 아이콘

    /** 이름 정렬 화살표 아이콘 **/
    @JvmField
    val nameSortIcon = Transformations.map(sortOrder, SortIconMapper(
        SortIconField.NAME
    )
    )

    /** 가격 정렬 화살표 아이콘 **/
    @JvmField
    val priceSortIcon = Transformations.map(sortOrder, SortIconMapper(
        SortIconField.PRICE
    )
    )

    /** 변동 정렬 화살표 아이콘 **/
    @JvmField
    val changeSortIcon = Transformations.map(sortOrder, SortIconMapper(
        SortIconField.CHANGES
    )
    )

    // 표시 항목 매핑
    // favoriteQuotes와 favoriteIds를 합쳐
    // QuotesItem을 즐겨찾기 여부를 기록한 QuotesViewItem
    // 객체로 변환한다.
    private val mappedQuotes = MediatorLiveData<Result<Tuple2<List<QuotesItem>, Set<Long>>>>().apply {
        // Registering each input as a source re-runs the combination when either the quote list or
        // the favourite set changes, so toggling a favourite updates the flags without a refetch.
        addSource(favoriteQuotes, Combine2Observer(this, favoriteQuotes, favoriteIds))
        addSource(favoriteIds, Combine2SwapObserver(this, favoriteQuotes, favoriteIds))
    }.map(FavoriteItemsMapper())

    // 검색어, 정렬방식, UI에 표시할 데이터 목록을 취합한다.
    @JvmField
    val displayedQuotes: LiveData<Result<List<QuotesViewItem>>> = MediatorLiveData<Result<Tuple3<List<QuotesViewItem>, String, QuotesSort>>>().apply {
        // Each of the three inputs has its own source, so typing a query or changing the sort
        // re-filters and re-sorts the last mapped list without fetching again.
        addSource(mappedQuotes, Combine3Observer(this, mappedQuotes, searchQuery, sortOrder))
        addSource(searchQuery, Combine3SwapFirstObserver(this, mappedQuotes, searchQuery, sortOrder))
        addSource(sortOrder, Combine3RotateObserver(this, mappedQuotes, searchQuery, sortOrder))
    }.map { result ->
        when (result) {
            is Result.Loading -> Result.Loading
            is Result.Error -> result
            is Result.Success -> {
                // 검색어로 거른 뒤 선택된 정렬 기준으로 정렬한다.
                val searched = if (result.data.second.isBlank()) result.data.first else result.data.first.filter { item -> item.renderName.contains(result.data.second, ignoreCase = true) }
                // The comparator instance is shared, so its sort field must be set before
                // sortedWith runs. Because sortedWith is stable, NONE, which compares every pair
                // as 0, keeps the filtered order.
                sortComparator.value.sort = result.data.third
                val sorted = searched.sortedWith(sortComparator.value)
                Result.Success(sorted)
            }
        }
    }

    /**
     * Selects which column a SortIconMapper draws its icon for.
     */
    private object SortIconField {
        const val NAME = 0
        const val PRICE = 1
        const val CHANGES = 2
    }

    // QuotesSort의 ordinal 값
    private object SortOrder {
        const val NONE = 0
        const val ASC_NAME = 1
        const val DESC_NAME = 2
        const val ASC_PRICE = 3
        const val DESC_PRICE = 4
        const val ASC_CHANGES = 5
        const val DESC_CHANGES = 6
    }

    private class SortIconMapper(
        private val field: Int
    ) : Function<Result<QuotesSort>, Int> {
        override fun apply(input: Result<QuotesSort>): Int {
            // The cast requires sortOrder to hold Result.Success, which its initial value and the
            // sort icons rely on.
            val unboxing: Int = (input as Result.Success).data.ordinal

            // For example, with DESC_PRICE (ordinal 4) the price icon is ic_sort_descend, while
            // the name and change icons fall to ic_sort_disable.
            return when (field) {
                SortIconField.NAME -> {
                    when (unboxing) {
                        SortOrder.ASC_NAME -> R.drawable.ic_sort_ascend
                        SortOrder.DESC_NAME -> R.drawable.ic_sort_descend
                        else -> R.drawable.ic_sort_disable
                    }
                }
                SortIconField.PRICE -> {
                    when (unboxing) {
                        SortOrder.ASC_PRICE -> R.drawable.ic_sort_ascend
                        SortOrder.DESC_PRICE -> R.drawable.ic_sort_descend
                        else -> R.drawable.ic_sort_disable
                    }
                }
                SortIconField.CHANGES -> {
                    when (unboxing) {
                        SortOrder.ASC_CHANGES -> R.drawable.ic_sort_ascend
                        SortOrder.DESC_CHANGES -> R.drawable.ic_sort_descend
                        else -> R.drawable.ic_sort_disable
                    }
                }
                else -> throw NullPointerException()
            }

        }
    }

    /**
     * 즐겨찾기 항목들을 정렬 기준에 맞춰서 정렬하는 클래스
     */
    class QuotesComparator : Comparator<QuotesViewItem> {
        /**
         * Read on every comparison, so the displayedQuotes mapping changes it before each sort.
         */
        var sort: QuotesSort = QuotesSort.NONE
        override fun compare(item1: QuotesViewItem, item2: QuotesViewItem): Int {
            when(sort) {
                QuotesSort.NONE -> return 0
                // String.compareTo is case-sensitive, so upper-case names sort before lower-case
                // ones, for example "Zeta" before "alpha".
                QuotesSort.ASC_NAME -> {
                    // Name ordering compares the displayed name.
                    return item1.renderName.compareTo(item2.renderName)
                }
                QuotesSort.DESC_NAME -> {
                    return item2.renderName.compareTo(item1.renderName)
                }
                // Equal prices return 0, and the stable sort then keeps their filtered order.
                QuotesSort.ASC_PRICE -> {
                    if (item1.price < item2.price) {
                        return -1
                    }
                    if (item1.price > item2.price) {
                        return 1
                    }
                    return 0
                }
                // Mirrors ASC_PRICE with the results swapped, so the highest price comes first.
                QuotesSort.DESC_PRICE -> {
                    if (item1.price > item2.price) {
                        return -1
                    }
                    if (item1.price < item2.price) {
                        return 1
                    }
                    return 0
                }
                // Orders by diff, so a change of -2.5 comes before one of 1.0; DESC_CHANGES below
                // reverses this.
                QuotesSort.ASC_CHANGES -> {
                    if (item1.diff < item2.diff) {
                        return -1
                    }
                    if (item1.diff > item2.diff) {
                        return 1
                    }
                    return 0
                }
                QuotesSort.DESC_CHANGES -> {
                    if (item1.diff > item2.diff) {
                        return -1
                    }
                    if (item1.diff < item2.diff) {
                        return 1
                    }
                    return 0
                }
                else -> return 0
            }
        }
    }

    /**
     * 계정의 즐겨찾기 ID를 Set으로 추출한다.
     */
    class AccountFavoritesObserver(private val changes: MediatorLiveData<Result<Set<Long>>>) : Observer<Account?> {
        override fun onChanged(t: Account?) {
            // A null account or null favourites list gives an empty set, and toSet drops duplicate
            // IDs.
            val result = t?.quotesFavorites?.toSet() ?: emptySet()
            changes.value = Result.Success(result)
        }
    }

    /**
     * 즐겨찾기 ID가 바뀌면 로딩 상태로 바꾸고 해당 시세 목록을 다시 불러온다.
     */
    class FavoriteIdsObserver(private val liveData: MediatorLiveData<Result<List<QuotesItem>>>, private val vm: FavoriteQuotesViewModel) : Observer<Result<Set<Long>>> {
        override fun onChanged(t: Result<Set<Long>>) {
            // Loading is published before the fetch starts. A non-success result falls back to an
            // empty ID list, and that empty list is still passed to the fetch.
            liveData.value = Result.Loading
            val data: Collection<Long> = t.dataOrNull() ?: listOf()
            // The coroutine runs in viewModelScope, so it is cancelled when the view model is
            // cleared. A new ID change launches another fetch without cancelling earlier ones
            // here.
            vm.viewModelScope.launch {
                FavoriteQuotesFetch(liveData, vm, data).run()
            }
        }
    }

    /**
     * pagedData가 갱신될 때 즐겨찾기 ID가 준비되어 있으면 시세 목록을 새로 고친다.
     */
    class PagingTriggerObserver(private val liveData: MediatorLiveData<Result<List<QuotesItem>>>, private val vm: FavoriteQuotesViewModel) : Observer<Unit> {
        override fun onChanged(t: Unit) {
            // Returns early when favoriteIds has no value yet or is not a success. Unlike an ID
            // change, a refresh does not set Loading, so the current list stays visible until new
            // data arrives.
            val data = (vm.favoriteIds.value ?: return).dataOrNull() ?: return
            vm.viewModelScope.launch {
                FavoriteQuotesRefresh(liveData, vm, data).run()
            }
        }
    }

    /**
     * QuotesItem을 즐겨찾기 여부가 표시된 QuotesViewItem으로 변환한다.
     */
    class FavoriteItemsMapper : (Result<Tuple2<List<QuotesItem>, Set<Long>>>) -> Result<List<QuotesViewItem>> {
        override fun invoke(input: Result<Tuple2<List<QuotesItem>, Set<Long>>>): Result<List<QuotesViewItem>> {
            // Loading and Error pass through unchanged, so only a success is converted.
            val (items, fav) = when (input) {
                is Result.Loading -> return input
                is Result.Error -> return input
                is Result.Success -> input.data
            }
            // The list is presized to the number of quotes, since exactly one view item is built
            // per quote.
            val viewItems = ArrayList<QuotesViewItem>(items.size)
            for (item in items) {
                // The favourite flag is membership of the quote's id in the favourite set, so an
                // ID with no matching quote adds nothing.
                viewItems.add(
                    QuotesViewItem(item.id, item.id_a, item.id_b, item.symbol, item.rateDouble, item.value24Double, item.priceDouble, item.diffDouble, fav.contains(item.id))
                )
            }
            return Result.Success(viewItems)
        }
    }

    /**
     * quotesResult 값을 그대로 전달한다.
     */
    class ForwardingObserver(private val liveData: MediatorLiveData<Result<List<QuotesItem>>>) : Observer<Result<List<QuotesItem>>> {
        override fun onChanged(t: Result<List<QuotesItem>>) {
            // Copies each quotesResult value into favoriteQuotes without changing it.
            liveData.value = t
        }
    }
}
