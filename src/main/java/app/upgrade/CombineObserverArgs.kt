/*
 * Typed factories for the Result observers that the combiners register. Each casts its target and
 * sources to the Result<*> live data that the observer classes take, and returns a new observer
 * over those same objects. Generics are erased, so the casts change only static types: whatever
 * the observer posts lands in the caller's typed target.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.upgrade.state.Result

// Combine2Observer2 and the Combine3 observers are written over Result<*>; these take the typed
// live data the combiners hand them (Kotlin's LiveData is invariant, so they are not Result<*>
// live data as such). The values pass through unchanged.

@Suppress("UNCHECKED_CAST")
fun <T1, T2> Combine2Observer2(
    target: MediatorLiveData<Result<Tuple2<T1, T2>>>,
    source1: LiveData<Result<T1>>,
    source2: LiveData<Result<T2>>
) = Combine2Observer2(target as MediatorLiveData<Result<*>>, source1 as LiveData<Result<*>>, source2 as LiveData<Result<*>>)

/**
 * The type parameters tie the target's Tuple3 to the three sources' value types, so a mismatched
 * source is rejected at compile time, before the cast hides it.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3> Combine3Observer(
    target: MediatorLiveData<Result<Tuple3<T1, T2, T3>>>,
    source1: LiveData<Result<T1>>,
    source2: LiveData<Result<T2>>,
    source3: LiveData<Result<T3>>
) = Combine3Observer(target as MediatorLiveData<Result<*>>, source1 as LiveData<Result<*>>, source2 as LiveData<Result<*>>, source3 as LiveData<Result<*>>)

/**
 * Same casts as Combine3Observer, for the SwapFirst observer class, with the sources in the same
 * order.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3> Combine3SwapFirstObserver(
    target: MediatorLiveData<Result<Tuple3<T1, T2, T3>>>,
    source1: LiveData<Result<T1>>,
    source2: LiveData<Result<T2>>,
    source3: LiveData<Result<T3>>
) = Combine3SwapFirstObserver(target as MediatorLiveData<Result<*>>, source1 as LiveData<Result<*>>, source2 as LiveData<Result<*>>, source3 as LiveData<Result<*>>)

/**
 * Same casts again, for the Rotate observer class.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3> Combine3RotateObserver(
    target: MediatorLiveData<Result<Tuple3<T1, T2, T3>>>,
    source1: LiveData<Result<T1>>,
    source2: LiveData<Result<T2>>,
    source3: LiveData<Result<T3>>
) = Combine3RotateObserver(target as MediatorLiveData<Result<*>>, source1 as LiveData<Result<*>>, source2 as LiveData<Result<*>>, source3 as LiveData<Result<*>>)
