package app.images;

import android.content.Context;

import com.bumptech.glide.h_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;
import com.bumptech.glide.n_2;

import y5.j_2;

/**
 * Each override delegates to the superclass and casts the result, so chained calls keep returning
 * this subclass. A cast only succeeds when the superclass returns this instance or a copy of the
 * same runtime class.
 */
public class GlideRequestBuilder extends l_2 {
        /**
         * Package-private, so code outside app.images cannot call this constructor.
         * GlideRequestManager.f creates instances and passes itself as the manager.
         */
        GlideRequestBuilder(com.bumptech.glide.c_2 glide, m_2 requestManager, Class cls, Context context) {
            super(glide, requestManager, cls, context);
        }

        @Override
        public GlideRequestBuilder U(boolean skipMemoryCache) {
            return (GlideRequestBuilder) super.U(skipMemoryCache);
        }

        @Override
        public GlideRequestBuilder Y(boolean isTransitionEnabled) {
            return (GlideRequestBuilder) super.Y(isTransitionEnabled);
        }

        @Override
        public GlideRequestBuilder Z(n6.e_2 animationFactory) {
            return (GlideRequestBuilder) super.Z(animationFactory);
        }

        @Override
        public GlideRequestBuilder o0(n_2 transitionOptions) {
            return (GlideRequestBuilder) super.o0(transitionOptions);
        }

        @Override
        public GlideRequestBuilder a(n6.a_2 options) {
            return (GlideRequestBuilder) super.a(options);
        }

        @Override
        public GlideRequestBuilder clone() {
            return (GlideRequestBuilder) super.clone();
        }

        @Override
        public GlideRequestBuilder e(Class cls) {
            return (GlideRequestBuilder) super.e(cls);
        }

        @Override
        public GlideRequestBuilder f(j_2 strategy) {
            return (GlideRequestBuilder) super.f(strategy);
        }

        @Override
        public GlideRequestBuilder l0(Object o) {
            return (GlideRequestBuilder) super.l0(o);
        }

        @Override
        public GlideRequestBuilder K() {
            return (GlideRequestBuilder) super.K();
        }

        @Override
        public GlideRequestBuilder N(int width, int height) {
            return (GlideRequestBuilder) super.N(width, height);
        }

        @Override
        public GlideRequestBuilder O(h_2 priority) {
            return (GlideRequestBuilder) super.O(priority);
        }

        @Override
        public GlideRequestBuilder S(w5.f_2 signature) {
            return (GlideRequestBuilder) super.S(signature);
        }

        @Override
        public GlideRequestBuilder T(float sizeMultiplier) {
            return (GlideRequestBuilder) super.T(sizeMultiplier);
        }
    }
