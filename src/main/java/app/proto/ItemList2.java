/*
 * Protobuf lite message holding a repeated list of ItemDescriptor entries, with a builder.
 * Messages come from PARSER, which runs the stream constructor, or from ItemListBuilder, whose
 * buildPartial hands its list to a new message, and mergeItemList joins one message into a
 * builder. Both the stream constructor and the builder use bit 0x1 of a local bitfield to mark
 * that items is a private ArrayList that may be changed. When the bit is clear the list may be
 * shared with another message, so it is copied before any change.
 */
package app.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList2 extends com.google.protobuf.GeneratedMessageLite implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Set once by each constructor; the stream constructor assigns it in a finally block, so it is
     * set even when parsing throws.
     */
    private final com.google.protobuf.ByteString unknownFields;
    private int memoizedSerializedSize = -1;
    /**
     * Tri-state cache for isInitialized: -1 not yet checked, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;

    public static com.google.protobuf.Parser PARSER = new com.google.protobuf.AbstractParser() {
        @Override
        public ItemList2 b(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return new ItemList2(input, extensionRegistry);
        }
    };

    private static final ItemList2 DEFAULT_INSTANCE;

    static {
        // Built without field setup and then given an empty list by initFields; mergeItemList
        // recognises it by identity.
        DEFAULT_INSTANCE = new ItemList2(true);
        DEFAULT_INSTANCE.initFields();
    }


    /**
     * Holds ItemDescriptor objects; after construction it is either the shared empty list or an
     * unmodifiable wrapper, never a bare ArrayList.
     */
    private List items;

    private ItemList2(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Starting from the empty list means a stream without field-1 entries yields an empty
        // list, not null.
        initFields();
        int mutable_bitField0_ = 0;
        com.google.protobuf.ByteString.Output unknownFields =
                com.google.protobuf.ByteString.n();
        com.google.protobuf.CodedOutputStream output =
                com.google.protobuf.CodedOutputStream.b(unknownFields, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.J();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!h(input, output,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2. Each
                    // occurrence appends one ItemDescriptor in stream order, so three such records
                    // give a list of size 3.
                    case 10: {
                        // The list is allocated only for the first item, otherwise the earlier
                        // items would be discarded.
                        if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                            items = new ArrayList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        items.add(input.t(ItemDescriptor.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // I/O failures are rewrapped as com.google.protobuf.InvalidProtocolBufferException, so callers see a single exception type either
            // way.
            throw e.i(this);
        } catch (java.io.IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).i(this);
        } finally {
            // The list is wrapped only when the bit is set, so the shared empty list is left
            // untouched when nothing was read. Because this runs in finally, a partly parsed
            // message also ends up with an unmodifiable list.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                items = Collections.unmodifiableList(items);
            }
            // An IOException from output.a() is swallowed, and the inner finally still assigns
            // unknownFields.
            try {
                output.a();
            } catch (java.io.IOException e) {
            } finally {
                this.unknownFields = unknownFields.i();
            }
            e();
        }
    }

    private ItemList2(com.google.protobuf.GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.b();
    }

    /**
     * Used only for DEFAULT_INSTANCE; items stays unset until initFields runs.
     */
    private ItemList2(boolean noInit) { this.unknownFields = com.google.protobuf.ByteString.c; }

    public static ItemList2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        // No required fields are checked. The first call stores 1 and returns true, and nothing in
        // the class stores 0.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    private void initFields() {
        items = Collections.emptyList();
    }
    public int getItemsCount() {
        return items.size();
    }
    public List getItemsList() {
        return items;
    }

    public static ItemListBuilder newBuilder() {
        return ItemListBuilder.create();
    }

    @Override
    public ItemListBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The fresh builder at first shares the prototype's list instead of copying it.
     */
    public static ItemListBuilder newBuilderFrom(ItemList2 prototype) {
        return newBuilder().mergeItemList(prototype);
    }

    @Override
    public ItemListBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    public static final class ItemListBuilder extends com.google.protobuf.GeneratedMessageLite.Builder
            implements com.google.protobuf.MessageLiteOrBuilder {

        /**
         * Bit 0x1 means items is an ArrayList this builder owns and may change.
         */
        private int bitField0_;

        private ItemListBuilder() {
            maybeForceBuilderInitialization();
        }

        private static ItemListBuilder create() {
            return new ItemListBuilder();
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public com.google.protobuf.GeneratedMessageLite.Builder d(com.google.protobuf.GeneratedMessageLite other) {
            return mergeItemList((ItemList2) other);
        }

        @Override
        public ItemListBuilder clone() {
            // buildPartial clears the ownership bit, so the clone and this builder share one list
            // until one of them copies it on its next addAll.
            return create().mergeItemList(buildPartial());
        }

        @Override
        public ItemList2 build() {
            ItemList2 result = buildPartial();
            if (!result.isInitialized()) {
                throw com.google.protobuf.AbstractMessageLite.Builder.a(result);
            }
            return result;
        }

        public ItemList2 buildPartial() {
            ItemList2 result = new ItemList2(this);
            // Wrapping the list and clearing the bit hands it to the message; a later change
            // through this builder copies it first, so the built message's list stays as built.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                items = java.util.Collections.unmodifiableList(items);
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.items = items;
            return result;
        }

        public ItemListBuilder mergeItemList(ItemList2 other) {
            if (other == ItemList2.getDefaultInstance()) return this;
            if (!other.items.isEmpty()) {
                // An empty builder adopts the other list without copying. Example: merging 3 items
                // and then 2 adopts the 3, then copies them into an ArrayList and appends the 2,
                // giving 5.
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }
            }
            e(b().c(other.unknownFields));
            return this;
        }

        @Override
        public ItemListBuilder P(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            ItemList2 parsedMessage = null;
            try {
                // In finally, the parsed message, or the one taken from the exception when it is
                // not null, is merged before the exception leaves.
                parsedMessage = (ItemList2) PARSER.b(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                parsedMessage = (ItemList2) e.a();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeItemList(parsedMessage);
                }
            }
            return this;
        }
        /**
         * Starts as the shared empty list and is only replaced, never changed in place, until
         * ensureItemsIsMutable copies it.
         */
        private List items = Collections.emptyList();
        private void ensureItemsIsMutable() {
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                items = new ArrayList(items);
                bitField0_ |= 0x00000001;
            }
        }
    }

}
