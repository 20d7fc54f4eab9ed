/*
 * Tuple helpers and LiveData combiners for the trade screens. Every combiner builds a
 * MediatorLiveData and registers one observer per source. The result updates only while it has an
 * active observer, because MediatorLiveData listens to its sources only then. The componentN
 * extensions let the emitted tuples be destructured, as in val (a, b) = pair.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

/** The trade screens' name for Tuple2. */
typealias ValuePair<A, B> = Tuple2<A, B>

val <A> Tuple2<A, *>.v1: A get() = first
val <B> Tuple2<*, B>.v2: B get() = second

operator fun <A> Tuple2<A, *>.component1(): A = first
operator fun <B> Tuple2<*, B>.component2(): B = second

operator fun <A> Tuple3<A, *, *>.component1(): A = first
operator fun <B> Tuple3<*, B, *>.component2(): B = second
operator fun <C> Tuple3<*, *, C>.component3(): C = third

operator fun <A> Tuple5<A, *, *, *, *>.component1(): A = first
operator fun <B> Tuple5<*, B, *, *, *>.component2(): B = second
operator fun <C> Tuple5<*, *, C, *, *>.component3(): C = third
operator fun <D> Tuple5<*, *, *, D, *>.component4(): D = fourth
operator fun <E> Tuple5<*, *, *, *, E>.component5(): E = fifth

/** Two Result sources combined: Loading while either is loading, the first error, else both values. */
fun <T1, T2> combine2(s1: LiveData<Result<T1>>, s2: LiveData<Result<T2>>): LiveData<Result<Tuple2<T1, T2>>> =
    LiveDataCombiner.combineTwo(s1, s2)

/**
 * Four Result sources combined the way combineTwo does it: Loading while any source is missing or
 * loading, then the first error, else a Success of Tuple4 in source order.
 */
@Suppress("UNCHECKED_CAST")
fun combineLatest(
    s1: LiveData<out Result<*>>,
    s2: LiveData<out Result<*>>,
    s3: LiveData<out Result<*>>,
    s4: LiveData<out Result<*>>
): LiveData<Result<*>> {
    val result = MediatorLiveData<Result<*>>()
    val a = s1 as LiveData<Result<*>>
    val b = s2 as LiveData<Result<*>>
    val c = s3 as LiveData<Result<*>>
    val d = s4 as LiveData<Result<*>>
    // Each source gets its own observer class, and all four are built over the same sources in the
    // same order. MediatorLiveData refuses a second addSource of one LiveData with a different
    // observer, so passing the same LiveData as two of s1..s4 throws IllegalArgumentException
    // here.
    result.addSource(a, Combine4Observer<Any>(result, a, b, c, d))
    result.addSource(b, Combine4SwapFirstObserver<Any>(result, a, b, c, d))
    result.addSource(c, Combine4RotateObserver<Any>(result, a, b, c, d))
    result.addSource(d, Combine4RotateLastObserver<Any>(result, a, b, c, d))
    return result
}

/** The latest values of two sources as a pair, once both hold a value; every change emits again. */
fun <A, B> combineLatest(s1: LiveData<out A>, s2: LiveData<out B>): LiveData<Tuple2<A, B>> {
    val result = MediatorLiveData<Tuple2<A, B>>()
    // Reads both current values on every change and emits only when both are non-null. With s2
    // still empty, setting s1 = 3 emits nothing; then s2 = "x" emits (3, "x"), and s1 = 4 emits
    // (4, "x"). A source that goes back to null leaves the last pair in place.
    val emit = {
        val v1 = s1.value
        val v2 = s2.value
        if (v1 != null && v2 != null) result.value = Tuple2(v1, v2)
    }
    result.addSource(s1) { emit() }
    result.addSource(s2) { emit() }
    return result
}

/** Forwards this source's value once it has stayed unchanged for delayMillis. */
fun <T> LiveData<T>.debounce(delayMillis: Long, scope: CoroutineScope): LiveData<T> {
    val result = MediatorLiveData<T>()
    // A fresh Ref is made on each call, so two debounced copies of one source never share a
    // pending Job.
    result.addSource(this, DebounceObserver(Ref.ObjectRef<Job?>(), result, this, this, scope, delayMillis))
    return result
}
