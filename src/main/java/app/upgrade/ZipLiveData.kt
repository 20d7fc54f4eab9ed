/*
 * Zips two or three LiveData into tuples through one MediatorLiveData. A separate observer class
 * is added for each source, and each is handed every source.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Pairs the latest values of [a] and [b]; emits on a change of either once both have a value.
 */
fun <A, B> zipLiveData(a: LiveData<A>, b: LiveData<B>): LiveData<Tuple2<A, B>> =
    MediatorLiveData<Tuple2<A, B>>().apply {
        // MediatorLiveData rejects a second addSource of one LiveData with another observer, so a
        // and b must be distinct objects.
        addSource(a, PairSourceObserver(this, a, b))
        addSource(b, PairSwappedObserver(this, a, b))
    }

/**
 * Combines the latest values of [a], [b] and [c]; emits on a change of any once all have a value.
 */
fun <A, B, C> zipLiveData(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Tuple3<A, B, C>> =
    MediatorLiveData<Tuple3<A, B, C>>().apply {
        // The same rule holds for three sources: a, b and c must be three different LiveData
        // objects.
        addSource(a, TripleObserver(this, a, b, c))
        addSource(b, TripleSwappedObserver(this, a, b, c))
        addSource(c, TripleRotatedObserver(this, a, b, c))
    }
