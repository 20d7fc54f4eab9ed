/*
 * Sorts TokenBalance values so larger amounts come first, by passing the second argument to
 * compareValues before the first; any element that is not a TokenBalance fails the cast.
 */
package app.auth;

import java.util.Comparator;

import app.repository.TokenBalance;
import kotlin.comparisons.ComparisonsKt;

// orders by amount, largest first
public final class AccountAmountComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((TokenBalance) t2).amount, ((TokenBalance) t).amount);
    }
}
