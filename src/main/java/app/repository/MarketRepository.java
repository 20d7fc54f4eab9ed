/*
 * Joins TokenRepository and RemoteSource into one type with no members of its own.
 */
package app.repository;

public interface MarketRepository extends TokenRepository, RemoteSource {
}
