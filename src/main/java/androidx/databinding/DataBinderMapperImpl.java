package androidx.databinding;

/**
 * The app's mapper, which the data-binding compiler makes in the app module and DataBindingUtil
 * loads by this name (there is no compiler in this build). It is to join the app module's mapper
 * (de.renmeno.mobile.navigation.DataBinderMapperImpl, which brings the country info component's and
 * the core UI's); while those wait on the exclusion list, it joins the core UI mapper they depend on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new de.renmeno.coreui.DataBinderMapperImpl());
        addMapper(new de.renmeno.mobile.countryinfocomponent.DataBinderMapperImpl());
    }
}
