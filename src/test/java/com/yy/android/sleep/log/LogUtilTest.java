/*
 * Checks that the log buffer keeps warning and error lines in memory and writes them to its file
 * once eleven are pending. Debug lines are never counted or written. The test points the buffer at
 * a temporary folder, empties its private pending list through reflection, then logs lines and
 * polls the file.
 */
package com.yy.android.sleep.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Without the app's start, whose log lines would fill the buffer; lines earlier tests left are dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUtilTest {

    @Test
    public void linesAboveDebugReachTheLogFileOnTheEleventh() throws Exception {
        // Robolectric mounts no external storage, so the buffer is pointed at a folder of the test.
        LogBuffer.INSTANCE.logDir = Files.createTempDirectory("Sleep").resolve("log").toString();
        File file = new File(LogBuffer.INSTANCE.logDir, LogBuffer.INSTANCE.fileName);
        // pendingLines is private, so reflection is used to empty it and start the count at zero.
        Field pending = LogBuffer.class.getDeclaredField("pendingLines");
        pending.setAccessible(true);
        ((List<?>) pending.get(LogBuffer.INSTANCE)).clear();
        LogUtil.debug("tag", "debug lines stay out of the file");
        for (int i = 1; i <= 10; i++) {
            LogUtil.warn("tag", "line %d", i);
        }
        // Gives any background writer time to act, so a missing file really means the ten lines
        // are still held.
        Thread.sleep(200);
        assertTrue("ten lines are still held", !file.exists());

        LogUtil.error("tag", "line %d", 11);
        // Polls up to 200 times at 10 ms, about two seconds, until the file exists and holds 11
        // lines.
        for (int i = 0; i < 200 && (!file.exists() || Files.readAllLines(file.toPath()).size() < 11); i++) {
            Thread.sleep(10);
        }
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(11, lines.size());
        // Lines are written in the order logged, each ending with the tag and the formatted
        // message.
        assertTrue(lines.get(0), lines.get(0).endsWith(",tag,line 1"));
        assertTrue(lines.get(10), lines.get(10).endsWith(",tag,line 11"));
    }
}
