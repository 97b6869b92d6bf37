package app.home;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * The device's job scheduler as it serves a JobIntentService: enqueued work runs in the manifest's
 * service on a worker thread, one item after another (Robolectric's own scheduler only records the job). Set for every test in
 * robolectric.properties, as one device serves the whole run.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowJobRunner extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /** One worker thread, as a JobIntentService handles its work one item after another. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread worker = new Thread(task, "job-intent-work");
        worker.setDaemon(true);
        return worker;
    });

    @Implementation
    @Override
    @SuppressWarnings("unchecked")
    public int enqueue(JobInfo job, JobWorkItem work) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(job.getService().getClassName());
                Service service = Robolectric.buildService(type).create().get();
                Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                handle.setAccessible(true);
                WORKER.execute(() -> {
                    try {
                        handle.invoke(service, work.getIntent());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return JobScheduler.RESULT_SUCCESS;
    }
}
