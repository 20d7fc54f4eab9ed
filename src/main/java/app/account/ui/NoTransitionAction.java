/*
 * A no-argument action that reaches the launching fragment's activity through ApprovalContract and
 * then ApprovalHost. It sets both pending transition animations to 0, meaning none.
 */
package app.account.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Suppresses the exit transition of the hosting activity.
public final class NoTransitionAction extends Lambda implements Function0 {
    public final ApprovalContract owner;

    public NoTransitionAction(ApprovalContract owner) {
        // Arity 0 matches Function0: the action is invoked with no arguments.
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // requireActivity throws if the fragment has been detached by the time the action runs.
        this.owner.owner.this$0.requireActivity().overridePendingTransition(0, 0);
        // Function0 must return a value, so Unit stands in for no result.
        return Unit.INSTANCE;
    }
}
