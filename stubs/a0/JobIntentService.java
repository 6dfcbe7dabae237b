package a0;

/** Stand-in for AndroidX JobIntentService under the shrunk package the app imports it from (a0); it is the served class. */
public abstract class JobIntentService extends androidx.core.app.JobIntentService {
}
