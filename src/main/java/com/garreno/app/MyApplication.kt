/*
 * Sets up app-wide services once at process start: Koin dependency injection, Firebase, OneSignal
 * push, the Facebook SDK, and Amplify with Cognito auth and S3 storage. It then clears stored
 * lesson details on a background coroutine. The class also observes OneSignal subscription changes
 * and saves the current user id under the "onesignal_id" key in LocalStorage, which is resolved
 * lazily from Koin. Koin is started at the top of onCreate, before the observer is registered, so
 * the storage lookup can succeed when the first callback arrives.
 */
package com.garreno.app

import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.garreno.app.di.appModule
import com.garreno.app.di.databaseModule
import com.garreno.app.di.media.mediaModule
import com.garreno.app.di.networkModule
import com.garreno.app.di.repositoryModule
import com.garreno.app.di.storageModule
import com.garreno.app.di.useCaseModule
import com.garreno.app.di.viewModelModule
import com.garreno.persistence.repository.local.MyDatabase
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.play.core.splitcompat.SplitCompatApplication
import com.google.firebase.FirebaseApp
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal.LOG_LEVEL
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.DebugLog
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import util.LocalStorage
import util.NotificationOpenHandler

class MyApplication : SplitCompatApplication(), OSSubscriptionObserver {
	/**
	 * Synchronized lazy initialisation resolves one instance even if several threads touch it
	 * first at the same moment.
	 */
	private val storage: LocalStorage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

	override fun onCreate() {
		super.onCreate()

		// Koin starts before everything else so later code can resolve dependencies.
		// fragmentFactory lets fragments be created through Koin, and only ERROR-level Koin
		// messages are logged.
		startKoin {
			androidContext(this@MyApplication)
			fragmentFactory()
			androidLogger(Level.ERROR)
			modules(
				appModule,
				networkModule,
				databaseModule,
				useCaseModule,
				repositoryModule,
				viewModelModule,
				storageModule,

				mediaModule
			)
		}

		FirebaseApp.initializeApp(this)

		// OneSignal Initialization
		OneSignal.setLogLevel(LOG_LEVEL.VERBOSE, LOG_LEVEL.NONE)
		OneSignal.initWithContext(this)
		OneSignal.setAppId(resources.getString(2132018179))
		OneSignal.setNotificationOpenedHandler(NotificationOpenHandler(applicationContext, 0))
		// After this registration, onOSSubscriptionChanged is called whenever the OneSignal
		// subscription state changes.
		OneSignal.addSubscriptionObserver(this)

		FacebookSdk.setAutoInitEnabled(true)
		FacebookSdk.fullyInitialize()
		AppEventsLogger.activateApp(this)

		// Any exception from adding plugins or configuring is caught, so the app still starts
		// without Amplify. The stack trace is printed, and printed a second time when debug
		// loggers are attached.
		try {
			// The plugins are added before configure, as Amplify requires.
			Amplify.addPlugin(AWSCognitoAuthPlugin())
			Amplify.addPlugin(AWSS3StoragePlugin())

			val envs = listOf("desenv","vermelho","verde")
			if(arrayOf("prod").any { it in envs }){
				val config = AmplifyConfiguration.fromConfigFile(applicationContext, R.raw.amplifyconfiguration)
				Amplify.configure(config, applicationContext)
			}
			else{
				Amplify.configure(applicationContext)
			}

			if (DebugLog.loggerCount() > 0) {
				DebugLog.log()
			}

			// Both the success and the error callback only write a debug log; the session itself
			// is not kept here.
			Amplify.Auth.fetchAuthSession(
				{ _ -> if (DebugLog.loggerCount() > 0) DebugLog.log() },
				{ _ -> if (DebugLog.loggerCount() > 0) DebugLog.log() }
			)
		} catch (error: Exception) {
			error.printStackTrace()
			if (DebugLog.loggerCount() > 0) {
				error.printStackTrace()
				DebugLog.log()
			}
		}

		// The database work runs on the IO dispatcher. The scope is not tied to any lifecycle, so
		// onCreate returns without waiting for it.
		CoroutineScope(Dispatchers.IO).launch {
			clearLessonDetails()
		}
	}

	override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges?) {
		val oneSignalId = stateChanges?.to?.userId
		val previousOneSignalId = storage.get(String::class.java, "onesignal_id") as String?

		if (DebugLog.loggerCount() > 0) {
			DebugLog.log()
		}
		// toString turns null into "null", so a null new id with nothing stored compares equal and
		// nothing is written. For example, a stored "a" and a new "b" differ, so "b" is saved.
		if (previousOneSignalId.toString() != oneSignalId.toString()) {
			storage.put(oneSignalId, "onesignal_id")
		}
	}


	private suspend fun  clearLessonDetails() {

		// Gets the shared database instance with the application as context, then asks its
		// lesson-detail DAO to delete the lesson details.
		val lessonDao = MyDatabase.getInstance(this).lessonDetailDao()

		lessonDao.deleteLessonDetails()
	}
}
