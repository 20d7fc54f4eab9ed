/*
 * Holds one account's balances on one layer: the layer number, a total value, and a mixed list of
 * token and LP entries. The chain is derived from the account's chain id when the object is built.
 * findTokenBalance, getZksAmount and getLpBalances each filter the list by entry type and then
 * search or collect, with no caching. equals, hashCode and toString cover account, layer, value
 * and balances.
 */
package app.repository;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.database.Account;

import app.account.create.ChainNetwork;

import text.format.StringHelper;

public final class LayerBalance {
    public final Account account;
    public final List<AssetItem> balances;
    /**
     * Derived in the constructor from account, and left out of equals, hashCode and toString.
     */
    public final ChainNetwork chain;
    public final int layer;
    public final BigDecimal value;

    /**
     * Same as findTokenBalance, as the liquidity screens call it.
     */
    public final TokenBalance findBalance(Token token) {
        return findTokenBalance(token);
    }

    /**
     * Returns the first TokenBalance whose token id matches, and never returns null: when nothing
     * matches, it returns a new zero TokenBalance for the requested token. For balances
     * [TokenBalance(id 1), LpBalance, TokenBalance(id 2)] and a token with id 2, the third entry
     * comes back; for id 5 the result is TokenBalance(token 5, 0, 0, 0). When ids repeat, the
     * earlier entry wins.
     */
    public final TokenBalance findTokenBalance(Token token) {
        Object obj;
        // A null token throws here, before the list is scanned.
        Intrinsics.checkNotNullParameter(token, "token");
        ArrayList<TokenBalance> tokenBalances = new ArrayList<>();
        for (AssetItem item : this.balances) {
            if (item instanceof TokenBalance) {
                tokenBalances.add((TokenBalance) item);
            }
        }
        Iterator<TokenBalance> it = tokenBalances.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((TokenBalance) obj).token.getId() == token.getId()) {
                break;
            }
        }
        TokenBalance tokenBalance = (TokenBalance) obj;
        if (tokenBalance != null) {
            return tokenBalance;
        }
        BigInteger bigInteger = BigInteger.ZERO;
        Intrinsics.checkNotNullExpressionValue(bigInteger, "BigInteger.ZERO");
        BigDecimal bigDecimal = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(bigDecimal, "BigDecimal.ZERO");
        BigDecimal bigDecimal2 = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(bigDecimal2, "BigDecimal.ZERO");
        return new TokenBalance(token, bigInteger, bigDecimal, bigDecimal2);
    }

    /**
     * Looks for a TokenBalance whose symbol equals zks ignoring case, so ZKS and Zks match but
     * zksync does not. It returns the first match's decimal amount, or BigDecimal.ZERO when there
     * is no match.
     */
    public final BigDecimal getZksAmount() {
        Object obj;
        ArrayList<TokenBalance> tokenBalances = new ArrayList<>();
        for (AssetItem item : this.balances) {
            if (item instanceof TokenBalance) {
                tokenBalances.add((TokenBalance) item);
            }
        }
        Iterator<TokenBalance> it = tokenBalances.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (StringsKt.equals(((TokenBalance) obj).token.getSymbol(), "zks", true)) {
                break;
            }
        }
        TokenBalance tokenBalance = (TokenBalance) obj;
        BigDecimal amountDecimal = tokenBalance != null ? tokenBalance.getAmountDecimal() : null;
        if (amountDecimal != null) {
            return amountDecimal;
        }
        BigDecimal bigDecimal = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(bigDecimal, "BigDecimal.ZERO");
        return bigDecimal;
    }

    /**
     * Builds a new list of the LP entries on each call, in their order in balances; with no LP
     * entries the list is empty.
     */
    public final List<LpBalance> getLpBalances() {
        ArrayList<LpBalance> lpBalances = new ArrayList<>();
        for (AssetItem item : this.balances) {
            if (item instanceof LpBalance) {
                lpBalances.add((LpBalance) item);
            }
        }
        return lpBalances;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilderWithString("LayerBalance(account=");
        builder.append(this.account);
        builder.append(", layer=");
        builder.append(this.layer);
        builder.append(", value=");
        builder.append(this.value);
        builder.append(", balances=");
        builder.append(this.balances);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        Account account = this.account;
        int i = 0;
        // Folds account, layer, value and balances with multiplier 31 in that order, the same
        // fields equals compares; a null account or value counts as 0.
        int result = ((((account != null ? account.hashCode() : 0) * 31) + this.layer) * 31 + (this.value != null ? this.value.hashCode() : 0)) * 31;
        List<AssetItem> list = this.balances;
        if (list != null) {
            i = list.hashCode();
        }
        return result + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LayerBalance) {
                LayerBalance layerBalance = (LayerBalance) obj;
                if (!Intrinsics.areEqual(this.account, layerBalance.account) || this.layer != layerBalance.layer || !Intrinsics.areEqual(this.value, layerBalance.value) || !Intrinsics.areEqual(this.balances, layerBalance.balances)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public LayerBalance(Account account, int layer, BigDecimal value, List<? extends AssetItem> balances) {
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(balances, "balances");
        this.account = account;
        this.layer = layer;
        this.value = value;
        // The list is kept by reference, not copied.
        this.balances = (List<AssetItem>) balances;
        this.chain = ChainNetwork.Companion.fromChainId(account.getChainId());
    }
}
