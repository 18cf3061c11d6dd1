/*
 * Runs the personal-data sync as a JobScheduler job. scheduleJob registers this service to start
 * at least ten seconds later, once any network is available. The system then creates the service,
 * onCreate injects the sync dependency, and onStartJob triggers the sync. onStopJob asks the sync
 * to stop when the system cancels the job.
 */
package de.renmeno.mobile.logincomponent.business.couchbase

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import di.AppComponent
import javax.inject.Inject
import app.ext.checkDebug
import app.ext.checkInfo

class PersonalDataSyncJobService : JobService() {
    @Inject
    internal lateinit var personalDataReplicator: CouchbasePersonalDataSync

    override fun onCreate() {
        super.onCreate()
        // Must run before onStartJob, which reads the lateinit field; without injection that read
        // throws.
        AppComponent.inject(this)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        personalDataReplicator.syncPersonalDataIfNeeded()
        // Returning false tells JobScheduler the job is finished once this method returns, so no
        // work stays open for this job.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        personalDataReplicator.stopPersonalDataSync()
        // Returning false means the stopped job is not rescheduled.
        return false
    }

    companion object {

        fun scheduleJob(ctx: Context, jobScheduler: JobScheduler) {
            // Scheduling again with the same job id replaces any pending job with that id. The
            // result below is only logged.
            val result = jobScheduler.schedule(JobInfo.Builder(
                3328, ComponentName(
                    ctx,
                    PersonalDataSyncJobService::class.java
                )
            )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setBackoffCriteria(10000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .setMinimumLatency(10000L)
                .build())

            if (result == JobScheduler.RESULT_SUCCESS) {
                checkDebug("PersonalDataSyncJobService scheduled!")
            } else {
                checkInfo("PersonalDataSyncJobService scheduling failed!")
            }
        }
    }
}
