package logging;

/**
 * Each get() builds a new HttpStatusInterceptor from nothing.
 */
public final class HttpLoggerFactory implements dagger.internal.Factory {

    public HttpLoggerFactory() {

    }

    public static HttpLoggerFactory create() {
        return new HttpLoggerFactory();
    }

    @Override
    public network.http.HttpStatusInterceptor get() {
        return new network.http.HttpStatusInterceptor();
    }
}
