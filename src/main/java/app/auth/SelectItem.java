/*
 * Pairs the data shown in a picker row with the action run on it when the row is clicked. Equality
 * and hashing use both fields.
 */
package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import text.format.StringHelper;

public final class SelectItem<DATA> {
    public final Function1<DATA, Unit> action;
    public final DATA data;

    public SelectItem(DATA data, Function1<? super DATA, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.data = data;
        // The cast lets callers pass a function over a supertype of DATA; it is unchecked at run
        // time.
        this.action = (Function1<DATA, Unit>) action;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SelectItem) {
                SelectItem selectItem = (SelectItem) obj;
                // Items are equal only when both data and action are equal, so equal data with
                // different actions is unequal.
                if (!Intrinsics.areEqual(this.data, selectItem.data) || !Intrinsics.areEqual(this.action, selectItem.action)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        DATA data = this.data;
        // Hash is data's hash times 31 plus action's hash; null data counts as 0, so such an item
        // hashes to the action's hash alone.
        int hashCode = (data != null ? data.hashCode() : 0) * 31;
        Function1<DATA, Unit> action = this.action;
        return hashCode + (action != null ? action.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringHelper.newBuilderWithString("SelectItem(data=").append(this.data).append(", action=").append(this.action).append(")").toString();
    }
}
