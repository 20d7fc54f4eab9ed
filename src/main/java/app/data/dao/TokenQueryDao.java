/*
 * Declares suspending reads of tokens and pairs rows: single rows by id, lists by several ids, and
 * one pair by its id_a and id_b values, which the implementation matches in either order.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.Token;

public interface TokenQueryDao {

    Object getTokens(List<Long> ids, Continuation<? super List<Token>> continuation);

    Object getLpTokens(List<Long> idA, Continuation<? super List<LPToken>> continuation);

    Object getLpTokenByPair(long idA, long idB, Continuation<? super LPToken> continuation);

    Object getToken(long id, Continuation<? super Token> continuation);

    Object getLpToken(long id, Continuation<? super LPToken> continuation);
}
