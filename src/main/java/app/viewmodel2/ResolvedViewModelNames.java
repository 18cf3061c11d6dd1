package app.viewmodel2;

import inject.e_2;
import inject.h_2;

public abstract class ResolvedViewModelNames implements e_2 {
    /**
     * Returns the main view model name after h_2.e, cast to String.
     */
    public static String mainViewModelName() {
        return (String) h_2.e(ViewModelNames.mainViewModelClassName());
    }
}
