/*
 * Collects a health question (description, age, sex and pictures) and sends it on one of several
 * paths chosen by the position extra. Picked pictures join selectList and mUploading, and the last
 * one is uploaded at once. Each returned URL goes into mUploaded and is folded into imageUrl,
 * which submit reads. Submit first needs a stored login id, a description and an age; positions 1
 * to 4 post the question through AddQuestionPresenter, and any other position hands an
 * AddQuestionData to the doctor list instead. After a successful post this screen opens the
 * details or order screen, and a 200 result that comes back is passed on to its own caller before
 * it finishes.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.GridImageAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AddQuestionData;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.engine.FullyGridLayoutManager;
import com.selratec.app.feature.presenter.AddQuestionPresenter;
import com.selratec.app.feature.presenter.UploadFilePresenter;
import com.selratec.app.feature.view.IAddQuestionView;
import com.selratec.app.feature.view.IUploadFileView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//首页提出问题的页面
public class HomeAdvisoryActivity extends BaseActivity<IUploadFileView<JsonObject>, UploadFilePresenter> implements IUploadFileView<JsonObject>, IAddQuestionView<JsonObject>, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.et_question)
    EditText mQuestionView;  //问答描述信息
    @BindView(R.id.tv_num)
    TextView mTextNum;

    @BindView(R.id.rg_sex_group)
    RadioGroup mSexGroupView;

    @BindView(R.id.rv_image)
    RecyclerView mImageView;

    @BindView(R.id.et_age)
    EditText mAgeView;

    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    @BindView(R.id.top_title_view)
    TopTitleView mTitleView;
    /**
     * Entry path from the position extra, -1 when absent: 1 posts a type 1 question, while 2, 3
     * and 4 post type 2, and any other value goes to the doctor list; 3 also retitles the page and
     * 4 picks order type 2.
     */
    private int mPosition;
    /**
     * Sent as reply_id; it becomes "-1" when the user_id extra is missing.
     */
    private int mUserID;   //医生ID

    //当前登录用户的ID
    private String mLoginUserId;
    private int maxImgCount = 5;// 允许选择图片最大数
    private GridImageAdapter mGridImageAdapter;    //适配器
    private List<LocalMedia> selectList = new ArrayList<>();   //存放图片对象
    private int sexTag;  //性别标识
    private String imageUrl;  //图片上传完成后的地址
    // Each picked picture at the index that its upload carries as tag, and the URL that its upload
    // returned; imageUrl is built from these in grid order.
    private List<LocalMedia> mUploading = new ArrayList<>();
    /**
     * Entries are only ever added in this class; on delete, imageUrl is rebuilt from selectList
     * rather than by removing from this map.
     */
    private Map<LocalMedia, String> mUploaded = new HashMap<>();
    private AddQuestionPresenter mAddQuestionPresenter;
    private Map<String, String> mParameter;  //创建订单的参数
    /**
     * Reused for each screen this activity opens after a successful post.
     */
    private Intent mIntent;
    //图文咨询医生实体类
    private ExpertListData mDoctorItemData;
    /**
     * Forwarded unchanged to QuestionOrderActivity; -1 when the money extra is missing.
     */
    private int mMoney;

    /**
     * Packs the four values as extras and starts this screen from the foreground activity with
     * request code 0x00C8 (200), so the caller can match the 200 result this screen sets before
     * finishing.
     */
    public static void newInstance(final int position, final int userId, final ExpertListData data, final int money) {
        Intent intent = new Intent(getForegroundActivity(), HomeAdvisoryActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("user_id", userId);
        intent.putExtra("doctor", data);
        intent.putExtra("money", money);
        UIUtils.startActivityForResult(intent, 0x00C8);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_advisory);
        initWindow(R.color.color_white);

        // Male (1) is the default until the radio group reports another choice; imageUrl starts
        // empty, so submit sends an empty images value when nothing was uploaded.
        sexTag = 1;
        imageUrl = "";
    }

    @Override
    public UploadFilePresenter createPresenter() {
        return new UploadFilePresenter(this);
    }

    @Override
    protected void init() {
        // Read here because initView uses mPosition for the title and the submit branch, so this
        // must run before initView.
        mPosition = getIntent().getIntExtra("position", -1);
        mUserID = getIntent().getIntExtra("user_id", -1);
        mDoctorItemData = getIntent().getParcelableExtra("doctor");
        mMoney = getIntent().getIntExtra("money", -1);
        mTitleView.setActivity(this);

        // A second presenter just for posting the question; mPresenter, the upload presenter from
        // createPresenter, still does uploads, empty checks and parameter maps.
        mAddQuestionPresenter = new AddQuestionPresenter(this);
        mAddQuestionPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in init; the null check covers destruction before init created the
        // presenter.
        if (mAddQuestionPresenter != null) {
            mAddQuestionPresenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a login finished in LoginActivity is seen on the next tap
        // of submit; an empty string means no login.
        mLoginUserId = SharedPreUtils.getString("user_id", "");
    }

    @Override
    public void initData() {

    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void initView() {
        if (mPosition == 3) {
            mTitleView.setTitle("提问");
        }

        //初始化选择图片控件
        initSelectImageView();
        //初始化提问控件
        initAdvisoryTextView();

        //性别选择的监听
        mSexGroupView.setOnCheckedChangeListener(this);
        mSubmitBtn.setOnClickListener((view) -> {
                    // Without a login, open the login screen and leave the form as it is.
                    if (StringUtils.isEmpty(mLoginUserId)) {
                        LoginActivity.newInstance(0);
                        return;
                    }

                    if (mPresenter.judgeEmpty(mQuestionView)) {
                        UIUtils.showToastSafe("请输入您要描述的问题");
                        return;
                    }

                    if (mPresenter.judgeEmpty(mAgeView)) {
                        UIUtils.showToastSafe("请输入您的年龄");
                        return;
                    }

                    // Age is sent as typed text; only the judgeEmpty check runs on it here.
                    String content = mQuestionView.getText().toString();
                    String age = mAgeView.getText().toString();

                    // Drops the trailing comma before sending; the field keeps it, so a second
                    // tap on submit sends the same urls.
                    String images = imageUrl;
                    if (!StringUtils.isEmpty(imageUrl)) {
                        images = imageUrl.substring(0, imageUrl.length() - 1);
                    }

                    //向图文提问过来的
                    if (mPosition == 1) {
                        // Keys and values are written in matching order; type "1" is the
                        // picture-and-text path, top_id is "0" and reply_id carries mUserID.
                        mParameter = mPresenter.getParameter(new String[]{"top_id", "images", "age", "sex", "content", "type", "reply_id"},
                                new String[]{"0", images, age, "" + sexTag, content, "1", String.valueOf(mUserID)});

                        mAddQuestionPresenter.addQuestion(mParameter);
                    } else if (mPosition == 2 || mPosition == 3 || mPosition == 4) {
                        //向快速提问过来的
                        mParameter = mPresenter.getParameter(new String[]{"top_id", "images", "age", "sex", "content", "type", "reply_id"},
                                new String[]{"0", images, age, "" + sexTag, content, "2", String.valueOf(mUserID)});
                        // Same keys as above with type "2"; positions 2, 3 and 4 differ only in
                        // the title and in the order type chosen after success.
                        mAddQuestionPresenter.addQuestion(mParameter);
                    } else {   //首页的提问按钮点击进来的
                        //选择医生
                        Intent intent = new Intent(this, DoctorListActivity.class);
                        // The question is not posted here: its fields travel to DoctorListActivity
                        // as AddQuestionData with top_id 0, started with 0x00C8 so its 200 result
                        // finishes this screen.
                        intent.putExtra("doctor_list", 0);  //type为0，代表这是首页提问功能
                        intent.putExtra("question_info", new AddQuestionData(0, images, age, sexTag, content));
                        UIUtils.startActivityForResult(intent, 0x00C8);
                    }
                }
        );
    }

    //初始化图文咨询的输入控件
    private void initAdvisoryTextView() {
        //输入字数的显示
        mQuestionView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String firstText = s.toString();
                // For example, 12 characters shows "12/500"; the count is only shown, and the
                // length is not limited here.
                mTextNum.setText(firstText.length() + "" + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //初始化选择照片控件操作
    private void initSelectImageView() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mImageView.setLayoutManager(layoutManager);
        mGridImageAdapter = new GridImageAdapter(this, mPresenter.buildPictureSelector(PictureSelector.create(this), 1, 1, 4));
        mGridImageAdapter.setList(selectList);
        // Caps the grid at maxImgCount (5) pictures.
        mGridImageAdapter.setSelectMax(maxImgCount);
        mImageView.setAdapter(mGridImageAdapter);

        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a click with no pictures; position is the grid index into
                // selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Case 1 previews the image list from the clicked index, and case 2 plays the
                    // video at its path; any other type does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(HomeAdvisoryActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(HomeAdvisoryActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void onDelClick(int position) {
                // The deleted picture has left selectList, so its url leaves imageUrl; deleting
                // the only picture leaves imageUrl empty.
                imageUrl = Util.uploadedUrls(selectList, mUploaded);
                MyLog.e("上传的图片url", imageUrl);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // path is overwritten in the loop, so afterwards it names the last picked file, or its
            // compressed copy when one was made.
            String path = null;
            switch (requestCode) {
                // Request code 1 is the picture selector's; results with other codes skip this
                // switch.
                case 1:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : resultList) {
                        selectList.add(media);
                        // mUploading grows with every pick and is never trimmed in this class, so
                        // an index given to an upload stays valid for its callback.
                        mUploading.add(media);
                        if (media.isCompressed()) {
                            // 图片是否压缩了
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                    }

                    mGridImageAdapter.setList(selectList);
                    mGridImageAdapter.notifyDataSetChanged();

                    //开始上传
                    mPresenter.uploadFile(new File(path), "true", mUploading.size() - 1);
                    break;
            }
        }
        //添加问题成功后返回
        if (requestCode == 200 && resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    //性别点击状态的监听
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves sexTag unchanged.
        switch (checkedId) {
            case R.id.rb_man: //男
                sexTag = 1;
                break;

            case R.id.rb_woman:  //女
                sexTag = 2;
                break;
        }
    }

    //上传图片成功后
    @Override
    public void onUploadFile(final JsonObject result, int requestCode) {
        MyLog.e("上传图片", result.toString());
        // The response's data member holds JSON text whose url member is this picture's address.
        String data = JsonUtil.getMsg(result.toString(), "data");
        // imageUrl holds the urls of the pictures in the grid, each with a trailing comma, so it
        // always ends in "," once non-empty, e.g. "a.jpg,b.jpg,". Submit strips that last
        // character.
        mUploaded.put(mUploading.get(requestCode), JsonUtil.getMsg(data, "url"));
        imageUrl = Util.uploadedUrls(selectList, mUploaded);
    }

    //添加提问成功
    @Override
    public void onAddQuestionSucceed(final JsonObject result) {
        MyLog.e("添加问题成功", result.toString());
        // An empty data member ends here with no navigation.
        String data = JsonUtil.getMsg(result.toString(), "data");
        if (!StringUtils.isEmpty(data)) {
            // The created question's id, type, reply_id and content are forwarded to the next
            // screen.
            AggregationData.AggregationInfoData aggregationData = JsonUtil.getResult(data, AggregationData.AggregationInfoData.class);
            //向图文提问过来的
            if (mPosition == 1) {
                // Position 1 opens details with startActivity, so no result comes back and this
                // screen stays open.
                mIntent = new Intent(this, IssueDetailsActivity.class);
                mIntent.putExtra("id", aggregationData.id);
                mIntent.putExtra("type", aggregationData.type);
                mIntent.putExtra("reply_id", aggregationData.reply_id);
                UIUtils.startActivity(mIntent);
            } else if (mPosition == 2 || mPosition == 3) {   //快速提问过来的或者首页过来的
                //创建快速问答订单
                mIntent = new Intent(this, QuestionOrderActivity.class);
                // Order parameters sent as a JSON map: type is 1 here and 2 for position 4,
                // target_id is the new question's id and doctor_id is its reply_id.
                String[] parArray = new String[]{"type", "target_id", "doctor_id"};
                String[] valArray = new String[]{String.valueOf(1), String.valueOf(aggregationData.id), String.valueOf(aggregationData.reply_id)};
                mIntent.putExtra("parameter", JsonUtil.toJson(mPresenter.getParameter(parArray, valArray)));
                mIntent.putExtra("doctor", mDoctorItemData);
                mIntent.putExtra("id", aggregationData.id);
                mIntent.putExtra("type", aggregationData.type);
                mIntent.putExtra("reply_id", aggregationData.reply_id);
                mIntent.putExtra("content", aggregationData.content);
                mIntent.putExtra("money", mMoney);
                // Started with 0x00C8, so a 200 result from the order screen reaches
                // onActivityResult and finishes this screen too.
                UIUtils.startActivityForResult(mIntent, 0x00C8);
            } else if (mPosition == 4) {  //快速问答过来的
                // Same extras as above; only the order type value differs.
                mIntent = new Intent(this, QuestionOrderActivity.class);
                String[] parArray = new String[]{"type", "target_id", "doctor_id"};
                String[] valArray = new String[]{String.valueOf(2), String.valueOf(aggregationData.id), String.valueOf(aggregationData.reply_id)};
                mIntent.putExtra("parameter", JsonUtil.toJson(mPresenter.getParameter(parArray, valArray)));
                mIntent.putExtra("doctor", mDoctorItemData);
                mIntent.putExtra("id", aggregationData.id);
                mIntent.putExtra("type", aggregationData.type);
                mIntent.putExtra("reply_id", aggregationData.reply_id);
                mIntent.putExtra("content", aggregationData.content);
                mIntent.putExtra("money", mMoney);
                UIUtils.startActivityForResult(mIntent, 0x00C8);
            }
        }
    }
}
