/*
 * Names three content sources. ALL_TYPES holds Kotlin enum entries built from values(), in
 * declaration order.
 */
package content;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Types of content sources.
 */
public enum ContentType {

    CONTENT_ASSETS,

    CONTENT_COUCHBASE_TRANSLATED,

    CONTENT_FROM_COUCHBASE_ATTACHMENT;

    private static final EnumEntries<ContentType> ALL_TYPES = EnumEntriesKt.enumEntries(values());

}
