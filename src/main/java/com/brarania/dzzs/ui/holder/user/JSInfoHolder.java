/*
 * Fills one list row with a Massagist: initView inflates item_jsinfo and keeps its views, and
 * refreshView copies the item from getData into them. The photo loads through the inherited
 * imageLoader with displayImageOptions. Text fields get unit suffixes, three badges follow the
 * item's tags, and one of two age views follows its sex.
 */
package com.brarania.dzzs.ui.holder.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.bean.user.Massagist;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.UIUtils;

import java.util.List;

public class JSInfoHolder extends BaseHolder<Massagist> {

    private ImageView item_icon;
    private TextView mScore;
    private TextView mDistance;
    private TextView mName;
    private TextView mZul;
    private TextView mSPA;
    private TextView mAnmo;
    private TextView mMaleAge;
    private TextView mFemaleAge;
    private TextView mCompanyName;


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_jsinfo);
        item_icon = (ImageView) view.findViewById(R.id.item_icon);
        mScore = (TextView) view.findViewById(R.id.tv_score);
        mDistance = (TextView) view.findViewById(R.id.tv_distance);
        mName = (TextView) view.findViewById(R.id.item_name);
        mZul = (TextView) view.findViewById(R.id.zul);
        mSPA = (TextView) view.findViewById(R.id.spa);
        mAnmo = (TextView) view.findViewById(R.id.anmo);
        mMaleAge = (TextView) view.findViewById(R.id.male_age);
        mFemaleAge = (TextView) view.findViewById(R.id.female_age);
        mCompanyName = (TextView) view.findViewById(R.id.item_company_name);
        return view;
    }

    @Override
    protected void refreshView() {

        Massagist data = getData();
        imageLoader.displayImage(data.getPhoto(),item_icon,displayImageOptions,new AnimateFirstDisplayListener());
        // Concatenation adds the unit, so a score of 4.5 shows "4.5分" and a distance of 1.2 shows
        // "1.2km".
        mScore.setText(data.getScore()+"分");
        mDistance.setText(data.getDistance() + "km");
        mName.setText(data.getUserName());
        mCompanyName.setText(data.getCcompanyName());

        // The loop below can only show badges, so all three are hidden first; a badge then shows
        // only if this item's tags name it.
        mZul.setVisibility(View.GONE);
        mSPA.setVisibility(View.GONE);
        mAnmo.setVisibility(View.GONE);

        List<Massagist.Tag> tagList = data.getTagList();
        // getTagList must not return null. "SPA" matches in any case, the other two texts match
        // only exactly, and tags with other text are ignored.
        for(Massagist.Tag tag:tagList){
            if("SPA".equalsIgnoreCase(tag.getContent())){
                mSPA.setVisibility(View.VISIBLE);
            }else if("按摩".equals(tag.getContent())){
                mAnmo.setVisibility(View.VISIBLE);
            }else if("足疗".equals(tag.getContent())){
                mZul.setVisibility(View.VISIBLE);
            }

        }
        // getSex must not be null, since comparing the Integer with 0 unboxes it; 0 shows the
        // female view and any other value, such as 1, the male one.
        Integer sex = data.getSex();
        //0 女生
        if(sex==0){
            mFemaleAge.setVisibility(View.VISIBLE);
            mMaleAge.setVisibility(View.GONE);
        }
        else{
            mMaleAge.setVisibility(View.VISIBLE);
            mFemaleAge.setVisibility(View.GONE);
        }
        // Both age views get the same text, so whichever one is visible is right.
        mFemaleAge.setText(""+data.getAge());
        mMaleAge.setText(""+data.getAge());

    }
}
