package org.meltanor.common.pages.transactions.records

/** The values of a map keyed anew by [keyGetter] (the token lookups answer a map by id). */
fun <K, T> Map<*, T>.toMapByKey(keyGetter: (T) -> K): Map<K, T> = values.associateBy(keyGetter)
