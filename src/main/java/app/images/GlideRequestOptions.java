package app.images;

import com.bumptech.glide.h_2;

import w5.l_2;

import y5.j_2;

/**
 * Every override only delegates to the superclass and casts the result, so chained calls keep this
 * subclass type. Each cast holds only while the superclass returns this instance or an object of
 * the same runtime class.
 */
public final class GlideRequestOptions extends n6.f_2 {
        @Override
        public GlideRequestOptions a(n6.a_2 options) {
            return (GlideRequestOptions) super.a(options);
        }

        @Override
        public GlideRequestOptions b() {
            return (GlideRequestOptions) super.b();
        }

        @Override
        public GlideRequestOptions clone() {
            return (GlideRequestOptions) super.clone();
        }

        @Override
        public GlideRequestOptions e(Class cls) {
            return (GlideRequestOptions) super.e(cls);
        }

        @Override
        public GlideRequestOptions f(j_2 strategy) {
            return (GlideRequestOptions) super.f(strategy);
        }

        @Override
        public GlideRequestOptions K() {
            return (GlideRequestOptions) super.K();
        }

        @Override
        public GlideRequestOptions N(int width, int height) {
            return (GlideRequestOptions) super.N(width, height);
        }

        @Override
        public GlideRequestOptions O(h_2 priority) {
            return (GlideRequestOptions) super.O(priority);
        }

        @Override
        public GlideRequestOptions S(w5.f_2 signature) {
            return (GlideRequestOptions) super.S(signature);
        }

        @Override
        public GlideRequestOptions T(float sizeMultiplier) {
            return (GlideRequestOptions) super.T(sizeMultiplier);
        }

        @Override
        public GlideRequestOptions U(boolean skipMemoryCache) {
            return (GlideRequestOptions) super.U(skipMemoryCache);
        }

        @Override
        public GlideRequestOptions W(l_2 transformation) {
            return (GlideRequestOptions) super.W(transformation);
        }

        @Override
        public GlideRequestOptions Y(boolean isTransitionEnabled) {
            return (GlideRequestOptions) super.Y(isTransitionEnabled);
        }
    }
