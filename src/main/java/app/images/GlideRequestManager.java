/*
 * Makes a Glide RequestManager hand out GlideRequestBuilder and hold GlideRequestOptions. as
 * builds a GlideRequestBuilder directly, while load, k and h cast the superclass results. Those
 * casts hold only while the superclass creates its builders through as.
 */
package app.images;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager {
        public GlideRequestManager(com.bumptech.glide.Glide glide, Lifecycle treeNode, RequestManagerTreeNode requestTracker, Context context) {
            super(glide, treeNode, requestTracker, context);
        }

        @Override
        public GlideRequestBuilder k() {
            return (GlideRequestBuilder) super.k();
        }

        @Override
        public GlideRequestBuilder load(Object obj) {
            return (GlideRequestBuilder) super.load(obj);
        }

        @Override
        protected void u(com.bumptech.glide.request.RequestOptions options) {
            // Plain RequestOptions are copied into a new GlideRequestOptions through apply, so the
            // stored options always have the narrowed type. An object that already has that type
            // is stored as is.
            if (!(options instanceof GlideRequestOptions)) {
                options = new GlideRequestOptions().apply(options);
            }
            super.setRequestOptions(options);
        }

        @Override
        public GlideRequestBuilder as(Class cls) {
            return new GlideRequestBuilder(glide, this, cls, context);
        }

        @Override
        public GlideRequestBuilder h() {
            return (GlideRequestBuilder) super.h();
        }
    }
