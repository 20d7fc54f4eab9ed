/*
 * Builds one LiveData from several LiveData sources of Result values by attaching each source to a
 * fresh MediatorLiveData with a dedicated observer. Any source emission makes its observer
 * recompute and set the combined value, so the output follows the latest change.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.upgrade.state.Result

object LiveDataCombiner {

    fun <T1, T2> combineTwo(
        s1: LiveData<Result<T1>>,
        s2: LiveData<Result<T2>>
    ): LiveData<Result<Tuple2<T1, T2>>> {
        // The mediator starts with no value and observes its sources only while it has active
        // observers itself.
        val result = MediatorLiveData<Result<Tuple2<T1, T2>>>()
        // Each source gets its own observer, so a change in either source refreshes the pair.
        result.addSource(s1, Combine2Observer(result, s1, s2))
        result.addSource(s2, Combine2Observer2(result, s1, s2))
        return result
    }

    fun <T1, T2, T3> combineThree(
        s1: LiveData<Result<T1>>,
        s2: LiveData<Result<T2>>,
        s3: LiveData<Result<T3>>
    ): LiveData<Result<Tuple3<T1, T2, T3>>> {
        // The three sources need to be distinct LiveData instances. MediatorLiveData rejects
        // adding the same source again with a different observer.
        val result = MediatorLiveData<Result<Tuple3<T1, T2, T3>>>()

        // Every observer receives all three sources so it can read the ones that did not change.
        result.addSource(s1, Combine3Observer(result, s1, s2, s3))
        result.addSource(s2, Combine3SwapFirstObserver(result, s1, s2, s3))
        result.addSource(s3, Combine3RotateObserver(result, s1, s2, s3))
        return result
    }

    fun <T1, T2, T3, T4, T5> combineFive(
        s1: LiveData<Result<T1>>,
        s2: LiveData<Result<T2>>,
        s3: LiveData<Result<T3>>,
        s4: LiveData<Result<T4>>,
        s5: LiveData<Result<T5>>
    ): LiveData<Result<Tuple5<T1, T2, T3, T4, T5>>> {
        // Registration order does not change the result, because each observer reads every other
        // source's current value when it fires.
        val result = MediatorLiveData<Result<Tuple5<T1, T2, T3, T4, T5>>>()

        // The class index of each observer matches the position of the source it is attached to.
        result.addSource(s1, Combine5Observer1(result, s1, s2, s3, s4, s5))
        result.addSource(s2, Combine5Observer2(result, s1, s2, s3, s4, s5))
        result.addSource(s3, Combine5Observer3(result, s1, s2, s3, s4, s5))
        result.addSource(s4, Combine5Observer4(result, s1, s2, s3, s4, s5))
        result.addSource(s5, Combine5Observer5(result, s1, s2, s3, s4, s5))
        return result
    }
}
