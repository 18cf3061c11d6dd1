// Stand-in for the Couchbase Lite enum ReplicatorActivityLevel, written from this app's calls.
package com.couchbase.lite;

public enum ReplicatorActivityLevel {
    STOPPED, OFFLINE, CONNECTING, IDLE, BUSY
}
