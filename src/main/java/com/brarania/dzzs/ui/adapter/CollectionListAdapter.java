/*
 * Binds collected entries into item_mine_collection rows. Row views are reused through a ViewHold
 * stored in each row's tag. Each row shows the name, company, photo, service tags and an age field
 * chosen by sex. Tapping the booking view sends the entry's massagistId to addorderwithtalk. The
 * response is kept in mCollectionDialogInfo and builds a new OrderPopupWindow, shown at the bottom
 * of the screen from the tapped view.
 */
package com.brarania.dzzs.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.CollectionDialogInfo;
import com.brarania.dzzs.bean.user.CollectionInfo;
import com.brarania.dzzs.custom.popup.OrderPopupWindow;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.ImageLoaderUtils;
import com.brarania.dzzs.utils.PopupwindowUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Static, so every adapter instance shares one image loader and one set of display options.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions();
    /**
     * The constructor replaces this with the caller's list. Changes the caller makes show after
     * notifyDataSetChanged.
     */
    public List<CollectionInfo.MassagistListEntity> items = new ArrayList<>();
    /**
     * Holds the most recent popup. Each booking tap makes a new one.
     */
    public OrderPopupWindow orderPopupWindow;//下单跳转的popupwindow
    public CollectionDialogInfo mCollectionDialogInfo;
    public CollectionListAdapter(Context c, List<CollectionInfo.MassagistListEntity> obj) {
        context = c;
        items = obj;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CollectionInfo.MassagistListEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, not taken from the entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHold hold = null;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.item_mine_collection, null);
            hold = new ViewHold();
            hold.item_mine_name = (TextView) convertView.findViewById(R.id.item_mine_name);
            hold.item_mine_postion = (TextView) convertView.findViewById(R.id.item_mine_postion);
            hold.tv_mine_collection_order = (TextView) convertView.findViewById(R.id.tv_mine_collection_order);
            hold.mine_zuliao = (TextView) convertView.findViewById(R.id.mine_zuliao);
            hold.mine_anmo = (TextView) convertView.findViewById(R.id.mine_anmo);
            hold.mine_spa = (TextView) convertView.findViewById(R.id.mine_spa);
            hold.mine_female_age = (TextView) convertView.findViewById(R.id.mine_female_age);
            hold.mine_male_age = (TextView) convertView.findViewById(R.id.mine_male_age);
            hold.item_mine_head = (ImageView) convertView.findViewById(R.id.item_mine_head);
            // The holder is stored in the tag, so a recycled row skips the findViewById calls.
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.item_mine_name.setText(items.get(position).getUserName());
        hold.item_mine_postion.setText(items.get(position).getCompamyName());
        // AnimateFirstDisplayListener is created again for every bind.
        imageLoader.displayImage(items.get(position).getPhoto(), hold.item_mine_head, displayImageOptions, new AnimateFirstDisplayListener());

        List<CollectionInfo.MassagistListEntity.TagListEntity> tags = items.get(position).getTagList();
        // A null tag list throws here. Any tag other than 足疗 or 按摩 shows the spa view. The tag
        // views are hidden first, and the sex check hides the other age view, so a recycled row
        // keeps nothing of the item it showed before.
        hold.mine_zuliao.setVisibility(View.GONE);
        hold.mine_anmo.setVisibility(View.GONE);
        hold.mine_spa.setVisibility(View.GONE);
        for(CollectionInfo.MassagistListEntity.TagListEntity t:tags){
            if("足疗".equals(t.getContent())){
                hold.mine_zuliao.setVisibility(View.VISIBLE);
            }else if("按摩".equals(t.getContent())){
                hold.mine_anmo.setVisibility(View.VISIBLE);
            }else{
                hold.mine_spa.setVisibility(View.VISIBLE);
            }
        }
        // 显示男女
        if (items.get(position).getSex().equals("0")) {
            hold.mine_female_age.setVisibility(View.VISIBLE);
            hold.mine_male_age.setVisibility(View.GONE);
            hold.mine_female_age.setText(items.get(position).getAge());
        } else {
            hold.mine_male_age.setVisibility(View.VISIBLE);
            hold.mine_female_age.setVisibility(View.GONE);
            hold.mine_male_age.setText(items.get(position).getAge());
        }
        //收藏——预约
        hold.tv_mine_collection_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                //网络请求数据
                HashMap<String, String> params = new HashMap<String, String>();
                // Only massagistId is sent. The popup gets the same id along with the response.
                params.put("massagistId", items.get(position).getMassagistId());
                RequestManager.request("http://dzzs-api.example/ForAndroid/addorderwithtalk", CollectionDialogInfo.class, params, new RequestManager.OnResponseListener<CollectionDialogInfo>() {
                    @Override
                    public void onResponse(CollectionDialogInfo collectionDialogInfo) {
                        mCollectionDialogInfo = collectionDialogInfo;
                        orderPopupWindow = new OrderPopupWindow(context, mCollectionDialogInfo, items.get(position).getMassagistId());
                        PopupwindowUtil.popupUtil(orderPopupWindow);
                        // The tapped view is used as the anchor for showAtLocation. With offsets
                        // 0, 0 and Gravity.BOTTOM, the popup sits at the bottom edge.
                        orderPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                });
            }

        });
        return convertView;

    }

    /**
     * Static, so the holder keeps no reference to the adapter and keeps only the row's child
     * views.
     */
    static class ViewHold {
        private ImageView item_mine_head;//个人头像
        private TextView item_mine_name;//个人名字
        private TextView item_mine_postion;//个人职位
        private TextView tv_mine_collection_order;//预约
        private TextView mine_zuliao;//足疗
        private TextView mine_anmo;//按摩
        private TextView mine_spa;//spa
        private TextView mine_female_age;//女年龄
        private TextView mine_male_age;//男年龄

    }
}
