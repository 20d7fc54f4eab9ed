/*
 * Declares lookups for tokens and liquidity-pool tokens: all of either kind, one by id, or several
 * by ids. It also provides the LpCompleteInfo that joins a pool token with its two tokens. Every
 * result is wrapped in Result, and the default methods forward unchanged under the load names.
 */
package app.repository;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.Token;

import app.upgrade.state.Result;

public interface TokenRepository {
    Object getAllLps(Continuation<? super Result<? extends List<LPToken>>> continuation);

    Object getAllTokens(Continuation<? super Result<? extends List<Token>>> continuation);

    /**
     * Gets the pair info from two ids, firstId then secondId; getLpCompleteSingle gets it from a
     * single pair id instead.
     */
    Object getLpComplete(long firstId, long secondId, Continuation<? super Result<LpCompleteInfo>> continuation);

    Object getLpCompleteSingle(long pairId, Continuation<? super Result<LpCompleteInfo>> continuation);

    Object getLp(long id, Continuation<? super Result<LPToken>> continuation);

    /**
     * Several LP tokens come back as a map keyed by id, while getTokens returns a list and
     * getTokensByIds returns a map.
     */
    Object getLps(List<Long> ids, Continuation<? super Result<? extends Map<Long, LPToken>>> continuation);

    Object getToken(long id, Continuation<? super Result<Token>> continuation);

    Object getTokens(List<Long> ids, Continuation<? super Result<? extends List<Token>>> continuation);

    /**
     * Accepts any Collection of ids, not only a List, and returns a map keyed by id.
     */
    Object getTokensByIds(Collection<Long> ids, Continuation<? super Result<? extends Map<Long, Token>>> continuation);

    // The same lookups under the names DataSource delegates by.

    default Object loadLpTokens(List<Long> ids, Continuation<? super Result<? extends Map<Long, LPToken>>> continuation) {
        return getLps(ids, continuation);
    }

    default Object loadTokens(List<Long> ids, Continuation<? super Result<? extends List<Token>>> continuation) {
        return getTokens(ids, continuation);
    }

    default Object loadTokenMap(Collection<Long> ids, Continuation<? super Result<? extends Map<Long, Token>>> continuation) {
        return getTokensByIds(ids, continuation);
    }

    /**
     * loadPairInfo keeps firstId and secondId in their order; loadPairSummary takes the single
     * pair id.
     */
    default Object loadPairInfo(long firstId, long secondId, Continuation<? super Result<LpCompleteInfo>> continuation) {
        return getLpComplete(firstId, secondId, continuation);
    }

    default Object loadPairSummary(long pairId, Continuation<? super Result<LpCompleteInfo>> continuation) {
        return getLpCompleteSingle(pairId, continuation);
    }

    default Object loadLpToken(long id, Continuation<? super Result<LPToken>> continuation) {
        return getLp(id, continuation);
    }

    default Object loadToken(long id, Continuation<? super Result<Token>> continuation) {
        return getToken(id, continuation);
    }

    /**
     * loadAllTokens and loadAllLpTokens fetch the full lists and take no filter argument.
     */
    default Object loadAllTokens(Continuation<? super Result<? extends List<Token>>> continuation) {
        return getAllTokens(continuation);
    }

    default Object loadAllLpTokens(Continuation<? super Result<? extends List<LPToken>>> continuation) {
        return getAllLps(continuation);
    }
}
