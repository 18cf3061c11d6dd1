package provider

import app.car2.CarScreenComponent
import javax.inject.Provider

/**
 * What a car screen is given to build its screen component on each start.
 */
typealias InstanceProvider = Provider<CarScreenComponent.Builder>
