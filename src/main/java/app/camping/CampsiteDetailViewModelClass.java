package app.camping;

import inject.e_2;
import inject.h_2;

public abstract class CampsiteDetailViewModelClass implements e_2<String> {
    /**
     * Returns the CampsiteDetailViewModelName string passed through h_2.e; both must stay in step.
     */
    public static String className() {
        return h_2.e(CampsiteDetailViewModelName.className());
    }
}
