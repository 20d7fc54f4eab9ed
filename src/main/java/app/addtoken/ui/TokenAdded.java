/*
 * Pairs a token with whether it is already added, giving one row of the token list. equals,
 * hashCode and toString all cover both fields.
 */
package app.addtoken.ui;

import org.meltanor.common.app.data.Token;
import kotlin.jvm.internal.Intrinsics;

public final class TokenAdded {

    public final Token token;
    public final boolean added;

    public TokenAdded(Token token, boolean added) {
        this.token = token;
        this.added = added;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Unequal unless the other object is a TokenAdded with the same added flag and an
            // equal token; Intrinsics.areEqual also lets two null tokens match.
            if (!(other instanceof TokenAdded) || !Intrinsics.areEqual(token, ((TokenAdded)other).token) || added != ((TokenAdded)other).added)
                return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Token token = this.token;
        // Token hash times 31, plus 1 when added, with a null token counting as 0; for example, a
        // token hashing to 2 gives 62 when not added and 63 when added.
        int i = (token != null ? token.hashCode() : 0) * 31;
        boolean added = this.added;
        if (added) {
            added = true;
        }
        return i + (added ? 1 : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("TokenAdded(token=").append(token).append(", added=").append(added).append(")").toString();
    }
}
