package androidx.databinding;

/**
 * The app's mapper, which the data-binding compiler makes in the app module and DataBindingUtil
 * loads by this name (there is no compiler in this build). It joins the core UI's and the country
 * info component's mappers; the app module's own (de.renmeno.mobile.navigation.DataBinderMapperImpl)
 * maps layouts that nothing inflates and stays out of the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new de.renmeno.coreui.DataBinderMapperImpl());
        addMapper(new de.renmeno.mobile.countryinfocomponent.DataBinderMapperImpl());
    }
}
