/*
 * Shows a full-screen popup listing areas by city name and lets the user mark one. On OK it passes
 * the marked area to a listener and sends the area's province and city ids to the server. The
 * constructor runs init, initView and initListener in that order: window settings first, then the
 * inflated layout and bound views, then click handlers that need those bound views. The area field
 * is the shared selection: showPopupOnArea and row clicks write it, each row's holder reads it to
 * draw its check mark, and the OK handler and sendArea read it.
 */
package com.brarania.dzzs.custom.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzs.R;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.BaseInfo;
import com.brarania.dzzs.bean.user.GetareaInfo;
import com.brarania.dzzs.ui.adapter.DefaultAdapter;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;

public class CityPopupWindow extends PopupWindow {

    private Context context;
    private List<GetareaInfo.Area> mDatas;

    /**
     * datas is kept by reference; the adapter and onItemClickInner both use this same list, so row
     * positions index it directly.
     */
    public CityPopupWindow(Context context, List<GetareaInfo.Area> datas) {
        super(context);
        this.mDatas = datas;
        this.context = context;
        init();
        initView();
        initListener();
    }

    /**
     * The current selection, null until showPopupOnArea or a row click sets it.
     */
    private GetareaInfo.Area area;

    private void initView(){
        View contentView = UIUtils.inflate(context, R.layout.popup_city);
        setContentView(contentView);
        // Binding must follow setContentView and come before the adapter setup, since listView is
        // filled in here.
        ButterKnife.bind(this,contentView);
        mAdapter = new CityAdapter(listView, mDatas);
        listView.setAdapter(mAdapter);
    }

    @Bind(R.id.title_cancel)
    TextView titleCancel;
    @Bind(R.id.title_ok)
    TextView titleOk;

    private void initListener() {
        titleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityPopupWindow.this.dismiss();
            }
        });
        // The listener is told first, then the ids are sent, then the window closes; with no
        // listener set, only the last two steps happen.
        titleOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAreaSelectedListener !=null){
                    onAreaSelectedListener.selectArea(area);
                }
                sendArea();
                CityPopupWindow.this.dismiss();
            }
        });
    }

    @Bind(R.id.listView)
    ListView listView;

    private CityAdapter mAdapter;

    private OnAreaSelectedListener onAreaSelectedListener;

    public void setOnAreaSelectedListener(OnAreaSelectedListener onAreaSelectedListener) {
        this.onAreaSelectedListener = onAreaSelectedListener;
    }

    public interface OnAreaSelectedListener{
        void selectArea(GetareaInfo.Area area);
    }

    /**
     * The area is stored before the refresh so the matching row draws as checked.
     */
    public void showPopupOnArea(View anchor,GetareaInfo.Area area) {
        // Gravity.TOP with zero offsets places the popup at the top of the anchor's window; the
        // anchor only supplies that window.
        super.showAtLocation(anchor, Gravity.TOP, 0, 0);
        this.area = area;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The chosen area's ids go to the server; the response is ignored.
     */
    private void sendArea() {
        // sendArea reads area directly, so a selection has to exist before OK reaches this call.
        HashMap<String,String> params = new HashMap<>();
        params.put("provinceId",area.getProvinceId()+"");
        params.put("cityId",area.getCityId()+"");
        RequestManager.request("http://app-server.example/ForAndroid/setarea", BaseInfo.class,
                params, new RequestManager.OnResponseListener<BaseInfo>() {
                    @Override
                    public void onResponse(BaseInfo baseInfo) {

                    }
                });
    }

    private void init() {
        // 令其获取焦点，此时位于顶层，事件不会向下传递
        this.setFocusable(true);
        // 宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 令其背景为一个bitmap【这样会隐藏一些属性】
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可触摸
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popwindow_top_anim_style);
    }


    private class CityAdapter extends DefaultAdapter<GetareaInfo.Area>{


        public CityAdapter(AbsListView absListView, List<GetareaInfo.Area> datas) {
            super(absListView,datas);
        }

        @Override
        public void onItemClickInner(int position) {
            super.onItemClickInner(position);
            // Position indexes mDatas directly; the selection is stored and the whole list redrawn
            // so the check mark moves to this row.
            area = mDatas.get(position);
            notifyDataSetChanged();
        }

        @Override
        protected BaseHolder getHolder() {
            return new CityHolder() ;
        }
    }

    private class CityHolder extends BaseHolder<GetareaInfo.Area> {

        private TextView city;
        private ImageView iv_check;

        @Override
        protected View initView() {
            View view = UIUtils.inflate(R.layout.item_select_city);
            city = (TextView) view.findViewById(R.id.tv_city);
            iv_check = (ImageView) view.findViewById(R.id.iv_check);
            return view;
        }

        @Override
        protected void refreshView() {
            city.setText(data.getCityName());
            // Matching uses cityId through equals alone, so with no selection every row shows the
            // unchecked image; the province is not compared.
            if (area !=null && data.getCityId().equals(area.getCityId())){
                iv_check.setImageResource(R.mipmap.bt_checked);
            }else {
                iv_check.setImageResource(R.mipmap.bt_check);
            }
        }


    }
}
