/*
 * Collects a wedding invitation's groom and bride names, wedding time, address and map
 * coordinates, then sends them to the server to create or update an invitation. initView fills the
 * form from an InvitationInfoBean passed in the intent or, if there is none, from AppCache. The
 * time picker writes tvTime, and the location screen returns coordinates through onActivityResult,
 * which refreshes the map preview. saveInvitation reads these fields back, validates them, builds
 * the request map and hands the reply to handleCreateResult. That method caches the info,
 * broadcasts to other screens, then either opens the items screen (create) or returns a result to
 * the caller (edit), as chosen by isCreate.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.invitition.InstBean;
import com.belmeno.entity.invitition.InvitationCreateEntity;
import com.belmeno.entity.invitition.InvitationInfoBean;
import com.belmeno.entity.invitition.InvitationItemEntity;
import com.belmeno.ui.BaseActivity;
import com.belmeno.widget.CommonTitleView;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.callback.BitmapCallback;
import app.invitation.api.InvitationRepository;
import app.util.AppCache;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.LoadingManager;
import app.util.SmsCodeTimer;
import app.net.ApiCallback;
import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * app请帖信息
 */
public class WeddingInvitationUserInfoActivity extends BaseActivity {

    /**
     * Request code for the location picker; onActivityResult only handles replies that carry this
     * code together with result code 1.
     */
    public static final int requestCodeLocation = 0x1;

    @BindView(R.id.titlebar)
    public CommonTitleView titlebar;

    @BindView(R.id.et_groom_name)
    public EditText etGroomName;

    @BindView(R.id.et_bride_name)
    public EditText etBrideName;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.et_address)
    public EditText etAddress;

    @BindView(R.id.img_location)
    public ImageView imgLocation;

    @BindView(R.id.tv_none)
    public TextView tvNone;

    @BindView(R.id.layout_location)
    public FrameLayout layoutLocation;

    /**
     * Coordinates come from the stored invitation or the location screen, are sent as addr_lng and
     * addr_lat, and feed loadMapImage.
     */
    public String addrLng = "";// 保存经度
    public String addrLat = "";// 保存维度
    public String address = "";

    public WeddingInvitationUserInfoActivity activity;
    public TimePickerView timePicker;
    public String groomName = "";
    public String brideName = "";
    public String wedDate = "";
    public String lunarDate = "";

    /**
     * Address text last sent to the location screen for auto-search; openLocationPicker compares
     * the field against it.
     */
    public String lastSearchAddress = "";

    /**
     * Set on each time selection, only to compare the picked time with the current time.
     */
    public long nowMillis, pickedTimeMillis;
    public InvitationInfoBean invitationInfo = new InvitationInfoBean();

    /**
     * Defaults used when the activity is launched without extras: create mode with empty template
     * and instance ids. When extras exist, initView overwrites all four, and a missing isCreate
     * then reads as false.
     */
    public WeddingInvitationUserInfoActivity() {
        this.extraInfo = new InvitationInfoBean();
        templateId = "";
        instId = "";
        isCreate = true;
    }

    /**
     * Builds a date-and-time picker that starts at the current moment. Each selection is formatted
     * into tvTime, which saveInvitation later reads back as the wedding date.
     */
    private void initTimePicker() {
        timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
        Date date = new Date();
        timePicker.setTime(date);
        timePicker.setCyclic(true);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The toast fires for a past time. The time is still shown either way.
                Calendar calendar2 = Calendar.getInstance();
                nowMillis = calendar2.getTime().getTime();
                pickedTimeMillis = date.getTime();
                if (nowMillis > pickedTimeMillis) {
                    SmsCodeTimer.showToast("婚礼时间早于当前时间！", 1);
                }
                tvTime.setText(DateUtils.formatDate(date, "yyyy年MM月dd日HH时mm分"));
            }
        });
    }

    /**
     * The left button closes without saving; the right text button is the only way into
     * saveInvitation.
     */
    private void initTitleBar() {
        titlebar.setTitle("请帖信息");
        titlebar.setvisible(0, 0, 0, View.GONE);
        titlebar.setLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar.setRightText("保存");
        titlebar.setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInvitation();
            }
        });
    }

    /**
     * Validates in order (groom, bride, time, address, coordinates) and stops at the first failure
     * with a toast, then posts the data. The lunar-date conversion may throw ParseException, which
     * ends the screen with RESULT_OK.
     */
    private void saveInvitation() {
        try {
            groomName = etGroomName.getText().toString().trim();
            brideName = etBrideName.getText().toString().trim();
            if (CommonUtils.isNullOrEmpty(groomName)) {
                SmsCodeTimer.showToast("请输入新郎的真实名字", 1);
                return;
            }
            if (CommonUtils.isNullOrEmpty(brideName)) {
                SmsCodeTimer.showToast("请输入新娘的真实名字", 1);
                return;
            }
            // Longer names are cut without notice, e.g. a five-character name keeps only its first
            // four characters.
            if (groomName.length() > 4) {
                groomName = groomName.substring(0, 4);
            }
            if (brideName.length() > 4) {
                brideName = brideName.substring(0, 4);
            }
            wedDate = tvTime.getText().toString().trim();
            if (CommonUtils.isNullOrEmpty(wedDate)) {
                SmsCodeTimer.showToast("请设置婚礼时间", 1);
                return;
            }

            // A time picked here has no space between day and hour, but a stored wed_date may have
            // two spaces there; the format is switched so that both parse.
            String format = "yyyy年MM月dd日HH时mm分";
            if (CommonUtils.isNotBlank(wedDate) && wedDate.contains("  ")) {
                format = "yyyy年MM月dd日  HH时mm分";
            }
            // wed_nl is the lunar date followed by the weekday in parentheses, both derived from
            // the same text and format.
            lunarDate = DateUtils.toLunarText(wedDate, format) + "(" + DateUtils.getChineseWeekday(wedDate, format) + ")";

            address = etAddress.getText().toString().trim();
            if (CommonUtils.isNullOrEmpty(address)) {
                SmsCodeTimer.showToast("请输入婚礼地址", 1);
                return;
            }
            // Stops here only when both coordinates are empty.
            if (CommonUtils.isNullOrEmpty(addrLng) && CommonUtils.isNullOrEmpty(addrLat)) {
                SmsCodeTimer.showToast("请输入酒店在地图上的地址", 1);
                return;
            }
            final InvitationItemEntity invitation = new InvitationItemEntity();
            // Recreated when neither the intent nor the cache supplied an InvitationInfoBean in
            // initView.
            if (invitationInfo == null) {
                invitationInfo = new InvitationInfoBean();
            }
            invitationInfo.setXl_name(groomName);// 新郎名
            invitationInfo.setXn_name(brideName);// 新娘名
            invitationInfo.setWed_date(wedDate);//时间
            invitationInfo.setWed_nl(lunarDate);//农历时间
            invitationInfo.setAddr_lat(addrLat);//维度
            invitationInfo.setAddr_lng(addrLng);//经度
            invitationInfo.setAddress(address);

            invitation.setInvitationInfo(invitationInfo);
            // The loading dialog is closed in handleCreateResult or onError.
            LoadingManager.getInstance().showLoadingMessage(activity, getString(R.string.tips_loadind));

            // The request body mirrors the bean's fields plus template_id; inst_id is added only
            // when instId is non-blank.
            Map<String, Object> map = new HashMap<>();
            map.put("xl_name", invitationInfo.getXl_name());
            map.put("xn_name", invitationInfo.getXn_name());
            map.put("wed_date", invitationInfo.getWed_date());
            map.put("wed_nl", invitationInfo.getWed_nl());
            map.put("address", invitationInfo.getAddress());
            map.put("addr_lat", invitationInfo.getAddr_lat());
            map.put("addr_lng", invitationInfo.getAddr_lng());
            map.put("template_id", templateId);
            if (CommonUtils.isNotBlank(instId)) {
                map.put("inst_id", instId);
            }

            // On success the reply's data goes to handleCreateResult; on error the loading dialog
            // is closed and a non-blank message is shown.
            InvitationRepository.getInstance(activity).saveWeddingInfo(map, new ApiCallback<MJBaseHttpResult<InvitationCreateEntity>>() {

                @Override
                public void onSuccess(MJBaseHttpResult<InvitationCreateEntity> response, String msg) {
                    handleCreateResult(response.getData());
                }

                @Override
                public void onError(String error) {
                    LoadingManager.getInstance().dismissLoading();
                    if (CommonUtils.isNotBlank(error)) {
                        SmsCodeTimer.showToast(error, 1);
                    }
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Launch parameters: isCreate picks the branch in handleCreateResult, instId and templateId go
     * into the save request, and a non-null extraInfo replaces the cached info as the form's
     * source.
     */
    public boolean isCreate;
    public String instId;
    public String templateId;
    public InvitationInfoBean extraInfo;

    /**
     * Runs after a successful save. A null payload only closes the loading dialog and keeps the
     * screen open. Otherwise the saved info is cached so a later launch without extras can refill
     * the form, and listeners of the named broadcast actions are notified.
     */
    private void handleCreateResult(InvitationCreateEntity data) {
        LoadingManager.getInstance().dismissLoading();
        if (data == null) {
            return;
        }
        AppCache.saveInvitationInfo(invitationInfo);
        sendBroadcast(new Intent("com.belmeno.ui.editorinvitations.activity.WeddingInvitationsActivity"));
        // Create mode opens the items screen with the instance id from the reply; edit mode
        // returns result code 1 to the caller, with isChange and the reply. Both branches then
        // finish.
        if (isCreate) {
            sendBroadcast(new Intent("com.belmeno.ui.editorinvitations.activity.WeddingInvitationSelectAcctvity"));
            sendBroadcast(new Intent("com.belmeno.ui.editorinvitations.activity.WeddingInvitationPreviewActivity"));
            InstBean inst = data.getInst();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCreate", isCreate);
            bundle.putString("inst_id", inst.getInst_id());
            Intent intent = new Intent(activity, WeddingInvitationItemsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("isChange", true);
            intent.putExtra("isModifieUserinfo", data);
            setResult(1, intent);
        }
        finish();
    }

    /**
     * Requests an 800*480 static map at zoom 17, centred on the coordinates with a marker at the
     * same point, and shows the bitmap in imgLocation. initView sizes the container to the same
     * 800:480 ratio.
     */
    private void loadMapImage(String addrLng, String addrLat) {
        String mapUrl = "http://restapi.amap.com/v3/staticmap?size=800*480&location=" + addrLng + "," + addrLat + "&zoom=17&markers=-1,https://files.invitations.example/default/map_icon.png,0:" +
                addrLng + "," + addrLat + "&key=YOUR_AMAP_KEY";
        ImageLoader.getInstance().loadBitmapNoAnimation(activity, mapUrl, new BitmapCallback(){
            @Override
            public void callback(Bitmap bitmap) {
                imgLocation.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Opens the location screen with the current coordinates and address text. isSearch is "1"
     * only when the address is non-blank and differs from lastSearchAddress, which is then
     * updated, so reopening with the same text does not search again.
     */
    private void openLocationPicker() {
        Intent intentLocation = new Intent(activity, WeddingLocationActivity.class);
        intentLocation.putExtra("addrLng", addrLng);
        intentLocation.putExtra("addrLat", addrLat);
        String address = etAddress.getText() == null ? "" : etAddress.getText().toString();
        if (address.equals(lastSearchAddress)) {
            intentLocation.putExtra("isSearch", "0");
        } else if (CommonUtils.isNotBlank(etAddress.getText().toString())) {//自动搜索
            intentLocation.putExtra("isSearch", "1");
            lastSearchAddress = address;
        } else {
            intentLocation.putExtra("isSearch", "0");
        }
        intentLocation.putExtra("address", address);
        startActivityForResult(intentLocation, requestCodeLocation);
    }

    @Override
    public int initLayout() {
        return R.layout.wedding_information;
    }

    @Override
    public void initView() {
        activity = this;
        // When extras exist, missing values fall back to false and empty strings, replacing the
        // constructor defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isCreate = getIntent().getExtras().getBoolean("isCreate", false);
            templateId = getIntent().getExtras().getString("tempId", "");
            instId = getIntent().getExtras().getString("instId", "");
            extraInfo = (InvitationInfoBean) getIntent().getSerializableExtra("InvitationInfo");
        }
        initTitleBar();
        initTimePicker();

        // Sizes the map container to the screen width at 800:480, e.g. a screen 1080 px wide gives
        // 1080*480/800 = 648 px of height.
        ViewGroup.LayoutParams layoutParams = layoutLocation.getLayoutParams();
        layoutParams.width = AppCache.getScreenWidth();
        layoutParams.height = (layoutParams.width * 480) / 800;
        layoutLocation.setLayoutParams(layoutParams);

        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Here the empty-location hint is only shown, when the address is cleared; it is
                // hidden after coordinates arrive or when initView finds a non-blank address.
                if (CommonUtils.isNullOrEmpty(editable.toString())) {
                    tvNone.setVisibility(View.VISIBLE);
                }
            }
        });

        // Info passed in the intent takes priority over the cached copy saved by
        // handleCreateResult.
        if (extraInfo == null) {
            invitationInfo = AppCache.getInvitationInfo();
        } else {
            invitationInfo = extraInfo;
        }
        if (invitationInfo != null) {
            addrLng = invitationInfo.getAddr_lng();
            addrLat = invitationInfo.getAddr_lat();
            address = invitationInfo.getAddress();
            loadMapImage(addrLng, addrLat);
            // Seeding lastSearchAddress stops the first opening of the location screen from
            // auto-searching the unchanged stored address.
            lastSearchAddress = address;
            etAddress.setText(address);
            groomName = invitationInfo.getXl_name();
            if (CommonUtils.isNotBlank(groomName)) {
                etGroomName.setText(groomName);
                etGroomName.setSelection(etGroomName.length());
            }
            brideName = invitationInfo.getXn_name();
            etBrideName.setText(brideName);
            wedDate = invitationInfo.getWed_date();
            tvTime.setText(wedDate);
        }
        if (CommonUtils.isNotBlank(etAddress.getText().toString())) {
            tvNone.setVisibility(View.GONE);
        } else {
            tvNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Applies the location screen's reply. A non-blank addrName replaces the address text, and
     * both coordinates are overwritten. The map reloads only when both are non-blank; otherwise
     * the hint is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == resultCode && requestCode == WeddingInvitationUserInfoActivity.requestCodeLocation) {
            if (CommonUtils.isNotBlank(data.getStringExtra("addrName"))) {
                etAddress.setText(data.getStringExtra("addrName"));
            }
            addrLat = data.getStringExtra("addrLat");
            addrLng = data.getStringExtra("addrLng");
            if (CommonUtils.isNotBlank(addrLat) && CommonUtils.isNotBlank(addrLng)) {
                tvNone.setVisibility(View.GONE);
                loadMapImage(addrLng, addrLat);
            } else {
                tvNone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The time label hides the keyboard before showing the picker; the location container and its
     * arrow both open the location screen.
     */
    @OnClick({R.id.tv_time, R.id.layout_location, R.id.img_location_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                GaudetenetApplication.hideKeyboard(activity);
                timePicker.show();
                break;
            case R.id.layout_location:
                openLocationPicker();
                break;
            case R.id.img_location_arrow:
                openLocationPicker();
                break;
        }
    }

}
