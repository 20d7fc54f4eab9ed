package app.repository;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.Token;

import app.upgrade.state.Result;

/**
 * Token and LP token lookups. Every outcome, found or failed, comes back wrapped in a Result.
 */
public interface TokenRepository {
    Object fetchAllLpTokens(Continuation<? super Result<? extends List<LPToken>>> continuation);

    Object fetchAllTokens(Continuation<? super Result<? extends List<Token>>> continuation);

    /**
     * The Result carries the LP token together with both of its underlying tokens.
     */
    Object fetchLpComplete(long firstId, long secondId, Continuation<? super Result<LpCompleteInfo>> continuation);

    Object fetchLpPair(long pairId, Continuation<? super Result<LpCompleteInfo>> continuation);

    Object fetchLpToken(long id, Continuation<? super Result<LPToken>> continuation);

    /**
     * The id lookups here and in fetchTokensById key results by id, while fetchTokens returns a
     * list.
     */
    Object fetchLpTokens(List<Long> ids, Continuation<? super Result<? extends Map<Long, LPToken>>> continuation);

    Object fetchToken(long id, Continuation<? super Result<Token>> continuation);

    Object fetchTokens(List<Long> ids, Continuation<? super Result<? extends List<Token>>> continuation);

    Object fetchTokensById(Collection<Long> ids, Continuation<? super Result<? extends Map<Long, Token>>> continuation);
}
