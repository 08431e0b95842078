/*
 * Screen for rating an order. initData reads the orderId extra and fetches the selectable comment
 * tags. initTags turns those tags into toggleable CheckedTextViews inside a FlowLayout. The
 * confirm button posts the three ratings, the chosen tag ids and the feedback text. Each rating
 * bar shows its whole-number value in the score TextView beside it. tagList is shared by the tag
 * click handlers and the submit handler.
 */
package com.brarania.dzzs.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzs.R;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.BaseInfo;
import com.brarania.dzzs.bean.user.CommentLableInfo;
import com.brarania.dzzs.custom.ClearableEditText;
import com.brarania.dzzs.custom.FlowLayout;
import com.brarania.dzzs.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
    @Bind(R.id.zhuanye_rating)
    RatingBar zhuanyeRating;
    @Bind(R.id.zhuanye_score)
    TextView zhuanyeScore;
    @Bind(R.id.taidu_rating)
    RatingBar taiduRating;
    @Bind(R.id.taidu_score)
    TextView taiduScore;
    @Bind(R.id.huanjing_rating)
    RatingBar huanjingRating;
    @Bind(R.id.huanjing_score)
    TextView huanjingScore;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.et_feed_back)
    ClearableEditText etFeedBack;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Ids of the checked tags in the order they were tapped; the tag click handler keeps it at
     * five or fewer.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Null if the launching intent lacks the extra; it is sent as is.
     */
    private String orderId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        initRatingListener();
    }

    private void initRatingListener() {
        zhuanyeRating.setOnRatingBarChangeListener(this);
        taiduRating.setOnRatingBarChangeListener(this);
        huanjingRating.setOnRatingBarChangeListener(this);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderId", orderId);
                // Sent in List.toString form, for example ids "3" and "7" become "[3, 7]".
                params.put("commentTagList", tagList.toString());
                // getRating is a float, so four stars is sent as "4.0", while the score TextView
                // shows "4".
                params.put("score1", zhuanyeRating.getRating() + "");
                params.put("score2", taiduRating.getRating() + "");
                params.put("score3", huanjingRating.getRating() + "");
                // Appending "" turns the editable text into a String; an empty field sends "".
                params.put("content", etFeedBack.getText() + "");
                RequestManager.request("http://server.example/ForAndroid/addcomment", BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {
                    @Override
                    public void onResponse(BaseInfo baseInfo) {
                        // Only status 0 shows the toast and closes the screen; any other status
                        // leaves the screen open without a message.
                        if (baseInfo.getStatus() == 0) {
                            UIUtils.showToast("评价成功");
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        // This request passes no parameters, so the tag list does not depend on orderId.
        RequestManager.request("http://server.example/ForAndroid/comment", CommentLableInfo.class, new RequestManager.OnResponseListener<CommentLableInfo>() {
            @Override
            public void onResponse(CommentLableInfo commentLableInfo) {
                initTags(commentLableInfo.getCommentTagList());
            }
        });

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so 3.5 stars is shown as 3.
        int score = (int) rating;
        // One listener serves all three bars, so the bar's id decides which score label is
        // updated.
        switch (ratingBar.getId()) {
            case R.id.zhuanye_rating:
                zhuanyeScore.setText(score + "");
                break;

            case R.id.taidu_rating:
                taiduScore.setText(score + "");
                break;
            case R.id.huanjing_rating:
                huanjingScore.setText(score + "");
                break;
        }
    }

    private void initTags(List<CommentLableInfo.CommentTagListEntity> markList) {
        FlowLayout mSelectTaglayout = new FlowLayout(this);
        int layoutPadding = UIUtils.dip2px(10);
        mSelectTaglayout.setHorizontalSpacing(layoutPadding);
        mSelectTaglayout.setVerticalSpacing(layoutPadding);

        int textPaddingV = UIUtils.dip2px(4);
        int textPaddingH = UIUtils.dip2px(7);

        // With a null or empty list, the loop is skipped, but the empty FlowLayout is still added
        // below.
        if (markList != null && markList.size() > 0) {
            for (int i = 0; i < markList.size(); i++) {
                final String text = markList.get(i).getContent();
                CheckedTextView tv = new CheckedTextView(UIUtils.getContext());
                tv.setBackgroundResource(R.drawable.selector_tag_check_bg);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                // The tag holds the tag's id; the click handler reads it back as a String for
                // tagList.
                tv.setTag(markList.get(i).getId());
                tv.setSingleLine(true);
                tv.setChecked(false);
                tv.setTextColor(UIUtils.getColorStateList(R.color.selector_tag_check_color));

                tv.setGravity(Gravity.CENTER);

                // The right padding is double the left (14dp against 7dp at the dip2px scale).
                tv.setPadding(textPaddingH, textPaddingV, textPaddingH + textPaddingH, textPaddingV);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof CheckedTextView) {
                            CheckedTextView ctv = (CheckedTextView) v;
                            if (ctv.isChecked()) {
                                // remove(Object) deletes the first entry equal to this id, which
                                // keeps tagList in step with the unchecked box.
                                tagList.remove(ctv.getTag());
                                ctv.setChecked(false);
                            } else {
                                // A sixth selection is refused with a toast, and the box stays
                                // unchecked.
                                if (tagList.size() < 5) {
                                    tagList.add((String) ctv.getTag());
                                    ctv.setChecked(true);
                                } else {
                                    UIUtils.showToast("标签最多选择5个");
                                }
                            }
                        }
                    }

                });

                tv.setText(text);
                mSelectTaglayout.addView(tv);
            }
        }
        // Each call adds a new FlowLayout, so every tag response appends another tag group to the
        // container.
        flContainer.addView(mSelectTaglayout);
    }
}
