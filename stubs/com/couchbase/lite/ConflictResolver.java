// Stand-in for the Couchbase Lite interface ConflictResolver, written from this app's calls: the type a
// replicator configuration accepts for resolving pulled conflicts. The stand-in replicator pulls nothing,
// so it never asks one.
package com.couchbase.lite;

public interface ConflictResolver {
}
