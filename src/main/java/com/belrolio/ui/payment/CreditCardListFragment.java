package com.belrolio.ui.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.CreditCardMessage;
import com.belrolio.data.eventmessage.PaymentMessage;
import com.belrolio.data.model.ModelCreditCard;
import com.belrolio.data.model.ModelSiteInfo;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.listener.APIClientGMOListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the member's saved cards. They come from a sticky CreditCardMessage when that message
 * carries a list; otherwise they come from the SearchCard request.
 */
public class CreditCardListFragment extends BaseFragment implements CreditCardListAdapter.onClickDeleteListener, CreditCardListAdapter.onClickOrderListener {
    @BindView(R.id.rcv_list_view)
    RecyclerView rcvList;

    private List<ModelCreditCard> listData = new ArrayList<>();
    private boolean isloaded = false;

    private CreditCardListAdapter adapter;
    private CreditCardMessage message;
    private int DELAYTIME = 300;

    @Override
    public void onResume() {
        super.onResume();
        ((NoMenuActivity) mContext).settvTitle(R.string.title_list_credit_card);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate delivers any pending sticky CreditCardMessage at once. onStart
        // registers again only after onStop has unregistered.
        EventBus.getDefault().register(this);
        // The sticky event is removed once taken, so a recreated page reads the saved copy.
        if (message == null && savedInstanceState != null) {
            message = gson.fromJson(savedInstanceState.getString("credit_card_message"), CreditCardMessage.class);
        }
        ((NoMenuActivity) getActivity()).setCanClickLogo(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (message != null) {
            outState.putString("credit_card_message", gson.toJson(message));
        }
    }

    public static CreditCardListFragment newInstance() {
        CreditCardListFragment fragment = new CreditCardListFragment();
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_credit_card_list;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    protected void initOnCreateView() {
        // The back flag is cleared first, so the screen pops only once. The pop then runs
        // DELAYTIME (300 ms) later, and no cards are loaded.
        if (SharedPrefUtils.getDoBack(mContext)) {
            SharedPrefUtils.setDoBack(mContext, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callOnBackPress(getActivity());
                }
            }, DELAYTIME);
        } else {
            if (message != null && (message == null || message.getListData() != null)) {
                // The message's list is used once and then cleared, so a later view creation
                // fetches the cards from the server.
                listData.addAll(message.getListData());
                initViewListCard();
                message.setListData(null);
            } else {
                callAPIGMOSearchCard();
            }
        }
    }

    private void initViewListCard() {
        // Each call builds a new adapter over the same listData, so callers fill listData before
        // calling.
        isloaded = true;
        rcvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new CreditCardListAdapter(mContext, listData, this, this);
        rcvList.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice. onCreate has already registered for
        // the first start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<CreditCardMessage> event) {
        if (event != null) {
            message = event.objectItem;
            // Removing the sticky event keeps it from being delivered again to this or any later
            // subscriber.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void callOnBackPress(Activity activity) {
        super.callOnBackPress(activity);
    }

    @OnClick(R.id.btn_add_card)
    public void addNewCard() {
        showFragmentAddToBackStack(R.id.content_fragment, CreditCardFragment.newInstance());
    }

    @Override
    public void onClickDelete(int position) {
        DialogUtils.showAlertConfirm(mContext, "", mContext.getString(R.string.messasge_delete_credit_card), new MDialog.OnClickListener() {
            @Override
            public void onClickOK() {
                // The dialog can be confirmed after the fragment has detached. A null mContext
                // then stops the request.
                if (mContext == null) {
                    return;
                }
                ModelSiteInfo siteInfo = gson.fromJson(SharedPrefUtils.getSiteInfo(mContext), ModelSiteInfo.class);
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("SiteID", siteInfo.getSiteID());
                hashMap.put("SitePass", siteInfo.getSitePass());
                hashMap.put("MemberID", "" + ((BelroLioApplication) getActivity().getApplication()).getmUser().getId());
                // position is the one passed when delete was tapped, and it indexes listData as it
                // was at that moment.
                hashMap.put("cardSeq", listData.get(position).getCardSeq());

                String api_url = String.format("https://%s/payment/DeleteCard.idPass", siteInfo.getGmo_api_domain());
                APIClient.getInstance(mContext).makeRequestWithCallBackGMO(1, api_url, hashMap, true, true, false, new APIClientGMOListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // Only a reply starting with "CardSeq" counts as a deletion. The list is
                        // then reloaded from the server rather than edited locally.
                        if (response.toString().startsWith("CardSeq")) {
                            callAPIGMOSearchCard();
                        }else{
                            DialogUtils.showAlertInfo(mContext,"", mContext.getString(R.string.message_common_error),null);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        dismissProgressDialog();
                    }
                });

            }
        });
    }

    @Override
    public void onClickOrder(int position) {
        PaymentMessage paymentMessage = new PaymentMessage(1, listData.get(position), message.getReceipt());
        EventBus.getDefault().postSticky(new CustomEvent<>(paymentMessage));
        showFragmentAddToBackStackWithAnim(R.id.content_fragment, PaymentMethodFragmentConfirm.newInstance());
    }

    private void callAPIGMOSearchCard() {
        if (mContext == null) {
            return;
        }
        ModelSiteInfo siteInfo = gson.fromJson(SharedPrefUtils.getSiteInfo(mContext), ModelSiteInfo.class);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("SiteID", siteInfo.getSiteID());
        hashMap.put("SitePass", siteInfo.getSitePass());
        hashMap.put("MemberID", "" + ((BelroLioApplication) ((Activity) mContext).getApplication()).getmUser().getId());
        hashMap.put("SeqMode", "0");

        String api_url = String.format("https://%s/payment/SearchCard.idPass", siteInfo.getGmo_api_domain());
        APIClient.getInstance(mContext).makeRequestWithCallBackGMO(1, api_url, hashMap, true, true, false, new APIClientGMOListener() {
            @Override
            public void onSuccess(Object response) {
                // The list is cleared before parsing, so the reply replaces the cards instead of
                // adding to them.
                listData.clear();
                // response is "key=v1|v2|...&key=..." with one value per card
                String[] parts = response.toString().split("&");
                String[] CardSeq = null;
                String[] CardNo = null;
                String[] Expire = null;
                String[] HolderName = null;
                String[] CardBrand = null;
                // Fields are matched by prefix, so their order in the reply does not matter. An
                // absent field leaves its array null.
                for (String field : parts) {
                    if (field.startsWith("CardSeq")) {
                        CardSeq = field.split("=")[1].trim().split("\\|");
                    } else if (field.startsWith("CardNo")) {
                        CardNo = field.split("=")[1].trim().split("\\|");
                    } else if (field.startsWith("Expire")) {
                        Expire = field.split("=")[1].trim().split("\\|");
                    } else if (field.startsWith("HolderName")) {
                        HolderName = field.split("=", 2)[1].trim().split("\\|", -1);
                    } else if (field.startsWith("Brand")) {
                        CardBrand = field.split("=", 2)[1].trim().split("\\|", -1);
                    }
                }
                // The card count comes from CardSeq. The other arrays are paired with it by index,
                // so the i-th value of each belongs to the same card.
                for (int i = 0; i < CardSeq.length; i++) {
                    ModelCreditCard modelCreditCard = null;
                    // Brand is optional. Without a Brand field every card gets an empty brand,
                    // which hides its icon.
                    if (CardBrand != null && CardBrand.length > 0) {
                        modelCreditCard = new ModelCreditCard(CardSeq[i], CardNo[i], HolderName[i], Expire[i], CardBrand[i]);
                    } else {
                        modelCreditCard = new ModelCreditCard(CardSeq[i], CardNo[i], HolderName[i], Expire[i], "");
                    }
                    listData.add(modelCreditCard);
                }
                initViewListCard();
            }

            @Override
            public void onError(String messenger) {
                // For this error code the list is emptied and the adapter on screen is refreshed.
                // Other errors leave the list unchanged.
                if (messenger.contains("E01240002")) {
                    listData.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
