/*
 * Shows the reviews for one massagist, whose id arrives as an int Intent extra. initData posts
 * that id to the comment-list endpoint. On a successful reply it writes the total score and the
 * three sub-scores as text, and also sets each sub-score on its RatingBar. The comment list is
 * then handed to PingJiaAdapter, which only supplies PingJiaHolder as the row type and leaves the
 * list handling to DefaultAdapter. All views come from initView, so initData relies on that lookup
 * having happened.
 */
package com.brarania.dzzs.activity.user;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.api.Constants;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.MassagistcommentInfo;
import com.brarania.dzzs.ui.adapter.DefaultAdapter;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.ui.holder.user.PingJiaHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 查看评价 得到评价列表 包括总分、专业评分、态度评分、环境评分
 */
public class WatchPingJActivity extends BaseActivity {

    private TextView mTotalScore;
    private RatingBar mZhuanyeRT;
    private RatingBar mTaidRT;
    private RatingBar mHuanjRT;
    private TextView mZhuanyScore;
    private TextView mTaidScore;
    private TextView mHuanjScore;
    private ListView mListView;
    /**
     * Intent extra key under which the caller passes the massagist id as an int.
     */
    public static final String MASSAGISTID = "massagistId";
    private int massagistId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_watch_ping_j);
        mListView = (ListView) findViewById(R.id.list_view);
        mTotalScore = (TextView) findViewById(R.id.tv_zt_score);
        mZhuanyScore = (TextView) findViewById(R.id.zhuanye_score);
        mTaidScore = (TextView) findViewById(R.id.taidu_score);
        mHuanjScore = (TextView) findViewById(R.id.huanjing_score);

        mZhuanyeRT = (RatingBar) findViewById(R.id.zhuanye_rating);
        mTaidRT = (RatingBar) findViewById(R.id.taidu_rating);
        mHuanjRT = (RatingBar) findViewById(R.id.huanjing_rating);
    }

    @Override
    protected void initData() {
        // If the extra is missing the id falls back to 0, and the request is still sent with "0"
        // as its value.
        massagistId = getIntent().getIntExtra(MASSAGISTID, 0);

        HashMap<String, String> params = new HashMap<>();
        // The int is turned into a string because RequestManager takes only string parameters; for
        // example 12 becomes "12".
        params.put("massagistId", massagistId + "");
        RequestManager.request(Constants.JS_COMMENT_LIST, MassagistcommentInfo.class, params,
                new RequestManager.OnResponseListener<MassagistcommentInfo>() {
                    @Override
                    public void onResponse(MassagistcommentInfo massagistcommentInfo) {
                        // Runs only when RequestManager sees status 0, so a failed lookup leaves
                        // the score views unchanged.
                        mTotalScore.setText(massagistcommentInfo.getTotalScore());
                        mZhuanyScore.setText(massagistcommentInfo.getScore1());
                        mTaidScore.setText(massagistcommentInfo.getScore2());
                        mHuanjScore.setText(massagistcommentInfo.getScore3());
                        // The same score strings are used twice: once as text above, and here
                        // parsed to floats for the bars. For example "4.5" shows as the text 4.5
                        // and gives the bar a rating of 4.5. A non-numeric score throws
                        // NumberFormatException at this point.
                        mZhuanyeRT.setRating(Float.parseFloat(massagistcommentInfo.getScore1()));
                        mTaidRT.setRating(Float.parseFloat(massagistcommentInfo.getScore2()));
                        mHuanjRT.setRating(Float.parseFloat(massagistcommentInfo.getScore3()));
                        List<MassagistcommentInfo.CommentListEntity> commentList = massagistcommentInfo.getCommentList();
                        // A new adapter is created for each response and replaces any adapter the
                        // list already had.
                        PingJiaAdapter adapter = new PingJiaAdapter(mListView, commentList);
                        mListView.setAdapter(adapter);
                    }
                });
    }

    /**
     * Binds the comment list to the ListView through DefaultAdapter; this class only chooses the
     * holder used for each row.
     */
    private class PingJiaAdapter extends DefaultAdapter<MassagistcommentInfo.CommentListEntity> {

        public PingJiaAdapter(AbsListView mListView, List<MassagistcommentInfo.CommentListEntity> data) {
            super(mListView, data);
        }

        @Override
        protected BaseHolder getHolder() {
            // Returns a fresh PingJiaHolder on every call and keeps no holder itself.
            return new PingJiaHolder();
        }
    }
}
