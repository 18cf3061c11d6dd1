/*
 * Maps TrackingModule to the ConsentProvider type and hands out the SdkFacade object as
 * PermissionHandler.
 */
package app.di2

import app.permission.PermissionHandler
import app.permission.SdkFacade
import consent.ConsentProvider
import tracking.TrackingModule

class BindingModule {

    fun provideRepository(
        impl: TrackingModule
    ): ConsentProvider = impl

    fun provideTracker(): PermissionHandler = SdkFacade
}
