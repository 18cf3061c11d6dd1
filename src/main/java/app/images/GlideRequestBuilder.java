/*
 * Narrows Glide's RequestBuilder so chained calls in this package return GlideRequestBuilder
 * instead of the raw base type. Each override forwards its arguments to the superclass method and
 * casts the result, so callers keep chaining without casts of their own. GlideRequestManager.as
 * creates the instances through the package-private constructor.
 */
package app.images;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideRequestBuilder extends RequestBuilder {
        /**
         * Package-private, so only classes in app.images can construct builders. The arguments go
         * unchanged to RequestBuilder, with cls as the class it takes for the result type.
         */
        GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class cls, Context context) {
            super(glide, requestManager, cls, context);
        }

        /**
         * Every cast in this class relies on the superclass returning this builder or another
         * GlideRequestBuilder. Any other RequestBuilder would throw ClassCastException at the
         * cast.
         */
        @Override
        public GlideRequestBuilder skipMemoryCache(boolean skipMemoryCache) {
            return (GlideRequestBuilder) super.skipMemoryCache(skipMemoryCache);
        }

        @Override
        public GlideRequestBuilder Y(boolean isTransitionEnabled) {
            return (GlideRequestBuilder) super.Y(isTransitionEnabled);
        }

        @Override
        public GlideRequestBuilder listener(com.bumptech.glide.request.RequestListener listener) {
            return (GlideRequestBuilder) super.listener(listener);
        }

        @Override
        public GlideRequestBuilder transition(TransitionOptions transitionOptions) {
            return (GlideRequestBuilder) super.transition(transitionOptions);
        }

        @Override
        public GlideRequestBuilder apply(com.bumptech.glide.request.BaseRequestOptions options) {
            return (GlideRequestBuilder) super.apply(options);
        }

        /**
         * Returning the narrowed type lets a caller copy a configured builder and keep chaining on
         * the copy.
         */
        @Override
        public GlideRequestBuilder clone() {
            return (GlideRequestBuilder) super.clone();
        }

        @Override
        public GlideRequestBuilder decode(Class cls) {
            return (GlideRequestBuilder) super.decode(cls);
        }

        @Override
        public GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
            return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
        }

        @Override
        public GlideRequestBuilder load(Object o) {
            return (GlideRequestBuilder) super.load(o);
        }

        @Override
        public GlideRequestBuilder K() {
            return (GlideRequestBuilder) super.K();
        }

        @Override
        public GlideRequestBuilder override(int width, int height) {
            return (GlideRequestBuilder) super.override(width, height);
        }

        @Override
        public GlideRequestBuilder priority(Priority priority) {
            return (GlideRequestBuilder) super.priority(priority);
        }

        @Override
        public GlideRequestBuilder S(com.bumptech.glide.load.Key signature) {
            return (GlideRequestBuilder) super.signature(signature);
        }

        @Override
        public GlideRequestBuilder sizeMultiplier(float sizeMultiplier) {
            return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
        }
    }
