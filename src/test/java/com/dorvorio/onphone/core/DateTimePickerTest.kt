/*
 * Tests the date-time picker composable and the two selection handlers behind its wheels. One test
 * renders the picker in a themed activity and reads its texts and its first reported value. The
 * other two call MinuteSelectionHandler and DaySelectionHandler directly with state holders. They
 * check the index each returns, the clamped selection it stores and the values it reports.
 */
package com.dorvorio.onphone.core

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import com.dorvorio.onphone.ui.components.picker.DateTimePicker
import com.dorvorio.onphone.ui.components.picker.DayItem
import com.dorvorio.onphone.ui.components.picker.DaySelectionHandler
import com.dorvorio.onphone.ui.components.picker.MinuteSelectionHandler
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import java.time.LocalDateTime
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DateTimePickerTest {
    /**
     * A fixed minimum moment; its own day is labelled Today by the format lambda in the first
     * test.
     */
    private val min = LocalDateTime.of(2030, 3, 4, 14, 30)

    @Test
    fun pickerShowsTheDaysAndReportsTheStartTime() {
        val changes = mutableListOf<LocalDateTime>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            OnPhoneTheme {
                DateTimePicker(
                    minDate = min,
                    nowDate = min.plusHours(2),
                    dateFormat = { if (it == min.toLocalDate()) "Today" else "Day ${it.dayOfMonth}" },
                    onChanged = { changes += it },
                )
            }
        }
        ScreenHost.idle()
        val texts = ScreenHost.texts(activity)
        // With now two hours after the minimum, the time wheels must show hour 16 and minute 30,
        // and the following day is labelled by its day of month.
        assertTrue(texts.toString(), texts.containsAll(listOf("Today", "Day 5", "16", "30")))
        // The last reported value is now, not the minimum, so the picker starts at the later of
        // the two.
        assertEquals(min.plusHours(2), changes.last())
    }

    @Test
    fun aPickBeyondTheRangeIsClampedAndReported() {
        val max = min.withHour(18).withMinute(20)
        val selected = mutableStateOf(max.withMinute(5))
        val changes = mutableListOf<LocalDateTime>()
        val minutes = mutableStateOf(persistentListOf(5, 20, 40))
        // Picking index 2, minute 40, gives 18:40, which is past the 18:20 maximum, so it is
        // clamped to 18:20. The handler returns index 1, the position of 20 in the minute list.
        val index = MinuteSelectionHandler(minutes, min, max, selected) { changes += it }(2)
        assertEquals(1, index)
        assertEquals(max, selected.value)
        assertEquals(listOf(max), changes)
    }

    @Test
    fun aDayOutsideTheListChangesNothingAndADayBeforeTheTimeIsClampedToTheMinimum() {
        val days = persistentListOf(DayItem(min.toLocalDate(), "Today"), DayItem(min.toLocalDate().plusDays(1), "Tomorrow"))
        val selected = mutableStateOf(min.plusDays(1).withHour(9))
        val changes = mutableListOf<LocalDateTime>()
        val handler = DaySelectionHandler(days, min, min.plusDays(5), selected) { changes += it }
        // Index 7 is outside the two-day list, so the handler returns null and leaves the
        // selection and the change list untouched.
        assertNull(handler(7))
        assertEquals(min.plusDays(1).withHour(9), selected.value)
        // Day 0 at 09:00 falls before the minimum's 14:30, so the selection is clamped to the
        // minimum itself, and only that one change is reported.
        assertEquals(0, handler(0))
        assertEquals(min, selected.value)
        assertEquals(listOf(min), changes)
    }
}
