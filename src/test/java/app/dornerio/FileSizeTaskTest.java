/*
 * Checks FileSizeTask.formatSize with a null argument. 1536000 bytes is 1536000 / 1048576 ≈ 1.46
 * MB, while exactly 1048576 stays in kB as 1048576 / 1000 = 1048.58.
 */
package app.dornerio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FileSizeTaskTest {

    @Test
    public void sizeIsInMegabytesAboveOneMebibyteElseInKilobytes() {
        FileSizeTask task = new FileSizeTask(null);
        assertEquals("1.46MB", task.formatSize(1536000));
        assertEquals("1048.58kB", task.formatSize(1048576));
        assertEquals("500.00kB", task.formatSize(500000));
    }
}
