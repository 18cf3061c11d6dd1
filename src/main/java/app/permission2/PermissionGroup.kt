/*
 * Holds fixed sets of Permission values as PermissionGroup instances, each built once on first use
 * by a lazy delegate in the companion object. Only storageGroup and additionalGroup are reachable
 * from outside; their getters read storageGroupLazy and additionalGroupLazy. The other private
 * lazies each wrap a hard-coded list in the same way. The same Permission may sit in several
 * groups. For example, coarseLocationPermission appears in storageGroupLazy,
 * contactGroupFactoryLazy, phoneGroupFactoryLazy and contactsGroupFactoryLazy. A group is only a
 * wrapper around its list and tracks no grant state.
 */
package app.permission2

/**
 * The list passed in is stored as given, with no checks, so an empty list or one with repeated
 * entries is kept unchanged.
 */
class PermissionGroup(permissionArray: List<Permission>) {
    val permissions: List<Permission> = permissionArray

    companion object {
        /**
         * The getter reads storageGroupLazy, not storageGroupFactoryLazy. It returns the group of
         * fine and coarse location permissions, built on the first read. Every later read returns
         * that same instance.
         */
        public val storageGroup: PermissionGroup
            get() = storageGroupLazy.value

        /**
         * This is built on first read from additionalGroupLazy and holds only
         * postNotificationsPermission. Repeated reads give the same instance.
         */
        public val additionalGroup: PermissionGroup
            get() = additionalGroupLazy.value

 private
         /**
          * This group holds the accounts and read-contacts permissions. It is a separate object
          * from the one storageGroup returns.
          */
         val storageGroupFactoryLazy = lazy {
            PermissionGroup(
                listOf(
                    Permission.accountsPermission,
                    Permission.readContactsPermission,
                    
                )
            )
        }
 private
         val locationGroupFactoryLazy = lazy {
            PermissionGroup(
                listOf(
                    Permission.cameraPermission,
                    
                )
            )
        }
        

        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads through storageGroup
         * still build this two-permission group only once.
         */
        private val storageGroupLazy =  lazy {
            PermissionGroup(
                listOf(
                    Permission.fineLocationPermission,
                    Permission.coarseLocationPermission,
                )
            )
        }
 /**
  * The private modifier on the line above still applies to this property, because Kotlin lets a
  * modifier and its declaration be split across lines and blank lines.
  */
 private

        val nearbyGroupFactoryLazy = lazy {
            PermissionGroup(    listOf(
                    Permission.fineLocationPermission
                )
            )
        }
 private

        val contactGroupFactoryLazy =  lazy {
            PermissionGroup(    listOf(
                    Permission.coarseLocationPermission

                ))
        }
 private

        val readStorageGroupFactoryLazy = lazy {
            PermissionGroup(      listOf(
                    Permission.recordAudioPermission
                )
            )
        }
 private

        val cameraGroupFactoryLazy = lazy {
            // This is a two-member group of the read and write calendar permissions. The next two
            // lazies each hold one of these permissions alone.
            PermissionGroup(    listOf(
                    Permission.readCalendarPermission,
                    Permission.writeCalendarPermission
                ))
        }
 private

        val microphoneGroupFactoryLazy = lazy {
            PermissionGroup(    listOf(
                    Permission.readCalendarPermission
                ))
        }
 private

        val sensorGroupFactoryLazy = lazy {
            PermissionGroup(listOf(
                    Permission.writeCalendarPermission
                ))
        }
 private

        val smsGroupFactoryLazy = lazy {
            // This is a two-member group of read and write contacts. The next two lazies hold each
            // of these permissions on its own.
            PermissionGroup(   listOf(
                    Permission.readContactsPermission,
                    Permission.writeContactsPermission
                ))
        }
 private

        val activityGroupFactoryLazy = lazy {
            PermissionGroup(   listOf(
                    Permission.readContactsPermission
                ))
        }
 private

        val bodyGroupFactoryLazy = lazy {
            PermissionGroup(  listOf(
                    Permission.writeContactsPermission
                ))
        }
 private

        val activityRecognitionGroupFactoryLazy = lazy {
            // Read and write external storage are paired here. The wifi and proximity lazies below
            // each hold one of them alone.
            PermissionGroup(
               listOf(
                    Permission.readExternalStoragePermission,
                    Permission.writeExternalStoragePermission
                )
            )
        }
 private

        val wifiGroupFactoryLazy =  lazy {
            PermissionGroup(  listOf(
                    Permission.readExternalStoragePermission
                ))
        }
 private

        val proximityGroupFactoryLazy =  lazy {
            PermissionGroup(   listOf(
                    Permission.writeExternalStoragePermission
                ))
        }
 private
        val writeStorageGroupFactoryLazy = lazy {
            PermissionGroup(  listOf(
                    Permission.callPhonePermission
                ))
        }
 private

        val calendarGroupFactoryLazy = lazy {
            PermissionGroup(  listOf(
                    Permission.bodySensorsPermission
                ))


        }
      private

        val imageGroupFactoryLazy = lazy {
            // This group holds all three SMS permissions. The audio, video and bluetooth lazies
            // after it each hold exactly one of the three.
            PermissionGroup(
               listOf(
                    Permission.readSmsPermission,
                    Permission.receiveSmsPermission,
                    Permission.sendSmsPermission))
        }
 private

        val audioGroupFactoryLazy = lazy {
            PermissionGroup(
                 listOf(
                    Permission.readSmsPermission
                ))
        }
 private

        val videoGroupFactoryLazy = lazy {
            PermissionGroup(
    listOf(
                    Permission.receiveSmsPermission
                )
            )
        }
 private

        val bluetoothGroupFactoryLazy =  lazy {
            PermissionGroup(
                 listOf(
                    Permission.sendSmsPermission
                )
            )
        }
 private
        val phoneGroupFactoryLazy = lazy {
            // This is the only group here that mixes the bluetooth pair with a location
            // permission. There are three members, in the order given.
            PermissionGroup(
                 listOf(
                    Permission.bluetoothPermission,
                    Permission.bluetoothAdminPermission,
                    Permission.coarseLocationPermission
                )
            )
        }
 private

        val contactsGroupFactoryLazy = lazy {
            PermissionGroup(
                 listOf(
                    Permission.bluetoothPermission,
                    Permission.coarseLocationPermission
                )
            )
        }

        /**
         * The notification permission gets its own group, exposed publicly through
         * additionalGroup.
         */
        private val additionalGroupLazy =  lazy {
            PermissionGroup(
                 listOf(
                    Permission.postNotificationsPermission)
            )
        }

    }
}
