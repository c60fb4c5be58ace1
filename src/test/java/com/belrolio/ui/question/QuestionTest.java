/*
 * Opens the FAQ from MainActivity on a plain device, checks that the question list loads with the
 * answer hidden, then that tapping a question's title row shows its answer in the list.
 */
package com.belrolio.ui.question;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.belrolio.ui.common.MainActivity;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's FAQ lists the questions; tapping one opens its answer. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    @Test
    public void faqListsQuestionsAndOpensAnAnswer() {
        Session.device();
        Activity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.action_question).performClick();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.rcv_list_data) != null
                && Host.visibleTexts(main.findViewById(R.id.rcv_list_data)).contains("注文をキャンセルできますか？"), 20000));
        String answer = "注文履歴の詳細から、受取予定時刻の一定時間前までキャンセルできます。";
        // Before any tap the answer text must be absent from the list.
        assertFalse(Host.visibleTexts(main.findViewById(R.id.rcv_list_data)).contains(answer));

        RecyclerView list = main.findViewById(R.id.rcv_list_data);
        // Clicks the title row at adapter position 0; the answer then appears inside the same
        // list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_question_title).performClick();
        Host.idle();
        assertTrue(Host.visibleTexts(list).contains(answer));
    }
}
