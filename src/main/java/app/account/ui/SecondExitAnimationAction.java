/*
 * A no-argument Kotlin function that MnemonicLauncherContract installs as its finish action,
 * reaching its target through owner.owner.fragment and returning Unit.
 */
package app.account.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Suppresses the exit transition of the hosting activity.
public final class SecondExitAnimationAction extends Lambda implements Function0 {
    public final MnemonicLauncherContract owner;

    public SecondExitAnimationAction(MnemonicLauncherContract owner) {
        // Arity 0 matches Function0.
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.owner.owner.fragment.v0().overridePendingTransition(0, 0);
        return Unit.INSTANCE;
    }
}
