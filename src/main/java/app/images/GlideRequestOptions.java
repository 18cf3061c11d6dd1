/*
 * Narrows Glide's RequestOptions so option chains keep the GlideRequestOptions type. Each override
 * forwards to the superclass and casts the result, and the cast holds only if the superclass
 * returns this object or another GlideRequestOptions. GlideRequestManager.u calls apply on a fresh
 * instance to turn foreign RequestOptions into this type before storing them.
 */
package app.images;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Declared final, so every GlideRequestOptions is exactly this class and the casts never have to
 * allow for further subclasses.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions {
        @Override
        public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions options) {
            // GlideRequestManager.u depends on this override to return the narrowed type after
            // copying in plain RequestOptions.
            return (GlideRequestOptions) super.apply(options);
        }

        @Override
        public GlideRequestOptions b() {
            return (GlideRequestOptions) super.b();
        }

        @Override
        public GlideRequestOptions clone() {
            // Lets a caller copy a shared options set before changing it, while keeping the
            // narrowed type for further chaining.
            return (GlideRequestOptions) super.clone();
        }

        @Override
        public GlideRequestOptions decode(Class cls) {
            return (GlideRequestOptions) super.decode(cls);
        }

        @Override
        public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
            return (GlideRequestOptions) super.diskCacheStrategy(strategy);
        }

        @Override
        public GlideRequestOptions K() {
            return (GlideRequestOptions) super.K();
        }

        @Override
        public GlideRequestOptions override(int width, int height) {
            return (GlideRequestOptions) super.override(width, height);
        }

        @Override
        public GlideRequestOptions priority(Priority priority) {
            return (GlideRequestOptions) super.priority(priority);
        }

        @Override
        public GlideRequestOptions S(com.bumptech.glide.load.Key signature) {
            return (GlideRequestOptions) super.signature(signature);
        }

        @Override
        public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
            return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
        }

        @Override
        public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
            return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
        }

        @Override
        public GlideRequestOptions transform(Transformation transformation) {
            return (GlideRequestOptions) super.transform(transformation);
        }

        @Override
        public GlideRequestOptions Y(boolean isTransitionEnabled) {
            return (GlideRequestOptions) super.Y(isTransitionEnabled);
        }
    }
