/*
 * Declares the empty final class DaoConstants, with no fields or methods.
 */
package app.data.dao;

public final class DaoConstants {
}
