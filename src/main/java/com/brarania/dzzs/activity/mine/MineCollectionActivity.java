/*
 * Lists the massagists the user follows and opens a chat with one when a row is tapped. initData
 * fires two independent requests: one fills the shared chatInfo field, and the other fills the
 * list and installs the click handler. The two responses can arrive in either order, so a tap
 * checks chatInfo and shows a waiting toast until the chat response has come in.
 */
package com.brarania.dzzs.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.message.ChatActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.ChatInfo;
import com.brarania.dzzs.bean.user.CollectionInfo;
import com.brarania.dzzs.ui.adapter.CollectionListAdapter;
import com.brarania.dzzs.utils.UIUtils;

import java.util.List;

public class MineCollectionActivity extends BaseActivity {

    private ListView mListView;
    private CollectionListAdapter adapter;
    private List<CollectionInfo.MassagistListEntity> list;
    /**
     * Set only by the chat response and reused for every tap; its massagist id is overwritten on
     * each tap.
     */
    private ChatInfo chatInfo;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_collectionlist);
        mListView= (ListView) findViewById(R.id.lv_mine_collection);
    }

    @Override
    protected void initData(){
        RequestManager.request("http://app.example/ForAndroid/userandmassagistchat", ChatInfo.class, new RequestManager.OnResponseListener<ChatInfo>() {
            @Override
            public void onResponse(ChatInfo result) {
                chatInfo = result;

            }
        });

        RequestManager.request("http://app.example/ForAndroid/mymassagistfocus", CollectionInfo.class, new RequestManager.OnResponseListener<CollectionInfo>() {
            @Override
            public void onResponse(final CollectionInfo collectionInfo) {
                list=collectionInfo.getMassagistList();
                // An empty list hides the ListView and installs neither an adapter nor a click
                // handler.
                if(list.size()!=0){
                    adapter=new CollectionListAdapter(getRunActivity(),list);
                    mListView.setAdapter(adapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Null means the chat-info response has not arrived yet.
                            if(chatInfo != null) {
                                //跳转到聊天界面
                                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                                // The id is turned into a string by concatenation. position
                                // indexes the same list that was given to the adapter, so tapping
                                // row 2 opens a chat with the third massagist.
                                chatInfo.setMassagistId("" + collectionInfo.getMassagistList().get(position).getMassagistId());
                                intent.putExtra("ChatInfo", chatInfo);
                                startActivity(intent);
                            }else {
                                UIUtils.showToast("正在输出化聊天信息");
                            }

                        }
                    });
                }else {
                    mListView.setVisibility(View.GONE);

                }

            }
        });

    }

}
