/*
 * Shows a user profile received in the "userInfo" extra and lets the user change avatar, nickname,
 * sex, birthday and city before sending them all to UpdateInfoPresenter. Setup fills a two-entry
 * sex list and a province/city/area tree from the province.json asset, then builds a sex picker, a
 * year-month-day picker and a three-level address picker on that data. Picker callbacks and
 * returned activity results update the on-screen rows and the fields sexCode, mLocation_id and
 * userImageUrl. The submit click reads those fields back with the visible nickname and birthday.
 * The presenter reports an avatar upload through onUploadFile and a finished update through
 * onUpdateUserInfo, which closes the screen.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.JsonBean;
import com.selratec.app.bean.UserInfoData;
import com.selratec.app.feature.pop.AlterUserIconPopup;
import com.selratec.app.feature.presenter.UpdateInfoPresenter;
import com.selratec.app.feature.view.IUpdateUserInfoView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.GetJsonDataUtil;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.PermissionUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

public class UserInfoActivity extends BaseActivity<IUpdateUserInfoView<JsonObject>, UpdateInfoPresenter> implements IUpdateUserInfoView<JsonObject>, View.OnClickListener, AlterUserIconPopup.EventClickListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.iv_user_icon)
    CircleImageView mUserIconView;
    @BindView(R.id.tv_nick_name)
    TextView mNickNameView;
    @BindView(R.id.tv_sex)
    SuperTextView mSexBtn;
    @BindView(R.id.tv_birthday)
    SuperTextView mBirthdayBtn;
    @BindView(R.id.tv_city)
    SuperTextView mCityBtn;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    /**
     * Receives grant callbacks from PermissionUtils; the request code that was granted decides
     * which of the request helpers below runs next.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 4:
                    cameraPermission();
                case 7:
                    readExternalPermission();
                    break;
                case 8:
                    writeExternalPermission();
                    break;
            }
        }
    };

    /**
     * Profile from the launching intent; init reads it at once, so the extra must be present.
     */
    private UserInfoData mUserInfo;
    /**
     * 0 stands for 男 and 1 for 女; set from the profile and from the sex picker, and sent unchanged
     * on submit.
     */
    private int sexCode;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initWindow(R.color.color_white);
    }

    @Override
    public UpdateInfoPresenter createPresenter() {
        return new UpdateInfoPresenter(this);
    }

    /**
     * Each request helper passes its own code (4, 7 or 8) so mPermissionGrant can tell which
     * request was granted.
     */
    public void cameraPermission() {
        PermissionUtils.requestPermission(this, 4, mPermissionGrant);
    }

    public void readExternalPermission() {
        PermissionUtils.requestPermission(this, 7, mPermissionGrant);
    }

    public void writeExternalPermission() {
        PermissionUtils.requestPermission(this, 8, mPermissionGrant);
    }

    /**
     * userImageUrl starts as the current avatar so a submit without a new upload keeps it.
     * initJsonData and getSexData run before the picker builders because the pickers are handed
     * those lists.
     */
    @Override
    protected void init() {
        PermissionUtils.checkFilePermission(this);
        PermissionUtils.checkCameraPermission(this);
        mTitleView.setActivity(this);
        mUserInfo = getIntent().getParcelableExtra("userInfo");
        userImageUrl = mUserInfo.headimgurl;

        initJsonData();
        getSexData();
        alterSexPicker();
        timePickerView();
        addressPickerView();
    }

    @Override
    protected void initView() {
        mUserIconView.setOnClickListener(this);
        mSexBtn.setOnClickListener(this);
        mNickNameView.setOnClickListener(this);
        mBirthdayBtn.setOnClickListener(this);
        mCityBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);

        Glide.with(this).load(mUserInfo.headimgurl).into(mUserIconView);
        mNickNameView.setText(mUserInfo.nick_name);
        // Any sex value other than 0 is shown as 女 with sexCode 1.
        if (mUserInfo.sex == 0) {
            mSexBtn.setRightString("男");
            sexCode = 0;
        } else {
            mSexBtn.setRightString("女");
            sexCode = 1;
        }
        // A birthday starting with 0000-01-01 counts as unset; otherwise only the part before T is
        // shown, e.g. 1990-05-12T00:00:00 shows as 1990-05-12.
        if (!mUserInfo.birthday.startsWith("0000-01-01")) {
            String[] birthdays = mUserInfo.birthday.split("T");
            mBirthdayBtn.setRightString(birthdays[0]);
        } else {
            mBirthdayBtn.setRightString("未设置生日");
        }
        mCityBtn.setRightString(mUserInfo.location_name);
        // Seeded from the profile so a submit without a new city pick sends the original location
        // id.
        mLocation_id = mUserInfo.location_id;
    }

    @Override
    public void initData() {

    }

    private OptionsPickerView mSexPicker;
    private TimePickerView mPvTime;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                // 修改头像
                if (PermissionUtils.checkCameraPermission(this) && PermissionUtils.checkFilePermission(this)) {
                    new AlterUserIconPopup(this, mUserIconView);
                }
                break;
            case R.id.tv_nick_name:
                // 修改昵称
                UIUtils.startActivityForResult(AlterUserInfoActivity.class, 200);
                break;
            case R.id.tv_sex:
                // 修改⚧️
                mSexPicker.show();
                break;
            case R.id.tv_birthday:
                mPvTime.show();
                // 修改生日
                break;
            case R.id.tv_city:
                // 修改城市
                pvAddressOptions.show();
                break;
            case R.id.btn_submit:
                // Collects the screen values and tracked fields; if the birthday row still shows
                // the unset label, the profile's raw birthday string is sent instead of the label.
                String nickName = mNickNameView.getText().toString();
                String birthday = mBirthdayBtn.getRightString();
                if ("未设置生日".equals(birthday)) {
                    birthday = mUserInfo.birthday;
                }
                String city = mCityBtn.getRightString();
                mPresenter.updateUserInfo(nickName, userImageUrl, sexCode, birthday, mLocation_id, city);
                break;
        }
    }

    /**
     * Filled by getSexData; the sex picker's index points into this list, index 0 being 男.
     */
    private ArrayList<String> sex = new ArrayList<>();
    /**
     * The chosen entry's text is compared with 男 to set sexCode, so list text and code stay in
     * step. The picker always opens on index 0, whatever the current sex.
     */
    private void alterSexPicker() {
        mSexPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (sex.get(options1).equals("男")) {
                    sexCode = 0;
                } else {
                    sexCode = 1;
                }
                mSexBtn.setRightString(sex.get(options1));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).setLineSpacingMultiplier(2f).build();

        mSexPicker.setNPicker(sex, null, null);
        mSexPicker.setSelectOptions(0);
    }

    private void getSexData() {
        sex.add("男");
        sex.add("女");
    }

    /**
     * The type flags turn on year, month and day and turn off hour, minute and second. A pick is
     * written to the row through getTime as yyyy-MM-dd.
     */
    private void timePickerView() {
        mPvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mBirthdayBtn.setRightString(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();
        if (!StringUtils.isEmpty(mBirthdayBtn.getRightTextView().toString())) {
            // Tries to open the picker at the birthday already shown; text that does not parse as
            // yyyy-MM-dd is caught and the picker keeps its default date.
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(mBirthdayBtn.getRightString());
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                mPvTime.setDate(c);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    private OptionsPickerView pvAddressOptions;
    /**
     * Built only once because of the null check. The three name lists must already be filled by
     * initJsonData when this runs.
     */
    private void addressPickerView() {
        if (pvAddressOptions == null) {
            pvAddressOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = options1Items.get(option1).getPickerViewText()
                            + "  " + options2Items.get(option1).get(option2)
                            + "  " + options3Items.get(option1).get(option2).get(options3);
                    // The same province, city and area indexes address the names and
                    // areaCodeItems, so the id matches the names shown; the text joins the three
                    // names with two spaces.
                    mLocation_id = areaCodeItems.get(option1).get(option2).get(options3);
                    mCityBtn.setRightString(tx);
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvAddressOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        }
    }

    /**
     * Uses the same pattern the date picker is seeded with, so a picked date can be parsed back.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Avatar URL sent on submit: the profile's URL at first, replaced by the URL from each upload
     * response.
     */
    private String userImageUrl;

    @Override
    public void onOpenCamera() {
        Intent getImageByCamera= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 0 for camera and 1 for gallery; both results reach the presenter through
        // onActivityResult.
        startActivityForResult(getImageByCamera, 0);
    }

    @Override
    public void onOpenGallery() {
        Intent getImage = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(getImage, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the presenter first, the nickname result included; the
        // nickname is then applied only for request 200 with result 300 and non-null data.
        mPresenter.setActivityResultImageFile(requestCode, resultCode, data);
        // 修改用户昵称
        if (requestCode == 200 && resultCode == 300) {
            if (data != null) {
                String nick_name = data.getStringExtra("nick_name");
                mNickNameView.setText(nick_name);
            }
        }
    }

    /**
     * Four parallel lists indexed by province, then city, then area: names for each level, and in
     * areaCodeItems the area codes.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaCodeItems = new ArrayList<>();
    /**
     * Location id sent on submit; set from the profile, then by each address pick.
     */
    private String mLocation_id;

    /**
     * For province i and city c, options2Items[i][c] is the city name, and options3Items[i][c] and
     * areaCodeItems[i][c] hold area names and codes in the same order. A city with a null or empty
     * area list gets one empty name and one empty code, so picking it gives an empty location id.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            ArrayList<ArrayList<String>> areaCodeList = new ArrayList<>();

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                ArrayList<String> areaCode = new ArrayList<>();

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");

                    areaCode.add("");
                } else {

                    for (JsonBean.AreaBean areaBean : jsonBean.get(i).getCityList().get(c).getArea()) {
                        String AreaName = areaBean.name;

                        City_AreaList.add(AreaName);//添加该城市所有地区数据

                        areaCode.add(areaBean.value);
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                areaCodeList.add(areaCode);
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);

            areaCodeItems.add(areaCodeList);
        }
    }

    /**
     * Decodes each array element with its own Gson call. Any exception is printed and the entries
     * decoded so far are returned, so a broken asset gives a short or empty province list instead
     * of a crash.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public void onUploadFile(JsonObject jsonObject) {
        MyLog.e("上传图片返回数据", jsonObject.toString());
        // The new URL is read from the data object's url field in the response, shown in the
        // avatar view and kept for submit.
        String imageUrl = JsonUtil.getMsg(JsonUtil.getMsg(jsonObject.toString(), "data"), "url");
        Glide.with(this).load(imageUrl).into(mUserIconView);
        userImageUrl = imageUrl;
    }

    @Override
    public void onUpdateUserInfo(JsonObject jsonObject) {
        MyLog.e("更新用户成功返回的信息", jsonObject.toString());
        // Shows the response's message and closes the current activity through AppManager.
        UIUtils.showToastSafe(JsonUtil.getMsg(jsonObject.toString(), "message"));
        AppManager.getAppManager().finishActivity();
    }
}
