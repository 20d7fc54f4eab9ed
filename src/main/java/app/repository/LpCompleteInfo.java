/*
 * Bundles an LP token with its two underlying tokens, the value the pair lookups in
 * TokenRepository return, and compares by all three.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.Token;

import text.format.StringHelper;

public final class LpCompleteInfo {
    public final LPToken lpToken;
    public final Token tokenA;
    public final Token tokenB;

    /**
     * All three arguments must be non-null; a null one throws before any field is set.
     */
    public LpCompleteInfo(LPToken lpToken, Token tokenA, Token tokenB) {
        Intrinsics.checkNotNullParameter(lpToken, "lpToken");
        Intrinsics.checkNotNullParameter(tokenA, "tokenA");
        Intrinsics.checkNotNullParameter(tokenB, "tokenB");
        this.lpToken = lpToken;
        this.tokenA = tokenA;
        this.tokenB = tokenB;
    }

    @Override
    public String toString() {
        // The string is labelled LPComplete( rather than with the class name.
        StringBuilder builder = StringHelper.newBuilderWithString("LPComplete(lpToken=");
        builder.append(this.lpToken);
        builder.append(", tokenA=");
        builder.append(this.tokenA);
        builder.append(", tokenB=");
        builder.append(this.tokenB);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        LPToken lpToken = this.lpToken;
        int i = 0;
        // With hashes a, b and c for lpToken, tokenA and tokenB, the result is (a*31 + b)*31 + c,
        // so swapping tokenA and tokenB usually changes it.
        int result = (lpToken != null ? lpToken.hashCode() : 0) * 31;
        Token tokenA = this.tokenA;
        result = (result + (tokenA != null ? tokenA.hashCode() : 0)) * 31;
        Token tokenB = this.tokenB;
        if (tokenB != null) {
            i = tokenB.hashCode();
        }
        return result + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LpCompleteInfo) {
                LpCompleteInfo lpCompleteInfo = (LpCompleteInfo) obj;
                // Token order matters: an info with tokenA and tokenB exchanged is not equal to
                // this one.
                if (!Intrinsics.areEqual(this.lpToken, lpCompleteInfo.lpToken) || !Intrinsics.areEqual(this.tokenA, lpCompleteInfo.tokenA) || !Intrinsics.areEqual(this.tokenB, lpCompleteInfo.tokenB)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
