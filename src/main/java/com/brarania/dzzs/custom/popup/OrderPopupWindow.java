/*
 * Builds a booking popup for one massagist from a CollectionDialogInfo. The header shows the name,
 * photo, qualification labels and a sex-specific age label, and below it comes one titled grid per
 * project group. Construction runs init for the window settings, then initView to inflate, bind
 * and fill the views, then initListener, which needs btnOrder already bound. A grid cell click
 * goes through onServerItemClick, which keeps the single selectedProject and re-enables the
 * previous cell; the clicked cell then disables itself and fills the shared price and duration
 * views. The order button passes selectedProject and massagist_id on to OrderActivity.
 */
package com.brarania.dzzs.custom.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.user.OrderActivity;
import com.brarania.dzzs.bean.user.CollectionDialogInfo;
import com.brarania.dzzs.ui.adapter.DefaultAdapter;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.ImageLoaderUtils;
import com.brarania.dzzs.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 预约详情弹窗
 */
public class OrderPopupWindow extends PopupWindow {
    @Bind(R.id.item_icon)
    ImageView itemIcon;
    @Bind(R.id.item_name)
    TextView itemName;
    @Bind(R.id.zul)
    TextView zul;
    @Bind(R.id.spa)
    TextView spa;
    @Bind(R.id.anmo)
    TextView anmo;
    @Bind(R.id.female_age)
    TextView femaleAge;
    @Bind(R.id.male_age)
    TextView maleAge;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.btn_order)
    Button btnOrder;
    @Bind(R.id.ll_container)
    LinearLayout mContainer;
    private Context context;
    /**
     * Shared by all instances: the options are built once from the my_tou image resource and
     * reused for every photo load.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions(R.mipmap.my_tou);
    private CollectionDialogInfo mCollectionDialogInfo;
    /**
     * The one chosen service item, or null until a cell is clicked. Its disabled cell is what
     * marks it as selected in the grids.
     */
    private CollectionDialogInfo.ProjectListEntity.ListEntity selectedProject;
    private String massagist_id;

    public OrderPopupWindow(Context context, CollectionDialogInfo dialogInfo, String massagist_id) {
        super(context);
        this.context = context;
        mCollectionDialogInfo = dialogInfo;
        this.massagist_id = massagist_id;
        // dialogInfo is dereferenced throughout initView, so it and its tag list, sex and project
        // list must be non-null.
        init();
        initView();
        initListener();
    }

    private void initListener() {
        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedProject stays null until a grid item is clicked, so pressing the button
                // before choosing shows the prompt and starts nothing.
                if (selectedProject != null) {
                    // The intent carries the whole selected item under PROJECT_ID, not just its
                    // id. It is started from whichever activity getRunActivity returns.
                    Intent intent = new Intent(UIUtils.getContext(), OrderActivity.class);
                    intent.putExtra(OrderActivity.PROJECT_ID, selectedProject);
                    intent.putExtra(OrderActivity.MASSAGIST_ID, massagist_id);
                    BaseActivity.getRunActivity().startActivity(intent);
                } else {
                    UIUtils.showToast("请选择预约项目");
                }
            }
        });
    }

    private void initView() {
        View mRootView = UIUtils.inflate(context, R.layout.popup_order);
        setContentView(mRootView);
        // Binding must happen after setContentView and before any field is used, because the lines
        // below and initListener read the bound fields.
        ButterKnife.bind(this, mRootView);
        //昵称
        itemName.setText(mCollectionDialogInfo.getUserName());
        //图片
        imageLoader.displayImage(mCollectionDialogInfo.getPhoto(), itemIcon, displayImageOptions, new AnimateFirstDisplayListener());
        //资质
        List<CollectionDialogInfo.TagListEntity> tagList = mCollectionDialogInfo.getTagList();
        // Labels are only ever made visible here. A massagist with several tags shows several
        // labels, and unknown tag texts are ignored.
        for (CollectionDialogInfo.TagListEntity tagListEntity : tagList) {
            if (tagListEntity.getContent().equals("足疗")) {
                zul.setVisibility(View.VISIBLE);
            }
            if (tagListEntity.getContent().equals("SPA")) {
                spa.setVisibility(View.VISIBLE);
            }
            if (tagListEntity.getContent().equals("按摩")) {
                anmo.setVisibility(View.VISIBLE);
            }
        }
        //性别和年龄
        String sex = mCollectionDialogInfo.getSex();
        String age = mCollectionDialogInfo.getAge();
        // Only the exact string "0" selects the female age label; any other value shows the male
        // one.
        if (sex.equals("0")) {
            femaleAge.setVisibility(View.VISIBLE);
            femaleAge.setText(age);
        } else {
            maleAge.setVisibility(View.VISIBLE);
            maleAge.setText(age);
        }
        //项目列表
        List<CollectionDialogInfo.ProjectListEntity> projectList = mCollectionDialogInfo.getProjectList();
        // Each project group becomes one inflated section appended to mContainer in list order.
        // Names other than the three known ones keep the layout's default title color.
        for (int i = 0; i < projectList.size(); i++) {
            View view = UIUtils.inflate(R.layout.item_order_popup);
            TextView tvTiTle = (TextView) view.findViewById(R.id.tv_title);
            String name = projectList.get(i).getName();
            tvTiTle.setText(name);
            if (name.equals("足疗")) {
                tvTiTle.setTextColor(UIUtils.getColor(R.color.zul));
            } else if (name.equals("SPA")) {
                tvTiTle.setTextColor(UIUtils.getColor(R.color.spa));
            } else if (name.equals("按摩")) {
                tvTiTle.setTextColor(UIUtils.getColor(R.color.anmo));
            }
            GridView gridView = (GridView) view.findViewById(R.id.grid_view);
            List<CollectionDialogInfo.ProjectListEntity.ListEntity> list = projectList.get(i).getList();
            // Each grid gets its own adapter over that group's items. All holders still write to
            // the same tvPrice and tvDuration and report to this popup's single selection.
            OrderGridAdapter adapter = new OrderGridAdapter(gridView, list);
            gridView.setAdapter(adapter);
            mContainer.addView(view);
        }
    }

    /**
     * 服务项目点中的事件
     */
    public void onServerItemClick(CollectionDialogInfo.ProjectListEntity.ListEntity s) {
        // The previous cell is located by the project-id tag set in refreshView and re-enabled; if
        // no view is found, this step is skipped.
        if (selectedProject != null) {
            TextView tv = (TextView) mContainer.findViewWithTag(selectedProject.getProjectId());
            if (tv != null) {
                tv.setEnabled(true);
            }
        }
        // 更新id
        if (s != selectedProject) {
            selectedProject = s;
        }

    }

    private void init() {
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older platform versions a PopupWindow only reacts to outside touches when it has a
        // background, so an empty drawable is set.
        setBackgroundDrawable(new BitmapDrawable());
        // 在外部点击弹窗消失
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwindow_top_anim_style);
    }

    /**
     * 价格和时长适配器
     */
    private class OrderGridAdapter extends DefaultAdapter<CollectionDialogInfo.ProjectListEntity.ListEntity> {

        public OrderGridAdapter(AbsListView absListView, List<CollectionDialogInfo.ProjectListEntity.ListEntity> data) {
            super(absListView, data);
        }

        @Override
        protected BaseHolder getHolder() {
            return new OrderGridHolder();
        }
    }

    /**
     * 价格
     */
    class OrderGridHolder extends BaseHolder<CollectionDialogInfo.ProjectListEntity.ListEntity> {
        private TextView tvProjectName;

        @Override
        protected View initView() {
            View view = UIUtils.inflate(R.layout.item_order_grid);
            tvProjectName = (TextView) view.findViewById(R.id.tv_project_name);
            return view;
        }

        @Override
        protected void refreshView() {
            // This tag is how onServerItemClick later finds this view to re-enable it when
            // another item is picked.
            tvProjectName.setTag(data.getProjectId());
            tvProjectName.setText(data.getName());
            tvProjectName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters here. onServerItemClick first re-enables the previously
                    // selected cell, which may be this same cell when it is clicked twice, and
                    // only then is this cell disabled, so the clicked cell always ends up
                    // disabled.
                    onServerItemClick(data);
                    tvProjectName.setEnabled(false);
                    tvPrice.setText(data.getPrice());
                    // getDuring is shown with a minutes suffix, so for example 60 becomes "60分钟".
                    tvDuration.setText(data.getDuring() + "分钟");
                }
            });
        }
    }
}
