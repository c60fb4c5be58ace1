/*
 * Fetches the question list from the server each time the screen resumes and shows it through a
 * QuestionAdapter. The adapter is built once in initOnCreateView over listData, and the request
 * callback refills that same list in place, so notifyDataSetChanged is enough to redraw it. A
 * no-data label appears whenever the list ends up empty, whether after a success, a JSON parse
 * failure or an error reply. onResume also sets the title, menu state and title bar of the host
 * MainActivity, so the fragment only works inside that activity.
 */
package com.belrolio.ui.question;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelQuestion;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.common.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionFragment extends BaseFragment {

    @BindView(R.id.rcv_list_data)
    RecyclerView rcvListData;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;
    /**
     * The adapter reads this same list object, so it must be cleared and refilled, not replaced; a
     * new list object would leave the adapter showing the old one.
     */
    private List<ModelQuestion> listData = new ArrayList<>();
    private QuestionAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_question;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    public int getTitle() {
        return R.string.menu_question;
    }

    /**
     * Create an instance.
     *
     * @return QuestionFragment.
     */
    public static QuestionFragment newInstance() {
        return new QuestionFragment();
    }


    @Override
    protected void initOnCreateView() {
        initFragmentView();
    }

    private void initFragmentView() {
        // A vertical layout that is not reversed, so the first question is at the top.
        rcvListData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new QuestionAdapter(mContext, listData);
        rcvListData.setAdapter(adapter);
    }


    @Override
    public void callOnBackPress(Activity activity) {
        super.callOnBackPress(activity);
    }

    @Override
    public void onResume() {
        // Each cast assumes mContext is a MainActivity, which the title, menu and title-bar calls
        // need.
        super.onResume();
        ((MainActivity) mContext).settvTitle(R.string.menu_question);
        ((MainActivity) mContext).updateMenuStatus(5);
        ((MainActivity) mContext).hideTitleBar(false);
        // Called on every resume, so coming back to this screen reloads the list.
        callAPIQuestion();
    }

    private void callAPIQuestion() {
        // Skips the request when no context is attached.
        if (mContext == null) {
            return;
        }
        APIClient instance = APIClient.getInstance(mContext);
        instance.makeJsonRequest(0, APIList.getGetQuestionList(getActivity()), null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A missing data array throws here, before the clear, so the catch leaves the
                    // earlier list unchanged and only updates the label.
                    JSONArray jsonArray = response.getJSONArray("data");
                    listData.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into JSON text and mapped by gson to a
                        // ModelQuestion; gson comes from the base fragment.
                        ModelQuestion model = gson.fromJson(jsonArray.get(i).toString(), ModelQuestion.class);
                        listData.add(model);
                    }
                    adapter.notifyDataSetChanged();
                    checkNodata();
                } catch (JSONException e) {
                    checkNodata();
                }

            }

            @Override
            public void onError(JSONObject response) {
                checkNodata();
            }
        });

    }

    /**
     * Check nodata.
     */
    private void checkNodata() {
        // tvNodata is null before the views are bound and after they are unbound, so a reply that
        // arrives then only skips the label.
        if (tvNodata != null) {
            if (listData.size() > 0) {
                tvNodata.setVisibility(View.GONE);
            } else {
                tvNodata.setVisibility(View.VISIBLE);
            }
        }
    }

}
