/*
 * Declares suspending inserts of one or many Token and LPToken entities. Each method takes a
 * Continuation and returns Object, as Kotlin suspend functions do when called from Java.
 */
package app.data.dao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.Token;

public interface TokenInsertDao {

    Object insertToken(Token token, Continuation<? super Unit> continuation);

    Object insertTokens(List<Token> tokens, Continuation<? super Unit> continuation);

    Object insertLpTokens(List<LPToken> lpTokens, Continuation<? super Unit> continuation);

    Object insertLpToken(LPToken lpToken, Continuation<? super Unit> continuation);

}
