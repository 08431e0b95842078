/*
 * Shows a popup with three WheelViews and a work-time caption, and reports the three selected
 * indexes to a listener when the submit button is tapped. Callers build it with the caption's
 * start and end texts, then call setPicker to give the wheels their lists, and may then call
 * setLabels and setSelectOptions. With linkage on, listeners added in setPicker rebuild the second
 * wheel from mOptions2 when the first wheel turns. They rebuild the third wheel from mOptions3
 * when either of the first two turns. Cancel and submit both dismiss the popup.
 */
package com.brarania.dzzs.custom.datePicker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.utils.UIUtils;

import java.util.ArrayList;

/**
 * Three wheels (day, hour, minute) under the therapist's work hours; with linkage the second and
 * third wheels follow the choice in the wheels before them. Confirming reports the three indexes.
 */
public class OptionsPopupWindow extends PopupWindow {

    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private final WheelView mWheel3;
    /**
     * Kept so the linkage listeners can find the list for a newly chosen index: options2.get(i)
     * feeds the second wheel for first-wheel index i, and options3.get(i).get(j) feeds the third
     * for indexes i and j.
     */
    private ArrayList<ArrayList<String>> mOptions2;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3;
    private OnOptionsSelectListener mListener;

    public OptionsPopupWindow(Context context, String workStart, String workEnd) {
        super(context);
        View view = UIUtils.inflate(context, R.layout.pw_options);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background is set so that, with outside touch enabled, a touch outside the popup
        // dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        ((TextView) view.findViewById(R.id.tv_work_time)).setText("工作时间 " + workStart + "-" + workEnd);
        mWheel1 = (WheelView) view.findViewById(R.id.options1);
        mWheel2 = (WheelView) view.findViewById(R.id.options2);
        mWheel3 = (WheelView) view.findViewById(R.id.options3);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports indexes, not texts; the listener maps them back into the lists it
                    // passed to setPicker.
                    mListener.onOptionsSelect(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), mWheel3.getCurrentItem());
                }
                dismiss();
            }
        });
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
        mOptions2 = options2;
        mOptions3 = options3;
        mWheel1.setAdapter(new ArrayWheelAdapter(options1));
        // The second and third wheels start on the first entries, so options2 and options3.get(0)
        // must be non-empty. Without linkage they keep these lists whatever the first wheel shows.
        mWheel2.setAdapter(new ArrayWheelAdapter(options2.get(0)));
        mWheel3.setAdapter(new ArrayWheelAdapter(options3.get(0).get(0)));
        if (linkage) {
            mWheel1.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    mWheel2.setAdapter(new ArrayWheelAdapter(mOptions2.get(newValue)));
                    // Re-setting the index clamps it into the new list: if wheel two stood at 5
                    // and the new list has 3 items, it moves to 2, which fires its own listener
                    // and rebuilds wheel three. When no clamping is needed nothing fires, hence
                    // the explicit updateThird after it.
                    mWheel2.setCurrentItem(mWheel2.getCurrentItem());
                    updateThird();
                }
            });
            mWheel2.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    updateThird();
                }
            });
        }
    }

    private void updateThird() {
        // Runs after setCurrentItem has stored the new index, so both getCurrentItem calls see the
        // wheels' latest positions.
        mWheel3.setAdapter(new ArrayWheelAdapter(mOptions3.get(mWheel1.getCurrentItem()).get(mWheel2.getCurrentItem())));
        // Clamps the third wheel's old index into the new list's range.
        mWheel3.setCurrentItem(mWheel3.getCurrentItem());
    }

    public void setLabels(String label1, String label2, String label3) {
        mWheel1.setLabel(label1);
        mWheel2.setLabel(label2);
        mWheel3.setLabel(label3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Wheel one is set first so that, with linkage, wheel two already holds the list for
        // option1 before option2 is clamped against it. Out-of-range values land on the first or
        // last item.
        mWheel1.setCurrentItem(option1);
        mWheel2.setCurrentItem(option2);
        mWheel3.setCurrentItem(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
