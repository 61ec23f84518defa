/*
 * A Robolectric test covers the meeting files screen, opened from a detail screen's download tile.
 * A meeting with files lists them and opens a file's URL with ACTION_VIEW; a meeting without files
 * shows the empty view. filesOf opens the given meeting's detail and returns the files screen it
 * starts.
 */
package com.solvovia.www.meeting

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.TestSupport.texts
import com.solvovia.www.ui.meeting.activity.MeetingFilesActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingFilesTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    private fun filesOf(meeting: String): MeetingFilesActivity {
        val detail = Meeting.detail(meeting, "1")
        detail.findViewById<View>(R.id.ll_download).performClick()
        return Meeting.open(detail, MeetingFilesActivity::class.java)
    }

    @Test
    fun filesListDownloadsAFileAndAnEmptyListSaysSo() {
        val files = filesOf("1")
        val rv = files.findViewById<RecyclerView>(R.id.rv_list)
        TestSupport.waitUntil { Meeting.rows(rv) == 2 }
        assertEquals(listOf("会议日程.pdf", "2030-05-01 10:00:00", "下载"), texts(Meeting.row(rv, 0)))
        // With rows present, the empty view stays hidden.
        assertEquals(View.GONE, files.findViewById<View>(R.id.view_null_data).visibility)
        Meeting.row(rv, 0).findViewById<View>(R.id.btn_download).performClick()
        val download = Meeting.next(files)
        assertEquals(Intent.ACTION_VIEW, download.action)
        // The file URL is built on the backend host, not on the API path.
        assertEquals(TestSupport.backend.url().removeSuffix("/app/v1") + "/static/files/agenda.pdf", download.dataString)

        // Meeting "2" has no files, so the empty view appears once the answer arrives.
        val none = filesOf("2")
        TestSupport.waitUntil { none.findViewById<View>(R.id.view_null_data).visibility == View.VISIBLE }
    }
}
