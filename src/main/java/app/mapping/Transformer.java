package app.mapping;

import rd.v_2;

public interface Transformer {

    /**
     * Maps one route state to another of the same type; callers use the returned value instead.
     */
    v_2.b_2 transform(v_2.b_2 routeState);
}
