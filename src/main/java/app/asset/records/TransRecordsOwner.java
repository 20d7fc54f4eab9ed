/*
 * Each invoke makes a new TransRecordAdapter from the fragment's activity and itself, so the
 * adapter reaches the fragment through this$0. Invoking while the fragment is detached makes
 * requireActivity throw.
 */
package app.asset.records;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the records adapter of a TokenL1RecordsFragment on first use.
 */
public final class TransRecordsOwner extends Lambda<TransRecordAdapter> implements Function0<TransRecordAdapter> {
    public final TokenL1RecordsFragment this$0;

    public TransRecordsOwner(TokenL1RecordsFragment owner) {
        super(0);
        this.this$0 = owner;
    }

    @Override
    public TransRecordAdapter invoke() {
        return new TransRecordAdapter(this, this.this$0.requireActivity());
    }
}
