/*
 * Lets the user pick a wedding location on an AMap 2D map and returns it as latitude, longitude
 * and place name. initView runs loadInitialLocation first, because initSearchBox and initMap then
 * read the address and coordinate strings it fills. Typing calls searchTips, and onGetInputtips
 * filters and reorders the results into the shared tips list that the adapter shows. Picking a tip
 * or tapping the map overwrites latitude and longitude and moves the single marker. The submit
 * button sends the current values back through setResult.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.belmeno.R;
import com.belmeno.adapter.InvitationMapSearchResultAdapter;
import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.invitation.XitieBaseInfoBean;
import com.belmeno.ui.BaseActivity;
import com.belmeno.widget.MyListView;

import app.util.AppCache;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own Inputtips listener, so every searchTips request reports back to onGetInputtips
 * on this instance.
 */
public class WeddingLocationActivity extends BaseActivity implements Inputtips.InputtipsListener {
    @BindView(R.id.searchkey)
    AutoCompleteTextView keyWorldsView;
    @BindView(R.id.bus_bmapView)
    MapView mMapView;
    @BindView(R.id.map_search_result)
    MyListView mapSearchResultView;
    @BindView(R.id.map_search_scroll)
    ScrollView mapSearchScrollView;
    /**
     * onGetInputtips caps the adapter at ten entries, while tips keeps every filtered result.
     */
    private int maxTipCount = 10;//地图联想词最多显示10个
    /**
     * Only the value "1" triggers an immediate search for the passed address in initMap.
     */
    private String isSearch;//判断是否是搜索过来的数据进行页面的搜索展示
    private InvitationMapSearchResultAdapter searchResultAdapter = null;
    /**
     * Shared by reference with the adapter and the item click handler, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<Tip> tips = new ArrayList<>();
    private AMap aMap = null;
    /**
     * Kept as text; they start empty and are later filled from the cached invitation, the
     * application defaults, a tapped point or a chosen tip.
     */
    private String longitude = "", latitude = "";
    private String address = "";
    private String placeName = "";

    /**
     * Consumed by the very next text change, which it suppresses once before resetting to false.
     */
    private boolean skipSearch = false;//在选中一个联想词的时候，设置此为true，在输入监听里判断此标识而不进行联想词搜索

    /**
     * Keys for the result intent built in onclick.
     */
    public static final String ADDR_LAT_EXTRA = "addrLat", ADDR_LNG_EXTRA = "addrLng";//传递获取地理信息的经纬度

    @Override
    public int initLayout() {
        return R.layout.activity_poisearch;
    }

    @Override
    public void initView() {
        loadInitialLocation();
        initSearchBox();
        initMap();
        initSearchResults();
    }

    private void initMap() {
        mMapView = findViewById(R.id.bus_bmapView);
        mMapView.onCreate(getSavedInstanceState());
        if (aMap == null) {
            // 初始化地图
            aMap = mMapView.getMap();
        }
        // Tapping the map moves the marker and the pending result to that point without changing
        // placeName.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                latitude = "" + latLng.latitude;
                longitude = "" + latLng.longitude;
                aMap.clear();
                aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(
                                BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory
                                                .decodeResource(
                                                        getResources(),
                                                        R.drawable.map_icon))));
                // Keeps the current zoom and applies a tilt of 30 and a bearing of 0.
                CameraUpdate update = CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(latLng, aMap
                                .getCameraPosition().zoom, 30, 0));
                aMap.animateCamera(update);
            }
        });
        //地图的缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));


        if (CommonUtils.isNotBlank(isSearch) && isSearch.equals("1")) {//从搜索过来的界面
            searchTips(address);
        }
        //没有地址的时候使用默认经纬度
        LatLng latLng;
        // The cached coordinates are used only when an address extra was also passed; with no
        // "address" extra the marker goes to the application's default point even if latitude and
        // longitude were loaded.
        if (CommonUtils.isNullOrEmpty(address) || CommonUtils.isNullOrEmpty(latitude)
                || CommonUtils.isNullOrEmpty(longitude)) {
            latLng = new LatLng(GaudetenetApplication.latitude, GaudetenetApplication.longitude);
        } else {
            // Requires latitude and longitude, when present with an address, to hold numeric
            // text.
            latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

        }
        aMap.clear();
        //添加标志
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(
                        BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory
                                        .decodeResource(
                                                getResources(),
                                                R.drawable.map_icon))));


        CameraUpdate update = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(latLng, aMap
                        .getCameraPosition().zoom, 30, 0));
        aMap.moveCamera(update);
    }

    /**
     * The text is set before the watcher is attached, so filling in the passed address does not
     * start a search by itself.
     */
    private void initSearchBox() {
        keyWorldsView.setText(address);
        // Places the cursor after the prefilled address, or at 0 when there is none.
        keyWorldsView.setSelection(CommonUtils.isNullOrEmpty(address) ? 0 : address.length());
        keyWorldsView.setWidth(200);
        keyWorldsView.setThreshold(1);//此处一个字就开始搜索
        // 对目的地输入做监听
        keyWorldsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty box never searches; afterTextChanged is what hides the list in that
                // case.
                if (s.length() <= 0) {
                    return;
                }

                // This branch absorbs the setText made by the item click handler, so choosing a
                // tip does not start a new search for its own name.
                if (skipSearch) {//跳过此次搜索
                    skipSearch = false;
                    mapSearchScrollView.setVisibility(View.GONE);
                    tips.clear();
                    return;
                }


                // placeName follows the typed text, so submit returns the typed name even if no
                // tip is chosen.
                placeName = keyWorldsView.getText().toString();
                searchTips(placeName);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonUtils.isNullOrEmpty(keyWorldsView.getText().toString())) {
                    mapSearchScrollView.setVisibility(View.GONE);
                    tips.clear();
                }
            }
        });
    }

    /**
     * When a cached invitation exists, each coordinate is replaced only if its cached value is not
     * blank; otherwise it stays empty. The defaults from GaudetenetApplication apply only when
     * there is no cached invitation.
     */
    private void loadInitialLocation() {//读取传参数
        if (CommonUtils.isObjectNotEmpty(AppCache.getInvitationXitie())) {
            if (CommonUtils.isObjectNotEmpty(AppCache.getInvitationXitie().getBaseInfo())) {
                XitieBaseInfoBean xitieBaseInfoBean = AppCache.getInvitationXitie().getBaseInfo();
                if (CommonUtils.isNotBlank(xitieBaseInfoBean.getAddrLng())) {
                    longitude = xitieBaseInfoBean.getAddrLng();
                }
                if (CommonUtils.isNotBlank(xitieBaseInfoBean.getAddrLat())) {
                    latitude = xitieBaseInfoBean.getAddrLat();
                }
            }
        } else {
            longitude = Double.toString(GaudetenetApplication.longitude);
            latitude = Double.toString(GaudetenetApplication.latitude);
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            address = getIntent().getExtras().getString("address");
            isSearch = getIntent().getExtras().getString("isSearch");
        }
    }


    private void initSearchResults() {
        searchResultAdapter = new InvitationMapSearchResultAdapter(this, tips);
        mapSearchResultView.setAdapter(searchResultAdapter);
        // Positions match tips because the adapter shows the head of that same list in the same
        // order.
        mapSearchResultView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mapSearchScrollView.setVisibility(View.GONE);
                // Set before setText below so the watcher skips the search that change would
                // cause.
                skipSearch = true;
                if (CommonUtils.isObjectNotEmpty(tips) && tips.size() > position) {
                    if (tips.get(position) != null && tips.get(position) != null) {
                        Tip tip = tips.get(position);
                        if (CommonUtils.isObjectNotEmpty(tip)) {
                            if(tip.getPoint()!=null){
                                latitude = "" + tip.getPoint().getLatitude();//拾取纬度
                                longitude = "" + tip.getPoint().getLongitude();
                            }
                        }

                        if (CommonUtils.isNotBlank(tip.getName())) {
                            keyWorldsView.setText(tip.getName());
                            placeName = tip.getName();
                        }

                        // getPoint is read without a check here because onGetInputtips keeps only
                        // tips whose point passes isObjectNotEmpty.
                        LatLng latLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                        aMap.clear();
                        aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_icon))));
                        // A chosen tip always opens at zoom 16, while a map tap keeps the current
                        // zoom.
                        CameraUpdate cameraSigin = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 30, 0));//第一个数字为地图默认缩放级数
                        //移动地图
                        aMap.moveCamera(cameraSigin);

                        // Hides the soft keyboard so the map is visible after a choice.
                        InputMethodManager imm = (InputMethodManager) WeddingLocationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(WeddingLocationActivity.this.getWindow().getDecorView().getWindowToken(), 0);

                    }
                }
            }
        });
    }

    /**
     * Concatenating with "" turns a null key into the text "null". The request is asynchronous and
     * its result arrives in onGetInputtips.
     */
    public void searchTips(String searchKey) {
        InputtipsQuery inputquery = new InputtipsQuery("" + searchKey, "");
        Inputtips inputTips = new Inputtips(WeddingLocationActivity.this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }


    /**
     * Code 1000 is the success case. Tips lacking a POI id or a point are dropped, then a stable
     * partition moves tips whose district contains the current city ahead of the others. Example:
     * [A(other city), B(city), C(city)] becomes [B, C, A].
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            if (CommonUtils.isObjectNotEmpty(tipList)) {
                //需要对数据进行筛选，没有POI编号或经纬度的数据进行筛选掉
                tips.clear();
                for (int i = 0; i < tipList.size(); i++) {
                    Tip tip = tipList.get(i);
                    if (CommonUtils.isNotBlank(tip.getPoiID()) && CommonUtils.isObjectNotEmpty(tip.getPoint())) {
                        tips.add(tip);
                    }
                }
                if (CommonUtils.isObjectNotEmpty(tips)){
                    //按地址过滤当前城市排列靠前
                    String currentCity = AppCache.getNewCurrCity().getCity_name();
                    // The city name "全国" skips the reordering, so results keep the order the
                    // service returned.
                    if (!currentCity.equals("全国")) { //这里过滤
                        List<Tip> includeCity = new ArrayList<>();
                        List<Tip> exceptCity = new ArrayList<>();

                        for (int i = 0; i < tips.size(); i++) {
                            if (tips.get(i).getDistrict().contains(currentCity)) {
                                includeCity.add(tips.get(i));
                            } else {
                                exceptCity.add(tips.get(i));
                            }
                        }
                        //两个过滤好的数组，包含当前城市的放在前面,把数组清空，然后再addall到tips
                        tips.clear();
                        tips.addAll(includeCity);
                        tips.addAll(exceptCity);
                    }
                    mapSearchScrollView.setVisibility(View.VISIBLE);
                    // With 14 filtered tips the adapter receives the first 10, and tips still
                    // holds all 14.
                    searchResultAdapter.updateTips(tips.size() > maxTipCount ? tips.subList(0, 10) : tips);
                }else{
                    Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                    mapSearchScrollView.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                mapSearchScrollView.setVisibility(View.GONE);
            }
        } else {
            // On a failed request the visibility of the result list is left as it was.
            Toast.makeText(this, "查询失败，请检查网络是否通畅", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The remaining lifecycle callbacks forward to the MapView, which has to receive each activity
     * lifecycle event.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }



    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initData() {

    }

    /**
     * Back finishes without setting a result. Submit returns the latitude and longitude strings
     * and placeName with result code 1.
     */
    @OnClick({R.id.backBtn, R.id.wedding_info_location_submit})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.wedding_info_location_submit://地点的确认
                Intent intent = new Intent();
                intent.putExtra(ADDR_LAT_EXTRA, latitude);
                intent.putExtra(ADDR_LNG_EXTRA, longitude);
                intent.putExtra("addrName", placeName);
                setResult(1, intent);
                finish();
                break;
        }
    }


}
