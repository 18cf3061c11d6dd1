package app.permission2

/**
 * Group membership comes only from the list passed in, and the list is kept as given.
 */
class PermissionGroup(permissionArray: List<Permission>) {
    val permissions: List<Permission> = permissionArray

    companion object {
        /**
         * Holds the fine and coarse location permissions, built once on first access.
         */
        public val storageGroup: PermissionGroup
            get() = storageGroupLazy.value

        /**
         * Holds only the post notifications permission.
         */
        public val additionalGroup: PermissionGroup
            get() = additionalGroupLazy.value

 private
         val storageGroupFactoryLazy = lazy {
            PermissionGroup(
                listOf(
                    Permission.getAccountsPermission(),
                    Permission.getReadContactsPermission(),
                    
                )
            )
        }
 private
         val locationGroupFactoryLazy = lazy {
            PermissionGroup(
                listOf(
                    Permission.getCameraPermission(),
                    
                )
            )
        }
        

        /**
         * lazy uses synchronized initialization by default, so concurrent first reads still build
         * one instance.
         */
        private val storageGroupLazy =  lazy {
            PermissionGroup(
                listOf(
                    Permission.getFineLocationPermission(),
                    Permission.getCoarseLocationPermission(),
                )
            )
        }
 private

        val nearbyGroupFactoryLazy = lazy {
            PermissionGroup(    listOf(
                    Permission.getFineLocationPermission()
                )
            )
        }
 private

        val contactGroupFactoryLazy =  lazy {
            PermissionGroup(    listOf(
                    Permission.getCoarseLocationPermission()

                ))
        }
 private

        val readStorageGroupFactoryLazy = lazy {
            PermissionGroup(      listOf(
                    Permission.getRecordAudioPermission()
                )
            )
        }
 private

        val cameraGroupFactoryLazy = lazy {
            PermissionGroup(    listOf(
                    Permission.getReadCalendarPermission(),
                    Permission.getWriteCalendarPermission()
                ))
        }
 private

        val microphoneGroupFactoryLazy = lazy {
            PermissionGroup(    listOf(
                    Permission.getReadCalendarPermission()
                ))
        }
 private

        val sensorGroupFactoryLazy = lazy {
            PermissionGroup(listOf(
                    Permission.getWriteCalendarPermission()
                ))
        }
 private

        val smsGroupFactoryLazy = lazy {
            PermissionGroup(   listOf(
                    Permission.getReadContactsPermission(),
                    Permission.getWriteContactsPermission()
                ))
        }
 private

        val activityGroupFactoryLazy = lazy {
            PermissionGroup(   listOf(
                    Permission.getReadContactsPermission()
                ))
        }
 private

        val bodyGroupFactoryLazy = lazy {
            PermissionGroup(  listOf(
                    Permission.getWriteContactsPermission()
                ))
        }
 private

        val activityRecognitionGroupFactoryLazy = lazy {
            PermissionGroup(
               listOf(
                    Permission.getReadExternalStoragePermission(),
                    Permission.getWriteExternalStoragePermission()
                )
            )
        }
 private

        val wifiGroupFactoryLazy =  lazy {
            PermissionGroup(  listOf(
                    Permission.getReadExternalStoragePermission()
                ))
        }
 private

        val proximityGroupFactoryLazy =  lazy {
            PermissionGroup(   listOf(
                    Permission.getWriteExternalStoragePermission()
                ))
        }
 private
        val writeStorageGroupFactoryLazy = lazy {
            PermissionGroup(  listOf(
                    Permission.getCallPhonePermission()
                ))
        }
 private

        val calendarGroupFactoryLazy = lazy {
            PermissionGroup(  listOf(
                    Permission.getBodySensorsPermission()
                ))


        }
      private

        val imageGroupFactoryLazy = lazy {
            PermissionGroup(
               listOf(
                    Permission.getReadSmsPermission(),
                    Permission.getReceiveSmsPermission(),
                    Permission.getSendSmsPermission()))
        }
 private

        val audioGroupFactoryLazy = lazy {
            PermissionGroup(
                 listOf(
                    Permission.getReadSmsPermission()
                ))
        }
 private

        val videoGroupFactoryLazy = lazy {
            PermissionGroup(
    listOf(
                    Permission.getReceiveSmsPermission()
                )
            )
        }
 private

        val bluetoothGroupFactoryLazy =  lazy {
            PermissionGroup(
                 listOf(
                    Permission.getSendSmsPermission()
                )
            )
        }
 private
        val phoneGroupFactoryLazy = lazy {
            PermissionGroup(
                 listOf(
                    Permission.getBluetoothPermission(),
                    Permission.getBluetoothAdminPermission(),
                    Permission.getCoarseLocationPermission()
                )
            )
        }
 private

        val contactsGroupFactoryLazy = lazy {
            PermissionGroup(
                 listOf(
                    Permission.getBluetoothPermission(),
                    Permission.getCoarseLocationPermission()
                )
            )
        }

        /**
         * Built once and shared by every caller of additionalGroup.
         */
        private val additionalGroupLazy =  lazy {
            PermissionGroup(
                 listOf(
                    Permission.getPostNotificationsPermission())
            )
        }

    }
}
