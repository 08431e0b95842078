/*
 * Shows a filter popup with two independent single-choice rows, sex and age, and marks the current
 * choice in each row by disabling that option's view. The caller opens it with
 * showAsDropDownByState, passing the choices to show. Option clicks go through onClick, which
 * updates sex_state or age_state and refreshes that row. The complete button hands both values to
 * the OnCompleteListener and dismisses. Dismissing any other way reports nothing, and the kept
 * state is replaced on the next showAsDropDownByState.
 */
package com.brarania.dzzs.custom.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.utils.UIUtils;

/**
 * 筛选弹窗
 */
public class ShaiXPopupWindow extends PopupWindow implements View.OnClickListener {

    public static final int UNLIMIT = 0;
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;
    /**
     * SEX_FEMALE and AGE_20 share the value 2 without clashing, since sex and age codes are kept
     * in separate fields and switched on separately.
     */
    public static final int AGE_20 = 2;
    public static final int AGE_18 = 1;
    public static final int AGE_25 = 3;
    private View mRootView;
    private TextView mSexUnlimit;
    private TextView mSexMale;
    private TextView mSexFemale;
    private TextView mAgeUnlimit;
    private TextView mAge18;
    private TextView mAge20;
    private TextView mAge25;
    private Button mComplete;
    /**
     * Both start as UNLIMIT and survive dismissal; only onClick and showAsDropDownByState change
     * them.
     */
    private int sex_state = UNLIMIT;
    private int age_state = UNLIMIT;
    private OnCompleteListener onCompleteListener;

    public interface OnCompleteListener {
        void complete(int select_sex, int select_age);
    }

    public static final int ID_SHENFEN = 1;
    public static final int ID_DIANZ = 2;

    /**
     * initListener must follow initView, which looks up the views it attaches listeners to.
     */
    public ShaiXPopupWindow(Context context) {
        super(context);
        init();
        initView();
        initListener();
    }

    private void initView() {
        mRootView = UIUtils.inflate(R.layout.popup_shaix);
        setContentView(mRootView);

        mSexUnlimit = (TextView) mRootView.findViewById(R.id.tv_sex_unlimit);
        mSexMale = (TextView) mRootView.findViewById(R.id.tv_sex_male);
        mSexFemale = (TextView) mRootView.findViewById(R.id.tv_sex_female);
        mAgeUnlimit = (TextView) mRootView.findViewById(R.id.tv_age_unlimit);
        mAge18 = (TextView) mRootView.findViewById(R.id.tv_age_18);
        mAge20 = (TextView) mRootView.findViewById(R.id.tv_age_20);
        mAge25 = (TextView) mRootView.findViewById(R.id.tv_age_25);
        mComplete = (Button) mRootView.findViewById(R.id.btn_complete);
    }

    private void initListener() {
        mSexUnlimit.setOnClickListener(this);
        mSexMale.setOnClickListener(this);
        mSexFemale.setOnClickListener(this);
        mAgeUnlimit.setOnClickListener(this);
        mAge18.setOnClickListener(this);
        mAge20.setOnClickListener(this);
        mAge25.setOnClickListener(this);
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; when it is null, pressing complete only dismisses the
                // window and the choices go nowhere.
                if (onCompleteListener != null) {
                    onCompleteListener.complete(sex_state, age_state);
                }
                dismiss();
            }
        });
    }

    /**
     * The window is shown first and the passed codes are applied afterwards. Codes outside the
     * known constants leave that row's views as they were.
     */
    public void showAsDropDownByState(View anchor, int sex_state, int age_state) {
        super.showAsDropDown(anchor);
        this.sex_state = sex_state;
        this.age_state = age_state;
        refreshSexState();
        refreshAgeState();
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    private void init() {
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        // 在外部点击弹窗消失
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Each option sets one row's code and refreshes only that row, so the other row keeps its
        // choice. No change is reported until the complete button is pressed.
        switch (v.getId()) {
            case R.id.tv_sex_unlimit:
                sex_state = UNLIMIT;
                refreshSexState();
                break;
            case R.id.tv_sex_male:
                sex_state = SEX_MALE;
                refreshSexState();
                break;
            case R.id.tv_sex_female:
                sex_state = SEX_FEMALE;
                refreshSexState();
                break;
            case R.id.tv_age_unlimit:
                age_state = UNLIMIT;
                refreshAgeState();
                break;
            case R.id.tv_age_18:
                age_state = AGE_18;
                refreshAgeState();
                break;
            case R.id.tv_age_20:
                age_state = AGE_20;
                refreshAgeState();
                break;
            case R.id.tv_age_25:
                age_state = AGE_25;
                refreshAgeState();
                break;
        }
    }

    /**
     * Exactly one option in the row is disabled to mark the selection. For example, SEX_MALE
     * disables mSexMale and enables the other two, while an unknown code changes nothing.
     */
    private void refreshSexState() {
        switch (sex_state) {
            case UNLIMIT:
                mSexUnlimit.setEnabled(false);
                mSexMale.setEnabled(true);
                mSexFemale.setEnabled(true);
                break;
            case SEX_MALE:
                mSexUnlimit.setEnabled(true);
                mSexMale.setEnabled(false);
                mSexFemale.setEnabled(true);
                break;
            case SEX_FEMALE:
                mSexUnlimit.setEnabled(true);
                mSexMale.setEnabled(true);
                mSexFemale.setEnabled(false);
                break;
        }
    }

    /**
     * The four age options follow the same pattern. For example, age_state 3 (AGE_25) enables
     * unlimited, 18 and 20, and disables mAge25.
     */
    private void refreshAgeState() {
        switch (age_state) {
            case UNLIMIT:
                mAgeUnlimit.setEnabled(false);
                mAge18.setEnabled(true);
                mAge20.setEnabled(true);
                mAge25.setEnabled(true);
                break;
            case AGE_18:
                mAgeUnlimit.setEnabled(true);
                mAge18.setEnabled(false);
                mAge20.setEnabled(true);
                mAge25.setEnabled(true);
                break;
            case AGE_20:
                mAgeUnlimit.setEnabled(true);
                mAge18.setEnabled(true);
                mAge20.setEnabled(false);
                mAge25.setEnabled(true);
                break;
            case AGE_25:
                mAgeUnlimit.setEnabled(true);
                mAge18.setEnabled(true);
                mAge20.setEnabled(true);
                mAge25.setEnabled(false);
                break;
        }
    }
}
