/*
 * Aliases fix the type arguments of the two generic observers the gas popup uses.
 */
package app.auth

// The names the gas popup uses for its observers.

typealias LoadFailureObserver = NetworkErrorObserver<Boolean>

typealias EstimateObserver = GasPriceObserver<Any>
