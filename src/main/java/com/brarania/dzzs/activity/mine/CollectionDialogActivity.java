/*
 * Shows a full-width dialog at the bottom of the screen that describes one massagist, and fills it
 * from a server response. showPopupWindow first stores the given id in preferences under
 * "massagistId". It then builds the dialog and issues the request, whose body comes from params(),
 * which reads that same preference back. The dialog is shown straight away, and the listener fills
 * in photo, name, service tags and age once the response arrives. Storing the id must therefore
 * happen before the request is built.
 */
package com.brarania.dzzs.activity.mine;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.CollectionDialogInfo;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.ImageLoaderUtils;
import com.brarania.dzzs.utils.PreUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionDialogActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    public static void showPopupWindow(String masID) {
        PreUtils.putString(getRunActivity(),"massagistId",masID);
        // The dialog is built on the context from getRunActivity(), so it appears over whatever
        // activity that call returns.
        final Dialog dialog = new Dialog(getRunActivity(), R.style.Dialog_style);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部，横向铺满
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

        // Tapping outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(R.layout.dialog_collection);

        final TextView dialog_name= (TextView) dialog.findViewById(R.id.dialog_name);
        final TextView dialog_zuliao= (TextView) dialog.findViewById(R.id.dialog_zuliao);
        final TextView dialog_anmo= (TextView) dialog.findViewById(R.id.dialog_anmo);
        final TextView dialog_spa= (TextView) dialog.findViewById(R.id.dialog_spa);
        final TextView dialog_female_age= (TextView) dialog.findViewById(R.id.dialog_female_age);
        final TextView dialog_male_age= (TextView) dialog.findViewById(R.id.dialog_male_age);
        final TextView dialog_price= (TextView) dialog.findViewById(R.id.dialog_price);
        final TextView dialog_time= (TextView) dialog.findViewById(R.id.dialog_time);
        final TextView dialog_commit= (TextView) dialog.findViewById(R.id.dialog_commit);

        // The listener fires after dialog.show() below, so the views first appear in their layout
        // state and are updated in place when the data arrives.
        RequestManager.request("http://app.example/ForAndroid/addorderwithtalk", CollectionDialogInfo.class, params(), new RequestManager.OnResponseListener<CollectionDialogInfo>() {
            @Override
            public void onResponse(CollectionDialogInfo collectionDialogInfo) {
                ImageLoader imageLoader= ImageLoader.getInstance();
                DisplayImageOptions displayImageOptions= ImageLoaderUtils.getDisplayImageOptions();
                ImageView dialog_head= (ImageView) dialog.findViewById(R.id.dialog_head);
                imageLoader.displayImage(collectionDialogInfo.getPhoto(),dialog_head,displayImageOptions,new AnimateFirstDisplayListener());
                dialog_name.setText(collectionDialogInfo.getUserName());
                List<CollectionDialogInfo.TagListEntity> tagList=collectionDialogInfo.getTagList();
                // Each tag makes one label visible. "足疗" and "按摩" map to their own labels, and any
                // other content shows the spa label, so two unrecognised tags still show only that
                // one label.
                for(CollectionDialogInfo.TagListEntity tag:tagList){

                    if(tag.getContent().equals("足疗")){
                        dialog_zuliao.setVisibility(View.VISIBLE);
                        continue;
                    }

                    if(tag.getContent().equals("按摩")){
                        dialog_anmo.setVisibility(View.VISIBLE);
                        continue;
                    }
                    dialog_spa.setVisibility(View.VISIBLE);
                }

                // Sex "1" puts the age on the male label; every other value, including "0", puts
                // it on the female label.
                if(collectionDialogInfo.getSex().equals("1")){
                    dialog_male_age.setVisibility(View.VISIBLE);
                    dialog_male_age.setText(collectionDialogInfo.getAge());
                }else {
                    dialog_female_age.setVisibility(View.VISIBLE);
                    dialog_female_age.setText(collectionDialogInfo.getAge());
                }
               
            }
        });

        dialog.show();
    }

    /**
     * Builds the request body from the stored preference, falling back to "" when nothing is
     * stored, so it depends on showPopupWindow having written the id first.
     */
    public static Map<String,String> params(){
        Map<String,String> params=new HashMap<String,String>();
        params.put("massagistId",PreUtils.getString(getRunActivity(),"massagistId",""));
        return params;
    }

}
