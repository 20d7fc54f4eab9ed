/*
 * Routes each call of three repository interfaces to one of two delegates. Token, LP-token,
 * pair-info and pair-summary lookups go to staticRepo, while balances, prices, quotes and both
 * LiveData streams go to dynamicRepo. Every method returns the delegate's value unchanged,
 * including the suspend-style Object result tied to its Continuation. Suspension, resumption and
 * errors therefore belong entirely to the delegate. Apart from the two final references, no state
 * is kept, and calls need no particular order.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.upgrade.state.Result;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.PairPrice;
import org.meltanor.common.app.data.QuotesItem;
import org.meltanor.common.app.data.Token;
import org.meltanor.common.app.data.TokenWithPrice;
import org.meltanor.common.network.data.PagingData;

/**
 * Delegates static data to one repository and dynamic data to another.
 */
public final class DataSource implements TokenRepository2, TokenRepository, RemoteSource {

    /**
     * Typed as TokenRepository, so it must itself implement every lookup routed to it here.
     */
    public final TokenRepository staticRepo;
    /**
     * Typed as RemoteSource and filled from the constructor's dyRepo argument.
     */
    public final RemoteSource dynamicRepo;

    /**
     * Neither argument is checked, so a null delegate fails only when the first call is routed to
     * it.
     */
    public DataSource(TokenRepository staticRepo, RemoteSource dyRepo) {
        this.staticRepo = staticRepo;
        this.dynamicRepo = dyRepo;
    }

    @Nullable
    @Override
    public Object loadLpTokens(@NotNull List<Long> tokenAs, @NotNull Continuation<? super Result<? extends Map<Long, LPToken>>> $completion) {
        // Returns staticRepo's value as is: either a finished Result or a suspension marker, in
        // which case staticRepo later resumes the continuation.
        return staticRepo.loadLpTokens(tokenAs, $completion);
    }

    @Nullable
    @Override
    public Object loadBalances(@NotNull List<Long> ids, @NotNull Continuation<? super Result<? extends Map<Long, ? extends BigDecimal>>> $completion) {
        return dynamicRepo.loadBalances(ids, $completion);
    }

    @NotNull
    @Override
    public LiveData<Result<PairPrice>> observePairPrice(@NotNull CoroutineScope scope, long id, int forceUpdateAt) {
        // The LiveData returned is dynamicRepo's own instance, and forceUpdateAt reaches it
        // untouched.
        return dynamicRepo.observePairPrice(scope, id, forceUpdateAt);
    }

    @Nullable
    @Override
    public Object loadPairPrice(long pid, @NotNull Continuation<? super Result<PairPrice>> c) {
        // This one-shot pair price goes to dynamicRepo, while loadPairInfo for two token ids goes
        // to staticRepo.
        return dynamicRepo.loadPairPrice(pid, c);
    }

    @Nullable
    @Override
    public Object loadLpToken(long id, @NotNull Continuation<? super Result<LPToken>> $completion) {
        return staticRepo.loadLpToken(id, $completion);
    }

    @Nullable
    @Override
    public Object loadTokens(@NotNull List<Long> ids, @NotNull Continuation<? super Result<? extends List<Token>>> $completion) {
        return staticRepo.loadTokens(ids, $completion);
    }

    @Nullable
    @Override
    public Object loadTokenMap(@NotNull Collection<Long> ids, @NotNull Continuation<? super Result<? extends Map<Long, Token>>> $completion) {
        // Takes a Collection rather than the List used by loadTokens, so any id collection can be
        // passed straight through.
        return staticRepo.loadTokenMap(ids, $completion);
    }

    @Override
    public LiveData<Result<List<TokenWithPrice>>> observeTokensWithPrice(CoroutineScope scope, int forceUpdateAt) {
        // Scope and forceUpdateAt are forwarded untouched, and the stream comes directly from
        // dynamicRepo.
        return dynamicRepo.observeTokensWithPrice(scope, forceUpdateAt);
    }

    @Nullable
    @Override
    public Object loadPairInfo(long tokenA, long tokenB, @NotNull Continuation<? super Result<LpCompleteInfo>> $completion) {
        // Both token ids are forwarded in the given order, so any dependence on order is decided
        // by staticRepo.
        return staticRepo.loadPairInfo(tokenA, tokenB, $completion);
    }

    @Nullable
    @Override
    public Object loadTokenPrice(long id, @NotNull Continuation<? super Result<? extends BigDecimal>> $completion) {
        return dynamicRepo.loadTokenPrice(id, $completion);
    }

    @Nullable
    @Override
    public Object loadToken(long id, @NotNull Continuation<? super Result<Token>> $completion) {
        return staticRepo.loadToken(id, $completion);
    }

    @Nullable
    @Override
    public Object loadQuotes(@NotNull List<Long> candidates, @NotNull Continuation<? super Result<? extends List<QuotesItem>>> $completion) {
        // Candidate ids are forwarded as a list, and any ordering of the returned quotes comes
        // from dynamicRepo.
        return dynamicRepo.loadQuotes(candidates, $completion);
    }

    @Nullable
    @Override
    public Object loadAllTokens(@NotNull Continuation<? super Result<? extends List<Token>>> $completion) {
        return staticRepo.loadAllTokens($completion);
    }

    @Nullable
    @Override
    public Object loadPairSummary(long pid, @NotNull Continuation<? super Result<LpCompleteInfo>> $completion) {
        return staticRepo.loadPairSummary(pid, $completion);
    }

    /**
     * Nullable sortBy and sort pass through as-is; any filtering on null is left to the
     * delegate.
     */
    @Nullable
    @Override
    public Object loadQuotesPage(@Nullable String sortBy, @Nullable String sort, @NotNull String search, int page, int size, @NotNull Continuation<? super Result<PagingData<QuotesItem>>> $completion) {
        // Page and size are forwarded without range checks, so zero or negative values reach
        // dynamicRepo unchanged.
        return dynamicRepo.loadQuotesPage(sortBy, sort, search, page, size, $completion);
    }

    @Nullable
    @Override
    public Object loadAllLpTokens(@NotNull Continuation<? super Result<? extends List<LPToken>>> completion) {
        return staticRepo.loadAllLpTokens(completion);
    }

    @Nullable
    @Override
    public Object loadPairPrices(@NotNull List<Long> tokenAs, @NotNull Continuation<? super Result<? extends Map<Long, PairPrice>>> $completion) {
        // Batch form of loadPairPrice, also sent to dynamicRepo, even though loadLpTokens with a
        // same-named parameter goes to staticRepo.
        return dynamicRepo.loadPairPrices(tokenAs, $completion);
    }
}
