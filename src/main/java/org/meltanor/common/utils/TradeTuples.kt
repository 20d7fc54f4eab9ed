package org.meltanor.common.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.upgrade.Combine2Observer2
import app.upgrade.Tuple2
import app.upgrade.state.Result

/** Five values, as the remove-liquidity preview combines them. */
typealias Quintuple<A, B, C, D, E> = app.upgrade.Tuple5<A, B, C, D, E>

/** The observer of the second source of a two-source combination; it emits (first, second). */
@Suppress("UNCHECKED_CAST")
fun <T1, T2> Combine2SwapObserver(target: MediatorLiveData<Result<Tuple2<T1, T2>>>, s1: LiveData<Result<T1>>, s2: LiveData<Result<T2>>) =
    Combine2Observer2(target as MediatorLiveData<Result<*>>, s1 as LiveData<Result<*>>, s2 as LiveData<Result<*>>)
