/*
 * Shows one comment entry as a row. initView inflates item_pingjia and keeps seven text views.
 * refreshView reads the inherited data field directly and copies the entry's nickname, total
 * score, three part scores, content and time into them.
 */
package com.brarania.dzzs.ui.holder.user;

import android.view.View;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.bean.user.MassagistcommentInfo;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.UIUtils;

public class PingJiaHolder extends BaseHolder<MassagistcommentInfo.CommentListEntity> {


    private TextView mNum;
    private TextView mTotalScore;
    private TextView mZhuanyeScore;
    private TextView mWeishengScore;
    private TextView mTaiduScore;
    private TextView mDes;
    private TextView mDate;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_pingjia);
        mNum = (TextView) view.findViewById(R.id.tv_num);
        mTotalScore = (TextView) view.findViewById(R.id.tv_total_score);
        mZhuanyeScore = (TextView) view.findViewById(R.id.tv_zhuanye);
        mWeishengScore = (TextView) view.findViewById(R.id.tv_weisheng);
        mTaiduScore = (TextView) view.findViewById(R.id.tv_taidu);
        mDes = (TextView) view.findViewById(R.id.tv_des);
        mDate = (TextView) view.findViewById(R.id.tv_date);
        return view;
    }

    @Override
    protected void refreshView() {
        // The nickname goes into mNum. Each line fills one view, so initView must have set the
        // fields and data must be set before refreshView runs.
        mNum.setText(data.getNickName());
        mTotalScore.setText(data.getTotalScore());
        mZhuanyeScore.setText(data.getScore1());
        mWeishengScore.setText(data.getScore2());
        mTaiduScore.setText(data.getScore3());
        mDes.setText(data.getContent());
        mDate.setText(data.getTime());

    }
}
