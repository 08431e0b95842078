/*
 * Runs a booking form for one service project with one provider. initData reads the project and
 * either a full provider object, which is shown at once, or only a provider id, then requests the
 * provider's time information. That response fills the header and sets orderInfo, and the time row
 * will not open its picker until orderInfo is set. The picker offers seven days of hour and minute
 * choices starting at the server's current time, and a selection becomes date. commitOrder checks
 * contact, phone and date, posts the order, and on success opens the success screen and finishes
 * this one.
 */
package com.brarania.dzzs.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.OrderSuccessActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.JSOrderInfo;
import com.brarania.dzzs.bean.user.MassagistInfo;
import com.brarania.dzzs.bean.user.OrderSucessInfo;
import com.brarania.dzzs.bean.user.ProjectEntity;
import com.brarania.dzzs.custom.datePicker.OptionsPopupWindow;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.ImageLoaderUtils;
import com.brarania.dzzs.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OrderActivity extends BaseActivity {
    /**
     * Intent extra keys: the provider object, the provider id used when no object is passed, and
     * the project object.
     */
    public static final String MASSAGIST = "massagist";
    public static final String MASSAGIST_ID = "massagist_id";
    public static final String PROJECT_ID = "projectId";
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions();
    private TextView mZul;
    private TextView mSpa;
    private TextView mAnmo;
    private TextView mFemaleAge;
    private TextView mMaleAge;
    private ImageView mIcon;
    private TextView mName;
    private TextView mServerProject;
    private TextView mServerPrice;
    private LinearLayout mOrderTimeLL;
    private TextView mTVOrderTime;
    private EditText mETContact; //联系人
    private EditText mETPhoneNum;
    private EditText mETMessage;
    private Button mCommit;
    /**
     * Chosen appointment time; it stays null until a picker selection, and commitOrder treats null
     * as "no time chosen".
     */
    private Date date;

    private OptionsPopupWindow pwOptions;

    /**
     * Three picker levels that must line up by index: day labels, the hours for each day, and the
     * minutes for each hour of each day.
     */
    private ArrayList<String> options1Items = new ArrayList<String>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

    /**
     * Null until the massagisttime response arrives; it supplies work hours, server time and
     * price.
     */
    private JSOrderInfo orderInfo;

    private ProjectEntity project;
    private MassagistInfo massagistInfo;
    private String massagist_id;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order);
        mIcon = (ImageView) findViewById(R.id.item_icon);
        mName = (TextView) findViewById(R.id.item_name);
        mZul = (TextView) findViewById(R.id.zul);
        mSpa = (TextView) findViewById(R.id.spa);
        mAnmo = (TextView) findViewById(R.id.anmo);
        mFemaleAge = (TextView) findViewById(R.id.female_age);
        mMaleAge = (TextView) findViewById(R.id.male_age);
        mServerProject = (TextView) findViewById(R.id.tv_project_name);
        mServerPrice = (TextView) findViewById(R.id.tv_project_price);
        mOrderTimeLL = (LinearLayout) findViewById(R.id.ll_order_time);
        mTVOrderTime = (TextView) findViewById(R.id.tv_order_time);

        mETContact = (EditText) findViewById(R.id.et_contact);
        mETPhoneNum = (EditText) findViewById(R.id.et_contact_phone);
        mETMessage = (EditText) findViewById(R.id.et_message);

        mCommit = (Button) findViewById(R.id.btn_commit);
    }

    private void initListener() {
        mOrderTimeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against opening the picker before the server data exists, since
                // showTimePop and initPopData read orderInfo.
                if (orderInfo != null) {
                    showTimePop();
                } else {
                    UIUtils.showToast("正在初始化时间列表");
                }

            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitOrder();
            }
        });
    }

    private void showTimePop() {
        // The popup and its data are built only once. initPopData appends to the option lists, so
        // running it again would duplicate entries.
        if (pwOptions == null) {
            pwOptions = new OptionsPopupWindow(this, orderInfo.getWorkStartTime(), orderInfo.getWorkEndTime());
            initPopData();
            pwOptions.setPicker(options1Items, options2Items, options3Items, true);
            pwOptions.setLabels("日", "时", "分");
            pwOptions.setSelectOptions(0, 0, 0);
            pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    Calendar calendar = Calendar.getInstance();
                    // The day offset is added to the device's current date, while the hour and
                    // minute text at the chosen indices is parsed back to numbers. For example,
                    // day 1, hour "0" and minute "5" gives tomorrow at 00:05.
                    calendar.add(Calendar.DAY_OF_MONTH, options1);
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(options2Items.get(options1).get(option2)));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(options3Items.get(options1).get(option2).get(options3)));
                    date = calendar.getTime();
                    // The two spaces between date and time are part of the shown text only; date
                    // itself is what commitOrder submits.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
                    String timeString = sdf.format(date);
                    mTVOrderTime.setText(timeString);
                }
            });
        }
        pwOptions.showAtLocation(mOrderTimeLL, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The server time is in seconds and is multiplied by 1000 to give milliseconds. Its hour and
     * minute limit day 0, while the labels for days 2 to 6 use the device calendar's day of month.
     */
    private void initPopData() {
        long timeNow = orderInfo.getTimeNow();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeNow * 1000));
        options1Items.add("今");
        options1Items.add("明");
        for (int i = 2; i <= 6; i++) {
            Calendar calendar2 = Calendar.getInstance();
            calendar2.add(Calendar.DAY_OF_MONTH, i);
            options1Items.add(calendar2.get(Calendar.DAY_OF_MONTH) + "");
        }

        ArrayList<String> array = new ArrayList<>();//当天几点
        // Day 0 offers only the hours from the current hour to 23. For example, at 14:37 it offers
        // "14" to "23", which is ten entries.
        int curTime = calendar.get(Calendar.HOUR_OF_DAY);//当前几点
        for (int j = curTime; j < 24; j++) {
            array.add(j + "");
        }
        options2Items.add(array);
        array = new ArrayList<>();
        for (int j = 0; j < 24; j++) {
            array.add(j + "");
        }
        // Days 1 to 6 share one full 0–23 list, so options2Items ends with seven entries, one per
        // day label.
        for (int i = 1; i < 7; i++) {
            options2Items.add(array);
        }

        array = new ArrayList<>();
        //完整一小时的分钟
        for (int t = 0; t <= 59; t++) {
            array.add(t + "");
        }

        ArrayList<ArrayList<String>> items3 = new ArrayList<>();
        // The current hour's minute list starts at the current minute; at 14:37 it holds "37" to
        // "59".
        ArrayList<String> curMinite = new ArrayList<>();
        int curTime1 = calendar.get(Calendar.MINUTE);//当前几分
        for (int z = curTime1; z <= 59; z++) {
            curMinite.add(z + "");
        }
        items3.add(curMinite);

        // Adds one full minute list for each remaining hour. At 14:37 that gives hours 15 to 23,
        // nine lists, which with the partial list makes ten and matches the ten day-0 hours.
        for (int t = curTime + 1; t < 24; t++) {
            items3.add(array);
        }
        options3Items.add(items3);
        ArrayList<ArrayList<String>> other = new ArrayList<>();
        // Every other day gets 24 references to the same full minute list, one for each hour from
        // 0 to 23.
        for (int i = 0; i < 24; i++) {
            other.add(array);
        }
        for (int i = 1; i < 7; i++) {
            options3Items.add(other);
        }
    }

    private void commitOrder() {
        String contact = mETContact.getText().toString().trim();
        String phone = mETPhoneNum.getText().toString().trim();
        String message = mETMessage.getText().toString().trim();
        // Converts the chosen time to whole seconds as text. For example, 90500 ms becomes "90". A
        // null date gives null, which the empty check below rejects.
        String time = date == null ? null : date.getTime() / 1000 + "";


        // The checks run in order, and only the first failure shows a toast; the request is sent
        // only when contact, phone and time are all present.
        if (TextUtils.isEmpty(contact)) {
            UIUtils.showToast("联系人不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            UIUtils.showToast("电话不能为空");
        } else if (TextUtils.isEmpty(time)) {
            UIUtils.showToast("请选择预约时间");
        } else {
            // Disabling the button blocks repeated submits until one of the two callbacks turns it
            // back on.
            mCommit.setEnabled(false);
            HashMap<String, String> params = new HashMap<>();
            params.put("massagistId", massagist_id);
            params.put("projectId", project.getProjectId());
            params.put("time", time);
            params.put("clientName", contact);
            params.put("clientPhone", phone);
            params.put("message", message);
            RequestManager.request("http://api.example/ForAndroid/ordersuccess", OrderSucessInfo.class, params, new RequestManager.OnResponseListener<OrderSucessInfo>() {
                        @Override
                        public void onResponse(final OrderSucessInfo orderSucessInfo) {
                            mCommit.setEnabled(true);
                            Intent intent = new Intent(OrderActivity.this, OrderSuccessActivity.class);
                            intent.putExtra(OrderSuccessActivity.ORDER_SUCESS_INFO, orderSucessInfo);
                            startActivity(intent);
                            // Finishing here removes the form, so the back button does not return
                            // to an order that was already sent.
                            finish();
                        }
                    },
                    new RequestManager.OnErrorListener<OrderSucessInfo>() {
                        @Override
                        public void onErrorResponse(VolleyError error, final OrderSucessInfo orderSucessInfo) {
                            mCommit.setEnabled(true);
                            if (error != null) {
                                UIUtils.showToast("连接服务器失败");
                            } else if (orderSucessInfo != null) {
                                UIUtils.showToast(orderSucessInfo.getMsg());
                            }
                        }
                    });
        }

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The project extra is needed in every case, because its id is sent just below.
        project = (ProjectEntity) intent.getSerializableExtra(PROJECT_ID);
        massagistInfo = (MassagistInfo) intent.getSerializableExtra(MASSAGIST);
        // If a full provider object was passed, the header is filled at once and the id comes from
        // it. Otherwise only the MASSAGIST_ID string extra is used.
        if (massagistInfo != null) {

            initLocalData();
            massagist_id = massagistInfo.getMassagistId() + "";
        } else {
            massagist_id = intent.getStringExtra(MASSAGIST_ID);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("massagistId", massagist_id);
        params.put(PROJECT_ID, project.getProjectId());
        // The response overwrites the header with server values and sets orderInfo. Tags only
        // switch labels to visible and never hide them, so tags shown earlier from local data stay
        // visible.
        RequestManager.request("http://api.example/ForAndroid/massagisttime", JSOrderInfo.class, params, new RequestManager.OnResponseListener<JSOrderInfo>() {
            @Override
            public void onResponse(JSOrderInfo jsOrderInfo) {
                orderInfo = jsOrderInfo;
                mServerPrice.setText(jsOrderInfo.getPrice() + "");
                mServerProject.setText(project.getName() + "(" + jsOrderInfo.getDuringTime() + "分钟)");

                imageLoader.displayImage(jsOrderInfo.getPhoto(), mIcon, displayImageOptions, new AnimateFirstDisplayListener());
                mName.setText(jsOrderInfo.getNickName());
                List<JSOrderInfo.TagListEntity> markList = jsOrderInfo.getTagList();
                for (JSOrderInfo.TagListEntity entity : markList) {
                    if (entity.getContent() != null) {
                        if (entity.getContent().equals("足疗")) {
                            mZul.setVisibility(View.VISIBLE);
                        }
                        if (entity.getContent().equals("SPA")) {
                            mSpa.setVisibility(View.VISIBLE);
                        }
                        if (entity.getContent().equals("按摩")) {
                            mAnmo.setVisibility(View.VISIBLE);
                        }
                    }
                }
                int age = jsOrderInfo.getAge();
                int sex = jsOrderInfo.getSex();
                // A sex value of 0 shows the age in the female field, and any other value uses the
                // male field.
                if (sex == 0) {
                    mFemaleAge.setVisibility(View.VISIBLE);
                    mFemaleAge.setText(age + "");
                    mMaleAge.setVisibility(View.GONE);
                } else {
                    mMaleAge.setVisibility(View.VISIBLE);
                    mMaleAge.setText(age + "");
                    mFemaleAge.setVisibility(View.GONE);
                }

            }
        });

        // Listeners are attached right after the request starts, so a tap on the time row before
        // the response arrives only shows a toast.
        initListener();
    }

    private void initLocalData() {
        imageLoader.displayImage(massagistInfo.getHead(), mIcon, displayImageOptions, new AnimateFirstDisplayListener());
        mName.setText(massagistInfo.getUserName());
        List<MassagistInfo.MarkListEntity> markList = massagistInfo.getMarkList();
        for (MassagistInfo.MarkListEntity entity : markList) {
            if (entity.getContent() != null) {
                if (entity.getContent().equals("足疗")) {
                    mZul.setVisibility(View.VISIBLE);
                }
                if (entity.getContent().equals("SPA")) {
                    mSpa.setVisibility(View.VISIBLE);
                }
                if (entity.getContent().equals("按摩")) {
                    mAnmo.setVisibility(View.VISIBLE);
                }
            }
        }
        int age = massagistInfo.getAge();
        int sex = massagistInfo.getSex();
        if (sex == 0) {
            mFemaleAge.setVisibility(View.VISIBLE);
            mFemaleAge.setText(age + "");
            mMaleAge.setVisibility(View.GONE);
        } else {
            mMaleAge.setVisibility(View.VISIBLE);
            mMaleAge.setText(age + "");
            mFemaleAge.setVisibility(View.GONE);
        }

        // The duration and price here come from the passed project and are replaced when the
        // server response arrives.
        mServerProject.setText(project.getName() + "(" + project.getDuring() + "分钟)");
        mServerPrice.setText(project.getPrice());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pwOptions != null && pwOptions.isShowing()) {
            pwOptions.dismiss();
        }
        // The reference is cleared even when the popup was not showing, so nothing keeps the popup
        // after destroy.
        pwOptions = null;
    }


}
