package com.draronex.sh.framework;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Spring bean that starts a single daemon thread running scheduledJob repeatedly once its
 * properties are set.
 */
public class HScheduler implements InitializingBean, DisposableBean {
    private final Logger logger = Logger.getLogger(HScheduler.class);
    private ScheduledExecutorService scheduler;
    private Runnable scheduledJob;
    private Integer seconds;

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    public void setScheduledJob(Runnable scheduledJob) {
        this.scheduledJob = scheduledJob;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        if (logger.isInfoEnabled()) {
            logger.info("initializing hScheduler...");
        }
        // One thread means runs never overlap; the thread name suggests a heartbeat, whatever the
        // job really does.
        scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("BrokerHeartBeatExecutor", true));
        // The first run is after 30 s, then each next run is `seconds` after the previous one
        // ends. A null seconds causes a NullPointerException on unboxing. A run that throws is
        // logged, and the later runs go on.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                try {
                    scheduledJob.run();
                } catch (RuntimeException e) {
                    logger.error("scheduled job failed", e);
                }
            }
        }, 30, seconds, TimeUnit.SECONDS);
        if (logger.isInfoEnabled()) {
            logger.info("hScheduler initiation done.");
        }
    }

    /**
     * Stops the job with the context that started it.
     */
    @Override
    public void destroy() {
        scheduler.shutdownNow();
    }
}
