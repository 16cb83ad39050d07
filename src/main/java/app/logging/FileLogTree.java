/*
 * Timber tree that writes log calls to rolling text files through logback via SLF4J. The
 * constructor resets the shared logback context and attaches one rolling file appender to the root
 * logger. log maps each Timber priority to the matching SLF4J level on the static logger, which
 * reaches that appender through the root.
 */
package app.logging;

import android.content.Context;
import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.util.FileSize;
import ch.qos.logback.core.util.StatusPrinter;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileLogTree extends timber.log.Timber.DebugTree {

    private static Logger logger = LoggerFactory.getLogger(FileLogTree.class);

    public FileLogTree(Context context) {
        // ReportBuilder.createReport collects the files from this same logs folder.
        String baseDir = context.getExternalFilesDir(null) + File.separator + "logs";
        configureFileAppender(baseDir);
    }

    private void configureFileAppender(String baseDir) {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        // Reset drops earlier appenders and configuration, so each new instance leaves only its
        // own appender attached.
        context.reset();

        RollingFileAppender<ch.qos.logback.classic.spi.ILoggingEvent> rollingFileAppender = new RollingFileAppender<>();
        rollingFileAppender.setContext(context);
        rollingFileAppender.setAppend(true);
        rollingFileAppender.setFile(baseDir + "/main.txt");

        SizeAndTimeBasedFNATP<ch.qos.logback.classic.spi.ILoggingEvent> sizeAndTimeBasedFNATP = new SizeAndTimeBasedFNATP<>();
        sizeAndTimeBasedFNATP.setContext(context);
        // Rolls the active file once it passes 5 * 1024 * 1024 = 5,242,880 bytes, in addition to
        // the daily roll from the date pattern.
        sizeAndTimeBasedFNATP.setMaxFileSize(new FileSize(5 * 1024 * 1024));

        TimeBasedRollingPolicy<ch.qos.logback.classic.spi.ILoggingEvent> rollingPolicy = new TimeBasedRollingPolicy<>();
        rollingPolicy.setContext(context);
        // %d gives the day and %i the part number within that day, e.g. main.<day>.0.txt and then
        // main.<day>.1.txt after a size roll.
        rollingPolicy.setFileNamePattern(baseDir + "/main.%d{yyyy-MM-dd}.%i.txt");
        // Keeps archives for at most 5 periods, which the daily pattern makes 5 days.
        rollingPolicy.setMaxHistory(5);
        rollingPolicy.setTimeBasedFileNamingAndTriggeringPolicy(sizeAndTimeBasedFNATP);
        rollingPolicy.setParent(rollingFileAppender);
        rollingPolicy.start();

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(context);
        encoder.setCharset(StandardCharsets.UTF_8);
        encoder.setPattern("%date %level [%thread] %msg\n");
        encoder.start();

        rollingFileAppender.setRollingPolicy(rollingPolicy);
        rollingFileAppender.setEncoder(encoder);
        rollingFileAppender.start();

        ch.qos.logback.classic.Logger root = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        // DEBUG lets debug calls from log through; verbose calls are already dropped at the start
        // of log.
        root.setLevel(Level.DEBUG);
        root.addAppender(rollingFileAppender);

        // print any status messages (warnings, etc) encountered in logback config
        StatusPrinter.print(context);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == Log.VERBOSE) {
            return;
        }

        // Example: tag MainActivity with message loaded gives "MainActivity: loaded".
        String tagMsg = tag + ": " + message;

        // Only DEBUG, INFO, WARN and ERROR map to a logger call.
        switch (priority) {
            case Log.DEBUG:
                logger.debug(tagMsg);
                break;

            case Log.INFO:
                logger.info(tagMsg);
                break;

            case Log.WARN:
                logger.warn(tagMsg);
                break;

            case Log.ERROR:
                logger.error(tagMsg);
                break;
        }
    }

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        // Appends the call site's line number to the default tag, e.g. "MainActivity:42".
        return super.createStackElementTag(element) + ":" + element.getLineNumber();
    }
}
