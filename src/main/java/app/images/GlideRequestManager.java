package app.images;

import android.content.Context;

import com.bumptech.glide.m_2;
import com.bumptech.glide.manager.l_2;
import com.bumptech.glide.manager.r_2;

public class GlideRequestManager extends m_2 {
        public GlideRequestManager(com.bumptech.glide.c_2 glide, l_2 treeNode, r_2 requestTracker, Context context) {
            super(glide, treeNode, requestTracker, context);
        }

        @Override
        public GlideRequestBuilder k() {
            return (GlideRequestBuilder) super.k();
        }

        @Override
        public GlideRequestBuilder p(Object obj) {
            return (GlideRequestBuilder) super.p(obj);
        }

        @Override
        protected void u(n6.f_2 options) {
            // Options of any other type are copied into a new GlideRequestOptions, so the
            // superclass only ever receives this subclass.
            if (!(options instanceof GlideRequestOptions)) {
                options = new GlideRequestOptions().a(options);
            }
            super.u(options);
        }

        @Override
        public GlideRequestBuilder f(Class cls) {
            return new GlideRequestBuilder(c, this, cls, d);
        }

        @Override
        public GlideRequestBuilder h() {
            return (GlideRequestBuilder) super.h();
        }
    }
