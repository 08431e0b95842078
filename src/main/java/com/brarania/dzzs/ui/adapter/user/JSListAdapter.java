package com.brarania.dzzs.ui.adapter.user;

import android.content.Intent;
import android.widget.AbsListView;

import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.user.JSDetailActivity;
import com.brarania.dzzs.bean.user.Massagist;
import com.brarania.dzzs.ui.adapter.DefaultAdapter;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.ui.holder.user.JSInfoHolder;
import com.brarania.dzzs.utils.UIUtils;

import java.util.List;

/**
 * 技师列表的数据适配器
 */
//通过继承自定义的DefaultAdapter
public class JSListAdapter extends DefaultAdapter<Massagist> {


    /**
     * Binds the given list view and data to the shared adapter base; rows are built by
     * JSInfoHolder.
     */
    public JSListAdapter(AbsListView listView, List<Massagist> jsListInfos) {
        super(listView, jsListInfos);
    }

    @Override
    protected BaseHolder getHolder() {
        return new JSInfoHolder();
    }

    @Override
    public void onItemClickInner(int position) {
        List<Massagist> data = getData();
        // Positions at or past the end of the data are ignored, so clicks on rows after the last
        // item open nothing.
        if (position < data.size()) {
            //跳转到点钟详情页面
            Intent intent = new Intent(UIUtils.getContext(), JSDetailActivity.class);
            Massagist info = data.get(position);
            //传递技师id
            intent.putExtra(JSDetailActivity.ID, info.getMassagistId());
            // The work type comes from the first tag only. For example, a first tag of 足疗 gives
            // "1"; any text other than 足疗 or 按摩 gives "3"; no tag or no text in it gives none.
            List<Massagist.Tag> tags = info.getTagList();
            String content = tags == null || tags.isEmpty() ? null : tags.get(0).getContent();
            String workType;
            //根据第一个tag判断该技师的工种
            if (content == null) {
                workType = null;
            } else if (content.equals("足疗")) {
                workType = "1";
            } else if (content.equals("按摩")) {
                workType = "2";
            } else {
                workType = "3";
            }
            //传递当前技师的工种
            intent.putExtra(JSDetailActivity.WORKTYPE, workType);
            BaseActivity.getRunActivity().startActivity(intent);

        }
    }

    @Override
    public boolean hasMore() {
        // Always returns true, whatever the size of the last page loaded.
        return true;
    }


}
