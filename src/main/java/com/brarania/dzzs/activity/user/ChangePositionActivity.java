/*
 * Lets the user pick an address by searching points of interest in the city passed in the
 * CITY_NAME extra. initView shows the stored address, falling back to "任意". initData then shows
 * the stored address again, falling back to an empty string, reads the city, builds the PoiSearch
 * and its result listener in search(), and only after that attaches the input listeners, since
 * each of them calls mPoiSearch. A search runs on every text change, on the keyboard search action
 * and on a tap of the search text. The first result creates the PositionAdapter and later results
 * refresh it. Tapping a row stores address, lat and lng, returns RESULT_OK and finishes.
 */
package com.brarania.dzzs.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.ui.adapter.DefaultAdapter;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.PreUtils;
import com.brarania.dzzs.utils.UIUtils;

import java.util.List;

public class ChangePositionActivity extends BaseActivity {


    /**
     * Intent extra key under which the caller passes the city to search in.
     */
    public static final String CITY_NAME = "cityName";
    private TextView mPostion;
    private EditText mETSearch;
    private TextView mTVSearch;
    private ListView mLVPostion;
    /**
     * Stays null until search() runs from initData.
     */
    private PoiSearch mPoiSearch = null;

    /**
     * City applied to every query; null when the extra is absent.
     */
    private String cityText;

    /**
     * Created on the first result so the list receives an adapter already holding data.
     */
    private PositionAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_position);
        mLVPostion = (ListView) findViewById(R.id.lv_position);
        mPostion = (TextView) findViewById(R.id.tv_postion);
        mETSearch = (EditText) findViewById(R.id.et_search);
        mTVSearch = (TextView) findViewById(R.id.tv_search);

        // The "任意" fallback is shown only briefly: initData's fallback is "", so with nothing
        // stored the label ends up empty.
        String address = PreUtils.getString(UIUtils.getContext(), "address", "任意");

        mPostion.setText(address);
    }

    private void initListener() {
        mETSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action queries, but the keyboard is hidden for every editor
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //处理事件
                    UIUtils.showTestToast("搜索");
                    mPoiSearch.searchInCity((new PoiCitySearchOption())
                            .city(cityText)
                            .keyword(mETSearch.getText().toString())
                            .pageNum(0));
                }

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mETSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        mETSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change sends a new page-0 query, so typing "abc" issues three
                // searches.
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(cityText)
                        .keyword(mETSearch.getText().toString())
                        .pageNum(0));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTVSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showTestToast("搜索");
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(cityText)
                        .keyword(mETSearch.getText().toString())
                        .pageNum(0));
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mETSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }


    public void search() {
        // The instance and its listener must exist before initListener runs, because every input
        // handler calls searchInCity on it.
        mPoiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // The result's POI list goes straight into the adapter without filtering.
                List<PoiInfo> pois = result.getAllPoi();
                //解析数据
                if (adapter == null) {
                    adapter = new PositionAdapter(mLVPostion, pois);
                    mLVPostion.setAdapter(adapter);

                } else {
                    // Later results replace the adapter's data, and the notify call redraws the
                    // list.
                    adapter.setData(pois);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                // Any detail result is reported to the user as a failed query.
                UIUtils.showToast("查询失败");

            }
        };
// 设置查询结果监听者
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }


    @Override
    protected void initData() {

        String address = PreUtils.getString(this, "address", "");
        mPostion.setText(address);
        Intent intent = getIntent();
        cityText = intent.getStringExtra(CITY_NAME);
        // search() is called before initListener so that mPoiSearch is non-null when the first
        // text change arrives.
        search();


        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search instance, which relies on initData having created it.
        mPoiSearch.destroy();
    }

    /**
     * Row holder that shows only the address of one PoiInfo.
     */
    class PositionHolder extends BaseHolder<PoiInfo> {

        private TextView tv_postion;

        @Override
        protected View initView() {
            View view = UIUtils.inflate(R.layout.item_select_postion);
            tv_postion = (TextView) view.findViewById(R.id.tv_postion);
            return view;
        }

        @Override
        protected void refreshView() {
            PoiInfo data = getData();
            tv_postion.setText(data.address);

        }
    }

    private class PositionAdapter extends DefaultAdapter<PoiInfo> {


        public PositionAdapter(AbsListView lv, List<PoiInfo> datas) {
            super(lv, datas);

        }

        @Override
        public void onItemClickInner(int position) {
            super.onItemClickInner(position);
            // The position indexes the adapter's current list; the base handler runs first.
            PoiInfo positionInfo = getData().get(position);
            // 存值到sp
            PreUtils.putString(UIUtils.getContext(), "address", positionInfo.address);
            // Coordinates are stored as strings by concatenation, so 39.9 becomes "39.9"; callers
            // must parse them back.
            PreUtils.putString(UIUtils.getContext(), "lat", positionInfo.location.latitude + "");
            PreUtils.putString(UIUtils.getContext(), "lng", positionInfo.location.longitude + "");
            // 返回结果数据
            setResult(RESULT_OK);
            finish();
        }

        @Override
        protected BaseHolder getHolder() {
            return new PositionHolder();
        }
    }

}
